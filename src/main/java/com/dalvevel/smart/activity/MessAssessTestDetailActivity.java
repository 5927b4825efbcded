/*
 * Shows the answer options of one test question and hands the picked option back to the screen
 * that opened it. onStart reads the question id, header title and list position from the launching
 * Intent and, when a login token is cached, sends a request; the AssessTestDetailEvent subscriber
 * then builds the option list. Tapping an option fills the result Intent, sets result code 66 and
 * closes, and the topic screen reads those extras in onActivityResult.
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
import com.dalvevel.smart.adapter.MessAssessTestDetailAdapter;
import com.dalvevel.smart.event.AssessTestDetailEvent;
import com.dalvevel.smart.model.AssessTestDetailData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessAssessTestDetailActivity extends Activity implements View.OnClickListener, MessAssessTestDetailAdapter.OnItemClickListener {

    private ImageView img_back;
    private RecyclerView recyview;
    private String tastID;
    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private TextView text_test_title;
    private AssessTestDetailData assessTestTopicData;
    /**
     * Result Intent, rebuilt on every onStart and filled only when an option is tapped.
     */
    private Intent data;
    /**
     * Row index of this question in the caller's list, echoed back unchanged so the caller knows
     * which row to update; 0 when the extra is absent.
     */
    private int testPosition;
    /**
     * Keeps the initial empty literal until an option is tapped; the back button checks it.
     */
    private String answer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_test_topic);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered in onCreate and unregistered in onDestroy, so replies are received for the
        // whole lifetime of the activity, even while it is stopped.
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        text_test_title = (TextView) findViewById(R.id.text_test_title);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("题目详情");
        text_test_title.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
    }


    @Subscribe
    public void onEventMainThread(AssessTestDetailEvent event) {
        AssessTestDetailData assessTestTopicData = (AssessTestDetailData) event.getObject();
        // A code of zero or below shows the server message; a positive code with null data or a
        // null option list leaves the list empty with no message.
        if (assessTestTopicData.code > 0) {
            if (assessTestTopicData.data != null) {
                if (assessTestTopicData.data.option != null) {
                    // Stored only together with the adapter built from it, so a click position
                    // always indexes the list that is shown.
                    this.assessTestTopicData = assessTestTopicData;
                    MessAssessTestDetailAdapter myAdapter = new MessAssessTestDetailAdapter(this, assessTestTopicData.data.option);
                    recyview.setAdapter(myAdapter);
                    myAdapter.setOnItemClickListener(this);
                }
            }
        } else {
            Toast.makeText(this, assessTestTopicData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Back is refused with a toast while no option has been picked.
                if (answer == "") {
                    Toast.makeText(this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        data = new Intent();
        tastID = intent.getStringExtra("TastID");
        String headTitle = intent.getStringExtra("TestTitle");
        testPosition = intent.getIntExtra("TestPostion", 0);
        if (!TextUtils.isEmpty(tastID)) {
            text_test_title.setText(headTitle);
            if (!TextUtils.isEmpty(CacheUtils.getString(MessAssessTestDetailActivity.this, TOKEN, null))) {
                // Runs in onStart, so returning to this screen repeats the request and replaces
                // the adapter.
                Dialog loading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.setAssessTestDetail(this, "" + tastID, loading);
            } else {
                Toast.makeText(MessAssessTestDetailActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        // Example: tapping the third row gives position 2, so the answer is the option text of
        // element 2 of the stored list.
        answer = assessTestTopicData.data.option.get(position).option;
        data.putExtra("TestPostion", testPosition);
        data.putExtra("TestAnswer", answer);
        data.putExtra("TestId", tastID);
        // The topic screen starts this activity with request code 66 and reads these three extras
        // back.
        setResult(66, data);
        finish();
    }
}
