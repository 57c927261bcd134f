/*
 * Keeps the local record of groups: my_group rows that link one of my cards to a group, with a
 * type (2 created, 3 joined), and group_info records holding a group's details. A single shared
 * instance passes each call to GroupFeedDBMgr or GroupInfoDBMgr, which own the stored data.
 * Searches read rows through the store and then filter by type here. The count and sorted variants
 * reuse that same filtered search. addGroupFeeds writes trimmed copies of the rows, then reads
 * each pair back to report whether every row was stored.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.business.basicmodule.group.contract.IFeedGroupProvider;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.common.dao.entity.GroupInfo;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.dao.plugin.TNPPluginBubble;
import com.syvero.toon.common.dto.group.TNPToonGroup;
import com.syvero.toon.common.dto.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.dto.group.TNPUpdateGroupResult;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 路由 forumFeedProvider：我加入的群组（my_group）和群组的信息（group_info）
 */
public class FeedGroupProvider implements IFeedGroupProvider {

    /**
     * 在“我的群组”页里打开时的 fromType
     */
    private static final String FROM_TYPE_FOR_SHOW = "fromTypeForShow";

    /**
     * 我加入的群组在 my_group 里的 type
     */
    private static final String TYPE_JOINED = "3";

    /**
     * Created eagerly when the class loads, so every caller shares one provider and, through it,
     * the same database managers.
     */
    private static final FeedGroupProvider sInstance = new FeedGroupProvider();

    public static FeedGroupProvider getInstance() {
        return sInstance;
    }

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("groups area not built yet");
    }

    /**
     * Wraps the id in a one-element list, so even a null cardId passes the non-empty check below
     * and is handed to the store.
     */
    public void deleteMyGroupByCard(String cardId) {
        deleteMyGroupByCardList(Collections.singletonList(cardId));
    }

    /**
     * 删除这些我的名片加入的群组
     */
    public void deleteMyGroupByCardList(List<String> feedIdList) {
        // A null or empty list skips the store entirely, so nothing is deleted.
        if (feedIdList != null && !feedIdList.isEmpty()) {
            GroupFeedDBMgr.getInstance().deleteMyGroupByCardList(feedIdList);
        }
    }

    /**
     * 新增或更新我的群组；isDel 为 1 的从我的群组中删除
     */
    public void addOrUpdateMyGroups(List<GroupFeed> groups) {
        // A null or empty list writes nothing; per the method comment, rows whose isDel is 1 are
        // removed by the store rather than saved.
        if (groups != null && !groups.isEmpty()) {
            GroupFeedDBMgr.getInstance().addOrUpdateMyGroups(groups);
        }
    }

    public void clear() {
        GroupFeedDBMgr.getInstance().clear();
    }

    /**
     * Collects the card feed id of each my_group row returned for this group, in the order
     * returned; with no rows the result is an empty list, never null.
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
    public int getGroupAspect(String myFeedId, String groupFeedId) {
        // The store looks rows up by group first and card second, the reverse of this method's
        // parameter order.
        MyGroup row = GroupFeedDBMgr.getInstance().getMyGroup(groupFeedId, myFeedId);
        try {
            // A type that is not a number counts as not in the group; for example type "3" gives
            // 3, while "x" gives 0.
            return row == null ? 0 : Integer.parseInt(row.getType());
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

    /**
     * 我的这张名片（"-1" 或空为全部名片）的群组，名字含搜索词的（搜索词为空时全部）；type 为 2（创建）
     * 或 3（加入）时只取这一种，其他 type 不区分
     */
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        // Card and name filtering happen in the store; only the type filter below is applied here.
        List<TNPFeed> groups = GroupFeedDBMgr.getInstance().getMyGroups(feedId, searchContent);
        // The constants are compared first, so a null type matches neither and every row is kept;
        // type "3" keeps only rows whose type is "3".
        if (GroupCheckUtils.TYPE_CREATED.equals(type) || TYPE_JOINED.equals(type)) {
            for (Iterator<TNPFeed> it = groups.iterator(); it.hasNext(); ) {
                // Assumes every element returned by the store is a GroupFeed; type is known to be
                // non-null at this point.
                if (!type.equals(((GroupFeed) it.next()).getType())) {
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    it.remove();
                }
            }
        }
        return groups;
    }

    @Override
    public List<TNPFeed> getGroupBySearch(String feedId, String type, String searchKey) {
        return getMyGroupBySearch(feedId, type, searchKey);
    }

    @Override
    public int getMyGroupCountBySearch(String feedId, String type, String searchKey) {
        // Counts by building the whole filtered list, so it costs as much as the search itself.
        return getMyGroupBySearch(feedId, type, searchKey).size();
    }

    /**
     * 打开这张名片的群组页
     */
    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        // Always opens with the fixed my-groups fromType and the visited card id.
        new OpenGroupAssist().openMyCreatedGroupsActivity(activity, FROM_TYPE_FOR_SHOW, visitFeedId);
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
        // Note the argument order: the creator card comes first and the group second. The check is
        // true only when the stored type parses to the same number as TYPE_CREATED.
        return getGroupAspect(createrId, feedId) == Integer.parseInt(GroupCheckUtils.TYPE_CREATED);
    }

    /**
     * 存下刚创建（或加入）的群组：不看 isDel，都是我的群组
     *
     * @return 都存下时为 true
     */
    @Override
    public boolean addGroupFeeds(List<GroupFeed> data) {
        // With nothing to store, it reports failure and never touches the store.
        if (data == null || data.isEmpty()) {
            return false;
        }
        List<GroupFeed> kept = new ArrayList<>();
        for (GroupFeed group : data) {
            // Only feedId, cardFeedId and type are copied, so isDel never reaches the store and
            // none of these rows is deleted as a side effect.
            GroupFeed row = new GroupFeed();
            row.setFeedId(group.getFeedId());
            row.setCardFeedId(group.getCardFeedId());
            row.setType(group.getType());
            kept.add(row);
        }
        GroupFeedDBMgr.getInstance().addOrUpdateMyGroups(kept);
        // Reads each pair back after the write; the first one missing returns false. For example,
        // with three groups where the second is not found, the result is false even though the
        // others were saved.
        for (GroupFeed group : data) {
            if (GroupFeedDBMgr.getInstance().getMyGroup(group.getFeedId(), group.getCardFeedId()) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public GroupInfo getGroupInfoByFeedId(String groupFeedId) {
        return GroupInfoDBMgr.getInstance().getGroupInfo(groupFeedId);
    }

    @Override
    public void addOrUpdateGroupInfo(TNPGroupOutputForm data) {
        // The group's feed id is the storage key, so data without one is dropped silently.
        if (data != null && !TextUtils.isEmpty(data.getFeedId())) {
            GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(data.getFeedId(), data);
        }
    }

    @Override
    public void addOrUpdateMyGroup(GroupFeed data) {
        // A null data still becomes a one-element list and passes the non-empty check in
        // addOrUpdateMyGroups.
        addOrUpdateMyGroups(Collections.singletonList(data));
    }

    /**
     * 这张名片不再在这个群组里（退出或解散）
     */
    @Override
    public void deleteMyGroup(GroupFeed data) {
        // data must not be null; only the group and card ids are used to find the row.
        GroupFeedDBMgr.getInstance().deleteMyGroup(data.getFeedId(), data.getCardFeedId());
    }

    /**
     * 存下群组的状态（我的各张名片），status 为 2 时它不再在我的群组中列出
     */
    @Override
    public void updateMyGroupStatus(String feedId, String status) {
        // Applies to the rows of every one of my cards in that group, not just one card.
        GroupFeedDBMgr.getInstance().updateStatusByFeedId(feedId, status);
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
        // createId is the card id, and it is passed second to match the store's group-then-card
        // order.
        return GroupFeedDBMgr.getInstance().getMyGroup(groupFeedId, createId);
    }

    @Override
    public List<TNPFeed> getMyGroupBySearch(String searchKey) {
        throw notBuilt();
    }

    /**
     * 同 getMyGroupBySearch，按名字的拼音升序
     */
    @Override
    public List<TNPFeed> getMyGroupBySearchAsc(String feedId, String type, String searchKey) {
        // Sorting is applied after the type filter, so it sees the same rows as the unsorted
        // search.
        return ContactToolUtil.formatTNPFeed(getMyGroupBySearch(feedId, type, searchKey));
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
