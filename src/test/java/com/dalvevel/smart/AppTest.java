package com.dalvevel.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import java.lang.reflect.Field;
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
}
