package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvero.toon.AppServers;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.homepageround.view.DCEducationHomePageRoundFragment;
import com.syvero.toon.business.workbench.view.DCWorkBenchHomeFragment;
import com.syvero.toon.message.notification.fragment.BusinessNoticeFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServerStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFunctionActivityTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        AppServers.waitForRouter();
        StoredUser.store("main");
        StoredUser.addMyCard("c_1001", "0", "张三");
    }

    @After
    public void tearDown() {
        StoredUser.close();
    }

    /**
     * The start opens the main screen on the home tab; each tap selects that tab's icon and title
     * and shows its page.
     */
    @Test
    public void opensOnHomeTabAndEachTabSwitchesOnTap() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getCurrentTabIndex());
        assertTrue(main.tabMain.getIconImageView().isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof DCEducationHomePageRoundFragment);
        Screens.save(main, "main-home");

        ((android.view.View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getCurrentTabIndex());
        assertTrue(main.tabNotification.getIconImageView().isSelected());
        assertTrue(main.tabNotification.getIconTextView().isSelected());
        assertFalse(main.tabMain.getIconImageView().isSelected());
        assertEquals("通知", main.tabNotification.getIconTextView().getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof BusinessNoticeFragment);

        ((android.view.View) main.tabMy.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.getCurrentTabIndex());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4") instanceof DCWorkBenchHomeFragment);
        assertFalse(main.tabNotification.getIconImageView().isSelected());
    }
}
