/*
 * Base class for the contacts tests. It starts one server per test class over the contacts data,
 * lets each test store a user with two cards and, if needed, a fixed set of contacts, and closes
 * the stored user's databases after every test. The helpers write feeds, friend and colleague
 * relations, and my groups through the app's own providers and models, so the screens read them as
 * if a sync had stored them. storeContacts writes each feed's title and pinyin before the
 * relations that point to it.
 */
package com.syvero.toon.business.contact;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import appserver.AppServerStub;

/**
 * Contacts tests: the stand-in serves src/test/resources/stubdata_contacts; a stored user has the
 * personal card c_1001 "张三" and the staff card s_1001 "张老师".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ContactsTest {

    /**
     * Shared by every test in a class: set in startServer and stopped in stopServer.
     */
    static AppServerStub sServer;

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

    protected static void storeUser(String userId) throws Exception {
        // Waits for the router before storing anything, then stores the user and its two cards:
        // c_1001 with "0" and s_1001 with "1", as passed.
        AppServers.waitForRouter();
        StoredUser.store(userId);
        StoredUser.addMyCard("c_1001", "0", "张三");
        StoredUser.addMyCard("s_1001", "1", "张老师");
    }

    /**
     * As the syncs store them: the friends 王芳 and 李雷 of c_1001, the colleagues 赵敏 and 钱进
     * of s_1001, and the group 读书会 of c_1001.
     */
    protected static void storeContacts() {
        feed("c_2001", "王芳", "wang fang");
        feed("c_2002", "李雷", "li lei");
        feed("s_3001", "赵敏", "zhao min");
        feed("s_3002", "钱进", "qian jin");
        feed("g_4001", "读书会", "du shu hui");
        new ContactFriendDBModel().addOrUpdateContactFeeds(Arrays.asList(friend("c_2001"), friend("c_2002")));
        new ContactColleagueDBModel().insertColleagueInfo(Arrays.asList(colleague("s_3001"), colleague("s_3002")));
        myGroup("g_4001", "3");
    }

    /**
     * A group of my card c_1001, as the group sync stores it: type 2 I created it, 3 I joined it.
     */
    static void myGroup(String feedId, String type) {
        GroupFeed group = new GroupFeed();
        group.setFeedId(feedId);
        group.setCardFeedId("c_1001");
        group.setType(type);
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Collections.singletonList(group));
    }

    /**
     * The pinyin written here is what the list screens sort and search by: typing wang finds wang
     * fang.
     */
    static void feed(String feedId, String title, String pinyin) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(title);
        feed.setTitlePinYin(pinyin);
        feed.setTag("");
        FeedProvider.getInstance().addOrUpdateFeed(feed);
    }

    /**
     * A friend relation from c_1001 with status and card status both "1", the form the friends
     * list reads.
     */
    private static ContactFeed friend(String feedId) {
        ContactFeed friend = new ContactFeed();
        friend.setFeedId(feedId);
        friend.setMyFeedId("c_1001");
        friend.setStatus("1");
        friend.setCardStatus("1");
        return friend;
    }

    /**
     * A colleague relation from the staff card s_1001 with use status "1".
     */
    private static TNPStaffCardItem colleague(String feedId) {
        TNPStaffCardItem item = new TNPStaffCardItem();
        item.setFeedId(feedId);
        item.setMyFeedId("s_1001");
        item.setUseStatus("1");
        return item;
    }

    /**
     * A comma goes in only once sb holds more than the opening bracket, so an empty list gives
     * "[]" and two titles give "[李雷, 王芳]".
     */
    static String titles(List<? extends TNPFeed> feeds) {
        StringBuilder sb = new StringBuilder("[");
        for (TNPFeed feed : feeds) {
            sb.append(sb.length() > 1 ? ", " : "").append(feed.getTitle());
        }
        return sb.append("]").toString();
    }
}
