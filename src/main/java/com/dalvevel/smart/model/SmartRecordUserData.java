package com.dalvevel.smart.model;

import java.util.List;

/**
 * 智慧邻里 获取好友列表
 */
public class SmartRecordUserData {


    public int code;
    public String msg;
    public List<Data> data;

    /**
     * A fuller profile than SmartUserListData.Data, adding address, mobile and work details.
     */
    public class Data {
        public String user_id;
        public String headimg;
        public String username;
        public String address;
        /**
         * sex is an int while age is a string, and the table lists no value codes for sex.
         */
        public int sex;
        public String age;
        public String mobile;
        public String household_census;
        public String user_dept;
        public String job_address;

    }

//    code	string	0 正常  1 错误
//    msg	string	提示信息
//    data	array	数据
//    user_id	number	用户id
//    headimg	string	头像
//    username	string	昵称
//    address	string	地址
//    sex	number	性别
//    age	string	年龄
//    mobile	string	手机号码
//    household_census	string	户籍地
//    user_dept	string	所属部门
//    job_address	string	工作单位
}
