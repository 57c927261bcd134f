/*
 * Sends one Request through okhttp and turns the okhttp reply into a NetworkResponse. Each call
 * builds a short-lived client from the shared one, so the shared client's settings are reused and
 * only the timeouts change per attempt.
 */
package com.syvero.toon.core.volley.toolbox;

import android.os.SystemClock;

import com.syvero.toon.core.volley.AuthFailureError;
import com.syvero.toon.core.volley.NetworkResponse;
import com.syvero.toon.core.volley.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用 okhttp3 发出请求，超时取请求当前的重试策略
 */
public class OkHttpStack {

    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Blocks until the whole body has been read, so it must not run on the main thread.
     */
    public NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError {
        // Read on every call because the retry policy can grow the timeout between attempts. For
        // example, with 2500 ms each of connect, read and write gets its own 2500 ms limit.
        int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
        // newBuilder keeps the shared client's connection pool and dispatcher, so making a client
        // per call does not open new pools.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Only POST gets a body; every other method leaves the okhttp builder at its default.
        if (request.getMethod() == Request.Method.POST) {
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody()));
        }

        long start = SystemClock.elapsedRealtime();
        // This Response is okhttp's type, not the volley one. Try-with-resources closes it, which
        // releases the connection even if reading the body throws.
        try (Response response = client.newCall(builder.build()).execute()) {
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                // header(name) returns only the last value, so a header sent more than once, such
                // as Set-Cookie, keeps just its final value.
                headers.put(name, response.header(name));
            }
            // An absent body becomes an empty array, so NetworkResponse never receives null data.
            byte[] data = response.body() == null ? new byte[0] : response.body().bytes();
            // The elapsed time covers connecting, waiting and reading the full body.
            return new NetworkResponse(response.code(), data, headers, SystemClock.elapsedRealtime() - start);
        }
    }
}
