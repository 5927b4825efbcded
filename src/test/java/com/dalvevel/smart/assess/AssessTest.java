package com.dalvevel.smart.assess;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.R;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the assessment and task tests: menus, tabs, lists laid out and toasts. */
abstract class AssessTest extends AppTest {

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
