/*
 * Tests the colleague list of a staff card against the recorded replies in stubdata_colleagues: a
 * company row and its departments, where tapping a department expands its colleagues beneath it.
 * openColleagues() resets the preference that records an earlier colleague load, opens the list
 * from the contacts tab and waits for the four top rows, so every test starts from the same fetch.
 * The save test registers the address book test's phone contacts provider, so the app can check
 * which card addresses the phone already holds.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.contact.view.ContactListColleagueActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The colleagues of my staff card s_1001 as the stand-in serves them in
 * src/test/resources/stubdata_colleagues: 赵敏 in 教研室 and 教务处, 钱进 in 教研室, 孙丽 in 教务处,
 * no one in 后勤处.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactColleagueTest extends ContactsTest {

    /**
     * In place of the contacts' data (ContactsTest stops it).
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Assigned to the shared field, so the tests' recorded requests and bodies come from this
        // server.
        sServer = AppServers.start(new File("src/test/resources/stubdata_colleagues"));
    }

    /**
     * Contacts tab, 同事: the company with its departments, closed.
     */
    private static Activity openColleagues() throws Exception {
        storeUser("12005");
        // the preferences outlive a test: the colleagues are fetched, as on a first open
        SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(false);
        // Opens the list through the contacts tab row, as the app does, and returns the activity
        // that was started.
        Activity list = ContactListTest.openFromTab(R.id.rl_contact_main_colleague_item, ContactListColleagueActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_contact_list_contact);
        // Four top rows, the company and its three departments, before anything is expanded.
        AppServers.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String row(View row) {
        TextView number = (TextView) row.findViewById(R.id.number);
        // Rows without a number view give the name alone, so one helper serves every row type.
        return ContactListTest.name(row) + (number == null ? "" : " " + number.getText());
    }

    /**
     * The company, its departments by order with their member counts (the closed group not
     * stored), and a tap on a department opens its colleagues, a colleague of two departments under
     * both; the empty one opens nothing.
     */
    @Test
    public void colleaguesUnderTheirDepartments() throws Exception {
        Activity list = openColleagues();
        ListView rows = (ListView) list.findViewById(R.id.lv_contact_list_contact);
        // Department rows show a member count, and the empty department still shows 0.
        assertEquals("教研室 2", row(rows.getChildAt(1)));
        assertEquals("教务处 2", row(rows.getChildAt(2)));
        assertEquals("后勤处 0", row(rows.getChildAt(3)));

        // Item clicks go by position in the current adapter. Expanding the department at 1 adds
        // its two colleagues at 2 and 3, which moves the next department from 2 to 4.
        rows.performItemClick(null, 1, 1);
        rows.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // Four top rows plus two colleagues under each expanded department gives 8; the colleague
        // in both departments appears once under each.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("赵敏 钱进 赵敏 孙丽", ContactListTest.name(rows.getChildAt(2)) + " " + ContactListTest.name(rows.getChildAt(3))
                + " " + ContactListTest.name(rows.getChildAt(5)) + " " + ContactListTest.name(rows.getChildAt(6)));
        // After both expansions the empty department sits at position 7; tapping it adds nothing,
        // so the count stays 8.
        rows.performItemClick(null, 7, 7);
        assertEquals(8, rows.getAdapter().getCount());
        Screens.save(list, "contacts-colleague-departments");
    }

    /**
     * The counts page's colleague refresh waits for the colleague sync (type 6) when the start's
     * group sync reports first to the same listeners: the count then shows the colleagues stored.
     */
    @Test
    public void colleagueCountRefreshesWhenTheGroupSyncReportsFirst() throws Exception {
        storeUser("12005");
        String path = "/new.org.syvero.com/user/getListStaffContactByUserId";
        // Earlier requests to the colleague path are counted first because the server's record
        // spans tests; the loop then waits until the tab's own request has arrived.
        int asked = Collections.frequency(sServer.getReceived(), path);
        MainFunctionActivity main = ContactTabTest.openContactsTab();
        while (Collections.frequency(sServer.getReceived(), path) == asked) {
            Thread.sleep(10);
        }
        // The group sync starts only after the colleague request is under way. The short sleep and
        // looper drain let the sync's report reach the shared listeners before the count is
        // checked.
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = (TextView) main.findViewById(R.id.tv_contact_main_colleague_num);
        // Three is the number of distinct colleagues; the one in two departments is counted once.
        AppServers.waitUntil(() -> "3".equals(count.getText().toString()));
    }

    /**
     * Long press on 赵敏, "保存到手机", "新建联系人": the contacts app gets her card's name, phone and
     * address. 钱进's card address is already in the phone's contacts: the notice, nothing handed on.
     */
    @Test
    public void saveAColleaguesCardIntoThePhonesContacts() throws Exception {
        // The phone's contacts already hold one colleague card's address, so saving that card is
        // refused below.
        Robolectric.setupContentProvider(ContactAddressBookTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        Activity list = openColleagues();
        ListView rows = (ListView) list.findViewById(R.id.lv_contact_list_contact);
        // Expands the first department so its two colleagues sit at positions 2 and 3.
        rows.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Long press shows a menu dialog whose first entry saves to the phone. That entry adds a
        // further window, found as the last window view, whose accept button chooses a new
        // contact.
        rows.getChildAt(2).performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_list_message)).getChildAt(0).performClick();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        Screens.save(list, "contacts-colleague-save");
        windows.get(windows.size() - 1).findViewById(R.id.accept).performClick();
        AppServers.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent save = shadowOf(list).getNextStartedActivity();
        // The card address goes in the insert intent's data list as a website row, separate from
        // the name and phone extras.
        ArrayList<ContentValues> data = save.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        assertEquals(Intent.ACTION_INSERT + " 赵敏 13900003001 toon://s_3001", save.getAction() + " "
                + save.getStringExtra(ContactsContract.Intents.Insert.NAME) + " " + save.getStringExtra(ContactsContract.Intents.Insert.PHONE)
                + " " + data.get(0).getAsString(ContactsContract.CommonDataKinds.Website.URL));

        // The second colleague's card address is already in the phone contacts, so the save stops
        // with a toast and starts no activity, and getNextStartedActivity returns null.
        rows.getChildAt(3).performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_list_message)).getChildAt(0).performClick();
        assertEquals("该名片已保存在手机通讯录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
