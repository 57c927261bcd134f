/*
 * Stand-in for the APM agent's AsyncTask instrumentation (stubs/, see README): runs the task as
 * AsyncTask.execute does, without measuring anything.
 */
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
