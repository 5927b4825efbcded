/*
 * Browses records through three lists: a horizontal head row built from menu_list, a vertical list
 * from dept_list and a user list from user_list. onCreate loads dept id "0". setRequestData checks
 * for a cached token, shows a loading dialog and calls UrlRequestUtil.setSmartRecord, whose result
 * comes back as a SmartRecordEvent on EventBus. onEventMainThread rebuilds the adapters and keeps
 * the response in smartRecordData, which the three click callbacks index by position. Head and
 * body clicks load the clicked dept_id, and user clicks open SmartRecordUserActivity for that
 * user.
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
import com.dalvevel.smart.adapter.SmartRecordBodyAdapter;
import com.dalvevel.smart.adapter.SmartRecordHeadAdapter;
import com.dalvevel.smart.adapter.SmartRecordUserAdapter;
import com.dalvevel.smart.event.SmartRecordEvent;
import com.dalvevel.smart.model.SmartRecordData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartRecordActivity extends Activity implements View.OnClickListener, SmartRecordBodyAdapter.OnItemClickListener,
        SmartRecordHeadAdapter.OnItemClickListener, SmartRecordUserAdapter.OnItemClickListener {

    private ImageView img_back;
    private RecyclerView recyview_head;
    private RecyclerView recyview_body;
    private RecyclerView recyview_user;
    private TextView text_title;
    /**
     * Holds the last successful response. It is null until the first one arrives, and the click
     * callbacks read their lists from it.
     */
    private SmartRecordData smartRecordData;
    /**
     * Cache key for the login token; a missing or empty value means no request is sent.
     */
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_record);
        TitleUtils.setActionbarStatus(this);
        initView();
        // The first load uses dept id "0"; later loads use ids taken from clicked items.
        setRequestData("0");
    }

    private void initView() {
        // Registered here and unregistered in onDestroy. Every successful event after that replaces
        // smartRecordData.
        EventBus.getDefault().register(this);

        text_title = findViewById(R.id.text_title);
        img_back = findViewById(R.id.img_back);
        recyview_head = findViewById(R.id.recyview_head);
        recyview_body = findViewById(R.id.recyview_body);
        recyview_user = findViewById(R.id.recyview_user);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("党员档案");

        // The head list scrolls sideways; the other two stack vertically.
        LinearLayoutManager myManager = new LinearLayoutManager(this);
        myManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyview_head.setLayoutManager(myManager);

        LinearLayoutManager myManager1 = new LinearLayoutManager(this);
        myManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyview_body.setLayoutManager(myManager1);

        LinearLayoutManager myManager2 = new LinearLayoutManager(this);
        myManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyview_user.setLayoutManager(myManager2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(SmartRecordEvent event) {
        // This local shadows the field, so this.smartRecordData still holds the previous response
        // until the assignment below.
        SmartRecordData smartRecordData = (SmartRecordData) event.getObject();
        // A code above zero means success. Otherwise the server msg is shown and the lists stay.
        if (smartRecordData.code > 0) {
            // Each list gets a new adapter only when it is present. A null list keeps the adapter
            // from the earlier response, and the user list it was built from.
            if (smartRecordData.data.menu_list != null) {
                SmartRecordHeadAdapter myAdapter = new SmartRecordHeadAdapter(SmartRecordActivity.this,
                        smartRecordData.data.menu_list);
                recyview_head.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }

            if (smartRecordData.data.dept_list != null) {
                SmartRecordBodyAdapter myAdapter = new SmartRecordBodyAdapter(SmartRecordActivity.this,
                        smartRecordData.data.dept_list);
                recyview_body.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }

            if (smartRecordData.data.user_list != null) {
                SmartRecordUserAdapter myAdapter = new SmartRecordUserAdapter(SmartRecordActivity.this,
                        smartRecordData.data.user_list);
                recyview_user.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            } else if (this.smartRecordData != null) {
                // Copying the old user list keeps the saved response matching the user adapter
                // still on screen, so user clicks index the right list.
                smartRecordData.data.user_list = this.smartRecordData.data.user_list;
            }
            this.smartRecordData = smartRecordData;
        } else {
            Toast.makeText(SmartRecordActivity.this,
                    smartRecordData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing reloads here. The list is fetched in onCreate and after item clicks, so returning to
     * this screen shows the last loaded content.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    private void setRequestData(String dept_id){
        // CacheUtils is read with a null default. TextUtils.isEmpty treats null and "" alike, and
        // either one shows the not-logged-in toast without sending a request.
        if (!TextUtils.isEmpty(CacheUtils.getString(SmartRecordActivity.this,
                TOKEN, null))) {
            //显示加载窗口
            final Dialog md = DialogUIUtils.showLoading(SmartRecordActivity.this,
                    "加载中...", true, true, false, true).show();
            // The dialog is passed on with the request; this class never closes it itself.
            UrlRequestUtil.setSmartRecord(SmartRecordActivity.this,dept_id,md);
        } else {
            Toast.makeText(SmartRecordActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The position indexes into the latest successful response's lists, so it relies on the adapter
     * having been built from that same response.
     */
    @Override
    public void setOnBodyClickListener(View v, int position) {
        // A click loads that row's dept_id, and the lists are replaced through the next event; a
        // null dept_list makes the click do nothing.
        if (smartRecordData.data.dept_list != null){
            setRequestData(smartRecordData.data.dept_list.get(position).dept_id);
        }
    }

    @Override
    public void setOnHeadClickListener(View v, int position) {
        // Head items navigate the same way as body items, using menu_list.
        if (smartRecordData.data.menu_list != null){
            setRequestData(smartRecordData.data.menu_list.get(position).dept_id);
        }
    }

    @Override
    public void setOnUserClickListener(View v, int position) {
        Intent intent = new Intent(SmartRecordActivity.this,SmartRecordUserActivity.class);
        // SmartRecordUserActivity reads this "ID" extra in onStart to fetch the user's details.
        intent.putExtra("ID",smartRecordData.data.user_list.get(position).user_id);
        startActivity(intent);
    }


}
