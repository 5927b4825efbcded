/*
 * Lets a signed-in user send two entered values in a password-update request, then handles the
 * reply that comes back on the event bus. Tapping text_login runs setLogin, which checks for a
 * cached token, shows a loading dialog and passes both trimmed inputs to UrlRequestUtil. The
 * result arrives later as a ModelEvent in onEventMainThread. That method shows the server message
 * and closes the screen when the code is positive.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class UpdatePwdActivity extends Activity implements View.OnClickListener {
    private EditText edit_name, edit_pwd;
    private TextView text_login;
    /**
     * Key under which CacheUtils keeps the login token. An absent or empty value here means the
     * user is treated as not signed in.
     */
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_update_pwd);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy. While registered, every posted ModelEvent
        // reaches onEventMainThread, not only the reply to this screen's request.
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
                setLogin();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        ModelBean modelBean= (ModelBean) event.getObject();
        // Any positive code counts as success, so both 1 and 200 close the screen. Zero or a
        // negative code leaves it open so the user can edit the fields and try again.
        if (modelBean.code>0){
            //修改成功
            Toast.makeText(this, modelBean.msg, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(this, modelBean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    //用户账号修改
    private void setLogin() {
        // Both inputs are trimmed, so leading and trailing spaces are never sent. Empty fields are
        // not checked and go out as empty strings.
        String phone = edit_name.getText().toString().trim();
        String code = edit_pwd.getText().toString().trim();
        // Without a non-empty cached token, no dialog opens and no request is sent. Only the
        // not-signed-in toast appears.
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(UpdatePwdActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setLoginUpdatePwd(UpdatePwdActivity.this, phone, code, dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
