/*
 * Base for the login tests: one AppServerStub is started from the default stub data before a
 * subclass's first test and stopped after its last. Before every test LoginSteps.freshInstall
 * resets the app, so each test begins with no stored user. Subclasses reach the server through the
 * protected sServer and may replace it; the @AfterClass stops whichever server sServer holds at
 * that point.
 */
package com.syvero.user.login;

import com.syvero.toon.AppServers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServerStub;

/**
 * Base of the login-user tests: the stand-in server answers from src/test/resources/stubdata for
 * the class, and each test starts as a fresh install with no stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshInstallTest {

    /**
     * Protected and not final, so subclass tests can swap in the server
     * LoginSteps.onRefusingServer returns.
     */
    protected static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void freshInstall() throws Exception {
        // Runs before each test, so state one test leaves behind cannot carry into the next.
        LoginSteps.freshInstall();
    }
}
