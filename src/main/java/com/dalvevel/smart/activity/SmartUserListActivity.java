/*
 * Lets the user tick users in a list and hands the picks back to the calling screen. onStart reads
 * the ZX and CS extras and, when a token is cached, requests the list; the reply arrives as a
 * SmartUserListEvent. onEventMainThread marks rows whose user_id is already in myMap before
 * building the adapter. Tapping a row flips its isCheck flag and adds or removes it in myMap. The
 * confirm row copies myMap into arr and returns it with a result code chosen by which extra was
 * set.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.SmartUserListAdapter;
import com.dalvevel.smart.event.SmartUserListEvent;
import com.dalvevel.smart.model.SmartUserListData;
import com.dalvevel.smart.model.UserData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartUserListActivity extends Activity implements View.OnClickListener, SmartUserListAdapter.OnItemClickListener {

    private ImageView img_back;
    private TextView text_title;
    private RecyclerView recyview;
    private SmartUserListData smartUserListData;
    private SmartUserListAdapter myAdapter;
    private static final String TOKEN = "TOKEN";
    /**
     * Picks are keyed by user_id, so one user is held at most once, and a later put for the same
     * id replaces the entry.
     */
    private Map<String, UserData> myMap;
    private ArrayList<UserData> arr;
    private LinearLayout linear_sure;
    /**
     * ZX and CS are only tested for being empty; their values are not used otherwise.
     */
    private String zx;
    private String cs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_user_list);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        img_back = findViewById(R.id.img_back);
        text_title = findViewById(R.id.text_title);
        recyview = findViewById(R.id.recyview);
        linear_sure = findViewById(R.id.linear_sure);

        linear_sure.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("选择用户");

        LinearLayoutManager myManager = new LinearLayoutManager(this);
        myManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(myManager);
        // myMap and arr are made once here, not in onStart, so picks survive the reload that each
        // start performs.
        myMap = new HashMap<>();
        arr = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_sure:
                setSure();
                break;
            default:
                break;
        }
    }

    private void setSure() {
        // HashMap gives no defined order, so the returned list need not follow the order of
        // picking.
        for (UserData user : myMap.values()) {
            // Each pick is copied into a new UserData of id, picture and name.
            arr.add(new UserData(user.getId(), user.getPic(), user.getName()));
        }
        Intent intent = new Intent();
        // ZX returns code 3 under "UserData", and CS returns code 6 under "UserDataCs"; with
        // neither set, the screen stays open.
        if (!TextUtils.isEmpty(zx)){
            intent.putExtra("UserData", arr);
            setResult(3,intent);
            finish();
        }
        if (!TextUtils.isEmpty(cs)){
            intent.putExtra("UserDataCs", arr);
            setResult(6,intent);
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(SmartUserListEvent event) {
        SmartUserListData smartUserListData = (SmartUserListData) event.getObject();
        if (smartUserListData.code > 0) {
            if (smartUserListData.data != null) {
                // Saved only when data is present, since setOnClickListener indexes this list by
                // the adapter position.
                this.smartUserListData = smartUserListData;
                for (SmartUserListData.Data user : smartUserListData.data) {
                    // For example, a user picked before a reload, say with id "7", comes back
                    // ticked because "7" is still a key in myMap.
                    user.isCheck = myMap.containsKey(user.user_id);
                }
                myAdapter = new SmartUserListAdapter(SmartUserListActivity.this, smartUserListData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(SmartUserListActivity.this,
                    smartUserListData.msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * ZX and CS are read again and the list is reloaded on every start. myMap is not cleared, and
     * the reloaded rows are ticked from it, so earlier picks stay shown and are returned.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        zx = intent.getStringExtra("ZX");
        cs = intent.getStringExtra("CS");
        if (!TextUtils.isEmpty(CacheUtils.getString(SmartUserListActivity.this,
                TOKEN, null))) {
            //显示加载窗口
            final Dialog md = DialogUIUtils.showLoading(SmartUserListActivity.this,
                    "加载中...", true, true, false, false).show();
            UrlRequestUtil.setSmartUserList(SmartUserListActivity.this,md);
        } else {
            Toast.makeText(SmartUserListActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View v, int position) {
        // The row's isCheck flag and myMap change together, so a row is ticked exactly when its
        // user_id is in myMap; notifyDataSetChanged then redraws every row.
        if (smartUserListData.data.get(position).isCheck) {
            smartUserListData.data.get(position).isCheck = false;
            myAdapter.notifyDataSetChanged();
            myMap.remove(smartUserListData.data.get(position).user_id);
        } else {
            smartUserListData.data.get(position).isCheck = true;
            myAdapter.notifyDataSetChanged();
            // The stored UserData keeps the id, headimg and username taken at the time of the tap.
            myMap.put(smartUserListData.data.get(position).user_id,
                    new UserData(smartUserListData.data.get(position).user_id, smartUserListData.data.get(position).headimg,
                            smartUserListData.data.get(position).username));
        }
    }


}
