/*
 * Checks the start of the application against the app server stub and the IM stub, both started
 * once for the class. It verifies the router call reaches the stub and that domains then resolve
 * to it, that the splash screen builds its page container, and that with no stored user the start
 * arrives at the login screen; the latter two save screenshots.
 */
package com.syvero.toon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import appserver.AppServerStub;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.message.im.ImSteps;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.syvero.user.login.LoginSteps;
import com.syvero.user.login.view.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import imserver.ImServerStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static AppServerStub sServer;

    private static ImServerStub sIm;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start();
        // The IM stub runs alongside the app stub for the whole class and is stopped with it.
        sIm = ImSteps.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        sServer.stop();
        sIm.stop();
    }

    /**
     * The start's router call reaches the stand-in, which then serves every domain of its data.
     */
    @Test
    public void startReachesRouterThroughStandIn() throws Exception {
        AppServers.waitForRouter();
        // The router reply has been answered successfully, not merely ended.
        assertEquals(RouterManager.Status.Ok, RouterManager.getStatus());
        assertTrue(sServer.getReceived().contains(AppServerStub.ROUTER_PATH));
        // Each domain resolves to the stub's address followed by "/" and the domain name, so
        // requests reach the stub's data folder for that domain.
        assertEquals(sServer.getAddress() + "/" + IPGroupMgr.DOMAIN_USER_NEW,
                IPGroupMgr.getInstance().getIPByDomain(IPGroupMgr.DOMAIN_USER_NEW));
    }

    @Test
    public void startShowsSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ToonApplication);
        // setup runs the activity through create, start and resume, so its views exist.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.fl_welcome_page_container));
        Screens.save(activity, "start-splash");
    }

    /**
     * With no stored user the splash goes on to the login screen once the permissions are granted.
     */
    @Test
    public void startOpensLoginWithNoUser() throws Exception {
        LoginSteps.freshInstall();
        LoginActivity login = LoginSteps.startToLogin();
        // The phone field's id comes from the user module's R class, not the app's.
        assertNotNull(login.findViewById(syvero.com.user.R.id.et_phone_num));
        Screens.save(login, "start-login");
    }
}
