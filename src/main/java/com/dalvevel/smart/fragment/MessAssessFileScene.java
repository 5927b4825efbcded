/*
 * Shows the file list of type "1" and reloads it after a photo is deleted. onStart, and each
 * successful DeletePhotoEvent, sends a setFileList request for "1" when a login token is cached.
 * Only FileListEvent posts of type "1" replace the adapter. The fragment stays registered on the
 * default EventBus from view creation until onDestroy.
 */
package com.dalvevel.smart.fragment;

import android.app.Dialog;
import android.content.Context;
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
import com.dalvevel.smart.adapter.MessAssessFileAdapter;
import com.dalvevel.smart.event.DeletePhotoEvent;
import com.dalvevel.smart.model.FileListData;
import com.dalvevel.smart.model.FileListEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessAssessFileScene extends Fragment {
    /**
     * Set in onCreate; used for the adapter, the loading dialog and the toasts.
     */
    private Context context;
    private RecyclerView recyview;
    private static final String TOKEN = "TOKEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the same layout as the type "0" file list; only recyview is looked up in it.
        View view = inflater.inflate(R.layout.activity_mess_assess_file_day, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // initView can run again when the view is recreated, and greenrobot EventBus throws if the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyview = view.findViewById(R.id.recyview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
    }

    @Subscribe
    public void onEventMainThread(FileListEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!"1".equals(event.getType())) {
            return;
        }
        // A code of 0 or less, or a null list, keeps the current adapter with no message.
        FileListData fileListData = (FileListData) event.getObject();
        if (fileListData.code > 0) {
            if (fileListData.data != null) {
                // A new adapter is made for every accepted reply, holding the whole FileListData.
                MessAssessFileAdapter messAssessFileAdapter = new MessAssessFileAdapter(context, fileListData);
                recyview.setAdapter(messAssessFileAdapter);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(DeletePhotoEvent event) {
        // Every DeletePhotoEvent gets here, whatever list the deleted photo was in; the cast
        // assumes a ModelBean.
        ModelBean modelBean = (ModelBean) event.getObject();
        // On success the msg is shown and the list is fetched again; on failure only the msg is
        // shown.
        if (modelBean.code > 0) {
            Toast.makeText(context, modelBean.msg, Toast.LENGTH_SHORT).show();
            setRequestData();
        } else {
            Toast.makeText(context, modelBean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to visibility fetches the list again.
        setRequestData();
    }

    private void setRequestData() {
        // A missing or empty token means a toast only, with no dialog and no request.
        String token = CacheUtils.getString(context, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // "1" is the same value the FileListEvent handler checks; the two must be changed
            // together.
            UrlRequestUtil.setFileList(context, "1", dialog);
        } else {
            Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription begun in initView.
        EventBus.getDefault().unregister(this);
    }
}
