/*
 * Home screen with a looping banner pager and dot indicator, a four-column grid of shortcuts to
 * other screens, and a news block. The grid is built at view creation from context alone, so it
 * never waits on the network. onStart asks UrlRequestUtil.setIndex for the index data behind a
 * loading dialog when a non-empty TOKEN value is cached. The IndexEvent subscriber stores every
 * reply in indexData and fills the banner and news views from it. The news-row click later reads
 * the first list entry's list_url from that same field.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessManagerActivity;
import com.dalvevel.smart.activity.MessAssessTrainVideoActivity;
import com.dalvevel.smart.activity.MessBaseHelpActivity;
import com.dalvevel.smart.activity.MessBaseManagerActivity;
import com.dalvevel.smart.activity.MessBaseResourceActivity;
import com.dalvevel.smart.activity.MessBaseSoftActivity;
import com.dalvevel.smart.activity.MessIntegralActivity;
import com.dalvevel.smart.activity.MessSpecialActivity;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.adapter.MessGridAdapter;
import com.dalvevel.smart.adapter.PicAdapter;
import com.dalvevel.smart.event.IndexEvent;
import com.dalvevel.smart.model.IndexData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessFragment extends Fragment implements MessGridAdapter.OnMyItemClickListener, View.OnClickListener {
    /**
     * Cache key of the login token; a missing or empty value means the index is never requested.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    /**
     * The last received index reply, null until the first IndexEvent and replaced by each later
     * one, failed ones included.
     */
    private IndexData indexData;
    private TextView text_title;
    private RecyclerView recyview;
    private RelativeLayout relative_more;
    private TextView text_name1, text_name2, text_name3;
    private ImageView pic1, pic2;
    private CircleIndicator indicator;
    private LoopViewPager mLooperViewPager;
    private LinearLayout linear_next_new;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_messs, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // onCreateView can run again for this instance, and EventBus throws on registering the
        // same subscriber twice. The registration is undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        text_title = view.findViewById(R.id.text_title);
        recyview = view.findViewById(R.id.recyview);
        relative_more = view.findViewById(R.id.relative_more);
        text_name1 = view.findViewById(R.id.text_name1);
        text_name2 = view.findViewById(R.id.text_name2);
        text_name3 = view.findViewById(R.id.text_name3);
        pic1 = view.findViewById(R.id.pic1);
        pic2 = view.findViewById(R.id.pic2);
        linear_next_new = view.findViewById(R.id.linear_next_new);
        mLooperViewPager = (LoopViewPager) view.findViewById(R.id.viewpager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        // With four columns, positions 0 to 3 sit in the first row and 4 to 7 in the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyview.setLayoutManager(gridLayoutManager);
        text_title.setText("首页");
        relative_more.setOnClickListener(this);
        linear_next_new.setOnClickListener(this);
        // Sets the grid adapter right away, so the shortcuts work before any reply arrives.
        initData();
    }

    private void initData() {
        MessGridAdapter messGridAdapter = new MessGridAdapter(context);
        recyview.setAdapter(messGridAdapter);
        // The adapter reports each tap back to setOnMyItemClick with the tapped position.
        messGridAdapter.setOnMyItemClickListener(this);
    }


    @Override
    public void setOnMyItemClick(View view, int position) {
        // The position picks the target screen, and any position outside 0 to 7 starts nothing.
        // Position 0 opens the same screen, with the same "New" extra, as the more button in
        // onClick.
        switch (position) {
            case 0:
                Intent new_intent = new Intent(context, MessBaseHelpActivity.class);
                new_intent.putExtra("New", "homeNew");
                startActivity(new_intent);
                break;
            case 1:
                Intent help_intent = new Intent(context, MessBaseSoftActivity.class);
                startActivity(help_intent);
                break;
            case 2:
                Intent video_intent = new Intent(context, MessAssessTrainVideoActivity.class);
                startActivity(video_intent);
                break;
            case 3:
                Intent spe_intent = new Intent(context, MessSpecialActivity.class);
                startActivity(spe_intent);
                break;
            case 4:
                Intent base_intent = new Intent(context, MessBaseResourceActivity.class);
                startActivity(base_intent);
                break;
            case 5:
                Intent base_manager_intent = new Intent(context, MessBaseManagerActivity.class);
                startActivity(base_manager_intent);
                break;
            case 6:
                Intent safe_manager_intent = new Intent(context, MessAssessManagerActivity.class);
                startActivity(safe_manager_intent);
                break;
            case 7:
                Intent Integral_manager_intent = new Intent(context, MessIntegralActivity.class);
                startActivity(Integral_manager_intent);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Only the two views given this listener in initView reach here, and any other id falls
        // through the switch doing nothing.
        switch (view.getId()) {
            case R.id.relative_more:
                Intent help_intent = new Intent(context, MessBaseHelpActivity.class);
                help_intent.putExtra("New", "homeNew");
                startActivity(help_intent);
                break;
            case R.id.linear_next_new:
                // Every link down to the news list must be non-null and the list non-empty, which
                // covers taps made before the index reply arrives. Only the first list entry's
                // list_url is opened.
                if (indexData != null && indexData.data != null && indexData.data.news != null && indexData.data.news.list != null && !indexData.data.news.list.isEmpty()) {
                    Intent list_new_intent = new Intent(context, NewDetailActivity.class);
                    list_new_intent.putExtra("URL", indexData.data.news.list.get(0).list_url);
                    startActivity(list_new_intent);
                }
                break;
        }
    }


    /**
     * No threadMode is set, so this runs on the posting thread. Each section is skipped on its own
     * when its part of the reply is null (the news list also when it is empty).
     */
    @Subscribe
    public void onEventMainThread(IndexEvent event) {
        // Stored before the code check, so a failed reply also replaces indexData. A later
        // news-row tap then reads from that failed reply and does nothing if its data is null.
        indexData = (IndexData) event.getObject();
        // A positive code is success. Otherwise the reply's msg is toasted and the views keep
        // whatever they showed before.
        if (indexData.code > 0) {
            if (indexData.data != null) {
                if (indexData.data.banners != null) {
                    mLooperViewPager.setAdapter(new PicAdapter(context, indexData.data.banners));
                    // The indicator is bound only after the pager has its adapter and looping set,
                    // so it attaches to a pager that already holds the banner pages.
                    mLooperViewPager.setLooperPic(true);
                    indicator.setViewPager(mLooperViewPager);
                }
                if (indexData.data.news != null) {
                    // The news header uses smallPic, topTitle and addtime from the news object
                    // itself, apart from its list.
                    Glide.with(context).load(indexData.data.news.smallPic).into(pic1);
                    text_name1.setText(indexData.data.news.topTitle);
                    text_name2.setText(indexData.data.news.addtime);
                    if (indexData.data.news.list != null && !indexData.data.news.list.isEmpty()) {
                        // pic2 and text_name3 show the first list entry only, the same entry whose
                        // list_url the news-row tap opens.
                        Glide.with(context).load(indexData.data.news.list.get(0).list_image).into(pic2);
                        text_name3.setText(indexData.data.news.list.get(0).list_title);
                    }
                }
            }
        } else {
            Toast.makeText(context, indexData.msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the home screen fetches the index again and
        // refreshes the banner and news.
        requestData();
    }

    private void requestData() {
        // TextUtils.isEmpty treats null and "" alike, so either one skips the request and shows
        // the not-logged-in toast.
        if (!TextUtils.isEmpty(CacheUtils.getString(context, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setIndex(context, dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
