/*
 * Runs ForumAddGroupChatActivity against an AppServerStub server started once for the class from a
 * data directory, with the user and group chats stored locally first. Each test stores the same
 * three chats of one card, opens the screen and waits for its list adapter. One test creates a
 * chat through the contact picker and checks the createGroupChat request. The other checks the
 * filtering and the addRegisteredAppList request. The server and stored user are closed after all
 * tests, and Screens.save captures each screen.
 */
package com.syvero.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.syvero.forum.view.ForumAddGroupChatActivity;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.contact.ContactChoosePeopleTest;
import com.syvero.toon.business.contact.view.ContactChoosePeopleActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServerStub;

/**
 * Link my group chats to a forum, started with the extras its code reads (nothing in the program
 * opens the screen); the forum's links come from src/test/resources/stubdata_forumchats.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumAddGroupChatTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both tests share one server, so each reads the request body it needs by path after its
        // own action.
        sServer = AppServers.start(new File("src/test/resources/stubdata_forumchats"));
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        StoredUser.close();
    }

    /**
     * As the card and group chat syncs store them: my card c_1001 and three group chats of it.
     */
    private static void storeMyGroupChats() {
        StoredUser.addMyCard("c_1001", "0", "张老师");
        List<TNPFeedGroupChat> chats = new ArrayList<>();
        for (String[] idAndName : new String[][]{{"gc_1", "书法交流群"}, {"gc_2", "书法家长群"}, {"gc_3", "周末活动群"}}) {
            TNPFeedGroupChat chat = new TNPFeedGroupChat();
            chat.setGroupId(idAndName[0]);
            chat.setGroupName(idAndName[1]);
            chat.setMyFeedId("c_1001");
            chats.add(chat);
        }
        TNPFeedGroupChatList list = new TNPFeedGroupChatList();
        list.setGroupChatList(chats);
        PublicProviderUtils.getProvider(IGroupMemberProvider.class).addOrUpdateGroups(list);
    }

    /**
     * The screen for my card c_1001 and the forum g_5001, its chats listed.
     */
    private static ForumAddGroupChatActivity open() throws Exception {
        storeMyGroupChats();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAddGroupChatActivity.class)
                .putExtra("visitFeedId", "c_1001").putExtra("beVisitFeedId", "g_5001").putExtra("groupName", "书法");
        ForumAddGroupChatActivity activity = Robolectric.buildActivity(ForumAddGroupChatActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_group_chat);
        // The wait is for an adapter, not a row count, since the two tests expect different
        // counts.
        AppServers.waitUntil(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * 创建群聊 opens the people picker of my card; with 李雷 and 王芳 picked, the group chat is created
     * by my card with the two, stored, and listed on top, checked.
     */
    @Test
    public void createsAGroupChatWithPickedFriendsListedOnTop() throws Exception {
        AppServers.waitForRouter();
        StoredUser.store("forum");
        // Two friends of card c_1001 are stored for the picker; the request is later checked by
        // their feed ids.
        ContactChoosePeopleTest.friend("c_2001", "王芳", "wang fang", "21");
        ContactChoosePeopleTest.friend("c_2002", "李雷", "li lei", "22");
        ForumAddGroupChatActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_group_chat);
        activity.findViewById(R.id.tv_create_group_chat).performClick();
        // Clicking create only records a started activity, so the test builds the picker itself
        // from the captured intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContactChoosePeopleActivity picker = Robolectric.buildActivity(ContactChoosePeopleActivity.class, pick).setup().get();
        // A RecyclerView has no child views until it is laid out, so layout must run before
        // getChildAt.
        ContactChoosePeopleTest.layout(picker);
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_choose_people);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        picker.getHeader().getRightButton().performClick();
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Three rows are the two chats listed before plus the created one.
        AppServers.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("书法新群", list.getAdapter().getItem(0));
        assertTrue(list.isItemChecked(0));
        JSONObject sent = new JSONObject(sServer.getBody("/api.new.groupchat.syvero.com/user/createGroupChat"));
        assertEquals("c_1001", sent.getString("creatorFeedId"));
        JSONArray members = sent.getJSONArray("memberList");
        // Joining the two feed ids checks their order as well as their presence.
        assertEquals("c_2002 c_2001", members.getJSONObject(0).getString("feedId") + " " + members.getJSONObject(1).getString("feedId"));
        // The created chat is also stored locally under the id the server returned.
        assertTrue(PublicProviderUtils.getProvider(IGroupMemberProvider.class).isGroupExist("gc_9"));
        Screens.save(activity, "forum-create-group-chat");
    }

    /**
     * The chat already linked is left out (a link without a console url is skipped, not the end of
     * the filter); the chat that is checked is registered on the forum and the screen closes.
     */
    @Test
    public void linksTheCheckedChatAndLeavesOutTheLinkedOne() throws Exception {
        AppServers.waitForRouter();
        StoredUser.store("forum");
        ForumAddGroupChatActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_group_chat);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(list.getAdapter().getItem(i));
        }
        assertEquals(2, shown.size());
        assertTrue(shown.contains("书法家长群"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_my_group_chat).getVisibility());

        // The row for gc_3 is found by its name, since the test does not fix the order of the two
        // rows.
        int weekend = shown.indexOf("周末活动群");
        // Clicking the row checks it, making it the chat the header button submits.
        list.performItemClick(list.getChildAt(weekend), weekend, weekend);
        Screens.save(activity, "forum-add-group-chat");
        activity.getHeader().getRightButton().performClick();
        // The result code and request body are read only once the screen is finishing.
        AppServers.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray sent = new JSONObject(sServer.getBody("/api.plugin.syvero.com/user/addRegisteredAppList")).getJSONArray("registeredAppList");
        // Only the checked chat is sent; its entry carries the chat name as sfTitle and a console
        // url holding gc_3 and c_1001.
        assertEquals(1, sent.length());
        assertEquals("周末活动群", sent.getJSONObject(0).getString("sfTitle"));
        assertEquals("toon://groupChat?groupChatId=gc_3&myFeedId=c_1001", sent.getJSONObject(0).getString("consoleUrl"));
    }
}
