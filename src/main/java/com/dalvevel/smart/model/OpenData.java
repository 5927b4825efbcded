package com.dalvevel.smart.model;

import java.util.List;

/**
 * 图片详情列表   开门政务
 */
public class OpenData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String affairs_id;
        public String affairs_title;
        /**
         * type is a string, so compare against "1" or "2", not the numbers 1 and 2.
         */
        public String type;
        public String affairs_desc1;
        public String affairs_desc2;
        public String list_image;
        public String detail_url;
        public String date_added;
    }

//    code	number	状态码
//    msg	string	提示信息
//    data	object	数据
//    affairs_id	number	政务id
//    affairs_title	string	事务标题
//    type	number	事务类型 1 图片  2 大图
//    affairs_desc1	string	描述1
//    affairs_desc2	string	描述2
//    list_image	string	活动展示图片
//    detail_url	string	详情
//    date_added	string	时间
}
