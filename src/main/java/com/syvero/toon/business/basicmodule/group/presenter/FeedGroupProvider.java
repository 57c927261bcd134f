package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路由 forumFeedProvider：我加入的群组（my_group）和群组的信息（group_info）
 */
public class FeedGroupProvider {

    /**
     * 在“我的群组”页里打开时的 fromType
     */
    private static final String FROM_TYPE_FOR_SHOW = "fromTypeForShow";

    private static final FeedGroupProvider sInstance = new FeedGroupProvider();

    public static FeedGroupProvider getInstance() {
        return sInstance;
    }

    public void deleteMyGroupByCard(String cardId) {
        deleteMyGroupByCardList(Collections.singletonList(cardId));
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

    /**
     * 存下刚创建（或加入）的群组：不看 isDel，都是我的群组
     *
     * @return 都存下时为 true
     */
    public boolean addGroupFeeds(List<GroupFeed> groups) {
        if (groups == null || groups.isEmpty()) {
            return false;
        }
        List<GroupFeed> kept = new ArrayList<>();
        for (GroupFeed group : groups) {
            GroupFeed row = new GroupFeed();
            row.setFeedId(group.getFeedId());
            row.setCardFeedId(group.getCardFeedId());
            row.setType(group.getType());
            kept.add(row);
        }
        GroupFeedDBMgr.getInstance().addOrUpdateMyGroups(kept);
        for (GroupFeed group : groups) {
            if (GroupFeedDBMgr.getInstance().getMyGroup(group.getFeedId(), group.getCardFeedId()) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 这张名片不再在这个群组里（退出或解散）
     */
    public void deleteMyGroup(GroupFeed group) {
        GroupFeedDBMgr.getInstance().deleteMyGroup(group.getFeedId(), group.getCardFeedId());
    }

    public void clear() {
        GroupFeedDBMgr.getInstance().clear();
    }

    /**
     * 我在这个群组里的名片
     */
    public List<String> getCardFeedIdListByFeedId(String feedId) {
        List<String> cardFeedIds = new ArrayList<>();
        for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByFeedId(feedId)) {
            cardFeedIds.add(row.getCardFeedId());
        }
        return cardFeedIds;
    }

    /**
     * 我这张名片在群组里的身份：my_group 的 type（2 创建，3 加入），不在群组里时为 0
     */
    public Integer getGroupAspect(String myFeedId, String groupFeedId) {
        MyGroup row = GroupFeedDBMgr.getInstance().getMyGroup(groupFeedId, myFeedId);
        try {
            return row == null ? 0 : Integer.valueOf(row.getType());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 本地存的群组信息，没有时为 null
     */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        return GroupInfoDBMgr.getInstance().getData1(feedId);
    }

    public void addOrUpdateGroupInfo(TNPGroupOutputForm info) {
        if (info != null && !TextUtils.isEmpty(info.getFeedId())) {
            GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(info.getFeedId(), info);
        }
    }

    /**
     * 我这张名片（为空时我的全部名片）的某类群组（为空时不分）中，名称含 searchContent 的
     */
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        List<String> groupFeedIds = new ArrayList<>();
        for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByCard(feedId, type)) {
            if (!groupFeedIds.contains(row.getFeedId())) {
                groupFeedIds.add(row.getFeedId());
            }
        }
        List<TNPFeed> result = new ArrayList<>();
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider == null || groupFeedIds.isEmpty()) {
            return result;
        }
        for (TNPFeed feed : feedProvider.getFeedsByIds(groupFeedIds)) {
            if (TextUtils.isEmpty(searchContent) || (feed.getTitle() != null && feed.getTitle().contains(searchContent))) {
                result.add(feed);
            }
        }
        return result;
    }

    /**
     * 打开这张名片的群组页
     */
    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        new OpenGroupAssist().openMyCreatedGroupsActivity(activity, FROM_TYPE_FOR_SHOW, visitFeedId);
    }
}
