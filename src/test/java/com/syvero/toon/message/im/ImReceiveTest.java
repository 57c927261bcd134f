package com.syvero.toon.message.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotec.im.toon.MsgReq;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.notification.view.NoticeCommonSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * What the IM server sends after login reaches the user: a notice shows in the notices tab with its
 * unread count; a chat message to my card becomes a recent conversation, counted in the notices
 * corner and found by notice search.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImReceiveTest extends ImUserTest {

    @Test
    public void aNoticeFromTheServerShowsInTheNoticesTabWithItsUnreadCount() throws Exception {
        storeUser("im_user");
        // connect returns only after the client has sent its login confirmation, so the feed below
        // reaches a live session.
        MainFunctionActivity main = ImSteps.connect(sIm, "im_user");
        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        // Runs the tab switch posted to the main looper, so the notices list is the one on screen.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_business_notice);

        // the tab is showing when the notice arrives
        sIm.sendToFeed(51, message("n_1", "s_school", "c_1001",
                "{\"catalogId\":7,\"catalog\":\"班级通知\",\"sessionId\":\"31\",\"summary\":\"明天春游\",\"showFlag\":2,\"bubbleFlag\":0,\"timeStamp\":1000}"));
        // Arrival is asynchronous, so the test polls until the adapter holds the single row.
        AppServers.waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("班级通知", ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("明天春游", ((TextView) row.findViewById(R.id.tv_notice_summary)).getText().toString());
        // The unread badge reads 1 for the one notice, which has not been opened.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_notice_unread)).getText().toString());
        // Saves a screenshot of the main screen under this name.
        Screens.save(main, "im-notice");
    }

    @Test
    public void aChatMessageToMyCardIsARecentConversationCountedAndFound() throws Exception {
        storeUser("im_user");
        MainFunctionActivity main = ImSteps.connect(sIm, "im_user");

        // Feed 52 carries chats. The content's own "content" field is a JSON string nested inside
        // the outer JSON, hence the double escaping.
        sIm.sendToFeed(52, message("m_1", "c_2002", "c_1001",
                "{\"contentType\":1,\"senderName\":\"李四\",\"content\":\"{\\\"text\\\":\\\"明天见\\\"}\"}"));
        // The conversation key is (talker c_2002, my card c_1001, chat type 52), the same order
        // every lookup in these tests uses.
        AppServers.waitUntil(() -> RecentConversationDBMgr.getmInstance().getConversation("c_2002", "c_1001", 52) != null);
        ImSteps.waitForFrame(sIm, "im_user", 49);

        RecentConversation conversation = RecentConversationDBMgr.getmInstance().getConversation("c_2002", "c_1001", 52);
        assertEquals("李四", conversation.getTitle());
        // One unread for the one incoming message.
        assertEquals(1L, (long) conversation.getUnreadCount());
        TextView corner = (TextView) ((View) main.tabNotification.getIconImageView().getParent()).findViewById(R.id.dbv_tab_corner);
        // The tab corner badge is updated apart from the database write, so its visibility is
        // polled before the text is read.
        AppServers.waitUntil(() -> corner.getVisibility() == View.VISIBLE);
        assertEquals("1", corner.getText().toString());

        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        // Idling lets the tab switch run, so the search view under it is attached before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_notice_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started activities, so the search screen is built from the
        // recorded intent.
        NoticeCommonSearchActivity search = Robolectric.buildActivity(NoticeCommonSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_notice_search)).setText("李四");
        ListView results = (ListView) search.findViewById(R.id.lv_notice_search);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("李四", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.tv_search_title)).getText().toString());
    }

    /**
     * The main screen registers the new-friend notices (/putNoticeProcessData, 500 ms after it
     * opens): a notice of catalog 113, sub-catalog 3 sends the new-friend broadcast that its
     * business receiver listens to.
     */
    @Test
    public void aNewFriendNoticeSendsTheRegisteredBroadcast() throws Exception {
        storeUser("im_user");
        ImSteps.connect(sIm, "im_user");
        // Advances the main looper past the 500 ms delay, so the new-friend notice handler is
        // registered before the notice arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        sIm.sendToFeed(51, message("n_2", "s_friend", "c_1001",
                "{\"catalogId\":113,\"subCatalogId\":3,\"sessionId\":\"41\",\"summary\":\"王芳请求加你为好友\",\"showFlag\":2,\"timeStamp\":1000}"));
        AppServers.waitUntil(() -> {
            // Each poll drains the main looper, because the broadcast can be sent from a posted
            // task.
            shadowOf(Looper.getMainLooper()).idle();
            return broadcast("syvero.intent.action.newFriend");
        });
    }

    /**
     * Scans every broadcast the shadow application has recorded since the test began, so it keeps
     * returning true once a matching one exists.
     */
    private static boolean broadcast(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only the id, sender, receiver and content. The timestamp is fixed at 2000, later than
     * the 1000 inside the test contents, and seq_id is left unset.
     */
    public static MsgReq message(String msgId, String from, String to, String content) {
        MsgReq msg = new MsgReq();
        msg.msg_id = msgId;
        msg.from = from;
        msg.to = to;
        msg.content = content;
        msg.timestamp = 2000;
        return msg;
    }
}
