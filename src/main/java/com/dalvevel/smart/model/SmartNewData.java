package com.dalvevel.smart.model;

import java.util.List;

/**
 * 智慧邻里 新闻动态 data
 */
public class SmartNewData {

    public int code;
    public String msg;
    /**
     * type and data are separate top-level lists, and both Type and Data entries carry an id.
     */
    public List<Type> type;
    public List<Data> data;

    public class Type {
        public String id;
        public String typename;
    }


    public class Data {
        public String id;
        public String title;
        public String pic;
        public String url;
        public String addtime;
        public int is_collected;
    }

//    code	number	状态码 0 正常  1 用户身份错误  2 其他错误
//    msg	string	错误提示
//    type	array
//    data	array
//    id	string	id
//    title	string	标题
//    pic	string	图片路径
//    url	string	内容路径
//    addtime	string	添加时间
//    is_collected	number	是否收藏  1 是  0 否
}
