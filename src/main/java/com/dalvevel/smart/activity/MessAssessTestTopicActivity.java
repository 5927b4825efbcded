/*
 * Lists the questions of one test, collects the answer chosen for each and submits them for a
 * score. initData requests the questions and the AssessTestTopicEvent subscriber shows them;
 * tapping a question opens MessAssessTestDetailActivity with request code 66, and onActivityResult
 * appends the picked answer to that question's text and records it in resultMap by question id.
 * The submit button copies resultMap into jsonObject and sends it with the test id, and the
 * TestcommitEvent subscriber shows the returned score in red.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.dalvevel.smart.adapter.MessAssessTestTopicAdapter;
import com.dalvevel.smart.event.AssessTestTopicEvent;
import com.dalvevel.smart.event.TestcommitEvent;
import com.dalvevel.smart.model.AssessTestTopicData;
import com.dalvevel.smart.model.TestcommitData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MessAssessTestTopicActivity extends Activity implements View.OnClickListener, MessAssessTestTopicAdapter.OnItemClickListener {

    private ImageView img_back;
    private RecyclerView recyview;
    private String tastID;
    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private TextView text_test_title;
    /**
     * Assigned before the adapter is built from its data list, so every tappable row has a
     * matching entry for clicks and onActivityResult.
     */
    private AssessTestTopicData assessTestTopicData;
    private TextView text_send;
    /**
     * Question id to chosen answer; a question answered twice keeps only the last answer.
     */
    private Map<String, String> resultMap;
    /**
     * Request body built once and reused, so keys from an earlier submit stay in it and later
     * answers overwrite them by key.
     */
    private JSONObject jsonObject;
    private MessAssessTestTopicAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_test_topic);
        TitleUtils.setActionbarStatus(this);
        initView();
        // Runs after initView because it writes to text_title, which must be looked up first.
        initData();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        text_send = (TextView) findViewById(R.id.text_send);
        text_test_title = (TextView) findViewById(R.id.text_test_title);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_send.setVisibility(View.VISIBLE);
        text_send.setOnClickListener(this);
        text_send.setText("提交");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
        resultMap = new HashMap<>();
        jsonObject = new JSONObject();
    }


    @Subscribe
    public void onEventMainThread(AssessTestTopicEvent event) {
        assessTestTopicData = (AssessTestTopicData) event.getObject();
        // A code of zero or below toasts the server message; a positive code with null data leaves
        // the list empty with no message.
        if (assessTestTopicData.code > 0) {
            if (assessTestTopicData.data != null) {
                myAdapter = new MessAssessTestTopicAdapter(this, assessTestTopicData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(this, assessTestTopicData.msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe
    public void onEventMainThread(TestcommitEvent event) {
        TestcommitData data = (TestcommitData) event.getObject();
        // Same rule: a positive code with data shows the score, null data shows nothing, otherwise
        // the message is toasted.
        if (data.code > 0) {
            if (data.data != null) {
                text_test_title.setVisibility(View.VISIBLE);
                // Reuses the header line under the title, made visible and red only once a score
                // arrives.
                text_test_title.setText("考试得分:" + data.data.cent);
                text_test_title.setTextColor(Color.RED);
            }
        } else {
            Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        tastID = intent.getStringExtra("TastID");
        String headTitle = intent.getStringExtra("TestTitle");
        if (!TextUtils.isEmpty(tastID)) {
            text_title.setText(headTitle);
            if (!TextUtils.isEmpty(CacheUtils.getString(MessAssessTestTopicActivity.this, TOKEN, null))) {
                Dialog loading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                // Requested once per creation because initData runs from onCreate, unlike the
                // detail screen, which reloads in onStart.
                UrlRequestUtil.setAssessTestTopic(this, "" + tastID, loading);
            } else {
                Toast.makeText(MessAssessTestTopicActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_send:
                setCommit();
                break;
        }
    }

    private void setCommit() {
        String key;
        String value;
        // Only answered questions are sent; unanswered ones simply have no key.
        Iterator iter = resultMap.keySet().iterator();
        while (iter.hasNext()) {
            key = (String) iter.next();
            value = resultMap.get(key);
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The login check comes after the body is built, so without a token the answers still end
        // up merged into jsonObject.
        if (!TextUtils.isEmpty(CacheUtils.getString(MessAssessTestTopicActivity.this, TOKEN, null))) {
            Dialog loading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setTestcommit(MessAssessTestTopicActivity.this, "" + tastID, jsonObject, loading);
        } else {
            Toast.makeText(MessAssessTestTopicActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    // Shows the chosen answer under its question and keeps it for submission
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled and the result code is not checked; the detail screen
        // sets 66 when an option is picked.
        if (requestCode == 66) {
            if (data != null) {
                int testPosition = data.getIntExtra("TestPostion", 0);
                String testAnswer = data.getStringExtra("TestAnswer");
                String testId = data.getStringExtra("TestId");
                // Example: question "1+1=?" at position 0 answered "B" becomes "1+1=?\nB", and a
                // second answer adds another line.
                assessTestTopicData.data.get(testPosition).question = assessTestTopicData.data.get(testPosition).question + "\n" + testAnswer;
                myAdapter.notifyDataSetChanged();
                // Keyed by the id the detail screen returns, which is the question id sent to it
                // as TastID.
                resultMap.put(testId, testAnswer);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(this, MessAssessTestDetailActivity.class);
        intent.putExtra("TastID", assessTestTopicData.data.get(position).id);
        // Header for the detail screen in the form number, dot, question text, e.g. "3.Question
        // text"; the position is echoed back to find the row again.
        intent.putExtra("TestTitle", assessTestTopicData.data.get(position).xuhao + "." + assessTestTopicData.data.get(position).question);
        intent.putExtra("TestPostion", position);
        startActivityForResult(intent, 66);
    }
}
