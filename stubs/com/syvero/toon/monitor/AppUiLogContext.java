/*
 * Stand-in for the UI-block monitor's settings (stubs/, see README).
 */
package com.syvero.toon.monitor;

import android.content.Context;

public class AppUiLogContext {

    public AppUiLogContext(Context context) {
    }
}
