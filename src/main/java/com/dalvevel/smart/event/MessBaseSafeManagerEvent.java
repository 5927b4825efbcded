/*
 * Carries a message string or a payload object, and optionally an area_id and category_id next to
 * the object; the single-argument constructors leave both ids null.
 */
package com.dalvevel.smart.event;

public class MessBaseSafeManagerEvent {
    private String msg;

    private Object object;
    /**
     * Without setters, area_id and category_id are fixed by the three-argument constructor and
     * stay null on any other path.
     */
    private String area_id;
    private String category_id;

    public MessBaseSafeManagerEvent(String msg) {
        this.msg = msg;
    }
    public MessBaseSafeManagerEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that area_id and category_id.
     */
    public MessBaseSafeManagerEvent(Object object, String area_id, String category_id) {
        this.object = object;
        this.area_id = area_id;
        this.category_id = category_id;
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

    public String getArea_id() {
        return area_id;
    }

    public String getCategory_id() {
        return category_id;
    }
}
