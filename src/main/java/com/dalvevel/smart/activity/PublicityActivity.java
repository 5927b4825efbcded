/*
 * Shows a titled screen with a back button, a three-tab strip and a frame holding one
 * PublicityFragment at a time, using the same layout as PolicyActivity. initData commits a first
 * fragment with "Type" 1 and then adds the tabs. Each later tab selection replaces the frame
 * content with a new fragment whose Type is the tab position plus one. The transaction, fragment
 * and bundle fields are reassigned on every selection.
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
import com.dalvevel.smart.fragment.PublicityFragment;
import com.dalvevel.smart.utils.TitleUtils;

public class PublicityActivity extends FragmentActivity implements View.OnClickListener {

    private FrameLayout frame_body;
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    /**
     * Built at construction, before onCreate, and committed once in initData; later selections
     * start their own transactions.
     */
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    private PublicityFragment publicityFragment = new PublicityFragment();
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
        text_title.setText("党内公示");

        initData();
    }

    @SuppressLint("CommitTransaction")
    private void initData() {
        bundle = new Bundle();
        // Type 1 matches the first tab, which is the one selected when the strip is built.
        bundle.putInt("Type", 1);
        publicityFragment.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body, publicityFragment);
        beginTransaction.commit();
        tab_title.addTab(tab_title.newTab().setText("干部任免"));
        tab_title.addTab(tab_title.newTab().setText("优秀党员"));
        tab_title.addTab(tab_title.newTab().setText("预备党员"));
        // Set after the tabs are added, so the default selection of the first tab does not trigger
        // a second replace.
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {  //选中了tab的逻辑
                beginTransaction = supportFragmentManager.beginTransaction();
                publicityFragment = new PublicityFragment();
                bundle = new Bundle();
                // Types run one above the position: tab 0 gives 1, tab 1 gives 2, tab 2 gives 3.
                // Only these three positions exist.
                switch (tab.getPosition()) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body, publicityFragment);
                        bundle.putInt("Type", 1);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body, publicityFragment);
                        bundle.putInt("Type", 2);
                        break;
                    case 2:
                        beginTransaction.replace(R.id.frame_body, publicityFragment);
                        bundle.putInt("Type", 3);
                        break;
                }
                // Set before commit, while the new fragment is not yet attached.
                publicityFragment.setArguments(bundle);
                beginTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {  //未选中tab的逻辑

            }

            // Reselecting the shown tab keeps its fragment.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {  //再次选中tab的逻辑
            }
        });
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

}
