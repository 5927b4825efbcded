/*
 * Drives the app's entry flow: the splash screen sends a first run to the guide and later runs to
 * login, as decided by a cached flag that the guide's button stores. Login opens the main screen
 * only for a correct password, and the main screen swaps the fragment in its body frame on each
 * bottom tab. Each test builds real activities and checks the intent they launched.
 */
package com.dalvevel.smart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.GuideActivity;
import com.dalvevel.smart.activity.LoginActivity;
import com.dalvevel.smart.activity.MainActivity;
import com.dalvevel.smart.activity.WelcomeActivity;
import com.dalvevel.smart.fragment.ContactFragment;
import com.dalvevel.smart.fragment.MessFragment;
import com.dalvevel.smart.fragment.MyFragment;
import com.dalvevel.smart.fragment.WorkFragment;
import com.dalvevel.smart.utils.CacheUtils;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: splash, guide, login and the four tabs of MainActivity. */
public class StartScreensTest extends HomeTest {

    /**
     * Builds the splash screen, then advances the paused main looper by three seconds so its
     * delayed hand-off runs; the screen must have finished by then, and the intent it started is
     * returned for the caller to check.
     */
    private Intent splash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return started(welcome);
    }

    @Test
    public void splashOpensGuideOnFirstRunAndLoginOnceGuideWasSeen() {
        // With nothing cached, the first run goes to the guide; once the guide flag is stored as
        // true, a second splash goes to login instead.
        assertEquals(GuideActivity.class.getName(), target(splash()));
        CacheUtils.putBoolean(app, "打开过引导页面", true);
        assertEquals(LoginActivity.class.getName(), target(splash()));
    }

    @Test
    public void guideHasThreePagesButtonOnLastOnlyAndItRemembersAndOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = ((RollPagerView) guide.findViewById(R.id.roll_view_pager)).getViewPager();
        View start = guide.findViewById(R.id.start_app);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages 0 to 2 are visited in turn, and the start button must be visible exactly when the
        // last page, index 2, is current.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(page == 2, start.getVisibility() == View.VISIBLE);
        }
        // The click must both store the guide flag, so the next splash skips the guide, and start
        // login while finishing the guide.
        start.performClick();
        assertTrue(CacheUtils.getBoolean(app, "打开过引导页面", false));
        assertEquals(LoginActivity.class.getName(), target(started(guide)));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginWithRightPasswordOpensMainWithWrongOneStaysAndShowsMsg() {
        // A rejected password shows the backend's message as a toast, keeps the login screen open
        // and starts nothing, so started returns null.
        LoginActivity wrong = signIn(LoginActivity.class, "zhangsan", "bad");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertNull(started(wrong));

        LoginActivity right = signIn(LoginActivity.class, "zhangsan", "123456");
        assertTrue(right.isFinishing());
        assertEquals(MainActivity.class.getName(), target(started(right)));
        assertEquals("1", CacheUtils.getString(app, "USER_ID", null));
    }

    @Test
    public void mainSwitchesBetweenItsFourTabs() {
        login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        // The three arrays are parallel: index i pairs a tab's radio button with the fragment
        // class and title it must show, and the message tab comes last so the loop ends back on
        // the first fragment.
        int[] ids = {R.id.rb_work, R.id.rb_contact, R.id.rb_my, R.id.rb_message};
        Class<?>[] fragments = {WorkFragment.class, ContactFragment.class, MyFragment.class, MessFragment.class};
        String[] titles = {"组织", "公告", "我的", "首页"};
        assertTrue(shown(main) instanceof MessFragment);
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Idling the main looper lets the fragment transaction queued by the click commit
            // before the body frame is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = shown(main);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(titles[i], ((TextView) shown.getView().findViewById(R.id.text_title)).getText().toString());
            assertEquals(ids[i], tabs.getCheckedRadioButtonId());
        }
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_body);
    }
}
