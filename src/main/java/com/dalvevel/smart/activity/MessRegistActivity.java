/*
 * Shows the activity sign-up screen: a title bar with a back button, three tabs, and a frame that
 * holds one MessRegist fragment at a time. onCreate sets the layout and title bar, then initView
 * finds the views and calls initData. initData puts in the first fragment with argument "Type" 1
 * and wires the tabs. Each tab selection swaps in a fresh MessRegist whose "Type" is the tab
 * position plus one, so the fragment decides what to list from that number.
 */
package com.dalvevel.smart.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.fragment.MessRegist;
import com.dalvevel.smart.utils.TitleUtils;

/**
 * 活动报名
 */
public class MessRegistActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView text_title;
    private TabLayout tab_title;
    private FrameLayout frame_body;
    /**
     * The manager and its transaction are created with the activity object and used only for the
     * first fragment in initData. Tab changes start their own transaction because a committed
     * transaction cannot be committed a second time.
     */
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    /**
     * Replaced by a new instance on every tab change, because arguments can only be set on a
     * fragment that has not yet been added.
     */
    private MessRegist messRegist = new MessRegist();
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_regist);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView)findViewById(R.id.img_back);
        text_title = (TextView)findViewById(R.id.text_title);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        frame_body = (FrameLayout)findViewById(R.id.frame_body);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("活动报名");
        initData();
    }

    private void initData() {
        bundle = new Bundle();
        // Type 1 matches the first tab, so the starting content equals what selecting tab 0 shows.
        bundle.putInt("Type", 1);
        messRegist.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body,messRegist);
        beginTransaction.commit();

        tab_title.addTab(tab_title.newTab().setText("待我报名"));
        tab_title.addTab(tab_title.newTab().setText("我已报名"));
        tab_title.addTab(tab_title.newTab().setText("所有活动"));
        // Only selection acts: tapping the tab that is already selected leaves the current
        // fragment in place and does not reload it.
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                beginTransaction = supportFragmentManager.beginTransaction();
                messRegist = new MessRegist();
                bundle = new Bundle();
                int position = tab.getPosition();
                // Tab position maps to Type as 0→1, 1→2 and 2→3; for example, tapping the second
                // tab puts 2 in the bundle. Only three tabs are added, so no other position
                // reaches this switch.
                switch (position) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body,messRegist);
                        bundle.putInt("Type", 1);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body,messRegist);
                        bundle.putInt("Type", 2);
                        break;
                    case 2:
                        beginTransaction.replace(R.id.frame_body,messRegist);
                        bundle.putInt("Type", 3);
                        break;
                }
                // Arguments are attached after replace but before commit, which is still in time
                // because the fragment is not attached until the transaction runs.
                messRegist.setArguments(bundle);
                beginTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
