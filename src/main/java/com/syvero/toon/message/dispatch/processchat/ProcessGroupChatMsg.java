/*
 * Lazily created singleton that runs the shared chat handling with chat type 53, which
 * BaseProcessChatMsg saves into the group table through addGroupMsg.
 */
package com.syvero.toon.message.dispatch.processchat;

import android.os.Handler;

/**
 * 群聊消息（53）
 */
public class ProcessGroupChatMsg extends BaseProcessChatMsg {

    private static ProcessGroupChatMsg inStance = null;

    private ProcessGroupChatMsg(Handler listenerHandler) {
        this.mListenerHandler = listenerHandler;
        this.mChatType = 53;
    }

    /**
     * The handler is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ProcessGroupChatMsg getInStance(Handler listenerHandler) {
        if (inStance == null) {
            synchronized (ProcessGroupChatMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessGroupChatMsg(listenerHandler);
                }
            }
        }
        return inStance;
    }
}
