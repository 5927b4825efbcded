/*
 * Shows a training video list and opens a tapped video in VideoDetailActivity with its title and
 * address. requestData runs from every onStart and, when a login token is cached, asks for the
 * list with a loading dialog; the TrainVideoEvent subscriber then swaps in a new adapter and keeps
 * the reply so clicks can look up the chosen row.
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
import com.dalvevel.smart.adapter.MessAssessTrainVideoAdapter;
import com.dalvevel.smart.event.TrainVideoEvent;
import com.dalvevel.smart.model.TrainVideoData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessAssessTrainVideoActivity extends Activity implements View.OnClickListener, MessAssessTrainVideoAdapter.OnItemClickListener {

    private ImageView img_back;
    private TextView text_title;
    private RecyclerView recyview;
    private static final String TOKEN = "TOKEN";
    /**
     * Null until the first reply with a positive code and non-null data; rows exist only after
     * that, so clicks always find it set.
     */
    private TrainVideoData trainVideoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_train_vedio);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Subscribed for the whole lifetime between onCreate and onDestroy, so a reply that lands
        // while the screen is stopped still updates the list.
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("党建视频");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(TrainVideoEvent event) {
        TrainVideoData trainVideoData = (TrainVideoData) event.getObject();
        // Failure codes and null data are dropped silently; the previous list, if any, stays on
        // screen.
        if (trainVideoData.code > 0) {
            if (trainVideoData.data != null) {
                this.trainVideoData = trainVideoData;
                MessAssessTrainVideoAdapter myAdapter = new MessAssessTrainVideoAdapter(this, trainVideoData.data);
                // A new adapter is built for each reply instead of updating the old one, so the
                // click listener is set again each time.
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every onStart means returning from a video fetches the list again.
        requestData();
    }

    private void requestData() {
        // An empty or missing token counts as logged out: no request is sent, only the toast is
        // shown.
        if (!TextUtils.isEmpty(CacheUtils.getString(MessAssessTrainVideoActivity.this, TOKEN, null))) {
            Dialog loading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setTrainVideo(this, loading);
        } else {
            Toast.makeText(MessAssessTrainVideoActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        // position indexes trainVideoData.data, the list the current adapter was built from. Only
        // a reload that builds a new adapter replaces it.
        intent.putExtra("TITLE", trainVideoData.data.get(position).video_title);
        // Title and URL come from the same row, so the detail screen shows the entry that was
        // tapped.
        intent.putExtra("URL", trainVideoData.data.get(position).video_url);
        startActivity(intent);
    }
}
