package com.syvero.toon.business.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.user.login.service.ScheduledTaskService;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trends area from the program's start, on the stand-in's trends data (api.service.example).
 */
public class TrendsTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("trends");
        StoredUser.addMyCard("s_2001", "1", "李四");
    }

    /**
     * The start's fetchTrends asks whether my personal and staff cards have new trends, stores the
     * flag per card (a card with none loses an old flag) and reports its task.
     */
    @Test
    public void startNewTrendsCheckStoresTheFlagsAndReportsItsTask() throws Exception {
        final TrendsDBAPIModel trends = new TrendsDBAPIModel();
        trends.setFeedHasNewMsgState(true, "s_2001");
        final Map<String, Boolean> reported = new ConcurrentHashMap<>();
        BackgroundTaskManager.getInstance().addListener("fetchTrends", (name, result) -> reported.put(name, result));
        StoredUser.startMain();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ScheduledTaskService.class, service).create().startCommand(0, 1);

        AppServers.waitUntil(() -> reported.containsKey("fetchTrends") && !trends.getFeedHasNewMsgState("s_2001"));
        assertTrue(reported.get("fetchTrends"));
        assertTrue(trends.getFeedHasNewMsgState("c_1001"));
        assertTrue(TrendsDBAPIModel.getAllFeedHasNewMsgState());
        String sent = sServer.getBody("/api.service.example/user/getTrendsPrompting");
        assertTrue(sent, sent.contains("\"feedId\":\"c_1001\"") && sent.contains("\"feedId\":\"s_2001\""));
        assertEquals(false, trends.getFeedHasNewMsgState("s_2001"));
    }
}
