/*
 * Mirrors MessBaseParty but requests type 2. onStart calls UrlRequestUtil.setOpen with "2" behind
 * a loading dialog, with no token check, and the OpenEvent subscriber keeps only type "2" replies.
 * A successful reply is stored in openData and rebuilt into a MessFragPartyAdapter on the shared
 * frag_mess_party layout. A tap opens the entry's detail_url in NewDetailActivity.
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
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseViallage extends Fragment implements MessFragPartyAdapter.OnItemClickListener {

    private Context context;
    private RecyclerView review;
    private OpenData openData;
    private MessFragPartyAdapter myAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the layout manager, adapter, dialog, toast and Intent built later.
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
        // onCreateView can run more than once per instance, and a second EventBus register of the
        // same object throws. The subscription ends only in onDestroy.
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
        // Fetches on every start, so each return to the screen replaces the list with a fresh
        // reply.
        requestData(2);
    }

    /**
     * Every OpenEvent is delivered here, including replies to MessBaseParty's type "1" request,
     * but only replies to type "2" are taken. Runs on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(OpenEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!"2".equals(event.getType())) {
            return;
        }
        OpenData openData = (OpenData) event.getObject();
        // A positive code means success, and a success with null data keeps the old list. Any
        // other code toasts msg.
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
        Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
        // 2 + "" gives "2", the exact string the subscriber filters on.
        UrlRequestUtil.setOpen(context, type + "", dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        // position indexes openData.data, the list the shown adapter was built from.
        intent.putExtra("URL", openData.data.get(position).detail_url);
        startActivity(intent);
    }
}
