/*
 * Holds the workbench entry point, openWorkbench, which a caller invokes with the Activity it
 * starts from.
 */
package com.syvero.toon.business.workbench.provider;

import android.app.Activity;

/**
 * 路由 workbenchProvider：工作台
 */
public class WorkbenchProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("main-workbench-notices area not built yet");
    }

    public void openWorkbench(Activity activity) {
        throw notBuilt();
    }
}
