/*
 * Holds a status code, a message and one Data record made of string fields plus int fields from
 * onlychild through hashouse.
 */
package com.dalvevel.smart.model;

/**
 * 查看贫困户详情数据
 */
public class PoorAddLookData {

    public int code;
    public String msg;
    public Data data;


    public class Data {
        public String holdid;
        public String holdname;
        public String idcard;
        public String mobile;
        public String address;
        public String dropout;
        public String outofpoverty;
        public String bankname;
        public String bankaccount;
        public String poorreason;
        /**
         * These int fields start at 0, so a value that is never set reads the same as 0.
         */
        public int onlychild;
        public int armyfamily;
        public int doubledaughter;
        public int poortype;
        public int poorattr;
        public int identification;
        public int hashouse;
        public String date_added;
    }
}
