package com.dalvevel.smart.assess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the assessment and task tests: open screens, read their lists and rows. */
abstract class AssessTest extends AppTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** The intent the activity started last. */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps each row of a menu screen and checks the screen each one opens. */
    static void menu(Activity menu, int[] rows, Class<?>... screens) {
        for (int i = 0; i < rows.length; i++) {
            click(menu, rows[i]);
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    /** Lays the list out and waits until it shows n rows. */
    static RecyclerView rows(RecyclerView list, int n) {
        await(() -> {
            layout(list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
        });
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Selects a tab of the screen's tab_title and shows its fragment. */
    static void tab(FragmentActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tab_title)).getTabAt(position).select();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The toast the action leads to. */
    static String toastOf(Runnable action) {
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
