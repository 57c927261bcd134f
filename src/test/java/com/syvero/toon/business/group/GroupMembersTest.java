package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.view.GroupMembersActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * A group's members on the stand-in's data in src/test/resources/stubdata_groupmembers: the group
 * service lists the members (server order 王五, 张三 the owner, 李四), the feed service the cards
 * that are not stored yet.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupMembersTest extends StoredUserTest {

    @BeforeClass
    public static void serveMembers() throws Exception {
        serve(new File("src/test/resources/stubdata_groupmembers"));
    }

    /**
     * The owner heads the list, the others follow in pinyin order, each with the tag that the group
     * service gives that member; a search by name keeps the matching member.
     */
    @Test
    public void ownerFirstThenPinyinOrderWithTheirTagsAndSearch() throws Exception {
        storeUser("members");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenGroupAssist().openGroupMembersActivity(host, "c_1001", "g_5001", 8, 3, "", "1", false);
        Intent open = shadowOf(host).getNextStartedActivity();
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, open).setup().get();
        final RecyclerView list = ((ClassifyRecyclerView) members.findViewById(R.id.participant_member_listview)).getRecyclerView();
        AppServers.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(members);
        layout(members);
        assertEquals("张三 李四 家长,王五 老师", rows(list));
        Screens.save(members, "group-members");

        ((EditText) members.findViewById(R.id.search_input_et)).setText("王");
        layout(members);
        assertEquals("王五 老师", rows(list));
    }

    /**
     * The manager (the owner's card, aspect 3) long-presses 李四's row: the removal asked and sent
     * is 李四's, and his row leaves the list.
     */
    @Test
    public void managerRemovesTheMemberHeLongPresses() throws Exception {
        storeUser("members");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenGroupAssist().openGroupMembersActivity(host, "c_1001", "g_5001", 8, 3, "", "1", false);
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView list = ((ClassifyRecyclerView) members.findViewById(R.id.participant_member_listview)).getRecyclerView();
        AppServers.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(members);
        list.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        AppServers.waitUntil(() -> sServer.getBody("/new.group.syvero.com/user/removeGroupMember") != null);
        assertTrue(sServer.getBody("/new.group.syvero.com/user/removeGroupMember").contains("\"cardFeedId\":\"c_2\""));
        AppServers.waitUntil(() -> {
            layout(members);
            return !rows(list).contains("李四") && rows(list).contains("王五");
        });
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * "owner-name member-name tag,..." of the laid-out rows (the header row holds the owner).
     */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.setting_name)).getText().toString();
            TextView tag = (TextView) row.findViewById(R.id.tv_near_location);
            text.append(i == 0 ? "" : (text.toString().endsWith(" ") ? "" : ",")).append(name);
            if (tag.getVisibility() == View.VISIBLE) {
                text.append(" ").append(tag.getText());
            } else {
                text.append(" ");
            }
        }
        return text.toString().trim();
    }
}
