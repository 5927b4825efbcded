/*
 * Checks the assessment-record screens. They are a menu, a tabbed list of records with thumbnails
 * and a delete button on rows the user may remove, a picture pager, and an add screen that uploads
 * text with picked pictures. Each test logs in, opens screens against the backend and reads rows
 * once a list reaches an expected size, so a row count also works as a wait for an asynchronous
 * reply. Some tests first change backend data or routes to reach edge cases: a record without
 * images, a late first reply, a refused delete, and an HTML page in place of the upload reply.
 */
package com.dalvevel.smart.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvevel.smart.LateReply;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessFileActivity;
import com.dalvevel.smart.activity.MessAssessFileAddActivity;
import com.dalvevel.smart.activity.MessAssessFilePhotoShowActivity;
import com.dalvevel.smart.activity.MessAssessManagerActivity;
import com.dalvevel.smart.activity.MessAssessTaskManagerActivity;
import com.dalvevel.smart.activity.MessAssessTrainManagerActivity;
import com.dalvevel.smart.adapter.PhotoShowAdapter;
import com.dalvevel.smart.utils.UrlRequestUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import com.hejunlin.superindicatorlibray.LoopViewPager;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;

public class RecordsTest extends AssessTest {

    /**
     * Waiting for n rows also waits for the list reply, since rows only appear once it is bound.
     */
    private static RecyclerView list(Activity a, int n) {
        return rows(a.findViewById(R.id.recyview), n);
    }

    @Test
    public void assessmentMenuOpensRecordsTrainingAndTasks() {
        menu(open(MessAssessManagerActivity.class), new int[]{R.id.text_assess4, R.id.text_assess5, R.id.text_assess6},
                MessAssessFileActivity.class, MessAssessTrainManagerActivity.class, MessAssessTaskManagerActivity.class);
    }

    @Test
    public void recordsOfEachTypeShowDeleteOnOwnRowsAndDeleteReloads() {
        login("lisi");
        MessAssessFileActivity a = open(MessAssessFileActivity.class);
        // lisi sees two daily records: row 1 is lisi's own and row 0 belongs to another user, so
        // only row 1 shows a delete button.
        RecyclerView day = list(a, 2);
        View own = row(day, 1);
        assertEquals("lisi", text(own, R.id.text_name));
        assertEquals("参加支部主题党日活动", text(own, R.id.text_content));
        assertEquals("2026-12-01 09:30", text(own, R.id.text_time));
        // The record's nested thumbnail list holds two images; getChildCount counts the thumbnail
        // views laid out.
        assertEquals(2, rows(own.findViewById(R.id.recyview_item), 2).getChildCount());
        assertEquals(View.VISIBLE, own.findViewById(R.id.text_delete).getVisibility());
        assertEquals(View.GONE, row(day, 0).findViewById(R.id.text_delete).getVisibility());

        // A delete triggers a new list request, so waiting for one row proves the reload; the row
        // left is the other user's record.
        assertEquals("成功", toastOf(() -> click(own, R.id.text_delete)));
        assertEquals("按时缴纳党费", text(row(list(a, 1), 0), R.id.text_content));

        // Tab 1 switches the same screen to the other record type, which holds one record.
        tab(a, 1);
        assertEquals("村委会现场检查", text(row(list(a, 1), 0), R.id.text_content));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowOfARecordWithoutImagesShowsNoneOfTheLastRecordsImages() {
        login("lisi");
        // Removing the images of record 2, the record shown at row 0, makes one of the two records
        // imageless before the list loads.
        backend.find("assess", "assess_id", "2").remove("images");
        RecyclerView day = list(open(MessAssessFileActivity.class), 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = day.getAdapter();
        // One holder is created by hand and bound twice, first to row 1 with images and then to
        // row 0 without, as a RecyclerView does when it reuses a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(day, 0);
        adapter.bindViewHolder(holder, 1);
        // Waits until the first bind's nested list shows its two images, so the second bind has
        // something left to clear.
        rows(holder.itemView.findViewById(R.id.recyview_item), 2);
        adapter.bindViewHolder(holder, 0);
        assertEquals("按时缴纳党费", text(holder.itemView, R.id.text_content));
        // No nested adapter after the rebind means none of row 1's images remain in the reused
        // row.
        assertNull(((RecyclerView) holder.itemView.findViewById(R.id.recyview_item)).getAdapter());
    }

    @Test
    public void theSceneTabPickedBeforeTheDailyListArrivesShowsOnlySceneRecords() throws Exception {
        login("lisi");
        // LateReply holds the backend's replies while the screen opens and tab 1 is picked, then
        // lets the daily reply arrive late; that reply must not replace the tab 1 list.
        MessAssessFileActivity a = LateReply.pickTabBeforeFirstReply(backend, () -> open(MessAssessFileActivity.class), 1, R.id.recyview);
        assertEquals("村委会现场检查", text(row(list(a, 1), 0), R.id.text_content));
    }

    @Test
    public void onlyTheAuthorOrARoleThatMayDeleteAllDeletes() {
        login("lisi");
        MessAssessFileActivity a = open(MessAssessFileActivity.class);
        list(a, 2);
        // The delete request is called directly for record 2, which lisi did not write, because
        // the screen shows no button for it; the backend refuses with a toast.
        assertEquals("没有删除权限", toastOf(() -> UrlRequestUtil.setDeletePhoto(a, "2", null)));

        // zhangsan may delete any record, so lisi's row also shows a delete button and the delete
        // succeeds.
        login("zhangsan");
        MessAssessFileActivity b = open(MessAssessFileActivity.class);
        View others = row(list(b, 2), 1);
        assertEquals("lisi", text(others, R.id.text_name));
        assertEquals(View.VISIBLE, others.findViewById(R.id.text_delete).getVisibility());
        assertEquals("成功", toastOf(() -> click(others, R.id.text_delete)));
        // One row left proves that the list reloaded after the delete.
        list(b, 1);
    }

    @Test
    public void tappingAThumbnailShowsThatRecordsImagesInTheLoopingPager() throws Exception {
        login("lisi");
        MessAssessFileActivity a = open(MessAssessFileActivity.class);
        // Row 1 is lisi's record with two thumbnails; tapping the second one starts the picture
        // screen.
        RecyclerView thumbs = rows(row(list(a, 2), 1).findViewById(R.id.recyview_item), 2);
        row(thumbs, 1).performClick();

        Intent intent = started(a);
        assertEquals(MessAssessFilePhotoShowActivity.class.getName(), intent.getComponent().getClassName());
        MessAssessFilePhotoShowActivity show = open(MessAssessFilePhotoShowActivity.class, intent);
        LoopViewPager pager = show.findViewById(R.id.viewpager);
        // The pager keeps the record's own adapter in the private realAdapter field, read here by
        // reflection. Its count is the number of real pictures, while the adapter the pager
        // exposes reports more pages so that it can loop.
        Field real = LoopViewPager.class.getDeclaredField("realAdapter");
        real.setAccessible(true);
        PhotoShowAdapter adapter = (PhotoShowAdapter) real.get(pager);
        assertEquals(2, adapter.getCount());
        assertTrue(pager.getAdapter().getCount() > 2);
        // An ImageView as the first child shows that a page was actually created.
        assertTrue(pager.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void uploadChecksContentAndPicturesThenTheRecordIsListedWithItsImages() throws Exception {
        login("zhangsan");
        MessAssessFileAddActivity a = open(MessAssessFileAddActivity.class);
        // Send checks the content first and the pictures second, and each refusal is a toast.
        assertEquals("请填写内容", toastOf(() -> click(a, R.id.text_send)));
        ((EditText) a.findViewById(R.id.edit_content)).setText("村部卫生检查");
        assertEquals("请选择图片", toastOf(() -> click(a, R.id.text_send)));

        click(a, R.id.img_photo);
        // No picker runs in the test, so its recorded start is answered by hand below.
        Intent pick = started(a);
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // The same placeholder PNG is copied into the app cache under two names, so the picker
        // result points at real files.
        byte[] png = Files.readAllBytes(new File(getClass().getResource("/placeholder.png").toURI()).toPath());
        for (String name : new String[]{"a.png", "b.png"}) {
            File f = new File(app.getCacheDir(), name);
            Files.write(f.toPath(), png);
            paths.add(f.getPath());
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        // Two pictures plus one cell that opens the picker give three rows.
        RecyclerView grid = rows(a.findViewById(R.id.recyview), 3);
        // Tapping a picture removes it, so the grid drops to two rows.
        row(grid, 0).performClick();
        // Row 1 is now the last cell, which starts the picker again.
        row(rows(grid, 2), 1).performClick();
        assertEquals(PhotoPickerActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.text_group_targer);
        assertEquals("成功", toastOf(() -> click(a, R.id.text_send)));
        // The add screen finishes only after a successful send.
        assertTrue(a.isFinishing());

        MessAssessFileActivity list = open(MessAssessFileActivity.class);
        tab(list, 1);
        // Tab 1 now holds two records with the new one first, and the delete button shows because
        // zhangsan wrote it.
        View added = row(list(list, 2), 0);
        assertEquals("村部卫生检查", text(added, R.id.text_content));
        assertEquals(View.VISIBLE, added.findViewById(R.id.text_delete).getVisibility());
        // Only one picture is listed, because the other was removed before sending.
        rows(added.findViewById(R.id.recyview_item), 1);
        // The new record is the fourth entry (index 3) of the backend's assess table. Its first
        // image URL is fetched and the byte count compared with the placeholder's, so the upload
        // must have kept the bytes intact.
        String url = backend.data.getAsJsonArray("assess").get(3).getAsJsonObject()
                .getAsJsonArray("images").get(0).getAsJsonObject().get("image_url").getAsString();
        assertEquals(png.length, fetch(url).length);
    }

    /** An add screen with its content typed and one picture picked, as the picker hands it back. */
    private MessAssessFileAddActivity withOnePicture() throws Exception {
        // The picker's recorded start is answered with one path, which leaves a grid of that
        // picture and the cell that opens the picker.
        MessAssessFileAddActivity a = open(MessAssessFileAddActivity.class);
        ((EditText) a.findViewById(R.id.edit_content)).setText("村部卫生检查");
        click(a, R.id.img_photo);
        File f = new File(app.getCacheDir(), "a.png");
        Files.write(f.toPath(), Files.readAllBytes(new File(getClass().getResource("/placeholder.png").toURI()).toPath()));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        return a;
    }

    @Test
    public void uploadIsRefusedOnceEveryPickedPictureIsRemovedAgain() throws Exception {
        login("zhangsan");
        MessAssessFileAddActivity a = withOnePicture();
        // Two rows: the picked picture and the picker cell.
        RecyclerView grid = rows(a.findViewById(R.id.recyview), 2);
        // Removing the only picture leaves just the picker cell.
        row(grid, 0).performClick();
        rows(grid, 1);
        // Counting the records before the send proves below that a refused send creates none.
        int records = backend.table("assess").size();
        assertEquals("请选择图片", toastOf(() -> click(a, R.id.text_send)));
        assertFalse(a.isFinishing());
        assertEquals(records, backend.table("assess").size());
    }

    @Test
    public void anErrorPageInsteadOfTheUploadReplyIsShownAsANetworkFailure() throws Exception {
        login("zhangsan");
        MessAssessFileAddActivity a = withOnePicture();
        // Replaces the upload endpoint's reply with an HTML error page; the app must report the
        // unparseable reply as a network failure and leave the screen open.
        backend.files.put("/dang/Home/Assess/assess_add", () -> "<html><body>502 Bad Gateway</body></html>".getBytes());
        assertEquals("网络异常", toastOf(() -> click(a, R.id.text_send)));
        assertFalse(a.isFinishing());
    }
}
