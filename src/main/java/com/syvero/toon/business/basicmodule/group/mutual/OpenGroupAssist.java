/*
 * Launches the group-related screens on behalf of other modules. Each public method packs its
 * caller-supplied arguments into Intent extras under fixed string keys and starts one target
 * activity, most of them with startActivityForResult so the caller's onActivityResult gets the
 * outcome. Several creation entry points first consult GroupCheckUtils and SharedPreferencesUtil,
 * and depending on the answers they show the shared create-group dialog, a permission reminder
 * page or the category chooser. Card choosing is handed to an IContactProvider looked up through
 * PublicProviderUtils. The two H5 entry points report failed checks as a JSON string with a
 * statusCode field and return null otherwise; the class keeps no fields, so calls need no
 * ordering.
 */
package com.syvero.toon.business.basicmodule.group.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.business.basicmodule.group.view.ChooseJoinModeActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupPrefectActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupRemindActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateNewGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.FindGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupAnnouncementReleaseActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupApplicationMembersActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChangeLeaderActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChatListActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChatListUnAddedActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChooseClassifyActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupFindSearchActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupInfoActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMembersActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupOtherSettingActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSettingActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSpecLocationActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSurroundLocationActivity;
import com.syvero.toon.business.basicmodule.group.view.InterestGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.MyCreateGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.SpreadClassifyActivity;
import com.syvero.toon.business.basicmodule.group.view.SpreadSubClassifyActivity;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.gateway.view.AddGroupToSchoolActivity;
import com.syvero.toon.business.gateway.view.SchoolRelatedGroupActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.taf.pluginmall.model.bean.ShowCardBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子模块对外提供跳转的地方均放在这个地方
 * 需要注意的是这里面的方法参数均需要外部获取好传入
 */

public class OpenGroupAssist {

    /**
     * Shows a one-button dialog titled with the create_group string and the
     * create_group_dialog_content text. It starts no activity, so when a caller lands here its
     * request code never comes back through onActivityResult.
     */
    private void showCreateGroupPopWindow(Activity activity) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(activity, activity.getResources().getString(R.string.create_group),
                activity.getResources().getString(R.string.create_group_dialog_content));
    }

    /**
     * 选择分类--创建圈子时分类选择
     */
    public void openChooseClassifyForCreateGroup(Activity activity, List<TNPInviteGroupMemberInput> groupMemberInputs, String companyFeedId, String toFeedId, int requestCode) {
        // When isCanCreateGroup returns true the flow stops at the dialog, and the friends and
        // phone-status checks below run only otherwise.
        if (GroupCheckUtils.isCanCreateGroup()) {
            showCreateGroupPopWindow(activity);
        } else {
            // Reaching the category chooser needs both haveFriends for the creating card and the
            // stored phone status to be true. If either is false, the reminder page opens instead
            // and receives only the card id and the source flag.
            if (GroupCheckUtils.haveFriends(toFeedId) && SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
                //选择分类页面
                Intent intent = new Intent(activity, GroupChooseClassifyActivity.class);
                intent.putExtra("from", "createGroup");
                // The cast needs the list to be a Serializable implementation such as ArrayList,
                // otherwise a ClassCastException is thrown here; a null list passes the cast.
                intent.putExtra("groupInviteMembers", (Serializable) groupMemberInputs);
                intent.putExtra("school", companyFeedId);
                intent.putExtra("createFeedId", toFeedId);
                // Source flag "0" marks the native creation path, and the H5 path below writes "1"
                // under the same key.
                intent.putExtra("create_group_from_where", "0");
                activity.startActivityForResult(intent, requestCode);
            } else {
                //权限说明页面
                Intent intent = new Intent(activity, CreateGroupRemindActivity.class);
                intent.putExtra("createFeedId", toFeedId);
                intent.putExtra("create_group_from_where", "0");
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * 通过系统页面创建圈子
     */
    public void openCreateGroupForResult(Activity activity, String backgroundSmallUrl, String groupNameStr,
                                         String signatureStr, String avatarSmallUrl,
                                         List<TNPInviteGroupMemberInput> groupMembers, String companyFeedId,
                                         String toFeedId, String categorys, String backTitle, String enrollMode,
                                         String isSpecifyLocation, String address, String latitude,
                                         String longitude, String from, int requestCode) {
        Intent intent = new Intent(activity, CreateNewGroupActivity.class);
        intent.putExtra("groupBackgroundUrl", backgroundSmallUrl);
        intent.putExtra("groupName", groupNameStr);
        intent.putExtra("groupDesc", signatureStr);
        intent.putExtra("groupAvatar", avatarSmallUrl);
        intent.putExtra("members", (Serializable) groupMembers);
        intent.putExtra("school", companyFeedId);
        intent.putExtra("createFeedId", toFeedId);
        intent.putExtra("broadcastCategory", categorys);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("enrollType", enrollMode);
        intent.putExtra("isSpecifyLocation", isSpecifyLocation);
        intent.putExtra("address", address);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        // An empty or null from falls back to "0", so passing null or "" both send "0", while a
        // value such as "1" is passed through unchanged.
        intent.putExtra("create_group_from_where", TextUtils.isEmpty(from) ? "0" : from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * H5通过系统创建圈子
     *
     * @return 校验失败时返回带statusCode的JSON，否则返回null
     */
    public String openCreateNewGroupActivityFromH5(Activity activity, String formId, String toFeedId,
                                                   String subTheme, String signature, String avatarBackUrl,
                                                   String backgroundUrl, String categories, String enrollMode,
                                                   String isSpecifyLocation, String address, String latitude,
                                                   String longitude, String groupNumbers, int requestCode) {
        // webMakeGroup becomes the statusCode returned to the H5 caller. It stays 0 only on the
        // path that opens a page, and that path returns null before the value is read.
        int webMakeGroup = 0;
        if (GroupCheckUtils.isCanCreateGroup()) {
            // 5 is reported when isCanCreateGroup returns true, before either id is checked.
            webMakeGroup = 5;
        } else if (!GroupCheckUtils.checkUserId(formId) || !GroupCheckUtils.checkCardId(toFeedId)) {
            if (!GroupCheckUtils.checkUserId(formId)) {
                webMakeGroup = 1;
            } else {
                webMakeGroup = 2;
            }
        } else {
            if (GroupCheckUtils.haveFriends(toFeedId) && SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {

                List<String> groupInviteMembers = new ArrayList<>();
                if (!TextUtils.isEmpty(groupNumbers)) {
                    // groupNumbers is a comma-separated string. "a,b" becomes ["a","b"], "a,,b"
                    // keeps an empty middle entry, trailing empty pieces are dropped by
                    // String.split, and an empty or null string leaves the list empty.
                    String[] numbers = groupNumbers.split(",");
                    for (int i = 0; i < numbers.length; i++) {
                        groupInviteMembers.add(numbers[i]);
                    }
                }
                //选择分类页面
                Intent intent = new Intent(activity, GroupChooseClassifyActivity.class);
                intent.putExtra("from", "createGroup");
                intent.putExtra("groupInviteMembers", (Serializable) groupInviteMembers);
                // The category extra is added only when it is non-empty, unlike the other extras,
                // which are put even when null.
                if (!TextUtils.isEmpty(categories)) {
                    intent.putExtra("broadcastCategory", categories);
                }
                intent.putExtra("groupBackgroundUrl", backgroundUrl);
                intent.putExtra("groupName", subTheme);
                intent.putExtra("groupDesc", signature);
                intent.putExtra("groupAvatar", avatarBackUrl);
                intent.putExtra("createFeedId", toFeedId);
                intent.putExtra("enrollType", enrollMode);
                intent.putExtra("isSpecifyLocation", isSpecifyLocation);
                intent.putExtra("address", address);
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("create_group_from_where", "1");
                // The same list of member ids goes under both groupInviteMembers and members, as
                // plain Strings rather than the TNPInviteGroupMemberInput objects the native path
                // sends.
                intent.putExtra("members", (Serializable) groupInviteMembers);
                activity.startActivityForResult(intent, requestCode);
            } else {
                //权限说明页面
                Intent intent = new Intent(activity, CreateGroupRemindActivity.class);
                intent.putExtra("createFeedId", toFeedId);
                intent.putExtra("create_group_from_where", "1");
                activity.startActivityForResult(intent, requestCode);
            }
            // Returning null here tells the H5 caller that a page was opened; the JSON below is
            // built only for the failure codes.
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", "" + webMakeGroup);
            // The string is produced through NBSJSONObjectInstrumentation.toString and holds only
            // statusCode, as text, for example "1".
            return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is also reached when put throws JSONException, so the caller then gets null
        // just as if the page had been opened.
        return null;
    }

    /**
     * 创建圈子--完善信息
     */
    public void openCreateGroupPrefectActivityForResult(Activity activity, List<TNPInviteGroupMemberInput> groupMemberInputs,
                                                        String companyFeedId, String toFeedId, String avatarSmallUrl,
                                                        String backgroundSmallUrl, String groupNameStr, String signatureStr,
                                                        String categorys, String enrollMode, String isSpecifyLocation,
                                                        String address, String latitude, String longitude, String from,
                                                        int requestCode) {
        // Unlike openCreateGroupForResult, this method passes from through without a default, so a
        // null or empty source flag reaches the page as is. Members also travel under
        // groupInviteMembers here, but under members there.
        Intent intent = new Intent(activity, CreateGroupPrefectActivity.class);
        intent.putExtra("groupInviteMembers", (Serializable) groupMemberInputs);
        intent.putExtra("school", companyFeedId);
        intent.putExtra("createFeedId", toFeedId);
        intent.putExtra("groupAvatar", avatarSmallUrl);
        intent.putExtra("groupBackgroundUrl", backgroundSmallUrl);
        intent.putExtra("groupName", groupNameStr);
        intent.putExtra("groupDesc", signatureStr);
        intent.putExtra("broadcastCategory", categorys);
        intent.putExtra("enrollType", enrollMode);
        intent.putExtra("isSpecifyLocation", isSpecifyLocation);
        intent.putExtra("address", address);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("create_group_from_where", from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same gate as the native creation path, then opens the card chooser with jump type
     * "11".
     */
    public void openGroupChooseActivity(Activity activity, String topFeedId, boolean isMakeGroupChat, int requestCode) {
        if (GroupCheckUtils.isCanCreateGroup()) {
            showCreateGroupPopWindow(activity);
        } else {
            openChooseCardForGroup(activity, topFeedId, "11", requestCode);
        }
    }

    /**
     * 跳转选择名片页面——圈子使用
     */
    public void openChooseCardForGroup(Activity activity, String topFeedId, String type, int requestCode) {
        // If no IContactProvider is registered the call does nothing: no page opens and no result
        // arrives for requestCode.
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            ShowCardBean bean = new ShowCardBean();
            bean.setJumpType(type);
            bean.setDefaultId(topFeedId);
            contactProvider.openChooseCard(activity, bean, requestCode);
        }
    }

    /**
     * 跳转选择名片页面--附近名片
     */
    public void openChooseCardForNearBy(Activity activity, String topFeedId, String type, String communityFeedId, int requestCode) {
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            ShowCardBean bean = new ShowCardBean();
            bean.setDefaultId(topFeedId);
            // Differs from openChooseCardForGroup only in also carrying the community feed id on
            // the bean.
            bean.setCommunityFeedId(communityFeedId);
            bean.setJumpType(type);
            contactProvider.openChooseCard(activity, bean, requestCode);
        }
    }

    /**
     * 工作台创建圈子，圈子数量达到6个时提示无法创建
     */
    public void openWorkBenchToCreateGroup(Activity activity, String topFeedId,
                                           int groupsNumber, int requestCode) {
        // The limit check uses the count the caller supplies rather than GroupCheckUtils. A count
        // of 6 or more shows the dialog, while 5 opens the card chooser with jump type "11".
        if (groupsNumber >= 6) {
            showCreateGroupPopWindow(activity);
        } else {
            //发起群聊
            openChooseCardForGroup(activity, topFeedId,
                    "11", requestCode);
        }
    }

    /**
     * 入口四：设置或更换所属单位中创建圈子入口
     */
    public void openChooseCardForSchool(Activity activity, String topFeedId, String type, String companyFeedId, int requestCode) {
        // Gated like the other creation entry points. When the gate passes, the unit feed id is
        // carried on the bean as the school card id, along with the default card and the jump
        // type.
        if (GroupCheckUtils.isCanCreateGroup()) {
            showCreateGroupPopWindow(activity);
        } else {
            IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
            if (contactProvider != null) {
                ShowCardBean bean = new ShowCardBean();
                bean.setDefaultId(topFeedId);
                bean.setJumpType(type);
                bean.setSchoolCardId(companyFeedId);
                contactProvider.openChooseCard(activity, bean, requestCode);
            }
        }
    }

    /**
     * 初始化圈子设置界面
     */
    public void openGroupSetting(Activity activity, String visitFeedId, String beVisitFeedId, int requestType, int requestCode) {
        Intent intent = new Intent(activity, GroupSettingActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("requestType", requestType);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 初始化圈子设置界面
     */
    public void openGroupSettingForSchool(Activity activity, String visitFeedId, String beVisitFeedId, int requestType,String companyFeedId, int requestCode) {
        // Same as openGroupSetting, plus the unit feed id under the school key, the key the
        // creation methods also use.
        Intent intent = new Intent(activity, GroupSettingActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("requestType", requestType);
        intent.putExtra("school", companyFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化圈子设置界面  for H5
     */
    public String openGroupSettingForH5(Activity activity, String formId, String visitFeedId,
                                        String beVisitFeedId, int requestCode) {
        String msg = null;
        // Failing any of the three checks returns JSON. The code is "1" when formId fails
        // checkUserId and "2" for every other failure, whether the card id is invalid or
        // isGroupManager is false for visitFeedId and beVisitFeedId.
        if (!GroupCheckUtils.checkUserId(formId) || !GroupCheckUtils.checkCardId(visitFeedId)
                || !GroupCheckUtils.isGroupManager(visitFeedId, beVisitFeedId)) {
            if (!GroupCheckUtils.checkUserId(formId)) {
                msg = "1";
            } else {
                msg = "2";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode", "" + msg);
                return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, GroupSettingActivity.class);
            intent.putExtra("visitFeedId", visitFeedId);
            intent.putExtra("beVisitFeedId", beVisitFeedId);
            // requestType is fixed to 1 here, and open_group_setting_for_h5 carries "1" to mark
            // the H5 origin.
            intent.putExtra("requestType", 1);
            intent.putExtra("open_group_setting_for_h5", "1");
            activity.startActivityForResult(intent, requestCode);
        }
        // null means that the page was opened, or that building the JSON threw.
        return null;
    }

    /**
     * 初始化圈子成员界面
     */
    public void openGroupMembersActivity(Activity activity, String visitFeedId, String beVisitFeedId,
                                         int resultCode, int aspectType, String backTitle,
                                         String from, boolean boo) {
        Intent intent = new Intent(activity, GroupMembersActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);//当前的名片id
        intent.putExtra("beVisitFeedId", beVisitFeedId);//点击的圈子的id
        intent.putExtra(CommonConfig.ASPECT, aspectType);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("from_where", from);
        // boo is forwarded under is_change_group_leader.
        intent.putExtra("is_change_group_leader", boo);
        // The parameter named resultCode is used as the request code for startActivityForResult.
        activity.startActivityForResult(intent, resultCode);
    }

    public void openGroupChangeLeaderActivity(Activity activity,String visitFeedId, String beVisitFeedId, int resultCode) {
        Intent intent = new Intent(activity, GroupChangeLeaderActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * 跳转我创建的圈子页面
     */
    public void openMyCreatedGroupsActivity(Activity activity, String formType, String cardFeedId) {
        Intent intent = new Intent(activity, MyCreateGroupActivity.class);
        intent.putExtra("fromType", formType);
        intent.putExtra("currentCardFeedId", cardFeedId);
        // The request code is fixed at 12341, so the caller must compare against that value in
        // onActivityResult.
        activity.startActivityForResult(intent, 12341);
    }

    public void openFindGroupBySearch(Activity activity, String lat, String lng, String findGroupType) {
        Intent it = new Intent(activity, GroupFindSearchActivity.class);
        it.putExtra("latitude", lat);
        it.putExtra("longitude", lng);
        it.putExtra("findGroupType", findGroupType);
        // Started without a result; the coordinates travel as strings under latitude and
        // longitude.
        activity.startActivity(it);
    }

    public void openGroupMoreInfo(Activity mActivity, String visitFeedId, String beVisitFeedId, String aspect) {
        Intent intent = new Intent();
        intent.setClass(mActivity, GroupMoreInfoActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        // aspect is a String here, while openGroupMembersActivity sends an int under
        // CommonConfig.ASPECT.
        intent.putExtra("aspect", aspect);
        mActivity.startActivity(intent);
    }

    /**
     * 发现圈子
     */
    public void openFindGroup(Activity context) {
        Intent intent = new Intent(context, FindGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * 选择圈子进入方式
     */
    public void openChooseJoinModeActivityForResult(Activity activity, String enrollType, String beVisitedFeedId,
                                                    String visitFeedId, int requestCode, String backTitle) {
        Intent intent = new Intent(activity, ChooseJoinModeActivity.class);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("beVisitFeedId", beVisitedFeedId);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("backTitle", backTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openGroupSurroundLocation(Activity context, String defaultLon_lat, int requestCode, String defaultAddress,String backTitle) {
        Intent intent = new Intent(context, GroupSurroundLocationActivity.class);
        // The coordinate string is stored under the key type, not under lat or lng.
        intent.putExtra("type", defaultLon_lat);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("address", defaultAddress);
        context.startActivityForResult(intent, requestCode);
    }

    public void openGroupClassifyActivityForResult(Activity mActivity, String cardFeedId, String groupFeedId,
                                                   String category_id, String category_name, int requestCode) {
        Intent intent = new Intent(mActivity, SpreadClassifyActivity.class);
        intent.putExtra("cardFeedId",cardFeedId);
        intent.putExtra("feedId", groupFeedId);
        intent.putExtra("broadcastCategory", category_id);
        // category_name is sent as broadcastSubCategory, next to the category id under
        // broadcastCategory.
        intent.putExtra("broadcastSubCategory", category_name);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void openGroupClassify(Activity mActivity, String category_id, int requestCode) {
        Intent intent = new Intent(mActivity, GroupChooseClassifyActivity.class);
        intent.putExtra("broadcastCategory", category_id);
        // from set to groupSetting tells this use of the chooser apart from the createGroup use
        // above. broadcast_selected is the string "true", while is_show_right_button is a boolean.
        intent.putExtra("from", "groupSetting");
        intent.putExtra("broadcast_selected", "true");
        intent.putExtra("is_show_right_button", true);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void openSubClassify(Activity context, String categoryId, String name, int size, String inIds,String backTitle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, SpreadSubClassifyActivity.class);
        intent.putExtra("category_id", categoryId);
        // size is put as an int and inIds as the raw ids string.
        intent.putExtra("size", size);
        intent.putExtra("category_name", name);
        intent.putExtra("ids", inIds);
        intent.putExtra("backTitle",backTitle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 圈子信息详情页
     */
    public void openGroupInfo(Activity activity, String visitFeedId, String beVisitFeedId, int requestCode) {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        activity.startActivityForResult(intent,requestCode);
    }

    public void openGroupReleaseAnnouncement(Activity context,String visitFeedId,String beVisitFeedId,int requestCode){
        Intent intent=new Intent(context,GroupAnnouncementReleaseActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        context.startActivityForResult(intent,requestCode);
    }

    public void openApplicationMembersActivity(Activity activity, String visitFeedId, String beVisitFeedId) {
        Intent intent = new Intent(activity, GroupApplicationMembersActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);//当前的名片id
        intent.putExtra("beVisitFeedId", beVisitFeedId);//点击的圈子的id

        // Started without a result, so the caller is not told when the page closes.
        activity.startActivity(intent);
    }

    /**
     * 点击添加圈子页面
     */
    public void openAddGroupToSchool(Activity context, String companyFeedId) {
        Intent intent = new Intent(context, AddGroupToSchoolActivity.class);
        intent.putExtra("school",companyFeedId);
        context.startActivity(intent);
    }

    public void openSchoolCardGroupList(Activity context, String companyFeedId, String lat, String lng) {
        Intent intent = new Intent(context, SchoolRelatedGroupActivity.class);
        // The unit feed id uses the same school key as the creation and settings methods, next to
        // string coordinates.
        intent.putExtra("school",companyFeedId);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        context.startActivity(intent);
    }

    /**
     * 打开对应的位置
     */
    public void openGroupToLocation(Activity context, String address, int requestCode) {
        Intent intent = new Intent(context, GroupSpecLocationActivity.class);
        intent.putExtra("address", address);
        context.startActivityForResult(intent, requestCode);
    }

    public void openGroupOtherSetting(Activity context, String visitFeedId, String beVisitFeedId, boolean isCreator) {
        Intent intent = new Intent(context, GroupOtherSettingActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        // isCreator travels as can_delete_group, and the fixed request code 0 is the value the
        // caller must match.
        intent.putExtra("can_delete_group",isCreator);
        context.startActivityForResult(intent, 0);
    }

    public void openGroupChatList(Activity context, String personalFeedId, String groupId, int request_code) {
        Intent it = new Intent(context, GroupChatListActivity.class);
        // The personal card id is sent as visitFeedId and the group id as beVisitFeedId, the same
        // pair the other group pages receive.
        it.putExtra("visitFeedId", personalFeedId);
        it.putExtra("beVisitFeedId", groupId);
        context.startActivityForResult(it, request_code);
    }

    public void openUnAddedGroupChatList(Activity context, String groupId, String groupPersonalFeedId,
                                         List<GroupChatListBean> groupChatListBean, int requestCode) {
        Intent intent = new Intent(context, GroupChatListUnAddedActivity.class);
        // The argument order differs here, with groupId before groupPersonalFeedId. The chat list
        // must also be a Serializable List for the cast below.
        intent.putExtra("beVisitFeedId", groupId);
        intent.putExtra("visitFeedId", groupPersonalFeedId);
        intent.putExtra("addGroupChatList", (Serializable) groupChatListBean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转全部兴趣
     */
    public void openInterestGroup(Activity activity, int requestCode) {
        // Opens with no extras, so only the request code identifies the result.
        Intent intent = new Intent(activity, InterestGroupActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
}
