/*
 * Calls the login request directly and observes its results through the event bus and the cache. A
 * correct password posts a model event carrying the session and caches the user's id, token, name
 * and image, while a wrong one only toasts the backend's message. The test instance subscribes for
 * the length of each test and records each event together with the session cached at that moment.
 */
package com.dalvevel.smart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.model.ModelBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginRequestTest extends AppTest {
    /**
     * Events in the order the bus delivered them; sessions holds the matching snapshot at the same
     * index.
     */
    private final List<ModelEvent> events = new ArrayList<>();
    /** The session cached when each event arrived, as a subscriber sending the next request reads it. */
    private final List<String> sessions = new ArrayList<>();

    @Subscribe
    public void onEvent(ModelEvent event) {
        events.add(event);
        // Stored as user id and token joined by a space; an absent entry reads as null.
        sessions.add(CacheUtils.getString(app, "USER_ID", null) + " " + CacheUtils.getString(app, "TOKEN", null));
    }

    @Before
    public void register() {
        // Registering before and unregistering after each test keeps one test's events out of the
        // next.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void rightPasswordPostsModelEventAndCachesSession() {
        UrlRequestUtil.setLogin(app, "zhangsan", "123456", null);
        await(() -> !events.isEmpty());

        ModelBean bean = (ModelBean) events.get(0).getObject();
        assertEquals("1", bean.user_id);
        assertEquals(bean.token, CacheUtils.getString(app, "TOKEN", null));
        assertEquals("1", CacheUtils.getString(app, "USER_ID", null));
        assertEquals("zhangsan", CacheUtils.getString(app, "USRER_NAME", null));
        assertTrue(CacheUtils.getString(app, "USER_IMG", "").startsWith("http://"));
    }

    @Test
    public void loginOverAnotherUserPostsOnlyOnceItsOwnSessionIsCached() {
        login("lisi");
        UrlRequestUtil.setLogin(app, "zhangsan", "123456", null);
        // Logging in as another user first yields event 0, so this login's event is index 1, and
        // its snapshot must already show the new user's id and token, not the earlier session.
        await(() -> events.size() == 2);

        assertEquals("1 " + ((ModelBean) events.get(1).getObject()).token, sessions.get(1));
    }

    @Test
    public void wrongPasswordPostsNothingAndToastsTheBackendsMsg() {
        UrlRequestUtil.setLogin(app, "zhangsan", "wrong", null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertNull(CacheUtils.getString(app, "TOKEN", null));
    }
}
