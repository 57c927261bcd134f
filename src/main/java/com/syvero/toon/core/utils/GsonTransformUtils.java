/*
 * Converts between JSON text and Java objects with Gson: one method reads a single object of a
 * given class, one reads a list of a given element class, and one writes any object to JSON. Each
 * call builds its own Gson instance, so no state is shared between calls, and a caught exception
 * ends in a null result instead of reaching the caller.
 */
package com.syvero.toon.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class GsonTransformUtils {

    /**
     * Returns null for null input; otherwise parses gsonStr as class c through the instrumentation
     * wrapper and casts the result to Serializable, so both a parse error and a class that is not
     * Serializable are swallowed and give null.
     */
    public static Serializable getSerializable(String gsonStr, Class c) {
        if (null == gsonStr) {
            return null;
        }
        Serializable serializable = null;
        try {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            serializable = (Serializable) NBSGsonInstrumentation.fromJson(gson, gsonStr, c);
        } catch (Exception ex) {
        }
        return serializable;
    }

    public static String toJSONData(Object obj) {
        String str = null;
        if (null != obj) {
            try {
                GsonBuilder gsonb = new GsonBuilder();
                // Date fields are written as year-month-day with no time part; a null obj or a
                // serialization failure returns null.
                gsonb.setDateFormat("yyyy-MM-dd");
                Gson gson = gsonb.create();
                str = NBSGsonInstrumentation.toJson(gson, obj);
            } catch (Exception ex) {
            }
        }
        return str;
    }

    public static <T> List<T> getList(String jsonString, Class<T> cls) {
        List<T> list;
        try {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            // Build the List type from cls so that elements are deserialized as cls instances.
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            list = (List<T>) NBSGsonInstrumentation.fromJson(gson, jsonString, type);
        } catch (Exception e) {
            // On a parse failure the trace is printed and null is returned, so callers must
            // null-check the list.
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
