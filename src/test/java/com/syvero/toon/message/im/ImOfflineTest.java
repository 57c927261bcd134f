package com.syvero.toon.message.im;

import static org.junit.Assert.assertEquals;

import com.syvero.toon.AppServers;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.notification.provider.IRecentConversationProvider;

import org.junit.Test;

import java.util.List;

/**
 * The offline messages that the server holds for the user (im.json: two texts, a recall of the
 * second, and a recall of a message this device never got) arrive after login: both are stored,
 * the recalled one is marked and the conversation's digest tells of the recall; the client acks
 * them.
 */
public class ImOfflineTest extends ImUserTest {

    @Test
    public void offlineMessagesAreStoredAndARecallMarksTheMessageAndItsDigest() throws Exception {
        storeUser("im_offline");
        ImSteps.connect(sIm, "im_offline");

        IRecentConversationProvider conversations = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
        AppServers.waitUntil(() -> ChatMsgDBMgr.getmInstance().getMessages(52, "c_2002", "c_1001").size() == 2
                && "李四撤回一条消息".equals(conversations.getDigestBean("c_2002", "c_1001", 52).getMsgDigest()));
        List<ChatMessageBean> messages = ChatMsgDBMgr.getmInstance().getMessages(52, "c_2002", "c_1001");
        assertEquals("off_1", messages.get(0).getMsgId());
        assertEquals(0, messages.get(0).getOperateStatus());
        assertEquals("off_2", messages.get(1).getMsgId());
        assertEquals(1, messages.get(1).getOperateStatus());
        assertEquals(2L, (long) RecentConversationDBMgr.getmInstance().getConversation("c_2002", "c_1001", 52).getUnreadCount());
        ImSteps.waitForFrame(sIm, "im_offline", 59);
    }
}
