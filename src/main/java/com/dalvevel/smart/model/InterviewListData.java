package com.dalvevel.smart.model;

import java.io.Serializable;
import java.util.List;

/**
 * 走访列表
 */
public class InterviewListData implements Serializable {

    public int code;
    public String msg;
    public List<Data> data;

    /**
     * Entries are grouped by day: each Data holds one date and that day's List2 records.
     */
    public class Data implements Serializable {
        public String date;
        public List<List2> list;
    }

    public class List2 implements Serializable {
        public String id;
        public String object;
        public String content;
        public String mktime;
        public String address;
        public List<Pic> pic;
    }

    /**
     * Each picture carries img_url and min_img_url as separate paths.
     */
    public class Pic implements Serializable {
        public String img_id;
        public String img_url;
        public String min_img_url;
    }

//    code	number	状态码  0 成功  1 错误
//    data	array	返回数组
//    date	string	日期
//    list	array	返回数组
//    id	string	id号
//    object	string	走访对象
//    content	string	走访内容
//    mktime	string	走访时间
//    address	string	走访地点
//    pic	array	返回数组
//    img_id	string	图片ID
//    img_url	string	图片路径
//    min_img_url	string	图片路径
//    msg	string	提示信息
}
