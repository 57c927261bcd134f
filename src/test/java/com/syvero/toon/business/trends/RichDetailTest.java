/*
 * Opens a trend's detail by tapping the first row of my card's trends list, waits for the detail's
 * comments and likers to load, and checks the counts and contents. It then deletes the trend
 * through the header and its confirm dialog. The deletion is checked twice: by the body sent to
 * deleteTrendsContent, and by the list that stays open behind the detail losing the row and
 * lowering its count.
 */
package com.syvero.toon.business.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.myfocusandshare.adapter.DetailContentAdapter;
import com.syvero.toon.business.trends.adapter.PersonalTrendsAdapter;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.widget.HeaderViewListAdapter;

/**
 * A trend's detail, opened from my card's trends list: content, counts, comments and likers; my own
 * trend can be deleted, and the list loses its row.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RichDetailTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("trends");
        // The second liker's feed is expected to carry this card's title.
        StoredUser.addMyCard("s_2001", "1", "李老师");
    }

    @Test
    public void showsTheDetailAndDeletingMyTrendRemovesItsRow() throws Exception {
        PersonalTrendsActivity trends = PersonalTrendsTest.openFromWorkbench();
        final PersonalTrendsAdapter rows = PersonalTrendsTest.adapter(trends);
        AppServers.waitUntil(() -> rows.getCount() == 2);
        PersonalTrendsTest.measure(trends);
        ListView list = ((PullToRefreshListView) trends.findViewById(R.id.personal_trends_list)).getRefreshableView();
        // Child 1 is the first row, after the header view, and its feed frame opens the detail for
        // rss r103.
        list.getChildAt(1).findViewById(R.id.trends_feed_frame).performClick();
        Intent intent = shadowOf(trends).getNextStartedActivity();
        assertEquals(RichDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r103", intent.getStringExtra("rssId"));

        final RichDetailActivity detail = Robolectric.buildActivity(RichDetailActivity.class, intent).setup().get();
        final ListView detailList = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
        // The detail list also has header views, so the comment and liker adapter is unwrapped the
        // same way as the trends adapter.
        final DetailContentAdapter lists = (DetailContentAdapter) ((HeaderViewListAdapter) detailList.getAdapter()).getWrappedAdapter();
        // The likers' feeds are filled in after the lists arrive, so the wait also covers the
        // second liker's feed.
        AppServers.waitUntil(() -> lists.getCommentData() != null && lists.getFavourData() != null
                && lists.getFavourData().get(1).getFeed() != null);
        // Falls back to lst_detail when the detail list has no laid-out child yet.
        View header = detailList.getChildAt(0) != null ? detailList.getChildAt(0) : detail.findViewById(R.id.lst_detail);
        assertEquals(2, ((ListView) detail.findViewById(R.id.lst_detail)).getAdapter().getCount());
        assertEquals("评论 1", ((TextView) header.findViewById(R.id.btn_comment)).getText().toString());
        assertEquals("赞 2", ((TextView) header.findViewById(R.id.btn_favour)).getText().toString());
        assertEquals("下周讲第三首", lists.getCommentData().get(0).getContent());
        assertEquals("李老师", lists.getFavourData().get(1).getFeed().getTitle());
        // The header's normal view is the delete entry, shown because this trend is mine.
        assertEquals(View.VISIBLE, detail.getHeader().getNormalView().getVisibility());
        Screens.save(detail, "trends-detail");

        detail.getHeader().getNormalView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // btn_dialog_right confirms the delete in the dialog the header opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        AppServers.waitUntil(detail::isFinishing);
        assertTrue(sServer.getBody("/api.service.example/user/deleteTrendsContent").contains("\"rssId\":\"r103\""));
        // The list behind the detail must lose r103 and drop its count from 3 to 2, which leaves
        // r102 as its only row.
        AppServers.waitUntil(() -> rows.getCount() == 1 && "动态 2".equals(PersonalTrendsTest.text(trends, R.id.personal_trends_head_num)));
        assertEquals("r102", rows.getItem(0).getTrends().getRssId());
    }
}
