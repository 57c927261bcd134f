/*
 * Handles incoming notice messages and routes each one through handleCatalog, using the bean field
 * that processMessage reads from the inherited state after calling the base class. handleCatalog
 * stores the notice through the notice provider. When show-flag bit 2 is set, it also updates
 * recent notices and unread counts, broadcasts a push notification and posts the bean to the
 * listener Handler. processMessageList sorts the batch and raises isOffLine while it runs, so
 * offline messages are stored without notifications. A separate show-flag check copies some beans
 * into StopAreaDBMgr.
 */
package com.syvero.toon.message.dispatch.processnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.message.chat.dao.StopAreaDBMgr;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.provider.INoticeMessageProvider;
import com.syvero.toon.message.notification.provider.IRecentNoticeProvider;
import com.syvero.toon.message.utils.MsgUtils;
import com.solvotec.im.aidl.TNMessage;

import java.util.List;

public class ProcessNoticeMsg extends BaseProcessNoticeMsg {

    private static ProcessNoticeMsg inStance = null;

    private ProcessNoticeMsg(Handler listenerHandler) {
        this.mListenerHandler = listenerHandler;
    }

    /**
     * Only the Handler passed on the first call is kept, because later calls return the existing
     * instance and ignore their argument.
     */
    public static ProcessNoticeMsg getInStance(Handler listenerHandler) {
        if (inStance == null) {
            synchronized (ProcessNoticeMsg.class) {
                if (inStance == null) {
                    inStance = new ProcessNoticeMsg(listenerHandler);
                }
            }
        }

        return inStance;
    }

    @Override
    public void setChatType(int chatType) {
        // The argument is ignored, and the chat type is always fixed at 51.
        mChatType = 51;
    }

    @Override
    public boolean processMessage(TNMessage msg) {
        super.processMessage(msg);
        if (bean != null) {
            bean.setChatSceneType(MsgUtils.getChatType(bean.getContent()));
            handleCatalog(bean, bean.getFrom(), isOffLine);
            boolean needInsert = false;
            long showflag = bean.getShowFlag();
            // Both bits must be set, so a show flag of 0x60 inserts the bean while 0x20 or 0x40
            // alone does not.
            if ((0x20 & showflag) != 0) {
                if ((0x40 & showflag) != 0) {
                    needInsert = true;
                }
            }
            if (needInsert) {
                StopAreaDBMgr.getInstance().addOrUpdata(bean);
            }

        }
        // Returns false on every path, whether or not a bean was handled.
        return false;
    }

    @Override
    public boolean processMessageList(List<TNMessage> msgList) {
        if (msgList != null && msgList.size() != 0) {
            sortMessages(msgList);
            // While this flag is true, handleCatalog skips the push broadcast, so offline messages
            // only update storage, counts and the UI.
            isOffLine = true;
            int length = msgList.size();
            for (int i = 0; i < length; i++) {
                processMessage(msgList.get(i));
            }
            isOffLine = false;
        }
        // Returns true even for a null or empty list.
        return true;
    }

    private long handleCatalog(TNAMsgCenterBean bean, String uniId, boolean isOffLine) {
        // Stays -1 when no notice provider is registered, which also blocks the unread-count
        // increment below.
        long noticeId = -1;
        INoticeMessageProvider noticeMessageProvider = PublicProviderUtils.getProvider(INoticeMessageProvider.class);
        if (noticeMessageProvider != null) {
            noticeId = noticeMessageProvider.addOrUpdateNoticeChatMsg(bean);
        }
        // When bit value 2 is clear, for example a show flag of 0x60, the notice is only stored.
        // There is no recent-notice update, notification or UI message.
        if ((bean.getShowFlag() & 2L) == 0 && noticeMessageProvider != null) {
            return noticeMessageProvider.getNoticeIdByAnitHandle(noticeId);
        }
        IRecentNoticeProvider recentNoticeProvider = PublicProviderUtils.getProvider(IRecentNoticeProvider.class);
        if (recentNoticeProvider != null) {
            recentNoticeProvider.addOrUpdateRNotice(bean);
        }
        // Only beans with bubble flag 0 count as unread, and the count rises by one only when the
        // stored notice id is positive.
        if (bean.getBubbleFlag() == 0) {
            if (noticeId > 0 && recentNoticeProvider != null) {
                recentNoticeProvider.updateUnreadCount(bean.getFrom(), bean.getTo(), 1);
            }
            //如果是离线消息插入数据库，不做处理
            if (!isOffLine) {
                //显示消息通知
                handleNoticeNotification(bean);
            }
        }
        //发送消息给UI
        sendNoticeMsg(bean);

        // processMessage discards this value.
        return noticeMessageProvider != null ? noticeMessageProvider.getNoticeIdByAnitHandle(noticeId) : -1;
    }


    private void handleNoticeNotification(TNAMsgCenterBean bean) {
        Context context = AppContextUtils.getAppContext();
        if (context != null) {
            // The broadcast action name comes from a string resource, and the bean travels as the
            // "pushNoticeMsg" extra.
            Intent broadcast = new Intent(context.getResources().getString(R.string.notice_push_action));
            broadcast.putExtra("pushNoticeMsg", bean);
            context.sendBroadcast(broadcast);
        }
    }

    private void sendNoticeMsg(TNAMsgCenterBean noticeMessageObject) {
        // The Message is obtained before the null check. It is sent only when there is a bean, to
        // the Handler captured at construction.
        Message msg = mListenerHandler.obtainMessage();
        if (noticeMessageObject != null) {
            msg.obj = noticeMessageObject;
            mListenerHandler.sendMessage(msg);
        }

    }

}
