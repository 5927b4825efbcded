package com.dalvevel.smart.model;

public class FileListEvent {
    private Object object;
    private String type;
    private String msg;

    /**
     * A String-typed argument picks this overload, so a String never lands in object.
     */
    public FileListEvent(String msg) {
        this.msg = msg;
    }

    public FileListEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that type.
     */
    public FileListEvent(Object object, String type) {
        this.object = object;
        this.type = type;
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

    public String getType() {
        return type;
    }
}
