package com.syvero.toon.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.basicmodule.feed.VersionDBManager;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.im.ImReceiveTest;
import com.syvero.toon.message.im.ImSteps;
import com.syvero.toon.message.im.ImUserTest;
import com.syvero.toon.message.notification.view.NoticeCommonSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group chats of my cards (IGroupMemberProvider): the contacts tab counts them, notice search
 * finds one by its name and opens it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatTest extends ImUserTest {

    /**
     * As the group chat sync stores them: the chat gc 501 "三年二班家长群" of my card c_1001, with
     * its other member c_2002.
     */
    static void storeGroupChat() {
        TNPFeedGroupChat chat = new TNPFeedGroupChat();
        chat.setGroupId("501");
        chat.setGroupName("三年二班家长群");
        chat.setMyFeedId("c_1001");
        chat.setCreatorFeedId("c_2002");
        TNPFeedGroupChatList list = new TNPFeedGroupChatList();
        list.setGroupChatList(Collections.singletonList(chat));
        IGroupMemberProvider provider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        provider.addOrUpdateGroups(list);
        TNPFeedGroupChatMember other = new TNPFeedGroupChatMember();
        other.setFeedId("c_2002");
        other.setNickname("李四");
        provider.addGroupChatMember(other, "501");
    }

    /**
     * A sync notice of catalog 120 from the IM server (a staff card's company chat) has the app ask
     * the group chat service for my group chats: the live one is stored with my card as its member,
     * the dissolved one is not, and the sync's version is kept.
     */
    @Test
    public void aSyncNoticeFetchesMyGroupChats() throws Exception {
        storeUser("im_user");
        ImSteps.connect(sIm, "im_user");

        sIm.sendToFeed(54, ImReceiveTest.message("sy_1", "s_system", "c_1001", "{\"catalogId\":120}"));
        IGroupMemberProvider provider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return provider.getGroupChatDesById("601") != null;
        });
        assertEquals("7", VersionDBManager.getInstance().getVersion("chat_group_info"));
        assertEquals("教研组", provider.getGroupChatDesById("601").getGroupName());
        assertNull(provider.getGroupChatDesById("602"));
        assertEquals(1L, provider.getGroupDesCountByFeedId("c_1001", 1));
    }

    /**
     * The group chat routes of messageProvider answer from the stored chats, and one asked of the
     * group chat service is stored before it is handed on; a refused creation is handed on as such.
     */
    @Test
    public void theGroupChatRoutesAnswerFromTheStoredChatsAndTheService() throws Exception {
        storeUser("gc_user");
        storeGroupChat();
        StoredUser.startMain();

        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", "c_1001");
        List<TNPFeedGroupChat> mine = new ArrayList<>();
        AndroidRouter.open("toon", "messageProvider", "/getChatGroupDesByMyFeedId", params)
                .call((Resolve<Object>) result -> mine.addAll((List<TNPFeedGroupChat>) result));
        assertEquals("三年二班家长群", mine.get(0).getGroupName());
        params.put("groupType", new int[]{1});
        assertEquals(1L, AndroidRouter.open("toon", "messageProvider", "/getGroupDesCountByFeedIdFromDB", params).getValue());

        Map<String, Object> ask = new HashMap<>();
        ask.put("groupId", "701");
        TNPFeedGroupChat[] fetched = new TNPFeedGroupChat[1];
        AndroidRouter.open("toon", "messageProvider", "/getChatGroupDesByChatIdFromServer", ask)
                .call((Resolve<Object>) result -> fetched[0] = (TNPFeedGroupChat) result);
        AppServers.waitUntil(() -> fetched[0] != null);
        assertEquals("家委会", fetched[0].getGroupName());
        assertEquals("家委会", GroupChatMemberRelationDBMgr.getmInstance().getGroupChatById("701").getGroupName());

        // a group chat that the service refuses (no data) is refused to the caller too
        Map<String, Object> create = new HashMap<>();
        create.put("myFeedId", "c_1001");
        create.put("feeds", new ArrayList<>());
        Exception[] refused = new Exception[1];
        AndroidRouter.open("toon", "messageProvider", "/createChatGroup", create)
                .call((Resolve<Object>) result -> { }, e -> refused[0] = e);
        AppServers.waitUntil(() -> refused[0] != null);
        assertEquals(404, ((RxError) refused[0]).errorCode);
    }

    @Test
    public void myGroupChatIsCountedInContactsAndFoundByNoticeSearch() throws Exception {
        storeUser("gc_user");
        storeGroupChat();
        MainFunctionActivity main = StoredUser.startMain();

        ((View) main.tabTrend.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppServers.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            TextView chatNum = (TextView) main.findViewById(R.id.tv_contact_main_chat_num);
            return chatNum != null && "1".equals(chatNum.getText().toString());
        });
        Screens.save(main, "contacts-group-chats");

        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_notice_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NoticeCommonSearchActivity search = Robolectric.buildActivity(NoticeCommonSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_notice_search)).setText("家长");
        ListView results = (ListView) search.findViewById(R.id.lv_notice_search);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("三年二班家长群", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.tv_search_title)).getText().toString());
        // found with no member count: the search counted its two members and stored the count
        assertEquals(2L, GroupChatMemberRelationDBMgr.getmInstance().getGroupChatById("501").getCurrNum());

        results.performItemClick(null, 0, 0);
        // the chat window is not in this project: the provider opens nothing
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
