/*
 * Shows the themed-education screen: a title bar with a back button, five category tabs, and a
 * frame that holds one MessSpecial fragment at a time. onCreate sets the layout and title bar,
 * initView finds the views, and initData puts in the first fragment with argument "Number" 0 and
 * wires the tabs. Selecting a tab builds a fresh fragment and bundle and swaps it in through a new
 * transaction, with "Number" equal to the tab position, so the fragment decides what to show from
 * that number.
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
import com.dalvevel.smart.fragment.MessSpecial;
import com.dalvevel.smart.utils.TitleUtils;

/**
 * 专题教育
 */
public class MessSpecialActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView img_back;
    private TextView text_title;
    private TabLayout tab_title;
    private FrameLayout frame_body;
    /**
     * Manager and first transaction are created with the activity object; that transaction is
     * committed once in initData, and every later swap begins a new one, since a committed
     * transaction cannot be reused.
     */
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    /**
     * A new instance is made on each tab change, because arguments cannot be set on a fragment
     * that is already added.
     */
    private MessSpecial messSpecial = new MessSpecial();
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_special);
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
        text_title.setText("专题教育");
        initData();
    }

    private void initData() {
        bundle = new Bundle();
        // Number 0 matches the first tab, so the first screen equals what selecting tab 0 shows.
        bundle.putInt("Number", 0);
        messSpecial.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body,messSpecial);
        beginTransaction.commit();
        // Tab order fixes the numbers the fragment receives: the first tab is 0 and the fifth is
        // 4.
        tab_title.addTab(tab_title.newTab().setText("全部"));
        tab_title.addTab(tab_title.newTab().setText("党章党规"));
        tab_title.addTab(tab_title.newTab().setText("三会一课"));
        tab_title.addTab(tab_title.newTab().setText("治党治国"));
        tab_title.addTab(tab_title.newTab().setText("党史"));
        // Only onTabSelected acts; tapping the current tab again keeps the existing fragment and
        // does not reload it.
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                messSpecial = new MessSpecial();
                bundle = new Bundle();
                beginTransaction = supportFragmentManager.beginTransaction();
                int position = tab.getPosition();
                // Number equals the position, e.g. the third tab sends 2. Every case performs the
                // same replace, so the cases differ only in the bundle value. Only positions 0 to
                // 4 exist because five tabs are added.
                switch (position) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body,messSpecial);
                        bundle.putInt("Number", 0);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body,messSpecial);
                        bundle.putInt("Number", 1);
                        break;
                    case 2:
                        beginTransaction.replace(R.id.frame_body,messSpecial);
                        bundle.putInt("Number", 2);
                        break;
                    case 3:
                        beginTransaction.replace(R.id.frame_body,messSpecial);
                        bundle.putInt("Number", 3);
                        break;
                    case 4:
                        beginTransaction.replace(R.id.frame_body,messSpecial);
                        bundle.putInt("Number", 4);
                        break;
                }
                // Arguments are set after replace but before commit, which still works because the
                // fragment is not attached until the transaction executes.
                messSpecial.setArguments(bundle);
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
