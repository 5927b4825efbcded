/*
 * Robolectric tests of the home tab, the news and soft-news lists, the notices tab, the article
 * page and favourites, run against the backend fixture. Screens are built with a "New" extra where
 * a list needs one. The tests wait for rows, tap a row or a child view, and check the URL, type,
 * newsId and isCollected extras of the intent that was started. Backend rows are removed or added
 * before a screen is built, so its first load sees the change. Collecting and removing a favourite
 * are checked twice, by the icon's drawable and by the isCollected flag a freshly opened list
 * passes on.
 */
package com.dalvevel.smart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MainActivity;
import com.dalvevel.smart.activity.MessAssessManagerActivity;
import com.dalvevel.smart.activity.MessAssessTrainVideoActivity;
import com.dalvevel.smart.activity.MessBaseHelpActivity;
import com.dalvevel.smart.activity.MessBaseManagerActivity;
import com.dalvevel.smart.activity.MessBaseResourceActivity;
import com.dalvevel.smart.activity.MessBaseSoftActivity;
import com.dalvevel.smart.activity.MessCollectActivity;
import com.dalvevel.smart.activity.MessIntegralActivity;
import com.dalvevel.smart.activity.MessSpecialActivity;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.model.ModelBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home tab, grid, news lists, notices, article page and favourites. */
public class NewsTest extends HomeTest {
    /**
     * Article URLs are this prefix, then the table name, a slash and the row id, e.g. PAGE +
     * "party_news/2".
     */
    private static final String PAGE = "http://www.smartparty.example/dang/page/";

    /**
     * `setup` takes the activity through create, start and resume. The view returned belongs to
     * the fragment that `StartScreensTest.shown` reports as shown, which is the home fragment at
     * start.
     */
    private View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return StartScreensTest.shown(main).getView();
    }

    /**
     * The first news title and its date fill text_name1 and text_name2, and the second item's
     * title fills text_name3. Tapping the next-news row therefore opens party_news/2. The banner
     * adapter's count is only required to be a multiple of 3.
     */
    @Test
    public void homeTabShowsBannersTopNewsAndFirstListItemAndOpensThem() {
        login("zhangsan");
        View home = home();
        await(() -> !text(home, R.id.text_name1).isEmpty());
        assertEquals("东村党支部召开专题组织生活会", text(home, R.id.text_name1));
        assertEquals("2026-12-10", text(home, R.id.text_name2));
        assertEquals("镇党委部署冬季农村安全工作", text(home, R.id.text_name3));
        ViewPager banners = home.findViewById(R.id.viewpager);
        assertEquals(0, banners.getAdapter().getCount() % 3);

        home.findViewById(R.id.linear_next_new).performClick();
        Intent page = started((android.app.Activity) home.getContext());
        assertEquals(NewDetailActivity.class.getName(), target(page));
        assertEquals(PAGE + "party_news/2", page.getStringExtra("URL"));
        home.findViewById(R.id.relative_more).performClick();
        assertEquals("homeNew", started((android.app.Activity) home.getContext()).getStringExtra("New"));
    }

    @Test
    public void homeTabWithTheTopNewsOnlyShowsItAndItsEmptyNextRowOpensNothing() {
        login("zhangsan");
        // Removing index 2 before index 1 keeps index 1 on the original second row. In the other
        // order the original second and third rows would go, and two items would still show.
        backend.table("party_news").remove(2);
        backend.table("party_news").remove(1);
        View home = home();
        await(() -> !text(home, R.id.text_name1).isEmpty());
        assertEquals("", text(home, R.id.text_name3));
        home.findViewById(R.id.linear_next_new).performClick();
        // With only the top news left, the next-news row is empty and tapping it starts nothing.
        assertNull(started((android.app.Activity) home.getContext()));
    }

    @Test
    public void homeTabWithoutLoginSendsNothingAndToasts() {
        // Without a stored login the home tab shows the 你还没有登录 toast and leaves the top title
        // empty.
        View home = home();
        assertEquals("你还没有登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(home, R.id.text_name1));
    }

    @Test
    public void homeGridCellsOpenTheirScreens() {
        View home = home();
        RecyclerView grid = home.findViewById(R.id.recyview);
        Class<?>[] screens = {MessBaseHelpActivity.class, MessBaseSoftActivity.class, MessAssessTrainVideoActivity.class,
                MessSpecialActivity.class, MessBaseResourceActivity.class, MessBaseManagerActivity.class,
                MessAssessManagerActivity.class, MessIntegralActivity.class};
        assertEquals(8, grid.getAdapter().getItemCount());
        // The eight grid cells map in order to the screens array. Each tap consumes one queued
        // launch, so cell i is matched to screens[i].
        for (int i = 0; i < 8; i++) {
            row(grid, i).performClick();
            assertEquals(screens[i].getName(), target(started((android.app.Activity) home.getContext())));
        }
    }

    /**
     * Builds a list screen with the given "New" extra; null is allowed for screens that take none.
     * It waits for rows, checks the row count and row i's title, then returns the intent the tap
     * started. The id check always holds, since `rows` looked the list up by R.id.recyview. The
     * screen alone therefore decides whether the title is read from text_name (soft news) or from
     * title.
     */
    private Intent openRow(Class<? extends android.app.Activity> screen, String news, int i, int count, String title) {
        android.app.Activity list = Robolectric.buildActivity(screen, new Intent().putExtra("New", news)).setup().get();
        RecyclerView rows = rows(list.getWindow().getDecorView(), R.id.recyview);
        assertEquals(count, rows.getAdapter().getItemCount());
        View row = row(rows, i);
        assertEquals(title, text(row, rows.getId() == R.id.recyview && screen == MessBaseSoftActivity.class ? R.id.text_name : R.id.title));
        row.performClick();
        return started(list);
    }

    @Test
    public void newsListsShowTheirChannelAndOpenRowsWithTypeIdAndCollectedFlag() {
        login("zhangsan");
        // The second party-news row is article 2, typed "new" and flagged collected (1) for the
        // fixture user. The second relief row, article 5, is flagged 0.
        Intent party = openRow(MessBaseHelpActivity.class, "homeNew", 1, 3, "镇党委部署冬季农村安全工作");
        assertEquals(PAGE + "party_news/2", party.getStringExtra("URL"));
        assertEquals("new", party.getStringExtra("type"));
        assertEquals("2", party.getStringExtra("newsId"));
        assertEquals(1, party.getIntExtra("isCollected", -1));

        Intent relief = openRow(MessBaseHelpActivity.class, "helpNew", 1, 2, "结对帮扶干部走访困难群众");
        assertEquals("5", relief.getStringExtra("newsId"));
        assertEquals(0, relief.getIntExtra("isCollected", -1));

        Intent soft = openRow(MessBaseSoftActivity.class, null, 0, 2, "村容村貌整治第一阶段完成");
        assertEquals(PAGE + "env_news/1", soft.getStringExtra("URL"));
        assertEquals("soft", soft.getStringExtra("type"));
    }

    /** Row i of a list screen, tapped after the session ended and the reload on returning failed: what it opens. */
    private Intent openAfterAFailedReload(Class<? extends android.app.Activity> screen, String news, int i, int clicked) {
        login("zhangsan");
        // The controller is kept so `returnAfterTheSessionEnded` can drive the screen's lifecycle
        // after the rows have loaded.
        ActivityController<? extends android.app.Activity> controller =
                Robolectric.buildActivity(screen, new Intent().putExtra("New", news)).setup();
        RecyclerView rows = rows(controller.get().getWindow().getDecorView(), R.id.recyview);
        returnAfterTheSessionEnded(controller);
        View row = row(rows, i);
        (clicked == 0 ? row : row.findViewById(clicked)).performClick();
        return started(controller.get());
    }

    @Test
    public void newsSoftNewsAndFavouriteRowsStillOpenTheirArticleWhenTheReloadOnReturnFails() {
        // Each row must still open the article it showed before the failed reload: article 2,
        // env_news/2 and the favourite at party_news/4.
        assertEquals("2", openAfterAFailedReload(MessBaseHelpActivity.class, "homeNew", 1, 0).getStringExtra("newsId"));
        assertEquals(PAGE + "env_news/2", openAfterAFailedReload(MessBaseSoftActivity.class, null, 1, 0).getStringExtra("URL"));
        assertEquals(PAGE + "party_news/4", openAfterAFailedReload(MessCollectActivity.class, null, 1, R.id.main).getStringExtra("URL"));
    }

    @Test
    public void noticesTabFiltersByTypeAndOpensANotice() {
        login("zhangsan");
        // Notices live on the contact tab. The tap on rb_contact is followed by a wait until that
        // fragment is the one shown before its view is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_contact).performClick();
        await(() -> StartScreensTest.shown(main) instanceof com.dalvevel.smart.fragment.ContactFragment);
        View tab = StartScreensTest.shown(main).getView();
        RecyclerView notices = rows(tab, R.id.recyview);
        assertEquals(3, notices.getAdapter().getItemCount());

        // img_add opens the type panel. Picking type row 1 (村务公告) must close the panel and cut the
        // notices from three to one, while the type list keeps its two entries.
        View panel = tab.findViewById(R.id.linear_look);
        tab.findViewById(R.id.img_add).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView types = tab.findViewById(R.id.recyview_look);
        View village = row(types, 1);
        assertEquals("村务公告", text(village, R.id.typename));
        village.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        await(() -> notices.getAdapter().getItemCount() == 1);
        assertEquals(2, types.getAdapter().getItemCount());

        View notice = row(notices, 0);
        assertEquals("东村低保公示", text(notice, R.id.title));
        notice.performClick();
        Intent page = started(main);
        assertEquals(PAGE + "notices/2", page.getStringExtra("URL"));
        // A notice opens its page with no "type" extra, unlike news rows.
        assertNull(page.getStringExtra("type"));
    }

    @Test
    public void noticesStillOpenAndFilterAfterAReloadFailsOnAnEndedSession() {
        login("zhangsan");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_contact).performClick();
        await(() -> StartScreensTest.shown(main) instanceof com.dalvevel.smart.fragment.ContactFragment);
        View tab = StartScreensTest.shown(main).getView();
        RecyclerView notices = rows(tab, R.id.recyview);

        // After a reload on an ended session, the already loaded notice 1 still opens and the type
        // panel still closes on a pick.
        returnAfterTheSessionEnded(controller);
        row(notices, 0).performClick();
        assertEquals(PAGE + "notices/1", started(main).getStringExtra("URL"));
        tab.findViewById(R.id.img_add).performClick();
        row(tab.findViewById(R.id.recyview_look), 1).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.linear_look).getVisibility());
    }

    /**
     * Builds the same extras a news row passes: URL, type "new", newsId and the isCollected flag,
     * so the article page can be tested without a list.
     */
    private ActivityController<NewDetailActivity> articleScreen(String newsId, int collected) {
        Intent intent = new Intent(app, NewDetailActivity.class).putExtra("URL", PAGE + "party_news/" + newsId)
                .putExtra("type", "new").putExtra("newsId", newsId).putExtra("isCollected", collected);
        return Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
    }

    private NewDetailActivity article(String newsId, int collected) {
        return articleScreen(newsId, collected).get();
    }

    private String tapCollect(NewDetailActivity page) {
        // Resetting first means the awaited count above zero can only come from this tap's toast.
        ShadowToast.reset();
        page.findViewById(R.id.img_collect).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The two halves share backend state. Collecting article 1 makes the next party list report
     * isCollected 1 for row 0, and removing it again brings back 0. The icon switches between
     * shoucang_ic and shoucang_click_ic along with the state.
     */
    @Test
    public void articlePageLoadsUrlAndCollectsOrRemovesForTheNextListReply() {
        login("zhangsan");
        NewDetailActivity page = article("1", 0);
        assertEquals(PAGE + "party_news/1", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        View icon = page.findViewById(R.id.img_collect);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.shoucang_ic, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertEquals("收藏成功", tapCollect(page));
        assertEquals(R.drawable.shoucang_click_ic, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertEquals(1, openRow(MessBaseHelpActivity.class, "homeNew", 0, 3, "东村党支部召开专题组织生活会").getIntExtra("isCollected", -1));

        page = article("1", 1);
        assertEquals(R.drawable.shoucang_click_ic, shadowOf(page.findViewById(R.id.img_collect).getBackground()).getCreatedFromResId());
        assertEquals("已取消收藏", tapCollect(page));
        assertEquals(0, openRow(MessBaseHelpActivity.class, "homeNew", 0, 3, "东村党支部召开专题组织生活会").getIntExtra("isCollected", -1));
    }

    @Test
    public void aCollectedArticleStaysCollectedAfterReturningAndTheNextTapRemovesIt() {
        login("zhangsan");
        ActivityController<NewDetailActivity> screen = articleScreen("1", 0);
        View icon = screen.get().findViewById(R.id.img_collect);
        assertEquals("收藏成功", tapCollect(screen.get()));
        // A full pause-to-resume cycle must keep the collected icon, and the next tap must remove
        // the favourite rather than add it again.
        screen.pause().stop().restart().start().resume();
        assertEquals(R.drawable.shoucang_click_ic, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertEquals("已取消收藏", tapCollect(screen.get()));
        assertEquals(R.drawable.shoucang_ic, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void favouritesOpenTheirPageAndSwipeDeleteRemovesThatFavourite() {
        login("zhangsan");
        MessCollectActivity favourites = Robolectric.buildActivity(MessCollectActivity.class).setup().get();
        RecyclerView list = rows(favourites.getWindow().getDecorView(), R.id.recyview);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("镇党委部署冬季农村安全工作", text(first, R.id.text_name));
        first.findViewById(R.id.main).performClick();
        Intent open = started(favourites);
        assertEquals(PAGE + "party_news/2", open.getStringExtra("URL"));

        // the page opened from a favourite removes exactly that favourite
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class, open).setup().get();
        assertEquals("已取消收藏", tapCollect(page));
        assertNull(backend.find("collect", "collect_id", "101"));

        // Adds favourite 104 for article 1, so the reopened list again has two rows (102 and 104).
        // Deleting row 1 must remove 102 and leave 104.
        backend.table("collect").add(com.google.gson.JsonParser.parseString(
                "{collect_id:'104',user_id:'1',type:'1',article_id:'1',date_added:'2026-12-12'}"));
        favourites = Robolectric.buildActivity(MessCollectActivity.class).setup().get();
        list = rows(favourites.getWindow().getDecorView(), R.id.recyview);
        assertEquals(2, list.getAdapter().getItemCount());
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.delete).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(backend.find("collect", "collect_id", "102"));
        assertTrue(backend.find("collect", "collect_id", "104") != null);
    }
}
