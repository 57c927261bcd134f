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

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.view.NoticeCommonSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/**
 * The group chats of my cards (IGroupMemberProvider): the contacts tab counts them, notice search
 * finds one by its name and opens it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatTest extends StoredUserTest {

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
