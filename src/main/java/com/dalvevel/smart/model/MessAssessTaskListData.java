package com.dalvevel.smart.model;

import java.util.List;

public class MessAssessTaskListData {

    public int code;
    public String msg;

    public List<Data> data;

    public class Data {
        public String task_id;
        public String task_name;
        public String end_date;
        public String task_content;
        public String task_creater;
        public String creater_headimg;
        /**
         * Per the table, 1 means read and 2 unread, and 0 is not a listed value.
         */
        public int task_status;
        /**
         * executor_str is one combined string, while task_executor lists executors one by one.
         */
        public String executor_str;
        public int is_delete;
        public List<TaskExecutor> task_executor;
    }

    public class TaskExecutor {
        public String username;
    }

//    code	number	状态码
//    msg	string	提示信息
//    data	object	数据
//    task_id	number	任务id
//    task_name	string	任务名称
//    end_date	string	截止时间
//    task_content	string	内容
//    task_creater	string	创建者名称
//    creater_headimg	string	任务创建者头像
//    task_status	number	任务状态 1 已阅读  2 未读
//    executor_str	string	任务执行人名称字符串
//    is_delete	number	是否可删除  1 是  0 否
//    task_executor	array	执行人 列表
//    username	string	执行人名称

}
