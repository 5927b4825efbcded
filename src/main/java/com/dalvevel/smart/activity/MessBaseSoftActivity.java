/*
 * Lists articles for the soft-work section in a vertical list and opens NewDetailActivity for the
 * tapped one. EventBus registration lasts from onCreate to onDestroy. Each onStart calls
 * requestData, which sends a request through UrlRequestUtil only when a login token is cached. The
 * list is filled only when onEventMainThread receives a successful SmartNewEvent, and the stored
 * data then supplies each click's extras.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessBaseSoftAdapter;
import com.dalvevel.smart.event.SmartNewEvent;
import com.dalvevel.smart.model.SmartNewData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseSoftActivity extends Activity implements View.OnClickListener, MessBaseSoftAdapter.OnItemClickListener {

    private static final String TOKEN = "TOKEN";
    private ImageView img_back;
    private TextView text_title;
    private RecyclerView recyview;
    private SmartNewData smartNewData;
    private MessBaseSoftAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_soft);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering in onCreate puts the subscriber in place before onStart sends the first
        // request; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("整软工作");
        //初始化RecycleView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(SmartNewEvent event) {
        // Success means code > 0; otherwise the server's msg is shown. A successful event with
        // null data keeps the previous adapter. The field is assigned before the adapter is built,
        // because clicks index this.smartNewData.
        SmartNewData smartNewData = (SmartNewData) event.getObject();
        if (smartNewData.code > 0) {
            if (smartNewData.data != null) {
                this.smartNewData = smartNewData;
                myAdapter = new MessBaseSoftAdapter(this, smartNewData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(this, smartNewData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is called on every start, so the list is fetched again after returning from an
        // article.
        requestData();
    }

    private void requestData() {
        // A null or empty cached TOKEN means no request and only a toast. Otherwise the loading
        // dialog is shown first and then passed to the request call.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog loadDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setSoftNew(this, loadDialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnItemClick(View view, int position) {
        Intent intent = new Intent(this, NewDetailActivity.class);
        // The extras passed are the article URL, the type "soft", the id as newsId and the
        // is_collected flag, all taken from the row at this position in the list the adapter
        // shows.
        intent.putExtra("URL", smartNewData.data.get(position).url);
        intent.putExtra("type", "soft");
        intent.putExtra("newsId", smartNewData.data.get(position).id);
        intent.putExtra("isCollected", smartNewData.data.get(position).is_collected);
        startActivity(intent);
    }
}
