/*
 * Response cache record holding only headers; of keeps a reference to the response's header map
 * rather than copying it.
 */
package com.syvero.toon.core.volley;

import java.util.Map;

/**
 * 响应的缓存信息
 */
public interface Cache {

    class Entry {
        public Map<String, String> responseHeaders;

        public static Entry of(NetworkResponse response) {
            Entry entry = new Entry();
            entry.responseHeaders = response.headers;
            return entry;
        }
    }
}
