package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class MessBaseSafeManagerEvent {
    private String msg;

    private Object obejct;
    private String area_id;
    private String category_id;

    public MessBaseSafeManagerEvent(String msg) {
        this.msg = msg;
    }
    public MessBaseSafeManagerEvent(Object obejct) {
        this.obejct = obejct;
    }

    /**
     * A reply to the request sent with that area_id and category_id.
     */
    public MessBaseSafeManagerEvent(Object obejct, String area_id, String category_id) {
        this.obejct = obejct;
        this.area_id = area_id;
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

    public String getArea_id() {
        return area_id;
    }

    public String getCategory_id() {
        return category_id;
    }
}
