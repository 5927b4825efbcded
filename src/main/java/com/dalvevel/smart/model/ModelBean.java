/*
 * Holds a status code and a message together with token, user_id, headimg and username strings.
 */
package com.dalvevel.smart.model;

public class ModelBean {
    public int code;
    public String msg;
    public String token;
    public String user_id;
    public String headimg;
    public String username;
}
