/*
 * Shows a title and two text entries that act as a small menu, opening MessBaseInterViewActivity
 * or MessBasePoorActivity; the back icon closes the screen.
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

public class MessBaseViallageActivity extends Activity implements View.OnClickListener {

    private ImageView img_back;
    private TextView text_title;
    private TextView text_interview, text_poor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_viallage);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_poor = (TextView) findViewById(R.id.text_poor);
        text_interview = (TextView) findViewById(R.id.text_interview);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("驻村管理");
        // Both entries use this activity's onClick, which tells them apart by view id.
        text_poor.setOnClickListener(this);
        text_interview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping an entry starts its target over this screen, which stays in place underneath;
        // only the back icon calls finish.
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.text_interview:
                startActivity(new Intent(this, MessBaseInterViewActivity.class));
                break;
            case R.id.text_poor:
                startActivity(new Intent(this, MessBasePoorActivity.class));
            default:break;
        }
    }
}
