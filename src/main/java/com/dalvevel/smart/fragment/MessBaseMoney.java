/*
 * Shows a money list for the category named by the "Type" argument. onStart always requests it,
 * with no login check. The MoneyEvent handler keeps only replies whose category matches the
 * argument and replaces the adapter with them. Tapping an entry opens NewDetailActivity at that
 * entry's detail_url.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalvevel.smart.adapter.MessBaseMoneyAdapter;
import com.dalvevel.smart.event.MoneyEvent;
import com.dalvevel.smart.model.MoneyData;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessBaseMoney extends Fragment implements MessBaseMoneyAdapter.OnItemClickListener {
    /**
     * Set in onCreate for the adapter, the dialog, the toasts and the intent.
     */
    private Context context;
    private RecyclerView review;
    private MessBaseMoneyAdapter myAdapter;
    /**
     * The last successful reply with non-null data; the click handler indexes its data list.
     */
    private MoneyData moneyData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mess_base_money,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A recreated view runs initView again, and greenrobot EventBus throws if the same object
        // is registered twice.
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
        // An arguments Bundle is required; without a "Type" key the value is 0 and category "0" is
        // requested.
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
        MoneyData moneyData = (MoneyData) event.getObject();
        // The server's msg is toasted only when the code is 0 or below.
        if (moneyData.code > 0) {
            if (moneyData.data != null) {
                this.moneyData = moneyData;
                myAdapter = new MessBaseMoneyAdapter(context, moneyData.data);
                // A new adapter goes in for each accepted reply, and the click listener is
                // attached to it again.
                review.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, moneyData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(int type) {
        // Unlike the token-guarded variants, this always shows the loading dialog and sends the
        // request.
        Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
        UrlRequestUtil.setMoney(context, "" + type, dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        // position indexes moneyData.data, which is only replaced together with the adapter that
        // reports the tap.
        intent.putExtra("URL",moneyData.data.get(position).detail_url);
        startActivity(intent);
    }
}
