/*
 * Forwards a result or an exception to whichever callback was given; a null callback drops it.
 */
package com.solbeto.router;

/**
 * 交给提供方方法的回执：异步完成的提供方用它把结果或错误交回调用方
 */
public class VPromise {

    private final Resolve mResolve;
    private final Reject mReject;

    public VPromise(Resolve resolve, Reject reject) {
        mResolve = resolve;
        mReject = reject;
    }

    /**
     * Resolve is held raw, so a result of the wrong type fails as ClassCastException inside the
     * caller's Resolve, not here.
     */
    @SuppressWarnings("unchecked")
    public void resolve(Object result) {
        if (mResolve != null) {
            mResolve.call(result);
        }
    }

    public void reject(Exception e) {
        if (mReject != null) {
            mReject.call(e);
        }
    }
}
