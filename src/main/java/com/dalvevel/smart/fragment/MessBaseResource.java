/*
 * Shows a vertical list for the category given by the "Type" argument and opens a tapped entry's
 * detail_url in NewDetailActivity. onStart sends that category through UrlRequestUtil.setMoney
 * behind a loading dialog, with no token check. A MoneyEvent whose category_id equals the same
 * number as text rebuilds the adapter, and its reply is stored in moneyData for click lookups.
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

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.adapter.MessBaseMoneyAdapter;
import com.dalvevel.smart.event.MoneyEvent;
import com.dalvevel.smart.model.MoneyData;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseResource extends Fragment implements MessBaseMoneyAdapter.OnItemClickListener {
    private Context context;
    private RecyclerView review;
    private MoneyData moneyData;
    private MessBaseMoneyAdapter myAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the layout manager, adapter, loading dialog and detail Intent built later.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mess_base_money, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // onCreateView may run again for this instance, and EventBus throws on a second register
        // of the same subscriber.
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
        // Arguments must be set before the fragment starts. A missing "Type" key falls back to 0,
        // so both the request and the event filter then use "0".
        requestData(getArguments().getInt("Type", 0));
    }

    @Subscribe
    public void onEventMainThread(MoneyEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(getArguments().getInt("Type", 0) + "").equals(event.getCategory_id())) {
            return;
        }
        // Reached only on a category match. For example, with Type 3 only a category_id of "3"
        // gets here, and a reply for "4" stops at the return above.
        MoneyData moneyData = (MoneyData) event.getObject();
        // Unlike the other lists here, a reply with code zero or below is dropped with no toast,
        // and the old list stays.
        if (moneyData.code > 0) {
            if (moneyData.data != null) {
                this.moneyData = moneyData;
                myAdapter = new MessBaseMoneyAdapter(context, moneyData.data);
                review.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        }
    }

    private void requestData(int type) {
        Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
        UrlRequestUtil.setMoney(context, type + "", dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra("URL", moneyData.data.get(position).detail_url);
        startActivity(intent);
    }
}
