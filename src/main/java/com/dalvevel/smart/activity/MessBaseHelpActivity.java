/*
 * Shows a vertical list of news items fetched through UrlRequestUtil and opens a detail screen for
 * a tapped item. The "New" extra in the launching intent picks which feed is loaded. The activity
 * stays registered with EventBus while it exists. The request helper's result arrives as a
 * SmartNewEvent, whose handler builds a MessHelpAdapter over the returned list and sets this
 * activity as its click listener. onStart sends the request each time the screen becomes visible,
 * so returning from the detail screen reloads the list.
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
import com.dalvevel.smart.adapter.MessHelpAdapter;
import com.dalvevel.smart.event.SmartNewEvent;
import com.dalvevel.smart.model.SmartNewData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:新闻列表（精准扶贫 / 党建要闻）
 */

public class MessBaseHelpActivity extends Activity implements View.OnClickListener,MessHelpAdapter.OnItemClickListener {

    private TextView text_title;
    private ImageView  img_back;

    //声明新闻数据对象
    private SmartNewData smartNewData;

    //声明精准扶贫适配器
    private MessHelpAdapter messHelpAdapter;

    private RecyclerView recyview;

    /**
     * Preference key under which CacheUtils holds the login token; an empty or missing value is
     * treated as not logged in.
     */
    private static final String TOKEN="TOKEN";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_help);
        TitleUtils.setActionbarStatus(this);
        // initView registers for EventBus here in onCreate, before onStart sends the first
        // request, so the reply event already has a subscriber.
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);

        text_title= (TextView) findViewById(R.id.text_title);
        img_back= (ImageView) findViewById(R.id.img_back);
        recyview= (RecyclerView) findViewById(R.id.recyview);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        initData();

    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only the layout manager is set here; the adapter is attached later, when a successful
        // list reply arrives.
        recyview.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(SmartNewEvent smartNewEvent){
        // Kept in a field because item clicks index into this same list. The field is replaced only
        // together with the adapter, so positions stay aligned when a reload fails.
        SmartNewData smartNewData = (SmartNewData) smartNewEvent.getObject();
        //判断是否请求成功
        if (smartNewData.code > 0) {
            if(smartNewData.data!=null){
                this.smartNewData = smartNewData;
                messHelpAdapter = new MessHelpAdapter(this, smartNewData.data);
                recyview.setAdapter(messHelpAdapter);
                messHelpAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(this, smartNewData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String New=getIntent().getStringExtra("New");
        // Only "helpNew" and "homeNew" set a title and start a request; any other value leaves the
        // title unchanged and the list empty. MessBaseManagerActivity launches this screen with
        // "helpNew".
        switch (New){
            case "helpNew":
                text_title.setText("精准扶贫");
                initHelpNew();
                break;
            case "homeNew":
                text_title.setText("党建要闻");
                initSmartNew();

                break;
        }

    }
    /**
     * Description：请求精准扶贫新闻接口
     */
    private void initHelpNew(){
        String token= CacheUtils.getString(this,TOKEN,null);
        // The token is only checked for presence; the loading dialog is handed to the request
        // helper together with this activity.
        if(!TextUtils.isEmpty(token)){
            Dialog dialog= DialogUIUtils.showLoading(this,"加载中...", true, true, false, true).show();
            UrlRequestUtil.setHelpNew(this,dialog);
        }else{
            Toast.makeText(this,"你还没有登录",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Description：请求党建要闻接口
     */
    private void initSmartNew(){
        String token= CacheUtils.getString(this,TOKEN,null);
        if(!TextUtils.isEmpty(token)){
            Dialog dialog= DialogUIUtils.showLoading(this,"加载中...", true, true, false, true).show();
            UrlRequestUtil.setSmartNew(this,dialog);
        }else{
            Toast.makeText(this,"你还没有登录",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView. Because unregistering waits until
        // onDestroy, the activity stays subscribed while stopped, and a reply that arrives in the
        // background still updates the list.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnItemClick(View view, int position) {
        Intent intent = new Intent(MessBaseHelpActivity.this,NewDetailActivity.class);
        intent.putExtra("URL", smartNewData.data.get(position).url);
        intent.putExtra("type", "new");
        intent.putExtra("newsId", smartNewData.data.get(position).id);
        intent.putExtra("isCollected", smartNewData.data.get(position).is_collected);
        startActivity(intent);
    }
}
