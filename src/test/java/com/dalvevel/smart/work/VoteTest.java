/*
 * Tests the vote list and vote detail screens: the list shows each vote's participant count and
 * whether the user has voted, and the detail shows each option's share as a progress bar plus the
 * voters' names. Casting a vote closes the detail with a success toast, and screens opened
 * afterwards must show the new state. A vote with no option chosen is refused on the screen, and
 * an anonymous vote counts in the shares but not in the names.
 */
package com.dalvevel.smart.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.VoteDetailActivity;
import com.dalvevel.smart.activity.VoteResearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VoteTest extends WorkTest {
    private VoteResearchActivity openList() {
        VoteResearchActivity list = Robolectric.buildActivity(VoteResearchActivity.class).setup().get();
        // Requesting row 0 makes sure the list has loaded before the caller reads it.
        row(list(list, R.id.recyview), 0);
        return list;
    }

    private VoteDetailActivity openDetail(String voteId) {
        Intent intent = new Intent(app, VoteDetailActivity.class).putExtra("voteId", voteId);
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
        row(list(detail, R.id.recyview), 0);
        return detail;
    }

    /**
     * Reads each option's progress bar in order and joins the values with spaces; for example,
     * three options at half, half and none give "50 50 0".
     */
    private static String shares(VoteDetailActivity detail) {
        RecyclerView options = list(detail, R.id.recyview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            sb.append(((ProgressBar) row(options, i).findViewById(R.id.pb_pro)).getProgress()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void votingClosesTheDetailAndBothScreensShowTheNewState() {
        login("zhangsan");
        VoteResearchActivity list = openList();
        RecyclerView rows = list(list, R.id.recyview);
        assertEquals("2人参与|1人参与", column(rows, R.id.tv_count));
        assertEquals("未投票|未投票", column(rows, R.id.tv_state));
        row(rows, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("voteId"));

        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, next).setup().get();
        RecyclerView options = list(detail, R.id.recyview);
        row(options, 0);
        assertEquals("参与人数: 2", text(detail, R.id.tv_count));
        assertEquals("50 50 0", shares(detail));
        row(options, 0).performClick();
        detail.findViewById(R.id.btn_vote).performClick();
        await(detail::isFinishing);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());

        assertEquals("已投票|未投票", column(list(openList(), R.id.recyview), R.id.tv_state));
        VoteDetailActivity again = openDetail("1");
        assertEquals("参与人数: 3", text(again, R.id.tv_count));
        // With 3 voters split 2, 1 and 0, the shares are 2/3 and 1/3, shown as 66 and 33, so the
        // percentages are cut down rather than rounded.
        assertEquals("66 33 0", shares(again));
        assertEquals("已投票:lisi,zhangsan", text(again, R.id.tv_voted_name));
        Button vote = again.findViewById(R.id.btn_vote);
        assertEquals("已投票", vote.getText().toString());
        // A user who has voted gets a relabelled button that no longer accepts clicks.
        assertFalse(vote.isClickable());
    }

    @Test
    public void aVoteRowStillOpensItsVoteWhenTheReloadOnReturnFails() {
        login("zhangsan");
        ActivityController<VoteResearchActivity> controller = Robolectric.buildActivity(VoteResearchActivity.class).setup();
        RecyclerView rows = list(controller.get(), R.id.recyview);
        row(rows, 1);
        returnAfterTheSessionEnded(controller);
        row(rows, 1).performClick();
        // Rows captured before the failed reload must still map row 1 to vote 2.
        assertEquals("2", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("voteId"));
    }

    @Test
    public void votingWithNoOptionChosenIsRefusedOnTheScreen() {
        login("zhangsan");
        VoteDetailActivity detail = openDetail("1");
        detail.findViewById(R.id.btn_vote).performClick();

        assertEquals("请选择投票项", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // A fresh detail still reports 2 participants, confirming nothing was sent.
        assertEquals("参与人数: 2", text(openDetail("1"), R.id.tv_count));
    }

    @Test
    public void anAnonymousVoteCountsInTheSharesButNotInTheNames() {
        login("zhangsan");
        VoteDetailActivity detail = openDetail("2");
        // Before voting, the one existing vote is all on option 0; after this user's anonymous
        // vote on option 1 the split is 1 to 1, so "50 50" with 2 participants, while the names
        // still list only the earlier voter.
        assertEquals("100 0", shares(detail));
        row(list(detail, R.id.recyview), 1).performClick();
        ((Switch) detail.findViewById(R.id.switch_niming)).setChecked(true);
        detail.findViewById(R.id.btn_vote).performClick();
        await(detail::isFinishing);

        VoteDetailActivity again = openDetail("2");
        assertEquals("50 50", shares(again));
        assertEquals("参与人数: 2", text(again, R.id.tv_count));
        assertEquals("已投票:lisi", text(again, R.id.tv_voted_name));
    }
}
