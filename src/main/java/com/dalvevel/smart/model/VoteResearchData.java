package com.dalvevel.smart.model;

import java.util.List;

public class VoteResearchData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public int vote_id;
        public String vote_name;
        public String vote_end_date;
        /**
         * is_acceding uses 1 yes and 0 no here, but 1 and 2 in VoteDetailData.
         */
        public int is_acceding;
        public int count;
    }

//    code number   0 正常  1请求错误
//    msg	string  提示信息
//    data	array  数组
//    vote_id	number  id号
//    vote_name	string  投票名字
//    vote_end_date	string  投票截止时间
//    is_acceding	number  是否参加 1是  0否
//    count	number  投票总数
}
