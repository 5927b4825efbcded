/*
 * Shows a notice list and a hideable filter list, both filled from SmartNewEvent posts on the
 * default EventBus, which the fragment joins while building its view. onStart sends a request with
 * an empty address, but only when a login token is cached. Tapping a notice opens
 * NewDetailActivity with that notice's url. The img_add button shows or hides the filter panel.
 * Picking a filter entry sends the request again with that entry's id and hides the panel.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.adapter.MessHelpAdapter;
import com.dalvevel.smart.adapter.SmartNewAddressAdapter;
import com.dalvevel.smart.event.SmartNewEvent;
import com.dalvevel.smart.model.SmartNewData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactFragment extends Fragment implements MessHelpAdapter.OnItemClickListener, View.OnClickListener, SmartNewAddressAdapter.OnItemClickListener {
    /**
     * Taken in onCreate and used for the adapters, the loading dialog, the toasts and the intents,
     * so it is set before any view work.
     */
    private Context context;
    private TextView text_title;
    private ImageView img_add;
    private RecyclerView recyview;
    private MessHelpAdapter messHelpAdapter;
    /**
     * The last response that had a non-null data list; setOnItemClick looks up the tapped notice
     * in it.
     */
    private SmartNewData smartNewData;
    /**
     * The last response that had a non-null type list, kept apart from smartNewData because one
     * response can refresh either list alone, and each click handler must index the list its own
     * adapter was built from.
     */
    private SmartNewData typeData;
    /**
     * True means the next tap on img_add will show linear_look; false means it will hide it.
     */
    private boolean isCheck = true;

    private LinearLayout linear_look;
    private RecyclerView recyview_look;
    /**
     * Preference key under which CacheUtils holds the login token.
     */
    private static final String TOKEN = "TOKEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_contact, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // initView runs on every onCreateView, so a recreated view would register a second time;
        // greenrobot EventBus throws on a repeat registration, and the guard avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        text_title = view.findViewById(R.id.text_title);
        recyview = view.findViewById(R.id.recyview);
        img_add = view.findViewById(R.id.img_add);
        recyview_look = view.findViewById(R.id.recyview_look);
        linear_look = view.findViewById(R.id.linear_look);
        text_title.setText("公告");
        // The shared title-bar icon is turned into the filter toggle: it is made visible, given
        // the filter drawable and routed to onClick.
        img_add.setVisibility(View.VISIBLE);
        img_add.setOnClickListener(this);
        img_add.setImageResource(R.drawable.filter_ic);
        initData();
    }

    private void initData() {
        // Each RecyclerView gets its own LinearLayoutManager, because a LayoutManager attached to
        // one RecyclerView cannot be attached to a second one.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);

        LinearLayoutManager managers = new LinearLayoutManager(context);
        managers.setOrientation(LinearLayoutManager.VERTICAL);
        recyview_look.setLayoutManager(managers);
    }

    @Subscribe
    public void onEventMainThread(SmartNewEvent event) {
        // The cast assumes every SmartNewEvent carries a SmartNewData; a code above 0 counts as
        // success, and anything else shows the server's msg.
        SmartNewData smartNewData = (SmartNewData) event.getObject();
        if (smartNewData.code > 0) {
            // Each list is replaced only when its part of the response is present, so a reply
            // carrying only type leaves the shown notices untouched.
            if (smartNewData.data != null) {
                this.smartNewData = smartNewData;
                // A new adapter is built on each reply rather than updating the old one, so the
                // click listener has to be attached again each time.
                messHelpAdapter = new MessHelpAdapter(context, smartNewData.data);
                recyview.setAdapter(messHelpAdapter);
                messHelpAdapter.setOnItemClickListener(this);
            }
            if (smartNewData.type != null) {
                this.typeData = smartNewData;
                SmartNewAddressAdapter smartNewAddressAdapter = new SmartNewAddressAdapter(context, smartNewData.type);
                recyview_look.setAdapter(smartNewAddressAdapter);
                smartNewAddressAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, smartNewData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so the list is reloaded with
        // an empty address, the same as having no filter chosen.
        setRequestData("");
    }

    /**
     * Public entry point also used by the filter click with an entry id; the "" + address
     * concatenation turns a null argument into the text "null".
     */
    public void setRequestData(String address) {
        String token = CacheUtils.getString(context, TOKEN, null);
        // With no cached token, or an empty one, only a toast appears: no dialog is shown and no
        // request is sent.
        if (!TextUtils.isEmpty(token)) {
            // The shown loading dialog is passed into the request call; this method never
            // dismisses it itself.
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setSmartNewNotic(context, "" + address, dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; once this runs, SmartNewEvent posts no longer
        // reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnItemClick(View view, int position) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        // position comes from MessHelpAdapter and indexes smartNewData.data, the list that adapter
        // was built from.
        intent.putExtra("URL", smartNewData.data.get(position).url);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only img_add is handled; a click on any other view falls through and does nothing.
        switch (view.getId()) {
            case R.id.img_add:
                // Starting from true, the first tap shows the panel and sets false, and the second
                // tap hides it and sets true again.
                if (isCheck) {
                    isCheck = false;
                    linear_look.setVisibility(View.VISIBLE);
                } else {
                    isCheck = true;
                    linear_look.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setOnAddressClickListener(View view, int position) {
        // Position indexes into typeData.type, the list the filter adapter was built from.
        setRequestData(typeData.type.get(position).id);
        linear_look.setVisibility(View.GONE);
    }
}
