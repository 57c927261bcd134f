/*
 * Calls, one test at a time, each AndroidRouter route that the start opens, with the same params
 * the start passes, and checks its effect: dialogs and the button handed back, started intents,
 * values kept in ScannerProvider, stored card rows and feeds, versions, and the reports of the
 * sync tasks. The app server stub lives for the class; ToonDB and ToonEncryDB are closed after
 * each test so the next opens its databases afresh. JUnit builds a new instance per test, so each
 * test gets its own plain Activity as context and its own results list fed by the resolve
 * callback. The sync tests wait for the router reply first, so the card and org domains resolve to
 * the stub.
 */
package com.syvero.toon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.feed.VersionDBManager;
import com.syvero.toon.business.qrcode.presenter.ScannerProvider;
import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.dao.ToonEncryDB;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.user.login.util.BackgroundTaskManager;
import com.syvero.toon.user.login.view.DBInitUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServerStub;

/**
 * The routes that the start opens, each called with the params the start gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void closeDatabases() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /**
     * A plain, set-up Activity serving as the context or activity param of the routes.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final List<Integer> results = new ArrayList<>();

    /**
     * Appends every value a route hands back, in the order they arrive.
     */
    private final Resolve<Integer> resolve = new Resolve<Integer>() {
        @Override
        public void call(Integer result) {
            results.add(result);
        }
    };

    @Test
    public void dialogUtilsShowsThePromptAndHandsBackTheButtonPressed() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("title", "权限申请");
        map.put("message", "请开启权限");
        map.put("btnLeftContent", "取消");
        map.put("btnRightContent", "去设置");
        // With isNotCancel true the dialog must not be cancelable, as the assert below checks.
        map.put("isNotCancel", true);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call(resolve);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.btn_dialog_right)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The left button hands back 2, as the final results show.
        dialog.findViewById(R.id.btn_dialog_left).performClick();

        map = new HashMap<>();
        map.put("context", activity);
        map.put("message", "网络异常");
        // Only a message is given: the left button is hidden and the right one remains.
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call(resolve);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_left).getVisibility());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        // The left click of the first dialog gave 2, then the right click of the second gave 1.
        assertEquals("[2, 1]", results.toString());
    }

    @Test
    public void openSystemSettingOpensThisAppsSettings() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // Called without a resolve; the route's effect is the started intent.
        AndroidRouter.open("toon", "commonProvider", "/openSystemSetting", map).call();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is a package: URI with the app's own package name, so the settings page opened
        // is this app's.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void appQRCodeShowContentKeepsTheAppsQRCodeContent() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appQRCodeUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
        params.put("appName", "东城德育通");
        params.put("appLogoResId", R.drawable.logo_toon_144);
        params.put("downUrl", "https://app.example/download");
        // The route keeps the four params in ScannerProvider, whose static getters read them back
        // unchanged.
        AndroidRouter.open("toon", "scanProvider", "/appQRCodeShowContent", params).call();
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app", ScannerProvider.getAppQRCodeUrl());
        assertEquals("东城德育通", ScannerProvider.getAppName());
        assertEquals(R.drawable.logo_toon_144, ScannerProvider.getAppLogoResId());
        assertEquals("https://app.example/download", ScannerProvider.getDownUrl());
    }

    @Test
    public void isNotificationEnabledHandsBackTheSystemSwitch() {
        final List<Boolean> values = new ArrayList<>();
        Resolve<Boolean> resolve = new Resolve<Boolean>() {
            @Override
            public void call(Boolean openResult) {
                values.add(openResult);
            }
        };
        // The first call comes while notifications are still enabled and hands back true; after
        // the switch is turned off the second hands back false.
        AndroidRouter.open("toon", "messageProvider", "/isNotificationEnabled").call(resolve);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        AndroidRouter.open("toon", "messageProvider", "/isNotificationEnabled").call(resolve);
        assertEquals("[true, false]", values.toString());
    }

    @Test
    public void isCardExistByTypesTellsWhetherMyCardsAreStored() {
        SharedPreferencesUtil.getInstance().putUserId("u1");
        new DBInitUtil();
        // No card row is stored yet, so false; after one insert the same route gives true.
        assertFalse((boolean) AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue());
        ToonCardDao dao = CardDBManager.getInstance().getSession(ToonCardDao.class).getToonCardDao();
        dao.insert(new ToonCard(null, "c_1", "1", "0", null));
        assertTrue((boolean) AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue());
    }

    /**
     * The card sync runs through IncrementProvider: my relation cards from the server land in
     * toon_card and feed, a card whose relation ended is removed, the version is kept for the next
     * sync, and the task is reported under its route's name.
     */
    @Test
    public void incrementUpdateCardFeedsStoresMyCardsFromTheServer() throws Exception {
        AppServers.waitForRouter();
        SharedPreferencesUtil.getInstance().putUserId("u1");
        new DBInitUtil();
        ToonCardDao dao = CardDBManager.getInstance().getSession(ToonCardDao.class).getToonCardDao();
        // A card and feed the server data does not list, so the sync must remove both.
        dao.insert(new ToonCard(null, "c_old", "1", "0", null));
        IFeedProvider feeds = PublicProviderUtils.getProvider(IFeedProvider.class);
        TNPFeed old = new TNPFeed();
        old.setFeedId("c_old");
        feeds.addOrUpdateFeed(old);
        // A concurrent list, since the listener may add from another thread while waitUntil reads
        // it.
        final List<Boolean> reported = new CopyOnWriteArrayList<>();
        // The listener is keyed by the route's name, the name the task reports under.
        BackgroundTaskManager.getInstance().addListener("incrementUpdateCardFeeds", (name, result) -> reported.add(result));

        AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds").call();
        AppServers.waitUntil(() -> !reported.isEmpty());

        assertEquals("[true]", reported.toString());
        List<ToonCard> cards = dao.queryBuilder().list();
        assertEquals(1, cards.size());
        // Feed id, use status and type joined into one string so a single compare checks all
        // three.
        assertEquals("c_1 1 0", cards.get(0).getFeedId() + " " + cards.get(0).getUseStatus() + " " + cards.get(0).getType());
        assertEquals("Ann", feeds.getFeedById("c_1").getTitle());
        assertNull(feeds.getFeedById("c_old"));
        // The version from the server is kept under "card" for the next sync.
        assertEquals("12", VersionDBManager.getInstance().getVersion("card"));
    }

    /**
     * The start's card syncs: the callback hears each task once with its outcome, and isDone only
     * with the last. A task whose route fails counts as failed (status 2, the start's error count).
     */
    @Test
    public void cardSyncTasksReportEachOutcomeAndDoneOnlyWhenAllEnded() throws Exception {
        AppServers.waitForRouter();
        SharedPreferencesUtil.getInstance().putUserId("u1");
        new DBInitUtil();
        final List<String> outcomes = new CopyOnWriteArrayList<>();
        SyncTasksManage sync = SyncTasksManage.getInstance();
        // Tasks left in the singleton by an earlier test must not join this run.
        sync.clearTasks(-1, -1);
        sync.addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        sync.addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        // A route name that no provider answers, so this task fails.
        sync.addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateNoSuchFeeds"));
        // Each call records the task's name, ok or failed from its status (anything else shows
        // "?"), and ":done" when isDone is true.
        sync.setSyncCallBack((task, group, level, isDone) -> outcomes.add(task.getName() + ":"
                + (task.getStatus() == TaskEntity.STATUS_SUCCESS ? "ok" : task.getStatus() == TaskEntity.STATUS_FAILED ? "failed" : "?")
                + (isDone ? ":done" : "")));
        sync.executeTasks();
        AppServers.waitUntil(() -> outcomes.size() == 3);

        // The last callback must be the one marked done.
        assertTrue(outcomes.toString(), outcomes.get(2).endsWith(":done"));
        List<String> ended = new ArrayList<>();
        for (String outcome : outcomes) {
            ended.add(outcome.replace(":done", ""));
        }
        // Tasks can end in any order, so the outcomes are compared sorted, with the done mark
        // removed.
        Collections.sort(ended);
        assertEquals(outcomes.toString(), "[card1:ok, card2:ok, card3:failed]", ended.toString());
        // Counts ":done" marks: the list's text ends with "]", so one mark splits it into two
        // pieces, giving 1.
        assertEquals(outcomes.toString(), 1, outcomes.toString().split(":done").length - 1);
    }

    /**
     * The staff card sync asks the server for the staff cards changed since the version stored
     * under "staffCard", not the one the org card sync keeps.
     */
    @Test
    public void incrementUpdateStaffFeedsSendsTheStoredStaffVersion() throws Exception {
        AppServers.waitForRouter();
        SharedPreferencesUtil.getInstance().putUserId("u1");
        new DBInitUtil();
        // Different versions under the two keys show which one the staff request sends: 35, not 7.
        VersionDBManager.getInstance().replace("orgCard", "7");
        VersionDBManager.getInstance().replace("staffCard", "35");
        final List<Boolean> reported = new CopyOnWriteArrayList<>();
        BackgroundTaskManager.getInstance().addListener("incrementUpdateStaffFeeds", (name, result) -> reported.add(result));

        AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds").call();
        AppServers.waitUntil(() -> !reported.isEmpty());

        // The stub records the form-encoded body, which must carry the user id and the staff
        // version 35.
        assertEquals("userId=u1&version=35", sServer.getBody("/new.org.syvero.com/user/getListStaffCardByUserId"));
    }
}
