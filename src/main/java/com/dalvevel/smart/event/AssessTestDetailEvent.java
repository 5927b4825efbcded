package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class AssessTestDetailEvent {
    private String msg;

    private Object obejct;

    public AssessTestDetailEvent(String msg) {
        this.msg = msg;
    }
    /**
     * A String argument always picks the String constructor, so a string object needs setObejct.
     */
    public AssessTestDetailEvent(Object obejct) {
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
