/*
 * Shows one task list chosen by a type and a task_status read from the fragment's arguments.
 * onStart reads both values and requests that list when a login token is cached. The
 * MessAssessTaskListEvent handler accepts only replies matching both values and swaps in a new
 * adapter. Tapping a task opens MessAssessTaskAddActivity with the pair, the task id and its
 * delete flag.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessTaskAddActivity;
import com.dalvevel.smart.adapter.MessAssessTaskAdapter;
import com.dalvevel.smart.event.MessAssessTaskListEvent;
import com.dalvevel.smart.model.MessAssessTaskListData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessAssessTask extends Fragment implements MessAssessTaskAdapter.OnItemClickListener {
    private Context context;
    private RecyclerView recyview;
    private static final String TOKEN = "TOKEN";
    /**
     * Filled from the "type" argument in onStart (0 if absent); it picks the list to request,
     * filters incoming events and is passed on to the task screen.
     */
    private int type;
    /**
     * Filled from the "task_status" argument in onStart (0 if absent), and used the same three
     * ways as type.
     */
    private int task_status;
    /**
     * The last successful list with non-null data; the click handler looks up the tapped task in
     * it.
     */
    private MessAssessTaskListData messAssessTaskListData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mess_assess_task_frag, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registration is guarded because this runs on every onCreateView, and a second register
        // call on greenrobot EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyview = view.findViewById(R.id.recyview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
    }

    /**
     * Both values are compared as decimal strings: with type 2 and task_status 1, only an event
     * whose getType() is "2" and whose getTask_status() is "1" gets through. Before onStart runs,
     * both fields are still 0.
     */
    @Subscribe
    public void onEventMainThread(MessAssessTaskListEvent event) {
        // Another list's reply (e.g. to a request sent before a tab switch) is not for this one.
        if (!(("" + type).equals(event.getType()) && ("" + task_status).equals(event.getTask_status()))) {
            return;
        }
        // The cast assumes the event object is MessAssessTaskListData.
        MessAssessTaskListData messAssessTaskListData = (MessAssessTaskListData) event.getObject();
        // A failure toasts the msg; success with a null list leaves the current adapter as it is.
        if (messAssessTaskListData.code > 0) {
            if (messAssessTaskListData.data != null) {
                this.messAssessTaskListData = messAssessTaskListData;
                MessAssessTaskAdapter messAssessTaskAdapter = new MessAssessTaskAdapter(context, messAssessTaskListData.data);
                recyview.setAdapter(messAssessTaskAdapter);
                // The listener is attached to each new adapter so that taps reach
                // setOnClickListener.
                messAssessTaskAdapter.setOnItemClickListener(this);
            }
        } else {
            Toast.makeText(context, messAssessTaskListData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment must be created with an arguments Bundle, because getInt is called on it
        // directly.
        Bundle bundle = getArguments();
        // The values are read here, just before the request, so the request and the event filter
        // use the same pair.
        type = bundle.getInt("type", 0);
        task_status = bundle.getInt("task_status", 0);
        String token = CacheUtils.getString(context, TOKEN, null);
        // With no usable token, only a toast is shown and neither the dialog nor the request
        // happens.
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
            // The ints are sent as decimal strings, the same form the event handler compares
            // against.
            UrlRequestUtil.setMessAssessTaskList(context, "" + type, "" + task_status, dialog);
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

    @Override
    public void setOnClickListener(View view, int position) {
        Intent intent = new Intent(context, MessAssessTaskAddActivity.class);
        intent.putExtra("Task", "Task");
        intent.putExtra("TaskType", type);
        intent.putExtra("TaskStatus", task_status);
        // position indexes messAssessTaskListData.data, which is replaced only together with the
        // adapter that reports the tap.
        intent.putExtra("TaskId", messAssessTaskListData.data.get(position).task_id);
        intent.putExtra("isDelete",messAssessTaskListData.data.get(position).is_delete);
        startActivity(intent);
    }
}
