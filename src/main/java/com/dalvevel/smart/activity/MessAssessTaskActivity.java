/*
 * Hosts the MessAssessTask fragment in frame_body, with two tabs that switch between task_status 0
 * and 1. initType turns the "type" intent extra into a numeric type and a title. Both are passed
 * to each fragment as arguments: the first fragment is committed in initData, and each tab
 * selection builds and commits a fresh fragment.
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
import com.dalvevel.smart.fragment.MessAssessTask;
import com.dalvevel.smart.utils.TitleUtils;

public class MessAssessTaskActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView img_add, img_back;
    private TextView text_title;
    private TabLayout tab_title;
    private FrameLayout frame_body;


    /**
     * Field initializers run when the activity is constructed, before onCreate.
     */
    private FragmentManager supportFragmentManager = this.getSupportFragmentManager();

    /**
     * This first transaction is committed once in initData. onTabSelected replaces it with a new
     * one because a committed transaction cannot be committed again.
     */
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

    private MessAssessTask messAssessTask = new MessAssessTask();
    private Bundle bundle;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_task);

        TitleUtils.setActionbarStatus(this);
        initView();


    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        frame_body = (FrameLayout) findViewById(R.id.frame_body);


        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);


        initData();
    }


    private void initData() {
        initType();
        bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("task_status", 0);
        // Arguments are set before the fragment is committed, so it can read type and task_status
        // when it starts.
        messAssessTask.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body, messAssessTask);
        beginTransaction.commit();
        // The selection listener is attached only after both tabs are added, so the first fragment
        // comes from the commit above and not from a tab callback.
        tab_title.addTab(tab_title.newTab().setText("待处理"));
        tab_title.addTab(tab_title.newTab().setText("已处理"));
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                beginTransaction = supportFragmentManager.beginTransaction();
                // Each selection builds a new fragment instance and bundle rather than changing
                // the one already shown.
                messAssessTask = new MessAssessTask();
                bundle = new Bundle();
                bundle.putInt("type", type);
                // Both cases do the same replace; the only difference is task_status, which is 0
                // for the first tab and 1 for the second.
                switch (tab.getPosition()) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body, messAssessTask);
                        bundle.putInt("task_status", 0);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body, messAssessTask);
                        bundle.putInt("task_status", 1);
                        break;
                }
                messAssessTask.setArguments(bundle);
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

    /**
     * Maps the extra to the type and the title: "FQ", for example, sets type 2 and its title. Any
     * other value leaves type at 0 and the title unset.
     */
    private void initType() {
        String typeStr = getIntent().getStringExtra("type");
        // A switch on a null String throws, so the starting intent has to carry the "type" extra.
        switch (typeStr) {
            case "SP":
                text_title.setText("我的任务");
                type = 1;
                break;
            case "FQ":
                text_title.setText("我发起的");
                type = 2;
                break;
            case "CS":
                text_title.setText("抄送我的");
                type = 3;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
