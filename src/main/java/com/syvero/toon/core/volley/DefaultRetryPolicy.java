/*
 * Per-request mutable retry state: timeout and count change on each retry call, so one instance
 * must not be shared between requests.
 */
package com.syvero.toon.core.volley;

/**
 * 超时与重试：每次重试把超时乘以 backoffMultiplier，重试次数用完后把错误抛回
 */
public class DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        mCurrentTimeoutMs = (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        // The timeout grows before the limit check. With the defaults, the first failure makes the
        // count 1, not above 1, so one more attempt runs; the second makes it 2 and rethrows, two
        // attempts in all. With 1000 ms and multiplier 2 the retry uses 2000 ms.
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
