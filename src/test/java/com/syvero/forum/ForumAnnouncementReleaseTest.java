/*
 * Drives the forum announcement release screen under Robolectric against the app server stub,
 * checking the title length cap, the refusal of empty content and the request body that publishing
 * sends. The stub is started once for the class before any application code runs, so the router
 * setting already points at it when the screen is built. After each test the stored user's
 * databases are closed, so the next test opens its own. The single test types, clicks and then
 * reads the stub's recorded request, in that order, because publishing only finishes after the
 * network reply reaches the main looper.
 */
package com.syvero.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.forum.view.ForumAnnouncementReleaseActivity;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServerStub;

/**
 * The forum announcement release screen, started with the extras its code reads (nothing in the
 * program opens it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumAnnouncementReleaseTest {

    /**
     * Shared by every test of the class; the publish request's body is read back from it once the
     * screen has closed.
     */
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
        // Closes the databases that StoredUser.store opened, so a later test does not find them
        // still open.
        StoredUser.close();
    }

    /**
     * The title is held to 24 characters with its notice; an empty content is refused; title and
     * content go to the group service and the screen closes with RESULT_OK.
     */
    @Test
    public void publishesTitleAndContentWithTheLengthRules() throws Exception {
        // Waits for the router reply first, so the group service's address is known before the
        // screen can publish.
        AppServers.waitForRouter();
        StoredUser.store("forum");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAnnouncementReleaseActivity.class)
                .putExtra("visitFeedId", "c_1001").putExtra("beVisitFeedId", "g_5001");
        ForumAnnouncementReleaseActivity activity = Robolectric.buildActivity(ForumAnnouncementReleaseActivity.class, intent).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.show_released_name_edit);
        // The text is 26 characters (two runs of ten plus six), two more than the cap, so the
        // field keeps the first 24 and a toast gives the limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        assertEquals(24, title.getText().length());
        assertEquals("公告标题最多24个字", ShadowToast.getTextOfLatestToast());

        TextView publish = activity.getHeader().getRightButton();
        publish.performClick();
        // Content is still empty here, so publishing is refused with a toast and the activity must
        // not start finishing.
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.show_released_content_edit)).setText("本周五下午开家长会");
        // The counter shows the content's length out of 1000; the nine characters typed give
        // "9/1000".
        assertEquals("9/1000", ((TextView) activity.findViewById(R.id.show_released_content_limit)).getText().toString());
        Screens.save(activity, "forum-announcement");
        publish.performClick();
        // Publishing completes asynchronously; waitUntil idles the main looper until the screen
        // finishes.
        AppServers.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject sent = new JSONObject(sServer.getBody("/new.group.syvero.com/user/createGroupAnnouncement"));
        assertEquals("g_5001", sent.getString("groupFeedId"));
        assertEquals("本周五下午开家长会", sent.getString("content"));
        // Only the prefix is checked, since the title sent is the 24-character truncated form.
        assertTrue(sent.getString("title").startsWith("一二三"));
    }
}
