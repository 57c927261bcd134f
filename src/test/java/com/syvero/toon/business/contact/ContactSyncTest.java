package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.user.login.service.ScheduledTaskService;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import appserver.AppServerStub;

/**
 * The start's contact syncs (ScheduledTaskService after a login) on the data in
 * src/test/resources/stubdata_contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start(new File("src/test/resources/stubdata_contacts"));
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void closeDatabases() {
        StoredUser.close();
    }

    /**
     * Each contact task reports under the name its route is waited for; the friends in use and
     * the colleagues in use are stored, and the tiers run to the last one.
     */
    @Test
    public void startSyncsStoreFriendsAndColleaguesAndReportTheirTasks() throws Exception {
        AppServers.waitForRouter();
        StoredUser.store("12001");
        StoredUser.addMyCard("c_1001", "0", "张三");
        StoredUser.addMyCard("s_1001", "1", "张老师");
        final Map<String, Boolean> reported = new TreeMap<>();
        for (String task : new String[]{"incrementUpdateFeedRelationList", "updateAllContactFeed", "updateNewFriend",
                "updateAllColleagueFeed", "updateAllCooperativeFeed", "updateAllCustomerFeed"}) {
            BackgroundTaskManager.getInstance().addListener(task, (name, result) -> reported.put(name, result));
        }

        Robolectric.buildService(ScheduledTaskService.class, new Intent().putExtra("executeType", "login"))
                .create().startCommand(0, 1);
        AppServers.waitUntil(() -> {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("broadcast_all_task_finish".equals(intent.getAction())) {
                    return true;
                }
            }
            return false;
        });

        assertEquals("{incrementUpdateFeedRelationList=true, updateAllColleagueFeed=true, updateAllContactFeed=true, "
                + "updateAllCooperativeFeed=true, updateAllCustomerFeed=true, updateNewFriend=true}", reported.toString());
        assertEquals("[李雷, 王芳]", titles(new ContactFriendDBModel().getFriendsByFeedId("c_1001")));
        assertEquals("[赵敏, 钱进]", titles(new ContactColleagueDBModel().getColleaguesByFeedId("s_1001")));
    }

    static String titles(List<? extends TNPFeed> feeds) {
        StringBuilder sb = new StringBuilder("[");
        for (TNPFeed feed : feeds) {
            sb.append(sb.length() > 1 ? ", " : "").append(feed.getTitle());
        }
        return sb.append("]").toString();
    }
}
