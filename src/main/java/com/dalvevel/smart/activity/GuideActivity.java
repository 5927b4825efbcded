/*
 * Shows a full-screen pager of three guide images, with a start button that appears only on the
 * last page. Tapping the button stores a flag in the cache marking the guide as seen, opens
 * LoginActivity and closes this screen. The page listener works out which page is last from the
 * image array's length.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dalvevel.smart.R;
import com.dalvevel.smart.utils.CacheUtils;

public class GuideActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Cache key for the seen-guide flag; the key text is itself the stored name.
     */
    private static final String OPEN = "打开过引导页面";
    private ImageView start_app;
    private RollPagerView mRollViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏系统状态栏
        Window win = getWindow();
        // The fullscreen flag is set before any layout is attached.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // This second call replaces the first layout, so every findViewById below looks views up
        // in activity_guide.
        setContentView(R.layout.activity_guide);
        setLunBoTu();
        initView();
    }

    private void initView() {
        start_app = (ImageView) findViewById(R.id.start_app);
        start_app.setOnClickListener(this);
    }

    /**
     * Only start_app registers this listener, so any click here means the user finished the guide.
     */
    @Override
    public void onClick(View view) {
        //缓存数据,表明已经打开过引导页面
        CacheUtils.putBoolean(this, OPEN, true);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * The adapter is static so it holds no reference to the activity; its imgs array also sets the
     * page count and tells onPageSelected which page is last.
     */
    private static class TestNormalAdapter extends StaticPagerAdapter {

        private static int[] imgs = {
                R.drawable.activity_guide01,
                R.drawable.activity_guide02,
                R.drawable.activity_guide03

        };

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // Position runs from 0 to getCount()-1, which is 0 to 2 for three images.
            view.setImageResource(imgs[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }


    private void setLunBoTu() {
        mRollViewPager = (RollPagerView) findViewById(R.id.roll_view_pager);
        //设置播放时间间隔
        mRollViewPager.setPlayDelay(0);
        //设置动画时长
        mRollViewPager.setAnimationDurtion(500);
        //设置适配器
        mRollViewPager.setAdapter(new TestNormalAdapter());

        //指示器边距
        mRollViewPager.setHintPadding(0, 0, 0, 100);
        mRollViewPager.setHintView(new ColorPointHintView(this, Color.parseColor("#5578de"), Color.parseColor("#e5e5e5")));
        //添加页面改变监听
        mRollViewPager.getViewPager().setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 2, so only page 2 shows the start button and every
        // other page hides it.
        if (position == TestNormalAdapter.imgs.length - 1) {
            start_app.setVisibility(View.VISIBLE);
        } else {
            start_app.setVisibility(View.GONE);
        }
    }

    public void onFocusChange(View view,boolean hasFocus){

    }
}
