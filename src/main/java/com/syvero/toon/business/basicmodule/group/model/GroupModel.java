/*
 * Sends the app's group requests and delivers their replies either as RxJava Observables or
 * through ToonModelListener callbacks. Most calls go through one of two private post methods over
 * TNPGroupService, given a path constant and the reply type. The Observable form hands each meta
 * and data pair to the inherited dataOf. The listener form subscribes at once and separates
 * success from failure on meta code 0. Search, member counts and interest-group counts use other
 * services, and listen adapts their Observables to listeners. The two category lists are fetched,
 * saved in SharedPreferences and read back from there later.
 */
package com.syvero.toon.business.basicmodule.group.model;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.forum.service.TNPForumService;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupPrefectContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupChangeLeaderContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupInfoContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupMembersContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupMoreInfoContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupOtherSettingContract;
import com.syvero.toon.business.basicmodule.group.contract.InterestGroupContract;
import com.syvero.toon.business.group.tnp.DCTNPGroupService;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCheckGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPCheckGroupRecommendOutput;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupChatInput;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPDelGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupAfficheInputForm;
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
import com.syvero.toon.common.toontnp.group.TNPGroupAfficheOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput;
import com.syvero.toon.common.toontnp.group.TNPRemoveGroupInput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.util.BackgroundTaskManager;
import com.syvero.toongine.nativeapi.modle.GroupModule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 群组服务（群组域名）上的请求：创建、列表、更新、成员、移除成员、退群、转让群主、解散、申请和同意加群、
 * 邀请、推荐、公告、分类。分类取到后存在本地，obtainGroupClassifyList / obtainGroupBroadcastType 读它们
 */
public class GroupModel extends GroupModule implements InterestGroupContract.Model, GroupInfoContract.Model,
        GroupMembersContract.Model, CreateGroupPrefectContract.Model, GroupOtherSettingContract.Model,
        GroupMoreInfoContract.Model, GroupChangeLeaderContract.Model {

    /**
     * The paths are relative: TNPGroupService.post gets them together with the request body and
     * the reply type.
     */
    static final String URL_CREATE_GROUP = "/user/createGroup";
    static final String URL_GET_LIST_GROUP = "/user/getListGroup";
    static final String URL_UPDATE_GROUP = "/user/updateGroup";
    static final String URL_GET_LIST_GROUP_CARD = "/user/getListGroupCard";
    static final String URL_REMOVE_GROUP_MEMBER = "/user/removeGroupMember";
    static final String URL_QUIT_GROUP = "/user/quitGroup";
    static final String URL_QUIT_JOIN_GROUP = "/user/quitJoinGroup";
    static final String URL_EXCHANGE_GROUP_OWNER = "/user/exchangeGroupOwner";
    static final String URL_REMOVE_GROUP = "/user/removeGroup";
    static final String URL_APPLY_JOIN_GROUP = "/user/applyJoinGroup";
    static final String URL_ACCEPT_JOIN_GROUP = "/user/acceptJoinGroup";
    static final String URL_INVITE_GROUP_MEMBER = "/user/inviteGroupMember";
    static final String URL_ADD_GROUP_RECOMMENDATION = "/user/addGroupRecommendation";
    static final String URL_UPDATE_GROUP_RECOMMENDATION = "/user/updateGroupRecommendation";
    static final String URL_REMOVE_GROUP_RECOMMENDATION = "/user/removeGroupRecommendation";
    static final String URL_CHECK_GROUP_RECOMMENDATION = "/user/checkGroupRecommendation";
    static final String URL_GET_GROUP_AFFICHE = "/user/getListGroupAffiche";
    static final String URL_CREATE_GROUP_CHAT = "/user/createGroupChat";
    static final String URL_GET_INTEREST_GROUP = "/user/getInterestGroup";
    static final String URL_GET_LIST_NEARBY_GROUP = "/user/getListNearbyGroup";
    static final String URL_GET_LIST_GROUP_CHAT = "/user/getListGroupChat";
    static final String URL_ADD_GROUP_CHAT = "/user/addGroupChat";
    static final String URL_REMOVE_GROUP_CHAT = "/user/removeGroupChat";
    static final String URL_GET_LIST_MY_GROUP_CHAT = "/user/getListMyGroupChat";
    static final String URL_GET_CLASSIFY_CATEGORY = "/user/getListGroupCategory";
    static final String URL_GET_SPREAD_CATEGORY = "/user/getListGroupBroadcastCategory";

    /**
     * Storage keys for the fetched category lists. obtainCategory writes under them and
     * storedCategories reads the same key, so renaming only one side loses the saved data.
     */
    private static final String KEY_CLASSIFY_CATEGORY = "group_classify_category";
    private static final String KEY_SPREAD_CATEGORY = "group_spread_category";

    /**
     * Reply type for calls whose body is not mapped to a class of its own; callers receive a plain
     * Object.
     */
    private static final Type OBJECT = Object.class;

    /**
     * Fixed page size for nearby groups, so pageNum 3 asks for the third page of 20.
     */
    private static final int PAGE_SIZE = 20;

    private <T> Observable<T> post(String url, Object input, Type type) {
        // flatMap subscribes to nothing itself; what the caller receives is whatever dataOf makes
        // of each meta and data pair.
        return TNPGroupService.<T>post(url, input, type).flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, T> pair) {
                return dataOf(pair);
            }
        });
    }

    /**
     * meta code 0 交给 onSuccess，其他 code（或请求失败的 code）交给 onFail
     */
    private <T> void post(String url, Object input, Type type, final ToonModelListener<T> listener) {
        // Subscribes right away, so the request starts on this call. No Subscription is returned,
        // so it can't be cancelled from here.
        TNPGroupService.<T>post(url, input, type).subscribe(new Action1<Pair<MetaBean, T>>() {
            @Override
            public void call(Pair<MetaBean, T> pair) {
                // A null listener is allowed: the reply is still received and then dropped.
                if (listener == null) {
                    return;
                }
                // For example, meta code 0 gives onSuccess(meta, data), meta code 3 gives
                // onFail(3), and no meta gives onFail(-1).
                if (pair.first != null && pair.first.getCode() == 0) {
                    listener.onSuccess(pair.first, pair.second);
                } else {
                    listener.onFail(pair.first == null ? -1 : pair.first.getCode());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (listener != null) {
                    // An error maps to its RxError code when it has one, otherwise to -1.
                    listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
                }
            }
        });
    }

    @Override
    public Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm input) {
        return post(URL_CREATE_GROUP, input, TNPCreateGroupOutputForm.class);
    }

    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form) {
        // The list request returns a TNPGroupOutput through dataOf, like the other Observable
        // calls.
        return post(URL_GET_LIST_GROUP, form, TNPGroupOutput.class);
    }

    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm form) {
        // An update replies with the same TNPCreateGroupOutputForm type as create.
        return post(URL_UPDATE_GROUP, form, TNPCreateGroupOutputForm.class);
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form) {
        return post(URL_GET_LIST_GROUP_CARD, form, TNPGroupCardListOutput.class);
    }

    @Override
    public void getListGroupCard(TNPGetGroupMemberInputForm form, ToonModelListener<TNPGroupCardListOutput> listener) {
        // Listener form of the same request. Pairs of methods like this share the path and reply
        // type and differ only in how the result is delivered.
        post(URL_GET_LIST_GROUP_CARD, form, TNPGroupCardListOutput.class, listener);
    }

    @Override
    public Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm form) {
        return post(URL_REMOVE_GROUP_MEMBER, form, TNPGroupTimeStampOutputForm.class);
    }

    @Override
    public void removeGroupMember(TNPGetGroupInputForm form, ToonModelListener<TNPGroupTimeStampOutputForm> listener) {
        post(URL_REMOVE_GROUP_MEMBER, form, TNPGroupTimeStampOutputForm.class, listener);
    }

    @Override
    public Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input) {
        // Typed as Object, so the caller gets no structured reply, only completion or an error.
        return post(URL_EXCHANGE_GROUP_OWNER, input, OBJECT);
    }

    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupInput input) {
        return post(URL_REMOVE_GROUP, input, OBJECT);
    }

    public void quitGroup(TNPGetGroupInputForm form, ToonModelListener<Object> listener) {
        // Quitting has only a listener form; the reply is a plain Object.
        post(URL_QUIT_GROUP, form, OBJECT, listener);
    }

    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput input) {
        // quitJoinGroup has both forms on the same path.
        return post(URL_QUIT_JOIN_GROUP, input, OBJECT);
    }

    public void quitJoinGroup(TNPQuitJoinGroupInput input, ToonModelListener<Object> listener) {
        post(URL_QUIT_JOIN_GROUP, input, OBJECT, listener);
    }

    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        return post(URL_APPLY_JOIN_GROUP, input, TNPGroupAcceptJoinOutputForm.class);
    }

    public void applyJoinGroup(TNPApplyJoinGroupInputForm input, ToonModelListener<TNPGroupAcceptJoinOutputForm> listener) {
        post(URL_APPLY_JOIN_GROUP, input, TNPGroupAcceptJoinOutputForm.class, listener);
    }

    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input, ToonModelListener<Object> listener) {
        post(URL_ACCEPT_JOIN_GROUP, input, OBJECT, listener);
    }

    public void inviteGroupMember(TNPInviteGroupMemberInputForm input, ToonModelListener<TNPGroupMemberInviteOutput> listener) {
        post(URL_INVITE_GROUP_MEMBER, input, TNPGroupMemberInviteOutput.class, listener);
    }

    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm input, ToonModelListener<Object> listener) {
        post(URL_ADD_GROUP_RECOMMENDATION, input, OBJECT, listener);
    }

    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm input, ToonModelListener<Object> listener) {
        post(URL_UPDATE_GROUP_RECOMMENDATION, input, OBJECT, listener);
    }

    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm input) {
        // Removing a recommendation is Observable-only, while adding, updating and checking one
        // are listener-only.
        return post(URL_REMOVE_GROUP_RECOMMENDATION, input, OBJECT);
    }

    public void checkGroupRecommendation(TNPCheckGroupRecommendInputForm input, ToonModelListener<TNPCheckGroupRecommendOutput> listener) {
        post(URL_CHECK_GROUP_RECOMMENDATION, input, TNPCheckGroupRecommendOutput.class, listener);
    }

    /**
     * 群公告
     */
    public Observable<List<TNPGroupAfficheOutput>> getListGroupAffiche(TNPGetGroupAfficheInputForm input) {
        // The anonymous TypeToken subclass keeps the generic List type at runtime, which a class
        // literal can't express, and Gson needs it to build a list of TNPGroupAfficheOutput.
        return post(URL_GET_GROUP_AFFICHE, input, new TypeToken<List<TNPGroupAfficheOutput>>() {
        }.getType());
    }

    public void createGroupChat(TNPCreateGroupChatInput input, ToonModelListener<Object> listener) {
        post(URL_CREATE_GROUP_CHAT, input, OBJECT, listener);
    }

    public void getInterestGroup(TNPGetInterestGroupInput input, ToonModelListener<TNPGetInterestGroupOutput> listener) {
        post(URL_GET_INTEREST_GROUP, input, TNPGetInterestGroupOutput.class, listener);
    }

    public void getGroupCardByUser(TNPGetGroupByUserInput input, final ToonModelListener<TNPGroupCardByUserMapOutput> listener) {
        // Uses a callback instead of an Observable, but applies the same code-0 rule.
        TNPGroupService.getGroupCardByUser(input, new ToonCallback<TNPGroupCardByUserMapOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGroupCardByUserMapOutput data) {
                if (meta != null && meta.getCode() == 0) {
                    // The listener is called here without a null check, so it must not be null.
                    listener.onSuccess(meta, data);
                } else {
                    listener.onFail(meta == null ? -1 : meta.getCode());
                }
            }

            @Override
            public void onFail(int code) {
                // A failed request passes its code through unchanged.
                listener.onFail(code);
            }
        });
    }

    @Override
    public Observable<TNPGroupListOutput> searchGroup(TNPGetSearchGroupInputForm input) {
        // Goes to the forum service rather than TNPGroupService, though dataOf unwraps the reply
        // in the same way.
        return TNPForumService.searchGroup(input).flatMap(new Func1<Pair<MetaBean, TNPGroupListOutput>, Observable<TNPGroupListOutput>>() {
            @Override
            public Observable<TNPGroupListOutput> call(Pair<MetaBean, TNPGroupListOutput> pair) {
                return dataOf(pair);
            }
        });
    }

    public void searchGroup(TNPGetSearchGroupInputForm input, final ToonModelListener<TNPGroupListOutput> listener) {
        // onSuccess gets a null meta here, because listen only has the data.
        listen(searchGroup(input), listener);
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        // A new forum-package GroupModel is built on every call and does the request; this class
        // only passes the input on.
        return new com.syvero.forum.model.GroupModel().getGroupMemberCount(input);
    }

    public void getGroupMemberCount(TNPGetGroupMemberCountInput input, ToonModelListener<TNPGetGroupMemberCountOutput> listener) {
        listen(getGroupMemberCount(input), listener);
    }

    @Override
    public Observable<List<InterestGroupVo>> getListInterestGroupNum() {
        // Takes no input; the counts come from DCTNPGroupService.
        return DCTNPGroupService.getListInterestGroupNum().flatMap(new Func1<Pair<MetaBean, List<InterestGroupVo>>, Observable<List<InterestGroupVo>>>() {
            @Override
            public Observable<List<InterestGroupVo>> call(Pair<MetaBean, List<InterestGroupVo>> pair) {
                return dataOf(pair);
            }
        });
    }

    /**
     * Subscribes at once. The listener must be non-null because both actions call it directly. For
     * example, an RxError with code 7 reaches onFail(7), and any other Throwable reaches
     * onFail(-1).
     */
    private static <T> void listen(Observable<T> request, final ToonModelListener<T> listener) {
        request.subscribe(new Action1<T>() {
            @Override
            public void call(T data) {
                listener.onSuccess(null, data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
            }
        });
    }

    /**
     * 取群组分类存到本地，结束时以 obtainGroupClassifyCategory 报告同步任务
     */
    public void obtainGroupClassifyCategory() {
        obtainCategory(URL_GET_CLASSIFY_CATEGORY, KEY_CLASSIFY_CATEGORY, "obtainGroupClassifyCategory");
    }

    /**
     * 取群组的推广分类存到本地
     */
    public void obtainGroupSpreadCategory() {
        // Reported to BackgroundTaskManager under the name obtainGroupSpreadCategory, and read
        // back by obtainGroupBroadcastType.
        obtainCategory(URL_GET_SPREAD_CATEGORY, KEY_SPREAD_CATEGORY, "obtainGroupSpreadCategory");
    }

    private void obtainCategory(String url, final String key, final String taskName) {
        // The explicit type argument is needed because T can't be inferred from a Type value; the
        // input is null, so the request carries no form.
        this.<List<TNPSubscribeCategory>>post(url, null, new TypeToken<List<TNPSubscribeCategory>>() {
        }.getType()).subscribe(new Action1<List<TNPSubscribeCategory>>() {
            @Override
            public void call(List<TNPSubscribeCategory> categories) {
                // Saved before the task is reported, so once the notification says true the list
                // is already readable. A null reply is stored as an empty list, which replaces any
                // earlier saved data.
                SharedPreferencesUtil.getInstance().setObject(key, categories == null ? new ArrayList<TNPSubscribeCategory>() : categories);
                BackgroundTaskManager.getInstance().notification(taskName, true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // On failure nothing is stored, and any list saved earlier stays.
                BackgroundTaskManager.getInstance().notification(taskName, false);
            }
        });
    }

    /**
     * 本地存的群组分类，没有时为空列表
     */
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        return storedCategories(KEY_CLASSIFY_CATEGORY);
    }

    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        return storedCategories(KEY_SPREAD_CATEGORY);
    }

    private static List<TNPSubscribeCategory> storedCategories(String key) {
        TNPSubscribeCategory[] stored = SharedPreferencesUtil.getInstance().getObject(key, TNPSubscribeCategory[].class);
        // Copied into a new ArrayList because Arrays.asList is fixed-size, so callers can add or
        // remove items; when nothing is stored yet, the result is an empty list.
        return stored == null ? new ArrayList<TNPSubscribeCategory>() : new ArrayList<>(Arrays.asList(stored));
    }

    /**
     * 这个位置附近的群组，keyword 不空时只要名字含它的；pageNum 从 1 起
     */
    public Observable<List<TNPSearchSnapshot>> getListNearbyGroup(String latitude, String longitude, String keyword, int pageNum) {
        // Sent as a map, so these keys are the field names the server receives; a null keyword is
        // still put into the map.
        Map<String, Object> input = new HashMap<>();
        input.put("latitude", latitude);
        input.put("longitude", longitude);
        input.put("keyword", keyword);
        input.put("pageNum", pageNum);
        input.put("pageSize", PAGE_SIZE);
        return post(URL_GET_LIST_NEARBY_GROUP, input, new TypeToken<List<TNPSearchSnapshot>>() {
        }.getType());
    }

    /**
     * 关联到群组的群聊
     */
    public Observable<List<GroupChatListBean>> getListGroupChat(String groupFeedId) {
        // Listing passes a null chat id, so only the group id matters here.
        return post(URL_GET_LIST_GROUP_CHAT, groupChatInput(groupFeedId, null), new TypeToken<List<GroupChatListBean>>() {
        }.getType());
    }

    public Observable<Object> addGroupChat(String groupFeedId, String groupChatId) {
        // Adding and removing a chat send the same two keys and differ only in path.
        return post(URL_ADD_GROUP_CHAT, groupChatInput(groupFeedId, groupChatId), OBJECT);
    }

    public Observable<Object> removeGroupChat(String groupFeedId, String groupChatId) {
        return post(URL_REMOVE_GROUP_CHAT, groupChatInput(groupFeedId, groupChatId), OBJECT);
    }

    /**
     * 这张名片所在的群聊
     */
    public Observable<List<TNPFeedGroupChat>> getMyGroupChats(String cardFeedId) {
        Map<String, Object> input = new HashMap<>();
        // The card's id goes under the key feedId.
        input.put("feedId", cardFeedId);
        return post(URL_GET_LIST_MY_GROUP_CHAT, input, new TypeToken<List<TNPFeedGroupChat>>() {
        }.getType());
    }

    /**
     * Shared by list, add and remove so that all three requests use the same key names; HashMap
     * accepts the null chat id.
     */
    private static Map<String, Object> groupChatInput(String groupFeedId, String groupChatId) {
        Map<String, Object> input = new HashMap<>();
        input.put("groupFeedId", groupFeedId);
        input.put("groupChatId", groupChatId);
        return input;
    }
}
