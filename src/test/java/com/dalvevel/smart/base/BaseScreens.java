package com.dalvevel.smart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.activity.NewDetailActivity;

import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.net.Proxy;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers for the tests of area base: screens, list rows and the pages they open. */
abstract class BaseScreens extends AppTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The list's adapter once the reply has filled it. */
    static RecyclerView.Adapter<?> filled(Activity screen, int listId) {
        await(() -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null;
        });
        return ((RecyclerView) screen.findViewById(listId)).getAdapter();
    }

    /** Row i of a list, made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    static View row(Activity screen, int listId, int i) {
        return row((RecyclerView) screen.findViewById(listId), i);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the view and checks that it opened the detail screen on a page that shows the title. */
    static void opensPage(Activity screen, View tapped, String title) throws Exception {
        tapped.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("URL");
        assertTrue(url, url.startsWith(Backend.HOST));
        assertTrue(fetch(url).contains(title));
    }

    /** GET through the device's proxy, as the WebView would. */
    static String fetch(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort"))))).build();
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
