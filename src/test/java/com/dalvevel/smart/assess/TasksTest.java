/*
 * Covers the assessment task screens. These are a manager with three lists, lists split by the
 * user's part in a task (SP, FQ, CS) and by pending or processed tab, a detail screen that also
 * serves to add a task, and a user picker. Helpers open a list for a type and tab, open the detail
 * of its first row, pick users through a real picker round trip, and turn a date wheel in a dialog
 * found by walking its view tree. Tests log in as zhangsan, lisi or wangwu and compare the rows
 * each one sees. They then drive adds, comments, passes, cancels and restores, and check both the
 * screens and the backend's tasks table.
 */
package com.dalvevel.smart.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvevel.smart.LateReply;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessTaskActivity;
import com.dalvevel.smart.activity.MessAssessTaskAddActivity;
import com.dalvevel.smart.activity.MessAssessTaskManagerActivity;
import com.dalvevel.smart.activity.SmartUserListActivity;
import com.dalvevel.smart.adapter.MessAssessTaskAdapter;
import com.dalvevel.smart.model.MessAssessTaskListData;
import com.dalvevel.smart.model.UserData;
import com.dalvevel.smart.utils.UrlRequestUtil;
import com.dalvevel.smart.utils.widget.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class TasksTest extends AssessTest {

    /** The list of one type (SP/FQ/CS) and tab (0 pending, 1 processed), waited for until it has n rows. */
    private static RecyclerView list(String type, int tab, int n) {
        // The type extra chooses which list the screen loads; the tab is shown before the rows are
        // awaited, so the count applies to that tab.
        MessAssessTaskActivity a = open(MessAssessTaskActivity.class, new Intent().putExtra("type", type));
        tab(a, tab);
        return rows(a.findViewById(R.id.recyview), n);
    }

    private static List<String> names(RecyclerView list) {
        // Joins each row's title and status badge with a space, giving entries such as a task name
        // followed by its state; every row can be read because rows() laid the list out at a tall
        // height.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.text_name1) + " " + text(row(list, i), R.id.text_name2));
        }
        return names;
    }

    /** Opens the detail of the first row of a list, as a tap does. */
    private static MessAssessTaskAddActivity detail(String type, int tab) {
        // Waits for exactly one row, so this helper only suits lists that hold a single task.
        RecyclerView list = list(type, tab, 1);
        row(list, 0).performClick();
        // The list's context is its activity, whose recorded start is the intent that the row tap
        // sent.
        MessAssessTaskAddActivity d = open(MessAssessTaskAddActivity.class, started((android.app.Activity) list.getContext()));
        // The name field fills only once the detail's own request answers, so a non-empty name
        // marks the detail as loaded.
        await(() -> text(d.findViewById(android.R.id.content), R.id.edit_name).length() > 0);
        return d;
    }

    private static RecyclerView executors(MessAssessTaskAddActivity d) {
        // Waits for one executor row, the count of the tasks opened with this helper.
        return rows(d.findViewById(R.id.recyview_zx), 1);
    }

    /** Picks users (by row) in the user list the add screen opens with the button, and hands them back. */
    private static void pick(MessAssessTaskAddActivity add, int button, int... users) {
        click(add, button);
        Intent ask = started(add);
        SmartUserListActivity picker = open(SmartUserListActivity.class, ask);
        // The picker lists three users; each listed row index is tapped to tick it before the
        // confirm finishes the picker.
        RecyclerView list = rows(picker.findViewById(R.id.recyview), 3);
        for (int u : users) {
            row(list, u).performClick();
        }
        click(picker, R.id.linear_sure);
        assertTrue(picker.isFinishing());
        // Returns the picker's result to the add screen under the request intent, as the system
        // would.
        shadowOf(add).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Depth-first walk that adds the root first and then each child in order, so get(0) on the
     * result is the first match in tree order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Opens a date dialog with the row, turns its year wheel by years and confirms. */
    private static void date(MessAssessTaskAddActivity add, int row, int years) {
        click(add, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The first wheel found is turned to item years: 0 keeps the current year and 1 moves to
        // next year, which the end-date check below relies on.
        find(root, WheelView.class, new ArrayList<>()).get(0).setCurrentItem(years);
        // Clicks only the button whose label equals the confirm text, leaving the dialog's other
        // buttons untouched.
        for (Button b : find(root, Button.class, new ArrayList<>())) {
            if (b.getText().toString().equals("确定")) {
                b.performClick();
            }
        }
    }

    @Test
    public void managerOpensTheThreeListsAndTheAddScreen() {
        MessAssessTaskManagerActivity m = open(MessAssessTaskManagerActivity.class);
        String[] types = {"SP", "FQ", "CS"};
        int[] rows = {R.id.text_sp, R.id.text_fq, R.id.text_cs};
        // Each of the three rows must start the task list with its matching type extra.
        for (int i = 0; i < 3; i++) {
            click(m, rows[i]);
            Intent intent = started(m);
            assertEquals(MessAssessTaskActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
        click(m, R.id.text_task_add);
        Intent add = started(m);
        assertEquals(MessAssessTaskAddActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getStringExtra("Task"));
    }

    @Test
    public void myTasksShowNameBadgeDeadlineCreatorAndContentByStatus() {
        login("lisi");
        // lisi has one pending SP task; the processed tab checked at the end must be empty.
        View task = row(list("SP", 0, 1), 0);
        assertEquals("整理党员档案", text(task, R.id.text_name1));
        assertEquals("未完成", text(task, R.id.text_name2));
        assertEquals("截止时间2026-12-20 18:00", text(task, R.id.text_name3));
        assertEquals("发起者:zhangsan", text(task, R.id.text_name4));
        assertEquals("整理本支部党员档案并归档", text(task, R.id.tv_content));
        list("SP", 1, 0);
    }

    @Test
    public void aTaskWithoutExecutorsShowsItsOwnCreatorAlsoInAReusedRow() {
        // A reply parsed by hand gives two tasks: the first with an executor, the second with none
        // and created by wangwu.
        MessAssessTaskListData reply = new Gson().fromJson("{\"code\":200,\"data\":["
                + "{\"task_name\":\"整理党员档案\",\"task_creater\":\"zhangsan\",\"task_executor\":[{\"username\":\"lisi\"}]},"
                + "{\"task_name\":\"学习党章\",\"task_creater\":\"wangwu\"}]}", MessAssessTaskListData.class);
        RecyclerView list = open(MessAssessTaskActivity.class, new Intent().putExtra("type", "SP")).findViewById(R.id.recyview);
        // The adapter is built straight from that data without the backend, and a single holder is
        // bound to both rows in turn, as a reused row would be.
        MessAssessTaskAdapter adapter = new MessAssessTaskAdapter(list.getContext(), reply.data);
        MessAssessTaskAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // The creator line must show the second task's own creator rather than anything left over
        // from the first bind.
        assertEquals("发起者:wangwu", text(holder.itemView, R.id.text_name4));
    }

    @Test
    public void theProcessedTabPickedBeforeThePendingListArrivesShowsNoPendingTask() throws Exception {
        login("lisi");
        // LateReply opens the SP list and picks the processed tab while replies are held, then
        // releases them; the pending reply arrives late and must not show on the processed tab.
        MessAssessTaskActivity a = LateReply.pickTabBeforeFirstReply(backend,
                () -> open(MessAssessTaskActivity.class, new Intent().putExtra("type", "SP")), 1, R.id.recyview);
        // Zero rows, because lisi's only SP task is pending.
        rows(a.findViewById(R.id.recyview), 0);
    }

    @Test
    public void aTaskStillOpensAfterTheListFailsToReloadOnAnEndedSession() {
        login("lisi");
        ActivityController<MessAssessTaskActivity> c = Robolectric.buildActivity(MessAssessTaskActivity.class,
                new Intent().putExtra("type", "SP")).setup();
        RecyclerView list = rows(c.get().findViewById(R.id.recyview), 1);
        returnAfterTheSessionEnded(c);
        // The row bound before the failed reload still opens task 1.
        row(list, 0).performClick();
        assertEquals("1", started(c.get()).getStringExtra("TaskId"));
    }

    @Test
    public void listsFollowTheUsersRoleInTheTaskAndItsState() {
        // The same tasks land in different lists per user. zhangsan has nothing pending in SP, one
        // processed SP task, one pending FQ task and nothing pending in CS. wangwu has one CS task
        // per tab and nothing pending in SP.
        login("zhangsan");
        list("SP", 0, 0);
        assertEquals(Arrays.asList("走访困难党员 已完成"), names(list("SP", 1, 1)));
        assertEquals(Arrays.asList("整理党员档案 未完成"), names(list("FQ", 0, 1)));
        list("CS", 0, 0);
        login("wangwu");
        assertEquals(Arrays.asList("整理党员档案 未完成"), names(list("CS", 0, 1)));
        assertEquals(Arrays.asList("走访困难党员 已完成"), names(list("CS", 1, 1)));
        list("SP", 0, 0);
    }

    @Test
    public void addingATaskNeedsExecutorsAndCcUsersAndReachesEveryonesLists() throws Exception {
        login("zhangsan");
        // an exam submit just before: its keys stay out of the task add's body
        UrlRequestUtil.setTestcommit(app, "1", new JSONObject(), null);
        // Waits until the submit is stored, so it has finished before the add screen sends
        // anything.
        await(() -> backend.table("test_results").size() == 1);

        MessAssessTaskAddActivity add = open(MessAssessTaskAddActivity.class);
        assertEquals("添加任务", text(add.findViewById(android.R.id.content), R.id.text_title));
        // Send checks run in a fixed order: executors, then cc users, then the task name, each
        // refused with its own toast.
        assertEquals("请填选择执行人", toastOf(() -> click(add, R.id.text_comit)));
        // Ticks picker rows 1 and 2 as executors, which gives two executor rows.
        pick(add, R.id.im_add_zx, 1, 2);
        rows(add.findViewById(R.id.recyview_zx), 2);
        assertEquals("请填选择抄送人", toastOf(() -> click(add, R.id.text_comit)));
        // Picker row 2 is ticked as the only cc user.
        pick(add, R.id.im_add_cs, 2);
        rows(add.findViewById(R.id.recyview_cs), 1);
        ((EditText) add.findViewById(R.id.edit_content)).setText("组织学习新党章");
        // The start date is confirmed on the current year (wheel item 0) and the end date one year
        // later.
        date(add, R.id.linear_start_time_work_qing_jiag, 0);
        date(add, R.id.linear_end_time_work_qing_jiag, 1);
        String end = text(add.findViewById(android.R.id.content), R.id.text_end_time_work_qing_jiag);
        // The end text must start with next year's number in yyyy-MM-dd HH:mm form; it is kept to
        // compare with the stored task.
        assertTrue(end, end.matches((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // refused without a name; the executor removed afterwards is not sent again
        assertEquals("请填写任务名称", toastOf(() -> click(add, R.id.text_comit)));
        // Tapping executor row 1 removes the second executor, leaving one, and the stored task
        // must list only that user.
        row(rows(add.findViewById(R.id.recyview_zx), 2), 1).performClick();
        rows(add.findViewById(R.id.recyview_zx), 1);
        ((EditText) add.findViewById(R.id.edit_name)).setText("学习党章");
        assertEquals("成功", toastOf(() -> click(add, R.id.text_comit)));
        assertTrue(add.isFinishing());

        // The new task is the third entry of the backend's tasks table, at index 2.
        JsonObject task = backend.table("tasks").get(2).getAsJsonObject();
        assertEquals(end, task.get("end_date").getAsString());
        // Picker row 1 is lisi, as the picker test below shows, so after the second executor is
        // removed only lisi is stored, with user_id 2, status 0 and an empty comment.
        assertEquals("[{\"user_id\":\"2\",\"task_status\":0,\"comment\":\"\"}]", task.get("executors").toString());
        // The creator's pending FQ list now holds the old and the new task, and lisi as executor
        // and wangwu as cc user find the new task in SP and CS.
        assertEquals(2, names(list("FQ", 0, 2)).size());
        login("lisi");
        assertTrue(names(list("SP", 0, 2)).contains("学习党章 未完成"));
        login("wangwu");
        assertTrue(names(list("CS", 0, 2)).contains("学习党章 未完成"));
    }

    @Test
    public void aTaskAddAndAnExamSubmitEachSendOnlyTheirOwnFields() {
        login("zhangsan");
        // Collects the JSON body of each request the two routes answer, in the order they arrive.
        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        // Records the body and answers with the backend's ok reply, so both endpoints succeed
        // without their usual handling.
        Backend.Route keep = req -> {
            sent.add(req.json);
            return backend.ok(null);
        };
        backend.route("Task/task_add", keep);
        backend.route("PartyQuestionType/checkTest", keep);
        // The order is add, submit, add: the submit must carry no task_name from the add before
        // it, and the second add no paper from the submit, so neither request reuses the other's
        // body fields.
        UrlRequestUtil.setTaskAdd(app, "学习党章", "", "", "组织学习", new JSONObject(), new JSONObject(), null);
        await(() -> sent.size() == 1);
        UrlRequestUtil.setTestcommit(app, "1", new JSONObject(), null);
        await(() -> sent.size() == 2);
        assertFalse(sent.get(1).has("task_name"));
        UrlRequestUtil.setTaskAdd(app, "学习党章", "", "", "组织学习", new JSONObject(), new JSONObject(), null);
        await(() -> sent.size() == 3);
        assertFalse(sent.get(2).has("paper"));
    }

    @Test
    public void detailFillsTheTaskAndShowsTheButtonsOfEachRole() {
        login("lisi");
        // lisi is the executor, so the detail hides commit and shows the comment and pass buttons.
        MessAssessTaskAddActivity d = detail("SP", 0);
        assertEquals("任务详情", text(d.findViewById(android.R.id.content), R.id.text_title));
        assertEquals("整理本支部党员档案并归档", text(d.findViewById(android.R.id.content), R.id.edit_content));
        assertEquals("2026-12-01 08:00", text(d.findViewById(android.R.id.content), R.id.text_start_time_work_qing_jiag));
        assertEquals("lisi", text(row(executors(d), 0), R.id.text_name));
        assertEquals(View.GONE, d.findViewById(R.id.text_comit).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.relative_talk).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.relative_pass).getVisibility());

        login("zhangsan");
        // As creator, zhangsan gets neither commit nor comment and pass, only the cancel button.
        MessAssessTaskAddActivity mine = detail("FQ", 0);
        assertEquals(View.GONE, mine.findViewById(R.id.text_comit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.linear_talk_and_pass_crm_add_task).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_cancle).getVisibility());
        assertEquals("取消", ((Button) mine.findViewById(R.id.btn_cancle)).getText().toString());

        login("wangwu");
        MessAssessTaskAddActivity cc = detail("CS", 0);
        // wangwu, only copied on the task, gets no action panel at all.
        assertEquals(View.GONE, cc.findViewById(R.id.relative_commit_cantact_add_kehu).getVisibility());
    }

    @Test
    public void detailKeepsTheEditedNameAndThePickedExecutorWhenThePickerReturns() {
        login("zhangsan");
        RecyclerView list = list("FQ", 0, 1);
        row(list, 0).performClick();
        // Kept as a controller so the screen can be paused and stopped while the picker is in
        // front, as happens on a real device.
        ActivityController<MessAssessTaskAddActivity> screen = Robolectric.buildActivity(MessAssessTaskAddActivity.class,
                started((android.app.Activity) list.getContext())).setup();
        MessAssessTaskAddActivity d = screen.get();
        // Waits for the loaded executor row before typing, so the edit is made on the loaded task.
        executors(d);
        ((EditText) d.findViewById(R.id.edit_name)).setText("整理党员档案（补）");
        screen.pause().stop();
        pick(d, R.id.im_add_zx, 2);
        // The return may start a reload under a dialog; once the dialog is gone, the typed name
        // and the executor just picked must both still show.
        screen.restart().start().resume();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("整理党员档案（补）", text(d.findViewById(android.R.id.content), R.id.edit_name));
        // The pick replaces the executor, so row 0 now holds the user of picker row 2.
        assertEquals("wangwu", text(row(executors(d), 0), R.id.text_name));
    }

    private static ActivityController<SmartUserListActivity> picker() {
        ActivityController<SmartUserListActivity> screen = Robolectric.buildActivity(SmartUserListActivity.class,
                new Intent().putExtra("ZX", "ZX")).setup();
        rows(screen.get().findViewById(R.id.recyview), 3);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<UserData> confirm(SmartUserListActivity picker) {
        click(picker, R.id.linear_sure);
        // The confirm puts the ticked users into the result intent as a serializable list under
        // UserData; the cast is unchecked.
        return (ArrayList<UserData>) shadowOf(picker).getResultIntent().getSerializableExtra("UserData");
    }

    @Test
    public void pickerShowsEarlierTicksAfterReturningAndReturnsOnlyTheTickedUsers() {
        login("zhangsan");
        ActivityController<SmartUserListActivity> screen = picker();
        RecyclerView list = screen.get().findViewById(R.id.recyview);
        // Ticks row 0, then takes the screen through a stop and return; a new adapter object shows
        // that the return reloaded the list.
        row(list, 0).performClick();
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.pause().stop().restart().start().resume();
        await(() -> list.getAdapter() != before);
        ImageView check = row(list, 0).findViewById(R.id.img_check);
        // The check image's drawable resource shows that the tick survived the reload.
        assertEquals(R.drawable.select_ic_click, shadowOf(check.getDrawable()).getCreatedFromResId());
        // A second tap unticks the user, so the confirm returns an empty list.
        row(list, 0).performClick();
        assertTrue(confirm(screen.get()).isEmpty());
    }

    @Test
    public void pickerRowsStillTickTheirUserAfterAFailedReload() {
        login("zhangsan");
        ActivityController<SmartUserListActivity> screen = picker();
        // After a failed reload the bound rows must still tick their own users; row 1 is lisi.
        returnAfterTheSessionEnded(screen);
        row(screen.get().findViewById(R.id.recyview), 1).performClick();
        assertEquals("lisi", confirm(screen.get()).get(0).getName());
    }

    @Test
    public void executorCommentsAndPassesAndTheTaskMovesToProcessed() {
        login("lisi");
        MessAssessTaskAddActivity d = detail("SP", 0);
        // The comment button opens an inline panel for the comment text.
        click(d, R.id.relative_talk);
        View panel = d.findViewById(R.id.relative_rename_cantact_zhuzhi);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) d.findViewById(R.id.edit_talk_content)).setText("已整理一半");
        click(d, R.id.text_sure);
        // Waits until the panel closes and the executor row shows the saved comment, which means
        // the detail reloaded after the comment request.
        await(() -> panel.getVisibility() == View.GONE && text(row(executors(d), 0), R.id.text_comment).equals("已整理一半"));

        click(d, R.id.relative_pass);
        // Passing marks lisi's executor entry done, and the task moves from lisi's pending SP list
        // to the processed one.
        await(() -> text(row(executors(d), 0), R.id.text_status).equals("已完成"));
        assertEquals(Arrays.asList("整理党员档案 已完成"), names(list("SP", 1, 1)));
        list("SP", 0, 0);
    }

    @Test
    public void creatorCancelsAndRestoresATask() {
        login("zhangsan");
        MessAssessTaskAddActivity d = detail("FQ", 0);
        // Cancelling shows a toast and finishes the detail; reopened, the task shows the cancelled
        // state in the creator's pending FQ list, and the same button now offers a restore.
        assertEquals("任务已取消", toastOf(() -> click(d, R.id.btn_cancle)));
        assertTrue(d.isFinishing());

        MessAssessTaskAddActivity cancelled = detail("FQ", 0);
        assertEquals("整理党员档案 已取消", names(list("FQ", 0, 1)).get(0));
        Button restore = cancelled.findViewById(R.id.btn_cancle);
        assertEquals("恢复任务", restore.getText().toString());
        // Restoring brings the task back to the unfinished state in the same list.
        assertEquals("任务已恢复", toastOf(restore::performClick));
        assertEquals("整理党员档案 未完成", names(list("FQ", 0, 1)).get(0));
    }

    @Test
    public void onlyTheCreatorCancelsOnlyExecutorsPassAndACancelledTaskIsNotPassed() {
        login("wangwu");
        MessAssessTaskAddActivity cc = detail("CS", 0);
        // The pass request is called directly as wangwu, who is only copied on the task; the
        // backend refuses with a toast.
        assertEquals("你不是该任务的执行人", toastOf(() -> UrlRequestUtil.setTaskPass(cc, "1", null)));
        login("lisi");
        MessAssessTaskAddActivity d = detail("SP", 0);
        // lisi did not create task 1, so a direct cancel is refused and the detail stays open.
        assertEquals("只有发起者可以取消任务", toastOf(() -> UrlRequestUtil.cancleTask(d, "1", "-1", null)));
        assertFalse(d.isFinishing());
        // Marks task 1 cancelled in the backend data with is_delete -1, the value the cancel
        // request above sends; a pass is then answered with the cancelled toast and the list shows
        // the cancelled state.
        backend.find("tasks", "task_id", "1").addProperty("is_delete", -1);
        assertEquals("任务已取消", toastOf(() -> click(d, R.id.relative_pass)));
        assertEquals("整理党员档案 已取消", names(list("SP", 0, 1)).get(0));
    }
}
