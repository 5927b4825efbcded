/*
 * Holds a status code, a message and one Data object that groups lists of Banners and Categories
 * with a single News, whose list holds NList items.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class IndexData {


    public int code;
    public String msg;
    public Data data;

    /**
     * Data and its sibling classes are non-static inner classes, so an instance can only be
     * created through an enclosing IndexData.
     */
    public class Data {
        public List<Banners> banners;
        public List<Categories> categories;
        public News news;
    }

    public class Banners {
        public String bannerid;
        public String imageurl;
        public String bannerurl;
    }

    public class Categories {
        public String category_id;
        public String category_name;
        public String category_icon;
    }

    public class News {
        public String addtime;
        public String smallPic;
        public String topTitle;
        public List<NList> list;
    }

    public class NList {
        public String list_image;
        public String list_title;
        public String list_url;
    }
}
