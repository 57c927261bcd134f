/*
 * Process-wide singleton that routes incoming messages to the per-type processors and fans their
 * results out to registered listeners. Every processor gets the same main-looper Handler, so
 * processing runs on the caller's thread while listener callbacks always run on the main thread.
 * The handler treats what -1 as one ChatMessageBean and -2 as a list of them. Any other what that
 * carries a TNAMsgCenterBean is a catalog notice, which also fires an in-app refresh event and any
 * broadcasts that match the rules installed by putNoticeProcessData.
 */
package com.syvero.toon.message.dispatch;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.message.MsgListenerManager.CatalogMsgListener;
import com.syvero.toon.message.MsgListenerManager.OnCenterRecMsgListener;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.dispatch.processchat.ProcessGroupChatMsg;
import com.syvero.toon.message.dispatch.processchat.ProcessGroupDynamicsMsg;
import com.syvero.toon.message.dispatch.processchat.ProcessSingleChatMsg;
import com.syvero.toon.message.dispatch.processnotice.ProcessNoticeMsg;
import com.syvero.toon.message.dispatch.processnotice.ProcessSynNoticeMsg;
import com.syvero.toon.message.dispatch.processoperate.ProcessGroupOperateMsg;
import com.syvero.toon.message.dispatch.processoperate.ProcessSingleOperateMsg;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.solvotec.im.aidl.TNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 分发消息
 */
class MsgDispatchModel {

    /**
     * Notice listeners, notified in registration order. addNoticeMsgListener keeps duplicates out.
     */
    private List<CatalogMsgListener> mCatalogListenerList = new ArrayList<>();
    //所有中心消息监听队列
    private List<OnCenterRecMsgListener> mImListenerList = new ArrayList<>();
    private static MsgDispatchModel instance;

    private MsgDispatchModel() {
    }

    public static MsgDispatchModel getInstance() {
        if (instance == null) {
            synchronized (MsgDispatchModel.class) {
                if (instance == null) {
                    instance = new MsgDispatchModel();
                }
            }
        }
        return instance;
    }

    //主线程回调监听者的handler
    private Handler mListenerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the main looper, so every callback below runs on the UI
            // thread whichever thread posted the message.
            switch (msg.what) {
                // Pairs with buildHandlerWhat(false) and the single-bean notifyUI. The instanceof
                // check skips a mismatched payload instead of throwing.
                case -1:
                    if (msg.obj instanceof ChatMessageBean) {
                        ChatMessageBean chatMessageBean = (ChatMessageBean) msg.obj;
                        for (OnCenterRecMsgListener onCenterRecMsgListener : mImListenerList) {
                            onCenterRecMsgListener.onRecMessage(chatMessageBean);
                        }
                    }
                    break;
                case -2:
                    // Pairs with buildHandlerWhat(true) and the list overload of notifyUI. Only
                    // the List type is checked, not the type of its elements.
                    if (msg.obj instanceof List) {
                        List<ChatMessageBean> chatMessageBeans = (List<ChatMessageBean>) msg.obj;
                        for (OnCenterRecMsgListener onCenterRecMsgListener : mImListenerList) {
                            onCenterRecMsgListener.onRecMessage(chatMessageBeans);
                        }
                    }
                    break;

                default:
                    // Listeners see the notice first, then the refresh event is sent, then any
                    // matching rule broadcasts.
                    if (msg.obj instanceof TNAMsgCenterBean) {
                        TNAMsgCenterBean msgCenterBean = (TNAMsgCenterBean) msg.obj;
                        for (CatalogMsgListener catalogMsgListener : mCatalogListenerList) {
                            catalogMsgListener.onRecCatalogMsg(msgCenterBean, msgCenterBean.getMsgId());
                        }
                        sendNoticeBroadcast(msgCenterBean.getCatalogId());
                        sendProcessBroadcast(msgCenterBean);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //单聊消息处理
    void handleSingleMsg(TNMessage tnMessage) {
        // Each handle method forwards to a processor fetched with mListenerHandler and runs it on
        // the calling thread. For MsgCenterService, that is its single executor thread.
        ProcessSingleChatMsg.getInStance(mListenerHandler).processMessage(tnMessage);
    }

    void handleSingleList(List<TNMessage> offSingleChatList) {
        ProcessSingleChatMsg.getInStance(mListenerHandler).processMessageList(offSingleChatList);
    }

    //单聊操作消息处理
    void handleSingleOperateMessage(TNMessage tnMessage) {
        ProcessSingleOperateMsg.getInStance(mListenerHandler).processMessage(tnMessage);
    }

    void handleSingleOperateList(List<TNMessage> offOperateList) {
        ProcessSingleOperateMsg.getInStance(mListenerHandler).processMessageList(offOperateList);
    }

    //群操作消息处理
    void handleGroupOperateMessage(TNMessage tnMessage) {
        ProcessGroupOperateMsg.getInStance(mListenerHandler).processMessage(tnMessage);
    }

    void handleGroupOperateList(List<TNMessage> offOperateList) {
        ProcessGroupOperateMsg.getInStance(mListenerHandler).processMessageList(offOperateList);
    }

    //群聊消息处理
    void handleGroupMsg(TNMessage tnMessage) {
        ProcessGroupChatMsg.getInStance(mListenerHandler).processMessage(tnMessage);
    }

    void handleGroupList(List<TNMessage> offGroupChatList) {
        ProcessGroupChatMsg.getInStance(mListenerHandler).processMessageList(offGroupChatList);
    }

    //群动态消息处理
    void handleGroupDynamicsMsg(TNMessage tnMessage) {
        ProcessGroupDynamicsMsg.getInStance(mListenerHandler).processMessage(tnMessage);
    }

    void handleGroupDynamicsList(List<TNMessage> offNoticeGroupList) {
        ProcessGroupDynamicsMsg.getInStance(mListenerHandler).processMessageList(offNoticeGroupList);
    }

    //通知消息处理
    void handleNoticeMsg(TNMessage tnMessage) {
        ProcessNoticeMsg.getInStance(mListenerHandler).processMessage(tnMessage);
    }

    //通知消息处理
    void handleNoticeMsgList(List<TNMessage> offNotificationList) {
        ProcessNoticeMsg.getInStance(mListenerHandler).processMessageList(offNotificationList);
    }

    /**
     * 通知的二次处理（messageProvider /putNoticeProcessData）：一项一个目录、它的子目录（空为全部）与要发的广播
     */
    private static class NoticeProcess {
        /**
         * Gson fills these fields by name, so the JSON keys must be catalogId, subCatalogId and
         * broadcast. Missing keys leave 0 or null.
         */
        int catalogId;
        int[] subCatalogId;
        String broadcast;
    }

    /**
     * volatile so the main thread sees a replacement on its next read. The array is always swapped
     * whole and never edited, so each pass iterates one consistent rule set.
     */
    private volatile NoticeProcess[] mNoticeProcesses = new NoticeProcess[0];

    /**
     * @param data NoticeProcess 的 JSON 数组，代替之前给的
     */
    void putNoticeProcessData(String data) {
        // Malformed JSON throws before the assignment and leaves the old rules in place. A null
        // result, for example from null input, becomes an empty array, so sendProcessBroadcast
        // never iterates null.
        NoticeProcess[] processes = NBSGsonInstrumentation.fromJson(new Gson(), data, NoticeProcess[].class);
        mNoticeProcesses = processes != null ? processes : new NoticeProcess[0];
    }

    private void sendProcessBroadcast(TNAMsgCenterBean bean) {
        for (NoticeProcess process : mNoticeProcesses) {
            // Skips rules for other catalogs and rules with no broadcast action.
            if (process.catalogId != bean.getCatalogId() || TextUtils.isEmpty(process.broadcast)) {
                continue;
            }
            // A missing or empty sub-catalog list matches every notice in the catalog; otherwise
            // the bean's sub-catalog must appear in the list. For example, with [3, 5],
            // sub-catalog 5 sends the broadcast and 4 does not.
            boolean subMatches = process.subCatalogId == null || process.subCatalogId.length == 0;
            for (int subCatalogId : process.subCatalogId != null ? process.subCatalogId : new int[0]) {
                subMatches |= subCatalogId == bean.getSubCatalogId();
            }
            if (subMatches) {
                // Sends one implicit broadcast per matching rule, so two matching rules with the
                // same action send it twice.
                AppContextUtils.getAppContext().sendBroadcast(new Intent(process.broadcast));
            }
        }
    }

    /**
     * Posts an RxBus event with the catalog id under "catalogId" for in-app subscribers. It is
     * sent for every notice, whether or not any rule matches.
     */
    private void sendNoticeBroadcast(int catalogId) {
        //发送应用内广播
        RxBus.getInstance().send(new Intent("broadcast_notice_refresh").putExtra("catalogId", catalogId));
    }

    //同步机制消息处理
    void handleSynMessage(TNMessage tnMessage) {
        // Unlike the other processors, this one is obtained without the listener handler, so it
        // cannot post through notifyUI.
        ProcessSynNoticeMsg.getInStance().processMessage(tnMessage);
    }


    //移除所有通知监听者
    void clearNoticeMsgListener() {
        if (mCatalogListenerList != null) {
            mCatalogListenerList.clear();
        }
    }

    //删除通知监听者
    void removeNoticeMsgListener(CatalogMsgListener catalogMsgListener) {
        if (mCatalogListenerList != null) {
            mCatalogListenerList.remove(catalogMsgListener);
        }
    }

    /**
     * 添加通知监听者
     *
     * @param catalogMsgListener 操作回调
     */
    void addNoticeMsgListener(CatalogMsgListener catalogMsgListener) {
        // The contains check stops a listener from being added twice, so it receives each notice
        // once.
        if (mCatalogListenerList != null && !mCatalogListenerList.contains(catalogMsgListener)) {
            mCatalogListenerList.add(catalogMsgListener);
        }
    }

    /**
     * 添加IM聊天监听者
     *
     * @param msgListener 监听者
     */
    void registerImMsgListener(OnCenterRecMsgListener msgListener) {
        // Same duplicate guard as for notice listeners, so each chat message reaches a listener
        // once.
        if (mImListenerList != null && !mImListenerList.contains(msgListener)) {
            mImListenerList.add(msgListener);
        }
    }

    /**
     * 删除IM聊天监听者
     *
     * @param msgListener 监听者
     */
    void removeImMsgListener(OnCenterRecMsgListener msgListener) {
        if (mImListenerList != null) {
            mImListenerList.remove(msgListener);
        }
    }

    /**
     * 移除IM所有监听者
     */
    void clearImMsgListener() {
        if (mImListenerList != null) {
            mImListenerList.clear();
        }
    }
}
