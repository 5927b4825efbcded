package com.dalvevel.smart.model;

import java.util.List;

/**
 * 图片详情列表
 */
public class TrainStudyData {

    /**
     * Per the table below, success here is 1 and error is 2, unlike the usual 0.
     */
    public int code;
    public List<Data> data;

    public class Data {
        public String id;
        public String title;
        public String description;
        public String url;
        public String addtime;
    }
    //    code number  1成功  2错误
//    data	array
//    id	number
//    title string  标题
//    description	string  描述
//    url	string   url
//    addtime	string   添加时间
}
