/*
 * Forwards each Message this Handler receives to a weakly held ISimpleHandler as its what and obj
 * fields. Once that target has been garbage-collected, messages are dropped, so the handler never
 * keeps it alive.
 */
package com.syvero.toon.business.trends.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SimpleHandler<T extends SimpleHandler.ISimpleHandler> extends Handler {
    private WeakReference<T> act;

    public SimpleHandler(T t) {
        act = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        T temp;
        if (act != null) {
            temp = act.get();
            if (temp != null) {
                temp.handleMessage(msg.what, msg.obj);
            }
        }
    }

    public interface ISimpleHandler {
        void handleMessage(int what, Object object);
    }
}
