/*
 * Acts as the group module's provider. It holds no instance state: each method builds a fresh
 * OpenGroupAssist or GroupModel for the call and forwards its arguments, so calls share nothing
 * except what those helpers and the singletons keep. Screen-opening methods pass through the
 * activity, feed ids and request codes. Data methods come in listener and Observable forms and
 * return the model's result as is. A few methods do their own work: one turns a group number into
 * a feed id, one relays the group sync result, one maps a card's local aspect to a permission
 * code, and one refreshes cached group feeds for given cards.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCheckGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPCheckGroupRecommendOutput;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupChatInput;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPDelGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupByUserInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetInterestGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetInterestGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput;
import com.syvero.toon.common.toontnp.group.TNPRemoveGroupInput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupRecommendInputForm;
import com.solbeto.router.VPromise;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The module name here pairs with the path annotations below, /createGroup and /setGroup, for
 * calls that arrive by route rather than by direct method call.
 */
@ToonModuleAnnotation(module = "group")
public class GroupProvider implements IGroupProvider {

    /**
     * IncrementProvider 报告群组同步时用的名字
     */
    private static final String GROUP_SYNC_TASK = "getMyGroupFeedsByUserId";
    /**
     * Returned by getPermissionType when the card's aspect, as text, equals
     * GroupCheckUtils.TYPE_CREATED.
     */
    private static final int PERMISSION_OWNER = 1;
    /**
     * Returned by getPermissionType for any other nonzero aspect.
     */
    private static final int PERMISSION_MEMBER = 3;

    @Override
    public void openGroupChooseActivity(Activity activity, String feedID, boolean isMore, int requestCode) {
        // Like every opener in this class, it makes a new OpenGroupAssist per call, so nothing
        // carries over between calls.
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openGroupChooseActivity(activity, feedID, isMore, requestCode);
    }

    @Override
    public void openChooseClassifyForCreateGroup(final Activity activity, List<TNPInviteGroupMemberInput> selectData,
                                                 String visitFeedId, final String beVisitFeedId,
                                                 int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // All arguments are forwarded unchanged and in the same order, including the requestCode
        // the new screen's result will come back under.
        openGroupAssist.openChooseClassifyForCreateGroup(activity, selectData,
                visitFeedId, beVisitFeedId, requestCode);
    }

    /**
     * Routed as code 1 at /createGroup. Each parameter is filled from the name in its annotation,
     * so userId arrives as cardId, cardFeedId as feedId, name as groupName and address as
     * location. The String that OpenGroupAssist returns goes back to the router caller unchanged.
     */
    @Override
    @ToonPathAnnotation(code = 1, path = "/createGroup")
    public String openCreateNewGroupActivityFromH5(Activity activity,
                                                   @ToonParamsAnnotation(paramsName = "userId") String cardId,
                                                   @ToonParamsAnnotation(cardType = -1, paramsName = "cardFeedId") String feedId,
                                                   @ToonParamsAnnotation(paramsName = "name") String groupName,
                                                   @ToonParamsAnnotation(paramsName = "spreadTitle") String description,
                                                   @ToonParamsAnnotation(paramsName = "groupLogo") String groupLogo,
                                                   @ToonParamsAnnotation(paramsName = "backgroundUrl") String circleBg,
                                                   @ToonParamsAnnotation(paramsName = "broadcastCategory") String broadcastKind,
                                                   @ToonParamsAnnotation(paramsName = "enrollType") String joinRule,
                                                   @ToonParamsAnnotation(paramsName = "isSpecifyLocation") String isLocation,
                                                   @ToonParamsAnnotation(paramsName = "address") String location,
                                                   @ToonParamsAnnotation(paramsName = "lat") String lat,
                                                   @ToonParamsAnnotation(paramsName = "lng") String lon,
                                                   @ToonParamsAnnotation(paramsName = "memberListString") String memberListString,
                                                   @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        return openGroupAssist.openCreateNewGroupActivityFromH5(activity, cardId, feedId, groupName,
                description, groupLogo, circleBg, broadcastKind, joinRule, isLocation, location, lat, lon,
                memberListString, requestCode);
    }

    /**
     * 打开当前群的群设置
     */
    @Override
    @ToonPathAnnotation(code = 2, path = "/setGroup")
    public String openGroupSettingForH5(Activity activity,
                                        @ToonParamsAnnotation(paramsName = "userId") String cardId,
                                        @ToonParamsAnnotation(cardType = -1, paramsName = "vFeedId") String feedId,
                                        @ToonParamsAnnotation(cardType = -1, paramsName = "sFeedId") String groupFeedId,
                                        @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // Routed as code 2 at /setGroup: userId arrives as cardId, vFeedId as feedId and sFeedId
        // as groupFeedId, and OpenGroupAssist's return value is passed back.
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        return openGroupAssist.openGroupSettingForH5(activity, cardId, feedId, groupFeedId, requestCode);
    }

    @Override
    public void openChooseCardForGroup(Activity activity, String aspect, String tncName,
                                       int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openChooseCardForGroup(activity, aspect, tncName, requestCode);
    }

    @Override
    public void openChooseCardForNearBy(Activity activity, String feedId, String jumpType, String communityId, int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // Forwards jumpType and communityId untouched; openChooseCardForSchool below follows the
        // same shape, with schoolId in that position.
        openGroupAssist.openChooseCardForNearBy(activity, feedId, jumpType, communityId, requestCode);
    }


    @Override
    public void openWorkBenchToCreateGroup(Activity activity, String feedId, int originalNum, int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // originalNum is passed through as given; no check or default is applied here.
        openGroupAssist.openWorkBenchToCreateGroup(activity, feedId, originalNum, requestCode);
    }

    @Override
    public void openChooseCardForSchool(Activity activity, String feedId, String jumpType, String schoolId, int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openChooseCardForSchool(activity, feedId, jumpType, schoolId, requestCode);
    }

    @Override
    public void openGroupSetting(Activity activity, String createId, String beVisitFeedId
            , int requestType, int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // createId is forwarded in the position of the visiting feed id, followed by requestType
        // and then requestCode.
        openGroupAssist.openGroupSetting(activity, createId, beVisitFeedId, requestType, requestCode);
    }

    @Override
    public void openGroupMembersActivity(Activity activity, String feedId, String beVisitGroupId,
                                         int isCreate, int requestCode, String currName, String aspect) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // The trailing false is fixed here, so callers of this interface cannot change it.
        openGroupAssist.openGroupMembersActivity(activity, feedId, beVisitGroupId, isCreate,
                requestCode, currName, aspect, false);
    }

    @Override
    public void openMyCreatedGroupsActivity(Context context, String beVisitFeedId, String aspect) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // The Context must be an Activity or the cast throws ClassCastException. aspect and
        // beVisitFeedId are passed in the reverse of this method's order to match
        // OpenGroupAssist's parameter order.
        openGroupAssist.openMyCreatedGroupsActivity((Activity) context, aspect, beVisitFeedId);
    }

    @Override
    public void openGroupMoreInfo(Activity activity, String visitFeedId, String beVisitFeedId, String aspect) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openGroupMoreInfo(activity, visitFeedId, beVisitFeedId, aspect);
    }

    @Override
    public void openFindGroup(Activity activity) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openFindGroup(activity);
    }

    @Override
    public void openGroupInfo(Activity activity, String visitFeedId, String beVisitFeedId,
                              int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openGroupInfo(activity, visitFeedId, beVisitFeedId, requestCode);
    }

    @Override
    public void openApplicationMembersActivity(Activity activity, String visitFeedId, String feedId) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openApplicationMembersActivity(activity, visitFeedId, feedId);
    }

    @Override
    public void openAddGroupToSchool(Activity activity, String compfeedId) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openAddGroupToSchool(activity, compfeedId);
    }

    @Override
    public void openSchoolCardGroupList(Activity activity, String visitFeedId, String latitude,
                                        String longitude) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openSchoolCardGroupList(activity, visitFeedId, latitude, longitude);
    }

    @Override
    public void openInterestGroup(Activity activity, int requestCode) {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        openGroupAssist.openInterestGroup(activity, requestCode);
    }

    /**
     * Observable variants return the model's Observable without setting any schedulers, so the
     * caller picks the threads, as GroupOtherSettingPresenter does with subscribeOn io and
     * observeOn main for removeGroup.
     */
    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm from) {
        GroupModel model = new GroupModel();
        return model.getListGroup(from);
    }

    /**
     * getListGroupCard, applyJoinGroup, getGroupMemberCount and quitJoinGroup each have a listener
     * overload and an Observable overload, and both go to the GroupModel method of the same name.
     */
    @Override
    public void getListGroupCard(TNPGetGroupMemberInputForm from, ToonModelListener<TNPGroupCardListOutput> listener) {
        GroupModel model = new GroupModel();
        model.getListGroupCard(from, listener);
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm from) {
        GroupModel model = new GroupModel();
        return model.getListGroupCard(from);
    }

    @Override
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm from, ToonModelListener<Object> listener) {
        GroupModel model = new GroupModel();
        model.acceptJoinGroupRequest(from, listener);
    }

    @Override
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm from, ToonModelListener<Object> listener) {
        GroupModel model = new GroupModel();
        model.addGroupRecommendation(from, listener);
    }

    @Override
    public void applyJoinGroup(TNPApplyJoinGroupInputForm from, ToonModelListener<TNPGroupAcceptJoinOutputForm> listener) {
        GroupModel model = new GroupModel();
        model.applyJoinGroup(from, listener);
    }

    @Override
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm from) {
        GroupModel model = new GroupModel();
        return model.applyJoinGroup(from);
    }

    @Override
    public void checkGroupRecommendation(TNPCheckGroupRecommendInputForm from, ToonModelListener<TNPCheckGroupRecommendOutput> listener) {
        GroupModel model = new GroupModel();
        model.checkGroupRecommendation(from, listener);
    }

    @Override
    public void getGroupCardByUser(TNPGetGroupByUserInput from, ToonModelListener<TNPGroupCardByUserMapOutput> listener) {
        GroupModel model = new GroupModel();
        model.getGroupCardByUser(from, listener);
    }

    @Override
    public void inviteGroupMember(TNPInviteGroupMemberInputForm from, ToonModelListener<TNPGroupMemberInviteOutput> listener) {
        GroupModel model = new GroupModel();
        model.inviteGroupMember(from, listener);
    }

    /**
     * quitGroup takes a TNPGetGroupInputForm, while quitJoinGroup further down takes a
     * TNPQuitJoinGroupInput. They are separate model calls and are not interchangeable.
     */
    @Override
    public void quitGroup(TNPGetGroupInputForm from, ToonModelListener<Object> listener) {
        GroupModel model = new GroupModel();
        model.quitGroup(from, listener);
    }

    /**
     * Shares its input type with quitGroup but reports a TNPGroupTimeStampOutputForm on success.
     */
    @Override
    public void removeGroupMember(TNPGetGroupInputForm from, ToonModelListener<TNPGroupTimeStampOutputForm> listener) {
        GroupModel model = new GroupModel();
        model.removeGroupMember(from, listener);
    }

    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm from) {
        GroupModel model = new GroupModel();
        return model.updateGroup(from);
    }

    @Override
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm from, ToonModelListener<Object> listener) {
        GroupModel model = new GroupModel();
        model.updateGroupRecommendation(from, listener);
    }

    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput from, ToonModelListener<TNPGetGroupMemberCountOutput> listener) {
        GroupModel model = new GroupModel();
        model.getGroupMemberCount(from, listener);
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput from) {
        GroupModel model = new GroupModel();
        return model.getGroupMemberCount(from);
    }

    @Override
    public void obtainGroupSpreadCategory() {
        // Nothing is returned here; the call only starts the model's own work.
        // obtainGroupClassifyCategory below has the same shape.
        GroupModel model = new GroupModel();
        model.obtainGroupSpreadCategory();
    }

    @Override
    public void obtainGroupClassifyCategory() {
        GroupModel model = new GroupModel();
        model.obtainGroupClassifyCategory();
    }

    @Override
    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        // The list comes back directly from a fresh model instead of through a listener.
        // obtainGroupClassifyList works the same way.
        GroupModel model = new GroupModel();
        return model.obtainGroupBroadcastType();
    }

    @Override
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        GroupModel model = new GroupModel();
        return model.obtainGroupClassifyList();
    }

    @Override
    public void searchGroup(TNPGetSearchGroupInputForm from, ToonModelListener<TNPGroupListOutput> listener) {
        GroupModel model = new GroupModel();
        model.searchGroup(from, listener);
    }

    @Override
    public void getGroupIdByGroupNo(String groupNo, final ToonModelListener<String> listener) {
        // An empty group number or a null listener returns without any callback, so a caller that
        // waits for an answer must pass both.
        if (TextUtils.isEmpty(groupNo) || listener == null) {
            return;
        }
        // The single number is wrapped in a one-element list because the search form takes a list
        // of group numbers.
        TNPGetSearchGroupInputForm groupInputForm = new TNPGetSearchGroupInputForm();
        List<String> groupNoList = new ArrayList<>();
        groupNoList.add(groupNo);
        groupInputForm.setGroupNoList(groupNoList);
        GroupModel model = new GroupModel();
        model.searchGroup(groupInputForm, new ToonModelListener<TNPGroupListOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGroupListOutput data) {
                // Only the first entry is used. A search for one number that returns two groups
                // reports the first group's feed id. A null or empty list, or a null first entry,
                // reports success with a null id rather than a failure.
                if (data != null && data.getList() != null
                        && !data.getList().isEmpty() && data.getList().get(0) != null) {
                    listener.onSuccess(meta, data.getList().get(0).getFeedId());
                } else {
                    listener.onSuccess(meta, null);
                }
            }

            @Override
            public void onFail(int code) {
                // Failure codes are passed through unchanged; there is no retry or fallback.
                listener.onFail(code);
            }
        });
    }

    @Override
    public void createGroupChat(TNPCreateGroupChatInput from, ToonModelListener<Object> listener) {
        GroupModel model = new GroupModel();
        model.createGroupChat(from, listener);
    }

    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupInput from) {
        GroupModel model = new GroupModel();
        // Returned without subscribing, so the removal runs only as and when the caller subscribes
        // to the returned Observable.
        return model.removeGroup(from);
    }

    @Override
    public void quitJoinGroup(TNPQuitJoinGroupInput from, ToonModelListener<Object> listener) {
        GroupModel model = new GroupModel();
        model.quitJoinGroup(from, listener);
    }

    @Override
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput from) {
        GroupModel model = new GroupModel();
        return model.quitJoinGroup(from);
    }

    @Override
    public void getInterestGroup(TNPGetInterestGroupInput from, ToonModelListener<TNPGetInterestGroupOutput> listener) {
        GroupModel model = new GroupModel();
        model.getInterestGroup(from, listener);
    }

    @Override
    public void updateGroupTypeByFeedId(String feedId, String type){
        // Writes straight to the local group table through GroupFeedDBMgr; no server request is
        // involved.
        GroupFeedDBMgr.getInstance().updateTypeByFeedId(feedId, type);
    }

    @Override
    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm form) {
        GroupModel model = new GroupModel();
        // Same pattern as removeGroup: the caller owns subscription and threading.
        return model.removeGroupRecommendation(form);
    }

    @Override
    public void removeGroupErrorData() {
        // Local cleanup runs first. The finish is then reported under the name
        // removeGroupErrorData with result true, without checking the outcome of the database
        // call.
        GroupFeedDBMgr.getInstance().removeGroupErrorData();
        BackgroundTaskManager.getInstance().notification("removeGroupErrorData", true);
    }

    /**
     * 启动时的群组同步（我创建和加入的群组）：做完以 forumIncrement 报告同步任务
     */
    public void forumIncrement(VPromise promise) {
        IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        // Without an IIncrementProvider the promise is rejected and no sync starts.
        if (provider == null) {
            promise.reject(new IllegalStateException("no IIncrementProvider"));
            return;
        }
        // The listener is added before the sync is started, so it is already registered when the
        // task named by GROUP_SYNC_TASK reports. It then re-reports the same result under the name
        // forumIncrement.
        BackgroundTaskManager.getInstance().addListener(GROUP_SYNC_TASK, new BackgroundTaskManager.TaskListener() {
            @Override
            public void onTaskFinished(String taskName, boolean result) {
                BackgroundTaskManager.getInstance().notification("forumIncrement", result);
            }
        });
        // Starts the group sync; its completion arrives only through the listener registered
        // above.
        provider.incrementUpdateGroupFeeds();
    }

    /**
     * 这张名片在群组里的权限：1 群主，3 成员；不在群组里时为 null
     */
    public Integer getPermissionType(String cardFeedId, String groupFeedId) {
        // An aspect of 0 is treated as the card having no relation to the group.
        int aspect = FeedGroupProvider.getInstance().getGroupAspect(cardFeedId, groupFeedId);
        if (aspect == 0) {
            return null;
        }
        // String.valueOf turns the int aspect into text for comparison with TYPE_CREATED. Every
        // nonzero aspect that does not match counts as a member, so an unrecognised aspect still
        // yields 3.
        return TextUtils.equals(GroupCheckUtils.TYPE_CREATED, String.valueOf(aspect)) ? PERMISSION_OWNER : PERMISSION_MEMBER;
    }

    /**
     * 用这张名片创建群组：先选分类
     */
    public void openForumCategoryActivity(Activity activity, String createFeedId, int requestCode) {
        // Starts with an empty member list and no visiting feed id. createFeedId is passed in the
        // visited feed id position.
        new OpenGroupAssist().openChooseClassifyForCreateGroup(activity, new ArrayList<TNPInviteGroupMemberInput>(),
                null, createFeedId, requestCode);
    }

    /**
     * 重新取这些名片所在群组的 feed，存到本地
     */
    public void updateForumByFeedId(List<String> feedIds) {
        // Gathers every group recorded locally for each card, calling getMyGroupsByCard with null
        // as its second argument. A group shared by two of the cards is added once per card,
        // because the list is not deduplicated.
        List<String> groupFeedIds = new ArrayList<>();
        for (String cardFeedId : feedIds) {
            for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByCard(cardFeedId, null)) {
                groupFeedIds.add(row.getFeedId());
            }
        }
        final IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // Nothing is fetched when the feed provider is missing or no groups were found, for
        // example when feedIds is empty.
        if (feedProvider != null && !groupFeedIds.isEmpty()) {
            feedProvider.obtainFeedList(groupFeedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    // A null result is skipped; otherwise all returned feeds are written back
                    // through the same provider. Failures are ignored, leaving the cached feeds as
                    // they were.
                    if (feeds != null) {
                        feedProvider.addOrUpdateFeedList(feeds);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                }
            });
        }
    }
}
