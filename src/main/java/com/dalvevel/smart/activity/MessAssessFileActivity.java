/*
 * Assessment screen with two tabs, daily and on-site, each backed by a fragment placed into
 * frame_body. It also has a header back button and an add button. The transaction begun when the
 * activity is constructed is committed once in initData to show the daily fragment. Every later
 * tab selection begins and commits a fresh transaction.
 */
package com.dalvevel.smart.activity;

import android.content.Intent;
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
import com.dalvevel.smart.fragment.MessAssessFileDay;
import com.dalvevel.smart.fragment.MessAssessFileScene;
import com.dalvevel.smart.utils.TitleUtils;

public class MessAssessFileActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView text_title;
    private ImageView img_add;
    private TabLayout tab_title;
    private FrameLayout frame_body;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * Begun when the activity is constructed and used only for the first commit in initData; the
     * field is then overwritten on each tab change.
     */
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    /**
     * Both tab fragments are created once and reused whenever their tab is chosen again.
     */
    private MessAssessFileDay fileDay = new MessAssessFileDay();
    private MessAssessFileScene fileScene = new MessAssessFileScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_file);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        img_add = (ImageView) findViewById(R.id.img_add);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        frame_body = (FrameLayout) findViewById(R.id.frame_body);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("考核管理");
        img_add.setVisibility(View.VISIBLE);
        img_add.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The listener is attached only after the tabs are added, so the first tab's automatic
        // selection triggers no callback; this explicit replace puts the daily fragment on screen
        // instead.
        beginTransaction.replace(R.id.frame_body, fileDay);
        beginTransaction.commit();
        tab_title.addTab(tab_title.newTab().setText("日常考核"));
        tab_title.addTab(tab_title.newTab().setText("现场考核"));
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A committed transaction cannot be reused, so each selection needs a new one.
                beginTransaction = supportFragmentManager.beginTransaction();
                // Positions follow the addTab order: 0 is daily and 1 is on-site.
                switch (tab.getPosition()) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body, fileDay);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body, fileScene);
                        break;
                }
                beginTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so the fragment is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                // The add screen opens on top of this one, which stays in the back stack, so
                // returning lands here again.
                startActivity(new Intent(this,MessAssessFileAddActivity.class));
                break;
        }
    }
}
