/*
 * Holds one call's named arguments, the VPromise for an asynchronous answer, and a slot for a
 * synchronous return value.
 */
package com.solbeto.router;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次路由调用的参数（按参数名）、回执，以及同步返回值
 */
public class ParamsWrapper {

    private final Map<String, Object> mParams;
    private final VPromise mPromise;
    private Object mResult;
    private boolean mPromiseTaken;

    public ParamsWrapper(Map<String, Object> params, VPromise promise) {
        // A null map becomes an empty one, so get returns null for any name instead of throwing.
        mParams = params == null ? new HashMap<String, Object>() : params;
        mPromise = promise;
    }

    public Object get(String name) {
        return mParams.get(name);
    }

    /**
     * Handing the promise to a provider method means that method answers through it.
     */
    public VPromise getPromise() {
        // Once set, the flag never clears, so isPromiseTaken reports whether the promise was ever
        // handed out.
        mPromiseTaken = true;
        return mPromise;
    }

    public boolean isPromiseTaken() {
        return mPromiseTaken;
    }

    public Object getResult() {
        return mResult;
    }

    public void setResult(Object result) {
        mResult = result;
    }
}
