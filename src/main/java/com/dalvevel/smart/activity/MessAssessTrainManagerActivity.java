/*
 * Menu screen for training: the back icon closes it and three text entries open the study-article
 * list, the video list and the test list, each as a new activity on top of this one.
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

public class MessAssessTrainManagerActivity extends Activity implements View.OnClickListener {

    private ImageView img_back;
    private TextView text_title;
    private TextView text_study1;
    private TextView text_study2;
    private TextView text_study3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_train_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_study1 = (TextView) findViewById(R.id.text_study1);
        text_study2 = (TextView) findViewById(R.id.text_study2);
        text_study3 = (TextView) findViewById(R.id.text_study3);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        // No data is loaded here; the screen only routes taps, so it has no event registration or
        // login check.
        text_title.setText("培训学习");

        text_study1.setOnClickListener(this);
        text_study2.setOnClickListener(this);
        text_study3.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatch by view id; each of the four registered views has its own case and any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_study1:
                // Started with plain Intents and no extras; each target screen loads its own data.
                startActivity(new Intent(MessAssessTrainManagerActivity.this, MessAssessTrainStudyActivity.class));
                break;
            case R.id.text_study2:
                startActivity(new Intent(MessAssessTrainManagerActivity.this, MessAssessTrainVideoActivity.class));
                break;
            case R.id.text_study3:
                startActivity(new Intent(MessAssessTrainManagerActivity.this, MessAssessTestActivity.class));
                break;
        }
    }
}
