/*
 * Walks the member-record screen, which has three lists: a breadcrumb head, the departments under
 * the current level and that level's members. Tapping a department appends it to the head,
 * replaces the departments with its children and loads its members. Tapping a member opens their
 * record, whose phone row starts a call, and tapping the first crumb returns to the top with no
 * members. The second test checks that a failed department load leaves the member rows usable.
 */
package com.dalvevel.smart.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.SmartRecordActivity;
import com.dalvevel.smart.activity.SmartRecordUserActivity;
import com.dalvevel.smart.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SmartRecordTest extends WorkTest {
    @Test
    public void departmentsOpenTheirMembersAndAMemberOpensTheRecordThatCalls() {
        login("zhangsan");
        SmartRecordActivity screen = Robolectric.buildActivity(SmartRecordActivity.class).setup().get();
        RecyclerView head = list(screen, R.id.recyview_head);
        RecyclerView body = list(screen, R.id.recyview_body);
        RecyclerView users = list(screen, R.id.recyview_user);
        row(body, 1);
        assertEquals("全部", column(head, R.id.text_name));
        assertEquals("东村党支部|西村党支部", column(body, R.id.text_name));
        // At the top level no members are listed, only the two branches.
        assertEquals(0, users.getAdapter().getItemCount());

        row(body, 0).performClick();
        row(users, 1);
        assertEquals("全部|东村党支部", column(head, R.id.text_name));
        assertEquals("东村老年党小组", column(body, R.id.text_name));
        assertEquals("zhangsan|lisi", column(users, R.id.text_name));

        row(users, 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SmartRecordUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ID"));

        SmartRecordUserActivity record = Robolectric.buildActivity(SmartRecordUserActivity.class, next).setup().get();
        // The record's fields fill in after setup, so the wait ends only when the member's name
        // has arrived.
        await(() -> text(record, R.id.text_name1).equals("lisi"));
        assertEquals("女", text(record, R.id.text_name2));
        assertEquals("东村卫生室", text(record, R.id.text_year4));
        record.findViewById(R.id.linear_phone).performClick();
        Intent call = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone row dials directly with ACTION_CALL and a tel: URI built from the record's
        // number.
        assertEquals("tel:13800000002", call.getDataString());

        row(head, 0).performClick();
        await(() -> users.getAdapter().getItemCount() == 0);
        assertEquals("全部", column(head, R.id.text_name));
        assertEquals("东村党支部|西村党支部", column(body, R.id.text_name));
    }

    @Test
    public void aMemberStillOpensWhenTheNextDepartmentFailsToLoad() {
        login("zhangsan");
        SmartRecordActivity screen = Robolectric.buildActivity(SmartRecordActivity.class).setup().get();
        RecyclerView body = list(screen, R.id.recyview_body);
        RecyclerView users = list(screen, R.id.recyview_user);
        row(body, 0).performClick();
        row(users, 1);
        // With the token ended, repeating the department tap fails with the session-expired toast,
        // and the members already shown must still open id 2.
        CacheUtils.putString(app, "TOKEN", "ended");
        row(body, 0).performClick();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        row(users, 1).performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("ID"));
    }
}
