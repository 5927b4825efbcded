/*
 * Holds a status code, a message and a list of Data entries, each a set of text fields for one
 * paper.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class AssessTestData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String paper_id;
        public String paper_name;
        public String addtime;
        public String cent;
        public String desc;
        public String url;
        public String typeimg;
    }
}
