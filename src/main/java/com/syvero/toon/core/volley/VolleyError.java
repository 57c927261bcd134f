/*
 * Exception that carries the server's reply, when one exists, and how long the network took.
 */
package com.syvero.toon.core.volley;

/**
 * 请求失败：有服务端响应时带上 networkResponse
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;
    /**
     * Copied from the response in the first constructor; the other two constructors leave it at 0
     * until setNetworkTimeMs is called.
     */
    private long networkTimeMs;

    public VolleyError(NetworkResponse response) {
        super("http status " + response.statusCode);
        networkResponse = response;
        networkTimeMs = response.networkTimeMs;
    }

    /**
     * For failures with no reply, such as I/O errors, networkResponse stays null.
     */
    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    /**
     * Package-private, so only code in this package can record the time on an error built without
     * a response.
     */
    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
