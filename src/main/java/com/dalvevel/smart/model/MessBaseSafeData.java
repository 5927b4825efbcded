package com.dalvevel.smart.model;

import java.util.List;

public class MessBaseSafeData {

    /**
     * Three outcomes are listed for code, so a plain success/failure boolean would lose the
     * identity case.
     */
    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String area_id;
        public String area_name;
        public String list_image;
    }

//    code	number	状态  0   返回成功  1 用户身份错误  2 其他错误
//    msg	string	错误提示
//    data	array
//    area_id	string	监控区域id
//    area_name	string	监控区域名称
//    list_image	string	监控区域图片
}
