package com.dalvevel.smart.model;

public class MessSpecialEvent {
    private Object obejct;
    private String msg;

    public MessSpecialEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Only arguments not typed as String reach this constructor, and msg stays null.
     */
    public MessSpecialEvent(Object obejct) {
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
