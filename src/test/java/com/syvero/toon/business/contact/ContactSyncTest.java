/*
 * Runs the login-time sync service once against the contacts data and checks both its task reports
 * and what it wrote to the contact tables. Listeners are added to BackgroundTaskManager before the
 * service starts, so no report is missed. The test then polls the broadcasts the application has
 * sent until the all-tasks-finished action appears, and only then reads the reports and the friend
 * and colleague models.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.toon.AppServers;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.user.login.service.ScheduledTaskService;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/**
 * The start's contact syncs (ScheduledTaskService after a login) on the data in
 * src/test/resources/stubdata_contacts.
 */
public class ContactSyncTest extends ContactsTest {

    /**
     * Each contact task reports under the name its route is waited for; the friends in use and
     * the colleagues in use are stored, and the tiers run to the last one.
     */
    @Test
    public void startSyncsStoreFriendsAndColleaguesAndReportTheirTasks() throws Exception {
        storeUser("12001");
        // A TreeMap keeps task names sorted, so the string comparison does not depend on the order
        // of reports; a task that reports twice keeps only its last result.
        final Map<String, Boolean> reported = new TreeMap<>();
        for (String task : new String[]{"incrementUpdateFeedRelationList", "updateAllContactFeed", "updateNewFriend",
                "updateAllColleagueFeed", "updateAllCooperativeFeed", "updateAllCustomerFeed"}) {
            BackgroundTaskManager.getInstance().addListener(task, (name, result) -> reported.put(name, result));
        }

        // startCommand runs the service with executeType login, the same path that follows a real
        // login.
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
        // Friends are read for the personal card and colleagues for the staff card, each in the
        // order the model returns them.
        assertEquals("[李雷, 王芳]", titles(new ContactFriendDBModel().getFriendsByFeedId("c_1001")));
        assertEquals("[赵敏, 钱进]", titles(new ContactColleagueDBModel().getColleaguesByFeedId("s_1001")));
    }
}
