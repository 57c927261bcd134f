/*
 * Carries one router call from creation to delivery. Scheme, host, path and params are fixed in
 * the constructor. Each call or getValue wraps the params with a fresh VPromise in a new
 * ParamsWrapper, finds the mirror through AndroidRouter and lets it run the provider. No per-run
 * state is kept, so one CPromise can be run more than once.
 */
package com.solbeto.router.operators;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.util.Map;

/**
 * 一次待执行的路由调用。call 把结果交给 Resolve（提供方带 VPromise 参数时在其完成时交回），
 * getValue 同步返回提供方的返回值；失败都交给 Reject，没有 Reject 时返回 null
 */
public class CPromise<T> {

    private final String mScheme;
    private final String mHost;
    private final String mPath;
    private final Map<String, Object> mParams;

    /**
     * Set when the call's params could not be read; the call then fails with it.
     */
    private final Exception mError;

    public CPromise(String scheme, String host, String path, Map<String, Object> params) {
        this(scheme, host, path, params, null);
    }

    public CPromise(String scheme, String host, String path, Map<String, Object> params, Exception error) {
        mScheme = scheme;
        mHost = host;
        mPath = path;
        mParams = params;
        mError = error;
    }

    public String getPath() {
        return mPath;
    }

    public void call() {
        call(null, null);
    }

    public void call(Resolve<T> resolve) {
        call(resolve, null);
    }

    public void call(Reject reject) {
        call(null, reject);
    }

    @SuppressWarnings("unchecked")
    public void call(Resolve<T> resolve, Reject reject) {
        // resolve and reject also travel inside the VPromise, so a provider that takes it can
        // answer later. That is why the synchronous resolve below is skipped when the promise was
        // taken.
        VPromise promise = new VPromise(resolve, reject);
        ParamsWrapper wrapper = new ParamsWrapper(mParams, promise);
        try {
            boolean async = invoke(wrapper);
            // The cast is unchecked, so a result of the wrong type only fails where resolve uses
            // it as T. Anything resolve throws is caught below and sent to reject.
            if (!async && resolve != null) {
                resolve.call((T) wrapper.getResult());
            }
        } catch (Exception e) {
            fail(reject, e);
        }
    }

    public Object getValue() {
        return getValue(null);
    }

    public Object getValue(Reject reject) {
        ParamsWrapper wrapper = new ParamsWrapper(mParams, new VPromise(null, reject));
        try {
            // The result is read straight after invoke, whether or not the provider took the
            // promise.
            invoke(wrapper);
            return wrapper.getResult();
        } catch (Exception e) {
            fail(reject, e);
            return null;
        }
    }

    /**
     * @return true when the provider method takes the VPromise and answers through it
     */
    private boolean invoke(ParamsWrapper wrapper) throws Exception {
        // An error from reading the params stops the call before any mirror is looked up, so the
        // provider never runs with those params.
        if (mError != null) {
            throw mError;
        }
        AndroidRouter.getMirror(mScheme, mHost).invoke(mPath, wrapper);
        return wrapper.isPromiseTaken();
    }

    private void fail(Reject reject, Exception e) {
        if (reject != null) {
            reject.call(e);
        } else {
            e.printStackTrace();
        }
    }
}
