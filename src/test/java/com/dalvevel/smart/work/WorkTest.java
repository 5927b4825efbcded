package com.dalvevel.smart.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.R;

/** Helpers for the 组织 tab's tests: the lists of its screens and their texts. */
abstract class WorkTest extends AppTest {
    /** The list of the fragment a tab screen shows, once its pending transaction has run. */
    static RecyclerView shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyview);
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of one view id across all rows of a list, joined by "|". */
    static String column(RecyclerView list, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            sb.append(i == 0 ? "" : "|").append(text(row(list, i), id));
        }
        return sb.toString();
    }
}
