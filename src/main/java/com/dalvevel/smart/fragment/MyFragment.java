/*
 * Builds the account page: a title, the cached avatar and name, and six rows that open other
 * screens or log out. Every row shares one click listener, and onClick picks the action by view
 * id. The profile header and the logout request depend only on whether a token is cached. The
 * header is read once, when the view is created, so it changes only when the view is rebuilt.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.LoginSetPhoneActivity;
import com.dalvevel.smart.activity.MessCollectActivity;
import com.dalvevel.smart.activity.MessIntegralActivity;
import com.dalvevel.smart.activity.PersonalMsg;
import com.dalvevel.smart.activity.UpdatePwdActivity;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Captured in onCreate and used for intents, toasts, Glide and cache reads.
     */
    private Context context;
    private TextView text_title;
    private RelativeLayout relative_exit;
    private RelativeLayout relative_jifen;
    private RelativeLayout relative_shoucang;
    private RelativeLayout relative_personalmsg;
    private ImageView img_head;
    private TextView text_name;
    private RelativeLayout relative_about_me;
    private RelativeLayout relative_update_pwd;
    //token
    private static final String TOKEN = "TOKEN";
    /**
     * Cache keys are read exactly as written, so only values stored under these same strings are
     * found.
     */
    private static final String USER_IMG = "USER_IMG";
    private static final String USRER_NAME = "USRER_NAME";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.frag_my, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        text_title = (TextView) view.findViewById(R.id.text_title);
        relative_exit = (RelativeLayout) view.findViewById(R.id.relative_exit);//退出登录
        relative_jifen = (RelativeLayout) view.findViewById(R.id.relative_jifen);//我的积分
        relative_shoucang = (RelativeLayout) view.findViewById(R.id.relative_shoucang);//我的收藏
        relative_personalmsg = (RelativeLayout) view.findViewById(R.id.relative_personalmsg);//个人信息
        img_head = (ImageView) view.findViewById(R.id.img_head);//头像
        text_name = (TextView) view.findViewById(R.id.text_name);//用户名字
        relative_about_me = (RelativeLayout) view.findViewById(R.id.relative_about_me);//关于我们
        relative_update_pwd = (RelativeLayout) view.findViewById(R.id.relative_update_pwd);//修改密码
        // The header title is set in code and replaces whatever text the layout gives it.
        text_title.setText("我的");

        // All six rows route to onClick below. A row added to the layout also needs a listener
        // here and a case in the switch.
        relative_exit.setOnClickListener(this);
        relative_jifen.setOnClickListener(this);
        relative_shoucang.setOnClickListener(this);
        relative_personalmsg.setOnClickListener(this);
        relative_about_me.setOnClickListener(this);
        relative_update_pwd.setOnClickListener(this);

        //判断token是否存在，即是否登录，没有登录不可调用接口获取数据
        if(!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))){
            // Glide loads whatever address string is cached under USER_IMG into the round header
            // image view.
            Glide.with(context).load(CacheUtils.getString(context, USER_IMG, null)).into(img_head);
            text_name.setText(CacheUtils.getString(context, USRER_NAME,null));
        }
    }
    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.relative_exit:
                setExit();
                break;
            case R.id.relative_jifen:
                startActivity(new Intent(context, MessIntegralActivity.class));
                break;
            case R.id.relative_shoucang:
                startActivity(new Intent(context, MessCollectActivity.class));
                break;
            case R.id.relative_personalmsg:
                startActivity(new Intent(context, PersonalMsg.class));
                break;
            case R.id.relative_about_me:
                //关于我们,转到登录页面
                startActivity(new Intent(context, LoginSetPhoneActivity.class));
                break;
            case R.id.relative_update_pwd:
                // The password screen receives the extra under the key "EditPwd", with that same
                // text as its value.
                Intent intent = new Intent(context, UpdatePwdActivity.class);
                intent.putExtra("EditPwd","EditPwd");
                startActivity(intent);
                break;
        }

    }
    /**
     * 退出登录
     */
    private void setExit() {
        //判断token是否存在，即是否登录，没有登录不可调用接口获取数据
        if(!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))){
            // The loading dialog is shown first and then handed to the request call together with
            // the context.
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setExit(context,dialog);
        }else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
}
