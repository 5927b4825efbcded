/*
 * Shows the user's visit records in an ExpandableListView whose groups are all expanded and cannot
 * be collapsed, with a button that opens MessBaseInterViewAddActivity to add a record. onStart
 * requests the list through UrlRequestUtil when a login token is cached. The reply comes back as
 * an InterviewListEvent, handled by the subscriber registered in initView. onStart runs again when
 * the add screen closes, so the list is fetched anew after a record is added.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessBaseInterViewAdapter;
import com.dalvevel.smart.event.InterviewListEvent;
import com.dalvevel.smart.model.InterviewListData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:走访记录列表
 */

public class MessBaseInterViewActivity extends Activity implements View.OnClickListener {

    private static final String TOKEN="TOKEN";

    private TextView  text_title;
    private ExpandableListView expand_listview;
    private ImageView  img_back,img_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_interview);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        img_back= (ImageView) findViewById(R.id.img_back);
        text_title= (TextView) findViewById(R.id.text_title);
        img_add= (ImageView) findViewById(R.id.img_add);
        expand_listview= (ExpandableListView) findViewById(R.id.expand_listview);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("走访记录");
        img_add.setVisibility(View.VISIBLE);
        img_add.setOnClickListener(this);

    }


    @Subscribe
    public void onEventMainThread(InterviewListEvent interviewListEvent){
        InterviewListData interviewListData = (InterviewListData) interviewListEvent.getObject();
        //判断是否请求成功
        if (interviewListData.code > 0) {
            if(interviewListData.data!=null){
            //创建适配器
            MessBaseInterViewAdapter baseInterViewAdapter=new MessBaseInterViewAdapter(MessBaseInterViewActivity.this,interviewListData);
            expand_listview.setAdapter(baseInterViewAdapter);
            }
            //默认展开所有分组
            int groupCount = expand_listview.getExpandableListAdapter() == null ? 0
                    : expand_listview.getExpandableListAdapter().getGroupCount();
            for (int i=0; i<groupCount; i++) {
                expand_listview.expandGroup(i);
            }
            //不许用户点击时合拢伸缩组件
            expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    return true;
                }
            });

        } else {
            Toast.makeText(MessBaseInterViewActivity.this, interviewListData.msg, Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.img_back:
                finish();
                break;
            //增加走访记录
            case R.id.img_add:
                startActivity(new Intent(MessBaseInterViewActivity.this,MessBaseInterViewAddActivity.class));
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, including after the add screen finishes, so the
        // list is refreshed then.
        String token= CacheUtils.getString(this,TOKEN,null);
        if(!TextUtils.isEmpty(token)){
            Dialog dialog= DialogUIUtils.showLoading(this,"加载中...", true, true, false, true).show();
            UrlRequestUtil.setInterviewList(this,dialog);
        }else{
            Toast.makeText(MessBaseInterViewActivity.this,"你还没有登录",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here rather than in onStop means replies arriving while another screen is
        // on top still reach this list.
        EventBus.getDefault().unregister(this);
    }
}
