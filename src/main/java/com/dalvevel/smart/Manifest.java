package com.dalvevel.smart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.dalvevel.smart.permission.JPUSH_MESSAGE";
    }
}
