/*
 * Carries a message string or a payload object, and optionally a type and task_status next to the
 * object. The one- and two-field constructors leave type and task_status null.
 */
package com.dalvevel.smart.event;

public class MessAssessTaskListEvent {
    private String msg;

    private Object object;
    /**
     * type and task_status have no setters, so only the three-argument constructor can give them
     * values, and they stay null otherwise.
     */
    private String type;
    private String task_status;

    public MessAssessTaskListEvent(String msg) {
        this.msg = msg;
    }
    public MessAssessTaskListEvent(Object object) {
        this.object = object;
    }

    /**
     * A reply to the request sent with that type and task_status.
     */
    public MessAssessTaskListEvent(Object object, String type, String task_status) {
        this.object = object;
        this.type = type;
        this.task_status = task_status;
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

    public String getTask_status() {
        return task_status;
    }
}
