/*
 * Lazily created singleton with operate type 63 and chat type 53, pairing the incoming operate
 * message with the group table that holds its target.
 */
package com.syvero.toon.message.dispatch.processoperate;

import android.os.Handler;

/**
 * 群聊操作消息（63，撤回），改群聊表中的那条消息
 */
public class ProcessGroupOperateMsg extends BaseProcessOperateMsg {

    private static ProcessGroupOperateMsg inStance = null;

    private ProcessGroupOperateMsg(Handler listenerHandler) {
        this.mListenerHandler = listenerHandler;
        this.mChatType = 53;
        // mChatType names the table of the message being changed, and mOperateType names the
        // incoming operate type.
        this.mOperateType = 63;
    }

    /**
     * The handler is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ProcessGroupOperateMsg getInStance(Handler listenerHandler) {
        if (inStance == null) {
            synchronized (ProcessGroupOperateMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessGroupOperateMsg(listenerHandler);
                }
            }
        }
        return inStance;
    }
}
