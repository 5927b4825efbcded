package com.dalvevel.smart.model;

import java.util.List;

public class PoorListData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String holdid;
        public String holdname;
        /**
         * identification uses 1 and 2. An unset int reads 0, matching neither.
         */
        public int identification;
    }

//    code	number	状态码
//    msg	string	错误消息
//    data	array	数据数组
//    holdid	string	户主id
//    holdname	string	户主名字
//    identification	number	扶贫属性   1贫困    2返贫
}
