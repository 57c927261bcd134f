/*
 * Exercises each DB manager singleton against the real tables that DBInitUtil opens for the user
 * id stored in SharedPreferencesUtil; setUp chooses user u1 and tearDown closes both databases.
 * Most inputs are lenient JSON parsed with Gson, so a test reads like the server data a manager
 * receives, and list turns that JSON into a typed list. Each test stores, updates or deletes
 * through one manager and reads back through that manager's own queries. Where a cached entity
 * could hide what was written, the test clears the session first. The last tests switch the stored
 * user to check that the managers follow it.
 */
package com.syvero.toon.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.dao.area.Area;
import com.syvero.toon.common.dao.area.RegionAreaDBMgr;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.gateway.GateWayDaoDBMgr;
import com.syvero.toon.common.dao.gateway.TNPGateWay;
import com.syvero.toon.common.dto.auth.TNPArea;
import com.syvero.toon.common.dto.card.TNPCard;
import com.syvero.toon.common.toontnp.notice.TNPNoticeTypeVo;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;
import com.syvero.toon.message.chat.dao.SeqIdRecordDBMgr;
import com.syvero.toon.message.chat.dao.StopAreaDBMgr;
import com.syvero.toon.message.chat.itembean.ItemStopArea;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;
import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;
import com.syvero.toon.message.operate.dao.ChatOperateDBMgr;
import com.syvero.toon.user.login.view.DBInitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each manager's rule through the real tables of the stored user's databases.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagersTest {

    /**
     * Gson.fromJson parses leniently, so the unquoted keys and single quotes in the test JSON are
     * accepted.
     */
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        SharedPreferencesUtil.getInstance().putUserId("u1");
        // Opens and prepares u1's databases before each test.
        new DBInitUtil();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /**
     * The TypeToken carries the element type, which erasure would otherwise lose.
     */
    private <T> List<T> list(String json, TypeToken<List<T>> type) {
        return gson.fromJson(json, type.getType());
    }

    @Test
    public void regionAreasUpdateInPlaceAndListInCodeOrder() {
        RegionAreaDBMgr mgr = RegionAreaDBMgr.getInstance();
        TypeToken<List<TNPArea>> type = new TypeToken<List<TNPArea>>() {
        };
        mgr.addOrUpdateAreaList(list("[{name:'Hebei',code:'130000'},{name:'Beijing',code:'110000'},"
                + "{name:'Shijiazhuang',code:'130100',superior:'130000'}]", type), false);
        // The second call renames Hebei and its city under the same codes, and the asserts show
        // the rows are updated, not duplicated.
        mgr.addOrUpdateAreaList(list("[{name:'Hebei Sheng',code:'130000'},"
                + "{name:'Shijiazhuang Shi',code:'130100',superior:'130000'}]", type), true);

        List<Area> provinces = mgr.getProvinces();
        // Provinces come back sorted by code, so 110000 comes before 130000 even though it was
        // added second.
        assertEquals(Arrays.asList("110000", "130000"), Arrays.asList(provinces.get(0).getCode(), provinces.get(1).getCode()));
        assertEquals("Hebei Sheng", provinces.get(1).getName());
        List<Area> cities = mgr.getCityByCode("130000");
        assertEquals(1, cities.size());
        assertEquals("Shijiazhuang Shi", cities.get(0).getName());
        // With the province code, getDistrictsByCode returns the same renamed city as
        // getCityByCode.
        assertEquals("Shijiazhuang Shi", mgr.getDistrictsByCode("130000").get(0).getName());
    }

    @Test
    public void cardUseStatusIsUpdatedByFeedId() {
        ToonCard card = new ToonCard();
        card.setFeedId("c_1");
        card.setUseStatus("0");
        // Inserted straight through the DAO, so only the update goes through the manager.
        ToonEncryDB.create("u1").getSession().getToonCardDao().insert(card);

        // The JSON carries only feedId and useStatus, so the update is matched by feedId.
        CardDBManager.getInstance().updateCard(gson.fromJson("{feedId:'c_1',useStatus:'1'}", TNPCard.class));

        // Clears the session cache so getCard reads the stored row, not the inserted entity.
        ToonEncryDB.create("u1").getSession().clear();
        assertEquals("1", CardDBManager.getInstance().getCard("c_1", "u1").getUseStatus());
    }

    @Test
    public void gateWaysAreUpdatedAndDeletedByFeedId() {
        GateWayDaoDBMgr mgr = GateWayDaoDBMgr.getInstance();
        mgr.addGateWays(Arrays.asList(gateWay("g_1", "c_1", "k1"), gateWay("g_2", "c_1", "k2")));
        // Matched by its feedId, g_1 moves to another owner card and collect id.
        mgr.updataGateWay(gateWay("g_1", "c_9", "k3"));

        assertEquals("c_9", mgr.queryGateWayId("g_1"));
        assertEquals("k3", mgr.queryGateWay("g_1").getCollectId());
        // Deleting g_1 leaves g_2 and its collect id untouched.
        mgr.deleteGateWays(new ArrayList<>(Arrays.asList("g_1")));
        assertNull(mgr.queryGateWay("g_1"));
        assertEquals("k2", mgr.queryGateWay("g_2").getCollectId());
    }

    private TNPGateWay gateWay(String feedId, String myFeedId, String collectId) {
        TNPGateWay gateWay = new TNPGateWay();
        gateWay.setFeedId(feedId);
        gateWay.setMyFeedId(myFeedId);
        gateWay.setCollectId(collectId);
        return gateWay;
    }

    @Test
    public void expiredStopAreasAreDroppedWhileLiveOnesAreFoundFromBothSides() {
        StopAreaDBMgr mgr = StopAreaDBMgr.getInstance();
        // Expiry times are relative to now: one minute ahead, -1, and one minute past.
        long now = System.currentTimeMillis();
        mgr.addOrUpdata(stopArea("live", now + 60000));
        mgr.addOrUpdata(stopArea("never", -1));
        mgr.addOrUpdata(stopArea("gone", now - 60000));

        // The rows stored with a and b are found when asked for as b&a, and the expired row is not
        // kept.
        assertEquals(2, mgr.queryByFilter("b&a").size());
        assertEquals(2, DBInitUtilTest.count(ToonEncryDB.create("u1").getDatabase(), "stoparea"));

        // Storing the same app again only moves its expiry.
        mgr.addOrUpdata(stopArea("live", now - 1));
        // live now carries an expiry just past, so only the never-expiring row remains.
        List<ItemStopArea> left = mgr.queryByFilter("a&b");
        assertEquals(1, left.size());
        assertEquals("never", left.get(0).getAppId());
    }

    private ItemStopArea stopArea(String appId, long expireTime) {
        // Only appId and expiry vary; the "a" and "b" values are what the a&b filter finds.
        return new ItemStopArea(null, "icon", null, appId, "a", "b", 1, 2, expireTime, null, null);
    }

    @Test
    public void noticeCatalogsAreUpsertedAndListedInDisplayOrder() {
        NoticeCatalogDBMgr mgr = NoticeCatalogDBMgr.getInstance();
        TypeToken<List<TNPNoticeTypeVo>> type = new TypeToken<List<TNPNoticeTypeVo>>() {
        };
        mgr.addOrUpdateType(list("[{catalogId:'1',catalog:'A',displayOrder:'2'},"
                + "{catalogId:'2',catalog:'B',displayOrder:'10'}]", type));
        // Catalog 1 moves to display order 20 and catalog 3 is new, so the ids come back as 3, 2,
        // 1 by ascending order 1, 10, 20.
        mgr.addOrUpdateType(list("[{catalogId:'1',catalog:'A',displayOrder:'20'},"
                + "{catalogId:'3',catalog:'C',displayOrder:'1'}]", type));
        assertEquals(Arrays.asList(3, 2, 1), mgr.getCatalogIds());

        TNPNotificationAppInfo app = gson.fromJson("{appId:'x1',appTitle:'Old',btnNumber:1}", TNPNotificationAppInfo.class);
        mgr.addOrUpdateAppInfo(Arrays.asList(app));
        app.setAppTitle("New");
        app.setBtnNumber(3);
        // Storing the same appId again updates its title and button count in place.
        mgr.addOrUpdateAppInfo(Arrays.asList(app));
        assertEquals("New", mgr.getAppInfo("x1").getAppTitle());
        assertEquals(3, mgr.getBtnNumberBySessionId("x1"));
        // Storing app info adds no catalogs.
        assertEquals(3, mgr.getCatalogIds().size());
    }

    @Test
    public void deletedOperationsKeepTheirRowButLeaveTheList() {
        ChatOperateDBMgr mgr = ChatOperateDBMgr.getmInstance();
        mgr.addChatOperateMessageList(list("[{msgId:'m1',catalogId:5,type:2,status:1,operatorName:'Ann'},"
                + "{msgId:'m2',catalogId:5,type:2,status:1}]", new TypeToken<List<ChatMsgOperateBean>>() {
        }));
        // Deletes m1 under type 2, which the following queries also use.
        mgr.deleteChatOperateMessageByMsgId(2, "m1");

        // A deleted operation leaves the id list, but its row stays, so its operator name is still
        // found.
        assertEquals(Arrays.asList("m2"), mgr.getOperateMsgIdsByCatalogId(2, 5));
        assertEquals("Ann", mgr.getOperatorNameByMsgId(2, "m1"));
    }

    @Test
    public void pulledSeqIdRecordsLeaveThePendingListAndCanBeDeleted() {
        SeqIdRecordDBMgr mgr = SeqIdRecordDBMgr.getmInstance();
        // A chat id containing a quote must still be matched by the later update and delete.
        mgr.addRecord("chat'1", "c_1", 20, -5, 52, 3);
        mgr.addRecord("chat2", null, 9, 1, 52, 2);
        mgr.updateRecordPulled("chat'1", "c_1");
        mgr.deleteRecord("chat2", null);

        // chat'1 was marked pulled, so the only pending record listed is chat2.
        assertEquals("chat2", mgr.getSeqIdRecordBeans().get(0).getChatId());
        assertEquals(1, mgr.getSeqIdRecordBeans().size());
        mgr.deleteRecord("chat'1", "c_1");
        // After the delete, isRecordExist reports false for chat'1 when asked with "-1".
        assertEquals(false, mgr.isRecordExist("chat'1", "-1"));
    }

    @Test
    public void managersFollowTheStoredUser() {
        GateWayDaoDBMgr.getInstance().addGateWays(Arrays.asList(gateWay("g_1", "c_1", "k1")));
        // Rows written while u1 is the stored user.
        StopAreaDBMgr.getInstance().addOrUpdata(stopArea("app", -1));

        // Changing only the stored user id is enough: the managers then find none of u1's rows.
        SharedPreferencesUtil.getInstance().putUserId("u2");
        assertNull(GateWayDaoDBMgr.getInstance().queryGateWay("g_1"));
        assertEquals(0, StopAreaDBMgr.getInstance().queryByFilter("a&b").size());

        // Switching back finds u1's rows again.
        SharedPreferencesUtil.getInstance().putUserId("u1");
        assertEquals("k1", GateWayDaoDBMgr.getInstance().queryGateWay("g_1").getCollectId());
        assertEquals(1, StopAreaDBMgr.getInstance().queryByFilter("a&b").size());
    }

    /**
     * A group counts for my cards only while one of my cards is its member; leaving the group
     * takes it out of my groups and of the member list.
     */
    @Test
    public void groupChatsCountForMyCardsWhileTheyAreMembers() {
        TypeToken<List<TNPCardFeed>> cards = new TypeToken<List<TNPCardFeed>>() {
        };
        // Registers c_me as one of my cards, so groups that have c_me as a member count as mine.
        CardDBManager.getInstance().insertOrUpdateMyCards(list("[{feedId:'c_me',useStatus:'1',type:'0'}]", cards));
        GroupChatMemberRelationDBMgr mgr = GroupChatMemberRelationDBMgr.getmInstance();
        // Two groups are described, but only g1 gets c_me as a member below.
        mgr.addOrUpdateChatDes(list("[{groupChatId:'g1',groupChatName:'Class 1',groupType:1,currNum:2},"
                + "{groupChatId:'g2',groupChatName:'Class 2',groupType:1,currNum:1}]", new TypeToken<List<TNPFeedGroupChat>>() {
        }));
        TypeToken<List<TNPFeedGroupChatMember>> members = new TypeToken<List<TNPFeedGroupChatMember>>() {
        };
        mgr.addGroupChatMembers(list("[{feedId:'c_me',nickname:'Me'},{feedId:'c_other',nickname:'Ann'}]", members), "g1");
        mgr.addGroupChatMembers(list("[{feedId:'c_other',nickname:'Ann'}]", members), "g2");

        // Only g1 counts, because g2's one member is not one of my cards.
        assertEquals(1, mgr.getGroupDesCountByFeedId("", "1"));
        assertEquals("Class 1", mgr.getGroupDesByFeedId("", "1").get(0).getGroupName());
        assertEquals(2, mgr.getGroupChatMemberList("g1").size());

        // Removing c_me drops g1 from my groups, while the other member's row stays in the member
        // list.
        mgr.removeGroupChatMember("c_me", "g1");
        assertEquals(0, mgr.getGroupDesCountByFeedId("", "1"));
        assertFalse(mgr.isExistInGroup("g1", "c_me"));
        assertEquals(1, mgr.getGroupChatMemberList("g1").size());
    }
}
