/*
 * Shows one law category's policy entries as a vertical list and opens an entry's page when it is
 * tapped. Each start reads the category from the "Type" argument and requests it through
 * UrlRequestUtil, but only when a token is cached. The reply arrives as a PolicyEvent on EventBus
 * and is kept only when its law category id matches. The accepted data is stored in a field, and
 * the click handler reads that field to find the tapped entry's url.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.adapter.PolicyAdapter;
import com.dalvevel.smart.event.PolicyEvent;
import com.dalvevel.smart.model.PolicyData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 政策
 */
public class PolicyFragment extends Fragment implements PolicyAdapter.OnItemClickListener {
    /**
     * Captured in onCreate and used for the list, toasts and the adapter.
     */
    private Context context;
    private RecyclerView recyview;
    //token
    private static final String TOKEN = "TOKEN";
    /**
     * Null until a reply with code 200 and non-null data arrives, and item clicks read from it.
     */
    private PolicyData policyData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the publicity list, which must contain a RecyclerView with the
        // id recyview.
        View view = inflater.inflate(R.layout.frag_mess_regist, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Guarded because the view can be rebuilt while this instance stays registered, and a
        // second registration throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyview = (RecyclerView) view.findViewById(R.id.recyview);
        //线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(layoutManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key here is "Type", and a missing argument gives 0, so the request then goes out for
        // category "0".
        int type = getArguments().getInt("Type",0);
        requestData(type);
    }

    /**
     * EventBus事件处理
     * @param obj
     */
    @Subscribe
    public void onEventMainThread(PolicyEvent obj) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(getArguments().getInt("Type",0) + "").equals(obj.getLaw_category_id())) {
            return;
        }
        PolicyData policyData = (PolicyData) obj.getObject();
        // Only exactly 200 counts as success here, so for example 201 shows the message as an
        // error. A 200 reply with null data changes nothing.
        if (policyData.code == 200){
            if (policyData.data != null) {
                this.policyData = policyData;
                // Each accepted reply replaces the whole list with a fresh adapter.
                PolicyAdapter myAdapter = new PolicyAdapter(context, policyData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        }else {
            Toast.makeText(context, policyData.msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 请求网络
     * @param type
     */
    private void requestData(int type) {
        //判断token是否存在，即是否登录，没有登录不可调用接口获取数据
        if(!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The category is sent as text, for example 2 as "2", and the handler compares the
            // reply against that same form.
            UrlRequestUtil.getPolicyData(context, type + "", dialog);
        }else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so replies stop reaching this instance after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        // Uses the host activity as the intent's context.
        Intent intent = new Intent(getActivity(), NewDetailActivity.class);
        // The position indexes the list the shown adapter was built from, and only the url is
        // passed on.
        intent.putExtra("URL",policyData.data.get(position).url);
        startActivity(intent);
    }
}
