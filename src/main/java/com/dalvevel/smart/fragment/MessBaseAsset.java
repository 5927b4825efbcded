/*
 * Shows a money list for the category named by the "Type" argument. onStart requests that category
 * when a login token is cached. The MoneyEvent handler keeps only replies for that category and
 * builds a new adapter from them. Tapping an entry opens NewDetailActivity at the entry's
 * detail_url.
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
import com.dalvevel.smart.adapter.MessBaseMoneyAdapter;
import com.dalvevel.smart.event.MoneyEvent;
import com.dalvevel.smart.model.MoneyData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseAsset extends Fragment implements MessBaseMoneyAdapter.OnItemClickListener {
    /**
     * Set in onCreate and used for the adapter, the loading dialog, the toasts and the intent.
     */
    private Context context;
    private RecyclerView review;
    /**
     * Replaced on every successful reply, never updated in place.
     */
    private MessBaseMoneyAdapter myAdapter;
    /**
     * The last successful reply with non-null data, stored in the same step as myAdapter.
     */
    private MoneyData moneyData;
    private static final String TOKEN = "TOKEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mess_base_money, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Guarded because a recreated view runs initView again, and greenrobot EventBus throws on
        // a repeat registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        review = view.findViewById(R.id.review);
        //*******设置RecyclerView的显示方式：线性，列表
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        review.setLayoutManager(manager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs an arguments Bundle; a missing "Type" key gives 0, so category "0" is requested.
        Bundle bundle = getArguments();
        int type = bundle.getInt("Type", 0);
        requestData(type);
    }

    @Subscribe
    public void onEventMainThread(MoneyEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!("" + getArguments().getInt("Type", 0)).equals(event.getCategory_id())) {
            return;
        }
        // The cast assumes MoneyEvent objects are MoneyData.
        MoneyData moneyData = (MoneyData) event.getObject();
        // A failure toasts the server's msg; success with a null list changes nothing.
        if (moneyData.code > 0) {
            if (moneyData.data != null) {
                this.moneyData = moneyData;
                myAdapter = new MessBaseMoneyAdapter(context, moneyData.data);
                review.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, moneyData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(int type) {
        String token = CacheUtils.getString(context, TOKEN, null);
        // A missing or empty token means a toast only, with no dialog and no request.
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The category is sent as a decimal string, the same form the event filter compares
            // against.
            UrlRequestUtil.setMoney(context, "" + type, dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        // Position indexes into moneyData.data, which is only replaced together with the adapter,
        // so it is the list the shown adapter was built from.
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra("URL", moneyData.data.get(position).detail_url);
        startActivity(intent);
    }
}
