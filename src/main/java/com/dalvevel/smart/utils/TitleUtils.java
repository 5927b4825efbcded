/*
 * Colours the given activity's status bar with the title_bar colour resource on Android 5.0 and
 * later; on older versions the call does nothing.
 */
package com.dalvevel.smart.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.dalvevel.smart.R;

/**
 * Gives the status bar the colour of the screens' own title bar.
 */
public class TitleUtils {
    public static void setActionbarStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.title_bar));
        }
    }
}
