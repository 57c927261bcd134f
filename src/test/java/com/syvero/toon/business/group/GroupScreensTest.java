/*
 * Exercises four group screens reached from the main activity: editing group info, the list of my
 * card's groups, finding nearby groups with a search, and linking a chat to a group. setUp stores
 * the user, the two group feeds and two my_group rows for card c_1001, so titles and roles are
 * already local when a screen opens. Each test opens a screen through OpenGroupAssist,
 * FrameProvider or the router, then builds the target activity from the intent the opener started.
 * It waits on the served answers and checks the views and the request bodies sServer recorded.
 */
package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.view.FindGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChatListActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChatListUnAddedActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupFindSearchActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupInfoActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.business.basicmodule.group.view.MyCreateGroupActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The group info screen, my groups, find groups and the group's chats, with my card c_1001 the owner of 书法兴趣组 (g_5001) and a
 * member of 家长读书会 (g_5002), as the start's group sync stores them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupScreensTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("groupscreens");
        // The stored feeds carry the titles that the list of my groups shows; its items are these
        // TNPFeed objects.
        FeedProvider.getInstance().addOrUpdateFeedList(Arrays.asList(feed("g_5001", "书法兴趣组"), feed("g_5002", "家长读书会")));
        // Type "2" for g_5001 and "3" for g_5002 give the card the owner and member roles that the
        // class comment describes; the edit path of the first test depends on g_5001 being the
        // card's own.
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Arrays.asList(group("g_5001", "2"), group("g_5002", "3")));
    }

    /**
     * Group info (the "编辑" of the group's frame page, for its creator) shows the group service's
     * name, subtitle and introduction; a name with an illegal word is refused with its prompt, a
     * plain new name is sent to the group service.
     */
    @Test
    public void groupInfoShowsAndEditsTheNameAndRefusesAnIllegalWord() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        new FrameProvider().openFrame(main, "c_1001", "g_5001", "");
        // The last argument to openFrame is empty; the activity it starts is built as the group's
        // frame page.
        GroupMoreInfoActivity frame = Robolectric.buildActivity(GroupMoreInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The frame page's header right button is the one that opens the info screen for the
        // group's creator.
        frame.getHeader().getRightButton().performClick();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
        final EditText name = (EditText) info.findViewById(R.id.group_info_name);
        // The name field is empty until the group service's answer is in, so the test polls for
        // the served name.
        AppServers.waitUntil(() -> "书法兴趣组".equals(name.getText().toString()));
        assertEquals("每周三练字", ((EditText) info.findViewById(R.id.group_info_spread)).getText().toString());
        assertEquals("东城区中小学书法爱好者", ((EditText) info.findViewById(R.id.group_info_desc)).getText().toString());

        // This name is refused locally with the illegal-name prompt; the dialog's message text is
        // compared with the string resource, not a literal.
        name.setText("书法赌博组");
        info.getHeader().getRightButton().performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.create_group_group_name_illegal),
                ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
        // The prompt's right button closes it before the second attempt with a plain name.
        prompt.findViewById(R.id.btn_dialog_right).performClick();

        name.setText("东城书法社");
        info.getHeader().getRightButton().performClick();
        // The info screen finishes only after the update, so the body for that path is read after
        // this wait.
        AppServers.waitUntil(info::isFinishing);
        String sent = sServer.getBody("/new.group.syvero.com/user/updateGroup");
        // The body doubles as the failure message, so a mismatch shows what was actually sent.
        assertTrue(sent, sent.contains("\"name\":\"东城书法社\"") && sent.contains("\"feedId\":\"g_5001\""));
    }

    /**
     * My card's groups page (forumFeedProvider /toForumRelationActivity) lists the groups of my card
     * by their names.
     */
    @Test
    public void myGroupsListTheGroupsOfMyCard() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        // The route reads its arguments from this map: the activity to start from, the visited
        // card, the card's name and page index 0.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        params.put("visitFeedId", "c_1001");
        params.put("cardName", "张三");
        params.put("pageIndex", 0);
        AndroidRouter.open("toon", "forumFeedProvider", "/toForumRelationActivity", params).call();
        Intent open = shadowOf(main).getNextStartedActivity();
        MyCreateGroupActivity mine = Robolectric.buildActivity(MyCreateGroupActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.group_listview)).getRefreshableView();
        // Two items come from the two my_group rows stored in setUp.
        assertEquals(2, list.getAdapter().getCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is a TNPFeed; its title comes from the feeds stored in setUp, and the
            // order expected is g_5001, then g_5002.
            names.append(i == 0 ? "" : ",").append(((TNPFeed) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals("书法兴趣组,家长读书会", names.toString());
        assertEquals(mine.getString(R.string.my_group), mine.getHeader().getTitleView().getText().toString());
    }

    /**
     * Find groups: with a location fix the group service's groups near it are listed with their
     * distance; the search bar opens the search, where a typed name lists the matching groups.
     */
    @Test
    public void findGroupsNearMyLocationAndSearchThem() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the screen opens; the fix itself is sent only after
        // the activity is set up.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new OpenGroupAssist().openFindGroup(main);
        FindGroupActivity find = Robolectric.buildActivity(FindGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.42);
        // The simulated fix goes to whatever listener the find screen registered during setup, and
        // that fix is what gets sent as latitude and longitude.
        shadowOf(locations).simulateLocation(here);
        final ListView list = ((PullToRefreshListView) find.findViewById(R.id.listview_nearby)).getRefreshableView();
        AppServers.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates and binds a fresh row, so no layout pass is
        // needed to read it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("足球兴趣组 1.2km", ((TextView) row.findViewById(R.id.tv_find_group_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_find_group_distance)).getText());
        String asked = sServer.getBody("/new.group.syvero.com/user/getListNearbyGroup");
        // The expected body carries the coordinates as JSON strings, not numbers.
        assertTrue(asked, asked.contains("\"latitude\":\"39.93\"") && asked.contains("\"longitude\":\"116.42\""));

        find.findViewById(R.id.event_find_evnet_search).performClick();
        GroupFindSearchActivity search = Robolectric.buildActivity(GroupFindSearchActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("合唱");
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.listview_nearby)).getRefreshableView();
        AppServers.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // The same path serves the keyword search; the assertion expects the body recorded for it
        // to be the search request with the typed keyword.
        assertTrue(sServer.getBody("/new.group.syvero.com/user/getListNearbyGroup").contains("\"keyword\":\"合唱\""));
    }

    /**
     * The group's chats: the linked chats from the group service; "add" lists my card's chats that
     * are not linked yet, and a tap links the chosen one to the group.
     */
    @Test
    public void groupChatListAddsAChatThatIsNotLinkedYet() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        // The last argument, 19, is passed through to the chat list as given.
        new OpenGroupAssist().openGroupChatList(main, "c_1001", "g_5001", 19);
        GroupChatListActivity chats = Robolectric.buildActivity(GroupChatListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView linked = (ListView) chats.findViewById(R.id.group_chat_list_view);
        AppServers.waitUntil(() -> linked.getAdapter().getCount() == 1);

        chats.getHeader().getRightButton().performClick();
        // The add screen is started for a result, so its intent comes from the for-result queue,
        // not the plain started-activity queue.
        Intent add = shadowOf(chats).getNextStartedActivityForResult().intent;
        GroupChatListUnAddedActivity unAdded = Robolectric.buildActivity(GroupChatListUnAddedActivity.class, add).setup().get();
        final ListView mine = ((PullToRefreshListView) unAdded.findViewById(R.id.common_listview)).getRefreshableView();
        AppServers.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("书法家长群", ((TextView) row.findViewById(R.id.tv_contact_title)).getText().toString());
        // A tap on the only row, at position 0, links that chat; the screen then finishes and the
        // body names the chat and the group.
        mine.performItemClick(row, 0, 0);
        AppServers.waitUntil(unAdded::isFinishing);
        String sent = sServer.getBody("/new.group.syvero.com/user/addGroupChat");
        assertTrue(sent, sent.contains("\"groupChatId\":\"gc_2\"") && sent.contains("\"groupFeedId\":\"g_5001\""));
    }

    /**
     * A feed with only its id and title, which is what the lists read.
     */
    private static TNPFeed feed(String feedId, String title) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(title);
        return feed;
    }

    /**
     * A my_group row of card c_1001, whose type sets the card's role in the group.
     */
    private static GroupFeed group(String feedId, String type) {
        GroupFeed group = new GroupFeed();
        group.setFeedId(feedId);
        group.setCardFeedId("c_1001");
        group.setType(type);
        return group;
    }
}
