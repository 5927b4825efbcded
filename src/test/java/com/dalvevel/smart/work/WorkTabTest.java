/*
 * Checks that the six rows of the WorkFragment under MainActivity's work tab each start their own
 * activity, by clicking them in turn and matching each started intent against a parallel list of
 * classes.
 */
package com.dalvevel.smart.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MainActivity;
import com.dalvevel.smart.activity.MessAssessTaskManagerActivity;
import com.dalvevel.smart.activity.MessRegistActivity;
import com.dalvevel.smart.activity.PolicyActivity;
import com.dalvevel.smart.activity.PublicityActivity;
import com.dalvevel.smart.activity.SmartRecordActivity;
import com.dalvevel.smart.activity.VoteResearchActivity;
import com.dalvevel.smart.fragment.WorkFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkTabTest extends WorkTest {
    @Test
    public void theSixRowsOfTheWorkTabOpenTheirScreens() {
        login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_work).performClick();
        // Runs the tab switch that the click queued on the main looper, so the WorkFragment's view
        // exists before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a WorkFragment sets tab; other fragments leave it unchanged.
            tab = f instanceof WorkFragment ? f.getView() : tab;
        }
        int[] rows = {R.id.text_assess4, R.id.text_assess5, R.id.text_assess6, R.id.tv_vote, R.id.tv_policy, R.id.tv_publicity};
        Class<?>[] screens = {SmartRecordActivity.class, MessRegistActivity.class, MessAssessTaskManagerActivity.class,
                VoteResearchActivity.class, PolicyActivity.class, PublicityActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // Each call takes the next intent not yet read, so each click is matched to its own
            // start; if none is left it gives null and the dereference throws.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
