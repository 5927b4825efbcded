package com.dalvevel.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the app's tests: a fresh stand-in backend per test, reached through the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() throws Exception {
        // replies still on their way land in this test, not among the next test's screens
        awaitNoRequestRunning();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        // the screens of one test stay registered on the default EventBus: the next test gets a new one
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in through the app's own login request (also over another user) and waits until the session is cached. */
    protected void login(String username) {
        CacheUtils.putString(app, "TOKEN", null);
        UrlRequestUtil.setLogin(app, username, "123456", null);
        await(() -> CacheUtils.getString(app, "TOKEN", null) != null);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits, without running the main looper, until OkHttp has no request running (their replies are queued). */
    protected static void awaitNoRequestRunning() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (OkHttpUtils.getClient().dispatcher().runningCallsCount() > 0) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Ends the session, leaves the screen and comes back, and waits until its reload has been refused. */
    protected void returnAfterTheSessionEnded(ActivityController<?> screen) {
        CacheUtils.putString(app, "TOKEN", "ended");
        ShadowToast.reset();
        screen.pause().stop().restart().start().resume();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The activity a screen started last, or null. */
    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row i of a list as its adapter builds and binds it (click listeners included), once the adapter holds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int i) {
        BooleanSupplier held = () -> list.getAdapter() != null && list.getAdapter().getItemCount() > i;
        if (!held.getAsBoolean()) {
            await(held);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** GET through the device's HTTP proxy (http.proxyHost/http.proxyPort), as the WebView would. */
    protected static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
