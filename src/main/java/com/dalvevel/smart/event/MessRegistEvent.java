package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class MessRegistEvent {
    private String msg;

    private Object obejct;
    private String type;

    public MessRegistEvent(String msg) {
        this.msg = msg;
    }
    public MessRegistEvent(Object obejct) {
        this.obejct = obejct;
    }

    /**
     * A reply to the request sent with that type.
     */
    public MessRegistEvent(Object obejct, String type) {
        this.obejct = obejct;
        this.type = type;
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

    public String getType() {
        return type;
    }
}
