package com.dalvevel.smart.model;

import java.io.Serializable;
import java.util.List;

/**
 * 档案通用  列表  返回
 * （活动信息、事务信息有区别）
 */
public class FileListData implements Serializable {
    public int code;
    /**
     * Delete permission comes once for the whole list, not per item. Per-item ownership is is_me.
     */
    public int role_delete;
    public List<Data> data;

    /**
     * Serializable inner class, so serializing a Data also writes its enclosing FileListData.
     */
    public class Data implements Serializable {
        public String assess_id;
        public String assess_content;
        public String headimg;
        public String username;
        public String date_added;
        public int is_me;
        public List<Images> images;
    }

    public class Images implements Serializable {
        public String image_url;
        public String image_compress;
    }

//    code	number	状态吗   0 成功  1 错误
//    data	array	档案列表
//    assess_id	string	记录id
//    assess_content	string	评论信息
//    images		评论图片
//    image_url	string	显示图片
//    image_compress	string	压缩图片
//    headimg	string	头像
//    username	string	用户名
//    date_added	string	时间
//    is_me	number	是否是自己本条评论 1 是 0 否
//    role_delete	number	是否有删除权限 1 是 0 否
}
