package com.dalvevel.smart.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the home area's tests. */
abstract class HomeTest extends AppTest {

    /** The activity a screen started last, or null. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in on a login screen; waits for it to close or toast. */
    static LoginActivity signIn(Class<? extends LoginActivity> screen, String user, String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(screen).setup().get();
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

    /** Row i of a list as its adapter builds and binds it (click listeners included). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }
}
