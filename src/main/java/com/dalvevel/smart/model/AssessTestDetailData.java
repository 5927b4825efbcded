/*
 * Holds a status code, a message and one Data entry whose option list holds Option items, each
 * carrying a single text field.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class AssessTestDetailData {

    public int code;
    public String msg;
    public Data data;

    public class Data {
        public String id;
        public String question;
        public String answer;
        public String addtime;

        public List<Option> option;
    }

    public class Option {
        public String option;
    }
}
