/*
 * Shows a two-column grid of areas for basic-level safeguards and opens
 * MessBaseSafeManagerActivity for the tapped area. EventBus registration lasts from onCreate to
 * onDestroy. Each onStart sends a request through UrlRequestUtil, but only when a login token is
 * cached. The grid is built only when onEventMainThread receives a successful MessBaseSafeEvent,
 * and that same stored data then answers item clicks.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessBaseSafeAdapter;
import com.dalvevel.smart.event.MessBaseSafeEvent;
import com.dalvevel.smart.model.MessBaseSafeData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseSafeActivity extends Activity implements View.OnClickListener ,
        MessBaseSafeAdapter.OnItemClickListener {

    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private ImageView img_back;
    private RecyclerView recyview;
    private MessBaseSafeData messBaseSafeData;
    private String[] arr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_safe);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registering here, in onCreate, puts the subscriber in place before onStart sends the
        // first request; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        text_title = (TextView) findViewById(R.id.text_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("基层基础保障");
        // Two spans in vertical orientation fill rows of two, so five areas take three rows with
        // the last one half full.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(gridLayoutManager);
        arr = new String[]{"赤坎区", "霞山区", "坡头区", "麻章区", "吴川市", "雷州市", "廉江市", "遂溪县", "徐闻县"};
    }

    @Subscribe
    public void onEventMainThread(MessBaseSafeEvent event) {
        // A code above zero counts as success; zero or negative shows the server's msg. On success
        // with null data nothing changes, so any earlier adapter stays on screen. The data goes
        // into the field before a new adapter replaces the old one, because setOnItemClick reads
        // positions from that field.
        MessBaseSafeData messBaseSafeData = (MessBaseSafeData) event.getObject();
        if (messBaseSafeData.code > 0) {
            if (messBaseSafeData.data != null) {
                this.messBaseSafeData = messBaseSafeData;
                MessBaseSafeAdapter messBaseSafeAdapter = new MessBaseSafeAdapter(this, messBaseSafeData.data);
                recyview.setAdapter(messBaseSafeAdapter);
                messBaseSafeAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(this, messBaseSafeData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
        }
    }


    @Override
    public void setOnItemClick(View view, int position) {
        Intent intent = new Intent(this, MessBaseSafeManagerActivity.class);
        // Positions index messBaseSafeData.data, the same list the adapter shows, so the field is
        // set before any item can be clicked. The area's name becomes the next screen's title, and
        // its area_id is sent as "Id".
        intent.putExtra("title", messBaseSafeData.data.get(position).area_name);
        intent.putExtra("Id", messBaseSafeData.data.get(position).area_id);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning from an area screen reloads the grid. A null or
        // empty cached TOKEN skips the request and only shows a not-logged-in toast.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog loadDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setMessBaseSafe(this,loadDialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
