package com.dalvevel.smart.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.LoginActivity;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the home area's tests. */
abstract class HomeTest extends AppTest {

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Signs in on a login screen; waits for it to close or toast. */
    static LoginActivity signIn(Class<? extends LoginActivity> screen, String user, String password) {
        ShadowToast.reset();
        LoginActivity login = open(screen);
        ((EditText) login.findViewById(R.id.edit_name)).setText(user);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        login.findViewById(R.id.text_login).performClick();
        await(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
        return login;
    }

    /** Waits for a list's adapter to hold rows. */
    static RecyclerView rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }
}
