/*
 * Lists household records fetched from the server, lets the user narrow the list with a panel of
 * seven single-choice filters, and opens, deletes or returns a record. Each filter is an int field
 * in which -1 means no restriction; the radio buttons set these, and the "all" and reset buttons
 * put all seven back to -1. The confirm button and every onStart send the current values through
 * UrlRequestUtil.setPoorList. The result comes back as a PoorListEvent on EventBus, which rebuilds
 * the adapter and stores poorListData, the list that item clicks index into. When started with an
 * "InterView" extra, the screen acts as a picker and returns the chosen record instead of opening
 * it for editing.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessBasePoorAdapter;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.event.PoorListEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.model.PoorListData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;
import com.dalvevel.smart.view.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBasePoorActivity extends Activity implements View.OnClickListener, MessBasePoorAdapter.OnItemClickListener {
    /**
     * Key under which CacheUtils holds the login token; every server call here is made only when
     * the cached value is non-empty.
     */
    private static final String TOKEN ="TOKEN";
    private ImageView img_back,img_filter,img_add;
    private TextView text_title;
    private RecyclerView recyview;
    private LinearLayout linear_look;
    private View filter_dismiss;
    private Button filter_all, filter_reset, filter_confirm;
    private RadioGroup rg_tab_filter_1, rg_tab_filter_2, rg_tab_filter_3, rg_tab_filter_4,
            rg_tab_filter_5, rg_tab_filter_6,rg_tab_filter_7;
    private RadioButton rg_filter_1_1, rg_filter_1_2, rg_filter_1_3, rg_filter_2_1, rg_filter_2_2,
            rg_filter_2_3, rg_filter_3_1, rg_filter_3_2, rg_filter_3_3, rg_filter_4_1, rg_filter_4_2,
            rg_filter_5_1, rg_filter_5_2, rg_filter_6_1, rg_filter_6_2, rg_filter_7_1, rg_filter_7_2;
    MessBasePoorAdapter myAdapter;
    /**
     * Whether the filter panel linear_look is shown; changeFilter applies it to the view.
     */
    private boolean isFilter = false;
    /**
     * True while no filter is chosen; it drives the highlight of filter_all.
     */
    private boolean isAll = true;
    /**
     * Filter values sent with each list request. A value of -1 leaves that filter unrestricted;
     * the radio buttons set 0, 1 or 2, with three choices in each of the first three groups and
     * two in each of the rest.
     */
    private int poorType = -1, identification = -1, poorAttr = -1, armyFamily = -1,
            onlyChild = -1, doubleDaughter = -1,hasHouse = -1;
    /**
     * Last response that carried data. Item positions in setOnClickListener index its data list,
     * so it has to match what the adapter shows.
     */
    private PoorListData poorListData;
    /**
     * Non-empty when the screen is launched with the "InterView" extra, which switches row taps to
     * picker mode.
     */
    private String interView;
    private Intent data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_poor);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered once per onCreate and unregistered in onDestroy, so both handlers receive
        // events for the activity's whole life, including while another activity is on top.
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        linear_look = (LinearLayout) findViewById(R.id.linear_look);
        filter_dismiss = findViewById(R.id.filter_dismiss);
        filter_all = (Button) findViewById(R.id.filter_all);
        filter_reset = (Button) findViewById(R.id.filter_reset);
        filter_confirm = (Button) findViewById(R.id.filter_confirm);
        rg_tab_filter_1 = (RadioGroup) findViewById(R.id.rg_tab_filter_1);
        rg_tab_filter_2 = (RadioGroup) findViewById(R.id.rg_tab_filter_2);
        rg_tab_filter_3 = (RadioGroup) findViewById(R.id.rg_tab_filter_3);
        rg_tab_filter_4 = (RadioGroup) findViewById(R.id.rg_tab_filter_4);
        rg_tab_filter_5 = (RadioGroup) findViewById(R.id.rg_tab_filter_5);
        rg_tab_filter_6 = (RadioGroup) findViewById(R.id.rg_tab_filter_6);
        rg_tab_filter_7 = (RadioGroup) findViewById(R.id.rg_tab_filter_7);
        rg_filter_1_1 = (RadioButton) findViewById(R.id.rg_filter_1_1);
        rg_filter_1_2 = (RadioButton) findViewById(R.id.rg_filter_1_2);
        rg_filter_1_3 = (RadioButton) findViewById(R.id.rg_filter_1_3);
        rg_filter_2_1 = (RadioButton) findViewById(R.id.rg_filter_2_1);
        rg_filter_2_2 = (RadioButton) findViewById(R.id.rg_filter_2_2);
        rg_filter_2_3 = (RadioButton) findViewById(R.id.rg_filter_2_3);
        rg_filter_3_1 = (RadioButton) findViewById(R.id.rg_filter_3_1);
        rg_filter_3_2 = (RadioButton) findViewById(R.id.rg_filter_3_2);
        rg_filter_3_3 = (RadioButton) findViewById(R.id.rg_filter_3_3);
        rg_filter_4_1 = (RadioButton) findViewById(R.id.rg_filter_4_1);
        rg_filter_4_2 = (RadioButton) findViewById(R.id.rg_filter_4_2);
        rg_filter_5_1 = (RadioButton) findViewById(R.id.rg_filter_5_1);
        rg_filter_5_2 = (RadioButton) findViewById(R.id.rg_filter_5_2);
        rg_filter_6_1 = (RadioButton) findViewById(R.id.rg_filter_6_1);
        rg_filter_6_2 = (RadioButton) findViewById(R.id.rg_filter_6_2);
        rg_filter_7_1 = (RadioButton) findViewById(R.id.rg_filter_7_1);
        rg_filter_7_2 = (RadioButton) findViewById(R.id.rg_filter_7_2);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("贫困档案");
        img_add.setVisibility(View.VISIBLE);
        img_add.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        filter_dismiss.setOnClickListener(this);
        filter_all.setOnClickListener(this);
        filter_reset.setOnClickListener(this);
        filter_confirm.setOnClickListener(this);
        rg_filter_1_1.setOnClickListener(this);
        rg_filter_1_2.setOnClickListener(this);
        rg_filter_1_3.setOnClickListener(this);
        rg_filter_2_1.setOnClickListener(this);
        rg_filter_2_2.setOnClickListener(this);
        rg_filter_2_3.setOnClickListener(this);
        rg_filter_3_1.setOnClickListener(this);
        rg_filter_3_2.setOnClickListener(this);
        rg_filter_3_3.setOnClickListener(this);
        rg_filter_4_1.setOnClickListener(this);
        rg_filter_4_2.setOnClickListener(this);
        rg_filter_5_1.setOnClickListener(this);
        rg_filter_5_2.setOnClickListener(this);
        rg_filter_6_1.setOnClickListener(this);
        rg_filter_6_2.setOnClickListener(this);
        rg_filter_7_1.setOnClickListener(this);
        rg_filter_7_2.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(linearLayoutManager);
        // Lets rows swipe open to reveal the delete view that setOnClickListener handles by id.
        recyview.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        // isAll is always true at this point, so filter_all starts highlighted. Only its
        // background is set here; the white text colour comes from chooseAll.
        if (isAll) {
            filter_all.setBackgroundResource(R.drawable.filter_button_focus);
        } else {
            filter_all.setBackgroundResource(R.drawable.filter_button_normal);
        }
    }

    /**
     * Only applies isFilter to the panel's visibility; callers change isFilter first.
     */
    public void changeFilter() {
        if (isFilter) {
            linear_look.setVisibility(View.VISIBLE);
        } else {
            linear_look.setVisibility(View.GONE);
        }
    }

    /**
     * Called by every filter radio button. It only drops the highlight of filter_all and leaves
     * other groups and values as they are, so choices in different groups add up.
     */
    public void cancleAllBtn() {
        isAll = false;
        filter_all.setBackgroundResource(R.drawable.filter_button_normal);
        filter_all.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Clears the checks in all seven groups and resets every value to -1 without sending a
     * request; the list changes only on confirm or on the next onStart.
     */
    public void chooseAll() {
        isAll = true;
        filter_all.setBackgroundResource(R.drawable.filter_button_focus);
        filter_all.setTextColor(Color.parseColor("#ffffff"));
        rg_tab_filter_1.clearCheck();
        rg_tab_filter_2.clearCheck();
        rg_tab_filter_3.clearCheck();
        rg_tab_filter_4.clearCheck();
        rg_tab_filter_5.clearCheck();
        rg_tab_filter_6.clearCheck();
        rg_tab_filter_7.clearCheck();

        poorType = -1;
        identification = -1;
        poorAttr = -1;
        armyFamily = -1;
        onlyChild = -1;
        doubleDaughter = -1;
        hasHouse = -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                startActivity(new Intent(MessBasePoorActivity.this, MessBasePoorAddActivity.class));
                break;
            case R.id.img_filter:
                // The filter image toggles the panel, while the dismiss view and confirm always
                // close it.
                isFilter = !isFilter;
                changeFilter();
                break;
            case R.id.filter_dismiss:
                isFilter = false;
                changeFilter();
                break;
            case R.id.filter_all:
                chooseAll();
                break;
            case R.id.filter_reset:
                chooseAll();
                break;
            case R.id.filter_confirm:
                isFilter = false;
                changeFilter();
                // Requests with the current values. For example, tapping rg_filter_1_2 and then
                // rg_filter_7_1 sends poorType 1 and hasHouse 0, with the other five values at -1.
                if (!TextUtils.isEmpty(CacheUtils.getString(MessBasePoorActivity.this, TOKEN, null))) {
                    // The loading dialog is shown first and then handed to the request call along
                    // with the filter values.
                    Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    UrlRequestUtil.setPoorList(MessBasePoorActivity.this, dialog,poorType,identification,poorAttr,armyFamily,
                    onlyChild,doubleDaughter,hasHouse);
                } else {
                    Toast.makeText(MessBasePoorActivity.this, "你还没有登陆", Toast.LENGTH_SHORT).show();
                }
                break;

            // Each button sets its group's value from its place in the group: first 0, second 1,
            // third 2. The RadioGroup keeps one check per group, and the field keeps the value of
            // the last button tapped.
            case R.id.rg_filter_1_1:
                cancleAllBtn();
                poorType = 0;
                break;
            case R.id.rg_filter_1_2:
                cancleAllBtn();
                poorType = 1;
                break;
            case R.id.rg_filter_1_3:
                cancleAllBtn();
                poorType = 2;
                break;
            case R.id.rg_filter_2_1:
                cancleAllBtn();
                identification = 0;
                break;
            case R.id.rg_filter_2_2:
                cancleAllBtn();
                identification = 1;
                break;
            case R.id.rg_filter_2_3:
                cancleAllBtn();
                identification = 2;
                break;
            case R.id.rg_filter_3_1:
                cancleAllBtn();
                poorAttr = 0;
                break;
            case R.id.rg_filter_3_2:
                cancleAllBtn();
                poorAttr = 1;
                break;
            case R.id.rg_filter_3_3:
                cancleAllBtn();
                poorAttr = 2;
                break;
            case R.id.rg_filter_4_1:
                cancleAllBtn();
                armyFamily = 0;
                break;
            case R.id.rg_filter_4_2:
                cancleAllBtn();
                armyFamily = 1;
                break;
            case R.id.rg_filter_5_1:
                cancleAllBtn();
                onlyChild = 0;
                break;
            case R.id.rg_filter_5_2:
                cancleAllBtn();
                onlyChild = 1;
                break;
            case R.id.rg_filter_6_1:
                cancleAllBtn();
                doubleDaughter = 0;
                break;
            case R.id.rg_filter_6_2:
                cancleAllBtn();
                doubleDaughter = 1;
                break;
            case R.id.rg_filter_7_1:
                cancleAllBtn();
                hasHouse =0;
                break;
            case R.id.rg_filter_7_2:
                cancleAllBtn();
                hasHouse =1;
                break;
        }
    }

    /**
     * A positive code means success. The adapter and its click listener are rebuilt on every
     * response with data. Otherwise the previous list, and the poorListData it was built from, stay.
     */
    @Subscribe
    public void onEventMainThread(PoorListEvent event) {
        PoorListData poorListData = (PoorListData) event.getObject();
        if (poorListData.code > 0) {
            if (poorListData.data != null) {
                this.poorListData = poorListData;
                myAdapter = new MessBasePoorAdapter(MessBasePoorActivity.this, poorListData.data);
                recyview.setAdapter(myAdapter);
                // The listener has to be set on each new adapter; without it, taps on the rebuilt
                // rows would not reach setOnClickListener.
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(MessBasePoorActivity.this, poorListData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start. A non-empty value hides the add button, and nothing here shows it
        // again.
        interView = getIntent().getStringExtra("InterView");
        if(!TextUtils.isEmpty(interView)){
            img_add.setVisibility(View.GONE);
        }

        // Runs on every start, so coming back from the add or edit screen reloads the list with
        // whatever filter values are still set.
        if (!TextUtils.isEmpty(CacheUtils.getString(MessBasePoorActivity.this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setPoorList(MessBasePoorActivity.this, dialog,poorType,identification,poorAttr,armyFamily,
                    onlyChild,doubleDaughter,hasHouse);
        } else {
            Toast.makeText(MessBasePoorActivity.this, "你还没有登陆", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnClickListener(View view, int pos) {
        // R.id.main is the row body and R.id.delete the swiped-out delete control. pos indexes
        // poorListData.data, the same list the current adapter was built from.
        if (view.getId() == R.id.main) {
            if (!TextUtils.isEmpty(interView)){
                // Picker mode hands back holdname and holdid as PoorName and PoorId with result
                // code 6, then closes, so the caller reads them in its result callback.
                data =new Intent();
                data.putExtra("PoorName",poorListData.data.get(pos).holdname);
                data.putExtra("PoorId",poorListData.data.get(pos).holdid);
                setResult(6,data);
                finish();
            }else {
                // Otherwise opens the add screen in edit mode, marked by the PoorEdit extra and
                // carrying the record's id.
                Intent intent = new Intent(MessBasePoorActivity.this, MessBasePoorAddActivity.class);
                intent.putExtra("PoorEdit", "PoorEdit");
                intent.putExtra("PoorId", poorListData.data.get(pos).holdid);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.delete) {
            // myAdapter stays null until a response with data has arrived.
            if (myAdapter != null) {
                // The id is read before the row is removed from the adapter, while pos still
                // refers to the tapped record.
                String holdid = poorListData.data.get(pos).holdid;
                // The row leaves the list before the token check, so it disappears whether or not
                // the delete request is sent.
                myAdapter.delete(pos);
                if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
                    Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    UrlRequestUtil.delPoor(MessBasePoorActivity.this, holdid + "", dialog);
                } else {
                    Toast.makeText(MessBasePoorActivity.this, "你还没有登录", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        // Shows the message of each ModelBean posted while the activity is registered, without
        // checking its code.
        ModelBean modelBean = (ModelBean) event.getObject();
        Toast.makeText(this, modelBean.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; after this, neither handler receives events.
        EventBus.getDefault().unregister(this);
    }
}
