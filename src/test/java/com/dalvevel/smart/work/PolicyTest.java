/*
 * Exercises the policy and publicity screens, each a tab strip over a list. The first policy tab
 * lists all five policies, and the others list one category each. A tapped row starts the detail
 * screen with the backend's page URL, whose fetched body must contain the row's title. Further
 * tests cover a category chosen before the full list has arrived, and a tap after a reload on an
 * ended session has failed.
 */
package com.dalvevel.smart.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.dalvevel.smart.LateReply;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.activity.PolicyActivity;
import com.dalvevel.smart.activity.PublicityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import backend.Backend;

public class PolicyTest extends WorkTest {
    /**
     * Selects the tab at the given position and returns the list now shown for it.
     */
    private static RecyclerView tab(android.app.Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_title)).getTabAt(position).select();
        return shown(screen);
    }

    @Test
    public void policiesOpenOnAllAndATapOpensThePage() throws Exception {
        login("zhangsan");
        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        RecyclerView rows = shown(screen);
        // Row 4 is requested first so the list holds all five rows before the count is checked.
        row(rows, 4);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("2026-11-12", text(row(rows, 1), R.id.text_time));

        row(rows, 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.page("party_laws", "2"), next.getStringExtra("URL"));
        // Loading the URL itself proves it serves the page for the tapped policy, not just that
        // the string matches.
        assertTrue(new String(fetch(next.getStringExtra("URL")), StandardCharsets.UTF_8).contains("乡村振兴促进法解读"));
    }

    @Test
    public void eachPolicyTabListsItsCategoryAndAllListsEvery() {
        login("zhangsan");
        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        String[] expected = {"中国共产党农村基层组织工作条例|乡村振兴促进法解读",
                "村党支部三会一课制度|村级财务公开制度", "县委部署冬季农村党员培训"};
        // Categories are visited from the last tab down to 1, then tab 0 is chosen again, so each
        // pick switches away from the previous tab and the full list must come back after filtered
        // ones; expected[t - 1] holds tab t's titles joined by '|'.
        for (int t = 3; t >= 1; t--) {
            RecyclerView rows = tab(screen, t);
            row(rows, 0);
            assertEquals(expected[t - 1], column(rows, R.id.text_title));
        }
        RecyclerView all = tab(screen, 0);
        row(all, 4);
        assertEquals(5, all.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryPickedBeforeTheFullListArrivesShowsOnlyItsPolicies() throws Exception {
        login("zhangsan");
        PolicyActivity screen = LateReply.pickTabBeforeFirstReply(backend,
                () -> Robolectric.buildActivity(PolicyActivity.class).setup().get(), 1, R.id.recyview);
        RecyclerView rows = shown(screen);
        row(rows, 0);
        // Only the category's two policies may appear; rows of the full list arriving after the
        // pick must not replace them.
        assertEquals("中国共产党农村基层组织工作条例|乡村振兴促进法解读", column(rows, R.id.text_title));
    }

    @Test
    public void aPolicyStillOpensAfterTheListFailsToReloadOnAnEndedSession() {
        login("zhangsan");
        ActivityController<PolicyActivity> controller = Robolectric.buildActivity(PolicyActivity.class).setup();
        RecyclerView rows = shown(controller.get());
        row(rows, 4);
        returnAfterTheSessionEnded(controller);
        // The rows were captured before the session ended, so the click checks that the failed
        // reload kept row 1 bound to policy 2.
        row(rows, 1).performClick();
        assertEquals(Backend.page("party_laws", "2"), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void publicityShowsAGridPerCategoryAndATapOpensThePage() throws Exception {
        login("zhangsan");
        PublicityActivity screen = Robolectric.buildActivity(PublicityActivity.class).setup().get();
        RecyclerView grid = shown(screen);
        row(grid, 1);
        assertEquals("关于王某某任东村党支部副书记的公示|西村村委会主任人选公示", column(grid, R.id.text_title));
        row(grid, 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Backend.page("publicity", "2"), next.getStringExtra("URL"));
        assertTrue(new String(fetch(next.getStringExtra("URL")), StandardCharsets.UTF_8).contains("西村村委会主任人选公示"));

        // Each later publicity tab replaces the grid with its own category's entries.
        RecyclerView second = tab(screen, 1);
        row(second, 1);
        assertEquals("2026年度优秀共产党员名单|抗洪抢险优秀党员事迹", column(second, R.id.text_title));
        RecyclerView third = tab(screen, 2);
        row(third, 0);
        assertEquals("拟接收预备党员公示", column(third, R.id.text_title));
    }
}
