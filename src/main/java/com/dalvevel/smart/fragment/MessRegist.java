/*
 * Shows a vertical list chosen by the numeric "Type" argument. Unlike the other lists here, it
 * opens a tapped entry in NewDetailActivity by its activity_id, not by a URL. onStart sends the
 * type to UrlRequestUtil.setMessRegist behind a loading dialog when a non-empty TOKEN value is
 * cached; otherwise it shows a not-logged-in toast. A MessRegistEvent with a matching type
 * rebuilds the adapter and is stored in messRegistData, which the click handler indexes.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalvevel.smart.adapter.MessRegistAdapter;
import com.dalvevel.smart.event.MessRegistEvent;
import com.dalvevel.smart.model.MessRegistData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessRegist extends Fragment implements MessRegistAdapter.OnItemClickListener {
    /**
     * Cache key of the login token, checked before each request.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    private RecyclerView recyview;
    private MessRegistData messRegistData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mess_regist, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            // initView runs on each onCreateView, and EventBus throws on a duplicate register; the
            // subscription ends only in onDestroy.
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
        // Needs arguments to be set. Without a "Type" key, both the request and the event filter
        // use 0, sent as "0".
        requestData(getArguments().getInt("Type", 0));
    }

    @Subscribe
    public void onEventMainThread(MessRegistEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(getArguments().getInt("Type", 0) + "").equals(event.getType())) {
            return;
        }
        // Reached only on a type match. For example, Type 2 becomes "2", so only a reply whose
        // getType() is "2" gets here.
        MessRegistData messRegistData = (MessRegistData) event.getObject();
        // A positive code is success, and a success with null data keeps the old list. A failure
        // toasts msg.
        if (messRegistData.code > 0) {
            if (messRegistData.data != null) {
                this.messRegistData = messRegistData;
                MessRegistAdapter messRegistAdapter = new MessRegistAdapter(context, messRegistData.data);
                recyview.setAdapter(messRegistAdapter);
                messRegistAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, messRegistData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(int type) {
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setMessRegist(context, type + "", dialog);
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
        // Passes a fixed "Regist" marker and the entry's activity_id; no "URL" extra is set,
        // unlike the other lists in this package.
        intent.putExtra("Regist", "Regist");
        intent.putExtra("RegistId", messRegistData.data.get(position).activity_id);
        startActivity(intent);
    }
}
