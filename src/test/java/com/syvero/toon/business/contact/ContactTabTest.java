/*
 * Checks the main screen's contacts tab: the counts page, switching to the staff card's detail
 * list, the header menu for a card, and the add-friend flow with its card search. Each test stores
 * the user and the base contacts, then opens the tab through openContactsTab. chooseStaffCard and
 * clickHeaderIcon are shared steps that drive the card panel popup and the header icon of
 * ContactMainFragment. Lists are measured and laid out by hand so their rows exist, and every
 * intent Robolectric records is used to build the next screen.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.contact.view.ContactAddFriendActivity;
import com.syvero.toon.business.contact.view.ContactAddFriendSearchActivity;
import com.syvero.toon.business.contact.view.ContactMainFragment;
import com.syvero.toon.business.contact.view.ContactRightMenuActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import android.widget.PopupWindow;

/**
 * The main screen's contacts tab, from the start with a stored user whose contacts are stored.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactTabTest extends ContactsTest {

    @Before
    public void setUp() throws Exception {
        storeUser("12002");
        storeContacts();
    }

    /**
     * Performs the same tab switch as ContactListTest.openFromTab but stops before any row is
     * tapped.
     */
    static MainFunctionActivity openContactsTab() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabTrend.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The counts page counts my stored friends, colleagues and groups.
     */
    @Test
    public void countsPageShowsMyFriendsColleaguesAndGroups() throws Exception {
        MainFunctionActivity main = openContactsTab();
        // The counts fill after loading, so the looper is idled inside every poll to let posted
        // view updates land before the text is compared. Two friends, two colleagues and one group
        // give the string 2 2 1.
        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "2 2 1".equals(count(main, R.id.tv_contact_main_friend_num) + " " + count(main, R.id.tv_contact_main_colleague_num)
                    + " " + count(main, R.id.tv_contact_main_group_num));
        });
        Screens.save(main, "contacts-counts");
    }

    /**
     * Fails with a NullPointerException if id is not in the activity's current view tree.
     */
    private static String count(MainFunctionActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Choosing my staff card in the card panel opens its detail list: its colleagues under their
     * letters, and their number below.
     */
    @Test
    public void switchCardShowsThatCardsList() throws Exception {
        MainFunctionActivity main = openContactsTab();
        chooseStaffCard(main);

        // Once the staff card is chosen, the detail list holds its two colleagues and a count
        // footer, three items in all.
        RecyclerView list = ((ClassifyRecyclerView) main.findViewById(R.id.ryc_contact_detail)).getRecyclerView();
        AppServers.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The rows are ordered by letter: qian jin under Q before zhao min under Z.
        assertEquals("Q 钱进", row(list, 0));
        assertEquals("Z 赵敏", row(list, 1));
        assertEquals("共2张名片", ((TextView) list.getChildAt(2).findViewById(R.id.tv_number)).getText().toString());
        Screens.save(main, "contacts-detail");
    }

    /**
     * On a card's page the header's icon opens the contacts menu for that card: add friend, choose
     * a card, group labels; its first entry opens add friend.
     */
    @Test
    public void cardPageMenuOpensAddFriend() throws Exception {
        MainFunctionActivity main = openContactsTab();
        chooseStaffCard(main);
        Intent intent = clickHeaderIcon(main);
        // The menu intent carries the chosen card s_1001 as feedId, so the menu's entries act for
        // that card.
        assertEquals("s_1001", intent.getStringExtra("feedId"));
        Activity menu = Robolectric.buildActivity(ContactRightMenuActivity.class, intent).setup().get();
        ListView entries = (ListView) menu.findViewById(R.id.lv_item_click);
        assertEquals(3, entries.getAdapter().getCount());
        // Each entry is a map, and its string form is compared as written. Clicking position 0
        // must start ContactAddFriendActivity.
        assertEquals("{8=添加好友}", entries.getAdapter().getItem(0).toString());
        Screens.save(menu, "contacts-menu");
        entries.performItemClick(null, 0, 0);
        assertEquals(ContactAddFriendActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On the counts page the header's icon opens add friend: its ways to add a friend, and above
     * them the search row, which opens the search of cards, groups and portals. A card search for a
     * typed word lists what the search service found (the search row can be used again), and a
     * found card opens its frame page.
     */
    @Test
    public void addFriendFromTheCountsPage() throws Exception {
        MainFunctionActivity main = openContactsTab();
        // With no card chosen, the header icon starts add friend directly instead of the card
        // menu.
        Activity add = Robolectric.buildActivity(ContactAddFriendActivity.class, clickHeaderIcon(main)).setup().get();
        Screens.save(add, "contacts-add-friend");
        RecyclerView ways = (RecyclerView) add.findViewById(R.id.contact_add_friend_list);
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        ways.layout(0, 0, 1080, 1920);
        assertEquals(5, ways.getAdapter().getItemCount());
        assertEquals("手机联系人", ((TextView) ways.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        add.findViewById(R.id.rl_search_item).performClick();
        Activity search = Robolectric.buildActivity(ContactAddFriendSearchActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_add_friend_search)).setText("王");
        View cardRow = search.findViewById(R.id.rl_search_card);
        // The wait also requires cardRow to be enabled again, which shows the card search has
        // finished and the row can be used once more.
        cardRow.performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.lv_add_friend_search_result_view)).getRefreshableView();
        AppServers.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1 && cardRow.isEnabled());
        assertEquals("王校长", ((TNPFeed) found.getAdapter().getItem(0)).getTitle());
        Screens.save(search, "contacts-add-friend-search");
        found.performItemClick(null, 0, 0);
        Intent frame = shadowOf(search).getNextStartedActivity();
        // The regex strips the package from the class name; the found card c_5001 must be passed
        // as beVisitFeedId.
        assertEquals("CardFrameActivity c_5001", frame.getComponent().getClassName().replaceAll(".*\\.", "") + " " + frame.getStringExtra("beVisitFeedId"));
    }

    /**
     * Clicks header_normal in every ContactMainFragment attached to the main screen, then returns
     * the next started intent, which Robolectric gives as null if nothing was started.
     */
    private static Intent clickHeaderIcon(MainFunctionActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactMainFragment) {
                fragment.getView().findViewById(R.id.header_normal).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The card panel is a PopupWindow, taken as the latest one Robolectric recorded after
     * iv_change_feed is clicked. Three cards must be listed, with the staff card at row 2.
     * Clicking that row and idling the looper applies the switch before the caller reads the
     * detail list.
     */
    private static void chooseStaffCard(MainFunctionActivity main) throws Exception {
        main.findViewById(R.id.iv_change_feed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cards = (RecyclerView) panel.getContentView().findViewById(R.id.rcv_my_card);
        AppServers.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 1920);
        assertEquals("张老师", ((TextView) cards.getChildAt(2).findViewById(R.id.tv_select_card_title)).getText().toString());
        cards.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the letter and the name of a laid-out row with a space; the row needs both a tv_letter
     * view and a name view.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_letter)).getText() + " " + ((TextView) row.findViewById(R.id.name)).getText();
    }
}
