/*
 * Carries a message string or a payload object, and optionally a category_id next to the object;
 * the single-argument constructors leave category_id null.
 */
package com.dalvevel.smart.event;

public class PublicityEvent {
    private String msg;

    private Object object;
    /**
     * With no setter, category_id comes only from the two-argument constructor and stays null on
     * other paths.
     */
    private String category_id;

    public PublicityEvent(String msg) {
        this.msg = msg;
    }
    public PublicityEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that category_id.
     */
    public PublicityEvent(Object object, String category_id) {
        this.object = object;
        this.category_id = category_id;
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

    public String getCategory_id() {
        return category_id;
    }
}
