/*
 * Holds only a status code and a message, with no payload.
 */
package com.dalvevel.smart.model;

/**
 * 档案  发表
 */
public class FileAddData {

    public int code;
    public String msg;
}
