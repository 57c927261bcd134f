/*
 * Drives a card's trends screen opened from the workbench, waits for the served list, checks the
 * header, the count and the rows, and reads what the screen sent from sServer's recorded bodies.
 * The helpers here are shared with the other trends tests. openFromWorkbench walks from the main
 * screen through the my tab and the workbench page to the started PersonalTrendsActivity. adapter
 * unwraps the list's header wrapper, measure lays out the window so list children exist, and
 * pullUp drags a finger upward to load the next page.
 */
package com.syvero.toon.business.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.trends.adapter.PersonalTrendsAdapter;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.PublicProviderUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * A card's trends list, opened from the workbench's "收到的分享", on the stand-in's trends data
 * (api.service.example/user/getCardTrendsList).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTrendsTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // Every test here starts from the stored user "trends".
        storeUser("trends");
    }

    /**
     * The list shows the card's header, the count and the rows of the answer; pulling up asks for
     * the page after the last row and adds its rows.
     */
    @Test
    public void workbenchOpensTheCardsTrendsAndPullingUpLoadsTheNextPage() throws Exception {
        PersonalTrendsActivity trends = openFromWorkbench();
        final PersonalTrendsAdapter adapter = adapter(trends);
        // Waiting on the adapter's count rather than on views avoids reading rows before the
        // answer arrives.
        AppServers.waitUntil(() -> adapter.getCount() == 2);
        assertEquals("张三", text(trends, R.id.personal_trends_head_title));
        // The header shows 3 while only two rows are loaded, so this count does not come from the
        // adapter.
        assertEquals("动态 3", text(trends, R.id.personal_trends_head_num));
        String sent = sServer.getBody("/api.service.example/user/getCardTrendsList");
        // The body is used as the assertion message, so a failure prints what was actually sent.
        assertTrue(sent, sent.contains("feedId=c_1001") && sent.contains("endId=0") && sent.contains("relationType=3"));
        ListView list = ((PullToRefreshListView) trends.findViewById(R.id.personal_trends_list)).getRefreshableView();
        // ListView children exist only after a layout pass, and measure forces one at 1080×1920.
        measure(trends);
        // Child 0 is a header view, so the adapter's rows begin at child 1: the first row is a
        // text post and the second is a shared article.
        assertEquals("今天的语文课讲了两首古诗", ((TextView) list.getChildAt(1).findViewById(R.id.trends_showtype_circle_text)).getText().toString());
        assertEquals("如何上好一节阅读课", ((TextView) list.getChildAt(2).findViewById(R.id.trends_showtype_share_title)).getText().toString());
        assertEquals(View.GONE, trends.findViewById(R.id.personal_trends_empty).getVisibility());
        Screens.save(trends, "trends-personal-list");

        pullUp(trends);
        AppServers.waitUntil(() -> adapter.getCount() == 3);
        // The next page is asked with endId set to the last loaded row's id, 102 here; a repeat
        // request from 0 would fail this check.
        assertTrue(sServer.getBody("/api.service.example/user/getCardTrendsList").contains("endId=102"));
        // The row's content is a JSON string, and the regex keeps only the value of its "text"
        // field.
        assertEquals("开学第一天", adapter.getItem(2).getTrends().getRssContent().replaceAll(".*\"text\":\"([^\"]*)\".*", "$1"));
    }

    /**
     * A row's "赞" likes the trend (/user/doLike) and shows the new count; a second tap takes the
     * like back (/user/cancelDoLike).
     */
    @Test
    public void likesAndUnlikesARow() throws Exception {
        PersonalTrendsActivity trends = openFromWorkbench();
        final PersonalTrendsAdapter adapter = adapter(trends);
        AppServers.waitUntil(() -> adapter.getCount() == 2);
        measure(trends);
        ListView list = ((PullToRefreshListView) trends.findViewById(R.id.personal_trends_list)).getRefreshableView();
        // The first row starts with 2 likes.
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.trends_footer_praise_num)).getText().toString());

        list.getChildAt(1).findViewById(R.id.trends_footer_praise).performClick();
        // The model is polled rather than the view, because the row's text changes only after
        // another layout.
        AppServers.waitUntil(() -> adapter.getItem(0).getTrends().getLikeCount() == 3);
        String sent = sServer.getBody("/api.service.example/user/doLike");
        // The like names both the row's rss id and the card the list belongs to.
        assertTrue(sent, sent.contains("\"rssId\":\"r103\"") && sent.contains("\"feedId\":\"c_1001\""));
        // A new layout pass rebinds the row so it shows the raised count.
        measure(trends);
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.trends_footer_praise_num)).getText().toString());
        Screens.save(trends, "trends-liked");

        // Sleeping in real time and advancing the main looper by 3 seconds puts the second tap
        // well after the first on both clocks, so a repeat-tap guard does not drop it.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        list.getChildAt(1).findViewById(R.id.trends_footer_praise).performClick();
        // An unlike is confirmed by two things: the count falling back to 2 and the like status
        // becoming 0.
        AppServers.waitUntil(() -> adapter.getItem(0).getTrends().getLikeCount() == 2 && adapter.getItem(0).getTrends().getLikeStatus() == 0);
        assertTrue(sServer.getBody("/api.service.example/user/cancelDoLike").contains("\"rssId\":\"r103\""));
    }

    /**
     * An empty answer shows the empty view; a company card's page is titled "公司动态", shows the
     * empty view and asks for no list.
     */
    @Test
    public void emptyAnswerAndCompanyCardShowTheEmptyView() throws Exception {
        // Two more cards of mine: s_2001 receives an empty answer, and o_3001 is the company card,
        // whose page must not ask for a list.
        StoredUser.addMyCard("s_2001", "1", "李老师");
        StoredUser.addMyCard("o_3001", "2", "东城区教委");
        MainFunctionActivity main = StoredUser.startMain();
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        provider.goToPersonalTrendsList(main, "c_1001", "s_2001");
        // Taking the next started intent consumes it, so the company card's intent below is the
        // only one left to take.
        PersonalTrendsActivity staff = Robolectric.buildActivity(PersonalTrendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppServers.waitUntil(() -> staff.findViewById(R.id.personal_trends_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(staff).getCount());

        // Counts the list requests made so far; an unchanged count after the company page opens
        // shows that the page asked for no list.
        int lists = Collections.frequency(sServer.getReceived(), "/api.service.example/user/getCardTrendsList");
        provider.goToPersonalTrendsList(main, "c_1001", "o_3001");
        PersonalTrendsActivity company = Robolectric.buildActivity(PersonalTrendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the tasks posted during setup so the title, empty view and button are in their
        // final state before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司动态", company.getHeader().getTitleView().getText().toString());
        assertEquals(View.VISIBLE, company.findViewById(R.id.personal_trends_empty).getVisibility());
        // The right button, which opens the editor in PublishTrendsTest, is hidden on a company
        // page.
        assertEquals(View.GONE, company.getHeader().getRightButton().getVisibility());
        assertEquals(lists, Collections.frequency(sServer.getReceived(), "/api.service.example/user/getCardTrendsList"));
    }

    /**
     * Uses the real navigation rather than starting the screen directly, so the extras the trends
     * screen receives are the ones the workbench gives.
     */
    static PersonalTrendsActivity openFromWorkbench() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        // Lets the tab switch run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        // The pager's adapter and its primary fragment appear only after the tab loads, so the
        // test polls for both before using the fragment's view.
        AppServers.waitUntil(() -> pager.getAdapter() != null && ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() != null);
        ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView().findViewById(R.id.work_bench_friend).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails here if the workbench entry starts a different screen, instead of later with a
        // confusing cast error.
        assertEquals(PersonalTrendsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalTrendsActivity.class, intent).setup().get();
    }

    static PersonalTrendsAdapter adapter(PersonalTrendsActivity trends) {
        ListView list = ((PullToRefreshListView) trends.findViewById(R.id.personal_trends_list)).getRefreshableView();
        // The list has header views, so its adapter is a HeaderViewListAdapter and the trends
        // adapter sits inside it.
        return (PersonalTrendsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static String text(PersonalTrendsActivity trends, int id) {
        return ((TextView) trends.findViewById(id)).getText().toString();
    }

    /**
     * Tests that read list rows by child index need this layout pass first.
     */
    static void measure(android.app.Activity trends) {
        View root = trends.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * A finger drawn upwards over the list when its end is shown.
     */
    private static void pullUp(PersonalTrendsActivity trends) {
        // Measured first so the list has a size and laid-out rows from which to judge that its end
        // is on screen.
        measure(trends);
        View list = trends.findViewById(R.id.personal_trends_list);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 1500, moves to 1000 and then 600, and lifts at 600. That is a
        // 900-pixel upward drag within 150 ms, all at x 500 inside the 1080-wide list.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 500, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 500, 600, 0));
        // Runs the work posted by the release, which starts the request for the next page.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
