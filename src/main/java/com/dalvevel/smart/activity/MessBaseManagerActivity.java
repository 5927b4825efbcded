/*
 * Shows the community governance menu: a back button and six text entries, each of which starts
 * another activity when tapped. All seven views share one click listener, and onClick dispatches
 * on the view id. Only the precise poverty relief entry passes data along: a "New" extra that
 * picks which feed MessBaseHelpActivity loads. The other entries start their screens with a plain
 * intent, and this screen keeps no state beyond the views it looks up.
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

/**
 * Description:基层治理
 */

public class MessBaseManagerActivity extends Activity implements View.OnClickListener {

    private TextView  text_title;
    private TextView text_help,text_base3,text_base4,text_safe,text_base1, text_base2;
    private ImageView  img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_manager);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        text_title= (TextView) findViewById(R.id.text_title);
        img_back= (ImageView) findViewById(R.id.img_back);
        text_help= (TextView) findViewById(R.id.text_help);
        text_base1= (TextView) findViewById(R.id.text_base1);
        text_base2= (TextView) findViewById( R.id.text_base2);
        text_base3= (TextView) findViewById(R.id.text_base3);
        text_base4= (TextView) findViewById(R.id.text_base4);
        text_safe= (TextView) findViewById(R.id.text_safe);

        // The back icon is made visible here and, like the six entries, routed to onClick.
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("基层治理");
        text_help.setOnClickListener(this);
        text_base3.setOnClickListener(this);
        text_base4.setOnClickListener(this);
        text_safe.setOnClickListener(this);
        text_base1.setOnClickListener(this);
        text_base2.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.img_back:
                // Closes only this screen, returning to whichever screen started it.
                finish();
                break;
            //精准扶贫
            case R.id.text_help:
                Intent intent1=new Intent(MessBaseManagerActivity.this,MessBaseHelpActivity.class);
                // "helpNew" must match a case in MessBaseHelpActivity.onStart, which then sets the
                // title and requests the poverty relief news. A value that method does not list
                // leaves that screen untitled and empty.
                intent1.putExtra("New","helpNew");
                startActivity(intent1);
                break;
            case R.id.text_base1:
                startActivity(new Intent(MessBaseManagerActivity.this,MessBaseViallageActivity.class));
                break;
            case R.id.text_base2:
                startActivity(new Intent(MessBaseManagerActivity.this,MessBaseSoftActivity.class));
                break;
            case R.id.text_base3:
                startActivity(new Intent(MessBaseManagerActivity.this,MessBaseOpenActivity.class));
                break;
            case R.id.text_base4:
                startActivity(new Intent(MessBaseManagerActivity.this,MessBaseResourceActivity.class));
                break;
            case R.id.text_safe:
                startActivity(new Intent(MessBaseManagerActivity.this,MessBaseSafeActivity.class));
                break;
        }
    }




}
