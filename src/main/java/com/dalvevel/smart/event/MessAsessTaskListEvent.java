package com.dalvevel.smart.event;

/**
 * Holds either a text message or an object. The constructor not used leaves the other field null.
 */
public class MessAsessTaskListEvent {
    private String msg;

    private Object obejct;
    private String type;
    private String task_status;

    public MessAsessTaskListEvent(String msg) {
        this.msg = msg;
    }
    public MessAsessTaskListEvent(Object obejct) {
        this.obejct = obejct;
    }

    /**
     * A reply to the request sent with that type and task_status.
     */
    public MessAsessTaskListEvent(Object obejct, String type, String task_status) {
        this.obejct = obejct;
        this.type = type;
        this.task_status = task_status;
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

    public String getTask_status() {
        return task_status;
    }
}
