/*
 * Stand-in for the APM agent's screen start and stop monitor (stubs/, see README): it takes the
 * calls and measures nothing.
 */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor sInstance = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return sInstance;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
