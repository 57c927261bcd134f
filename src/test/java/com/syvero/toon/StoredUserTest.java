/*
 * Base for Robolectric tests that start the app as a stored user. One AppServerStub runs for each
 * test class and is kept in sServer, so subclasses can read the requests it received. Subclasses
 * call storeUser from their @Before or their test, and the @After here closes the user's
 * databases. serve swaps the data folder for the whole class.
 */
package com.syvero.toon;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import appserver.AppServerStub;

/**
 * Tests that run the program from its start with a stored user: the stand-in server runs for the
 * class, each test stores its user with a personal card, and the user's databases are closed after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoredUserTest {

    /**
     * Shared by every test of one class; serve replaces it, so read it again after calling serve.
     */
    protected static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Without a folder, AppServers.start answers from its default data.
        sServer = AppServers.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * Serves the class from another data folder instead (call from the subclass's @BeforeClass).
     */
    protected static AppServerStub serve(File dataDir) throws Exception {
        // The running server is stopped before its replacement starts.
        sServer.stop();
        sServer = AppServers.start(dataDir);
        return sServer;
    }

    /** Waits for the routes, then stores the user with the personal card c_1001 "张三". */
    protected static void storeUser(String userId) throws Exception {
        // Waits for the routes before storing, so nothing later opens a route that is not ready
        // yet.
        AppServers.waitForRouter();
        StoredUser.store(userId);
        StoredUser.addMyCard("c_1001", "0", "张三");
    }

    @After
    public void closeDatabases() {
        StoredUser.close();
    }
}
