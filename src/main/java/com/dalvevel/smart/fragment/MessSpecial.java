/*
 * Shows one category's special items in a two-column grid, fetched from the server once the user
 * is logged in. Each time the fragment starts, the category number from its arguments goes out as
 * a request through UrlRequestUtil, and the reply comes back as a MessSpecialEvent on EventBus.
 * The handler keeps only replies whose category id matches, then stores the data and builds an
 * adapter from it. Item clicks read that stored data to open the detail screen, so the click path
 * depends on a reply having been accepted first.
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
import com.dalvevel.smart.adapter.MessSpecialAdapter;
import com.dalvevel.smart.model.MessSpecialData;
import com.dalvevel.smart.model.MessSpecialEvent;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessSpecial extends Fragment implements MessSpecialAdapter.OnItemClickListener{
    /**
     * Taken in onCreate, before any view exists, and then used for the grid, toasts, the adapter
     * and intents.
     */
    private Context context;
    //token
    private static final String TOKEN = "TOKEN";
    private RecyclerView recyview;
    private MessSpecialAdapter myAdapter;
    /**
     * Last accepted reply. It stays null until a reply with a positive code and non-null data
     * arrives, and the click handler indexes into its list.
     */
    private MessSpecialData messSpecialData;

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
        View view = inflater.inflate(R.layout.frag_mess_special, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyview = (RecyclerView) view.findViewById(R.id.recyview);
        //网格布局管理器,列为2
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyview.setLayoutManager(gridLayoutManager);
    }

    /**
     * EventBus事件处理
     * @param obj
     */
    @Subscribe
    public void onEventMainThread(MessSpecialEvent obj) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(getArguments().getInt("Number",0) + "").equals(obj.getCategory_id())) {
            return;
        }
        // The payload is cast to MessSpecialData, so a MessSpecialEvent carrying another type
        // fails here. It goes to the field, which item clicks read, only together with the adapter
        // built from it.
        MessSpecialData messSpecialData = (MessSpecialData) obj.getObject();
        // Any positive code counts as success. A positive code with null data keeps the previous
        // list and field as they were, while zero or a negative code shows the server message.
        if (messSpecialData.code > 0){
            if (messSpecialData.data != null) {
                this.messSpecialData = messSpecialData;
                // A new adapter is built for each accepted reply, replacing the whole list rather
                // than appending to it.
                myAdapter = new MessSpecialAdapter(context, messSpecialData.data);
                recyview.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(this);
            }
        }else {
            Toast.makeText(context, messSpecialData.msg, Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, so the list is fetched again
        // each time. The key here is "Number", and a missing argument gives 0.
        int type = getArguments().getInt("Number",0);
        requestData(type);
    }

    /**
     * 请求网络
     * @param type
     */
    private void requestData(int type) {
        //判断token是否存在，即是否登录，没有登录不可调用接口获取数据
        if(!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))){
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The category goes out as text, so argument 3 is sent as "3", and the handler
            // compares the reply's category id against that same string.
            UrlRequestUtil.setMessSpecial(context,type+"", dialog);
        }else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so replies stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        // The position indexes the list the shown adapter was built from. The detail screen also
        // gets type "edu", the item id and its collected flag.
        intent.putExtra("URL",messSpecialData.data.get(position).detail_url);
        intent.putExtra("type","edu");
        intent.putExtra("newsId",messSpecialData.data.get(position).edu_id);
        intent.putExtra("isCollected",messSpecialData.data.get(position).is_collected);
        startActivity(intent);
    }
}
