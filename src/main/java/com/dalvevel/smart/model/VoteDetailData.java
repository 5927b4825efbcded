package com.dalvevel.smart.model;

import java.io.Serializable;
import java.util.List;

public class VoteDetailData {

    public int code;
    public String msg;
    public Data data;

    public class Data {
        public String vote_id;
        public String vote_name;
        public String vote_end_date;
        /**
         * is_acceding here uses 1 for joined and 2 for not joined, unlike 1/0 in VoteResearchData.
         */
        public int is_acceding;
        public int count;
        /**
         * voteNames does not appear in the response table below.
         */
        public String voteNames;
        public List<Option> vote_option;
    }

    /**
     * Option is the only Serializable type in this file.
     */
    public class Option implements Serializable {
        public String option;
        public String name;
        public double pro;
    }

//    code	number	状态吗   0 成功  1 请求失败
//    msg	string	错误消息
//    data	array	弹性
//    vote_id	number	投票id
//    vote_name	string	投票调查名称
//    vote_end_date	string	截止日期
//    is_acceding	number	是否参加投票 1 参加  2 未参加
//    count	number	投票人数
//    vote_option	array	数组
//    option	string	选项 用A、B、C 表示
//    name	string	选项名称
//    pro	number	百分占比
}
