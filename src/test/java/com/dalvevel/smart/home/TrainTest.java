/*
 * Checks the study-article and training-video lists after login: each has two rows, a tapped row
 * starts the detail or player screen with that row's URL, and the player shows the title and URL
 * it was given. Two tests repeat the tap after the screen returns from the background with an
 * ended session, so the reload fails and the rows captured before it must still point at the
 * original items.
 */
package com.dalvevel.smart.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessTrainStudyActivity;
import com.dalvevel.smart.activity.MessAssessTrainVideoActivity;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.activity.VideoDetailActivity;
import com.dalvevel.smart.utils.CacheUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Study articles and training videos. */
public class TrainTest extends HomeTest {

    @Test
    public void studyRowsOpenTheirPage() {
        login("zhangsan");
        MessAssessTrainStudyActivity study = Robolectric.buildActivity(MessAssessTrainStudyActivity.class).setup().get();
        RecyclerView list = rows(study.getWindow().getDecorView(), R.id.recyview);
        // The row text is checked as title, description and add time joined by spaces, so a change
        // in any one field fails the match.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("党史学习：遵义会议 伟大的历史转折 2026-10-15",
                text(row, R.id.title) + " " + text(row, R.id.description) + " " + text(row, R.id.addtime));
        row.performClick();
        Intent page = started(study);
        assertEquals(NewDetailActivity.class.getName(), target(page));
        // Row 0 maps to item 2, so the URL carries the item's id rather than the row position.
        assertEquals("http://www.smartparty.example/dang/page/study/2", page.getStringExtra("URL"));
    }

    /** Ends the session, leaves the screen and comes back, and waits until the reload has answered. */
    private static void returnAfterAFailedReload(ActivityController<?> screen) {
        // Overwriting the cached token makes the reload that runs on return fail; the lifecycle
        // steps walk the screen out of the foreground and back, and the wait ends once the latest
        // dialog is no longer showing.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "ended");
        screen.pause().stop().restart().start().resume();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void studyRowStillOpensItsPageAfterAFailedReload() {
        login("zhangsan");
        ActivityController<MessAssessTrainStudyActivity> screen = Robolectric.buildActivity(MessAssessTrainStudyActivity.class).setup();
        RecyclerView list = rows(screen.get().getWindow().getDecorView(), R.id.recyview);
        returnAfterAFailedReload(screen);
        // The list reference was taken before the failed reload, so this click checks that the
        // failure left the row's data in place.
        row(list, 0).performClick();
        assertEquals("http://www.smartparty.example/dang/page/study/2", started(screen.get()).getStringExtra("URL"));
    }

    @Test
    public void videoRowsOpenThePlayerWithTitleAndUrl() {
        login("zhangsan");
        MessAssessTrainVideoActivity videos = Robolectric.buildActivity(MessAssessTrainVideoActivity.class).setup().get();
        RecyclerView list = rows(videos.getWindow().getDecorView(), R.id.recyview);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("乡村振兴微课堂", text(row, R.id.video_title));
        row.performClick();
        Intent open = started(videos);
        assertEquals(VideoDetailActivity.class.getName(), target(open));

        // The intent the list produced is fed straight to the player, so this checks the whole
        // hand-off: the URL lands on the video view and the title on its controller, the view's
        // first child.
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        NiceVideoPlayer video = player.findViewById(R.id.nice_video_player);
        assertEquals("http://www.smartparty.example/dang/page/videos/2", video.getUrl());
        assertEquals("乡村振兴微课堂", ((TxVideoPlayerController) video.getChildAt(0)).getTitle());
    }

    @Test
    public void videoRowStillOpensItsVideoAfterAFailedReload() {
        login("zhangsan");
        ActivityController<MessAssessTrainVideoActivity> screen = Robolectric.buildActivity(MessAssessTrainVideoActivity.class).setup();
        RecyclerView list = rows(screen.get().getWindow().getDecorView(), R.id.recyview);
        returnAfterAFailedReload(screen);
        row(list, 0).performClick();
        assertEquals("http://www.smartparty.example/dang/page/videos/2", started(screen.get()).getStringExtra("URL"));
    }
}
