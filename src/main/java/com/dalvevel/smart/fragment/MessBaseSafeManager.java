/*
 * Shows a vertical list chosen by two arguments, the area "Id" string and the numeric "TypeId",
 * and opens a tapped entry's detail_url in NewDetailActivity. onStart passes both to
 * UrlRequestUtil.setMessBaseSafeManager behind a loading dialog when a non-empty TOKEN value is
 * cached; otherwise it shows a not-logged-in toast. A MessBaseSafeManagerEvent is taken only when
 * both its area_id and its category_id match those arguments. A successful one rebuilds the
 * adapter and is kept in messBaseSafeManagerData for click lookups.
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
import com.dalvevel.smart.adapter.MessBaseSafeManagerAdapter;
import com.dalvevel.smart.event.MessBaseSafeManagerEvent;
import com.dalvevel.smart.model.MessBaseSafeManagerData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseSafeManager extends Fragment implements MessBaseSafeManagerAdapter.OnItemClickListener {
    /**
     * Cache key of the login token, checked before each request.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    private RecyclerView recyview;
    private MessBaseSafeManagerData messBaseSafeManagerData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mess_base_safe_manager, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Rebuilding the view calls initView again, and EventBus throws if the same subscriber
        // registers twice; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyview = view.findViewById(R.id.recyview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // getArguments() must be non-null here. An absent "Id" is passed on as null, and a missing
        // "TypeId" becomes "0".
        requestData(bundle.getString("Id"), bundle.getInt("TypeId", 0) + "");
    }

    @Subscribe
    public void onEventMainThread(MessBaseSafeManagerEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(TextUtils.equals(getArguments().getString("Id"), event.getArea_id()) && (getArguments().getInt("TypeId", 0) + "").equals(event.getCategory_id()))) {
            return;
        }
        // Reached only when both values match. TextUtils.equals counts two nulls as equal, so a
        // fragment with no "Id" accepts a reply whose area_id is null. For example, Id "12" with
        // TypeId 5 accepts only area "12" with category "5".
        MessBaseSafeManagerData messBaseSafeManagerData = (MessBaseSafeManagerData) event.getObject();
        // A code above zero is success. Otherwise the reply's msg is toasted and the shown list is
        // left unchanged.
        if (messBaseSafeManagerData.code > 0) {
            if (messBaseSafeManagerData.data != null) {
                this.messBaseSafeManagerData = messBaseSafeManagerData;
                MessBaseSafeManagerAdapter messBaseSafeManagerAdapter = new MessBaseSafeManagerAdapter(context, messBaseSafeManagerData.data);
                recyview.setAdapter(messBaseSafeManagerAdapter);
                messBaseSafeManagerAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, messBaseSafeManagerData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(String id, String typeid) {
        // Both null and "" count as not logged in, so no request and no loading dialog follow.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setMessBaseSafeManager(context, id, typeid, dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        // position indexes the data of the reply the shown adapter was built from.
        intent.putExtra("URL", messBaseSafeManagerData.data.get(position).detail_url);
        startActivity(intent);
    }
}
