/*
 * Runs one screen that both creates a task and shows an existing one. onStart reads the intent
 * extras. When a "Task" extra is present, requestData sets which controls are visible from the
 * type, status and deletion flag, then asks the server for the task's details. Replies come back
 * on the EventBus (registered in initView, unregistered in onDestroy) and either fill the form,
 * close the screen, or trigger a reload. Executor and copy-recipient lists come from
 * SmartUserListActivity through onActivityResult, and setCommit turns them into id-keyed JSON
 * objects for the add request.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.TaskCsAdapter;
import com.dalvevel.smart.adapter.TaskEditAdapter;
import com.dalvevel.smart.adapter.TaskZxAdapter;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.event.TaskEditEvent;
import com.dalvevel.smart.event.TaskPassEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.model.TaskEditData;
import com.dalvevel.smart.model.UserData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.DateChooseWheelViewDialog;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务
 */
public class MessAssessTaskAddActivity extends Activity implements View.OnClickListener ,TaskZxAdapter.OnItemClickListener,TaskCsAdapter.OnItemClickListener{
    /**
     * Key under which CacheUtils holds the login token; every server call is skipped with a "not
     * logged in" toast when it is empty.
     */
    private static final String TOKEN = "TOKEN";
    private ImageView img_back;
    private TextView text_title;
    private EditText edit_name;
    private EditText edit_content;
    private TextView text_comit;
    private ImageView im_add_zx;
    private RecyclerView recyview_zx;
    private LinearLayout linear_end_time;
    private LinearLayout linear_start_time;
    private TextView text_end_time;
    private TextView text_start_time;

    /**
     * Chosen executors, null until the picker returns; setCommit refuses to submit while it is
     * null, and item taps remove entries from it in place.
     */
    private ArrayList<UserData> arr_zx;
    private TaskZxAdapter taskZxAdapter;
    private ImageView im_add_cs;
    private RecyclerView recyview_cs;
    private TaskCsAdapter myAdapterCs;
    private LinearLayout linear_talk_and_pass;
    private RelativeLayout relative_pass;
    private RelativeLayout relative_talk;
    private RelativeLayout relative_look_talk;
    private TextView text_quxiao;
    private TextView text_sure;
    private EditText edit_talk_content;
    private ArrayList<UserData> arr_cs;
    /**
     * Rebuilt from scratch in setCommit, so the values set here only matter before the first
     * commit.
     */
    private JSONObject jsonZx;
    private JSONObject jsonCs;
    /**
     * Raw date strings from the wheel dialog or the loaded task, sent to the server unchanged;
     * they stay null if never picked or loaded.
     */
    private String isStartTime;
    private String isEndTime;
    private RelativeLayout relative_commit_all;
    /**
     * Also acts as the once-only guard in onStart; it stays null when the intent has no "Task"
     * extra, so requestData then does nothing.
     */
    private String task;
    private String sum_zx="";
    private String sum_cs="";
    private String taskId;
    /**
     * -1 marks a deleted task, which switches the cancel button to a restore action; the default
     * is 1.
     */
    private int isDelete=1;
    /**
     * Selects the layout variant in requestData; only 0 to 3 change anything.
     */
    private int taskType;
    /**
     * Zero lets the pass button (type 1) or the cancel button (type 2) show.
     */
    private int taskStatus;
    private View v_fenge;
    private Button btn_cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_task_add);
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
        EventBus.getDefault().register(this);
        img_back = (ImageView)findViewById( R.id.img_back );
        text_title = (TextView)findViewById( R.id.text_title );

        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time_work_qing_jiag);
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time_work_qing_jiag);

        text_start_time = (TextView) findViewById(R.id.text_start_time_work_qing_jiag);
        text_end_time = (TextView) findViewById(R.id.text_end_time_work_qing_jiag);

        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_content = (EditText) findViewById(R.id.edit_content);

        text_comit = (TextView) findViewById(R.id.text_comit);
        im_add_zx = (ImageView) findViewById(R.id.im_add_zx);
        im_add_cs = (ImageView) findViewById(R.id.im_add_cs);
        recyview_zx = (RecyclerView) findViewById(R.id.recyview_zx);
        recyview_cs = (RecyclerView) findViewById(R.id.recyview_cs);
        linear_talk_and_pass = (LinearLayout) findViewById(R.id.linear_talk_and_pass_crm_add_task);
        relative_talk = (RelativeLayout) findViewById(R.id.relative_talk);
        relative_pass = (RelativeLayout) findViewById(R.id.relative_pass);

        relative_look_talk = (RelativeLayout) findViewById(R.id.relative_rename_cantact_zhuzhi);
        text_quxiao = (TextView) findViewById(R.id.text_quxiao);
        text_sure = (TextView) findViewById(R.id.text_sure);

        edit_talk_content = (EditText) findViewById(R.id.edit_talk_content);
        relative_commit_all = (RelativeLayout) findViewById(R.id.relative_commit_cantact_add_kehu);

        btn_cancle = (Button) findViewById(R.id.btn_cancle);

        btn_cancle.setOnClickListener(this);


        v_fenge = findViewById(R.id.v_fenge);


        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        text_title.setText("添加任务");

        linear_start_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);

        text_comit.setOnClickListener(this);
        im_add_zx.setOnClickListener(this);
        im_add_cs.setOnClickListener(this);
        relative_pass.setOnClickListener(this);
        relative_talk.setOnClickListener(this);
        text_quxiao.setOnClickListener(this);
        text_sure.setOnClickListener(this);

        relative_pass.setOnClickListener(this);

        LinearLayoutManager linearLayoutManagerHistory = new LinearLayoutManager(MessAssessTaskAddActivity.this);
        linearLayoutManagerHistory.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyview_zx.setLayoutManager(linearLayoutManagerHistory);

        LinearLayoutManager linearLayoutManagerHistory2 = new LinearLayoutManager(MessAssessTaskAddActivity.this);
        linearLayoutManagerHistory2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyview_cs.setLayoutManager(linearLayoutManagerHistory2);

        jsonZx = new JSONObject();
        jsonCs = new JSONObject();

    }

    /**
     * Every click listener registered in initView lands here; the two picker cases use request
     * codes that onActivityResult must match.
     */
    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_cancle:
                toCancleTask();
                break;
            case R.id.linear_start_time_work_qing_jiag:
                setStartTime();
                break;

            case R.id.linear_end_time_work_qing_jiag:
                setEndTime();
                break;
            case R.id.text_comit:

                setCommit();

                break;
            case R.id.im_add_zx:
                intent = new Intent(MessAssessTaskAddActivity.this, SmartUserListActivity.class);
                intent.putExtra("ZX","ZX");
                // Request code 3 is what onActivityResult checks to read the executor list.
                startActivityForResult(intent, 3);
                break;
            case R.id.im_add_cs:
                intent = new Intent(MessAssessTaskAddActivity.this, SmartUserListActivity.class);
                intent.putExtra("CS","CS");
                // Request code 6 routes the result to the copy-recipient list.
                startActivityForResult(intent, 6);
                break;
            case R.id.relative_pass:
                setPass();


                break;
            case R.id.relative_talk:
                // Opens the comment panel; text_sure sends its contents and text_quxiao hides it
                // again.
                relative_look_talk.setVisibility(View.VISIBLE);

                break;

            case R.id.text_quxiao:
                relative_look_talk.setVisibility(View.GONE);

                break;
            case R.id.text_sure:
                setSure();

                break;


        }
    }

    /**
     * Toggles the task's deleted state on the server. The value sent is the opposite of the
     * current flag: isDelete -1 sends 1 (restore), while any other value sends -1 (cancel).
     */
    private void toCancleTask() {
        int i=1;

        if (isDelete==-1){//恢复任务
            i=1;
        }else {//任务取消
            i=-1;

        }


        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)){
            // The loading dialog is handed to the request helper, which takes it over from here.
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中", true, true, false, true).show();
            UrlRequestUtil.cancleTask(this,taskId+"",i+"",dialog);

        }else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the trimmed comment text for this task; the reply comes back as an event, not as a
     * return value.
     */
    private void setSure() {
        String s = edit_talk_content.getText().toString().trim();
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中", true, true, false, true).show();
            UrlRequestUtil.setTaskSure(this,taskId+"",s,dialog);

        }else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the pass action for the current task id; success is handled by the TaskPassEvent
     * subscriber.
     */
    private void setPass() {
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中", true, true, false, true).show();
            UrlRequestUtil.setTaskPass(this,taskId+"",dialog);

        }else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the form from the loaded task when the code is positive, and otherwise shows the
     * server message.
     */
    @Subscribe
    public void onEventMainThread(TaskEditEvent taskEditEvent){
        TaskEditData object = (TaskEditData) taskEditEvent.getObject();
        if (object.code>0){
            if (object.data!=null){

                edit_name.setText(object.data.task_name);
                edit_content.setText(object.data.task_content);
                // Storing the loaded dates in the fields means a later commit sends them even if
                // the user never opens the date dialogs.
                isStartTime = object.data.start_date;
                text_start_time.setText(isStartTime);
                isEndTime = object.data.end_date;
                text_end_time.setText(isEndTime);

                // Loaded executors are shown through TaskEditAdapter without touching arr_zx. A
                // commit from this state therefore still asks for executors to be picked.
                if (object.data.task_executor!=null){
                    TaskEditAdapter taskEditAdapter = new TaskEditAdapter(MessAssessTaskAddActivity.this,object.data.task_executor);
                    recyview_zx.setAdapter(taskEditAdapter);
                }

            }


        }else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        if (requestCode==3&&data!=null){
            // The two pickers return their lists under different extra keys, "UserData" and
            // "UserDataCs".
            arr_zx = (ArrayList<UserData>) data.getSerializableExtra("UserData");
            taskZxAdapter = new TaskZxAdapter(MessAssessTaskAddActivity.this, arr_zx);
            recyview_zx.setAdapter(taskZxAdapter);
            taskZxAdapter.setOnItemClickListener(this);

        }
        if (requestCode==6&&data!=null){
            arr_cs = (ArrayList<UserData>) data.getSerializableExtra("UserDataCs");
            myAdapterCs = new TaskCsAdapter(MessAssessTaskAddActivity.this, arr_cs);
            recyview_cs.setAdapter(myAdapterCs);
            myAdapterCs.setOnItemClickListener(this);

        }


    }

    @Subscribe
    public void onEventMainThread(ModelEvent modelEvent){
        ModelBean object = (ModelBean) modelEvent.getObject();
        if (object.code>0){
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();

        }


    }

    @Subscribe
    public void onEventMainThread(TaskPassEvent taskPassEvent){
        ModelBean object = (ModelBean) taskPassEvent.getObject();
        if (object.code>0){
            relative_look_talk.setVisibility(View.GONE);

            requestData();


        }else {
            Toast.makeText(this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the form and submits a new task. Both pickers must have returned, but empty lists
     * still pass this check, and the name and content are not validated.
     */
    private void setCommit() {
        String task_name = edit_name.getText().toString().trim();
        String taskContent = edit_content.getText().toString().trim();

        if (arr_zx==null){
            Toast.makeText(this, "请填选择执行人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (arr_cs==null){
            Toast.makeText(this, "请填选择抄送人", Toast.LENGTH_SHORT).show();
            return;
        }

        //遍历id
        jsonZx = new JSONObject();
        jsonCs = new JSONObject();
        for (UserData groupMember : arr_zx){
            String id = groupMember.getId();
            try {
                // Each id is both key and value, so duplicates collapse: ids "5","5","7" become
                // {"5":"5","7":"7"}.
                jsonZx.put(id,id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (UserData groupMember : arr_cs){
            String id = groupMember.getId();
            try {
                jsonCs.put(id,id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)){
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setTaskAdd(this,task_name,isStartTime,isEndTime,taskContent,jsonZx,jsonCs,dialog);
        }else {
            Toast.makeText(this, "你还没有登陆", Toast.LENGTH_SHORT).show();
        }




    }
    /**
     * 设置开始时间
     */
    private void setStartTime() {
        // The callback stores the chosen string and mirrors it into the label; the longTimeChecked
        // flag is ignored.
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(MessAssessTaskAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                isStartTime = time;
                text_start_time.setText(isStartTime);
            }
        });

        dateChooseWheelViewDialog.setDateDialogTitle("开始时间");
        dateChooseWheelViewDialog.showDateChooseDialog();

    }

    /**
     * 设置结束时间
     */
    private void setEndTime() {

        // Works the same way as the start-time dialog, but writes to the end-time field and label.
        DateChooseWheelViewDialog dateChooseWheelViewDialog = new DateChooseWheelViewDialog(MessAssessTaskAddActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {

            @Override
            public void getDateTime(String time, boolean longTimeChecked) {

                isEndTime = time;
                text_end_time.setText(isEndTime);
            }

        });

        dateChooseWheelViewDialog.setDateDialogTitle("结束时间");
        dateChooseWheelViewDialog.showDateChooseDialog();
    }

    @Override
    public void setOnClickListener(View view, int pos) {
        if (arr_zx!=null&&arr_zx.size()>0){
            arr_zx.remove(pos);
            taskZxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOnCsClickListener(View view, int pos) {
        if (arr_cs!=null&&arr_cs.size()>0){
            arr_cs.remove(pos);
            myAdapterCs.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A task is loaded on the first start only, so returning from the user picker keeps edits.
        if (task != null) {
            return;
        }
        // Extras are read once per instance; isDelete defaults to 1 (not deleted) when absent.
        Intent intent = getIntent();
        task = intent.getStringExtra("Task");
        taskId = intent.getStringExtra("TaskId");
        taskType = intent.getIntExtra("TaskType", 0);
        taskStatus = intent.getIntExtra("TaskStatus", 0);
        isDelete = intent.getIntExtra("isDelete", 1);
        // For a new task (no "Task" extra) this returns without touching the layout or the
        // network.
        requestData();

    }

    /**
     * Switches the screen into detail mode and loads the task. Type 0 keeps the commit button.
     * Type 1 shows the comment entry, plus pass only while the status is 0. Type 2 hides the
     * comment/pass row and shows restore when deleted, or cancel only at status 0. Type 3 hides
     * the whole commit area.
     */
    private void requestData() {
        if (!TextUtils.isEmpty(task)){
            text_title.setText("任务详情");
            if (taskType==0){
                text_comit.setVisibility(View.VISIBLE);

            }else if (taskType ==1){
                text_comit.setVisibility(View.GONE);
                relative_talk.setVisibility(View.VISIBLE);
                if (taskStatus ==0){
                    relative_pass.setVisibility(View.VISIBLE);

                }else {
                    relative_pass.setVisibility(View.GONE);
                    // The divider is hidden together with the pass button so no stray separator
                    // remains.
                    v_fenge.setVisibility(View.GONE);

                }




            }else if (taskType ==2){
                text_comit.setVisibility(View.GONE);

                linear_talk_and_pass.setVisibility(View.GONE);
                if (isDelete==-1){
                    btn_cancle.setText("恢复任务");
                    btn_cancle.setVisibility(View.VISIBLE);

                }else {
                    btn_cancle.setText("取消");

                    if (taskStatus==0){
                        btn_cancle.setVisibility(View.VISIBLE);

                    }else {
                        btn_cancle.setVisibility(View.GONE);
                    }


                }


            }else if (taskType ==3){
                relative_commit_all.setVisibility(View.GONE);

            }

            //加载数据
            String token = CacheUtils.getString(this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中", true, true, false, true).show();
                UrlRequestUtil.setTaskEdit(this, taskId + "", dialog);

            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
