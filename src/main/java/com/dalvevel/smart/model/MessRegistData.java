package com.dalvevel.smart.model;

import java.util.List;

/**
 * 我的活动列表
 */
public class MessRegistData {


    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String activity_id;
        public String activity_name;
        public String end_date;
        public String detail_url;
        /**
         * sign_status uses 1 for signed in and 2 for not. An unset int reads 0, which matches
         * neither.
         */
        public int sign_status;
        public String registered_number;
    }

//    code	number	状态码
//    msg	string	提示信息
//    data	array	返回数据
//    activity_id	number	活动id
//    activity_name	string	活动名称
//    end_date	string	截止日期
//    detail_url	string	详情
//    sign_status	number	签到状态 1 已签到  2  未签到
//    registered_number	string	登记人员
}
