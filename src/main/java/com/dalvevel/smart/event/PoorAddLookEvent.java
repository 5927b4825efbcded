/*
 * Holds either a message string or an object; each constructor sets one field and the other stays
 * null until its setter runs.
 */
package com.dalvevel.smart.event;

public class PoorAddLookEvent {
    private String msg;

    private Object object;

    public PoorAddLookEvent(String msg) {
        this.msg = msg;
    }
    public PoorAddLookEvent(Object object) {
        this.object = object;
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
}
