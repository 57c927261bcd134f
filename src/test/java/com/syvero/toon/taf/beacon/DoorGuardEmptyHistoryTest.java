/*
 * Checks that the door guard unlock history shows its empty view when the server has nothing to
 * list. One AppServerStub serves the whole class from the no-history data directory. It is started
 * before the first test and stopped after the last. Each test stores the doorguard user, opens the
 * history through DoorGuardTest.openHistory, and waits for the empty hint to appear before it
 * checks the hint's text and icon.
 */
package com.syvero.toon.taf.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUser;
import com.syvero.toon.common.base.SingleFragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import appserver.AppServerStub;

@RunWith(RobolectricTestRunner.class)
public class DoorGuardEmptyHistoryTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start(new File("src/test/resources/stubdata_nohistory"));
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void closeDatabases() {
        // Runs after every test, so the user opened by StoredUser.store is closed before the next
        // test stores it again.
        StoredUser.close();
    }

    /**
     * No records: the history shows its empty view.
     */
    @Test
    public void noRecordsShowTheEmptyView() throws Exception {
        // The router has to be ready before the history fragment makes its request.
        AppServers.waitForRouter();
        StoredUser.store("doorguard");
        SingleFragmentActivity activity = DoorGuardTest.openHistory();
        TextView hint = (TextView) activity.findViewById(R.id.tv_base_empty_bg);
        // The records arrive after the activity is built, so checking isShown straight away could
        // fail before the empty view is swapped in.
        AppServers.waitUntil(hint::isShown);
        assertEquals("暂无开门记录", hint.getText().toString());
        assertTrue(activity.findViewById(R.id.iv_base_empty_bg).isShown());
    }
}
