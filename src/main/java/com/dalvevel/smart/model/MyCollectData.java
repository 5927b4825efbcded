package com.dalvevel.smart.model;

import java.util.List;

public class MyCollectData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        /**
         * collect_id is an int, unlike the string ids in most sibling responses.
         */
        public int collect_id;
        public String article_title;
        public String date_added;
        public String article_url;
    }
    //    code	number	状态码  0 成功  1错误
//    data	array	数据
//    collect_id	number	收藏id
//    article_title	string	标题
//    date_added	string	添加时间
//    article_url	string	详情
//    msg	string	错误提示信息
}
