/*
 * Shows a full-screen splash whose root view fades in over two seconds, then moves to the next
 * screen. When the fade ends, MyListener reads a cached boolean. True opens LoginActivity, and
 * false, including the false default, opens GuideActivity. The splash then finishes, so Back does
 * not return to it.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.dalvevel.smart.R;
import com.dalvevel.smart.utils.CacheUtils;

public class WelcomeActivity extends Activity {
    private View view;
    /**
     * Cache key for the flag that chooses between the guide and the login screen.
     */
    private static final String OPEN = "打开过引导页面";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Hides the status bar so the splash fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        view = findViewById(R.id.activity_welcome);
        setDongHua();
    }

    private void setDongHua() {
        AlphaAnimation aa = new AlphaAnimation(0,1);//透明度从低到高
        aa.setDuration(2000);//时间设置,单位是毫秒
        aa.setFillAfter(true);//动画结束之后保持最终透明度
        // false makes each child animation keep its own interpolator instead of sharing one from
        // the set.
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(aa);
        view.startAnimation(as);

        // Attached just after startAnimation. The end callback fires only when the two-second fade
        // finishes, so the listener is in place by then.
        as.setAnimationListener(new MyListener());
    }

    public class MyListener implements  Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //判断是否是第一次
            boolean open = CacheUtils.getBoolean(WelcomeActivity.this,OPEN,false);
            Intent intent = new Intent();
            if(open){
                //跳转到登录页面
                intent.setClass(WelcomeActivity.this,LoginActivity.class);
            }else{
                //跳转到引导
                intent.setClass(WelcomeActivity.this,GuideActivity.class);
            }
            startActivity(intent);
            // Finishing here removes the splash from the back stack.
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
