package com.dalvevel.smart.utils;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends tag operations to JPush. Only setting the tags (action 2) is used by the app.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;

    /** Numbers each operation; callers increment it before handleAction. */
    public static int sequence;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean.action == ACTION_SET && !tagAliasBean.isAliasAction) {
            JPushInterface.setTags(context, sequence, tagAliasBean.tags);
        }
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }
}
