/*
 * Holds a status code, a message and a list of Data entries; is_collected is an int, so it reads 0
 * when unset.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class MessSpecialData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String edu_id;
        public String edu_title;
        public String list_image;
        public String detail_url;
        public String date_added;
        public int is_collected;
        public String category_id;
    }
}
