/*
 * Shows a screen with two tabs that swap which of two fragments fills the frame_body container.
 * The first fragment is put in place before the tabs and their listener exist, so the first tab's
 * content is already showing when the screen opens. After that, each tab selection commits a new
 * replace transaction. Of the click listeners set here, only the back image has a case in onClick,
 * and it closes the screen.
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
import com.dalvevel.smart.fragment.MessBaseParty;
import com.dalvevel.smart.fragment.MessBaseViallage;
import com.dalvevel.smart.utils.TitleUtils;

public class MessBaseOpenActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView img_back,img_add;
    private TextView text_title;
    private TabLayout tab_title;
    private FrameLayout frame_body;

    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * Created when the activity is constructed and used only once, for the first replace in
     * initData; the tab listener begins a new transaction for each later swap.
     */
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

    /**
     * Both fragments are created once and reused, so switching tabs puts the same instance back
     * into the container rather than a new one.
     */
    private MessBaseParty fragParty = new MessBaseParty();
    private MessBaseViallage fragViallage = new MessBaseViallage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_open);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back =(ImageView) findViewById(R.id.img_back);
        text_title =(TextView) findViewById(R.id.text_title);
        tab_title =(TabLayout) findViewById(R.id.tab_title);
        frame_body =(FrameLayout) findViewById(R.id.frame_body);
        img_add= (ImageView) findViewById(R.id.img_add);
        
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("党务村务公开");
        img_add.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The listener is set after both tabs are added, so the automatic selection of the first
        // added tab does not reach it; this replace supplies that tab's content instead.
        beginTransaction.replace(R.id.frame_body,fragParty);
        beginTransaction.commit();

        tab_title.addTab(tab_title.newTab().setText("党务公开"));
        tab_title.addTab(tab_title.newTab().setText("村务公开"));

        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A FragmentTransaction can be committed only once, so each selection begins a
                // fresh one and stores it back in the field.
                beginTransaction = supportFragmentManager.beginTransaction();
                // Positions 0 and 1 follow the order the tabs were added in. Selecting the tab
                // that is already current goes to onTabReselected, which commits nothing.
                switch (tab.getPosition()){
                    case 0:
                        beginTransaction.replace(R.id.frame_body,fragParty);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body,fragViallage);
                        break;
                }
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
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
