/*
 * Lazily created singleton that runs the shared chat handling with chat type 52, stored in the
 * single-chat table through addSingleMsg.
 */
package com.syvero.toon.message.dispatch.processchat;

import android.os.Handler;

/**
 * 单聊消息（52）
 */
public class ProcessSingleChatMsg extends BaseProcessChatMsg {

    private static ProcessSingleChatMsg inStance = null;

    private ProcessSingleChatMsg(Handler listenerHandler) {
        this.mListenerHandler = listenerHandler;
        this.mChatType = 52;
    }

    /**
     * The handler is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ProcessSingleChatMsg getInStance(Handler listenerHandler) {
        if (inStance == null) {
            synchronized (ProcessSingleChatMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessSingleChatMsg(listenerHandler);
                }
            }
        }
        return inStance;
    }
}
