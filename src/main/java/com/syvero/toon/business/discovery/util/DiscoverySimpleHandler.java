/*
 * A Handler that forwards each message's what and obj to an ISimpleHandler held only weakly, so
 * pending messages do not keep the target alive.
 */
package com.syvero.toon.business.discovery.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程的 Handler，把消息交给（弱引用的）持有者，持有者已回收时丢弃
 */
public class DiscoverySimpleHandler<T extends DiscoverySimpleHandler.ISimpleHandler> extends Handler {

    public interface ISimpleHandler {
        void handleMessage(int what, Object obj);
    }

    private final WeakReference<T> mTarget;

    public DiscoverySimpleHandler(T target) {
        // Always uses the main looper, so the target's handleMessage runs on the UI thread
        // whichever thread built the handler.
        super(Looper.getMainLooper());
        mTarget = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = mTarget.get();
        if (target != null) {
            target.handleMessage(msg.what, msg.obj);
        }
    }
}
