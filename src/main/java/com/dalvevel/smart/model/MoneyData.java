package com.dalvevel.smart.model;

import java.util.List;

/**
 * 扶贫政策解读列表
 */
public class MoneyData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        /**
         * three_id and category_id are held as strings although listed as numbers, so compare them
         * as text.
         */
        public String three_id;
        public String three_title;
        public String list_image;
        public String detail_url;
        public String date_added;
        public String category_id;
        public String three_desc;
    }

//    code	string	状态码
//    msg	string	提示信息
//    data	array	数据
//    three_id	number	id号
//    three_title	string	名称
//    list_image	string	图片URL
//    detail_url	string	详情URL
//    date_added	string	更新时间
//    category_id	number	分类ID
//    three_desc	string	描述
}
