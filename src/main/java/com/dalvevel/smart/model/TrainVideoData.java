/*
 * Holds only a status code and a list of Data entries, each made of five strings; there is no msg
 * field.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class TrainVideoData {

    public int code;
    public List<Data> data;

    public class Data {
        public String video_id;
        public String video_title;
        public String video_url;
        public String list_image;
        public String date_added;
    }
}
