/*
 * Home screen that puts one of four tab fragments into frame_body, chosen by a RadioGroup; each
 * switch replaces the current fragment with a reused instance. On creation, a cached user id is
 * turned into push tags through TagAliasOperatorHelper, and an app update check starts. An
 * ExitEvent from EventBus is handled by clearing the cached token and going back to LoginActivity
 * when the reply code is positive. Registration with EventBus happens in initView and is undone in
 * onDestroy.
 */
package com.dalvevel.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalvevel.smart.R;
import com.dalvevel.smart.event.ExitEvent;
import com.dalvevel.smart.fragment.ContactFragment;
import com.dalvevel.smart.fragment.MessFragment;
import com.dalvevel.smart.fragment.MyFragment;
import com.dalvevel.smart.fragment.WorkFragment;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.utils.AppUpdateManager;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.ExampleUtil;
import com.dalvevel.smart.utils.TagAliasOperatorHelper;
import com.dalvevel.smart.utils.TitleUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the same text as the literal "USER_ID" keys used in onCreate and setJpushTagAndAlias.
     */
    private static final String USER_ID = "USER_ID";
    private static final String TOKEN = "TOKEN";

    private FrameLayout frame_body;
    private RadioGroup rg_tab;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction beginTransaction;
    /**
     * The four fragments are created once per activity and reused on every tab switch instead of
     * being rebuilt.
     */
    private MessFragment messFrag = new MessFragment();
    private WorkFragment workFrag = new WorkFragment();
    private ContactFragment contactFrag = new ContactFragment();
    private MyFragment myFrag = new MyFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        TitleUtils.setActionbarStatus(this);
        initView();
        //设置推送标签
        if (CacheUtils.getString(this, "USER_ID", null)!=null && !CacheUtils.getString(this, "USER_ID", null).equals("") ){
            // Reached only when a non-null, non-empty user id is cached.
            setJpushTagAndAlias(CacheUtils.getString(this, "USER_ID", null));
        }
    }

    private void setJpushTagAndAlias(String uid) {
        Log.i("哈哈哈",uid + "uid");
        // Tags are parsed from the cached id again rather than from uid. The whole id is read as a
        // comma-separated list, so "12,34" gives the tags {"12","34"}.
        Set<String> inPutTags = getInPutTags(CacheUtils.getString(this, "USER_ID", null));
        // A null result (empty input, an invalid item or no items) means no tag request is sent at
        // all.
        if (inPutTags == null) {
            return;
        }
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        // The shared counter is bumped before use so each request gets a new sequence number, for
        // example 5 becomes 6, and the same number is passed to handleAction.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = inPutTags;
        // The request sets tags, not an alias.
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 将标签字符串转换成 Set，含无效标签或为空时返回 null
     */
    private Set<String> getInPutTags(String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            return null;
        }

        // ","隔开的多个 转换成 Set
        String[] sArray = tagStr.split(",");
        // LinkedHashSet keeps input order and drops duplicates, so "a,a,b" becomes {a,b}.
        Set<String> tagSet = new LinkedHashSet<>();
        for (String sTagItem : sArray) {
            // One invalid item rejects the whole list rather than being skipped.
            if (!ExampleUtil.isValidTagAndAlias(sTagItem)) {
                return null;
            }
            tagSet.add(sTagItem);
        }
        // Possible when the string has only separators: "," splits into zero items, so this
        // returns null.
        if (tagSet.isEmpty()) {
            return null;
        }
        return tagSet;
    }


    private void initView() {
        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        frame_body = (FrameLayout) findViewById(R.id.frame_body);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        // The initial check happens before the listener is attached, so it fires no callback;
        // initData shows messFrag directly instead.
        rg_tab.check(R.id.rb_message);
        rg_tab.setOnCheckedChangeListener(this);
        //初始化内层fragment
        initData();
        //检测更新
        AppUpdateManager appUpdateManager = new AppUpdateManager(this, "http://www.update-server.example/dang/version.xml");
        // The update check runs every time this activity is created.
        appUpdateManager.checkUpdate();
    }

    private void initData() {
        // A FragmentTransaction can be committed only once, so each change begins a new one.
        beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.frame_body, messFrag);
        beginTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        beginTransaction = supportFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rb_message:
                beginTransaction.replace(R.id.frame_body, messFrag);
                break;
            case R.id.rb_work:
                beginTransaction.replace(R.id.frame_body, workFrag);
                break;
            case R.id.rb_contact:
                beginTransaction.replace(R.id.frame_body, contactFrag);
                break;
            case R.id.rb_my:
                beginTransaction.replace(R.id.frame_body, myFrag);
                break;
            // An unknown id still commits an empty transaction, which leaves the current fragment
            // in place.
            default:
                break;
        }
        beginTransaction.commit();
    }

    @Subscribe
    public void onEventMainThread(ExitEvent event) {
        ModelBean object = (ModelBean) event.getObject();
        // Only a positive code logs out; otherwise the message is shown and the user stays on this
        // screen.
        if (object.code > 0) {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
            //清空token值
            CacheUtils.putString(this, TOKEN, null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
