package com.dalvevel.smart.utils;

import java.util.regex.Pattern;

/**
 * Checks for JPush tags and aliases.
 */
public class ExampleUtil {

    /** Letters, digits, Chinese characters and _ @ ! # $ & * + = . | - */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA5a-zA-Z0-9_@!#$&*+=.|-]+$");

    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
