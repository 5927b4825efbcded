/*
 * Shows a detail page in a WebView, in one of two modes chosen from the launching intent. With a
 * "Regist" extra, it asks the server for the registration detail of "RegistId", loads the address
 * returned in a MessRegistDetailEvent, and offers a sign-up button. Otherwise it loads the "URL"
 * extra directly and, for type "new", shows a collect icon that reflects "isCollected". Collect,
 * uncollect and sign-up requests all reply through ModelEvent. Every server call first checks for
 * a cached token and shows a cancellable loading dialog that is handed to UrlRequestUtil.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.event.MessRegistDetailEvent;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.model.MessRegistDetailData;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新闻详细页
 */
public class NewDetailActivity extends Activity implements View.OnClickListener{

    /**
     * Key under which CacheUtils keeps the login token; an empty or absent value is treated as not
     * logged in.
     */
    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private ImageView img_back,img_collect;
    private WebView web;
    /**
     * Filled from the intent in onStart. type and newsId start as empty strings but may become
     * null there, which is why type is null-checked before equals.
     */
    private String regist,registId,url,type = "",newsId = "";
    private TextView text_send;
    /**
     * 1 means the current item is collected; any other value counts as not collected.
     */
    private int isCollected = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so replies are received for the whole
        // life of the screen, including while it is stopped.
        EventBus.getDefault().register(this);
        text_title = (TextView)findViewById(R.id.text_title);
        img_back = (ImageView)findViewById(R.id.img_back);
        img_collect = (ImageView)findViewById(R.id.img_collect);
        web = (WebView)findViewById(R.id.web);
        text_send = (TextView) findViewById(R.id.text_send);
        WebSettings settings = web.getSettings();
        // JavaScript is enabled for both the server-supplied address and the URL extra.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        img_back.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        text_title.setText("详情信息");
        text_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect:
                //收藏或者取消收藏
                toCollectOrCancle();
                break;
            case R.id.text_send:
                setCommit();
                break;
        }
    }

    private void setCommit() {
        // Sign-up needs a cached token; without one, only a toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))) {
            Dialog dialog  = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setMessRegistCommit(this, "" + registId, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void toCollectOrCancle() {
        // Branches on the state last shown: 1 asks to remove the collection of newsId, and
        // anything else asks to add it.
        if (isCollected == 1) {
            //取消收藏
            if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))) {
                Dialog dialog  = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.delCollect(this, "" + newsId, dialog);
            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Category code for the add request: "new"→"1", "edu"→"2", "soft"→"3". Any other or
            // null type falls back to "1"; for example, type "edu" sends "2".
            String msg = "1";
            if (type != null && type.equals("new")) {
                 msg = "1";
            } else if (type != null && type.equals("edu")) {
                 msg = "2";
            } else if (type != null && type.equals("soft")) {
                msg = "3";
            }
            if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))) {
                Dialog dialog  = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.addCollect(this, "" + msg, newsId, dialog);
            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Subscribe
    public void onEventMainThread(MessRegistDetailEvent event) {
        MessRegistDetailData object = (MessRegistDetailData) event.getObject();
        // A code above zero means success, and data then holds the page address; otherwise the
        // server's msg is shown.
        if (object.code>0) {//正确
            web.loadUrl(object.data);
        } else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A successful collect or registration reply turns isCollected (read only for the collect
     * icon; put back in the intent that onStart reads again) and reruns requestData so the page
     * and icon are redrawn.
     */
    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        ModelBean object = (ModelBean) event.getObject();
        Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();

        if (object.code>0) {//正确
            isCollected = isCollected == 1 ? 0 : 1;
            getIntent().putExtra("isCollected", isCollected);
            requestData();
        }
    }
    @Override
    protected void onStart() {
        // Reading the extras here rather than in onCreate means every return to the screen reloads
        // with the current intent values, including an isCollected written back by the ModelEvent
        // handler.
        super.onStart();
        Intent intent = getIntent();
        regist = intent.getStringExtra("Regist");
        registId = intent.getStringExtra("RegistId");
        url = intent.getStringExtra("URL");
        type = intent.getStringExtra("type");
        newsId = intent.getStringExtra("newsId");
        isCollected = intent.getIntExtra("isCollected", 0);
        requestData();
    }

    private void requestData() {
        // Registration mode takes priority when both Regist and URL extras are present; if neither
        // is set, nothing is loaded.
        if (!TextUtils.isEmpty(regist)) {
            text_send.setVisibility(View.VISIBLE);
            text_send.setText("报名");
            if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN,null))) {
                Dialog dialog  = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                // The reply comes back as a MessRegistDetailEvent, whose handler loads the
                // returned address into the WebView.
                UrlRequestUtil.setMessRegistDetail(this, "" + registId, dialog);
            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        } else if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
            // The collect icon appears only for news, using the highlighted drawable when
            // isCollected is 1 and the plain one otherwise.
            if (type != null && type.equals("new")) {
                img_collect.setVisibility(View.VISIBLE);
                if (isCollected == 1) {
                    img_collect.setBackgroundResource(R.drawable.shoucang_click_ic);
                } else {
                    img_collect.setBackgroundResource(R.drawable.shoucang_ic);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
