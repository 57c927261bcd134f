/*
 * Sets up a returning user under Robolectric, so tests can start the app past login. store has to
 * run first. It writes the login preferences, grants the start's permissions and opens the
 * per-user databases that addMyCard then writes into. startMainController runs WelcomeActivity
 * until it asks for MainFunctionActivity, then builds that screen from the captured intent, so the
 * launcher's extras reach it. close shuts both databases, and the next test's user starts without
 * the previous user's open databases.
 */
package com.syvero.toon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.dao.ToonEncryDB;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.DBInitUtil;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.syvero.user.login.util.UserSharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A user who logged in before: id and token stored, the user agreement accepted, the permissions of
 * the start granted and the user's databases opened as the start opens them. Closes the databases
 * again after each test, as they are kept per user.
 */
public final class StoredUser {

    /**
     * Private so the class only serves its static helpers.
     */
    private StoredUser() {
    }

    public static void store(String userId) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putUserId(userId);
        // The token is built from the id, so user "preview" gets "token-preview".
        sp.putToken("token-" + userId);
        // Marks the last login as successful, part of the stored state the launcher starts from.
        sp.putIsLoginSuccess(true);
        UserSharePreferenceUtils.getInstance().putUserAgreement(false);
        // Grants the permissions on the application's shadow, so permission checks during the
        // start come back granted instead of waiting on a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        // Constructed only for its side effect, which opens the user's databases, and the instance
        // is dropped. It runs after putUserId because the databases are kept per user.
        new DBInitUtil();
    }

    /**
     * One of my cards (type 0 personal, 1 staff, 2 company) with its feed, as the card sync stores it.
     */
    public static void addMyCard(String feedId, String type, String title) {
        // Uses the card database that store opened, so store must run before this.
        ToonCardDao dao = CardDBManager.getInstance().getSession(ToonCardDao.class).getToonCardDao();
        // Inserts the card row before the feed, so both card lookups and feed lookups find feedId
        // with the given title.
        dao.insert(new ToonCard(null, feedId, "1", type, null));
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(title);
        FeedProvider.getInstance().addOrUpdateFeed(feed);
    }

    /**
     * Runs the launcher until it opens the main screen, then starts the main screen with that intent.
     */
    public static MainFunctionActivity startMain() throws Exception {
        // The controller has already run setup, so the returned activity is created, started and
        // resumed.
        return startMainController().get();
    }

    /**
     * As startMain, giving the main screen's controller (to leave the screen and come back).
     */
    public static ActivityController<MainFunctionActivity> startMainController() throws Exception {
        // setup() runs the launcher through create, start and resume before polling begins.
        final ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A one-slot array lets the lambda hand the intent out, because locals a lambda captures
        // must be effectively final.
        final Intent[] started = new Intent[1];
        // waitUntil repeats the check until it returns true. Each pass drains the intents the
        // launcher has started so far.
        AppServers.waitUntil(() -> {
            Intent intent = shadowOf((Activity) welcome.get()).getNextStartedActivity();
            // Intents for any other screen are consumed here and are not seen again by the caller.
            while (intent != null && !MainFunctionActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf((Activity) welcome.get()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        // Building from the captured intent passes on whatever extras the launcher put on it.
        return Robolectric.buildActivity(MainFunctionActivity.class, started[0]).setup();
    }

    /**
     * Called after every test through StoredUserTest.closeDatabases, so each user's databases are
     * closed before the next user is stored.
     */
    public static void close() {
        ToonDB.close();
        ToonEncryDB.close();
    }
}
