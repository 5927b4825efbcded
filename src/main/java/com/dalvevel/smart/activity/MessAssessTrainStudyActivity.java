/*
 * Shows the online-study article list and opens a tapped article's address in NewDetailActivity.
 * On each onStart, when a login token is cached, a list request is sent with a loading dialog; the
 * TrainStudyEvent subscriber builds a fresh adapter from the reply and keeps the reply so item
 * clicks can look up the chosen row.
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
import com.dalvevel.smart.adapter.MessAssessTrainStudyAdapter;
import com.dalvevel.smart.event.TrainStudyEvent;
import com.dalvevel.smart.model.TrainStudyData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessAssessTrainStudyActivity extends Activity implements View.OnClickListener, MessAssessTrainStudyAdapter.OnItemClickListener {

    private ImageView img_back;
    private TextView text_title;

    private RecyclerView recyview;
    /**
     * Null until the first successful reply; rows exist only after that, so item clicks never see
     * it unset.
     */
    private TrainStudyData trainStudyData;
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_train_study);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registration in onCreate pairs with the unregister in onDestroy, so a reply that arrives
        // while the screen is stopped still rebuilds the list.
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("在线学习");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
    }

    @Subscribe
    public void onEventMainThread(TrainStudyEvent event) {
        TrainStudyData trainStudyData = (TrainStudyData) event.getObject();
        // Unlike the test screens, a code of zero or below is dropped without any message, and
        // null data also leaves the list as it was.
        if (trainStudyData.code > 0) {
            if (trainStudyData.data != null) {
                this.trainStudyData = trainStudyData;
                MessAssessTrainStudyAdapter myAdapter = new MessAssessTrainStudyAdapter(this, trainStudyData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request runs in every onStart, so coming back from an article reloads the list and
        // replaces the adapter.
        if (!TextUtils.isEmpty(CacheUtils.getString(MessAssessTrainStudyActivity.this, TOKEN, null))) {
            Dialog loading = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setTrainStudy(this, loading);
        } else {
            Toast.makeText(MessAssessTrainStudyActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        // Only the article URL is passed; NewDetailActivity gets no title.
        Intent intent = new Intent(this, NewDetailActivity.class);
        // position indexes trainStudyData.data, the list the current adapter was built from. Only
        // a reload that builds a new adapter replaces it.
        intent.putExtra("URL", trainStudyData.data.get(position).url);
        startActivity(intent);

    }
}
