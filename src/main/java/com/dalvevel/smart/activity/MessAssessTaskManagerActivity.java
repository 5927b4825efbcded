/*
 * Runs the task-management menu. Three entries open MessAssessTaskActivity with a "type" extra of
 * SP, FQ or CS, so one list screen serves all three views. The add entry opens
 * MessAssessTaskAddActivity without extras.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.utils.TitleUtils;

public class MessAssessTaskManagerActivity extends Activity implements View.OnClickListener {
    private ImageView img_back;
    private TextView text_title;
    private ImageView img_add;
    private TextView text_task_add;
    private TextView text_sp;
    private TextView text_fq;
    private TextView text_cs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_task_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView)findViewById( R.id.img_back );
        text_title = (TextView)findViewById( R.id.text_title );
        img_add = (ImageView)findViewById( R.id.img_add );
        text_sp = (TextView)findViewById( R.id.text_sp );
        text_fq = (TextView)findViewById( R.id.text_fq );
        text_cs = (TextView)findViewById( R.id.text_cs );
        text_task_add = (TextView) findViewById(R.id.text_task_add);

        img_back.setVisibility(View.VISIBLE);
        // The shared title bar's add icon is hidden here, because adding is reached through
        // text_task_add instead.
        img_add.setVisibility(View.GONE);
        img_back.setOnClickListener(this);
        text_title.setText("任务管理");
        text_sp.setOnClickListener(this);
        text_fq.setOnClickListener(this);
        text_cs.setOnClickListener(this);
        text_task_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.text_sp:
                intent = new Intent(MessAssessTaskManagerActivity.this, MessAssessTaskActivity.class);
                // The string passed as "type" is what distinguishes the three list views; the
                // receiving screen must recognise these exact values.
                intent.putExtra("type","SP");
                startActivity(intent);
                break;
            case R.id.text_fq:
                intent = new Intent(MessAssessTaskManagerActivity.this, MessAssessTaskActivity.class);
                intent.putExtra("type","FQ");
                startActivity(intent);
                break;
            case R.id.text_cs:
                intent = new Intent(MessAssessTaskManagerActivity.this, MessAssessTaskActivity.class);
                intent.putExtra("type","CS");

                startActivity(intent);
                break;
            case R.id.text_task_add:
                // No "Task" extra is passed, so the add screen stays in creation mode and skips
                // loading an existing task.
                intent = new Intent(MessAssessTaskManagerActivity.this, MessAssessTaskAddActivity.class);

                startActivity(intent);

                break;



        }

    }
}
