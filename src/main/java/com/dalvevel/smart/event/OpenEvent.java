/*
 * Carries a text message or any object, optionally tagged with a type; each constructor sets only
 * its own fields, leaving the rest null.
 */
package com.dalvevel.smart.event;

public class OpenEvent {
    private String msg;

    private Object object;
    private String type;

    /**
     * A String argument binds here rather than to the Object overload.
     */
    public OpenEvent(String msg) {
        this.msg = msg;
    }
    public OpenEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that type.
     */
    public OpenEvent(Object object, String type) {
        this.object = object;
        this.type = type;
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

    /**
     * No setter exists; null unless the two-argument constructor was used.
     */
    public String getType() {
        return type;
    }
}
