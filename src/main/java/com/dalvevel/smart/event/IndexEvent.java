package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class IndexEvent {
    private String msg;

    private Object obejct;

    public IndexEvent(String msg) {
        this.msg = msg;
    }
    public IndexEvent(Object obejct) {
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
