/*
 * Drives the workbench tab of the main screen for a stored user who also holds a staff card. The
 * first test waits until each card's app grid is filled from the servers, then taps grid items and
 * reads the activity they start. The second runs the sync service that main starts and polls the
 * light-app database. page() and titles() read the ViewPager's primary page. titles() returns null
 * until the adapter, its primary item and the grid adapter all exist, so waitUntil can poll it
 * while loading is still under way.
 */
package com.syvero.toon.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.hybrid.mwap.database.TNBSQLiteHelper;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.user.login.service.ScheduledTaskService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import syvero.com.app.view.AppDisplayActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkBenchAppsTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("apps");
        // Adds card s_2001, titled 李老师, next to the stored user's own card, so the pager gets the
        // second page whose organisation grid is checked.
        StoredUser.addMyCard("s_2001", "1", "李老师");
    }

    /**
     * The personal card's grid shows its apps from the plugin service and the "add" tile; tapping
     * an app opens its page and "add" opens nothing; the staff card's organisation grid shows the
     * apps that its company registered for staff.
     */
    @Test
    public void showsCardAndStaffAppsAndOpensAnApp() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        // The tab is tapped through the parent of its icon image, and the main looper is idled so
        // the tab switch runs before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        // Polls until the primary page's grid lists the three apps and the 添加 tile in this order.
        // While anything is still loading, titles() gives null, which never matches.
        AppServers.waitUntil(() -> "名片,群组,课程表,添加".equals(titles(pager, R.id.lv_apps_bill_info2)));
        Screens.save(main, "workbench-apps");

        GridView grid = (GridView) page(pager).findViewById(R.id.lv_apps_bill_info2);
        // Position 2 is 课程表. Its click must start AppDisplayActivity with an OpenAppInfo that
        // carries the app's url and appId 501.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), open.getComponent().getClassName());
        OpenAppInfo info = (OpenAppInfo) open.getSerializableExtra(AppDisplayActivity.EXTRA_APP_INFO);
        assertEquals("https://edu-home.example/apps/schedule.html", info.url);
        assertEquals("501", info.appId);
        // Position 3 is the 添加 tile. Its click starts nothing, so no further started activity is
        // recorded.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Page 1 belongs to the staff card. Its grid has the id lv_apps_bill_info instead of
        // lv_apps_bill_info2 and lists the apps of the card's company.
        pager.setCurrentItem(1);
        AppServers.waitUntil(() -> "我的公司,群组,教委公告".equals(titles(pager, R.id.lv_apps_bill_info)));
    }

    /**
     * The start's sync service asks the plugin service for the light app blacklist and stores it.
     */
    @Test
    public void startStoresTheLightAppBlacklist() throws Exception {
        StoredUser.startMain();
        // startMain records a start of ScheduledTaskService. Robolectric does not run started
        // services, so the test builds the service from that intent and delivers the start command
        // itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScheduledTaskService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ScheduledTaskService.class, service).create().startCommand(0, 1);
        TNBSQLiteHelper helper = TNBSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        // Polls until tab_namespace_info holds one row. Only then is tab_namespace read, and it
        // must hold a single entry, com.example.closed, with isDelete "1".
        AppServers.waitUntil(() -> count(helper, "tab_namespace_info") == 1);
        try (Cursor cursor = helper.query("tab_namespace", new String[]{"nameSpace", "isDelete"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("com.example.closed", cursor.getString(0));
            assertEquals("1", cursor.getString(1));
        }
    }

    /**
     * Counts the rows of a table through a query with no filter, and the try block closes the
     * cursor.
     */
    private static int count(TNBSQLiteHelper helper, String table) {
        try (Cursor cursor = helper.query(table, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Returns the view of the adapter's current primary item. The caller must know that item
     * exists, as titles() checks and the first test's wait ensures.
     */
    private static View page(ViewPager pager) {
        return ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView();
    }

    private static String titles(ViewPager pager, int gridId) {
        if (pager.getAdapter() == null || ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() == null) {
            return null;
        }
        GridView grid = (GridView) page(pager).findViewById(gridId);
        if (grid.getAdapter() == null) {
            return null;
        }
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            titles.append(i == 0 ? "" : ",").append(((TextView) item.findViewById(R.id.tv_plugin_name)).getText());
        }
        return titles.toString();
    }
}
