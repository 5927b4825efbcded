/*
 * Shows a vertical list fetched with request type 1 and opens a tapped entry's detail_url in
 * NewDetailActivity. onStart calls UrlRequestUtil.setOpen with "1" behind a loading dialog, but
 * only when a non-empty TOKEN value is cached. The list fills when an OpenEvent of type "1"
 * arrives on the EventBus. A successful event rebuilds the adapter and keeps the reply in
 * openData, which clicks index into.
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
import com.dalvevel.smart.adapter.MessFragPartyAdapter;
import com.dalvevel.smart.event.OpenEvent;
import com.dalvevel.smart.model.OpenData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseParty extends Fragment implements MessFragPartyAdapter.OnItemClickListener {

    /**
     * Cache key of the login token; a missing or empty value blocks the request.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    private RecyclerView review;
    private OpenData openData;
    private MessFragPartyAdapter myAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mess_party, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // onCreateView can run again for the same instance when its view is rebuilt, and EventBus
        // throws when one subscriber registers twice. The registration then lasts until onDestroy,
        // not just for the view's life.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        review = view.findViewById(R.id.review);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        review.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen fetches again, and a matching reply
        // replaces the whole adapter.
        requestData(1);
    }

    @Subscribe
    public void onEventMainThread(OpenEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!"1".equals(event.getType())) {
            return;
        }
        OpenData openData = (OpenData) event.getObject();
        // A positive code is success, and anything else toasts the reply's msg. A success with
        // null data leaves the current list unchanged.
        if (openData.code > 0) {
            if (openData.data != null) {
                this.openData = openData;
                myAdapter = new MessFragPartyAdapter(context, openData.data);
                review.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, openData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(int type) {
        // TextUtils.isEmpty is true for both null and "", so either one ends in the not-logged-in
        // toast.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // type + "" turns 1 into "1", the exact string the subscriber compares getType()
            // against.
            UrlRequestUtil.setOpen(context, type + "", dialog);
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
        intent.putExtra("URL", openData.data.get(position).detail_url);
        startActivity(intent);
    }
}
