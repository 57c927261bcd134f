package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.common.dao.entity.RecentNotice;
import com.syvero.toon.common.dao.entity.RecentNoticeDao;
import com.syvero.toon.common.rxevent.RefreshMSGEvent;
import com.syvero.toon.message.notification.provider.RecentNoticeProvider;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The counts the corners rest on: the notices tab shows the unread conversations and notices of my
 * cards together, a catalog's count sums its notices over my cards, and the corner caps at 99+.
 */
public class UnreadCountTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("counts");
        StoredUser.addMyCard("s_2001", "1", "李老师");
        RecentConversationDao chats = CardDBManager.getInstance().getSession(RecentConversationDao.class).getRecentConversationDao();
        chats.insert(new RecentConversation(null, "chat_1", "c_1001", 1, "王五", null, "在吗", 1000L, 2L, 0));
        chats.insert(new RecentConversation(null, "chat_2", "s_2001", 1, "赵六", null, "收到", 2000L, 3L, 0));
        RecentNoticeDao notices = CardDBManager.getInstance().getSession(RecentNoticeDao.class).getRecentNoticeDao();
        notices.insert(new RecentNotice(null, "31", 7, "c_1001", "班级通知", "明天春游", null, 1000L, 4L));
        notices.insert(new RecentNotice(null, "33", 7, "s_2001", "班级通知", "家长会", null, 1500L, 1L));
        notices.insert(new RecentNotice(null, "32", 9, "s_2001", "成绩单", "期中成绩", null, 2000L, 5L));
    }

    @Test
    public void sessionUnreadCountSumsConversationsAndNoticesOfTheGivenCards() {
        assertEquals(15L, sessionUnread((String[]) null));
        assertEquals(6L, sessionUnread("c_1001"));
        assertEquals(9L, sessionUnread("s_2001"));
        assertEquals(15L, sessionUnread("c_1001", "s_2001"));
        assertEquals(0L, sessionUnread("o_3001"));
    }

    @Test
    public void catalogUnreadCountSumsItsNoticesOverMyCards() {
        RecentNoticeProvider provider = new RecentNoticeProvider();
        assertEquals(5L, provider.getUnreadCount(7, null));
        assertEquals(1L, provider.getUnreadCount(7, "s_2001"));
        assertEquals(10L, provider.getUnreadCount(Arrays.asList(7, 9, null)));
        provider.clearUnreadCount(7, "c_1001");
        assertEquals(6L, provider.getUnreadCount(Arrays.asList(7, 9)));
    }

    /**
     * Asked to look the count up (-1), the notices tab's corner shows the sum; above 99 it shows
     * 99+, and clearing all unread hides it.
     */
    @Test
    public void noticesCornerShowsTheSumCapsAt99AndHidesAtZero() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        TextView corner = (TextView) ((View) main.tabNotification.getIconImageView().getParent()).findViewById(R.id.dbv_tab_corner);

        RxBus.getInstance().send(new RefreshMSGEvent("broadcast_bubble_refresh", -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, corner.getVisibility());
        assertEquals("15", corner.getText().toString());

        RxBus.getInstance().send(new RefreshMSGEvent("broadcast_bubble_refresh", 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", corner.getText().toString());

        AndroidRouter.open("toon", "messageProvider", "/clearAllUnRead").call();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, corner.getVisibility());
        assertEquals(0L, sessionUnread((String[]) null));
    }

    private static long sessionUnread(String... myFeedIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedIds", myFeedIds);
        return (long) AndroidRouter.open("toon", "messageProvider", "/getSessionUnReadCount", params).getValue();
    }
}
