/*
 * Stand-in for the UI-block monitor (stubs/, see README): installed only when the PM_ASPECT_LOG
 * meta-data is on; it watches nothing.
 */
package com.syvero.toon.monitor;

import android.app.Application;

public class BlockCanaryLog {

    public static BlockCanaryLog install(Application application, AppUiLogContext context) {
        return new BlockCanaryLog();
    }

    public void start() {
    }
}
