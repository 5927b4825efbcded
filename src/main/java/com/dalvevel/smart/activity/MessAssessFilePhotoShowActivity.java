/*
 * Shows one item's images in a looping pager with a circle indicator, taking its data from
 * serialized extras in the starting intent. When a non-empty "InterviewPhoto" extra is present, it
 * shows the pic list of one child entry in an InterviewListData, using PhotoShowCopyAdapter.
 * Otherwise it shows the images of one FileListData entry, using PhotoShowAdapter.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.PhotoShowAdapter;
import com.dalvevel.smart.adapter.PhotoShowCopyAdapter;
import com.dalvevel.smart.model.FileListData;
import com.dalvevel.smart.model.InterviewListData;
import com.dalvevel.smart.utils.TitleUtils;

public class MessAssessFilePhotoShowActivity extends Activity {

    private LoopViewPager mLooperViewPager;
    private CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_file_assess_photo);
        //设置Actionbar
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        mLooperViewPager = (LoopViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

    }

    /**
     * Setup runs in onStart, so the adapter is rebuilt each time the screen becomes visible again.
     * Position extras that are missing default to 0.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        //从考核评价跳转来的
        if (!TextUtils.isEmpty(intent.getStringExtra("InterviewPhoto"))) {
            //初始化图片适配器
            int parentPosition = intent.getIntExtra("ParentPosition", 0);
            int childPosition = intent.getIntExtra("ChildPosition", 0);
            InterviewListData interviewListData = (InterviewListData) intent.getSerializableExtra("InterviewPhotoData");
            // When the entry has no pic list, the pager gets no adapter and the indicator stays
            // unbound.
            if (interviewListData.data.get(parentPosition).list.get(childPosition).pic != null) {
                mLooperViewPager.setAdapter(new PhotoShowCopyAdapter(this, interviewListData.data.get(parentPosition).list.get(childPosition).pic));
                mLooperViewPager.setLooperPic(true);
                // The indicator is bound only after the pager has its adapter, so it can read the
                // page count.
                indicator.setViewPager(mLooperViewPager);
            }
        } else {
            //从考核档案列表跳转来
            intent.getSerializableExtra("InterviewPhone");
            FileListData fileListData = (FileListData) intent.getSerializableExtra("FileListData");
            // The key is read as spelled here, so the starting activity must use the same
            // spelling.
            int groupPosition = intent.getIntExtra("GruopPosition", 0);
            if (fileListData.data.get(groupPosition).images != null) {
                mLooperViewPager.setAdapter(new PhotoShowAdapter(this, fileListData.data.get(groupPosition).images));
                mLooperViewPager.setLooperPic(true);
                indicator.setViewPager(mLooperViewPager);
            }
        }

    }
}
