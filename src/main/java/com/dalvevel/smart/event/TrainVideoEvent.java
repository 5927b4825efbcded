package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The fields are public, so they can be read without
 * getters.
 */
public class TrainVideoEvent {
    public String msg;

    public Object obejct;

    public TrainVideoEvent(String msg) {
        this.msg = msg;
    }
    public TrainVideoEvent(Object obejct) {
        this.obejct = obejct;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObejct() {
        return obejct;
    }

    public void setObejct(Object obejct) {
        this.obejct = obejct;
    }
}
