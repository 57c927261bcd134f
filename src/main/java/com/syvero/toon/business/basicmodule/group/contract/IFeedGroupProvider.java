/*
 * Declares local storage access for groups tied to feeds: saving and reading group info, the
 * user's own group list, bubble records per group, and search and paging over these. Its
 * TNPUpdateGroupInputForm comes from the dto.group package, not the toontnp.group class of the
 * same simple name that IGroupProvider uses.
 */
package com.syvero.toon.business.basicmodule.group.contract;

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

public interface IFeedGroupProvider {


    /**
     * Overloaded with addOrUpdateGroupInfo(TNPGroupOutputForm) below; this one takes the update
     * form together with the update result.
     */
    public void addOrUpdateGroupInfo(TNPUpdateGroupInputForm updateGroupInputForm, TNPUpdateGroupResult updateGroupInfo);
    
    void clear();

    public List<TNPFeed> getMyGroupByPageAndSearch(String lastFeedId, String feedType, String cardId, int limit, int pageSize );
    
    public List<TNPPluginBubble> findGroupByFeed();
    
    /**
     * Takes two bubble lists of the same type, a String-keyed bubble map and an isClear flag;
     * since both lists share a type, a swapped argument still compiles, so keep callers and
     * implementation in step.
     */
    public void addOrUpdateGroupBubble(List<TNPPluginBubble> tnpPluginBubbleList,List<TNPPluginBubble> tnpPluginBubbleListNull,  Map<String, TNPPluginBubble> cardIdMap, boolean isClear);
    
    public void updateGroupBubble(List<TNPPluginBubble> list);

    void addOrUpdateMyGroup(TNPUpdateGroupInputForm updateGroupForm);
    
    public List<String> getCardFeedIdListByFeedId(String feedId);
    
    /**
     * One of three updateGroupBubble overloads: by bubble list, by a list of group ids with a
     * clear count, or by one feed id and status with a clear count.
     */
    public void updateGroupBubble(List<String> groupIdList, int clearNum);
    
    public void updateGroupBubble(String feedId, String status, int clearNum);
    
    public TNPPluginBubble getGroupBubble(String feedId, String status);

    public List<TNPPluginBubble> getGroupBubble(List<String> groupIdList);

    /**
     * Pages with a feed id like getMyGroupByPageAndSearch, but takes a page number and page size
     * instead of a limit and page size.
     */
    public List<TNPFeed> getLatestMyGroupList(String lastFeedId, String feedId, String pageType, int pageNum, int pageSize);
    
    public List<String> getGroupFeedId();

    /**
     * Page size is passed as a String here, while the other paged reads take int.
     */
    public List<TNPFeed> getGroupFeedsByFeedId(List<String> feedIdList,String pageSize);

    public boolean isCreaterByFeedId(String feedId, String createrId);
    
    /**
     * Returns a boolean, unlike every other write method here, which returns void.
     */
    public boolean addGroupFeeds(List<GroupFeed> data);
    
    public TNPGroupOutputForm getGroupOutputFormFeedId(String groupFeedId);
    
    public GroupInfo getGroupInfoByFeedId(String groupFeedId);

    public void addOrUpdateGroupInfo(TNPGroupOutputForm data);
    
    public void addOrUpdateMyGroup(GroupFeed data);

    public void deleteMyGroup(GroupFeed data);

    public void updateMyGroupStatus(String feedId, String status);

    public void deleteMyGroupByCard(String cardId);
    
    public void deleteMyGroupByCardList(List<String> cardList);

    public List<String> getMyFeedIdsByGroupId(String cardId);

    public String getMyGroupCreaterByFeedId(String feedId);

    public MyGroup getMyGroupByFeedId(String groupFeedId, String createId);

    public List<TNPFeed> getMyGroupBySearch(String searchKey);

    /**
     * These searches share one argument list of a group name, a feed id and the search key; the
     * Asc and count variants use the same list, so keep all four in step.
     */
    public List<TNPFeed> getMyGroupBySearch(String lastGroupName, String feedId, String searchKey);

    public List<TNPFeed> getMyGroupBySearchAsc(String lastGroupName, String feedId, String searchKey);

    public int getMyGroupCountBySearch(String lastGroupName, String feedId, String searchKey);

    public List<TNPFeed> getGroupBySearch(String lastGroupName, String feedId, String searchKey);

    /**
     * Returns long, while getMyGroupCountBySearch returns int.
     */
    public long getMyGroupCount();

    public GroupFeed getGroupFeedByFeedId(String groupId, String feedId);

    public int getGroupAspect(String cardId, String feedId);

    public TNPToonGroup getToonGroupByFeedId(String feedId);

    public void addOrUpdateMyGroups(List<GroupFeed> data);
}
