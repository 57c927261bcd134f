/*
 * Drives the card sync's block-list step against recorded server replies, then reads what it
 * stored, first through the relation provider and then through the database manager joined with a
 * feed stored afterwards. The asynchronous step signals completion only through a listener on the
 * background task manager, so the listener must be added before the router call. The second test
 * adds cards to the stored user and reads them back by type through the router.
 */
package com.syvero.toon.business.basicmodule.feed;

import static org.junit.Assert.assertEquals;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The card sync's block-list step stores the switches the contact service sends, and the stored
 * relations read back with their feeds' columns in place; my cards are answered by type from the
 * database.
 */
public class FeedRelationTest extends StoredUserTest {

    @BeforeClass
    public static void startOnRelations() throws Exception {
        // The shared server from the base class serves other data, so it is stopped and replaced
        // for the whole class and the relation replies are the ones answered.
        sServer.stop();
        sServer = AppServers.start(new File("src/test/resources/stubdata_relation"));
    }

    @Test
    public void blockListStepStoresTheSwitchesAndTheyReadBackWithTheirFeeds() throws Exception {
        storeUser("relations");
        final AtomicBoolean done = new AtomicBoolean();
        // Registered before the step starts so its report cannot be missed; a step that reports
        // failure stores false, and the wait below never sees true.
        BackgroundTaskManager.getInstance().addListener("incrementUpdateFeedRelationList", (name, result) -> done.set(result));
        AndroidRouter.open("toon", "blackListProvider", "/incrementUpdateFeedRelationList").call();
        AppServers.waitUntil(done::get);

        IFeedRelationProvider relations = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
        // The third argument selects the relation type, and the same pair answers 1 for type 1 and
        // -1 for type 2, so each type is stored separately for a pair.
        assertEquals(1, relations.getRelationById("c_1001", "c_7001", 1));
        assertEquals(-1, relations.getRelationById("c_1001", "c_7001", 2));
        assertEquals(3, relations.getRelationById("c_1001", "c_7002", 3));

        // The feed is stored only after the sync, so the relation rows read below must take its
        // columns from the feed store at read time.
        TNPFeed feed = new TNPFeed();
        feed.setFeedId("c_7002");
        feed.setTitle("赵六");
        feed.setSex("1");
        feed.setServiceLevel("2");
        feed.setBirthday("1990-01-01");
        feed.setTag("103");
        feed.setUserId("7002");
        FeedProvider.getInstance().addOrUpdateFeed(feed);
        // The id list is passed as a ready-quoted fragment, so each id carries its own single
        // quotes.
        List<TNPFeed> blocked = FeedRelationDBMgr.getInstance().getRelationsByType(3, "'c_7001'");
        assertEquals(1, blocked.size());
        // The rows are typed as feeds but are relation objects, so the cast gives access to the
        // active card id.
        TNPFeedRelation relation = (TNPFeedRelation) blocked.get(0);
        assertEquals("赵六", relation.getTitle());
        assertEquals("1", relation.getSex());
        assertEquals("2", relation.getServiceLevel());
        assertEquals("1990-01-01", relation.getBirthday());
        assertEquals("103", relation.getTag());
        assertEquals("7002", relation.getUserId());
        // The active card is the owner of the relation, the first id that getRelationById was
        // given above.
        assertEquals("c_1001", relation.getActiveFeedId());
    }

    @Test
    public void myCardsByTypeAnswersEachTypeFromTheDatabase() throws Exception {
        // The stored user starts with personal card c_1001, and two more cards of types "1" and
        // "2" are added so each type has exactly one card.
        storeUser("cards");
        StoredUser.addMyCard("s_2001", "1", "李老师");
        StoredUser.addMyCard("o_3001", "2", "东城区教委");
        assertEquals(Arrays.asList("c_1001"), myCardsByType("0"));
        assertEquals(Arrays.asList("s_2001"), myCardsByType("1"));
        assertEquals(Arrays.asList("o_3001"), myCardsByType("2"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> myCardsByType(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        List<String> feedIds = new ArrayList<>();
        for (TNPFeed feed : (List<TNPFeed>) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardsByType", params).getValue()) {
            feedIds.add(feed.getFeedId());
        }
        return feedIds;
    }
}
