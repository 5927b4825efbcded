/*
 * Shows the user's saved articles in a swipeable vertical list. Tapping a row's main view opens
 * the article, and its delete view removes the favourite. EventBus registration lasts from
 * onCreate to onDestroy and covers two subscribers: MyCollectEvent fills the list, and ModelEvent
 * shows a message. onStart reloads through setRequestData each time. A delete first removes the
 * row in the adapter and then sends delCollect with that row's collect_id.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessCollectAdapter;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.event.MyCollectEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.model.MyCollectData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;
import com.dalvevel.smart.view.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessCollectActivity extends Activity implements View.OnClickListener, MessCollectAdapter.OnItemClickListener {

    private static final String TOKEN = "TOKEN";
    private TextView text_title;
    private ImageView img_back;
    private RecyclerView recyview;
    private MyCollectData collectData;
    private MessCollectAdapter collectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("我的收藏");
        initData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(linearLayoutManager);
        // This listener is added once, before any adapter exists, and stays on the RecyclerView,
        // so it also covers every adapter the subscriber sets later.
        SwipeItemLayout.OnSwipeItemTouchListener onItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        recyview.addOnItemTouchListener(onItemTouchListener);
    }

    @Subscribe
    public void onEventMainThread(MyCollectEvent event) {
        // With code > 0 and non-null data, the data is stored before a new adapter is built,
        // because setOnItemClick indexes this.collectData. A code of zero or below shows msg, and
        // null data keeps the previous list.
        MyCollectData collectData = (MyCollectData) event.getObject();
        if (collectData.code > 0) {
            if (collectData.data != null){
                this.collectData = collectData;
                collectAdapter = new MessCollectAdapter(this, collectData.data);
                recyview.setAdapter(collectAdapter);
                collectAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(this, collectData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        // Shows msg from any ModelEvent received while registered, without checking its code.
        ModelBean modelBean = (ModelBean) event.getObject();
        Toast.makeText(this, modelBean.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the list is fetched again each time the screen returns,
        // with an empty string as the request argument.
        setRequestData("");
    }

    /**
     * Public; the string is passed on to getMyCollect. With no cached token (null or empty),
     * nothing is sent and a not-logged-in toast appears.
     */
    public void setRequestData(String str) {
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog loadDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.getMyCollect(this,str+"", loadDialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setOnItemClick(View view, int position) {
        // The clicked child's id picks the action: R.id.main opens the article, R.id.delete
        // removes the favourite, and any other id does nothing.
        if (view.getId() == R.id.main){
            Intent intent = new Intent(this, NewDetailActivity.class);
            intent.putExtra("URL",collectData.data.get(position).article_url);
            intent.putExtra("type","new");
            // collect_id is sent as newsId (a String, as NewDetailActivity reads it), with the row
            // marked collected so the icon removes this favourite.
            intent.putExtra("newsId",collectData.data.get(position).collect_id+"");
            intent.putExtra("isCollected",1);
            startActivity(intent);

        }else if (view.getId() == R.id.delete){
            // The row's id is read before the row is removed from the adapter, and only once an
            // adapter exists.
            if (collectAdapter != null){
                int collectId = collectData.data.get(position).collect_id;
                collectAdapter.delete(position);
                // The token is checked only after the row has left the adapter, so without one the
                // row disappears from the list and no delCollect request is made.
                if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
                    Dialog loadDialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                    // collectId + "" sends the id as decimal text, e.g. 42 becomes "42".
                    UrlRequestUtil.delCollect(this,collectId+"", loadDialog);

                } else {
                    Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
