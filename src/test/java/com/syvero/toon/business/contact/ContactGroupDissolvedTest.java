/*
 * Checks how groups the server marks dissolved leave my group lists once the user confirms the
 * notice. The first test waits for the group sync's report on a background task listener and for
 * three stored groups, then walks the contacts tab's group list and the my-card detail list. Each
 * confirmation stores status "2", drops the row and, for the group list, sends an update. The
 * second test writes group rows directly through FeedGroupProvider to show that a status reaches
 * every card's copy of a group and survives a later sync.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.view.ContactGroupActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Groups that the server marked dissolved, on src/test/resources/stubdata_grouppeople: the start's
 * group sync task (forumIncrement, run by the start's sync service) stores my card c_1001's joined groups 读书会 (g_6001) and 家长群 (g_6002), both
 * dissolved with their reasons, and 书法组 (g_6003).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactGroupDissolvedTest extends StoredUserTest {

    @BeforeClass
    public static void servePeople() throws Exception {
        // Serves the group and people replies for the whole class.
        serve(new File("src/test/resources/stubdata_grouppeople"));
    }

    @Before
    public void setUp() throws Exception {
        storeUser("dissolved");
    }

    /**
     * In the group list, 家长群's row shows its reason; confirmed, the group is stored as confirmed
     * (status 2) and the list keeps the other two. On the contacts tab, my card's list does the
     * same for 读书会 and then shows my remaining group.
     */
    @Test
    public void dissolvedGroupsPromptAndLeaveTheLists() throws Exception {
        // A one-element array so the lambda can set it; the listener is added before the sync
        // starts so its report is not missed.
        final boolean[] synced = new boolean[1];
        BackgroundTaskManager.getInstance().addListener("forumIncrement", (name, result) -> synced[0] = result);
        MainFunctionActivity main = StoredUser.startMain();
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        // Waits for the three stored rows as well as the report, so the lists below read a
        // complete store.
        AppServers.waitUntil(() -> synced[0] && GroupFeedDBMgr.getInstance().getMyGroupsByCard("c_1001", null).size() == 3);
        ((View) main.tabTrend.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.rl_contact_main_group_item).performClick();
        Activity list = Robolectric.buildActivity(ContactGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_contact);
        // Five items: the three groups sit at children 1 to 3, between two other rows.
        AppServers.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        layout(list);
        assertEquals("读书会 家长群 书法组", names(rows, 1, 4));
        // Child 2 is g_6002; tapping a dissolved group shows a dialog titled with its reason
        // instead of opening the group.
        rows.getChildAt(2).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("群主已解散家长群", ((TextView) prompt.findViewById(R.id.tv_dialog_title)).getText().toString());
        Screens.save(list, "contacts-group-dissolved");
        // The right button confirms: the row is stored with status 2, the list drops to four items
        // and an update naming g_6002 is sent in the background.
        prompt.findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("2", GroupFeedDBMgr.getInstance().getMyGroup("g_6002", "c_1001").getStatus());
        AppServers.waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        layout(list);
        assertEquals("读书会 书法组", names(rows, 1, 3));
        // Polled because the update is sent off the main thread.
        AppServers.waitUntil(() -> sServer.getBody("/new.group.syvero.com/user/updateGroup") != null);
        assertTrue(sServer.getBody("/new.group.syvero.com/user/updateGroup").contains("g_6002"));

        // The card switch shows a popup listing my cards; once its adapter holds both, child 1 is
        // picked, which loads that card's list into the detail view.
        main.findViewById(R.id.iv_change_feed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cards = (RecyclerView) panel.getContentView().findViewById(R.id.rcv_my_card);
        AppServers.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        layout(cards);
        cards.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView detail = ((ClassifyRecyclerView) main.findViewById(R.id.ryc_contact_detail)).getRecyclerView();
        // Three items: g_6001, dissolved but not yet confirmed, and g_6003 at children 0 and 1,
        // plus one other row.
        AppServers.waitUntil(() -> detail.getAdapter() != null && detail.getAdapter().getItemCount() == 3);
        layout(detail);
        assertEquals("读书会 书法组", names(detail, 0, 2));
        // Tapping g_6001 shows its dialog, and confirming stores status 2; after layout, g_6003 is
        // the only group left.
        detail.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("2", GroupFeedDBMgr.getInstance().getMyGroup("g_6001", "c_1001").getStatus());
        layout(detail);
        assertEquals("书法组", names(detail, 0, 1));
    }

    /**
     * updateMyGroupStatus stores the status on the group's row of each of my cards and on no other
     * group; status 2 leaves the group out of my groups, and a later sync of the group keeps it.
     */
    @Test
    public void updateMyGroupStatusStoresItForEachOfMyCards() {
        // A second card, s_1001, lets g_1 be joined from two of my cards.
        StoredUser.addMyCard("s_1001", "1", "张老师");
        FeedGroupProvider groups = FeedGroupProvider.getInstance();
        // Stores the group feeds with titles, so the search result below can be read as titles.
        ContactsTest.feed("g_1", "读书会", "du shu hui");
        ContactsTest.feed("g_2", "家长群", "jia zhang qun");
        // Three rows: g_1 under both cards and g_2 under c_1001 only.
        groups.addOrUpdateMyGroups(Arrays.asList(group("g_1", "c_1001"), group("g_1", "s_1001"), group("g_2", "c_1001")));

        // The status is set by group id alone, so every card's row for g_1 changes.
        groups.updateMyGroupStatus("g_1", "2");
        // A second write of g_1 for c_1001, as a later sync would make, carries no status and
        // leaves the stored 2 in place.
        groups.addOrUpdateMyGroups(Arrays.asList(group("g_1", "c_1001")));

        List<String> rows = new ArrayList<>();
        for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByCard(null, null)) {
            rows.add(row.getFeedId() + " " + row.getCardFeedId() + " " + row.getStatus());
        }
        // g_2 was never given a status, so it reads null, while both g_1 rows read 2.
        assertEquals("[g_1 c_1001 2, g_1 s_1001 2, g_2 c_1001 null]", rows.toString());
        // Only g_2 is found, because status 2 keeps g_1 out of my groups.
        assertEquals("[家长群]", ContactsTest.titles(groups.getMyGroupBySearch("-1", "1", null)));
    }

    /**
     * Builds a joined-group row for one card with type "3" and no status.
     */
    private static GroupFeed group(String feedId, String cardFeedId) {
        GroupFeed group = new GroupFeed();
        group.setFeedId(feedId);
        group.setCardFeedId(cardFeedId);
        group.setType("3");
        return group;
    }

    /**
     * The width is exact and the height AT_MOST, so a list sized to its content is not stretched;
     * it is then laid out in the full 1080 by 1920 area and the looper is drained so its children
     * are bound.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays out the whole window, header included, through the view form.
     */
    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /**
     * The names of the laid-out rows from..to (exclusive).
     */
    private static String names(RecyclerView list, int from, int to) {
        // For example, from 1 to 4 reads children 1, 2 and 3 from each row's name view and joins
        // them with spaces.
        StringBuilder names = new StringBuilder();
        for (int i = from; i < to; i++) {
            names.append(i == from ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
        }
        return names.toString();
    }
}
