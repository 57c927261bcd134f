package com.syvero.toon.message.im;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.solbeto.router.AndroidRouter;
import com.solvotec.im.toon.MsgReq;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A text sent through messageProvider /sendMessageByBodyContent is stored as sending, goes to the
 * server, is marked sent with the seq id of the server's ack, and reaches the receiver's client.
 */
public class ImSendTest extends ImUserTest {

    @Test
    public void aSentTextIsStoredAcknowledgedMarkedSentAndRelayed() throws Exception {
        storeUser("im_user");
        ImSteps.connect(sIm, "im_user");
        ImSteps.RawClient friend = new ImSteps.RawClient(sIm, "im_friend");
        // Waits for that login before sending, so the relay is not dropped for lack of a receiver.
        AppServers.waitUntil(() -> sIm.getLoggedIn().contains("im_friend"));

        Map<String, Object> params = new HashMap<>();
        params.put("chatType", 52);
        params.put("myFeedId", "c_1001");
        params.put("talker", "c_2002");
        params.put("msgType", 1);
        params.put("msgBody", "{\"text\":\"周五开会\"}");
        // call() runs the route synchronously. The store, send and ack that follow happen in the
        // background, hence the poll below.
        AndroidRouter.open("toon", "messageProvider", "/sendMessageByBodyContent", params).call();

        AppServers.waitUntil(() -> {
            List<ChatMessageBean> sent = ChatMsgDBMgr.getmInstance().getMessages(52, "c_2002", "c_1001");
            return sent.size() == 1 && sent.get(0).getStatus() == 1;
        });
        ChatMessageBean sent = ChatMsgDBMgr.getmInstance().getMessages(52, "c_2002", "c_1001").get(0);
        assertEquals(1, sent.getIsMySend());
        // Unread stays 0 because the only message in the conversation is my own.
        assertEquals(0L, (long) RecentConversationDBMgr.getmInstance().getConversation("c_2002", "c_1001", 52).getUnreadCount());

        MsgReq relayed = new MsgReq();
        // Blocks on the friend's socket until a type-52 frame arrives, or the socket timeout
        // expires, and then decodes its body as a MsgReq.
        relayed.readFrom(new JceInputStream(friend.next(52)));
        friend.close();
        assertEquals(sent.getMsgId(), relayed.msg_id);
        assertEquals("c_1001", relayed.from);
        // The relayed seq id equals the one stored from the ack, so the ack's value was written
        // back to the row.
        assertEquals(sent.getSeqId(), relayed.seq_id);
        JSONObject net = new JSONObject(relayed.content);
        // The relayed content wraps the body under "content" as a JSON string, so it is parsed
        // twice to reach the text.
        assertEquals("周五开会", new JSONObject(net.getString("content")).getString("text"));
    }

    /**
     * /showSendMessageDialog asks first: the dialog shows the message's digest, and confirming sends
     * it.
     */
    @Test
    public void theSendDialogSendsOnConfirm() throws Exception {
        storeUser("im_user");
        MainFunctionActivity main = ImSteps.connect(sIm, "im_user");

        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        params.put("title", "发送给 李四");
        params.put("chatType", 52);
        params.put("myFeedId", "c_1001");
        params.put("talker", "c_2002");
        params.put("msgType", 1);
        params.put("msgBody", "{\"text\":\"收到\"}");
        AndroidRouter.open("toon", "messageProvider", "/showSendMessageDialog", params).call();
        // The route shows the dialog synchronously, so the latest dialog is the one it opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog message shows the body's digest, which for a text is the text itself.
        assertEquals("收到", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // The right button confirms; after this the send follows the same store-and-ack path as
        // the direct route.
        dialog.findViewById(R.id.btn_dialog_right).performClick();

        AppServers.waitUntil(() -> {
            List<ChatMessageBean> sent = ChatMsgDBMgr.getmInstance().getMessages(52, "c_2002", "c_1001");
            return sent.size() == 1 && sent.get(0).getStatus() == 1;
        });
    }
}
