/*
 * Shared base for the per-type message processors: it holds the main-thread Handler that results
 * are posted to, the chat type used for lookups, and providers for chat and recent-conversation
 * storage. The processing and save hooks here do nothing and return false or 0, so subclasses
 * supply the real work. For a batch, sortMessages drops nulls and repeated msgIds, records which
 * of the remaining ids the chat provider reports for this chat type, and orders the list by seqId
 * in place. Results leave through notifyUI after buildHandlerWhat has chosen the what value.
 */
package com.syvero.toon.message.dispatch;

import android.os.Handler;
import android.os.Message;

import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.DigestBean;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.notification.provider.IRecentConversationProvider;
import com.solvotec.im.aidl.TNMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseProcessMsg {
    //异步处理msg
    protected Handler mListenerHandler;
    //消息类型
    protected int mChatType = 52;  //当前消息所属会话类型
    //当前消息处理在UI上的标志
    protected int mMsgWhat;
    protected int mOperateType = 62;
    //出现重复的消息id
    protected Map<String, String> mRepeatMsgIds = new HashMap<>();
    /**
     * 聊天数据库操作接口
     */
    protected IChatProvider mChatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
    /**
     * 会话数据库操作接口
     */
    protected IRecentConversationProvider mConversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);


    /**
     * 处理单条消息
     *
     * @param tnMessage aidl中转tnMessage
     */
    public boolean processMessage(TNMessage tnMessage) {
        return false;
    }

    /**
     * 处理多条消息
     *
     * @param msgList aidl中转TNMessage列表
     */
    public boolean processMessageList(List<TNMessage> msgList) {
        return false;
    }

    /**
     * 处理单条IM消息
     *
     * @param chatMessageBean 格式化后的消息
     * @param isNotifyUI 是否通知会话界面
     * @return 是否保存成功
     */
    public boolean processIMChatMessageBean(ChatMessageBean chatMessageBean, boolean isNotifyUI) {
        return false;
    }

    /**
     * 根据聊天类型保存单条消息
     *
     * @param chatMessageBean 格式化后单条聊天对象
     */
    protected boolean saveMessage(ChatMessageBean chatMessageBean) {
        return false;
    }

    /**
     * 根据操作类型保存多条消息
     *
     * @param chatMessages 格式化后多条消息
     */
    protected long saveMessages(List<ChatMessageBean> chatMessages) {
        return 0;
    }

    /**
     * 根据消息属性设置消息标志
     *
     * @param isOffLine 是否离线消息
     */
    protected void buildHandlerWhat(boolean isOffLine) {
        // The dispatcher's handler casts obj to a List only for -2 and to a ChatMessageBean only
        // for -1. Call this before notifyUI, with isOffLine true for the list overload and false
        // for the single-bean one.
        mMsgWhat = isOffLine ? -2 : -1;
    }

    /**
     * 发送消息，通知ui层
     *
     * @param bean 要通知监听者的单个消息
     */
    protected void notifyUI(ChatMessageBean bean) {
        // mListenerHandler must already be set, because it is used here without a null check.
        Message msg = mListenerHandler.obtainMessage();
        msg.what = mMsgWhat;
        msg.obj = bean;
        mListenerHandler.sendMessage(msg);
    }

    /**
     * 发送消息，通知ui层
     *
     * @param chatBeans 要通知监听者的多个消息
     */
    protected void notifyUI(List<ChatMessageBean> chatBeans) {
        Message msg = mListenerHandler.obtainMessage();
        msg.what = mMsgWhat;
        msg.obj = chatBeans;
        mListenerHandler.sendMessage(msg);
    }

    /**
     * 设置当前会话类型
     *
     * @param chatType 当前会话类型
     */
    public void setChatType(int chatType) {
        // Sets the chat type for the next repeat-id query and for getDigestBean; until this is
        // called it stays 52.
        mChatType = chatType;
    }

    /**
     * 根据消息序列号排序
     *
     * @param messages 无序消息列表
     */
    protected void sortMessages(List<TNMessage> messages) {
        // repeatMessages returns the caller's own list after deduplication, so the sort also
        // reorders that list. A null or empty input gives back a new empty list, and nothing
        // visible changes.
        Collections.sort(repeatMessages(messages), new Comparator<TNMessage>() {
            @Override
            public int compare(TNMessage o, TNMessage o2) {
                // Sorts ascending by seqId; for example, seq 7 against 9 gives -1, so 7 comes
                // first.
                return o.getSeqId() > o2.getSeqId() ? 1 : (o.getSeqId() < o2.getSeqId()) ? -1 : 0;
            }
        });
    }

    /**
     * 剔除重复消息
     */
    private List<TNMessage> repeatMessages(List<TNMessage> msgList) {
        List<TNMessage> repeatList = new ArrayList<>();
        //去重的限制条件是msgId
        Set<String> repeatSet = new HashSet<String>();
        if (msgList == null || msgList.size() == 0)
            return repeatList;
        for (TNMessage tn : msgList) {
            if (tn != null) {
                // Keeps the first message seen for each msgId, in arrival order; for example, ids
                // [a, b, a] become [a, b].
                if (repeatSet.add(tn.getMsgId()))
                    repeatList.add(tn);
            }
        }
        // The query gets every distinct msgId in the batch, joined by DBUtils.buildStringWithList.
        // Its result replaces mRepeatMsgIds rather than merging into it. Without a provider, the
        // previous map is left as it was.
        if (mChatProvider != null)
            mRepeatMsgIds = mChatProvider.getRepeatMsgIds(mChatType, DBUtils.buildStringWithList(new ArrayList<>(repeatSet)));
        // msgList is refilled instead of returning repeatList, so the caller's list ends up
        // deduplicated.
        msgList.clear();
        msgList.addAll(repeatList);
        return msgList;
    }

    /**
     * 根据会话类型获取对应摘要bean
     */
    protected DigestBean getDigestBean(String fromId, String toId, int type) {
        DigestBean digestBean = null;
        if (mConversationProvider == null) {
            return digestBean;
        }
        // Chooses by mChatType, not by the type argument. For 50 and 52 it looks up by both ids,
        // for 53 it passes null for toId, and for any other chat type it returns null.
        switch (mChatType) {
            case 50:
                digestBean = mConversationProvider.getDigestBean(fromId, toId, type);
                break;
            case 52:
                digestBean = mConversationProvider.getDigestBean(fromId, toId, type);
                break;

            case 53:
                digestBean = mConversationProvider.getDigestBean(fromId, null, type);
                break;
            default:
                break;
        }
        return digestBean;
    }
}
