/*
 * start must be called before add, since add hands work to the executor that start creates.
 * mCurrentRequests tracks every added request until finish, so cancelAll reaches requests still
 * waiting or in flight; it is guarded by its own monitor because add and cancelAll run on callers'
 * threads while finish runs on worker and main threads.
 */
package com.syvero.toon.core.volley;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.syvero.toon.core.volley.toolbox.OkHttpStack;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：请求在工作线程上经 OkHttpStack 发出，超时或连接失败时按重试策略重发，
 * 结果写网络日志后回到主线程交给请求
 */
public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /**
     * Up to four requests run at once; more wait in the executor's queue.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final Set<Request<?>> mCurrentRequests = new HashSet<>();
    private final OkHttpStack mStack;
    private final VolleyNetworkLog mNetworkLog;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public RequestQueue(OkHttpStack stack, VolleyNetworkLog networkLog) {
        mStack = stack;
        mNetworkLog = networkLog;
    }

    public void start() {
        mExecutor = Executors.newFixedThreadPool(DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    public <T> Request<T> add(final Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll(final Object tag) {
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Compares by identity, so an equal but distinct tag object does not match.
                return request.getTag() == tag;
            }
        });
    }

    void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    private <T> void perform(final Request<T> request) {
        // A request cancelled while waiting leaves the set without any network call or callback.
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        long start = SystemClock.elapsedRealtime();
        Response<T> response;
        try {
            response = request.parseNetworkResponse(execute(request));
        } catch (VolleyError error) {
            error.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            response = Response.error(error);
        } catch (Exception e) {
            VolleyError error = new VolleyError(e);
            error.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            response = Response.error(error);
        }
        // Logging happens on the worker thread before delivery, so a request cancelled after this
        // point is still logged.
        if (mNetworkLog != null) {
            if (response.isSuccess()) {
                mNetworkLog.LogSucceed(request, response);
            } else {
                mNetworkLog.LogError(request, response.error);
            }
        }
        final Response<T> result = response;
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // finish runs before the cancel check so a request cancelled during the network
                // call still leaves the set.
                request.finish();
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    /**
     * 没有响应（超时、连不上）时按重试策略重发；有响应但状态码不是 2xx 时直接失败
     */
    private NetworkResponse execute(Request<?> request) throws VolleyError {
        while (true) {
            NetworkResponse response;
            try {
                response = mStack.performRequest(request);
            } catch (IOException e) {
                // retry rethrows the error once the policy's retries are used up, ending the loop;
                // otherwise the loop sends again.
                request.getRetryPolicy().retry(new VolleyError(e));
                continue;
            }
            if (response.statusCode < 200 || response.statusCode > 299) {
                // A status outside 200 to 299, e.g. 404 or 500, fails at once without retrying.
                throw new VolleyError(response);
            }
            return response;
        }
    }
}
