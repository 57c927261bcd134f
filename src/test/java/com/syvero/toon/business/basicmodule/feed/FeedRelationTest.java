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
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The card sync's block-list step stores the switches the contact service sends, and the stored
 * relations read back with their feeds' columns in place.
 */
public class FeedRelationTest extends StoredUserTest {

    @BeforeClass
    public static void startOnRelations() throws Exception {
        sServer.stop();
        sServer = AppServers.start(new File("src/test/resources/stubdata_relation"));
    }

    @Test
    public void blockListStepStoresTheSwitchesAndTheyReadBackWithTheirFeeds() throws Exception {
        storeUser("relations");
        final AtomicBoolean done = new AtomicBoolean();
        BackgroundTaskManager.getInstance().addListener("incrementUpdateFeedRelationList", (name, result) -> done.set(result));
        AndroidRouter.open("toon", "blackListProvider", "/incrementUpdateFeedRelationList").call();
        AppServers.waitUntil(done::get);

        IFeedRelationProvider relations = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
        assertEquals(1, relations.getRelationById("c_1001", "c_7001", 1));
        assertEquals(-1, relations.getRelationById("c_1001", "c_7001", 2));
        assertEquals(3, relations.getRelationById("c_1001", "c_7002", 3));

        TNPFeed feed = new TNPFeed();
        feed.setFeedId("c_7002");
        feed.setTitle("赵六");
        feed.setSex("1");
        feed.setServiceLevel("2");
        feed.setBirthday("1990-01-01");
        feed.setTag("103");
        feed.setUserId("7002");
        FeedProvider.getInstance().addOrUpdateFeed(feed);
        List<TNPFeed> blocked = FeedRelationDBMgr.getInstance().getRelationsByType(3, "'c_7001'");
        assertEquals(1, blocked.size());
        TNPFeedRelation relation = (TNPFeedRelation) blocked.get(0);
        assertEquals("赵六", relation.getTitle());
        assertEquals("1", relation.getSex());
        assertEquals("2", relation.getServiceLevel());
        assertEquals("1990-01-01", relation.getBirthday());
        assertEquals("103", relation.getTag());
        assertEquals("7002", relation.getUserId());
        assertEquals("c_1001", relation.getActiveFeedId());
    }
}
