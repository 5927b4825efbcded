/*
 * Holds a status code, a message and a list of Data entries, each with xuhao, id and question
 * strings.
 */
package com.dalvevel.smart.model;

import java.util.List;

public class AssessTestTopicData {

    public int code;
    public String msg;
    public List<Data> data;

    public class Data {
        public String xuhao;
        public String id;
        public String question;
    }

}
