/*
 * Callback for reporting failed and successful network requests, with both methods marked to run
 * on a worker thread.
 */
package com.syvero.toon.core.volley;

import android.support.annotation.WorkerThread;

public interface VolleyNetworkLog {
    @WorkerThread
    void LogError(Request<?> url, VolleyError error);
    @WorkerThread
    void LogSucceed(Request<?> url, Response<?> response);
}
