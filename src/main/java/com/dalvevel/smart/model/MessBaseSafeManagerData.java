/*
 * Response body of a list request: an int status code, a message, and a list of base entries, each
 * with its id, title, image, detail URL, date added, area and category as strings.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class MessBaseSafeManagerData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        /**
         * area_id uses the same key name as MessBaseSafeData.Data.area_id.
         */
        public String base_id;
        public String base_title;
        public String list_image;
        public String detail_url;
        public String date_added;
        public String area_id;
        public String category_id;
    }

}
