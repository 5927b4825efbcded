/*
 * Shows one category's publicity items in a two-column grid and opens an item's page when it is
 * tapped. On each start the "Type" argument is sent as the category through UrlRequestUtil,
 * provided a token is cached. The PublicityEvent reply is accepted only when its category id
 * matches that number. The accepted data is stored for the click handler, which reads detail_url
 * from it, so clicks depend on an earlier accepted reply.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.adapter.PublicityAdapter;
import com.dalvevel.smart.event.PublicityEvent;
import com.dalvevel.smart.model.PublicityData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 宣传动员
 */
public class PublicityFragment extends Fragment implements PublicityAdapter.OnItemClickListener{
    /**
     * Captured in onCreate and used for toasts, the adapter and the token lookup.
     */
    private Context context;
    private RecyclerView recyview;
    /**
     * Null until a reply with a positive code and non-null data is accepted, and the click handler
     * reads from it.
     */
    private PublicityData publicityData;
    //token
    private static final String TOKEN = "TOKEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares its layout with the policy list and is inflated without a parent.
        View view = inflater.inflate(R.layout.frag_mess_regist, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // Guarded because the view can be recreated while this instance stays registered, and a
        // second registration throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyview = (RecyclerView) view.findViewById(R.id.recyview);
        //网格布局管理器,列为2
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyview.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A missing "Type" argument gives 0, so category "0" is requested.
        int type = getArguments().getInt("Type",0);
        requestData(type);
    }
    /**
     * EventBus事件处理
     * @param obj
     */
    @Subscribe
    public void onEventMainThread(PublicityEvent obj) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(getArguments().getInt("Type",0) + "").equals(obj.getCategory_id())) {
            return;
        }
        PublicityData publicityData = (PublicityData) obj.getObject();
        // Any positive code is success. Zero or negative shows the server message, and positive
        // with null data leaves the list unchanged.
        if (publicityData.code > 0){
            if (publicityData.data != null) {
                this.publicityData = publicityData;
                // A fresh adapter per accepted reply replaces the grid's whole content.
                PublicityAdapter myAdapter = new PublicityAdapter(context, publicityData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        }else {
            Toast.makeText(context, publicityData.msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 请求网络
     * @param type
     */
    private void requestData(final int type) {
        //判断token是否存在，即是否登录，没有登录不可调用接口获取数据
        if(!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The category goes out as text, for example 4 as "4", matching the form the handler
            // compares against.
            UrlRequestUtil.getPublicityData(context, type + "", dialog);
        }else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        // Uses the host activity as the intent's context.
        Intent intent = new Intent(getActivity(), NewDetailActivity.class);
        // The position indexes the list the shown adapter was built from, and only detail_url is
        // passed on.
        intent.putExtra("URL",publicityData.data.get(position).detail_url);
        startActivity(intent);
    }
}
