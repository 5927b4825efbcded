/*
 * Shows the user's points: a header with three text fields from username, integral and
 * integralpaih plus the headimg avatar, and a ranking list below it. EventBus registration lasts
 * from onCreate to onDestroy. Each onStart requests the data through UrlRequestUtil.setIntegral
 * when a token is cached, and onEventMainThread fills the header and list from the IntegralEvent
 * it receives.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.IntegralRankingAdapter;
import com.dalvevel.smart.event.IntegralEvent;
import com.dalvevel.smart.model.IntegralData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessIntegralActivity extends Activity implements View.OnClickListener, IntegralRankingAdapter.OnItemClickListener {

    private static final String TOKEN = "TOKEN";
    private ImageView img_back, img_head;
    private TextView text_title, text_name1, text_name2, text_name3;
    private RecyclerView recyview;
    private IntegralRankingAdapter rankingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_integral);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering in onCreate puts the subscriber in place before onStart sends the first
        // request; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_name1 = (TextView) findViewById(R.id.text_name1);
        text_name2 = (TextView) findViewById(R.id.text_name2);
        text_name3 = (TextView) findViewById(R.id.text_name3);
        img_head = (ImageView) findViewById(R.id.img_head);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("我的积分");
        initData();
    }

    private void initData() {
        // Only the layout manager is set here; an adapter arrives with the first successful event,
        // so the list stays empty until then.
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
    public void onEventMainThread(IntegralEvent event) {
        IntegralData integralData = (IntegralData) event.getObject();
        // A code above zero counts as success; otherwise msg is shown. When data is present the
        // header is always updated, but the ranking adapter is replaced only if ranking is
        // non-null, so a null ranking leaves the previous list. Null data changes nothing.
        if (integralData.code > 0) {
            if (integralData.data != null) {
                text_name1.setText(integralData.data.username);
                text_name2.setText(integralData.data.integral);
                text_name3.setText(integralData.data.integralpaih);
                // Glide loads headimg asynchronously and ties the request to this activity's
                // lifecycle.
                Glide.with(this).load(integralData.data.headimg).into(img_head);
                if (integralData.data.ranking != null){
                    rankingAdapter = new IntegralRankingAdapter(this, integralData.data.ranking);
                    recyview.setAdapter(rankingAdapter);
                    rankingAdapter.setOnItemClickListener(this);
                }

            }
        } else {
            Toast.makeText(this, integralData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null or empty cached TOKEN means no request and only a not-logged-in toast. Because
        // this runs on every start, the figures refresh each time the screen returns.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog loadDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setIntegral(this, loadDialog);
        } else {
            Toast.makeText(this, "你还没登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required by IntegralRankingAdapter.OnItemClickListener; tapping a ranking row has no effect.
     */
    @Override
    public void setOnItemClick(View view, int position) {

    }

}
