/*
 * Seeds a stored user with one notice catalog and three recent notices, then checks the
 * notices-tab rows and the notice search screen. The tab shows catalog unread totals and recent
 * notices newest first, and the search filters as text is typed. Two helpers build the notice
 * beans and flatten a list row to text for comparison.
 */
package com.syvero.toon.message.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.dao.entity.NoticeCatalog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.provider.IRecentNoticeProvider;
import com.syvero.toon.message.notification.view.NoticeCommonSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessNoticeTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly stored user named "notice", so the data below is
        // inserted into that user's database.
        storeUser("notice");
        ToonDB.create("notice").getSession().getNoticeCatalogDao().insert(
                new NoticeCatalog(null, 7, "学校通知", null, 1, 1, null, null, null));
        IRecentNoticeProvider notices = PublicProviderUtils.getProvider(IRecentNoticeProvider.class);
        notices.addOrUpdateRNotice(notice("31", 7, "班级通知", "明天春游", 1000, 0));
        // Same session 31 as the line above, so it updates that notice. The summary becomes
        // "带好水杯", the time 2000 and the unread count 2.
        notices.addOrUpdateRNotice(notice("31", 7, "班级通知", "带好水杯", 2000, 0));
        // isRead 1 marks this notice as read, so its row shows no unread badge.
        notices.addOrUpdateRNotice(notice("32", 9, "成绩单", "期中成绩已公布", 1500, 1));
    }

    /**
     * The notices tab lists the catalog with the unread count of its notices, then the recent notices
     * newest first with their last summary and unread count.
     */
    @Test
    public void noticesTabListsCatalogsAndRecentNoticesWithUnreadCounts() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) main.findViewById(R.id.lv_business_notice);
        // Three rows: the catalog, then the two sessions.
        assertEquals(3, list.getAdapter().getCount());
        // The catalog row shows no summary, only the count of 2 from session 31's unread notices.
        assertEquals("学校通知 2", row(list, 0));
        // Session 31 comes before session 32 because its last time, 2000, is newer than 1500.
        assertEquals("班级通知 带好水杯 2", row(list, 1));
        // Only two parts appear: the summary is visible and the unread view is hidden because the
        // notice was read.
        assertEquals("成绩单 期中成绩已公布", row(list, 2));
    }

    /**
     * The search, opened from the notices tab, finds the notices whose title or summary holds the
     * typed word, and a tapped notice goes to INotificationProvider's opener; an empty word shows the
     * empty view, the same word typed again its results, and a word matching nothing the no-match text.
     */
    @Test
    public void noticeSearchFindsNoticesByTypedWord() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_notice_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeCommonSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The search screen is built from the recorded intent, since Robolectric does not launch
        // it.
        NoticeCommonSearchActivity search = Robolectric.buildActivity(NoticeCommonSearchActivity.class, intent).setup().get();

        EditText input = (EditText) search.findViewById(R.id.et_notice_search);
        ListView results = (ListView) search.findViewById(R.id.lv_notice_search);
        TextView empty = (TextView) search.findViewById(R.id.tv_notice_search_empty);
        // Matches the title "成绩单" of session 32; the results update on setText without a submit.
        input.setText("成绩");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("成绩单", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.tv_search_title)).getText().toString());
        // Drains pending layout work so the screenshot shows the results.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(search, "notice-search");
        // the notice's catalog shell is not in this project: INotificationProvider's opener logs
        results.performItemClick(null, 0, 0);
        // The tap starts no activity; the opener only logs.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("MessageProvider").stream().anyMatch(log -> log.msg.equals(
                "openCatalogShellBySessionId: the chat screens are not in this project, nothing is opened")));

        // Matches session 31 through its summary "带好水杯", though its title does not contain the
        // word.
        input.setText("水杯");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("班级通知", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.tv_search_title)).getText().toString());

        // An empty word hides the list and shows the empty view with the hint text.
        input.setText("");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(search.getString(R.string.notice_search_hint), empty.getText().toString());
        // Typing the same word again brings back the results and hides the empty view.
        input.setText("水杯");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("班级通知", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.tv_search_title)).getText().toString());

        // A word matching nothing hides the list and puts the no-match text in the empty view.
        input.setText("考试");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(search.getString(R.string.notice_search_empty), empty.getText().toString());
    }

    /**
     * Every notice goes to my card, c_1001. isRead is 0 for unread and 1 for read, and the time
     * orders the notices.
     */
    private static TNAMsgCenterBean notice(String sessionId, int catalogId, String catalog, String summary, long time, int isRead) {
        TNAMsgCenterBean bean = new TNAMsgCenterBean();
        bean.setSessionId(sessionId);
        bean.setCatalogId(catalogId);
        bean.setCatalog(catalog);
        bean.setSummary(summary);
        bean.setTimeStamp(time);
        bean.setTo("c_1001");
        bean.setIsRead(isRead);
        return bean;
    }

    /**
     * Joins the title with the summary and unread texts, each after a space, but only if visible.
     * For example, a read notice gives "成绩单 期中成绩已公布".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder sb = new StringBuilder(((TextView) row.findViewById(R.id.tv_notice_title)).getText());
        for (int id : new int[]{R.id.tv_notice_summary, R.id.tv_notice_unread}) {
            TextView view = (TextView) row.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                sb.append(' ').append(view.getText());
            }
        }
        return sb.toString();
    }
}
