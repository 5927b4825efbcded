package com.dalvevel.smart.model;

import java.util.List;

public class PublicityData {
    public int code;
    public String msg;
    public List<Data> data;


    public class Data {
        /**
         * publicity_id and category_id are ints here, while the other fields stay strings.
         */
        public int publicity_id;
        public String publicity_title;
        public String list_image;
        public String detail_url;
        public String date_added;
        public int category_id;
    }
//    code	string	状态码
//    msg	string	提示信息
//    data	array	数据
//    publicity_id	string	公示id
//    publicity_title	string	名称
//    list_image	string	图片URL
//    detail_url	string	详情URL
//    date_added	string	更新时间
//    category_id	number	分类ID

}
