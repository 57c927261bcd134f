package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;

import java.util.List;

/**
 * 路由 forumFeedProvider：我加入的群组
 */
public class FeedGroupProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("groups area not built yet");
    }

    public void deleteMyGroupByCard(String cardId) {
        throw notBuilt();
    }

    public void deleteMyGroupByCardList(List<String> feedIdList) {
        throw notBuilt();
    }

    public List<String> getCardFeedIdListByFeedId(String feedId) {
        throw notBuilt();
    }

    public Integer getGroupAspect(String myFeedId, String groupFeedId) {
        throw notBuilt();
    }

    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        throw notBuilt();
    }

    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        throw notBuilt();
    }

    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        throw notBuilt();
    }
}
