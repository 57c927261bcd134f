/*
 * Tests handing group g_7002 to another member, on the stubdata_grouppeople server. The two member
 * cards and my group with type 2 are stored before the main screen starts. The test opens the
 * group's other settings through OpenGroupAssist, then the change-leader screen, which is started
 * for a result. After laying the list out it checks the order and picks a member. It then checks
 * the exchangeGroupOwner body, my stored group type and the result passed back to the settings
 * screen.
 */
package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.view.GroupChangeLeaderActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupOtherSettingActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/**
 * Handing my group g_7002 to another member, on src/test/resources/stubdata_grouppeople: the group
 * service lists me (the owner), 王芳 and 李雷, whose cards are stored (my friends).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChangeLeaderTest extends StoredUserTest {

    @BeforeClass
    public static void servePeople() throws Exception {
        serve(new File("src/test/resources/stubdata_grouppeople"));
    }

    /**
     * The group's other settings open the change-leader screen: the members but me, in pinyin
     * order; 王芳 chosen and confirmed is sent to exchangeGroupOwner, my card becomes a member of
     * the group, and both screens close.
     */
    @Test
    public void handsTheGroupToTheChosenMember() throws Exception {
        storeUser("leader");
        // The pinyin set here decides the list order. c_2002's pinyin sorts before c_2001's, so
        // c_2002 is row 0 and c_2001 is row 1.
        feed("c_2001", "王芳", "wang fang");
        feed("c_2002", "李雷", "li lei");
        GroupFeed mine = new GroupFeed();
        mine.setFeedId("g_7002");
        mine.setCardFeedId("c_1001");
        mine.setType("2");
        // My group is stored as type 2 under c_1001 before the hand-over; after it the same entry
        // must read type 3.
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Collections.singletonList(mine));
        MainFunctionActivity main = StoredUser.startMain();
        new OpenGroupAssist().openGroupOtherSetting(main, "c_1001", "g_7002", true);
        GroupOtherSettingActivity settings = Robolectric.buildActivity(GroupOtherSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.group_change_leader).performClick();
        // The intent is kept because the leader screen's result must later be fed back with it.
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        GroupChangeLeaderActivity leader = Robolectric.buildActivity(GroupChangeLeaderActivity.class, open).setup().get();
        RecyclerView rows = ((ClassifyRecyclerView) leader.findViewById(R.id.participant_member_listview)).getRecyclerView();
        // Exactly two rows are expected: the owner's own card is not listed among the members.
        AppServers.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        View root = leader.getWindow().getDecorView();
        // The window is measured and laid out at 1080×1920 by hand, and the looper is idled.
        // Without this the RecyclerView has no child views, and getChildAt would find no rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李雷 王芳", name(rows, 0) + " " + name(rows, 1));
        Screens.save(leader, "group-change-leader");

        // Row 1 is c_2001 after sorting. Its click opens a confirmation dialog whose right button
        // confirms.
        rows.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        AppServers.waitUntil(leader::isFinishing);
        // The body is checked by substrings for the group id, my card and the chosen member's
        // card.
        String sent = sServer.getBody("/new.group.syvero.com/user/exchangeGroupOwner");
        assertTrue(sent, sent.contains("\"feedId\":\"g_7002\"") && sent.contains("\"cardFeedId\":\"c_1001\"")
                && sent.contains("\"exchangeCardFeedId\":\"c_2001\""));
        assertEquals("3", GroupFeedDBMgr.getInstance().getMyGroup("g_7002", "c_1001").getType());
        // Robolectric does not pass the leader's result to the settings screen by itself, so its
        // code and intent are handed over here. The settings screen must then finish.
        shadowOf(settings).receiveResult(open, shadowOf(leader).getResultCode(), shadowOf(leader).getResultIntent());
        assertTrue(settings.isFinishing());
    }

    private static void feed(String feedId, String title, String pinyin) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(title);
        feed.setTitlePinYin(pinyin);
        FeedProvider.getInstance().addOrUpdateFeed(feed);
    }

    /**
     * Reads the name from the laid-out child at that position, so the rows must all fit inside the
     * 1920-pixel height.
     */
    private static String name(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.setting_name)).getText().toString();
    }
}
