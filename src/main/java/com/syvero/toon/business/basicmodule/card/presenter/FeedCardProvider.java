package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.IFeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路由 feedCardProvider：我的名片（个人名片、员工名片、组织名片）
 */
public class FeedCardProvider implements IFeedCardProvider {

    private static final FeedCardProvider sInstance = new FeedCardProvider();

    public static FeedCardProvider getInstance() {
        return sInstance;
    }

    /**
     * 我的名片中是否有给出类型（0 个人名片、1 员工名片、2 组织名片）的名片，没有给出类型时是否有名片
     */
    public boolean isCardExistByTypes(String[] types) {
        return CardDBManager.getInstance().isCardExistByTypes(types);
    }

    /**
     * 新增或更新我的名片（名片的 useStatus 与 type）
     */
    public void insertOrUpdateMyCards(List<TNPCardFeed> cards) {
        if (cards != null && !cards.isEmpty()) {
            CardDBManager.getInstance().insertOrUpdateMyCards(cards);
        }
    }

    /**
     * 更新我的名片中给出的字段（如员工名片所属组织的名称）
     */
    public void updateToonCardFeeds(List<TNPCardFeed> cards) {
        if (cards != null && !cards.isEmpty()) {
            CardDBManager.getInstance().updateCards(cards);
        }
    }

    public void deleteCardByFeedIds(List<String> feedIds) {
        if (feedIds != null && !feedIds.isEmpty()) {
            CardDBManager.getInstance().deleteCards(feedIds);
        }
    }

    /**
     * 我的名片中给出类型的名片的 feedId；类型为空时是全部名片的
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        List<String> feedIds = new ArrayList<>();
        for (ToonCard card : CardDBManager.getInstance().getMyCards(false)) {
            if (TextUtils.isEmpty(type) || TextUtils.equals(type, card.getType())) {
                feedIds.add(card.getFeedId());
            }
        }
        return feedIds;
    }

    /**
     * 我的名片中给出类型（0 个人名片、1 员工名片、2 组织名片）的名片与其 feed，排序同 BasicProvider.getAllMyCards
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        List<String> feedIds = getMyCardFeedIdsByType(type);
        List<TNPFeed> myCards = new ArrayList<>();
        for (TNPFeed feed : BasicProvider.getInstance().getAllMyCards()) {
            if (feedIds.contains(feed.getFeedId())) {
                myCards.add(feed);
            }
        }
        return myCards;
    }

    @Override
    public void insertOrUpdateMyCard(TNPCardFeed cardFeed) {
        insertOrUpdateMyCards(Collections.singletonList(cardFeed));
    }

    /**
     * 我的一张名片的 feed，不是我的名片时为 null
     */
    public TNPFeed getMyCardByFeedId(String feedId) {
        if (CardDBManager.getInstance().getCard(feedId, null) == null) {
            return null;
        }
        return FeedProvider.getInstance().getFeedById(feedId);
    }

    /**
     * 我的一张名片的使用状态（useStatus，"1" 可用），不是我的名片时为 null
     */
    public String getCardStatusByFeedId(String feedId) {
        ToonCard card = CardDBManager.getInstance().getCard(feedId, null);
        return card == null ? null : card.getUseStatus();
    }
}
