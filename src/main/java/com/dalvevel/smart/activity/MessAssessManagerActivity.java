/*
 * Menu screen for assessment: the back icon closes it, and each of the three labels opens another
 * activity on top of it without finishing this one.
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

public class MessAssessManagerActivity extends Activity implements View.OnClickListener {
    private ImageView img_back;
    private TextView text_title,text_assess4,text_assess5,text_assess6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_mess_assess_manager);

        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);

        text_assess4 = (TextView) findViewById(R.id.text_assess4);
        text_assess5 = (TextView) findViewById(R.id.text_assess5);
        text_assess6 = (TextView) findViewById(R.id.text_assess6);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        // Only these four views get click handling; onClick routes by view id.
        text_title.setText("党建考核");

        text_assess4.setOnClickListener(this);
        text_assess5.setOnClickListener(this);
        text_assess6.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_assess4:
                startActivity(new Intent(this,MessAssessFileActivity.class));
                break;
            case R.id.text_assess5:
                startActivity(new Intent(this,MessAssessTrainManagerActivity.class));
                break;
            case R.id.text_assess6:
                startActivity(new Intent(this,MessAssessTaskManagerActivity.class));
                break;
        }
    }
}
