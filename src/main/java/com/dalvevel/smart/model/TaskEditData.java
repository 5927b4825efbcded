package com.dalvevel.smart.model;

import java.util.List;

public class TaskEditData {

    public int code;
    public String msg;
    public Data data;

    public class Data {
        public String task_id;
        public String task_name;
        public String start_date;
        public String end_date;
        public String task_content;
        /**
         * Task-level status is a string, with 1 normal and 2 abnormal.
         */
        public String task_status;
        public List<TaskCc> task_cc;
        public List<TaskExecutor> task_executor;
    }


    public class TaskExecutor {
        public String user_id;
        public String username;
        public String headimg;
        /**
         * Per-executor status is an int using 0 not started, 1 done and 2 not done. Keep it apart
         * from the task-level field.
         */
        public int task_status;
        public String comment;
    }

    public class TaskCc {
        public String user_id;
        public String username;
    }

//    code	number	状态码
//    msg	string	提示信息
//    data	object	数据
//    task_id	number	任务id
//    task_name	string	任务名称
//    start_date	string	任务开始日期
//    end_date	string	任务结束日期
//    task_content	string	任务内容
//    task_status	number	任务状态 1 正常  2 异常
//    task_cc	array	抄送人员列表
//    user_id	number	用户id
//    username	string	用户名称
//    task_executor	array	执行人员列表
//    user_id	number	用户id
//    username	string	用户名称
//    headimg	string	头像
//    task_status	number	执行状态 0 未开始 1 已完成  2 未完成
//    comment	string	执行结果描述文字
}
