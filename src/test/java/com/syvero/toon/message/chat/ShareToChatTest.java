package com.syvero.toon.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.view.ChattingShareChooseActivity;
import com.syvero.toon.message.im.ImSteps;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import imserver.ImServerStub;

/**
 * Share a page to a chat: the chooser opened as the web page's share panel opens it ("share_object"),
 * a friend chosen and the dialog confirmed sends the page as a link message; the screen closes once
 * the server acknowledges it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareToChatTest extends StoredUserTest {

    private static ImServerStub sIm;

    @BeforeClass
    public static void startIm() throws Exception {
        sIm = ImSteps.start();
    }

    @AfterClass
    public static void stopIm() throws Exception {
        sIm.stop();
    }

    @Test
    public void aPageSharedToAFriendIsSentAndTheScreenCloses() throws Exception {
        storeUser("im_user");
        TNPFeed friendFeed = new TNPFeed();
        friendFeed.setFeedId("c_2002");
        friendFeed.setTitle("李四");
        FeedProvider.getInstance().addOrUpdateFeed(friendFeed);
        ContactFeed friend = new ContactFeed();
        friend.setFeedId("c_2002");
        friend.setMyFeedId("c_1001");
        friend.setStatus("1");
        friend.setCardStatus("1");
        new ContactFriendDBModel().addOrUpdateContactFeeds(Collections.singletonList(friend));
        MainFunctionActivity main = ImSteps.connect(sIm, "im_user");

        TNBShareContent content = new TNBShareContent();
        content.setShareToonTitle("春游通知");
        content.setShareToonText("周五去植物园");
        content.setShareUrl("https://edu-home.example/notice/7");
        Intent intent = new Intent(main, ChattingShareChooseActivity.class);
        intent.putExtra("share_object", content);
        ChattingShareChooseActivity share = Robolectric.buildActivity(ChattingShareChooseActivity.class, intent).setup().get();
        ListView list = (ListView) share.findViewById(R.id.lvContact);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_contact_title)).getText().toString());
        Screens.save(share, "share-to-chat");

        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("春游通知", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_right).performClick();

        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return share.isFinishing();
        });
        List<ChatMessageBean> sent = ChatMsgDBMgr.getmInstance().getMessages(52, "c_2002", "c_1001");
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).getStatus());
        JSONObject body = new JSONObject(sent.get(0).getContent());
        assertEquals("https://edu-home.example/notice/7", body.getString("url"));
    }
}
