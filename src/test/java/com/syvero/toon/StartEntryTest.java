/*
 * Runs WelcomeActivity, the start screen, for a stored user against a stub whose card, org and
 * feed domains are empty folders. One test lets the card sync fail and follows the data-error
 * dialog to logout; the other feeds the entry gate two signals by hand and checks that the main
 * screen opens only on the second. The stub lives for the class and the stored user's databases
 * are closed after each test.
 */
package com.syvero.toon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.syvero.user.login.LoginSteps;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.user.login.view.DBInitUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServerStub;

/**
 * Where the start of a stored user goes: the entry gate, and a card sync that fails (the stand-in
 * server here routes the card, org and feed domains but holds no data for them, so every sync
 * request gets an error code).
 */
@RunWith(RobolectricTestRunner.class)
public class StartEntryTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // One empty folder per domain lets the stub route these domains while holding no data
        // behind them.
        File data = Files.createTempDirectory("stubdata-nodata").toFile();
        for (String domain : new String[]{IPGroupMgr.DOMAIN_CARD_NEW, IPGroupMgr.TOON_DOMAIN_ORG, IPGroupMgr.DOMAIN_FEED}) {
            new File(data, domain).mkdir();
        }
        // Started before the application is created, so the router property already names this
        // stub.
        sServer = AppServers.start(data);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void closeDatabases() {
        StoredUser.close();
    }

    /**
     * The failed tasks are counted (status 2): with no card the start shows the data-error dialog
     * instead of opening card creation. Confirming it logs out and closes the splash.
     */
    @Test
    public void failedCardSyncShowsDataErrorAndLogsOut() throws Exception {
        LoginSteps.freshInstall();
        StoredUser.store("20001");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final String message = welcome.getString(R.string.welcome_data_error);
        // The dialog appears only after the sync tasks have ended, so the test waits until the
        // latest dialog shows the data-error text.
        AppServers.waitUntil(() -> isShowing(message));

        // The right button confirms the dialog, which leads to logout and the splash closing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        AppServers.waitUntil(welcome::isFinishing);
        // The logout has cleared the stored login flag.
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
    }

    /**
     * The entry gate: one entry signal does not open the main screen, the second does. The
     * permissions are not answered yet, so the start's own signals do not come.
     */
    @Test
    public void entryNeedsTwoSignals() throws Exception {
        LoginSteps.freshInstall();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // Login state is written directly instead of through StoredUser: the user id and token go
        // in before DBInitUtil is constructed and the card is added.
        sp.putUserId("20003");
        sp.putToken("token-20003");
        sp.putIsLoginSuccess(true);
        new DBInitUtil();
        StoredUser.addMyCard("c_20003", "0", "Card");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // First entry signal; the permissions have not been answered, so no signal comes from the
        // start itself.
        welcome.enterGuidePage();
        // The sleep gives background work time to post, and idling then runs anything posted
        // before the started intents are checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains every intent started so far; one with no component may appear, but none may name
        // the main screen.
        while ((started = shadowOf(welcome).getNextStartedActivity()) != null) {
            assertTrue(started.getComponent() == null
                    || !MainFunctionActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        // The second signal completes the gate, and the main screen must now start.
        welcome.enterGuidePage();
        LoginSteps.waitForStarted(welcome, MainFunctionActivity.class.getName());
    }

    /**
     * False while no dialog has appeared yet; otherwise the latest dialog must be showing with
     * exactly the given message text.
     */
    private static boolean isShowing(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && message.equals(((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
    }
}
