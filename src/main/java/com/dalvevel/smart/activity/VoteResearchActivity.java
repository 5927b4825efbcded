/*
 * Lists votes for a signed-in user and opens the detail screen for the one tapped. onStart sends a
 * search request with an empty keyword each time the screen becomes visible. The VoteResearchEvent
 * reply replaces the adapter with the returned list and keeps the data. A tap looks up the vote id
 * at that position and starts VoteDetailActivity with it as the "voteId" extra.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.VoteResearchAdapter;
import com.dalvevel.smart.event.VoteResearchEvent;
import com.dalvevel.smart.model.VoteResearchData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoteResearchActivity extends Activity implements View.OnClickListener, VoteResearchAdapter.OnItemClickListener{
    private ImageView img_back;
    private TextView text_title;
    private RecyclerView recyview;
    private VoteResearchAdapter voteAdapter;
    private VoteResearchData voteData;
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votesearch);
        TitleUtils.setActionbarStatus(this);
        // Registered before onStart's first request, so the reply event can reach this screen.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("投票调研");
        initData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(linearLayoutManager);
    }

    @Subscribe
    public void onEventMainThread(VoteResearchEvent event) {
        // This local variable shadows the field until the field is assigned below.
        VoteResearchData voteData = (VoteResearchData) event.getObject();
        if (voteData.code == 200) {
            if (voteData.data!=null){
                // The field is set only on a successful reply that has data, so it keeps the last
                // good list. The tap handler reads it to turn a position into a vote id.
                this.voteData = voteData;
                voteAdapter = new VoteResearchAdapter(this,voteData.data);
                recyview.setAdapter(voteAdapter);
                voteAdapter.setOnItemClickListener(this);
            }
        } else {
            // On a non-200 code the old adapter, if any, stays in place, and only the server
            // message is shown.
            Toast.makeText(this, voteData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty keyword is passed every time, so the list is never narrowed from this screen.
        setRequestData("");
    }

    //http 请求数据
    public void setRequestData(String keyword) {
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(VoteResearchActivity.this, "加载中...", true, true, false, true).show();
            // ""+keyword would turn a null keyword into the text null. onStart always passes an
            // empty string instead.
            UrlRequestUtil.getVoteSearchData(VoteResearchActivity.this, ""+keyword,dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        // position comes from the adapter built on voteData.data, so it indexes that same list.
        Log.i("哈哈哈",voteData.data.get(position).vote_id+"呵呵");
        Intent intent = new Intent(this,VoteDetailActivity.class);
        // The id is turned into a string because VoteDetailActivity reads this extra with
        // getStringExtra.
        intent.putExtra("voteId", ""+voteData.data.get(position).vote_id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
