package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class PolicyEvent {
    private String msg;

    private Object obejct;
    private String law_category_id;

    public PolicyEvent(String msg) {
        this.msg = msg;
    }
    public PolicyEvent(Object obejct) {
        this.obejct = obejct;
    }

    /**
     * A reply to the request sent with that law_category_id.
     */
    public PolicyEvent(Object obejct, String law_category_id) {
        this.obejct = obejct;
        this.law_category_id = law_category_id;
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

    public String getLaw_category_id() {
        return law_category_id;
    }
}
