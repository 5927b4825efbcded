package com.dalvevel.smart.model;

public class MessRegistDetailData {
    public int code;
    public String msg;
    /**
     * data is a plain string path here, not a nested object.
     */
    public String data;
//    code	number	状态码
//    msg	string	提示信息
//    data	string	二维码路径
}
