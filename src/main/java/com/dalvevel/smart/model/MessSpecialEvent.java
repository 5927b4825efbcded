package com.dalvevel.smart.model;

public class MessSpecialEvent {
    private Object obejct;
    private String category_id;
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

    /**
     * A reply to the request sent with that category_id.
     */
    public MessSpecialEvent(Object obejct, String category_id) {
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
