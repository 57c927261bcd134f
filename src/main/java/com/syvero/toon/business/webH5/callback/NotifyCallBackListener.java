/*
 * Receives the notifications WebToonNotify dispatches, with one method per notification type and
 * handleNotify as the fallback.
 */
package com.syvero.toon.business.webH5.callback;

import com.syvero.toon.business.webH5.bean.NotifyCallback;

public interface NotifyCallBackListener {
    void openMWap(String info);

    void openMWap(NotifyCallback callback);

    void openNative(NotifyCallback callback);

    void handleNotify(NotifyCallback information);

    void openHtml(NotifyCallback information);
}
