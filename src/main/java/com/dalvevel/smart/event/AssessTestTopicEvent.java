/*
 * Wraps a message string or a payload object, and each constructor fills just one of them, so the
 * other reads as null unless set later.
 */
package com.dalvevel.smart.event;

public class AssessTestTopicEvent {
    private String msg;

    private Object object;

    public AssessTestTopicEvent(String msg) {
        this.msg = msg;
    }
    public AssessTestTopicEvent(Object object) {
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
