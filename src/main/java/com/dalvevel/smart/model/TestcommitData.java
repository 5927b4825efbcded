package com.dalvevel.smart.model;

import java.util.Map;

public class TestcommitData {

    public int code;
    public String msg;
    public Data data;

    public class Data {
        public String cent;
        /**
         * Keyed by question id, e.g. "15" with answer c and user choice d.
         */
        public Map<String, Tiku> tiku;
    }

    /**
     * One question of the response's question set: its correct answer and the user's choice.
     */
    public class Tiku {

        /**
         * 题目1  :{"answer":"c","user":"d"}    c  答案  d  我的选择
         * 题目2  :{"answer":"a","user":"a"}
         */
        public String answer;
        public String user;

    }
//    code	number	0请求正常 1 请求错误
//    data	array	数组弹性
//    cent	number	响应分数
//    tiku	array	返回试卷题目集  返回试卷题号 答案，和自己答案，格式如下
//{"15":{"answer":"c","user":"d"},"18":{"answer":"d","user":"d"}...}
}
