package com.dalvevel.smart.model;

public class InterViewAddData {

    public int code;
    public String msg;
    /**
     * Date is the inner class below, not java.util.Date, which this file does not import.
     */
    public Date date;


    public class Date {
        public String zhouji;
        public String time;
        public String riqi;
    }

//    code	number	状态码  0 成功  1 错误
//    date	array	返回数组
//    zhouji	string	星期几
//    time	string	随访时间点
//    riqi	string	随访日期
//    msg	string	提示信息
}
