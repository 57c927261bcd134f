/*
 * Shared test helpers that start the HTTP app server stub on a data folder, point the router
 * setting at it through a system property and pump the main looper until asynchronous results
 * arrive. start records the stub's port in a static field, so every later start in the same JVM
 * serves on that port, and records the stub for current. waitUntil is the loop behind
 * waitForRouter and await: it checks its condition, fails the test after 60 seconds, otherwise
 * idles the main looper and sleeps 10 ms. The uncaught exception handler is installed once, when
 * the class is loaded.
 */
package com.syvero.toon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.ToonApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import appserver.AppServerStub;
import rx.Observable;

/**
 * Starts the stand-in servers on the test data (src/test/resources/stubdata) and waits for the
 * app's network results, which arrive on the main looper.
 */
public final class AppServers {

    /**
     * Every run of a test JVM serves on one port: the app keeps the addresses that the router gave
     * an earlier test class, and they must still reach the stand-in.
     */
    private static int sPort;

    static {
        // One test JVM hosts the app many times over. The crash SDK that the app installs hands an
        // uncaught exception of a thread left by an earlier test on to the handler it found, and
        // only ends the process when it found none: this one reports it and lets the run go on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in thread " + thread.getName());
            e.printStackTrace();
        });
    }

    /**
     * The stub from the latest start; each start replaces it.
     */
    private static AppServerStub sCurrent;

    private AppServers() {
    }

    /**
     * Call before the application starts (@BeforeClass): the router setting then points at it.
     */
    public static AppServerStub start() throws IOException {
        return start(new File("src/test/resources/stubdata"));
    }

    /**
     * As start(), on another data folder.
     */
    public static AppServerStub start(File dataDir) throws IOException {
        // sPort is 0 until the first start; after that the stub's actual port is passed again,
        // keeping every class on the same address.
        AppServerStub stub = AppServerStub.start(dataDir, sPort);
        sPort = stub.getPort();
        sCurrent = stub;
        // The router manager reads this property; it must be set before the application starts for
        // the start's router call to reach the stub.
        System.setProperty(RouterManager.PROPERTY_ROUTER_SERVER, stub.getAddress());
        return stub;
    }

    /**
     * The stand-in that start() started last.
     */
    public static AppServerStub current() {
        return sCurrent;
    }

    /**
     * Waits until the start's router call has been answered.
     */
    public static void waitForRouter() throws Exception {
        final ToonApplication app = (ToonApplication) RuntimeEnvironment.getApplication();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the async initializer has finished and the router status has
                // left Getting, whether it ended Ok or otherwise.
                return app.asyncInitializer.isFinished(null) && RouterManager.getStatus() != RouterManager.Status.Getting;
            }
        });
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Deadline of 60000 ms from the first check.
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            // Fails the test with "timed out" rather than looping forever when the condition never
            // holds.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs callbacks posted to the main looper, where network results arrive; the short
            // sleep gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Subscribes and returns the first item, or throws the stream's error.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) throws Throwable {
        // Slot 0 holds an item, slot 1 the error and slot 2 is set by either terminal event; an
        // array is used because the lambdas cannot assign locals.
        final Object[] result = new Object[3];
        observable.subscribe(value -> result[0] = value, error -> {
            result[1] = error;
            result[2] = true;
        }, () -> result[2] = true);
        // Returns only after completion or error has been signalled.
        waitUntil(() -> result[2] != null);
        if (result[1] != null) {
            throw (Throwable) result[1];
        }
        return (T) result[0];
    }
}
