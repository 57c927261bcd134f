package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;

import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.contract.IFeedGroupProvider;
import com.syvero.toon.common.dao.entity.GroupInfo;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.dao.plugin.TNPPluginBubble;
import com.syvero.toon.common.dto.group.TNPToonGroup;
import com.syvero.toon.common.dto.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.dto.group.TNPUpdateGroupResult;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;

import java.util.List;
import java.util.Map;

/**
 * 路由 forumFeedProvider：我加入的群组
 */
public class FeedGroupProvider implements IFeedGroupProvider {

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

    public int getGroupAspect(String myFeedId, String groupFeedId) {
        throw notBuilt();
    }

    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        throw notBuilt();
    }

    /**
     * 我的这张名片（"-1" 或空为全部名片）的群组，名字含搜索词的（搜索词为空时全部）；type 不区分
     */
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        return GroupFeedDBMgr.getInstance().getMyGroups(feedId, searchContent);
    }

    @Override
    public List<TNPFeed> getGroupBySearch(String feedId, String type, String searchKey) {
        return getMyGroupBySearch(feedId, type, searchKey);
    }

    @Override
    public int getMyGroupCountBySearch(String feedId, String type, String searchKey) {
        return getMyGroupBySearch(feedId, type, searchKey).size();
    }

    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        throw notBuilt();
    }

    @Override
    public void addOrUpdateGroupInfo(TNPUpdateGroupInputForm updateGroupInputForm, TNPUpdateGroupResult updateGroupInfo) {
        throw notBuilt();
    }

    @Override
    public List<TNPFeed> getMyGroupByPageAndSearch(String lastFeedId, String feedType, String cardId, int limit, int pageSize ) {
        throw notBuilt();
    }

    @Override
    public List<TNPPluginBubble> findGroupByFeed() {
        throw notBuilt();
    }

    @Override
    public void addOrUpdateGroupBubble(List<TNPPluginBubble> tnpPluginBubbleList,List<TNPPluginBubble> tnpPluginBubbleListNull,  Map<String, TNPPluginBubble> cardIdMap, boolean isClear) {
        throw notBuilt();
    }

    @Override
    public void updateGroupBubble(List<TNPPluginBubble> list) {
        throw notBuilt();
    }

    @Override
    public void addOrUpdateMyGroup(TNPUpdateGroupInputForm updateGroupForm) {
        throw notBuilt();
    }

    @Override
    public void updateGroupBubble(List<String> groupIdList, int clearNum) {
        throw notBuilt();
    }

    @Override
    public void updateGroupBubble(String feedId, String status, int clearNum) {
        throw notBuilt();
    }

    @Override
    public TNPPluginBubble getGroupBubble(String feedId, String status) {
        throw notBuilt();
    }

    @Override
    public List<TNPPluginBubble> getGroupBubble(List<String> groupIdList) {
        throw notBuilt();
    }

    @Override
    public List<TNPFeed> getLatestMyGroupList(String lastFeedId, String feedId, String pageType, int pageNum, int pageSize) {
        throw notBuilt();
    }

    @Override
    public List<String> getGroupFeedId() {
        throw notBuilt();
    }

    @Override
    public List<TNPFeed> getGroupFeedsByFeedId(List<String> feedIdList,String pageSize) {
        throw notBuilt();
    }

    @Override
    public boolean isCreaterByFeedId(String feedId, String createrId) {
        throw notBuilt();
    }

    @Override
    public boolean addGroupFeeds(List<GroupFeed> data) {
        throw notBuilt();
    }

    @Override
    public GroupInfo getGroupInfoByFeedId(String groupFeedId) {
        throw notBuilt();
    }

    @Override
    public void addOrUpdateGroupInfo(TNPGroupOutputForm data) {
        throw notBuilt();
    }

    @Override
    public void addOrUpdateMyGroup(GroupFeed data) {
        throw notBuilt();
    }

    @Override
    public void deleteMyGroup(GroupFeed data) {
        throw notBuilt();
    }

    @Override
    public void updateMyGroupStatus(String feedId, String status) {
        throw notBuilt();
    }

    @Override
    public List<String> getMyFeedIdsByGroupId(String cardId) {
        throw notBuilt();
    }

    @Override
    public String getMyGroupCreaterByFeedId(String feedId) {
        throw notBuilt();
    }

    @Override
    public MyGroup getMyGroupByFeedId(String groupFeedId, String createId) {
        throw notBuilt();
    }

    @Override
    public List<TNPFeed> getMyGroupBySearch(String searchKey) {
        throw notBuilt();
    }

    @Override
    public List<TNPFeed> getMyGroupBySearchAsc(String lastGroupName, String feedId, String searchKey) {
        throw notBuilt();
    }

    @Override
    public long getMyGroupCount() {
        throw notBuilt();
    }

    @Override
    public GroupFeed getGroupFeedByFeedId(String groupId, String feedId) {
        throw notBuilt();
    }

    @Override
    public TNPToonGroup getToonGroupByFeedId(String feedId) {
        throw notBuilt();
    }
}
