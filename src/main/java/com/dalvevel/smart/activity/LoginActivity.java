/*
 * Turns a tap on the text_login view into a UrlRequestUtil.setLogin call with a loading dialog,
 * then waits for the result on the default EventBus, where this activity stays registered from
 * onCreate to onDestroy and reads every ModelEvent posted in that time as a login result.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录: sends the user name and password through UrlRequestUtil.setLogin. A successful login posts
 * a ModelEvent and opens MainActivity; a refused one is toasted by setLogin and the screen stays.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText edit_name, edit_pwd;
    private TextView text_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Paired with the unregister in onDestroy; without it the finished activity would stay on
        // the bus, keep receiving events and stay in memory.
        EventBus.getDefault().register(this);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        text_login = (TextView) findViewById(R.id.text_login);
        text_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_login:
                Dialog dialog = DialogUIUtils.showLoading(this, "登录中...", true, true, false, true).show();
                // Both values are trimmed, so " bob " goes out as "bob"; blank fields are not
                // checked here and are sent as empty strings.
                UrlRequestUtil.setLogin(this, edit_name.getText().toString().trim(), edit_pwd.getText().toString().trim(), dialog);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        // The object is cast without a check, so a ModelEvent carrying anything but a ModelBean
        // throws ClassCastException.
        ModelBean modelBean = (ModelBean) event.getObject();
        if (modelBean.code > 0) {
            startActivity(new Intent(this, MainActivity.class));
            // finish drops this screen so Back from MainActivity does not return to the login
            // form.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
