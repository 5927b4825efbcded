/*
 * Carries a message string or a payload object, and optionally a type next to the object; the
 * single-argument constructors leave type null.
 */
package com.dalvevel.smart.event;

public class MessRegistEvent {
    private String msg;

    private Object object;
    /**
     * type has no setter, so only the two-argument constructor can give it a value.
     */
    private String type;

    public MessRegistEvent(String msg) {
        this.msg = msg;
    }
    public MessRegistEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that type.
     */
    public MessRegistEvent(Object object, String type) {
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

    public String getType() {
        return type;
    }
}
