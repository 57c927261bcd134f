/*
 * Opens each of the start's card tasks through the cardProvider route and collects the result each
 * one reports to BackgroundTaskManager. A staff card is added first, so loadOrgNameByStaff has a
 * card to fill with its company name. The test waits for all five reports and for that name before
 * checking the result.
 */
package com.syvero.toon.business.basicmodule.card;

import static org.junit.Assert.assertEquals;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The start's card tasks report under their route names; loadOrgNameByStaff records my staff
 * card's company name from the org service.
 */
public class StartCardTasksTest extends StoredUserTest {

    @Test
    public void cardTasksReportAndStaffCardsGetTheirCompanyName() throws Exception {
        storeUser("starttasks");
        // Type "1" adds s_2001 as a staff card beside the personal card c_1001.
        StoredUser.addMyCard("s_2001", "1", "李老师");
        // The listeners write and waitUntil reads this map, possibly on different threads, so a
        // concurrent map is used.
        final Map<String, Boolean> reported = new ConcurrentHashMap<>();
        String[] tasks = {"loadOrgNameByStaff", "incrementOrgCommunicateStatus", "loadSceneList", "loadListVCardConfig", "loadListSceneRelation"};
        for (final String task : tasks) {
            // The listener is registered before its route is opened, so a report that comes at
            // once is not lost.
            BackgroundTaskManager.getInstance().addListener(task, (name, result) -> reported.put(name, result));
            // The route path is the task name behind a slash, for example "/loadSceneList".
            AndroidRouter.open("toon", "cardProvider", "/" + task).call();
        }
        // Waits until all five tasks have reported and the staff card holds the org service's
        // company name.
        AppServers.waitUntil(() -> reported.size() == tasks.length
                && "东城区教委".equals(CardDBManager.getInstance().getCard("s_2001", null).getOrgName()));
        // Only loadOrgNameByStaff must report success; the other tasks only need to report.
        assertEquals(Boolean.TRUE, reported.get("loadOrgNameByStaff"));
    }
}
