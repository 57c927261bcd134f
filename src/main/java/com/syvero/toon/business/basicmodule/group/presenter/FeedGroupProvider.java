package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;

import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;

import java.util.List;

/**
 * 路由 forumFeedProvider：我加入的群组
 */
public class FeedGroupProvider {

    private static final FeedGroupProvider sInstance = new FeedGroupProvider();

    public static FeedGroupProvider getInstance() {
        return sInstance;
    }

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("groups area not built yet");
    }

    public void deleteMyGroupByCard(String cardId) {
        throw notBuilt();
    }

    /**
     * 删除这些我的名片加入的群组
     */
    public void deleteMyGroupByCardList(List<String> feedIdList) {
        if (feedIdList != null && !feedIdList.isEmpty()) {
            GroupFeedDBMgr.getInstance().deleteMyGroupByCardList(feedIdList);
        }
    }

    /**
     * 新增或更新我的群组；isDel 为 1 的从我的群组中删除
     */
    public void addOrUpdateMyGroups(List<GroupFeed> groups) {
        if (groups != null && !groups.isEmpty()) {
            GroupFeedDBMgr.getInstance().addOrUpdateMyGroups(groups);
        }
    }

    public void clear() {
        GroupFeedDBMgr.getInstance().clear();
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
