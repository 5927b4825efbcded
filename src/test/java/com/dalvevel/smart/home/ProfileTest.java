/*
 * Robolectric tests of the 我的 tab and the screens reached from it. They cover logout and the
 * backend's refusal of an ended token, password change, personal details with avatar upload and
 * editing, the points ranking, the about page, the update-check dialog and the push tag. `tap`
 * resets toasts, clicks and waits for the next toast, so its result always belongs to that click.
 * In the details tests the test object itself subscribes on EventBus and collects the first item
 * of each details event, so a second item signals a reload after an upload. `updateDialog` polls
 * the main looper for a bounded time, so the absence of an update dialog can also be checked.
 */
package com.dalvevel.smart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.EditPersonalMsg;
import com.dalvevel.smart.activity.LoginActivity;
import com.dalvevel.smart.activity.LoginSetPhoneActivity;
import com.dalvevel.smart.activity.MainActivity;
import com.dalvevel.smart.activity.MessIntegralActivity;
import com.dalvevel.smart.activity.PersonalMsg;
import com.dalvevel.smart.activity.UpdatePwdActivity;
import com.dalvevel.smart.event.SmartRecordUserEvent;
import com.dalvevel.smart.model.SmartRecordUserData;
import com.dalvevel.smart.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import me.iwf.photopicker.PhotoPicker;

/** The 我的 tab. */
public class ProfileTest extends HomeTest {

    /**
     * The tab switch is followed by a wait until MyFragment is shown, so the returned view is that
     * fragment's.
     */
    private View myTab(MainActivity main) {
        main.findViewById(R.id.rb_my).performClick();
        await(() -> StartScreensTest.shown(main) instanceof com.dalvevel.smart.fragment.MyFragment);
        return StartScreensTest.shown(main).getView();
    }

    private String tap(View v) {
        ShadowToast.reset();
        v.performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logoutClearsTokenOpensLoginAndTheBackendRefusesTheEndedToken() {
        login("zhangsan");
        // The token is read before logout so it can be put back later to test that the backend
        // refuses it.
        String token = CacheUtils.getString(app, "TOKEN", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(main);
        assertEquals("zhangsan", text(my, R.id.text_name));
        tap(my.findViewById(R.id.relative_exit));
        assertNull(CacheUtils.getString(app, "TOKEN", null));
        assertEquals(LoginActivity.class.getName(), target(started(main)));
        assertTrue(main.isFinishing());

        // Restoring the old token must make an authenticated screen toast 登录已失效，请重新登录, showing
        // that logout ended the token on the server and not just locally.
        CacheUtils.putString(app, "TOKEN", token);
        Robolectric.buildActivity(MessIntegralActivity.class).setup();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // With no token, the tab shows no name, and the exit row only toasts 你还没有登录 without
        // starting the login screen.
        CacheUtils.putString(app, "TOKEN", null);
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        View none = myTab(out);
        assertEquals("", text(none, R.id.text_name));
        assertEquals("你还没有登录", tap(none.findViewById(R.id.relative_exit)));
        assertNull(started(out));
    }

    /**
     * The old password goes into edit_name and the new one into edit_pwd; the screen reuses those
     * ids for its two fields.
     */
    private UpdatePwdActivity changePassword(String old, String now) {
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_pwd)).setText(now);
        tap(screen.findViewById(R.id.text_login));
        return screen;
    }

    @Test
    public void changePasswordNeedsTheRightOldOneAndThenOnlyTheNewOneLogsIn() {
        login("lisi");
        // A wrong old password toasts 原密码错误 and keeps the screen open. The right one closes it,
        // after which only the new password signs in; a failed `signIn` leaves the login screen
        // open.
        UpdatePwdActivity wrong = changePassword("000000", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());

        assertTrue(changePassword("123456", "654321").isFinishing());
        assertFalse(signIn(LoginActivity.class, "lisi", "123456").isFinishing());
        assertTrue(signIn(LoginActivity.class, "lisi", "654321").isFinishing());
    }

    /**
     * Filled by `onDetails`, only while this test object is registered on EventBus. `personal()`
     * clears it.
     */
    private final ArrayList<SmartRecordUserData.Data> details = new ArrayList<>();

    /**
     * Keeps the first data item of each details event, in arrival order.
     */
    @Subscribe
    public void onDetails(SmartRecordUserEvent event) {
        details.add(((SmartRecordUserData) event.getObject()).data.get(0));
    }

    private PersonalMsg personal() {
        details.clear();
        PersonalMsg screen = Robolectric.buildActivity(PersonalMsg.class).setup().get();
        // The wait on the name field makes sure the first details event has been handled before
        // the test goes on.
        await(() -> !text(screen.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return screen;
    }

    @Test
    public void personalDetailsShowTheUserAndTheAvatarUploadServesThePickedBytes() throws Exception {
        login("zhangsan");
        // Registering before `personal()` makes the initial load land in details[0].
        EventBus.getDefault().register(this);
        PersonalMsg screen = personal();
        View v = screen.getWindow().getDecorView();
        String[] shown = {text(v, R.id.tv_name), text(v, R.id.tv_sex), text(v, R.id.tv_age), text(v, R.id.tv_huji),
                text(v, R.id.tv_zhuzhi), text(v, R.id.tv_danwei), text(v, R.id.tv_zuzhi), text(v, R.id.tv_phone)};
        assertEquals("zhangsan 男 45 东村 东村一组12号 东村村委会 东村党支部 13800000001", String.join(" ", shown));

        v.findViewById(R.id.img_head).performClick();
        Intent picker = started(screen);
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", target(picker));
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // A second details event means the screen reloaded after the upload. Its headimg is the
        // new URL, and age 45 shows the other fields were kept.
        await(() -> details.size() > 1);
        String url = details.get(1).headimg;
        assertTrue(url.startsWith("http://www.smartparty.example/dang/upload/"));
        assertEquals("45", details.get(1).age);
        // The served bytes must equal the five bytes written, so the picked file is uploaded
        // unchanged.
        byte[] served = fetch(url);
        assertEquals(java.util.Arrays.toString(bytes), java.util.Arrays.toString(served));
        EventBus.getDefault().unregister(this);
    }

    /** Taps the avatar and hands a picked picture back from the picker. */
    private static void pickAvatar(PersonalMsg screen) throws Exception {
        // The intent the tap started is handed back as the request, together with a result listing
        // one three-byte file under the picker's selected-photos key.
        screen.findViewById(R.id.img_head).performClick();
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(started(screen), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    @Test
    public void anAvatarPickedWhileNotLoggedInAsksToLogIn() throws Exception {
        // No login here, so picking must toast 你还没有登录. The reset before the pick ensures the toast
        // comes from it.
        PersonalMsg screen = Robolectric.buildActivity(PersonalMsg.class).setup().get();
        ShadowToast.reset();
        pickAvatar(screen);
        assertEquals("你还没有登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileTheAvatarUploadRunsShowsNothingOnTheClosedScreen() throws Exception {
        login("zhangsan");
        ActivityController<PersonalMsg> controller = Robolectric.buildActivity(PersonalMsg.class).setup();
        PersonalMsg screen = controller.get();
        await(() -> !text(screen.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        pickAvatar(screen);
        // The latest dialog after the pick is taken to be the upload dialog. After finish and
        // destroy, the wait is for it to close and the main looper to go idle. No later dialog may
        // appear, so the latest one must still be the same object.
        Dialog upload = ShadowDialog.getLatestDialog();
        screen.finish();
        controller.pause().stop().destroy();
        await(() -> !upload.isShowing() && shadowOf(Looper.getMainLooper()).isIdle());
        assertSame(upload, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editDetailsIsPrefilledAndSavedFieldsAndSexShowAfterReturn() {
        login("zhangsan");
        PersonalMsg screen = personal();
        screen.findViewById(R.id.btn_edit).performClick();
        // The edit screen is built from the intent the edit button started, which is what carries
        // the prefilled address.
        EditPersonalMsg edit = Robolectric.buildActivity(EditPersonalMsg.class, started(screen)).setup().get();
        assertEquals("东村一组12号", ((EditText) edit.findViewById(R.id.edit_zhuzhi)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_age)).setText("46");
        // Tapping the sex row shows the chooser; picking female and saving must toast 保存成功 and
        // close the screen.
        edit.findViewById(R.id.linear_sex).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.relative_look).getVisibility());
        edit.findViewById(R.id.tv_choose_female).performClick();
        assertEquals("保存成功", tap(edit.findViewById(R.id.btn_save)));
        assertTrue(edit.isFinishing());

        // A fresh details screen shows the new age and sex, and the address left untouched.
        View again = personal().getWindow().getDecorView();
        assertEquals("46", text(again, R.id.tv_age));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("东村一组12号", text(again, R.id.tv_zhuzhi));
    }

    @Test
    public void pointsShowTheUsersRankAndTheRankingWithMedals() {
        login("zhangsan");
        MessIntegralActivity screen = Robolectric.buildActivity(MessIntegralActivity.class).setup().get();
        View v = screen.getWindow().getDecorView();
        RecyclerView ranking = rows(v, R.id.recyview);
        // The header joins name, points (120) and rank (2). The ranking lists three users, highest
        // first, with a medal shown on row 0.
        assertEquals("zhangsan 120 2", text(v, R.id.text_name1) + " " + text(v, R.id.text_name2) + " " + text(v, R.id.text_name3));
        assertEquals(3, ranking.getAdapter().getItemCount());
        View first = row(ranking, 0);
        assertEquals("wangwu 150 西村党支部", text(first, R.id.tv_name) + " " + text(first, R.id.tv_integral) + " " + text(first, R.id.tv_dept));
        assertEquals(View.VISIBLE, first.findViewById(R.id.im_pm).getVisibility());
        assertEquals("lisi", text(row(ranking, 2), R.id.tv_name));
    }

    @Test
    public void aboutUsOpensTheLoginPageWhereSigningInWorks() {
        login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myTab(main).findViewById(R.id.relative_about_me).performClick();
        assertEquals(LoginSetPhoneActivity.class.getName(), target(started(main)));
        // Signing in on the about screen as the third fixture user starts MainActivity and caches
        // USER_ID "3".
        LoginActivity about = signIn(LoginSetPhoneActivity.class, "wangwu", "123456");
        assertEquals(MainActivity.class.getName(), target(started(about)));
        assertEquals("3", CacheUtils.getString(app, "USER_ID", null));
    }

    private AlertDialog updateDialog() {
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog may come only after the update check's reply. Polling the main looper for up
        // to 1.5 s keeps it from being missed. If no dialog appears, null is returned once the
        // time runs out.
        long end = System.currentTimeMillis() + 1500;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckOffersANewerVersionOnlyAndItsButtonOpensTheDownload() throws Exception {
        AlertDialog dialog = updateDialog();
        // The offered version 1.1 must appear in the dialog message. Its positive button opens the
        // app_version/1 page, whose served text names 智慧党建 1.1.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.smartparty.example/dang/page/app_version/1", download.getDataString());
        assertTrue(new String(fetch(download.getDataString()), StandardCharsets.UTF_8).contains("智慧党建 1.1"));

        // Setting the backend's version to "1" must bring no dialog, and clearing the backend's
        // files must bring none either.
        backend.table("app_version").get(0).getAsJsonObject().addProperty("version", "1");
        assertNull(updateDialog());
        backend.files.clear();
        assertNull(updateDialog());
    }

    @Test
    public void pushTagIsTheSignedInUsersIdAndAnInvalidIdSetsNothing() {
        // Tags are emptied first so the check only sees what MainActivity sets. The second fixture
        // user gets the single tag "2", while a USER_ID of "2 3" leaves the tags empty.
        JPushInterface.setTags(app, 0, Collections.emptySet());
        login("lisi");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Collections.singleton("2"), JPushInterface.getTags());

        JPushInterface.setTags(app, 0, Collections.emptySet());
        CacheUtils.putString(app, "USER_ID", "2 3");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(JPushInterface.getTags().isEmpty());
    }
}
