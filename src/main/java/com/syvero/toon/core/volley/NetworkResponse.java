/*
 * Immutable record of one raw HTTP reply: status, body bytes, headers and elapsed time; the array
 * and map are stored as given, not copied.
 */
package com.syvero.toon.core.volley;

import java.util.Map;

/**
 * 服务端返回的原始数据
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.networkTimeMs = networkTimeMs;
    }
}
