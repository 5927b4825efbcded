/*
 * Robolectric tests of the village menu, the day-grouped visit-record list and the add-visit form,
 * run against the backend fixture with a user signed in before each test. The helpers turn screens
 * into checkable values. `started` clicks a view and reads which activity it launched. `visits`
 * waits for the expandable list to settle at a given group count, and `visit` builds one child row
 * straight from its adapter. `place` sets or clears the device's last GPS fix. Tests move between
 * screens by building each screen from the intent the previous one started and handing results
 * back through the shadow, then check what the backend stored.
 */
package com.dalvevel.smart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessFilePhotoShowActivity;
import com.dalvevel.smart.activity.MessBaseInterViewActivity;
import com.dalvevel.smart.activity.MessBaseInterViewAddActivity;
import com.dalvevel.smart.activity.MessBasePoorActivity;
import com.dalvevel.smart.activity.MessBaseViallageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import me.iwf.photopicker.PhotoPickerActivity;

/** The village menu, the visit records, adding a visit. */
public class VisitTest extends BaseScreens {

    /**
     * Runs before each test, so every test starts signed in as the same fixture user.
     */
    @Before
    public void signIn() {
        login("zhangsan");
    }

    /**
     * Reads the class name of the next activity the screen started after the click. Each call
     * consumes one queued start, so consecutive calls see consecutive launches. If the click
     * starts nothing, the intent is null and `getComponent` throws.
     */
    private static String started(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Waiting for the exact group count, not just a non-null adapter, keeps a test from reading
     * the list before the backend reply is bound. The adapter is then read from the view again
     * rather than from inside the lambda.
     */
    private static ExpandableListAdapter visits(Activity screen, int groups) {
        await(() -> {
            ExpandableListAdapter adapter = ((ExpandableListView) screen.findViewById(R.id.expand_listview)).getExpandableListAdapter();
            return adapter != null && adapter.getGroupCount() == groups;
        });
        return ((ExpandableListView) screen.findViewById(R.id.expand_listview)).getExpandableListAdapter();
    }

    /**
     * Passes null as the view to reuse, so the adapter gets no recycled row. The reuse test passes
     * an existing row instead.
     */
    private static View visit(Activity screen, ExpandableListAdapter adapter, int group, int child) {
        return adapter.getChildView(group, child, false, null, (ExpandableListView) screen.findViewById(R.id.expand_listview));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Grants both location permissions so the form is allowed to read a fix. It builds a GPS fix
     * at 21.27, 110.36, stamped with the current time. With `known` false, the last-known GPS
     * location is set to null instead. Tests then expect the place text to start with "在 21.27",
     * the latitude.
     */
    private void place(boolean known) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(21.27);
        location.setLongitude(110.36);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, known ? location : null);
    }

    /**
     * Each tap is checked against the next queued launch, so the two assertions must stay in this
     * order.
     */
    @Test
    public void villageMenuOpensVisitsAndHouseholds() {
        MessBaseViallageActivity menu = open(MessBaseViallageActivity.class);
        assertEquals(MessBaseInterViewActivity.class.getName(), started(menu, R.id.text_interview));
        assertEquals(MessBasePoorActivity.class.getName(), started(menu, R.id.text_poor));
    }

    /**
     * The fixture yields two day groups. Group 0 is dated 2026-12-12 and holds one record; group 1
     * holds two. Each text field carries its label and two tabs before the value. Record (1,0) has
     * an empty thumbnail strip, while (1,1) has two thumbnails.
     */
    @Test
    public void visitRecordsAreTheUsersGroupedByDayAndThumbnailsOpenTheViewer() {
        MessBaseInterViewActivity screen = open(MessBaseInterViewActivity.class);
        ExpandableListAdapter adapter = visits(screen, 2);
        assertEquals("2026-12-12", ((TextView) adapter.getGroupView(0, true, null, null).findViewById(R.id.text_name)).getText());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
        View first = visit(screen, adapter, 1, 0);
        assertEquals("走访对象:\t\t王大娘", ((TextView) first.findViewById(R.id.text_name1)).getText());
        assertEquals("走访时间:\t\t2026-12-10 15:00", ((TextView) first.findViewById(R.id.text_name2)).getText());
        assertEquals("走访内容:\t\t核实低保材料", ((TextView) first.findViewById(R.id.text_name3)).getText());
        assertEquals("在东村二组附近", ((TextView) first.findViewById(R.id.tv_locationdescribe)).getText());
        assertEquals(0, ((RecyclerView) first.findViewById(R.id.recyview)).getAdapter().getItemCount());
        RecyclerView strip = visit(screen, adapter, 1, 1).findViewById(R.id.recyview);
        assertEquals(2, strip.getAdapter().getItemCount());

        // Taps the second thumbnail of record (1,1). The extras are read with -1 defaults, so a
        // missing extra fails the check rather than matching by accident.
        row(strip, 1).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessAssessFilePhotoShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("ParentPosition", -1));
        assertEquals(1, viewer.getIntExtra("ChildPosition", -1));
        // A viewer built from that intent must page through more than one picture.
        MessAssessFilePhotoShowActivity photos = open(MessAssessFilePhotoShowActivity.class, viewer);
        assertTrue(((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount() > 1);

        // Record (0,0)'s first thumbnail opens a viewer with exactly one page, so the page count
        // follows the tapped record's pictures.
        row((RecyclerView) visit(screen, adapter, 0, 0).findViewById(R.id.recyview), 0).performClick();
        photos = open(MessAssessFilePhotoShowActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /**
     * The row built for (1,1), which holds two thumbnails, is handed back as the view to reuse for
     * (1,0). Record 2's `pic` field is removed before the screen loads, and the reused row must
     * end with no strip adapter, so no thumbnails carry over.
     */
    @Test
    public void aReusedViewOfARecordWithoutPicturesShowsNoneOfTheLastRecordsPhotos() {
        backend.find("visits", "id", "2").remove("pic");
        MessBaseInterViewActivity screen = open(MessBaseInterViewActivity.class);
        ExpandableListAdapter adapter = visits(screen, 2);
        View reused = adapter.getChildView(1, 0, false, visit(screen, adapter, 1, 1), (ExpandableListView) screen.findViewById(R.id.expand_listview));
        assertEquals("走访对象:\t\t王大娘", ((TextView) reused.findViewById(R.id.text_name1)).getText());
        assertNull(((RecyclerView) reused.findViewById(R.id.recyview)).getAdapter());
    }

    /**
     * Needs a known place, three distinct pictures on the device and a four-row household list in
     * the backend fixture. The new visit is expected as backend record id 5.
     */
    @Test
    public void addVisitSendsHouseholdContentPlaceAndPicturesAndTheListShowsIt() throws Exception {
        place(true);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] png = Files.readAllBytes(new File(getClass().getResource("/placeholder.png").toURI()).toPath());
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            // Each copy is the placeholder PNG plus one trailing byte, the first letter of its
            // file name ('a', 'b' or 'c'). That byte tells the files apart after upload.
            byte[] bytes = java.util.Arrays.copyOf(png, png.length + 1);
            bytes[png.length] = (byte) name.charAt(0);
            Files.write(new File(pictures, name).toPath(), bytes);
        }

        MessBaseInterViewAddActivity form = open(MessBaseInterViewAddActivity.class);
        LocalDate today = LocalDate.now();
        // The date label is today's ISO date, two tabs and the full Chinese weekday name. The time
        // label is HH:MM.
        await(() -> text(form, R.id.text_time1).equals(today + "\t\t" + today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA)));
        assertTrue(text(form, R.id.text_time2).matches("\\d\\d:\\d\\d"));
        await(() -> text(form, R.id.tv_locationdescribe).startsWith("在 21.27"));

        // Committing with no picture chosen must toast 请选择图片 before anything else is checked.
        form.findViewById(R.id.relative_commit).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // the household, picked from the list in picker mode
        form.findViewById(R.id.relative_next).performClick();
        // The household picker is started for result with request code 6. The picker screen is
        // built from that same intent, so its picker-mode extras apply, hiding its add button.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(6, pick.requestCode);
        MessBasePoorActivity picker = open(MessBasePoorActivity.class, pick.intent);
        assertEquals(View.GONE, picker.findViewById(R.id.img_add).getVisibility());
        await(() -> filled(picker, R.id.recyview).getItemCount() == 4);
        row(picker, R.id.recyview, 2).findViewById(R.id.main).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's own result code and intent back to the form, as the system would
        // after the picker finishes.
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("赵某某", text(form, R.id.text_poor));
        ((EditText) form.findViewById(R.id.edit_content)).setText("送去化肥三袋");

        // three pictures from the picker, then the second one taken out again
        form.findViewById(R.id.img_photo).performClick();
        // The photo picker uses request code 233. Ticking list items 0 to 2 and pressing the first
        // Button in the window (完成) returns the three files.
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(233, choose.requestCode);
        PhotoPickerActivity chooser = open(PhotoPickerActivity.class, choose.intent);
        ListView files = find(chooser.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < 3; i++) {
            files.setItemChecked(i, true);
        }
        find(chooser.getWindow().getDecorView(), android.widget.Button.class).performClick(); // 完成
        shadowOf(form).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        RecyclerView tiles = form.findViewById(R.id.recyview);
        // Three picked pictures give four tiles. The wait then requires four bound children and a
        // Glide-loaded bitmap in the first tile before any tap.
        assertEquals(4, tiles.getAdapter().getItemCount());
        await(() -> tiles.getChildCount() == 4
                && ((ImageView) tiles.getChildAt(0).findViewById(R.id.img_pic)).getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(View.GONE, form.findViewById(R.id.img_photo).getVisibility());
        // Tapping tile 1 removes the second picture ('b'), leaving three tiles. That is why the
        // stored record later has two pictures.
        row(tiles, 1).performClick();
        assertEquals(3, tiles.getAdapter().getItemCount());

        form.findViewById(R.id.relative_commit).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        MessBaseInterViewActivity list = open(MessBaseInterViewActivity.class);
        // The new visit adds a third day group, today's, at index 0.
        ExpandableListAdapter adapter = visits(list, 3);
        assertEquals(today.toString(), ((TextView) adapter.getGroupView(0, true, null, null).findViewById(R.id.text_name)).getText());
        View added = visit(list, adapter, 0, 0);
        assertEquals("走访对象:\t\t赵某某", ((TextView) added.findViewById(R.id.text_name1)).getText());
        assertEquals("走访内容:\t\t送去化肥三袋", ((TextView) added.findViewById(R.id.text_name3)).getText());
        assertTrue(((TextView) added.findViewById(R.id.tv_locationdescribe)).getText().toString().startsWith("在 21.27"));
        assertEquals(2, ((RecyclerView) added.findViewById(R.id.recyview)).getAdapter().getItemCount());
        com.google.gson.JsonArray pics = backend.find("visits", "id", "5").getAsJsonArray("pic");
        byte[] a = fetch(pics.get(0).getAsJsonObject().get("min_img_url").getAsString());
        byte[] c = fetch(pics.get(1).getAsJsonObject().get("img_url").getAsString());
        assertEquals(png.length + 1, a.length);
        // The stored thumbnail of picture 0 has the placeholder length plus one, so it comes back
        // byte for byte. The trailing bytes of picture 0 and picture 1 are 'a' and 'c', proving
        // 'b' was dropped and the order kept.
        assertEquals('a' + "" + 'c', (char) a[png.length] + "" + (char) c[png.length]);
    }

    /**
     * With no fix the form shows 定位失败，点击重试. Once a fix exists, the retry button must find it
     * without reopening the form.
     */
    @Test
    public void withoutAPlaceTheFormOffersARetryThatFindsItOnceTheDeviceHasOne() {
        place(false);
        MessBaseInterViewAddActivity form = open(MessBaseInterViewAddActivity.class);
        await(() -> text(form, R.id.tv_locationdescribe).equals("定位失败，点击重试"));
        place(true);
        form.findViewById(R.id.btn_location).performClick();
        await(() -> text(form, R.id.tv_locationdescribe).startsWith("在 21.27"));
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, including the
     * root itself, or null. On the picker's window this picks the first ListView and the first
     * Button in tree order.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
