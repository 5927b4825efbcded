package com.dalvevel.smart.model;

public class TestcommitData {

    public int code;
    public String msg;
    public Data data;

    public class Data {
        public String cent;
        public Tiku tiku;
    }

    /**
     * Tiku declares no fields. The response keys its entries by question id, e.g. "15" with answer
     * c and user choice d.
     */
    public class Tiku {


        /**
         * 题目1  :{"answer":"c","user":"d"}    c  答案  d  我的选择
         * 题目2  :{"answer":"a","user":"a"}
         */

    }
//    code	number	0请求正常 1 请求错误
//    data	array	数组弹性
//    cent	number	响应分数
//    tiku	array	返回试卷题目集  返回试卷题号 答案，和自己答案，格式如下
//{"15":{"answer":"c","user":"d"},"18":{"answer":"d","user":"d"}...}
}
