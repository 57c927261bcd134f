/*
 * Lazily created singleton that runs the shared chat handling with chat type 50.
 * BaseProcessChatMsg sends every type other than 53 to the single table, so these rows land there.
 */
package com.syvero.toon.message.dispatch.processchat;

import android.os.Handler;

/**
 * 群动态消息（50），存在单聊表中，会话是群动态
 */
public class ProcessGroupDynamicsMsg extends BaseProcessChatMsg {

    private static ProcessGroupDynamicsMsg inStance = null;

    private ProcessGroupDynamicsMsg(Handler listenerHandler) {
        this.mListenerHandler = listenerHandler;
        this.mChatType = 50;
    }

    /**
     * The handler is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ProcessGroupDynamicsMsg getInStance(Handler listenerHandler) {
        if (inStance == null) {
            synchronized (ProcessGroupDynamicsMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessGroupDynamicsMsg(listenerHandler);
                }
            }
        }
        return inStance;
    }
}
