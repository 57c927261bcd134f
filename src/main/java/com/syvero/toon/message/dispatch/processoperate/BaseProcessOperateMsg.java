/*
 * Handles operate messages that mark a chat message as recalled. For each one it updates the
 * stored chat message's status and rewrites the conversation digest to read "<operator> recalled a
 * message". The operate record is then saved through IChatOperateProvider and the UI is notified.
 * processMessage saves and notifies per message. processMessageList builds all beans first and
 * then saveMessages does one bulk insert and one UI notification. buildDigestBean carries over
 * draft and @ data and clears the conversation's @ mention when it pointed at the recalled
 * message.
 */
package com.syvero.toon.message.dispatch.processoperate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.DigestBean;
import com.syvero.toon.message.dispatch.BaseProcessMsg;
import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;
import com.syvero.toon.message.operate.provider.IChatOperateProvider;
import com.syvero.toon.message.utils.MsgUtils;
import com.solvotec.im.aidl.TNMessage;

import java.util.ArrayList;
import java.util.List;

abstract class BaseProcessOperateMsg extends BaseProcessMsg {
    /**
     * Looked up once when the instance is created. It may be null, so each use checks it.
     */
    private IChatOperateProvider mOperateProvider = PublicProviderUtils.getProvider(IChatOperateProvider.class);

    @Override
    public boolean processMessage(TNMessage msg) {
        if (msg != null) {
            ChatMessageBean bean = MsgUtils.buildChatBeanWithTNMessage(msg);
            // 构建消息摘要内容
            MsgUtils.buildDigestBean(bean, 0, getDigestBean(bean.getTalker(), bean.getMyFeedId(), bean.getChatType()));
            // 设置处理消息的Handler, 在更新列表时使用
            buildHandlerWhat(false);
            // 保存聊天消息(操作消息)
            if (saveMessage(bean)) {
                if (mOperateProvider != null && bean.getOperate() != null) {
                    mOperateProvider.addChatOperateMessage(bean.getOperate());
                }
                notifyUI(bean);
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public boolean processMessageList(List<TNMessage> msgList) {
        if (msgList != null && msgList.size() > 0) {
            List<ChatMessageBean> chatMsgList = new ArrayList<ChatMessageBean>();
            int length = msgList.size();
            ToonLog.log_i("MsgCenterService", "start process offline messageList :" + length);
            for (int i = 0; i < length; i++) {
                ChatMessageBean bean = MsgUtils.buildChatBeanWithTNMessage(msgList.get(i));
                if (bean != null) {
                    chatMsgList.add(bean);
                }
            }
            // 设置处理消息的Handler, 在更新列表时使用
            buildHandlerWhat(true);
            saveMessages(chatMsgList);
        }
        return false;
    }

    @Override
    protected boolean saveMessage(ChatMessageBean bean) {
        boolean status = false;
        // Returns false when the bean has no operate part or either provider is missing. In that
        // case processMessage neither stores the operate record nor notifies the UI.
        if (bean != null && bean.getOperate() != null) {
            if (mChatProvider != null && mConversationProvider != null) {
                // Unlike the batch path, this rewrites the digest for the recalled message id
                // without checking that it is the conversation's last message. The text falls back
                // to "对方" ("the other party") when the operator name is empty.
                ChatMsgOperateBean operateBean = bean.getOperate();
                // 更新聊天列表消息状态
                mChatProvider.updateChatOperateStatus(mChatType
                        , operateBean.getMsgId(), operateBean.getCatalogId());
                // 构建摘要内容
                DigestBean dBean = buildDigestBean(bean, operateBean);
                // 设置消息内容
                dBean.setMsgDigest(
                        (TextUtils.isEmpty(operateBean.getOperatorName()) ? "对方" : operateBean.getOperatorName())
                                + "撤回一条消息");
                // 更新摘要列表中的内容
                mConversationProvider.updateDigestByMsgId(operateBean.getMsgId()
                        , -1, NBSGsonInstrumentation.toJson(new Gson(), dBean));
                status = true;
            }

        }
        return status;
    }

    @Override
    protected long saveMessages(List<ChatMessageBean> msgList) {
        if (msgList != null && msgList.size() > 0) {
            List<ChatMsgOperateBean> operateBeanList = new ArrayList<ChatMsgOperateBean>();
            List<ChatMessageBean> uiBeanList = new ArrayList<ChatMessageBean>();
            int length = msgList.size();
            // 会话中最后一条消息的ID, 每条消息按它的会话获取
            String lastMsgId = null;
            for (int i = 0; i < length; i++) {
                ChatMessageBean bean = msgList.get(i);
                if (bean != null) {
                    ChatMsgOperateBean operateBean = bean.getOperate();
                    if (operateBean != null) {
                        // Status 1 is set on every operate bean, including those whose empty
                        // message id excludes them below.
                        operateBean.setStatus(1);
                        String msgId = operateBean.getMsgId();
                        if (!TextUtils.isEmpty(msgId)) {
                            // Only a chat row update affecting at least one row lets the bean
                            // reach the digest update and the UI list.
                            if (mChatProvider != null
                                    && mChatProvider.updateChatOperateStatus(mChatType, msgId
                                    , operateBean.getCatalogId()) > 0) {
                                if (mConversationProvider != null) {
                                    DigestBean dBean = buildDigestBean(bean, operateBean);
                                    // The last message id is fetched per bean because a batch can
                                    // span conversations. If A is recalled while B is last, the
                                    // digest is left alone but the bean still reaches the UI.
                                    lastMsgId = mConversationProvider.getMsgIdByFeedId(bean.getTalker()
                                            , bean.getMyFeedId());
                                    if (TextUtils.equals(msgId, lastMsgId)) {
                                        dBean.setMsgDigest(
                                                (TextUtils.isEmpty(operateBean.getOperatorName()) ? "对方" : operateBean.getOperatorName())
                                                        + "撤回一条消息");
                                        mConversationProvider.updateDigestByMsgId(msgId, -1
                                                , NBSGsonInstrumentation.toJson(new Gson(), dBean));
                                    }
                                }
                                uiBeanList.add(bean);
                            }
                            // The operate record is kept even when the status update touched no
                            // rows.
                            operateBeanList.add(bean.getOperate());
                        }
                    }
                }
            }
            if (operateBeanList.size() > 0 && mOperateProvider != null) {
                mOperateProvider.addChatOperateMessageList(operateBeanList);
            }
            if (uiBeanList.size() > 0) {
                notifyUI(uiBeanList);
            }
        }
        // Always returns 0, whatever was saved.
        return 0;
    }

    private DigestBean buildDigestBean(ChatMessageBean bean, ChatMsgOperateBean operateBean) {
        DigestBean dBean = new DigestBean();
        // Type 3 is the default when the chat bean carries no digest of its own.
        dBean.setDigestType(3);
        // 存在摘要Bean的, 设置摘要Bean内容
        if (bean.getDigestBean() != null) {
            DigestBean digestBean = bean.getDigestBean();
            // 设置摘要类型
            dBean.setDigestType(digestBean.getDigestType());
            // 设置草稿内容
            dBean.setDraftDigest(digestBean.getDraftDigest());
            // 设置有关@的内容
            dBean.setAtMsg(digestBean.getAtDigest(), digestBean.getAtType()
                    , digestBean.getAtFeeds(), digestBean.getAtMsgId());
            String atMsgId = digestBean.getAtMsgId();
            // The @ data is cleared only when the recalled message is the one the @ mention points
            // to. The stored conversation digest then becomes type 1 if a draft exists, otherwise
            // type 3.
            if (!TextUtils.isEmpty(atMsgId) && TextUtils.equals(atMsgId, operateBean.getMsgId())) {
                // Both callers have already checked that mConversationProvider is non-null before
                // reaching this method.
                DigestBean conversationDigestBean = mConversationProvider.getDigestBean(bean.getTalker()
                        , bean.getMyFeedId(), bean.getChatType());
                if (conversationDigestBean != null) {
                    if (!TextUtils.isEmpty(dBean.getDraftDigest())) {
                        dBean.setDigestType(1);
                        conversationDigestBean.setDigestType(1);
                    } else {
                        dBean.setDigestType(3);
                        conversationDigestBean.setDigestType(3);
                    }
                    // 清空@的内容
                    conversationDigestBean.clearAtMsg();
                    // 更新摘要Bean
                    mConversationProvider.updateDigest(bean.getTalker(), bean.getMyFeedId()
                            , bean.getChatType(), conversationDigestBean);
                }
            }
        }
        return dBean;
    }
}
