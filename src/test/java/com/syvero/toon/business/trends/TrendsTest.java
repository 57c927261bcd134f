/*
 * Runs two trend paths against the stored user "trends", which has one extra staff card: the check
 * that runs when the main screen starts, and the route by which an IM message becomes a stored
 * trend. Each test reads the per-card new-trend flags through TrendsDBAPIModel. Both paths finish
 * asynchronously, so each test waits on those flags with AppServers.waitUntil before asserting.
 */
package com.syvero.toon.business.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.business.trends.model.TrendsIMReceiver;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trends area from the program's start, on the stand-in's trends data (api.service.example).
 */
public class TrendsTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("trends");
        // Adds staff card s_2001 next to the personal card c_1001, so the check has two cards to
        // ask about.
        StoredUser.addMyCard("s_2001", "1", "李四");
    }

    /**
     * The start's fetchTrends (here from the main screen's "broadcast_trends_service_config"; the
     * sync service calls the same route) asks whether my personal and staff cards have new trends,
     * stores the flag per card (a card with none loses an old flag) and reports its task.
     */
    @Test
    public void startNewTrendsCheckStoresTheFlagsAndReportsItsTask() throws Exception {
        final TrendsDBAPIModel trends = new TrendsDBAPIModel();
        // Seeds a stale flag on the staff card so the test can watch the check clear it.
        trends.setFeedHasNewMsgState(true, "s_2001");
        // A concurrent map, because the listener may run on the task's thread while the test
        // thread polls it.
        final Map<String, Boolean> reported = new ConcurrentHashMap<>();
        BackgroundTaskManager.getInstance().addListener("fetchTrends", (name, result) -> reported.put(name, result));
        StoredUser.startMain();

        // Waits for the task report and the cleared flag together, so the asserts below don't race
        // the flag writes.
        AppServers.waitUntil(() -> reported.containsKey("fetchTrends") && !trends.getFeedHasNewMsgState("s_2001"));
        assertTrue(reported.get("fetchTrends"));
        assertTrue(trends.getFeedHasNewMsgState("c_1001"));
        assertTrue(TrendsDBAPIModel.getAllFeedHasNewMsgState());
        // The request body must name both cards, which shows the check covers the personal card
        // and the added staff card.
        String sent = sServer.getBody("/api.service.example/user/getTrendsPrompting");
        assertTrue(sent, sent.contains("\"feedId\":\"c_1001\"") && sent.contains("\"feedId\":\"s_2001\""));
        assertEquals(false, trends.getFeedHasNewMsgState("s_2001"));
    }

    /**
     * A trend that the IM sync hands on (TrendsIMReceiver) is stored in the trends table and flags
     * its card as having news; a message that is no trend changes nothing.
     */
    @Test
    public void imTrendIsStoredAndFlagsItsCard() throws Throwable {
        final TrendsDBAPIModel trends = new TrendsDBAPIModel();
        trends.setFeedHasNewMsgState(false, "c_1001");
        // The non-JSON message goes in first; since exactly one trend is stored afterwards, it
        // must have been dropped.
        TrendsIMReceiver.getInstance().getTrendsMsg("not a trend");
        TrendsIMReceiver.getInstance().getTrendsMsg("{\"trendsId\":201,\"rssId\":\"r201\",\"feedId\":\"c_1001\",\"from\":\"s_2001\",\"showType\":1}");
        AppServers.waitUntil(() -> trends.getFeedHasNewMsgState("c_1001"));
        // Reads back what was stored for c_1001, so the row count and rssId show what the valid
        // message wrote.
        java.util.List<com.syvero.toon.common.dao.entity.Trends> stored = AppServers.await(trends.queryTrendsListRx(0, "c_1001", 10));
        assertEquals(1, stored.size());
        assertEquals("r201", stored.get(0).getRssId());
    }
}
