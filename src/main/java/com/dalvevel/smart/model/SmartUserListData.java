package com.dalvevel.smart.model;

import java.util.List;

/**
 * 智慧邻里 获取好友列表
 */
public class SmartUserListData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String user_id;
        public String headimg;
        public String username;
        /**
         * Not in the response table. It is the only field with an initializer, starting false.
         */
        public boolean isCheck = false;
    }

//    code	string	0 正常  1 错误提示
//    msg	string	错误提示
//    data	array	数据
//    user_id	number	用户id
//    headimg	string	头像
//    username	string	昵称


}
