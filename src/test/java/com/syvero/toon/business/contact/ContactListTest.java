/*
 * Drives the contacts tab's category lists (friends, colleagues and groups) end to end under
 * Robolectric, against the contacts data the base class serves and stores. Most tests go through
 * openFromTab, which switches the main screen to the contacts tab, taps one row and builds the
 * started activity from its own intent. Each test then waits for the adapter that fills in the
 * background, lays the list out by hand so rows exist as children, and checks the rows, the search
 * screens and the intents that rows start. setUp stores the user and contacts before every test,
 * and the base class closes the databases after each.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.view.ContactColleagueSearchActivity;
import com.syvero.toon.business.contact.view.ContactGroupActivity;
import com.syvero.toon.business.contact.view.ContactListActivity;
import com.syvero.toon.business.contact.view.ContactListColleagueActivity;
import com.syvero.toon.business.contact.view.ContactListSearchActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The category lists that the contacts tab opens, and the search in them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactListTest extends ContactsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from this user and the base set of contacts; a test that needs more,
        // such as a second group, adds it itself before opening a screen.
        storeUser("12003");
        storeContacts();
    }

    /**
     * Opens what a tap on the tab's row starts.
     */
    static Activity openFromTab(int rowId, Class<? extends Activity> screen) throws Exception {
        // The parent of the tab's icon view is clicked, not the icon; idling the main looper then
        // lets the tab switch and run its posted work before the row is looked up.
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabTrend.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(rowId).performClick();
        // Robolectric records started activities without launching them, so the intent is read
        // back and its target checked; building the screen from that same intent keeps its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Views have no size until measured, so a RecyclerView or ListView creates no child rows.
     * Measuring exactly 1080 wide and at most 1920 tall, then laying out, makes getChildAt(n)
     * return rows in adapter order, but only for rows that fit in that height.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * A row without a R.id.name view gets null from findViewById and fails with a
     * NullPointerException on getText.
     */
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /**
     * The friends list shows my friends by letter; its search finds one by a typed word, shows the
     * empty notice for a word with no match, and a found row opens the friend's frame page.
     */
    @Test
    public void friendsListAndItsSearch() throws Exception {
        Activity list = openFromTab(R.id.rl_contact_main_friend_item, ContactListActivity.class);
        RecyclerView rows = ((ClassifyRecyclerView) list.findViewById(R.id.lv_contact_list_contact)).getRecyclerView();
        // Three items are expected: two friend rows and the count footer. Waiting for the full
        // count, not just an adapter, keeps the checks off a half-filled list.
        AppServers.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // The row letter follows each feed's stored pinyin: li lei sorts under L ahead of wang
        // fang under W.
        assertEquals("L 李雷", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_letter)).getText() + " " + name(rows.getChildAt(0)));
        assertEquals("W 王芳", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_letter)).getText() + " " + name(rows.getChildAt(1)));
        assertEquals("共2位好友", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_number)).getText().toString());
        Screens.save(list, "contacts-friends");

        list.findViewById(R.id.search_text).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ContactListSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(ContactListSearchActivity.class, intent).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_contact_main_search);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rcv_result);
        // Pinyin input: only wang fang's pinyin contains wang, so exactly one result is awaited.
        input.setText("wang");
        AppServers.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        layout(results);
        assertEquals("王芳", name(results.getChildAt(0)));

        // No stored title or pinyin contains zz, so the results list is hidden and the empty
        // notice shown.
        input.setText("zz");
        AppServers.waitUntil(() -> search.findViewById(R.id.ll_contact_main_search_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // A Chinese character matches on the title. The first result must start the frame page
        // with my personal card c_1001 as the visitor and c_2001 as the visited feed.
        input.setText("王");
        AppServers.waitUntil(() -> results.getVisibility() == View.VISIBLE);
        layout(results);
        results.getChildAt(0).performClick();
        Intent frame = shadowOf(search).getNextStartedActivity();
        assertEquals("com.syvero.toon.business.frame.view.CardFrameActivity c_1001 c_2001", frame.getComponent().getClassName()
                + " " + frame.getStringExtra("visitFeedId") + " " + frame.getStringExtra("beVisitFeedId"));
    }

    /**
     * My colleagues' catalog list (source 4, opened as the tab opens the other catalogs) filters in
     * its own search box; a word with no match shows the empty page with its text.
     */
    @Test
    public void colleagueCatalogSearchWithNoMatchShowsItsText() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        // Opens the catalog as the tab does, with source 4 and the other arguments empty or zero,
        // and builds ContactListActivity from the intent that call starts.
        new OpenContactAssist().openContactCatalog(main, "", 4, 0, "", 0);
        Activity list = Robolectric.buildActivity(ContactListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // This search stays inside the list screen: clicking search_text brings up search_edit,
        // and the list filters in place, with no activity started.
        list.findViewById(R.id.search_text).performClick();
        ((EditText) list.findViewById(R.id.search_edit)).setText("zz");
        AppServers.waitUntil(() -> list.findViewById(R.id.rl_contact_list_empty).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关结果", ((TextView) list.findViewById(R.id.tv_contact_list_empty)).getText().toString());
    }

    /**
     * The colleagues open as a tree: my company, then each colleague under it. Its search finds a
     * colleague by pinyin, shows the empty notice for no match, and a found one opens its frame page.
     */
    @Test
    public void colleaguesListAsATree() throws Exception {
        Activity list = openFromTab(R.id.rl_contact_main_colleague_item, ContactListColleagueActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_contact_list_contact);
        // Three rows: the company node at row 0, then its two colleagues at rows 1 and 2.
        AppServers.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        layout(rows);
        assertEquals("赵敏", name(rows.getChildAt(1)));
        assertEquals("钱进", name(rows.getChildAt(2)));
        Screens.save(list, "contacts-colleagues");

        list.findViewById(R.id.search_text).performClick();
        Activity search = Robolectric.buildActivity(ContactColleagueSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search_group);
        ListView found = (ListView) search.findViewById(R.id.group_list);
        input.setText("qian");
        // The colleague search filters at once, so the count is checked right after setText with
        // no wait. The row view comes straight from the adapter, with no layout needed.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("钱进", name(found.getAdapter().getView(0, null, found)));
        // Idling before the screenshot lets posted drawing work finish.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(search, "contacts-colleague-search");
        input.setText("zz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_group_empty_view).getVisibility());
        // Only one stored colleague title contains this character, so position 0 is that colleague
        // and its frame intent must name s_3001.
        input.setText("赵");
        found.performItemClick(null, 0, 0);
        assertEquals("s_3001", shadowOf(search).getNextStartedActivity().getStringExtra("beVisitFeedId"));
    }

    /**
     * The groups list: the groups I created, then those I joined, each with its member count from
     * the group service, and their number below.
     */
    @Test
    public void groupsListCreatedThenJoined() throws Exception {
        // A second group of type 2 for c_1001 gives the created section a row beside the joined
        // group stored by storeContacts.
        feed("g_4002", "家长群", "jia zhang qun");
        myGroup("g_4002", "2");
        Activity list = openFromTab(R.id.rl_contact_main_group_item, ContactGroupActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_contact);
        // Five items: a header and one group per section, then the footer with the number of
        // groups.
        AppServers.waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        layout(rows);
        assertEquals("我创建的群组", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_letter)).getText().toString());
        assertEquals("家长群 8人", name(rows.getChildAt(1)) + " " + ((TextView) rows.getChildAt(1).findViewById(R.id.subtitle)).getText());
        assertEquals("我加入的群组", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_letter)).getText().toString());
        assertEquals("读书会 25人", name(rows.getChildAt(3)) + " " + ((TextView) rows.getChildAt(3).findViewById(R.id.subtitle)).getText());
        assertEquals("共2个群组", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_number)).getText().toString());
        Screens.save(list, "contacts-groups");
    }

    /**
     * Create group from the groups list of all my cards: the card chooser checks my personal card;
     * choosing my staff card and confirming goes on to the group creation with that card.
     */
    @Test
    public void createGroupChoosesMyCardFirst() throws Exception {
        Activity list = openFromTab(R.id.rl_contact_main_group_item, ContactGroupActivity.class);
        list.findViewById(R.id.group_layout).performClick();
        // The card chooser is hosted in SingleFragmentActivity, built from the started intent;
        // idling the looper lets its grid and list fill before they are read.
        Activity chooser = Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView personal = (GridView) chooser.findViewById(R.id.gridView_choose_card);
        ListView others = (ListView) chooser.findViewById(R.id.listView_choose_card);
        // The grid holds the personal card c_1001, which starts checked (its iv_item_show_choose
        // view is visible); the list holds my other card, the staff card.
        assertEquals("张三 true", ((TNPFeed) personal.getAdapter().getItem(0)).getTitle() + " "
                + (personal.getAdapter().getView(0, null, personal).findViewById(R.id.iv_item_show_choose).getVisibility() == View.VISIBLE));
        assertEquals("张老师", ((TNPFeed) others.getAdapter().getItem(0)).getTitle());
        Screens.save(chooser, "contacts-choose-card");

        // Picking the staff card and confirming with header_right must start group creation with
        // createFeedId s_1001. The regex drops everything up to the last dot of the class name.
        others.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.header_right).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals("CreateGroupRemindActivity s_1001", next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + next.getStringExtra("createFeedId"));
    }
}
