/*
 * Wraps the outcome of parsing one request: a success holds the result and its cache entry, and a
 * failure holds only the error.
 */
package com.syvero.toon.core.volley;

/**
 * 解析后的响应：成功时有 result，失败时有 error
 */
public class Response<T> {

    /**
     * Null on failure; on success it is whatever the parser passed in, and that may itself be
     * null.
     */
    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    /**
     * The error is left null, so isSuccess reports true even when result or cacheEntry is null.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    /**
     * Checks only the error, never the result.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
