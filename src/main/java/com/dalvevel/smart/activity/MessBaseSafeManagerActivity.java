/*
 * Hosts one MessBaseSafeManager fragment for the area given by the "Id" extra and swaps in a new
 * instance when one of five tabs is selected. Each fragment gets the area Id and a TypeId from 1
 * to 5 in its arguments bundle. The first fragment is placed by a transaction begun in the field
 * initializers and committed in initData. Each later tab selection starts its own transaction. The
 * title comes from the "title" extra and is set again in onStart.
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
import com.dalvevel.smart.fragment.MessBaseSafeManager;
import com.dalvevel.smart.utils.TitleUtils;

public class MessBaseSafeManagerActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private ImageView img_back;
    private FrameLayout frame_body;
    /**
     * The first fragment and transaction are created with the object and committed in initData;
     * the tab listener replaces all three fields with fresh ones on each selection.
     */
    private MessBaseSafeManager messBaseSafeManager = new MessBaseSafeManager();
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    private TabLayout tab_title;
    private String id;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_safe_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        frame_body = (FrameLayout) findViewById(R.id.frame_body);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        initData();
    }

    private void initData() {
        id = getIntent().getStringExtra("Id");
        bundle = new Bundle();
        // TypeId 1 is what selecting the first tab produces, so the first content shown matches
        // the first tab.
        bundle.putString("Id", id);
        bundle.putInt("TypeId", 1);
        messBaseSafeManager.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body, messBaseSafeManager);
        beginTransaction.commit();
        tab_title.addTab(tab_title.newTab().setText("要闻"));
        tab_title.addTab(tab_title.newTab().setText("党建"));
        tab_title.addTab(tab_title.newTab().setText("干部"));
        tab_title.addTab(tab_title.newTab().setText("人才"));
        tab_title.addTab(tab_title.newTab().setText("组工"));
        // The listener is attached only after the five tabs are added, so adding them runs none of
        // its callbacks; only later selections replace the fragment.
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                beginTransaction = supportFragmentManager.beginTransaction();
                // Each selection gets a fresh fragment and bundle, and the position maps to TypeId
                // = position + 1, e.g. the third tab (position 2) gives TypeId 3.
                messBaseSafeManager = new MessBaseSafeManager();
                bundle = new Bundle();
                bundle.putString("Id", id);
                switch (tab.getPosition()){
                    case 0:
                        beginTransaction.replace(R.id.frame_body, messBaseSafeManager);
                        bundle.putInt("TypeId", 1);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body, messBaseSafeManager);
                        bundle.putInt("TypeId", 2);
                        break;
                    case 2:
                        beginTransaction.replace(R.id.frame_body, messBaseSafeManager);
                        bundle.putInt("TypeId", 3);
                        break;
                    case 3:
                        beginTransaction.replace(R.id.frame_body, messBaseSafeManager);
                        bundle.putInt("TypeId", 4);
                        break;
                    case 4:
                        beginTransaction.replace(R.id.frame_body, messBaseSafeManager);
                        bundle.putInt("TypeId", 5);
                        break;
                    // With five tabs, positions stay 0 to 4; here no replace is added, so the
                    // commit would change nothing on screen.
                    default:
                        break;
                }
                // Arguments are set before commit, so the fragment already has its Id and TypeId
                // when it is attached.
                messBaseSafeManager.setArguments(bundle);
                beginTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the fragment shown is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
    protected void onStart() {
        super.onStart();
        // A missing extra yields null, which leaves the title text empty.
        String title = getIntent().getStringExtra("title");
        text_title.setText(title);
    }
}
