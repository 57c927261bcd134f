/*
 * Keeps the one dispatch routine that every mirror shares. Route tables stay plain data, and
 * binding, defaulting and exception unwrapping live in one place.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Runs one route of a mirror's table: finds "&lt;path&gt;_METHOD" under the lower-cased path, binds
 * each parameter by its name in "&lt;path&gt;_AGRS" from the call's params (a VPromise parameter gets
 * the call's promise, a primitive parameter with no value gets its default, 0 or false) and keeps
 * the return value in the params.
 */
final class ModuleDelegater {

    private ModuleDelegater() {
    }

    static void invoke(String path, ParamsWrapper params, Object original, Map mapping) throws Exception {
        // Lower-casing makes "/openWorkbench" and "/openworkbench" the same route. A null path
        // becomes "", so the lookup is for the key "_METHOD".
        String key = path == null ? "" : path.toLowerCase();
        Method method = (Method) mapping.get(key + "_METHOD");
        if (method == null) {
            throw new NoSuchMethodException("no route " + path + " in " + original.getClass().getName());
        }
        String argNames = (String) mapping.get(key + "_AGRS");
        String[] names = argNames == null || argNames.length() == 0 ? new String[0] : argNames.split(",");
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == VPromise.class) {
                args[i] = params.getPromise();
            } else {
                // names is indexed by parameter position, so the list needs one entry per
                // parameter, VPromise slots included. For dialogOperate, index 3 reads "type".
                args[i] = params.get(names[i].trim());
                if (args[i] == null && types[i].isPrimitive()) {
                    // A one-element primitive array holds the type's zero value, so a missing int
                    // becomes 0 and a missing boolean becomes false. A missing boxed Integer stays
                    // null.
                    args[i] = Array.get(Array.newInstance(types[i], 1), 0);
                }
            }
        }
        try {
            params.setResult(method.invoke(original, args));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Provider exceptions are rethrown unwrapped so that a Reject sees the real cause. If
            // the cause is an Error, the InvocationTargetException itself is thrown.
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw e;
        }
    }
}
