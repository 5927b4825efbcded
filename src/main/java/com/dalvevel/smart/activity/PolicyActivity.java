/*
 * Shows a titled screen with a back button, a four-tab strip and a frame that holds one
 * PolicyFragment at a time. initView finds the views and hands off to initData, which commits the
 * first fragment and then builds the tabs. Each tab selection starts a fresh transaction and makes
 * a new fragment whose "Type" argument equals the tab position. That fragment replaces the one in
 * frame_body. The fields beginTransaction, policyFragment and bundle are reassigned on every
 * selection, so they refer to the latest fragment.
 */
package com.dalvevel.smart.activity;

import android.annotation.SuppressLint;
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
import com.dalvevel.smart.fragment.PolicyFragment;
import com.dalvevel.smart.utils.TitleUtils;

public class PolicyActivity extends FragmentActivity implements View.OnClickListener {

    private FrameLayout frame_body;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * Field initializers run when the activity object is constructed, before onCreate. This first
     * transaction is committed only once, in initData.
     */
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    private PolicyFragment policyFragment = new PolicyFragment();
    private TabLayout tab_title;
    private Bundle bundle;
    private ImageView img_back;
    private TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        text_title = findViewById(R.id.text_title);
        tab_title = findViewById(R.id.tab_title);
        frame_body = findViewById(R.id.frame_body);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("政策法规");

        initData();
    }

    @SuppressLint("CommitTransaction")
    private void initData() {
        // The starting fragment gets Type 0, the 全部 tab it sits under, and stays until the user picks a tab.
        bundle = new Bundle();
        bundle.putInt("Type", 0);
        policyFragment.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body, policyFragment);
        beginTransaction.commit();
        tab_title.addTab(tab_title.newTab().setText("全部"));
        tab_title.addTab(tab_title.newTab().setText("国家政策"));
        tab_title.addTab(tab_title.newTab().setText("规章制度"));
        tab_title.addTab(tab_title.newTab().setText("政策要闻"));
        // The listener is set after the tabs are added, so the automatic selection of the first
        // added tab does not fire it and the fragment committed above stays.
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {  //选中了tab的逻辑
                // A transaction can be committed only once, so each selection starts a new one
                // instead of reusing the field.
                beginTransaction = supportFragmentManager.beginTransaction();
                policyFragment = new PolicyFragment();
                bundle = new Bundle();
                // Four tabs exist, so positions run from 0 to 3 and each maps to the same Type
                // number; for example, the tab at position 2 gives Type 2.
                switch (tab.getPosition()) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body, policyFragment);
                        bundle.putInt("Type", 0);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body, policyFragment);
                        bundle.putInt("Type", 1);
                        break;
                    case 2:
                        beginTransaction.replace(R.id.frame_body, policyFragment);
                        bundle.putInt("Type", 2);
                        break;
                    case 3:
                        beginTransaction.replace(R.id.frame_body, policyFragment);
                        bundle.putInt("Type", 3);
                        break;
                }
                // Arguments are attached before commit, while the new fragment is not yet added to
                // the manager.
                policyFragment.setArguments(bundle);
                beginTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {  //未选中tab的逻辑
            }

            // Tapping the current tab again leaves the shown fragment as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {  //再次选中tab的逻辑
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only img_back uses this listener, so the back arrow closes the screen.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

}
