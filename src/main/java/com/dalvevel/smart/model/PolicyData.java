/*
 * Holds a status code, a message and a list of Data entries; law_id is an int and the rest are
 * strings.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class PolicyData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public int law_id;
        public String url;
        public String title;
        public String addtime;
    }
}
