/*
 * Carries a payload object, a message, or a payload with a category_id; each constructor sets only
 * its own fields and leaves the rest null.
 */
package com.dalvevel.smart.model;

public class MessSpecialEvent {
    private Object object;
    private String category_id;
    private String msg;

    /**
     * A String argument or a bare null literal selects this overload as the most specific one, so
     * object stays null.
     */
    public MessSpecialEvent(String msg) {
        this.msg = msg;
    }

    public MessSpecialEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that category_id.
     */
    public MessSpecialEvent(Object object, String category_id) {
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
