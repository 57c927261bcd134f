package com.syvero.toon.message.im;

import com.syvero.toon.StoredUserTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import imserver.ImServerStub;

/**
 * Tests with the IM stand-in beside the app server (started before the application, stopped after
 * the class).
 */
public abstract class ImUserTest extends StoredUserTest {

    protected static ImServerStub sIm;

    @BeforeClass
    public static void startIm() throws Exception {
        // JUnit runs the superclass's @BeforeClass first, so the app server is up when the IM
        // domain is mapped onto it.
        sIm = ImSteps.start();
    }

    @AfterClass
    public static void stopIm() throws Exception {
        sIm.stop();
    }
}
