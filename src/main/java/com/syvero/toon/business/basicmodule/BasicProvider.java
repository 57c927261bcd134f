/*
 * Answers questions about the user's own cards by combining the local card table with feed data
 * from the feed provider and friend data from the contact provider. getAllMyCards gives the
 * ordered card list, and getCanSwapCards builds on it. getAspect and getMyFeedId build on
 * isMyCard, which is a single card-table lookup.
 */
package com.syvero.toon.business.basicmodule;

import com.syvero.card.router.ContactModuleRouter;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由 basicProvider：我的名片。我的名片记在 toon_card 表，名片的标题、头像等在 feed 表
 */
public class BasicProvider implements IBasicProvider {

    public static BasicProvider getInstance() {
        return PublicProviderUtils.getProvider(BasicProvider.class);
    }

    @Override
    public List<TNPFeed> getAllMyCards() {
        return getAllMyCards(true);
    }

    /**
     * 我的名片，feed 表里还没有的不算。isSort 时按名片种类排：个人名片、员工名片、组织名片，同种按加入的先后
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        List<ToonCard> cards = CardDBManager.getInstance().getMyCards(isSort);
        List<TNPFeed> myCards = new ArrayList<>();
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // With no stored cards, or no feed provider, the result is an empty list rather than null.
        if (cards.isEmpty() || feedProvider == null) {
            return myCards;
        }
        List<String> feedIds = new ArrayList<>();
        for (ToonCard card : cards) {
            feedIds.add(card.getFeedId());
        }
        Map<String, TNPFeed> feeds = new HashMap<>();
        // Feeds are keyed by feedId so the result can follow the card table's order. The order
        // returned by getFeedsByIds does not matter.
        List<TNPFeed> stored = feedProvider.getFeedsByIds(feedIds);
        if (stored != null) {
            for (TNPFeed feed : stored) {
                feeds.put(feed.getFeedId(), feed);
            }
        }
        // Cards without a feed are dropped. For example, three cards with only two feeds give a
        // list of two, still in card order.
        for (String feedId : feedIds) {
            TNPFeed feed = feeds.get(feedId);
            if (feed != null) {
                myCards.add(feed);
            }
        }
        return myCards;
    }

    /**
     * 访问名片与被访问名片的关系（访问视角）：3 被访问的是我的名片，2 是访问名片的好友，1 其他
     */
    public int getAspect(String visitFeedId, String visitedFeedId) {
        // The own-card check comes first, so visiting one's own card gives 3 even if it is also a
        // friend. A null from isFriend counts as not a friend and gives 1.
        if (isMyCard(visitedFeedId)) {
            return 3;
        }
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null && Boolean.TRUE.equals(contactProvider.isFriend(visitFeedId, visitedFeedId))) {
            return 2;
        }
        return 1;
    }

    public boolean isMyCard(String feedId) {
        return CardDBManager.getInstance().getCard(feedId, null) != null;
    }

    /**
     * 能与 friendFeedId 交换的我的名片：我的名片（排序同 getAllMyCards），除去已与它是好友的
     */
    public List<TNPFeed> getCanSwapCards(String friendFeedId) {
        List<TNPFeed> myCards = getAllMyCards(true);
        List<String> friendCards = new ContactModuleRouter().getMyFeedIds(friendFeedId);
        if (friendCards != null) {
            // Walking backwards lets remove(i) run without skipping the element that shifts into
            // slot i.
            for (int i = myCards.size() - 1; i >= 0; i--) {
                if (friendCards.contains(myCards.get(i).getFeedId())) {
                    myCards.remove(i);
                }
            }
        }
        return myCards;
    }

    @Override
    public List<String> getMyFeedId(List<String> feedIds) {
        List<String> myFeedIds = new ArrayList<>();
        // A null argument gives an empty list. Each id costs one card-table lookup, and duplicate
        // ids are kept.
        if (feedIds != null) {
            for (String feedId : feedIds) {
                if (isMyCard(feedId)) {
                    myFeedIds.add(feedId);
                }
            }
        }
        return myFeedIds;
    }
}
