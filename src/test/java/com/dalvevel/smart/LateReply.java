package com.dalvevel.smart;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import java.util.function.Supplier;

import backend.Backend;

/**
 * A tab screen on a slow server: the user picks another tab before the first tab's list arrives.
 * The backend answers under its own lock, so holding that lock holds its replies.
 */
public final class LateReply {
    private LateReply() {
    }

    /**
     * Opens the screen and picks the tab while the server holds the first tab's reply; that reply
     * then arrives after the picked tab's list has started and asked for its own list (held in
     * turn), and must not show there. Returns the screen; the picked tab's own reply follows.
     */
    public static <T extends Activity> T pickTabBeforeFirstReply(Backend backend, Supplier<T> opener, int tab, int listId)
            throws InterruptedException {
        T screen;
        synchronized (backend) {
            screen = opener.get();
            ((TabLayout) screen.findViewById(R.id.tab_title)).getTabAt(tab).select();
        }
        AppTest.awaitNoRequestRunning();
        synchronized (backend) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((RecyclerView) screen.findViewById(listId)).getAdapter());
        }
        return screen;
    }
}
