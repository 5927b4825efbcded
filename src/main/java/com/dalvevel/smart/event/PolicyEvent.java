/*
 * Carries a message string or a payload object, and optionally a law_category_id next to the
 * object; the single-argument constructors leave that id null.
 */
package com.dalvevel.smart.event;

public class PolicyEvent {
    private String msg;

    private Object object;
    /**
     * Without a setter, law_category_id is set only by the two-argument constructor and stays null
     * otherwise.
     */
    private String law_category_id;

    public PolicyEvent(String msg) {
        this.msg = msg;
    }
    public PolicyEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that law_category_id.
     */
    public PolicyEvent(Object object, String law_category_id) {
        this.object = object;
        this.law_category_id = law_category_id;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getLaw_category_id() {
        return law_category_id;
    }
}
