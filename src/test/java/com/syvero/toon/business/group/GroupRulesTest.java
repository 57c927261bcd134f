/*
 * Checks the rules for stored groups of my card through FeedGroupProvider and GroupFeedDBMgr, with
 * the grouprules user stored before each test. One test writes the same group as the sync does and
 * a new group as the create path does, then reads the aspect and card list back. The other stores
 * a mix of good and bad rows, runs the removeGroupErrorData route and checks both the listener's
 * report and the rows left.
 */
package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules of my groups (my_group) that the sync, the create path and the error clean-up rest on.
 */
public class GroupRulesTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with this user stored, so card c_1001, which the group helper sets on
        // each row, counts as my card.
        storeUser("grouprules");
    }

    /**
     * The card sync writes isDel as a number (1: the group is gone); the create path writes it as
     * text ("1" for the group it has just created), and that group is stored all the same.
     */
    @Test
    public void syncRemovesADeletedGroupWhileTheCreatePathStoresItsGroup() {
        FeedGroupProvider groups = FeedGroupProvider.getInstance();
        // The same feed id is written twice: first live, then with isDel 1. After the second write
        // the lookup for g_1 under c_1001 must find nothing.
        groups.addOrUpdateMyGroups(Collections.singletonList(group("g_1", 0, "3")));
        groups.addOrUpdateMyGroups(Collections.singletonList(group("g_1", 1, "3")));
        assertNull(GroupFeedDBMgr.getInstance().getMyGroup("g_1", "c_1001"));

        GroupFeed created = group("g_2", 0, "2");
        // The text overload of setIsDel is used here; even with "1" the row must be stored, and
        // its type "2" is read back as aspect 2.
        created.setIsDel("1");
        assertEquals(true, groups.addGroupFeeds(Collections.singletonList(created)));
        assertEquals(2, groups.getGroupAspect("c_1001", "g_2"));
        // Only my card is expected to hold g_2, so the list has exactly one entry.
        assertEquals(Arrays.asList("c_1001"), groups.getCardFeedIdListByFeedId("g_2"));
    }

    /**
     * The start's clean-up keeps the groups of my cards and drops rows of a card that is not mine
     * or without a group, and reports its name.
     */
    @Test
    public void removeGroupErrorDataKeepsOnlyGroupsOfMyCards() {
        GroupFeed other = group("g_3", 0, "3");
        other.setCardFeedId("c_gone");
        // There are three rows: g_1 of my card, which is kept; g_3 of a card that is not mine; and
        // one with an empty feed id. The last two are expected to be dropped.
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Arrays.asList(group("g_1", 0, "2"), other, group("", 0, "3")));
        final List<Boolean> reported = new ArrayList<>();
        // The listener is added before the route call so that the one report lands in the list;
        // the assertion right after the call expects it to be in already.
        BackgroundTaskManager.getInstance().addListener("removeGroupErrorData", (name, result) -> reported.add(result));

        AndroidRouter.open("toon", "forumProvider", "/removeGroupErrorData").call();

        assertEquals("[true]", reported.toString());
        List<String> rows = new ArrayList<>();
        // With both arguments null, as used here, the query returns the rows of every card, so
        // dropped rows of other cards would show up if they remained.
        for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByCard(null, null)) {
            rows.add(row.getFeedId() + " " + row.getCardFeedId());
        }
        assertEquals("[g_1 c_1001]", rows.toString());
    }

    /**
     * Builds a group of card c_1001 with the numeric isDel that the sync path uses; callers set
     * anything else on the result.
     */
    private static GroupFeed group(String feedId, int isDel, String type) {
        GroupFeed group = new GroupFeed();
        group.setFeedId(feedId);
        group.setCardFeedId("c_1001");
        group.setIsDel(isDel);
        group.setType(type);
        return group;
    }
}
