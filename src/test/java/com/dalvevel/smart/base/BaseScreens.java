package com.dalvevel.smart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvevel.smart.AppTest;
import com.dalvevel.smart.activity.NewDetailActivity;

import backend.Backend;

/** Helpers for the tests of area base: filled lists, their rows and the pages they open. */
abstract class BaseScreens extends AppTest {

    /** The list's adapter once the reply has filled it. */
    static RecyclerView.Adapter<?> filled(Activity screen, int listId) {
        await(() -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null;
        });
        return ((RecyclerView) screen.findViewById(listId)).getAdapter();
    }

    static View row(Activity screen, int listId, int i) {
        return row((RecyclerView) screen.findViewById(listId), i);
    }

    /** Taps the view and checks that it opened the detail screen on a page that shows the title. */
    static void opensPage(Activity screen, View tapped, String title) throws Exception {
        tapped.performClick();
        Intent next = started(screen);
        assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("URL");
        assertTrue(url, url.startsWith(Backend.HOST));
        assertTrue(new String(fetch(url), java.nio.charset.StandardCharsets.UTF_8).contains(title));
    }
}
