/*
 * Tests the poor-household screens: the list with its seven-group filter panel and per-row delete,
 * and the add/edit form with its text fields and choice overlays. The tests sign in as zhangsan,
 * drive the views by id, and then check both the list shown and the rows stored in the backend's
 * "households" table. The list helpers compare the comma-joined names of the rows. The form
 * helpers fill EDITS in order and pick one option per CHOICES row, reading the result back from
 * LABELS. Several tests check lifecycle cases: a reload that fails after the session ended,
 * unsaved edits kept across a stop and restart, and editing a record that has been deleted.
 */
package com.dalvevel.smart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessBasePoorActivity;
import com.dalvevel.smart.activity.MessBasePoorAddActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The poor-household records: list with filters, delete, add and edit. */
public class HouseholdTest extends BaseScreens {
    /**
     * CHOICES, LABELS and the stored fields checked in the unset-choices test are parallel arrays.
     * Tapping CHOICES[i] opens the overlay, and LABELS[i] then shows the option picked.
     */
    private static final int[] CHOICES = {R.id.linear_poor_index, R.id.linear_shibie, R.id.linear_poor_type,
            R.id.linear_junlie, R.id.linear_dusheng, R.id.linear_shuangzinu, R.id.linear_zhufang};
    private static final int[] LABELS = {R.id.text_poor_index, R.id.text_shibie, R.id.edit_poor_type,
            R.id.text_junlie, R.id.text_dusheng, R.id.text_shuangzinu, R.id.text_zhufang};
    /**
     * Order matches the arguments of fill and the joined field string checked in the edit test.
     */
    private static final int[] EDITS = {R.id.edit_name, R.id.edit_address, R.id.edit_number, R.id.edit_phone,
            R.id.edit_bank1, R.id.edit_bank2, R.id.edit_people, R.id.edit_poor, R.id.edit_reason};

    @Before
    public void signIn() {
        login("zhangsan");
    }

    /** Waits until the list shows these names (a new reply may replace an old list of the same size). */
    private static void shows(Activity list, String expected) {
        // If await gives up with an AssertionError, the comparison is repeated with assertEquals
        // so that the failure shows both the expected and the actual names.
        try {
            await(() -> names(list).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, names(list));
        }
    }

    private static String names(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyview);
        StringBuilder names = new StringBuilder();
        // The adapter is re-checked on every pass, so a missing adapter yields no rows.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ",").append(text(row(rows, i), R.id.text_name1));
        }
        // "(none)" marks a list without an adapter, so it can never equal an expected list,
        // including the empty string used for a filter that matches nothing.
        return rows.getAdapter() == null ? "(none)" : names.toString();
    }

    private static void click(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject household(String id) {
        return backend.find("households", "holdid", id);
    }

    private static void fill(Activity form, String... texts) {
        // Fewer texts than EDITS leave the remaining fields untouched; more than nine would run
        // past EDITS.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) form.findViewById(EDITS[i])).setText(texts[i]);
        }
    }

    /** Picks option `pick` of every choice row from its list overlay. */
    private static void choose(Activity form, int... pick) {
        // pick needs at least seven entries, one for each CHOICES row. Each tap must show the
        // relative_look overlay, and picking a row must hide it again.
        for (int i = 0; i < CHOICES.length; i++) {
            click(form, CHOICES[i]);
            assertEquals(View.VISIBLE, form.findViewById(R.id.relative_look).getVisibility());
            row(form, R.id.recyview, pick[i]).performClick();
            assertEquals(View.GONE, form.findViewById(R.id.relative_look).getVisibility());
        }
    }

    private static String label(Activity form, int i) {
        return ((TextView) form.findViewById(LABELS[i])).getText().toString();
    }

    @Test
    public void listFiltersByTheSevenGroupsAndAllClearsThem() {
        MessBasePoorActivity list = open(MessBasePoorActivity.class);
        shows(list, "李大爷,王大娘,赵某某,钱某");
        assertEquals("特困难户", text(row(list, R.id.recyview, 1), R.id.text_name2));

        click(list, R.id.img_filter);
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_look).getVisibility());
        // The selected groups are combined; here 李大爷 and 钱某 match both.
        click(list, R.id.rg_filter_1_1, R.id.rg_filter_7_2, R.id.filter_confirm); // 一般贫困, 有住房
        assertEquals(View.GONE, list.findViewById(R.id.linear_look).getVisibility());
        shows(list, "李大爷,钱某");
        // No reset is made, so 市保标准 is added to the earlier picks and narrows the list to 钱某.
        click(list, R.id.img_filter, R.id.rg_filter_2_3, R.id.filter_confirm); // and 市保标准
        shows(list, "钱某");
        // filter_reset clears the earlier picks before 5_2 is chosen, so only the 独生子女 group
        // applies.
        click(list, R.id.img_filter, R.id.filter_reset, R.id.rg_filter_5_2, R.id.filter_confirm); // 独生子女 only
        shows(list, "赵某某");
        // filter_all after the new picks clears them, bringing back all four rows.
        click(list, R.id.img_filter, R.id.rg_filter_3_2, R.id.rg_filter_4_2, R.id.rg_filter_6_2, R.id.filter_all,
                R.id.filter_confirm);
        shows(list, "李大爷,王大娘,赵某某,钱某");
    }

    @Test
    public void deleteRemovesTheTappedHouseholdEvenOnTheLastRow() {
        MessBasePoorActivity list = open(MessBasePoorActivity.class);
        shows(list, "李大爷,王大娘,赵某某,钱某");
        // Row 1 is holdid "2"; deleting it must leave holdid "3" in place.
        row(list, R.id.recyview, 1).findViewById(R.id.delete).performClick();
        toast("删除成功");
        assertNull(household("2"));
        assertNotNull(household("3"));
        shows(list, "李大爷,赵某某,钱某");

        ShadowToast.reset();
        // Row 2 of the remaining three is 钱某 (holdid "4"), the last row. After two deletes from
        // four, two records remain.
        row(list, R.id.recyview, 2).findViewById(R.id.delete).performClick();
        toast("删除成功");
        assertNull(household("4"));
        assertEquals(2, backend.table("households").size());
    }

    @Test
    public void aRowStillOpensItsHouseholdWhenTheReloadOnReturnFails() {
        ActivityController<MessBasePoorActivity> controller = Robolectric.buildActivity(MessBasePoorActivity.class).setup();
        MessBasePoorActivity list = controller.get();
        shows(list, "李大爷,王大娘,赵某某,钱某");
        returnAfterTheSessionEnded(controller);
        row(list, R.id.recyview, 1).findViewById(R.id.main).performClick();
        assertEquals("2", started(list).getStringExtra("PoorId"));
    }

    @Test
    public void addedHouseholdIsListedAndMatchesItsFilters() {
        MessBasePoorAddActivity form = open(MessBasePoorAddActivity.class);
        fill(form, "周某", "东村五组", "440800199001010055", "13900000055", "农商银行", "6221000000000055", "1", "未脱贫", "缺劳力");
        // Picks are option indexes per choice row and produce the labels checked next. For
        // example, pick 1 in the first row shows 特困难户.
        choose(form, 1, 2, 0, 1, 0, 1, 0);
        assertEquals("特困难户,市保标准,一般贫困,是,否,是,否", String.join(",", label(form, 0), label(form, 1),
                label(form, 2), label(form, 3), label(form, 4), label(form, 5), label(form, 6)));
        click(form, R.id.text_send);
        toast("添加成功");
        assertTrue(form.isFinishing());

        // The seed holds ids 1 to 4, so the new record gets "5".
        JsonObject added = household("5");
        assertEquals("周某", added.get("holdname").getAsString());
        assertEquals("缺劳力", added.get("poorreason").getAsString());
        MessBasePoorActivity list = open(MessBasePoorActivity.class);
        shows(list, "李大爷,王大娘,赵某某,钱某,周某");
        // Groups 1_2, 2_3 and 4_2 match only the added household.
        click(list, R.id.img_filter, R.id.rg_filter_1_2, R.id.rg_filter_2_3, R.id.rg_filter_4_2, R.id.filter_confirm);
        shows(list, "周某");
        // The household was given option 0 for housing, so adding 有住房 leaves nothing, and names
        // returns "".
        click(list, R.id.img_filter, R.id.rg_filter_7_2, R.id.filter_confirm); // 有住房, which it has not
        shows(list, "");
    }

    @Test
    public void editShowsEveryFieldAndSubmitUpdatesTheHousehold() {
        MessBasePoorActivity list = open(MessBasePoorActivity.class);
        shows(list, "李大爷,王大娘,赵某某,钱某");
        row(list, R.id.recyview, 1).findViewById(R.id.main).performClick();
        Intent edit = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("2", edit.getStringExtra("PoorId"));

        MessBasePoorAddActivity form = open(MessBasePoorAddActivity.class, edit);
        await(() -> ((EditText) form.findViewById(R.id.edit_name)).getText().toString().equals("王大娘"));
        String[] shown = new String[EDITS.length];
        for (int i = 0; i < EDITS.length; i++) {
            shown[i] = ((EditText) form.findViewById(EDITS[i])).getText().toString();
        }
        assertEquals("王大娘,东村2组,440800196001010002,13900000002,农村信用社,6221000000000002,0,未脱贫,因病",
                String.join(",", shown));
        assertEquals("特困难户,省保标准,五保贫困户,是,否,是,是", String.join(",", label(form, 0), label(form, 1),
                label(form, 2), label(form, 3), label(form, 4), label(form, 5), label(form, 6)));

        ((EditText) form.findViewById(R.id.edit_name)).setText("王大妈");
        click(form, R.id.linear_zhufang);
        row(form, R.id.recyview, 0).performClick(); // 无住房
        click(form, R.id.text_send);
        toast("修改成功");
        // The count stays at four, so the submit updated the record instead of adding one.
        // poortype stays 1 because its choice was not touched.
        assertEquals(4, backend.table("households").size());
        assertEquals(0, household("2").get("hashouse").getAsInt());
        assertEquals(1, household("2").get("poortype").getAsInt());
        MessBasePoorActivity again = open(MessBasePoorActivity.class);
        shows(again, "李大爷,王大妈,赵某某,钱某");
    }

    @Test
    public void editsNotYetSubmittedSurviveLeavingTheFormAndComingBack() {
        Intent edit = new Intent().putExtra("PoorEdit", "PoorEdit").putExtra("PoorId", "2");
        ActivityController<MessBasePoorAddActivity> controller = Robolectric.buildActivity(MessBasePoorAddActivity.class, edit).setup();
        EditText name = controller.get().findViewById(R.id.edit_name);
        await(() -> name.getText().toString().equals("王大娘"));
        name.setText("王大妈");
        // The form is taken through leaving and coming back. The wait below lets the reload on
        // return finish, and the typed name must survive that reload.
        controller.pause().stop().restart().start().resume();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("王大妈", name.getText().toString());
    }

    @Test
    public void unsetChoicesAreStoredAsMinusOneMatchNoFilterAndStayUnsetWhenEdited() {
        MessBasePoorAddActivity form = open(MessBasePoorAddActivity.class);
        fill(form, "吴某");
        click(form, R.id.linear_junlie);
        // Row 2 of the overlay cancels the choice, leaving the label empty.
        row(form, R.id.recyview, 2).performClick(); // 取消
        assertEquals("", label(form, 3));
        click(form, R.id.text_send);
        toast("添加成功");
        // All seven choice fields, including the cancelled one, are stored as -1.
        for (String field : new String[]{"poortype", "identification", "poorattr", "armyfamily", "onlychild",
                "doubledaughter", "hashouse"}) {
            assertEquals(field, -1, household("5").get(field).getAsInt());
        }

        MessBasePoorActivity list = open(MessBasePoorActivity.class);
        shows(list, "李大爷,王大娘,赵某某,钱某,吴某");
        // 非军烈属 excludes 吴某, whose -1 matches neither option, and also 王大娘.
        click(list, R.id.img_filter, R.id.rg_filter_4_1, R.id.filter_confirm); // 非军烈属
        shows(list, "李大爷,赵某某,钱某");

        Intent edit = new Intent().putExtra("PoorEdit", "PoorEdit").putExtra("PoorId", "5");
        MessBasePoorAddActivity again = open(MessBasePoorAddActivity.class, edit);
        await(() -> ((EditText) again.findViewById(R.id.edit_name)).getText().toString().equals("吴某"));
        // The joined labels are empty only if all three unset choices load as empty.
        assertEquals("", label(again, 0) + label(again, 3) + label(again, 6));
        click(again, R.id.text_send);
        toast("修改成功");
        // Five records remain, so the edit updated household "5", and armyfamily stays -1.
        assertEquals(5, backend.table("households").size());
        assertEquals(-1, household("5").get("armyfamily").getAsInt());
    }

    @Test
    public void editingAHouseholdThatIsGoneFailsAndKeepsTheForm() {
        // The record is removed before the form loads, so the load itself shows the first 贫困户不存在
        // toast.
        backend.table("households").remove(household("2"));
        Intent edit = new Intent().putExtra("PoorEdit", "PoorEdit").putExtra("PoorId", "2");
        MessBasePoorAddActivity form = open(MessBasePoorAddActivity.class, edit);
        toast("贫困户不存在");
        fill(form, "王大娘");
        click(form, R.id.text_send);
        // A count of two means the submit raised a second toast after the one from the load. The
        // form stays open and no record is added.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("贫困户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(3, backend.table("households").size());
    }
}
