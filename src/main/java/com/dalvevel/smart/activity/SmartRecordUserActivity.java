/*
 * Shows one user's details and lets the viewer call them. onStart reads the "ID" extra, checks for
 * a cached token, shows a loading dialog and asks UrlRequestUtil.setSmartRecordUser for that user;
 * the reply arrives as a SmartRecordUserEvent. onEventMainThread fills the photo through Glide and
 * the text fields from the first entry of data. setCallPhone reads the mobile number from that
 * same stored response. Because the request sits in onStart, it runs again each time the screen
 * becomes visible, such as on return from a call.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.event.SmartRecordUserEvent;
import com.dalvevel.smart.model.SmartRecordUserData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartRecordUserActivity extends Activity implements View.OnClickListener {

    private ImageView img_back;
    private ImageView img_head;
    private TextView text_title;
    private TextView text_name1;
    private TextView text_name2;
    private TextView text_name3;
    /**
     * Replaced by every event, successful or not, before its code is checked; setCallPhone reads
     * it.
     */
    private SmartRecordUserData smartRecordUserData;
    private static final String TOKEN = "TOKEN";
    private LinearLayout linear_phone;
    private TextView text_year1;
    private TextView text_year2;
    private TextView text_year3;
    private TextView text_year4;
    private TextView text_year5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_record_user);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered before onStart sends any request, so the reply event has a subscriber;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        text_title = findViewById(R.id.text_title);
        img_back = findViewById(R.id.img_back);
        text_title = findViewById(R.id.text_title);
        text_name1 = findViewById(R.id.text_name1);
        text_name2 = findViewById(R.id.text_name2);
        text_name3 = findViewById(R.id.text_name3);
        img_head = findViewById(R.id.img_head);
        linear_phone = findViewById(R.id.linear_phone);

        text_year1 = findViewById(R.id.text_year1);
        text_year2 = findViewById(R.id.text_year2);
        text_year3 = findViewById(R.id.text_year3);
        text_year4 = findViewById(R.id.text_year4);
        text_year5 = findViewById(R.id.text_year5);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("党员档案");

        // The whole phone row acts as the call button.
        linear_phone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_phone:
                setCallPhone();
                break;
            default:
                break;
        }
    }

    private void setCallPhone() {
        // the user data may not have arrived yet
        if (smartRecordUserData != null && smartRecordUserData.data != null) {
            Intent intent = new Intent();
            // ACTION_CALL starts the call directly instead of opening the dialer, which Android
            // allows only when the app holds the CALL_PHONE permission.
            intent.setAction(Intent.ACTION_CALL);
            // Only the first entry is used, as in onEventMainThread.
            intent.setData(Uri.parse("tel:" + smartRecordUserData.data.get(0).mobile));
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEventMainThread(SmartRecordUserEvent event) {
        smartRecordUserData = (SmartRecordUserData) event.getObject();
        // A code above zero counts as success; otherwise the server msg is shown and the fields
        // keep their old text.
        if (smartRecordUserData.code > 0) {
            if (smartRecordUserData.data != null) {
                // Glide loads headimg asynchronously into img_head, tied to this activity's
                // lifecycle.
                Glide.with(SmartRecordUserActivity.this).load(smartRecordUserData.data.get(0).headimg).into(img_head);
                text_name1.setText(smartRecordUserData.data.get(0).username);
                text_year1.setText(smartRecordUserData.data.get(0).age);
                text_year2.setText(smartRecordUserData.data.get(0).household_census);
                text_year3.setText(smartRecordUserData.data.get(0).address);
                text_year4.setText(smartRecordUserData.data.get(0).job_address);
                text_year5.setText(smartRecordUserData.data.get(0).user_dept);
                // A sex of 1 shows 男; every other value, including unknown codes, shows 女.
                if (smartRecordUserData.data.get(0).sex == 1) {
                    text_name2.setText("男");
                } else {
                    text_name2.setText("女");
                }
                text_name3.setText(smartRecordUserData.data.get(0).mobile);
            }
        } else {
            Toast.makeText(SmartRecordUserActivity.this,
                    smartRecordUserData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Without an ID nothing is requested and no message is shown.
        String userId = intent.getStringExtra("ID");
        if (!TextUtils.isEmpty(userId)) {
            // The token is only checked for presence here; the request call itself takes the
            // context, the user id and the dialog.
            if (!TextUtils.isEmpty(CacheUtils.getString(SmartRecordUserActivity.this,
                    TOKEN, null))) {
                //显示加载窗口
                final Dialog md = DialogUIUtils.showLoading(SmartRecordUserActivity.this,
                        "加载中...", true, true, false, true).show();
                UrlRequestUtil.setSmartRecordUser(SmartRecordUserActivity.this, userId, md);
            } else {
                Toast.makeText(SmartRecordUserActivity.this,
                        "你还没有登录", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
