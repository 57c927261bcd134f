/*
 * Lazily created singleton with operate type 62 and chat type 52, pairing the incoming operate
 * message with the single-chat table that holds its target.
 */
package com.syvero.toon.message.dispatch.processoperate;

import android.os.Handler;

/**
 * 单聊操作消息（62，撤回），改单聊表中的那条消息
 */
public class ProcessSingleOperateMsg extends BaseProcessOperateMsg {

    private static ProcessSingleOperateMsg inStance = null;

    private ProcessSingleOperateMsg(Handler listenerHandler) {
        this.mListenerHandler = listenerHandler;
        this.mChatType = 52;
        // mChatType names the table of the message being changed, and mOperateType names the
        // incoming operate type.
        this.mOperateType = 62;
    }

    /**
     * The handler is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ProcessSingleOperateMsg getInStance(Handler listenerHandler) {
        if (inStance == null) {
            synchronized (ProcessSingleOperateMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessSingleOperateMsg(listenerHandler);
                }
            }
        }
        return inStance;
    }
}
