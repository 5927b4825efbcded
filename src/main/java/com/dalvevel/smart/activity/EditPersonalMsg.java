/*
 * Lets the user edit profile fields that arrive prefilled from the launching Intent and sends them
 * to the server through UrlRequestUtil.setPersonalMsg, but only when a login token is cached. Sex
 * is picked from an overlay (relative_look) and kept in intSex, where 1 is shown as 男 and any
 * other value as 女. The server reply comes back later as a ModelEvent on EventBus. The activity
 * registers in onCreate and unregisters in onDestroy, so the handler only receives events while
 * the screen exists, and a positive reply code closes it.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditPersonalMsg extends Activity implements View.OnClickListener {

    /**
     * Cache key for the login token; saveMsg only sends a request when the value stored under it
     * is non-empty, and MainActivity clears the same key on logout.
     */
    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private ImageView img_back;
    private Button btn_save;
    private EditText edit_phone;
    private EditText edit_name;
    private EditText edit_age;
    private EditText edit_huji;
    private EditText edit_zhuzhi;
    private EditText edit_danwei;
    private TextView tv_sex;
    private LinearLayout linear_sex;
    private TextView tv_choose_male;
    private TextView tv_choose_female;
    private RelativeLayout relative_look;
    private boolean isShowRl = false;
    /**
     * Sex code sent to the server as a string, for example 1 becomes "1"; it starts at 1 and is
     * overwritten from the Intent in initView.
     */
    private int intSex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_msg);
        TitleUtils.setActionbarStatus(this);
        // Registering here pairs with the unregister in onDestroy; without that pairing the bus
        // would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("编辑个人资料");
        btn_save = (Button) findViewById(R.id.btn_save);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_age = (EditText) findViewById(R.id.edit_age);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_huji = (EditText) findViewById(R.id.edit_huji);
        edit_zhuzhi = (EditText) findViewById(R.id.edit_zhuzhi);
        edit_danwei = (EditText) findViewById(R.id.edit_danwei);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        linear_sex = (LinearLayout) findViewById(R.id.linear_sex);
        tv_choose_male = (TextView) findViewById(R.id.tv_choose_male);
        tv_choose_female = (TextView) findViewById(R.id.tv_choose_female);
        relative_look = (RelativeLayout) findViewById(R.id.relative_look);

        btn_save.setOnClickListener(this);
        linear_sex.setOnClickListener(this);
        tv_choose_male.setOnClickListener(this);
        tv_choose_female.setOnClickListener(this);
        relative_look.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing extra yields null, and TextView treats null text as empty, so absent values
        // simply leave the field blank.
        edit_name.setText(intent.getStringExtra("value_name"));
        edit_age.setText(intent.getStringExtra("value_age"));
        edit_phone.setText(intent.getStringExtra("value_phone"));
        edit_huji.setText(intent.getStringExtra("value_huji"));
        edit_zhuzhi.setText(intent.getStringExtra("value_zhuzhi"));
        edit_danwei.setText(intent.getStringExtra("value_danwei"));
        // Defaults to 1 when the extra is missing, so an unknown sex is shown as 男; any value
        // other than 1 is shown as 女.
        intSex = intent.getIntExtra("value_sex",1);
        if (intSex == 1){
            tv_sex.setText("男");
        }else {
            tv_sex.setText("女");
        }

    }

    private void saveMsg() {
        String name = edit_name.getText().toString().trim();
        String age = edit_age.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String huji = edit_huji.getText().toString().trim();
        String zhuzhi = edit_zhuzhi.getText().toString().trim();
        String danwei = edit_danwei.getText().toString().trim();
        // String concatenation turns the code into text, for example 0 becomes "0".
        String sex = intSex +"";

        // A missing token (the null default) or an empty one both fall through to the
        // not-logged-in toast, and nothing is sent.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            // The loading dialog is shown before the request starts and is handed to the request
            // call along with the form values.
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setPersonalMsg(this, name, age, phone, huji, zhuzhi, danwei, sex, dialog);
        } else {
            Toast.makeText(this, "你还没有登陆", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                saveMsg();
                break;
            case R.id.linear_sex:
                isShowRl = true;
                relative_look.setVisibility(View.VISIBLE);
                break;
            // Tapping the overlay background closes it without changing the chosen sex.
            case R.id.relative_look:
                isShowRl = false;
                relative_look.setVisibility(View.GONE);
                break;
            // The label and intSex are updated together, so saveMsg always sends the value the
            // user sees.
            case R.id.tv_choose_male:
                isShowRl = false;
                relative_look.setVisibility(View.GONE);
                tv_sex.setText("男");
                intSex = 1;
                break;
            case R.id.tv_choose_female:
                isShowRl = false;
                relative_look.setVisibility(View.GONE);
                intSex = 0;
                tv_sex.setText("女");
                break;
        }
    }

    /**
     * No threadMode is given, so EventBus delivers this on the thread that posts the event,
     * whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        // The event is assumed to carry a ModelBean. Both branches show the server message, but
        // only a code above 0 closes the screen; otherwise the form stays open so the user can try
        // again.
        ModelBean object = (ModelBean) event.getObject();
        if (object.code > 0) {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
