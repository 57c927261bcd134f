/*
 * Implements the friend-contact contract by passing each call to the ContactFriendDBManager
 * singleton, which holds every query and write. The singleton is fetched on each call rather than
 * kept in a field. Apart from argument checks, the only logic here is in the bubble updates, which
 * read, change and write back through the manager, and in the Rx getters, which wrap the plain
 * getters in Observables that run later.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.common.dao.plugin.TNPPluginBubble;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Friend contacts over ContactFriendDBManager; a myFeedId is one of my cards, a friend's feedId
 * the card it is friends with.
 */
public class ContactFriendDBModel implements IContactFriendDBModel {

    private static ContactFriendDBManager manager() {
        return ContactFriendDBManager.getInstance();
    }

    @Override
    public List<ContactFeed> getContacts() {
        // Passes a null card id; getContactsByCardFeedId reaches the same manager method with a
        // real id.
        return manager().getContactsByMyFeedId(null);
    }

    @Override
    public List<TNPFeed> getFriendsByFeedId(String myFeedId) {
        return manager().getFriendByFeedId(myFeedId);
    }

    @Override
    public List<ContactFeed> getGeneralList(String search, int type) {
        return manager().findGeneralList(search, type);
    }

    @Override
    public long getFriendCountsByFeedId(String myFeedId) {
        return manager().getFriendCountByFeedId(myFeedId);
    }

    @Override
    public List<ContactFeed> getContactsByKeyWords(String keyWords) {
        return manager().getContactsByKeyWords(keyWords);
    }

    @Override
    public List<ContactFeed> getContactsByFriendFeedId(String friendFeedId) {
        return manager().getContactsByFriendFeedId(friendFeedId);
    }

    @Override
    public List<ContactFeed> getVipList() {
        return manager().getVipList();
    }

    @Override
    public long getCustomerCountsByFeedId(String myFeedId) {
        return manager().getCustomerCountByFeedId(myFeedId);
    }

    @Override
    public List<TNPFeed> getCustomersByFeedId(String myFeedId) {
        return manager().getCustomerByFeedId(myFeedId);
    }

    @Override
    public long getServiceCountsByFeedId(String myFeedId) {
        return manager().getServiceCountByFeedId(myFeedId);
    }

    @Override
    public List<TNPFeed> getServicesByFeedId(String myFeedId) {
        return manager().getServiceByFeedId(myFeedId);
    }

    @Override
    public List<ContactFeed> getContactsByCardFeedId(String cardFeedId) {
        // Same manager method as getContacts, limited to one of my cards.
        return manager().getContactsByMyFeedId(cardFeedId);
    }

    @Override
    public List<String> getCardFriendFeedIds(int isCard) {
        return manager().findCardFriendFeedIds(isCard);
    }

    @Override
    public void updateRemark(String myFeedId, String friendFeedId, String remark) {
        manager().updateRemark(myFeedId, friendFeedId, remark);
    }

    @Override
    public ContactFeed getContactFeed(String myFeedId, String contactFeedId) {
        return manager().getContactFeed(myFeedId, contactFeedId);
    }

    @Override
    public void addAccessTimes(String myFeedId, String friendFeedId) {
        manager().updateAccessTimes(myFeedId, friendFeedId, 1);
    }

    @Override
    public List<String> getMyFeedIds(String friendFeedId) {
        return manager().getMyFeedIds(friendFeedId);
    }

    @Override
    public void addOrUpdateContactFeeds(List<ContactFeed> contactFeeds) {
        // A null or empty list makes no manager call.
        if (contactFeeds != null && !contactFeeds.isEmpty()) {
            manager().addOrUpdateContactFeeds(contactFeeds);
        }
    }

    @Override
    public void clear() {
        manager().clear();
    }

    @Override
    public TNPPluginBubble getContactBubble(String source, String dest) {
        // One pair of source and dest; the overload below takes a list of feed ids.
        return manager().getContactBubble(source, dest);
    }

    @Override
    public List<TNPPluginBubble> getContactBubble(List<String> feedIds) {
        return manager().getContactBubble(feedIds);
    }

    @Override
    public List<TNPPluginBubble> getContactBubbles() {
        return manager().getContactBubbles();
    }

    @Override
    public List<TNPPluginBubble> getContactsToFeed() {
        return manager().getContactsToFeed();
    }

    @Override
    public void updateContactBubble(String source, String dest, int showType) {
        // Reads the stored bubble, sets its show status and writes it back. When no bubble exists
        // for source and dest, nothing is written.
        TNPPluginBubble bubble = manager().getContactBubble(source, dest);
        if (bubble != null) {
            bubble.setShowStatus(showType);
            manager().updateContactBubble(bubble);
        }
    }

    @Override
    public void updateContactBubble(List<TNPPluginBubble> bubbles) {
        manager().updateContactBubble(bubbles);
    }

    @Override
    public boolean isFriend(String myFeedId, String friendFeedId) {
        // The manager takes the friend's card first and mine second, the reverse of this method's
        // order.
        return manager().isFriend(friendFeedId, myFeedId);
    }

    /**
     * A friend's bubble lives on its friend_contact row, so new and changed bubbles are both
     * written there; the wasted ones are cleared.
     */
    @Override
    public void addOrUpdateContactBubble(List<TNPPluginBubble> insertBubbles, List<TNPPluginBubble> updateBubbles, Map<String, TNPPluginBubble> wasteBubbles, boolean hasHit) {
        // New and changed bubbles go through the same updateContactBubble call; each null argument
        // is skipped.
        if (insertBubbles != null) {
            manager().updateContactBubble(insertBubbles);
        }
        if (updateBubbles != null) {
            manager().updateContactBubble(updateBubbles);
        }
        if (wasteBubbles != null) {
            // Each wasted bubble keeps its row, but its read and unread counts are set to 0 and
            // written one at a time.
            for (TNPPluginBubble bubble : wasteBubbles.values()) {
                bubble.setReadedNum(0);
                bubble.setUnReadNum(0);
                manager().updateContactBubble(bubble);
            }
        }
    }

    @Override
    public void deleteContacts(String myFeedId, String friendFeedId) {
        manager().deleteContacts(myFeedId, friendFeedId);
    }

    @Override
    public boolean hasFriend(String myFeedId) {
        return manager().hasFriend(myFeedId);
    }

    /**
     * The VIP flag is set, read and cancelled per pair of my card and friend.
     */
    @Override
    public void setVip(String myFeedId, String friendFeedId) {
        manager().setVip(myFeedId, friendFeedId);
    }

    @Override
    public ContactFeed getVip(String myFeedId, String friendFeedId) {
        return manager().getVip(myFeedId, friendFeedId);
    }

    @Override
    public void cancelVip(String myFeedId, String friendFeedId) {
        manager().cancelVip(myFeedId, friendFeedId);
    }

    @Override
    public void deleteContacts(String myFeedId) {
        manager().deleteContacts(myFeedId);
    }

    @Override
    public void deleteContactByMyFeedIdList(List<String> myFeedIds) {
        manager().deleteContactByMyFeedIdList(myFeedIds);
    }

    @Override
    public Observable<List<ContactFeed>> getRxContacts() {
        // fromCallable defers the query until subscription and runs it on the subscriber's
        // scheduler; an exception from the query goes to onError instead of being thrown here.
        return Observable.fromCallable(new Callable<List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call() {
                return getContacts();
            }
        });
    }

    @Override
    public Observable<List<ContactFeed>> getRxContactsByFriendFeedId(final String friendFeedId) {
        // friendFeedId is final so the anonymous Callable can read it when it runs.
        return Observable.fromCallable(new Callable<List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call() {
                return getContactsByFriendFeedId(friendFeedId);
            }
        });
    }

    @Override
    public Observable<List<ContactFeed>> getRxContactsByCardFeedId(final String cardFeedId) {
        return Observable.fromCallable(new Callable<List<ContactFeed>>() {
            @Override
            public List<ContactFeed> call() {
                return getContactsByCardFeedId(cardFeedId);
            }
        });
    }

    @Override
    public List<NoticeCommonSearchBean> getSearchResultByKeyword(String keyWord, String myFeedId) {
        // The manager takes myFeedId before keyWord, the reverse of this method's order.
        return manager().getSearchResultByKeyword(myFeedId, keyWord);
    }
}
