package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class PublicityEvent {
    private String msg;

    private Object obejct;
    private String category_id;

    public PublicityEvent(String msg) {
        this.msg = msg;
    }
    public PublicityEvent(Object obejct) {
        this.obejct = obejct;
    }

    /**
     * A reply to the request sent with that category_id.
     */
    public PublicityEvent(Object obejct, String category_id) {
        this.obejct = obejct;
        this.category_id = category_id;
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

    public String getCategory_id() {
        return category_id;
    }
}
