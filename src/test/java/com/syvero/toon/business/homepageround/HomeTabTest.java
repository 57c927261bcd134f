/*
 * Exercises the home tab of the main screen from the start: banners, the app grid, the group strip
 * and the news list, each tap opening the display page with its address. startHome starts the main
 * activity, keeps it in mMain and waits until the news list and both recycler adapters are filled.
 * Every other helper reads from mMain, so startHome must run first. assertOpened consumes the next
 * started intent, so each tap must be checked before the next one. Other tests drive the
 * lifecycle, touch events, the network state or the fragment directly.
 */
package com.syvero.toon.business.homepageround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.group.view.InterestGroupActivity;
import com.syvero.toon.business.homepageround.adapter.EducationAppAdapter;
import com.syvero.toon.business.homepageround.bean.EducationAppResponse;
import com.syvero.toon.business.homepageround.view.EducationHomePageRoundFragment;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvero.com.app.view.AppDisplayActivity;

/**
 * The home tab from the start, on the stand-in's answers under
 * src/test/resources/stubdata/edu-home.example (two banners, five apps, two groups, two news).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest extends StoredUserTest {

    /**
     * Set by startHome and read by every view helper, so it is valid only after startHome has run
     * in the current test.
     */
    private MainFunctionActivity mMain;

    @Before
    public void setUp() throws Exception {
        storeUser("home");
    }

    @Test
    public void showsBannersAppsGroupsAndNews() throws Exception {
        ActivityController<MainFunctionActivity> controller = startHome();
        // Two news items plus one further row, the same count of 3 that startHome waits for.
        assertEquals(2 + 1, newsList().getCount());
        assertEquals("东城区中小学德育实践周开幕", text(newsList().getAdapter().getView(1, null, newsList()), R.id.name));
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.framelayout).getVisibility());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.ht_recyclerview).getVisibility());
        assertEquals(2, ((RecyclerView) mMain.findViewById(R.id.ht_recyclerview)).getAdapter().getItemCount());
        assertTrue(cell("家校通") != null);
        Screens.save(mMain, "home-tab");
        // The activity is paused and stopped at the end, so this test leaves it out of the resumed
        // state.
        controller.pause().stop();
    }

    @Test
    public void eachTapOpensThePageOfItsAddress() throws Exception {
        startHome();
        ViewGroup banners = (ViewGroup) mMain.findViewById(R.id.viewflow);
        banners.getChildAt(0).performClick();
        // peek leaves the intent queued, so assertOpened can still consume it, and the same intent
        // then builds the display page.
        Intent banner = shadowOf(mMain).peekNextStartedActivity();
        assertOpened("https://edu-home.example/banner/1.html");
        AppDisplayActivity page = Robolectric.buildActivity(AppDisplayActivity.class, banner).setup().get();
        assertEquals("https://edu-home.example/banner/1.html",
                shadowOf((WebView) page.findViewById(R.id.wv_app_display)).getLastLoadedUrl());

        // The item click passes a null view; only position 2 matters for which address opens.
        newsList().performItemClick(null, 2, 2);
        assertOpened("https://edu-home.example/news/2.html");

        mMain.findViewById(R.id.remove_view).performClick();
        assertOpened("https://edu-home.example/news/more.html");

        cell("德育课程").performClick();
        // An app cell also carries its app id in the opened info; "101" is the value expected for
        // this cell.
        assertEquals("101", assertOpened("https://edu-home.example/app/course.html").appId);

        ((RecyclerView) mMain.findViewById(R.id.ht_recyclerview)).getChildAt(1).performClick();
        assertOpened("https://edu-home.example/group/detail.html?agid=32");

        // This cell opens InterestGroupActivity directly rather than the display page, so
        // assertOpened cannot be used for it.
        cell("兴趣群组").performClick();
        Intent groups = shadowOf(mMain).getNextStartedActivity();
        assertEquals(InterestGroupActivity.class.getName(), groups.getComponent().getClassName());
    }

    /**
     * Pulling the list down past the threshold and letting go asks the news again, and the list
     * takes taps again once the answer is in.
     */
    @Test
    public void pullingTheListDownAsksTheNewsAgain() throws Exception {
        startHome();
        // The count is read before pulling, so the wait below can tell a new request from the
        // first one.
        final long asked = newsRequests();
        View pull = mMain.findViewById(R.id.pullToRefreshListView);
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the 300-pixel drop from y 100 to y 400 is what
        // must pass the pull threshold.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // The list stays disabled while the refresh runs and takes taps again only after the
        // answer.
        assertTrue(!newsList().isEnabled());
        AppServers.waitUntil(() -> {
            // Each poll advances the main looper by 100 ms, so the refresh's posted and delayed
            // work can finish.
            layout();
            return newsRequests() > asked && newsList().isEnabled();
        });
    }

    private static long newsRequests() {
        // Counts every recorded request path ending in the news path, including the first one made
        // at start.
        return AppServers.current().getReceived().stream().filter(path -> path.endsWith("/dcdyHome/listNews")).count();
    }

    /**
     * Coming back to the main screen refreshes the tab; five apps are padded to one page of eight
     * and the grid shows them again.
     */
    @Test
    public void comingBackWithFewerThanEightAppsShowsTheGridAgain() throws Exception {
        ActivityController<MainFunctionActivity> controller = startHome();
        final RecyclerView grid = (RecyclerView) mMain.findViewById(R.id.gridview);
        // Stopping and restarting runs onRestart, onStart and onResume, which makes the tab ask
        // again.
        controller.pause().stop();
        controller.restart().start().resume();
        // The five served apps are padded to one page of eight cells.
        AppServers.waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        layout();
        assertEquals(View.VISIBLE, grid.getVisibility());
        cell("成长档案").performClick();
        assertOpened("https://edu-home.example/app/growth.html");
    }

    /**
     * A later answer is laid out column by column, four columns of two rows a page, and its last
     * page is padded with empty cells.
     */
    @Test
    public void laterAppListsArePagedByColumnAndPadded() throws Exception {
        startHome();
        List<EducationAppResponse.DataBean> apps = new ArrayList<>();
        // Five empty beans are enough, because only their positions in the padded list are
        // compared.
        for (int i = 0; i < 5; i++) {
            apps.add(new EducationAppResponse.DataBean());
        }
        // Tag "2" is the tag under which the main screen adds this fragment.
        EducationHomePageRoundFragment home = (EducationHomePageRoundFragment) mMain.getSupportFragmentManager().findFragmentByTag("2");
        home.getAppList(new ArrayList<>(apps));
        List<EducationAppResponse.DataBean> cells = ((EducationAppAdapter) ((RecyclerView) mMain.findViewById(R.id.gridview)).getAdapter()).getList();
        // The grid has four columns of two rows, filled column by column, so column c holds items
        // c and c+4. With five items that gives 0,4 then 1,null then 2,null then 3,null.
        assertEquals(Arrays.asList(apps.get(0), apps.get(4), apps.get(1), null, apps.get(2), null, apps.get(3), null), cells);
    }

    /**
     * Without a network the tab asks nothing and shows the open-network row with its text.
     */
    @Test
    public void withoutNetworkShowsTheOpenNetworkRow() throws Exception {
        ActivityController<MainFunctionActivity> controller = startHome();
        ConnectivityManager connectivity = (ConnectivityManager) mMain.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the tab treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Pause and resume run the refresh again, now offline, with no request sent.
        controller.pause().resume();
        // Two rows are left: the one before the empty row, and the empty row at position 1 with
        // the open-network text.
        assertEquals(2, newsList().getCount());
        assertEquals(mMain.getString(R.string.homepage_round_empty_open_net), text(newsList().getAdapter().getView(1, null, newsList()), R.id.tv_empty));
    }

    private ActivityController<MainFunctionActivity> startHome() throws Exception {
        ActivityController<MainFunctionActivity> controller = StoredUser.startMainController();
        mMain = controller.get();
        // Three news rows and both recycler adapters set mean the first answers are all bound;
        // layout then lets the recyclers create their children.
        AppServers.waitUntil(() -> newsList().getCount() == 3
                && ((RecyclerView) mMain.findViewById(R.id.gridview)).getAdapter() != null
                && ((RecyclerView) mMain.findViewById(R.id.ht_recyclerview)).getAdapter() != null);
        layout();
        return controller;
    }

    private void layout() {
        // Advances the main looper's clock by 100 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ListView newsList() {
        return ((PullToRefreshListView) mMain.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    /**
     * Looks only among attached children, so it returns null for a cell that is not laid out or
     * not present.
     */
    private View cell(String name) {
        RecyclerView grid = (RecyclerView) mMain.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.textview))) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started activity, requires it to be the display page with the given
     * address, and returns its info for further checks.
     */
    private OpenAppInfo assertOpened(String url) {
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) intent.getSerializableExtra(AppDisplayActivity.EXTRA_APP_INFO);
        assertEquals(url, info.url);
        return info;
    }
}
