/*
 * Shows three tabs, each displaying one of three fragments in frame_body. initData shows the money
 * fragment with Type 1 first. Selecting a tab replaces the fragment in a new transaction and sets
 * Type 1, 2 or 3 on the fragment for that tab. The three fragments are created once with the
 * activity and reused on every switch, and one Bundle is shared as the arguments of all three.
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
import com.dalvevel.smart.fragment.MessBaseAsset;
import com.dalvevel.smart.fragment.MessBaseMoney;
import com.dalvevel.smart.fragment.MessBaseResource;
import com.dalvevel.smart.utils.TitleUtils;

public class MessBaseResourceActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView text_title;
    private TabLayout tab_title;
    private FrameLayout frame_body;
    /**
     * The first transaction is created along with the activity and used only in initData. A
     * committed FragmentTransaction cannot be committed again, so onTabSelected starts a new one
     * each time.
     */
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
    private MessBaseMoney baseMoney = new MessBaseMoney();
    private MessBaseAsset baseAsset = new MessBaseAsset();
    private MessBaseResource baseResource = new MessBaseResource();
    /**
     * One Bundle object is handed to every fragment; each tab selection writes its Type into it
     * before setting it as arguments.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_resource);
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
        text_title.setText("三资管理");
        initData();
    }

    private void initData() {
        bundle = new Bundle();
        // Type 1 matches tab 0, the tab shown first. The listener is attached after the tabs are
        // added, so this first display comes from this transaction and not from onTabSelected.
        bundle.putInt("Type", 1);
        baseMoney.setArguments(bundle);
        beginTransaction.replace(R.id.frame_body, baseMoney);
        beginTransaction.commit();
        tab_title.addTab(tab_title.newTab().setText("资金公开"));
        tab_title.addTab(tab_title.newTab().setText("资产公开"));
        tab_title.addTab(tab_title.newTab().setText("资源公开"));
        tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reassigned so that each selection commits a transaction of its own.
                beginTransaction = supportFragmentManager.beginTransaction();
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        beginTransaction.replace(R.id.frame_body, baseMoney);
                        bundle.putInt("Type", 1);
                        baseMoney.setArguments(bundle);
                        break;
                    case 1:
                        beginTransaction.replace(R.id.frame_body, baseAsset);
                        bundle.putInt("Type", 2);
                        baseAsset.setArguments(bundle);
                        break;
                    case 2:
                        beginTransaction.replace(R.id.frame_body, baseResource);
                        bundle.putInt("Type", 3);
                        baseResource.setArguments(bundle);
                        break;
                    default:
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
