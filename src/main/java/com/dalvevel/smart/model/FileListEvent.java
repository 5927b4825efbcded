package com.dalvevel.smart.model;

public class FileListEvent {
    private Object obejct;
    private String type;
    private String msg;

    /**
     * A String-typed argument picks this overload, so a String never lands in obejct.
     */
    public FileListEvent(String msg) {
        this.msg = msg;
    }

    public FileListEvent(Object obejct) {
        this.obejct = obejct;
    }

    /**
     * A reply to the request sent with that type.
     */
    public FileListEvent(Object obejct, String type) {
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
