/*
 * Stand-in for the APM agent's JSONObject instrumentation (stubs/, see README): hands on to
 * JSONObject without measuring anything.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
