/*
 * Holds a message string or an object in public fields, readable and writable directly as well as
 * through the accessors; each constructor sets only one.
 */
package com.dalvevel.smart.event;

public class TrainVideoEvent {
    public String msg;

    public Object object;

    public TrainVideoEvent(String msg) {
        this.msg = msg;
    }
    public TrainVideoEvent(Object object) {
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
