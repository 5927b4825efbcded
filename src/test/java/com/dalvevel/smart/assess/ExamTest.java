/*
 * Drives the exam flow against the backend: the training menu, the paper list, the topic screen of
 * four questions, the detail screen of options, and the score shown after submitting. Each answer
 * is a real activity round trip: the topic screen starts the detail, the test opens the detail
 * from that recorded intent, taps an option and feeds the detail's result back with receiveResult.
 * The score text and the paper list's title suffix are then compared for each logged-in user. One
 * test also subscribes to the default EventBus to capture the submit reply the app posts.
 */
package com.dalvevel.smart.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessTestActivity;
import com.dalvevel.smart.activity.MessAssessTestDetailActivity;
import com.dalvevel.smart.activity.MessAssessTestTopicActivity;
import com.dalvevel.smart.activity.MessAssessTrainManagerActivity;
import com.dalvevel.smart.activity.MessAssessTrainStudyActivity;
import com.dalvevel.smart.activity.MessAssessTrainVideoActivity;
import com.dalvevel.smart.event.TestcommitEvent;
import com.dalvevel.smart.model.TestcommitData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ExamTest extends AssessTest {

    /** Opens question q of the topic screen, picks option o of its n options and hands it back. */
    private static void answer(MessAssessTestTopicActivity topic, int q, int n, int o) {
        // The topic list is waited for at four rows before row q is tapped, so the tap hits a
        // bound row and starts the detail.
        row(rows(topic.findViewById(R.id.recyview), 4), q).performClick();
        Intent ask = started(topic);
        MessAssessTestDetailActivity detail = open(MessAssessTestDetailActivity.class, ask);
        // n is the number of options the detail must show before option o is tapped; an option tap
        // finishes the detail.
        row(rows(detail.findViewById(R.id.recyview), n), o).performClick();
        assertTrue(detail.isFinishing());
        // Returns the detail's result code and intent to the topic under the same request intent,
        // as the system would when the detail finishes; without this the topic never learns the
        // pick.
        shadowOf(topic).receiveResult(ask, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /**
     * The score arrives with the asynchronous submit reply, so the score line is waited for until
     * it becomes visible, then read through the content root.
     */
    private static String score(MessAssessTestTopicActivity topic) {
        await(() -> topic.findViewById(R.id.text_test_title).getVisibility() == View.VISIBLE);
        return text(topic.findViewById(android.R.id.content), R.id.text_test_title);
    }

    @Test
    public void trainingMenuOpensStudyVideosAndTests() {
        menu(open(MessAssessTrainManagerActivity.class), new int[]{R.id.text_study1, R.id.text_study2, R.id.text_study3},
                MessAssessTrainStudyActivity.class, MessAssessTrainVideoActivity.class, MessAssessTestActivity.class);
    }

    @Test
    public void paperQuestionsOptionsSubmitShowsTheScoreAndThePaperListKeepsIt() {
        // Scores are stored per user, so which user is logged in decides the suffixes expected
        // further down.
        login("zhangsan");
        MessAssessTestActivity papers = open(MessAssessTestActivity.class);
        RecyclerView list = rows(papers.findViewById(R.id.recyview), 2);
        // Row 0 of the two papers still has no score suffix, because this user has not submitted
        // it yet.
        assertEquals("党章知识测试", text(row(list, 0), R.id.text_name_work_crm_wait_adapter));
        row(list, 0).performClick();
        Intent open = started(papers);
        // The first paper opens with paper id 1, the same id the other tests pass when they open
        // the topic screen directly.
        assertEquals("1", open.getStringExtra("TastID"));

        MessAssessTestTopicActivity topic = open(MessAssessTestTopicActivity.class, open);
        assertEquals("党章知识测试", text(topic.findViewById(android.R.id.content), R.id.text_title));
        RecyclerView questions = rows(topic.findViewById(R.id.recyview), 4);
        assertEquals("1.中国共产党成立于哪一年？", text(row(questions, 0), R.id.text_item));

        answer(topic, 0, 3, 1);
        // After an answer, the question row shows the picked option on a second line;
        // rows(questions, 4) lays the list out again so that the rebound row is the one read.
        assertEquals("1.中国共产党成立于哪一年？\nB.1921年", text(row(rows(questions, 4), 0), R.id.text_item));
        answer(topic, 1, 3, 0);
        answer(topic, 2, 2, 0);
        click(topic, R.id.text_send);
        // Three of the four questions are answered. At 25 points per correct answer, as the
        // single-answer test below shows, a score of 50 means two of the three picks were right.
        assertEquals("考试得分:50", score(topic));
        // The score line turns red when the score is shown.
        assertEquals(Color.RED, ((TextView) topic.findViewById(R.id.text_test_title)).getCurrentTextColor());

        // A fresh paper list reloads from the backend, so the suffix proves that the score was
        // stored, not only shown.
        MessAssessTestActivity again = open(MessAssessTestActivity.class);
        assertEquals("党章知识测试(得分:50)",
                text(row(rows(again.findViewById(R.id.recyview), 2), 0), R.id.text_name_work_crm_wait_adapter));
    }

    @Test
    public void aPaperAndAnOptionStillOpenAfterTheirReloadOnReturnFails() {
        login("zhangsan");
        // A controller is kept instead of open() so that the screen can be taken through a return
        // to the foreground.
        ActivityController<MessAssessTestActivity> papers = Robolectric.buildActivity(MessAssessTestActivity.class).setup();
        RecyclerView list = rows(papers.get().findViewById(R.id.recyview), 2);
        // Row 1, bound before the failed reload, must still carry paper id 2, so rows keep their
        // own data when the reload fails.
        returnAfterTheSessionEnded(papers);
        row(list, 1).performClick();
        assertEquals("2", started(papers.get()).getStringExtra("TastID"));

        login("zhangsan");
        ActivityController<MessAssessTestDetailActivity> ask =
                Robolectric.buildActivity(MessAssessTestDetailActivity.class, new Intent().putExtra("TastID", "11")).setup();
        RecyclerView options = rows(ask.get().findViewById(R.id.recyview), 3);
        returnAfterTheSessionEnded(ask);
        row(options, 1).performClick();
        // The picked option's text goes back in the result intent under TestAnswer.
        assertEquals("B.1921年", shadowOf(ask.get()).getResultIntent().getStringExtra("TestAnswer"));
    }

    /**
     * Set by onEvent when the submit reply is posted on the default EventBus; it stays null until
     * then.
     */
    private TestcommitData submitted;

    @Subscribe
    public void onEvent(TestcommitEvent event) {
        // The event carries a plain object, so it is cast to the submit reply type.
        submitted = (TestcommitData) event.getObject();
    }

    @Test
    public void theSubmitReplyKeepsEachQuestionsRightAnswerAndTheUsersPick() {
        login("zhangsan");
        // Registration must come before the submit, or onEvent misses the TestcommitEvent.
        EventBus.getDefault().register(this);
        MessAssessTestTopicActivity topic = open(MessAssessTestTopicActivity.class,
                new Intent().putExtra("TastID", "1").putExtra("TestTitle", "党章知识测试"));
        // Only question two (row 1) is answered, with its third option, which is wrong, so the
        // expected score is 0.
        answer(topic, 1, 3, 2);
        click(topic, R.id.text_send);
        assertEquals("考试得分:0", score(topic));
        // The reply's tiku map is keyed by question id: question 12 keeps both the right answer
        // and the user's pick, and unanswered question 11 keeps an empty pick.
        assertEquals("B.一年", submitted.data.tiku.get("12").answer);
        assertEquals("C.两年", submitted.data.tiku.get("12").user);
        assertEquals("", submitted.data.tiku.get("11").user);
    }

    @Test
    public void theLastPickCountsUnansweredIsWrongAndScoresAreKeptPerUser() {
        // lisi's results must stay apart from zhangsan's, which the end of this test checks.
        login("lisi");
        MessAssessTestTopicActivity topic = open(MessAssessTestTopicActivity.class,
                new Intent().putExtra("TastID", "1").putExtra("TestTitle", "党章知识测试"));
        row(rows(topic.findViewById(R.id.recyview), 4), 0).performClick();
        MessAssessTestDetailActivity detail = open(MessAssessTestDetailActivity.class, started(topic));
        rows(detail.findViewById(R.id.recyview), 3);
        // Leaving the detail before picking an option is refused with a toast, and the screen
        // stays open.
        assertEquals("你还没有选择答案", toastOf(() -> click(detail, R.id.img_back)));
        assertTrue(!detail.isFinishing());

        // Question one is answered twice, first wrong and then right. Only the last pick counts,
        // so one correct answer out of four gives 25.
        answer(topic, 0, 3, 0);
        answer(topic, 0, 3, 1);
        click(topic, R.id.text_send);
        assertEquals("考试得分:25", score(topic));

        MessAssessTestActivity mine = open(MessAssessTestActivity.class);
        assertEquals("党章知识测试(得分:25)",
                text(row(rows(mine.findViewById(R.id.recyview), 2), 0), R.id.text_name_work_crm_wait_adapter));
        // zhangsan, who has not submitted in this test, sees the title with no suffix, so lisi's
        // score is not shown to other users.
        login("zhangsan");
        MessAssessTestActivity theirs = open(MessAssessTestActivity.class);
        assertEquals("党章知识测试",
                text(row(rows(theirs.findViewById(R.id.recyview), 2), 0), R.id.text_name_work_crm_wait_adapter));
    }
}
