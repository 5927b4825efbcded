/*
 * Lists the online exams and opens the chosen one. Each onStart requests the exam list with a
 * loading dialog, and the response arrives as an AssessTestEvent. On success the response is
 * stored and bound to a vertical list. A tap then uses the stored data to start
 * MessAssessTestTopicActivity for that paper.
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
import com.dalvevel.smart.adapter.MessAssessTestAdapter;
import com.dalvevel.smart.event.AssessTestEvent;
import com.dalvevel.smart.model.AssessTestData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessAssessTestActivity extends Activity implements View.OnClickListener , MessAssessTestAdapter.OnItemClickListener{
    private static final String TOKEN = "TOKEN";
    private ImageView img_back;
    private TextView text_title;
    private RecyclerView recyview;
    /**
     * Last successful response; tap positions index into its data list, which is the same list the
     * adapter was built from.
     */
    private AssessTestData assessTestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_test);
        TitleUtils.setActionbarStatus(this);

        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);

        img_back = (ImageView)findViewById( R.id.img_back );
        text_title = (TextView)findViewById( R.id.text_title );
        recyview = (RecyclerView)findViewById( R.id.recyview );
        img_back.setVisibility(View.VISIBLE);

        img_back.setOnClickListener(this);
        text_title.setText("在线考试");

        //第一步：创建线性布局管理
        LinearLayoutManager linearLayout = new LinearLayoutManager(MessAssessTestActivity.this);
        //第二步：设置布局方向
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        //第三步：将布局样式设置进去
        recyview.setLayoutManager(linearLayout);


    }

    @Subscribe
    public void onEventMainThread(AssessTestEvent assessTestEvent){
        AssessTestData assessTestData = (AssessTestData) assessTestEvent.getObject();

        // The stored data and adapter change only when the code is positive and data is present;
        // failures just toast the message and keep the old list.
        if (assessTestData.code>0){
            if (assessTestData.data!=null){
                this.assessTestData = assessTestData;
                //显示数据
                MessAssessTestAdapter messAssessTestAdapter = new MessAssessTestAdapter(MessAssessTestActivity.this,assessTestData.data);
                recyview.setAdapter(messAssessTestAdapter);
                messAssessTestAdapter.setOnItemClickListener(this);


            }

        }else {
            Toast.makeText(this, assessTestData.msg, Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

        }

    }

    /**
     * Runs every time the screen becomes visible, so returning from an exam reloads the list.
     * Without a token nothing is requested.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setAssessTest(this,dialog);

        }else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop being delivered after
        // destruction.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void setOnClickListener(View view, int pos) {
        Intent intent = new Intent(this, MessAssessTestTopicActivity.class);
        // The receiving screen must read the same extra key, spelled "TastID".
        intent.putExtra("TastID",assessTestData.data.get(pos).paper_id);
        intent.putExtra("TestTitle",assessTestData.data.get(pos).paper_name);

        startActivity(intent);

    }
}
