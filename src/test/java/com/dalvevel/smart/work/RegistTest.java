/*
 * Covers signing up for activities. The screen's tabs hold open activities, the user's sign-ups
 * and all activities, and each row shows its state, name, sign-up count and deadline. A tapped row
 * starts the detail screen in sign-up mode with the activity's id, and signUp drives that screen's
 * send button and returns the toast. The tests check that a sign-up moves the activity from the
 * open tab to the user's tab with its count raised, and that a second sign-up is refused without
 * changing the count.
 */
package com.dalvevel.smart.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dalvevel.smart.LateReply;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessRegistActivity;
import com.dalvevel.smart.activity.NewDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class RegistTest extends WorkTest {
    /**
     * Each test sets this before tab() is used, since tab() reads its tab strip and list from this
     * screen.
     */
    private MessRegistActivity screen;

    private RecyclerView tab(int position) {
        ((TabLayout) screen.findViewById(R.id.tab_title)).getTabAt(position).select();
        return shown(screen);
    }

    /** Signs up for an activity through its sign-up page and returns the toast shown. */
    private String signUp(Intent intent) {
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web);
        // The page's URL is only set some time after setup, so the wait comes before checking it
        // is the backend page for this activity id.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(Backend.page("activity_list", intent.getStringExtra("RegistId")), shadowOf(web).getLastLoadedUrl());
        // Clearing old toasts lets the wait below end only on the toast caused by the send click.
        ShadowToast.reset();
        page.findViewById(R.id.text_send).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signingUpMovesTheActivityToMySignUpsWithOneMoreCount() {
        login("zhangsan");
        screen = Robolectric.buildActivity(MessRegistActivity.class).setup().get();
        RecyclerView rows = shown(screen);
        row(rows, 2);
        assertEquals("七一主题党日活动|红色教育基地参观|植树节义务植树", column(rows, R.id.text_name2));
        assertEquals("未报名|未报名|未报名", column(rows, R.id.text_name1));
        // Counts before any sign-up: 1, 1 and 0 for the three open activities.
        assertEquals("1人已经报名|1人已经报名|0人已经报名", column(rows, R.id.text_name4));
        assertEquals("2027-06-30报名截止", text(row(rows, 0), R.id.text_name3));

        row(rows, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("Regist", next.getStringExtra("Regist"));
        assertEquals("1", next.getStringExtra("RegistId"));
        assertEquals("报名成功", signUp(next));

        // After the sign-up, the first activity's count goes from 1 to 2 and it sits in the user's
        // tab beside the one already joined, while the open tab drops it.
        RecyclerView mine = tab(1);
        row(mine, 1);
        assertEquals("七一主题党日活动|党员志愿服务进社区", column(mine, R.id.text_name2));
        assertEquals("已报名|已报名", column(mine, R.id.text_name1));
        assertEquals("2人已经报名|2人已经报名", column(mine, R.id.text_name4));
        RecyclerView open = tab(0);
        row(open, 1);
        assertEquals("红色教育基地参观|植树节义务植树", column(open, R.id.text_name2));
    }

    @Test
    public void mySignUpsPickedBeforeTheOpenListArrivesShowOnlyMine() throws Exception {
        login("zhangsan");
        screen = LateReply.pickTabBeforeFirstReply(backend,
                () -> Robolectric.buildActivity(MessRegistActivity.class).setup().get(), 1, R.id.recyview);
        RecyclerView mine = shown(screen);
        row(mine, 0);
        assertEquals("党员志愿服务进社区", column(mine, R.id.text_name2));
    }

    @Test
    public void anActivityStillOpensAfterTheListFailsToReloadOnAnEndedSession() {
        login("zhangsan");
        ActivityController<MessRegistActivity> controller = Robolectric.buildActivity(MessRegistActivity.class).setup();
        RecyclerView rows = shown(controller.get());
        row(rows, 0);
        returnAfterTheSessionEnded(controller);
        row(rows, 0).performClick();
        assertEquals("1", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("RegistId"));
    }

    @Test
    public void allActivitiesShowTheUsersOwnStateAndASecondSignUpIsRefused() {
        login("lisi");
        screen = Robolectric.buildActivity(MessRegistActivity.class).setup().get();
        RecyclerView all = tab(2);
        // For this user the all tab marks the first two activities as joined and the other two as
        // not.
        row(all, 3);
        assertEquals("已报名|已报名|未报名|未报名", column(all, R.id.text_name1));

        row(all, 0).performClick();
        assertEquals("您已报名该活动", signUp(shadowOf(screen).getNextStartedActivity()));
        RecyclerView again = tab(1);
        row(again, 1);
        // The refused sign-up leaves the first activity's count at 1.
        assertEquals("1人已经报名|2人已经报名", column(again, R.id.text_name4));
    }
}
