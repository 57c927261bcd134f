/*
 * Declares the group service used across features: calls for joining, quitting, members,
 * invitations, search, recommendations, removal and updates, each given as a listener callback, an
 * rx Observable or both; local classification lists; and methods that start group screens, most of
 * them with a request code.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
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

import java.util.List;

import rx.Observable;

public interface IGroupProvider {


    public void applyJoinGroup(TNPApplyJoinGroupInputForm input, ToonModelListener<TNPGroupAcceptJoinOutputForm> listener);

    /**
     * Observable twin of the callback applyJoinGroup above; both take the same input type and
     * yield TNPGroupAcceptJoinOutputForm.
     */
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm applyJoinGroupInputForm);

    /**
     * Takes TNPQuitJoinGroupInput, while quitGroup further down takes the general
     * TNPGetGroupInputForm; the two are separate calls, not overloads.
     */
    public void quitJoinGroup(TNPQuitJoinGroupInput quitJoinGroupInput, ToonModelListener<Object> object);

    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput quitJoinGroupInput);




    /**
     * Delivers its result, a single String, only through the listener; no Observable form is
     * declared.
     */
    public void getGroupIdByGroupNo(String groupNo , ToonModelListener<String> listener);
    public void getListGroupCard(final TNPGetGroupMemberInputForm form, final ToonModelListener<TNPGroupCardListOutput> listener);
    
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form);
    
    public void getGroupCardByUser(TNPGetGroupByUserInput input, ToonModelListener<TNPGroupCardByUserMapOutput> listener);

    public void createGroupChat(TNPCreateGroupChatInput input, ToonModelListener<Object> listener);

    /**
     * Takes the form type TNPInviteGroupMemberInputForm, not the TNPInviteGroupMemberInput list
     * that openChooseClassifyForCreateGroup takes.
     */
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inviteGroupMemberInputForm, ToonModelListener<TNPGroupMemberInviteOutput> listener);
    

    public void searchGroup(TNPGetSearchGroupInputForm input, ToonModelListener<TNPGroupListOutput> listener);




    public void quitGroup(TNPGetGroupInputForm input, ToonModelListener<Object> listener);



    public void getInterestGroup(TNPGetInterestGroupInput input, ToonModelListener<TNPGetInterestGroupOutput> listener);

    /**
     * Observable and callback forms of the member count share the same input and output types.
     */
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input);

    public void getGroupMemberCount(TNPGetGroupMemberCountInput input, ToonModelListener<TNPGetGroupMemberCountOutput> listener);




    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm input, ToonModelListener<Object> listener);




    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm input, ToonModelListener<Object> listener);


    /**
     * Removal of a recommendation exists only as an Observable, while adding, updating and
     * checking one use listener callbacks.
     */
    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm input);


    public void checkGroupRecommendation(TNPCheckGroupRecommendInputForm input, ToonModelListener<TNPCheckGroupRecommendOutput> listener);
    

    
    /**
     * Takes TNPRemoveGroupInput, a different input type from the TNPRemoveGroupContentInput used
     * by the announcement model's removeGroup.
     */
    public Observable<Object> removeGroup(TNPRemoveGroupInput input);

    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input, ToonModelListener<Object> listener);

    /**
     * Only a callback form is declared here, while GroupMembersContract.Model also declares an
     * Observable removeGroupMember.
     */
    public void removeGroupMember(TNPGetGroupInputForm form, ToonModelListener<TNPGroupTimeStampOutputForm> listener);
    
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form);

    /**
     * Uses the toontnp.group TNPUpdateGroupInputForm, the same one GroupInfoContract and
     * GroupMoreInfoContract pass, not the dto.group class IFeedGroupProvider takes.
     */
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm updateGroupInputForm);

    /**
     * 群资料修改更新本地的群type
     * @param groupId
     * @param type
     */
    public void updateGroupTypeByFeedId(String groupId,String type);

    void removeGroupErrorData();

    /**
     * Returns the categories directly, with no listener or Observable, so callers get whatever the
     * implementation holds at call time.
     */
    List<TNPSubscribeCategory> obtainGroupClassifyList();

    List<TNPSubscribeCategory> obtainGroupBroadcastType();

    /**
     * Returns nothing, unlike obtainGroupClassifyList and obtainGroupBroadcastType, so whatever it
     * loads is not handed back through this call.
     */
    void obtainGroupClassifyCategory();

    void obtainGroupSpreadCategory();

    //<editor-fold desc="startActivity">

    void openGroupInfo(Activity activity, String feedId, String value, int requestCode);

    /**
     * Returns a String besides opening a screen; openCreateNewGroupActivityFromH5 is the only
     * other opener with a return value.
     */
    String openGroupSettingForH5(Activity activity, String groupFeedId, String fromCardId, String source, int requestCode);

    void openGroupSetting(Activity activity, String feedId, String cardId, int identity, int requestCode);


    /**
     * Takes a type string first, then the group feed id, two int identity values, the card id and
     * the title; type and title are both Strings, so their positions must match at every call.
     */
    void openGroupMembersActivity(Activity activity, String type, String groupFeedId, int identity, int totalIdentity, String cardId, String title);

    void openApplicationMembersActivity(Activity activity, String feedId, String cardId);

    void openGroupMoreInfo(Activity activity, String feedId, String groupId, String cardId);

    /**
     * Takes a request code like most openers here; those without one, such as openFindGroup and
     * openAddGroupToSchool, give the caller no code to match a returned result against.
     */
    void openChooseCardForNearBy(Activity activity, String cardId, String groupFeedId, String group, int requestCode);

    void openFindGroup(Activity activity);

    void openChooseCardForSchool(Activity activity, String schoolCardId, String fenlei, String groupFeedId, int requestCode);

    void openGroupChooseActivity(Activity activity, String cardId, boolean isResult, int requestCode);

    void openInterestGroup(Activity activity, int groupRequestCode);

    void openChooseCardForGroup(Activity activity, String groupFeedId, String edit, int requestCode);

    void openChooseClassifyForCreateGroup(Activity activity, List<TNPInviteGroupMemberInput> data, String fenlei, String url, int requestCode);

    /**
     * Takes fifteen arguments, thirteen Strings between the Activity and the request code;
     * positions alone tell the Strings apart, so match every caller against this order when
     * changing it.
     */
    String openCreateNewGroupActivityFromH5(Activity activity, String type, String publicCardId, String infoId, String backGroundUrl, String background, String logoUrl, String logo, String groupName, String classify, String groupDesc, String spread, String ApplyPermission, String receivePermission, int requestCode);

    void openAddGroupToSchool(Activity activity, String schoolCardId);

    void openWorkBenchToCreateGroup(Activity activity, String cardId, int type, int requestCode);

    /**
     * The only opener taking a Context instead of an Activity, and it takes no request code.
     */
    void openMyCreatedGroupsActivity(Context context, String cardId, String from);

    void openSchoolCardGroupList(Activity activity, String schoolCardId, String group, String type);


    //</editor-fold>
}
