package com.dalvevel.smart.model;

import java.io.Serializable;
import java.util.List;

public class IntegralData {

    public int code;
    public Data data;
    public String msg;

    public class Data {
        public String headimg;
        public String username;
        public String id;
        public String integral;
        /**
         * Own rank arrives here as a string, while each Ranking entry carries pm as an int.
         */
        public String integralpaih;
        public List<Ranking> ranking;
    }

    /**
     * Ranking is the only Serializable type in this file.
     */
    public class Ranking implements Serializable {
        public int pm;
        public String dept_name;
        public String headimg;
        public String username;
        public String id;
        public String integral;
    }

//    code	number	0  请求正常 ，1 请求异常
//    data	array	返回数据
//    headimg	string	个人头像
//    username	string	账号名称
//    id	number	编号
//    integral	number	个人积分
//    integralpaih	number	个人积分排名
//    ranking	array	排行榜数据
//    pm	number	排名
//    headimg	string	头像
//    dept_name	string	名称
//    id	number	用户id
//    integral	number	积分
//    msg	string	错误消息
}
