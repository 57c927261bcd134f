/*
 * Storage contract for friend contacts and their bubbles. It reads ContactFeed or TNPFeed lists by
 * owner, friend, card or keyword, and counts friends, customers and services per feed id. It
 * updates remarks, access counts and VIP marks, upserts and deletes contacts, and reads and writes
 * TNPPluginBubble rows.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.dao.plugin.TNPPluginBubble;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IContactFriendDBModel {

    //返回所有联系人数据
    List<ContactFeed> getContacts();

    List<TNPFeed> getFriendsByFeedId(String myFeedId);

    List<ContactFeed> getGeneralList(String search, int type);

    long getFriendCountsByFeedId(String myFeedId);

    List<ContactFeed> getContactsByKeyWords(String keyWords);

    List<ContactFeed> getContactsByFriendFeedId(String friendFeedId);

    List<ContactFeed> getVipList();

    long getCustomerCountsByFeedId(String myFeedId);

    List<TNPFeed> getCustomersByFeedId(String myFeedId);

    long getServiceCountsByFeedId(String myFeedId);

    List<TNPFeed> getServicesByFeedId(String myFeedId);

    List<ContactFeed> getContactsByCardFeedId(String cardFeedId);

    List<String> getCardFriendFeedIds(int isCard);

    void updateRemark(String myFeedId, String friendFeedId, String remark);

    ContactFeed getContactFeed(String myFeedId, String contactFeedId);

    //增加好友的访问次数
    void addAccessTimes(String myFeedId, String friendFeedId);

    List<String> getMyFeedIds(String friendFeedId);

    //新增或更新好友
    void addOrUpdateContactFeeds(List<ContactFeed> contactFeeds);

    void clear();

    /**
     * Bubble reads come in three shapes: one bubble for a source and destination pair, bubbles for
     * a list of feed ids, or all bubbles.
     */
    TNPPluginBubble getContactBubble(String source, String dest);

    List<TNPPluginBubble> getContactBubble(List<String> feedIds);

    List<TNPPluginBubble> getContactBubbles();

    List<TNPPluginBubble> getContactsToFeed();

    void updateContactBubble(String source, String dest, int showType);

    void updateContactBubble(List<TNPPluginBubble> bubbles);

    boolean isFriend(String myFeedId, String friendFeedId);

    /**
     * The caller passes inserts and updates as separate lists, plus a map of bubbles keyed by
     * string and a hasHit flag, so the batch is already split before this call.
     */
    void addOrUpdateContactBubble(List<TNPPluginBubble> insertBubbles, List<TNPPluginBubble> updateBubbles, Map<String,TNPPluginBubble> wasteBubbles,boolean hasHit);

    void deleteContacts(String myFeedId, String friendFeedId);

    boolean hasFriend(String myFeedId);

    //给某一个好友设置vip
    void setVip(String myFeedId, String friendFeedId);

    ContactFeed getVip(String myFeedId, String friendFeedId);

    void cancelVip(String myFeedId, String friendFeedId);

    /**
     * This overload takes only the own feed id, whereas the two-argument overload also takes a
     * friend feed id; deleteContactByMyFeedIdList takes a list of own feed ids.
     */
    void deleteContacts(String myFeedId);

    void deleteContactByMyFeedIdList(List<String> myFeedIds);

    /**
     * The Rx variants take the same parameters as getContacts, getContactsByFriendFeedId and
     * getContactsByCardFeedId, but return an rx.Observable of the list instead of the list itself.
     */
    Observable<List<ContactFeed>> getRxContacts();


    Observable<List<ContactFeed>> getRxContactsByFriendFeedId(String friendFeedId);

    Observable<List<ContactFeed>> getRxContactsByCardFeedId(String cardFeedId);

    List<NoticeCommonSearchBean> getSearchResultByKeyword(String keyWord, String myFeedId);
}
