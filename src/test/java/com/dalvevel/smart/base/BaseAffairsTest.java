/*
 * Drives the screens for 党务村务公开, 三资管理, 基层基础保障 and 专题教育 against the test backend, after signing in
 * as zhangsan before each test. Each test opens a screen, waits for its list to be filled from the
 * backend's reply, switches tabs, and checks row texts and the intents that tapping rows starts.
 * The shared helpers in BaseScreens are used throughout: opensPage taps a row, checks that
 * NewDetailActivity was started with a URL on Backend.HOST, and fetches that page to find the
 * title. Some tests keep an ActivityController so they can take a screen through a return after
 * the session has ended and then check that the rows still open.
 */
package com.dalvevel.smart.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.dalvevel.smart.LateReply;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessBaseManagerActivity;
import com.dalvevel.smart.activity.MessBaseOpenActivity;
import com.dalvevel.smart.activity.MessBaseResourceActivity;
import com.dalvevel.smart.activity.MessBaseSafeActivity;
import com.dalvevel.smart.activity.MessBaseSafeManagerActivity;
import com.dalvevel.smart.activity.MessSpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 党务村务公开, 三资管理, 基层基础保障 and 专题教育, through their screens. */
public class BaseAffairsTest extends BaseScreens {

    @Before
    public void signIn() {
        login("zhangsan");
    }

    private static void tab(android.app.Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_title)).getTabAt(position).select();
    }

    /** Waits until the list shows the given first-row title and count. */
    private static void shows(android.app.Activity screen, int listId, int titleId, int count, String first) {
        // The list view or its adapter may still be missing before the first reply arrives, so
        // both are null-checked. Count and first title are compared together because a later reply
        // can replace a list of the same size with different rows.
        await(() -> {
            android.support.v7.widget.RecyclerView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && text(row(list, 0), titleId).equals(first);
        });
    }

    @Test
    public void baseMenuOpensItsSixScreens() {
        MessBaseManagerActivity menu = open(MessBaseManagerActivity.class);
        // Each click queues one intent, and getNextStartedActivity removes it, so slot i always
        // holds the intent started by rows[i].
        String[] opened = new String[6];
        int[] rows = {R.id.text_help, R.id.text_base1, R.id.text_base2, R.id.text_base3, R.id.text_base4, R.id.text_safe};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            // Only the help row (i == 0) also records its "New" extra, which gives
            // ".activity.MessBaseHelpActivity=helpNew" in the joined string.
            opened[i] = next.getComponent().getShortClassName() + (i == 0 ? "=" + next.getStringExtra("New") : "");
        }
        assertEquals(".activity.MessBaseHelpActivity=helpNew,.activity.MessBaseViallageActivity,.activity.MessBaseSoftActivity,"
                + ".activity.MessBaseOpenActivity,.activity.MessBaseResourceActivity,.activity.MessBaseSafeActivity",
                String.join(",", opened));
    }

    @Test
    public void openAffairsListPartyAndVillageAffairsAndOpensTheirPages() throws Exception {
        MessBaseOpenActivity screen = open(MessBaseOpenActivity.class);
        // The first tab shows three party items; the first row's other fields are checked below.
        shows(screen, R.id.review, R.id.text_name1, 3, "东村党支部2026年第四季度党费收缴公示");
        android.view.View first = row(screen, R.id.review, 0);
        assertEquals("应缴党员32名", text(first, R.id.text_name2));
        assertEquals("实缴党员32名", text(first, R.id.text_name3));
        assertEquals("2026-12-01", text(first, R.id.text_name4));

        // Tab 1 swaps the same RecyclerView to village affairs, which has two rows, and row 1 must
        // open the 招标 page.
        tab(screen, 1);
        shows(screen, R.id.review, R.id.text_name1, 2, "东村2026年集体收入支出公示");
        opensPage(screen, row(screen, R.id.review, 1), "村道硬化工程招标结果公示");
    }

    @Test
    public void threeCapitalsListEachCategoryInItsTab() throws Exception {
        MessBaseResourceActivity screen = open(MessBaseResourceActivity.class);
        int title = R.id.text_name_work_crm_wait_adapter;
        // Tab 0 holds two fund rows, and row 1's status field carries the dividend text.
        shows(screen, R.id.review, title, 2, "扶贫专项资金使用情况");
        assertEquals("每户分红320元", text(row(screen, R.id.review, 1), R.id.text_staute_work_crm_wait_adapter));
        tab(screen, 1);
        shows(screen, R.id.review, title, 1, "村委会办公楼及设备登记");
        tab(screen, 2);
        shows(screen, R.id.review, title, 1, "集体林地承包情况");
        opensPage(screen, row(screen, R.id.review, 0), "集体林地承包情况");
    }

    @Test
    public void theAssetsTabPickedBeforeTheFundsListArrivesShowsOnlyAssets() throws Exception {
        // Tab 1 is picked before the first reply has arrived. The assertion then requires that the
        // list settles on the single assets row, so the late funds reply must not replace it.
        MessBaseResourceActivity screen = LateReply.pickTabBeforeFirstReply(backend, () -> open(MessBaseResourceActivity.class), 1, R.id.review);
        shows(screen, R.id.review, R.id.text_name_work_crm_wait_adapter, 1, "村委会办公楼及设备登记");
    }

    @Test
    public void aRowStillOpensItsPageAfterTheListFailsToReloadOnAnEndedSession() throws Exception {
        // The controller is kept so that the screen can be taken through a return after the
        // session ended. Its failed reload must leave the existing rows tappable.
        ActivityController<MessBaseResourceActivity> controller = Robolectric.buildActivity(MessBaseResourceActivity.class).setup();
        MessBaseResourceActivity screen = controller.get();
        shows(screen, R.id.review, R.id.text_name_work_crm_wait_adapter, 2, "扶贫专项资金使用情况");
        returnAfterTheSessionEnded(controller);
        opensPage(screen, row(screen, R.id.review, 1), "村集体经济分红资金公开");
    }

    @Test
    public void safetyAreaOpensItsItemsByCategory() throws Exception {
        MessBaseSafeActivity areas = open(MessBaseSafeActivity.class);
        // The areas list has three entries, and row 1 is 西村.
        assertEquals(3, filled(areas, R.id.recyview).getItemCount());
        android.view.View west = row(areas, R.id.recyview, 1);
        assertEquals("西村", text(west, R.id.text_title));
        west.performClick();
        Intent next = shadowOf(areas).getNextStartedActivity();
        assertEquals(MessBaseSafeManagerActivity.class.getName(), next.getComponent().getClassName());

        // The manager screen is opened with the intent the tap produced, so its title comes from
        // that intent's "title" extra.
        MessBaseSafeManagerActivity screen = open(MessBaseSafeManagerActivity.class, next);
        assertEquals("西村", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        shows(screen, R.id.recyview, R.id.text_title, 1, "西村修缮文化活动室");
        // Tab 4 shows one 西村 item, whose date and page are checked.
        tab(screen, 4);
        shows(screen, R.id.recyview, R.id.text_title, 1, "西村组织员培训班结业");
        assertEquals("2026-11-09", text(row(screen, R.id.recyview, 0), R.id.text_time));
        opensPage(screen, row(screen, R.id.recyview, 0), "西村组织员培训班结业");
        tab(screen, 1);
        // Tab 1 has no items for this area, so the wait ends only when the list is emptied.
        await(() -> filled(screen, R.id.recyview).getItemCount() == 0);
    }

    @Test
    public void anAreaStillOpensWhenTheReloadOnReturnFails() {
        ActivityController<MessBaseSafeActivity> controller = Robolectric.buildActivity(MessBaseSafeActivity.class).setup();
        MessBaseSafeActivity areas = controller.get();
        assertEquals(3, filled(areas, R.id.recyview).getItemCount());
        returnAfterTheSessionEnded(controller);
        row(areas, R.id.recyview, 1).performClick();
        assertEquals("西村", shadowOf(areas).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void specialEducationListsAllOrOneCategoryAndOpensWithCollectedFlag() throws Exception {
        com.dalvevel.smart.utils.UrlRequestUtil.addCollect(app, "2", "2", null); // a favourite, through the app's request
        // The wait holds until the favourite of type "2" is stored, so the screen opened next can
        // see it.
        await(() -> backend.find("collect", "type", "2") != null); // the seed has news favourites only

        MessSpecialActivity screen = open(MessSpecialActivity.class);
        // The all-categories tab lists five items; tab 1 narrows the list to two.
        shows(screen, R.id.recyview, R.id.text_title, 5, "中国共产党章程学习");
        tab(screen, 1);
        shows(screen, R.id.recyview, R.id.text_title, 2, "中国共产党章程学习");
        opensPage(screen, row(screen, R.id.recyview, 1), "党员纪律处分条例解读");
        // Row 1 is newsId "2", the favourite added above, so its intent carries isCollected 1. Row
        // 0 is not a favourite and carries 0. The default of -1 shows up only if the extra is
        // missing.
        row(screen, R.id.recyview, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("edu", detail.getStringExtra("type"));
        assertEquals("2", detail.getStringExtra("newsId"));
        assertEquals(1, detail.getIntExtra("isCollected", -1));
        row(screen, R.id.recyview, 0).performClick();
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("isCollected", -1));
    }
}
