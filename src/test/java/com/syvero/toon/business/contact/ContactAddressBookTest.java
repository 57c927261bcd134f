/*
 * Runs the address book flow against an in-process contacts provider registered under the system
 * contacts authority, with both contacts permissions granted. Opening the contacts tab triggers
 * the import, and the test polls the count label until it reads two. The list and invite screens
 * are then built from the intents each screen starts. The exchange call is checked against both
 * the stored status and the data row inserted into the provider. The second test swaps one website
 * row to show that an address-like website without "//" is not taken as a card.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.card.router.AddressBookModuleRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.view.AddressBookInviteActivity;
import com.syvero.toon.business.addressbook.view.AddressBookListActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone's address book, contacts permission granted: the start imports it, the counts page
 * counts it, its list shows it, the invite sends the SMS intent to the numbers not exchanged, and
 * a card exchange marks the number exchanged.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactAddressBookTest extends ContactsTest {

    /**
     * The phone's contacts: Alice with one number, 李四 with a number and the address of my card
     * c_2001 (so already exchanged), and of the colleague's card s_3002 (saved before).
     */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static so the test can read what the exchange wrote after the framework creates the
         * provider instance; nothing here clears it, so inserts from earlier tests in the same
         * process stay at the front.
         */
        static final List<ContentValues> INSERTED = new ArrayList<>();
        /**
         * Each row is contact id, display name, data mime type and data value; rows sharing an id
         * form one contact, so the second contact has one phone row and two website rows.
         */
        private final Object[][] rows = {{"1", "Alice", CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "138 0000 0001"},
                {"2", "李四", CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+86 139-0000-0002"},
                {"2", "李四", CommonDataKinds.Website.CONTENT_ITEM_TYPE, "toon://c_2001"},
                {"2", "李四", CommonDataKinds.Website.CONTENT_ITEM_TYPE, "toon://s_3002"}};

        /**
         * The data rows (all, or those of the contact asked), and each contact's one raw contact
         * (id and version 1).
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, so each row is placed by
            // index and must line up with the column order the importer asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // With no selection arguments every row is returned; otherwise the first argument
                // is compared with the contact id, which is how one contact's rows are fetched.
                if (args == null || args[0].equals(row[0])) {
                    // Only the data uri gets the full rows. Any other uri, such as the raw
                    // contacts one, gets the contact id and "1", padded with nulls to the
                    // projection's width so the row always has the right length.
                    cursor.addRow(uri.equals(ContactsContract.Data.CONTENT_URI) ? row : Arrays.copyOf(new Object[]{row[0], "1"}, projection.length));
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Records the values and returns no uri; the exchange step's written data is read back
            // from this list.
            INSERTED.add(values);
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importListAndInviteByMessage() throws Exception {
        storeUser("12002");
        // Registered under the contacts authority before the app starts, so the import reads these
        // rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Read access lets the import query the provider, and write access covers the exchange
        // step, which inserts a website row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MainFunctionActivity main = StoredUser.startMain();
        ((android.view.View) main.tabTrend.getIconImageView().getParent()).performClick();
        // The looper is drained on each poll because the import posts its result back to the main
        // thread; the count reaches "2" once both contacts are stored.
        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "2".equals(((TextView) main.findViewById(R.id.tv_contact_main_num)).getText().toString());
        });

        main.findViewById(R.id.rl_contact_main_item).performClick();
        // Built from the intent the main screen started, so the list activity gets the same extras
        // it would in the app.
        AddressBookListActivity list = Robolectric.buildActivity(AddressBookListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_address_book);
        // Each item reads as index letter, name and number, with spaces, dashes and the country
        // code stripped; for example "+86 139-0000-0002" becomes 13900000002.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("A Alice 13800000001", rows.getAdapter().getItem(0));
        assertEquals("L 李四 13900000002", rows.getAdapter().getItem(1));
        Screens.save(list, "address-book-list");

        list.getHeader().getRightButton().performClick();
        AddressBookInviteActivity invite = Robolectric.buildActivity(AddressBookInviteActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView chosen = (ListView) invite.findViewById(R.id.lv_address_book);
        // The invite list's adapter is set only after loading, so the test polls for it with the
        // looper drained.
        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return chosen.getAdapter() != null;
        });
        // Only the first contact is offered, because the second already holds the address of one
        // of my cards and so counts as exchanged.
        assertEquals(1, chosen.getAdapter().getCount());
        invite.getHeader().getRightButton().performClick();
        // Sending builds one SENDTO intent whose smsto data lists every chosen number followed by
        // a semicolon, so even a single number ends with one.
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001;", sms.getDataString());

        // a card exchanged with Alice's number: stored as exchanged, and her contact gets the card's address
        new AddressBookModuleRouter().setExchangeStatus("13800000001", "c_2009");
        // Contact "1" now reads status "2" after the exchange; in the second test, a contact the
        // exchange has not touched reads "0".
        assertEquals("2", new AddressBookModel().getAddressBook("1").getStatus());
        // The exchange writes the new card's address as a website row through the provider's
        // insert, which recorded it in INSERTED.
        assertEquals("toon://c_2009", PhoneContacts.INSERTED.get(0).getAsString(CommonDataKinds.Website.URL));
    }

    /**
     * Alice also has the shop website "toonshop.example" (starts with "toon", no "//"): it is no
     * card address, and the import still stores both contacts.
     */
    @Test
    public void importSkipsToonWebsiteWithoutAddress() throws Exception {
        storeUser("12002");
        // The provider instance is kept so its rows can be changed before the app's import reads
        // them.
        PhoneContacts phone = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Replaces the second contact's colleague card address with a website row for the first
        // contact; the value starts like a card address but has no "//" after the prefix.
        phone.rows[3] = new Object[]{"1", "Alice", CommonDataKinds.Website.CONTENT_ITEM_TYPE, "toonshop.example"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MainFunctionActivity main = StoredUser.startMain();
        ((android.view.View) main.tabTrend.getIconImageView().getParent()).performClick();
        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "2".equals(((TextView) main.findViewById(R.id.tv_contact_main_num)).getText().toString());
        });
        // Status "0" shows that the odd website did not mark the first contact exchanged, and the
        // count of "2" above shows that the import did not stop on it.
        assertEquals("0", new AddressBookModel().getAddressBook("1").getStatus());
    }
}
