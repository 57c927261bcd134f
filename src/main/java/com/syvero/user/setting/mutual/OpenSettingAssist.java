/*
 * Gathers one-call launchers for the user settings screens. Each launcher builds an Intent or a
 * Bundle from its arguments and starts the target activity from the given Activity. Launches go
 * either through SpecialStartActivitiesUtil, with a Bundle and a target class, or directly through
 * startActivity or startActivityForResult with an Intent. The extra keys written here are the
 * contract the target screens read, and the request codes, fixed or passed in, are what the
 * caller's onActivityResult must match. The class holds no state; only openToonWebView first
 * fetches a URL from app config in a callback before opening it.
 */
package com.syvero.user.setting.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.user.common.router.AppModuleRouter;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.login.util.AppListConfigUtils;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.AccountSettingActivity;
import com.syvero.user.setting.view.AddOrEditCommonInformationActivity;
import com.syvero.user.setting.view.AddOrEditCommonPositionActivity;
import com.syvero.user.setting.view.ChangePasswordActivity;
import com.syvero.user.setting.view.ChangePhoneNumActivity;
import com.syvero.user.setting.view.CommonInformationActivity;
import com.syvero.user.setting.view.CommonPositionsActivity;
import com.syvero.user.setting.view.NewFunctionIntroductionActivity;
import com.syvero.user.setting.view.NewMessageSetActivity;
import com.syvero.user.setting.view.PasswordManagerActivity;
import com.syvero.user.setting.view.SafeCodeActivity;
import com.syvero.user.setting.view.SelectQuestionActivity;
import com.syvero.user.setting.view.ServiceProtocolActivity;
import com.syvero.user.setting.view.SetBirthdayActivity;
import com.syvero.user.setting.view.SetEmailActivity;
import com.syvero.user.setting.view.SetFontSizeActivity;
import com.syvero.user.setting.view.SetFontSizeFragment;
import com.syvero.user.setting.view.SetQuestionActivity;
import com.syvero.user.setting.view.SetUpActivity;
import com.syvero.user.setting.view.UserAgreementActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenSettingAssist {
    /**
     * 功能介绍:打开常用信息页面
     */
    public void openCommonInformation(Activity activity) {
        // Routed through SpecialStartActivitiesUtil with no extras and no result expected.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity,
                CommonInformationActivity.class);
    }

    /**
     * 功能介绍:打开地点页面
     *
     * @param title     标题
     * @param backTitle 标题栏后退按钮名称
     * @param source    跳转来源页面
     */
    public void openCommonLocation(Activity activity, String title, String backTitle, int source, int requestCode) {
        // The target reads source, title and backTitle under these keys. The result comes back
        // under the caller's requestCode.
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putString("title", title);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle,
                CommonPositionsActivity.class,requestCode);
    }

    /**
     * 功能介绍:打开常用信息-邮箱编辑页面
     */
    public void openSetEmail(Activity activity, String email, String emailStatus) {
        // The email goes under showEmail and its status under email_status. The request code is
        // fixed at 1000, so the caller must check for 1000 in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(activity, SetEmailActivity.class);
        intent.putExtra("email_status", emailStatus);
        intent.putExtra("showEmail", email);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 功能介绍:打开修改密码页面
     */
    public void openChangePassword(Activity activity, int requestCode) {
        // Starts with no extras; the caller's request code is what identifies this result.
        Intent intent = new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 功能介绍:打开修改手机号码页面，并关闭当前页面
     */
    public void openChangePhoneNum(Activity activity, String successSecret) {
        // The secret from the earlier step is passed on under successSecret.
        Bundle bundle = new Bundle();
        bundle.putString("successSecret", successSecret);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, ChangePhoneNumActivity.class);
        // Finishing after the start takes the caller off the back stack, so Back from the new
        // screen does not return to it.
        activity.finish();
    }

    /**
     * 功能介绍:打开设置密码页面
     */
    public void openSettingPassword(Activity activity, String type, int requestCode) {
        // The caller's type string goes under type_setting_password for the target to read.
        Intent intent = new Intent();
        intent.setClass(activity, SettingPasswordActivity.class);
        intent.putExtra("type_setting_password", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The bean goes under editCommonInformationBean, and the result returns with the fixed request
     * code 10001.
     */
    public void openAddOrEditInformation(Activity activity, TNPUserCommonInfo editCommonInformationBean) {
        Intent addOrEditCommonInformation = new Intent();
        addOrEditCommonInformation.setClass(activity, AddOrEditCommonInformationActivity.class);
        addOrEditCommonInformation.putExtra("editCommonInformationBean", editCommonInformationBean);
        activity.startActivityForResult(addOrEditCommonInformation, 10001);
    }

    public void openAddLocation(Activity activity, String title, String backTitle, String locationTitle, String locationDetail,
                                String commonLocationId, int requestCode) {
        // All five strings go under keys matching their parameter names, and the caller's
        // requestCode identifies the result.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("backTitle", backTitle);
        bundle.putString("locationTitle", locationTitle);
        bundle.putString("locationDetail", locationDetail);
        bundle.putString("commonLocationId", commonLocationId);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle,
                AddOrEditCommonPositionActivity.class, requestCode);
    }

    /**
     * 功能介绍:打开新功能介绍页面
     */
    public void openNewFunctionIntroduction(Activity activity) {
        // A plain Intent launch that does not go through SpecialStartActivitiesUtil.
        Intent intent = new Intent(activity, NewFunctionIntroductionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 功能介绍:打开用户许可协议页面
     */
    public void openUserProtocolToon(Activity activity) {
        // Starts with no extras and expects no result.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, UserAgreementActivity.class);
    }

    /**
     * 功能介绍:打开服务用户使用协议页面
     */
    public void openServiceUserProtocolToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, ServiceProtocolActivity.class);
    }

    /**
     * 功能介绍:打开安全和帐号管理页面
     */
    public void openSafeAccount(Activity activity) {
        // Starts with no extras and expects no result.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AccountSettingActivity.class);

    }

    /**
     * 功能介绍:打开设置密保页面
     */
    public void openSetQuestion(Activity activity, String birthady, String successSecret) {
        // The key birthady must be read by the target under exactly this name. The result returns
        // with the fixed request code 0.
        Intent intent = new Intent(activity, SetQuestionActivity.class);
        intent.putExtra("birthady", birthady);
        intent.putExtra("successSecret", successSecret);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 功能介绍:打开设置生日页面
     *
     * @param birthdayStatus 生日状态
     */
    public void openSetBirthday(Activity activity, String successSecret, String birthdayStatus) {
        // Launched without a result, unlike the question screens.
        Intent intent = new Intent();
        intent.setClass(activity, SetBirthdayActivity.class);
        intent.putExtra("successSecret", successSecret);
        intent.putExtra("birthdayStatus", birthdayStatus);
        activity.startActivity(intent);
    }

    /**
     * 功能介绍:打开选择密保问题页面
     *
     * @param selectQuestionLocation         选择密保问题位置（第一个问题、第二个问题、第三个问题）
     * @param selectQuestionBeanFirstAnswer  第一个问题答案bean
     * @param selectQuestionBeanSecondAnswer 第二个问题答案bean
     * @param selectQuestionBeanThirdAnswer  第三个问题答案bean
     */
    public void openSelectQuestion(Activity activity, int selectQuestionLocation, TNPUserGetListAllSecretQuestionOutput selectQuestionBeanFirstAnswer,
                                   TNPUserGetListAllSecretQuestionOutput selectQuestionBeanSecondAnswer,
                                   TNPUserGetListAllSecretQuestionOutput selectQuestionBeanThirdAnswer) {
        // The Bundle is filled first and then merged into the intent with putExtras. The three
        // answer beans go in as Serializable extras. This screen shares request code 0 with
        // openSetQuestion, so the code alone does not tell their results apart.
        Intent intent = new Intent();
        intent.setClass(activity, SelectQuestionActivity.class);
        // 传值
        Bundle bundle = new Bundle();
        bundle.putInt("selectQuestionLocation", selectQuestionLocation);
        bundle.putSerializable("selectQuestionFirst", selectQuestionBeanFirstAnswer);
        bundle.putSerializable("selectQuestionSecond", selectQuestionBeanSecondAnswer);
        bundle.putSerializable("selectQuestionThird", selectQuestionBeanThirdAnswer);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 功能介绍:打开设置页面
     */
    public void openSetUpSetting(Activity activity) {
        // Plain Intent launch with no extras.
        Intent intent = new Intent();
        intent.setClass(activity, SetUpActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 功能介绍:打开关于页面
     */
    public void openAboutToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AboutToonActivity.class);

    }

    /**
     * 功能介绍:消息提醒
     */
    public void openNewMessageSet(Activity activity) {
        Intent intent = new Intent();
        // Plain Intent launch with no extras.
        intent.setClass(activity, NewMessageSetActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 功能介绍:打开设置二级密码页面
     *
     * @param fromType 来源页面
     */
    public void openSetSafeCode(Activity activity, String fromType, String loginType) {
        // SafeCodeActivity must read the keys fromType and type_register_and_lgoin exactly as
        // written here.
        Bundle bundle = new Bundle();
        bundle.putString("fromType", fromType);
        bundle.putString("type_register_and_lgoin", loginType);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle,
                SafeCodeActivity.class);
    }

    /**
     * 功能介绍:打开密码保管箱页面
     */
    public void openPasswordManager(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, PasswordManagerActivity.class);
    }

    /**
     * 功能介绍:打开字体调整页面
     */
    public void openSetFontSize(Activity activity) {
        // Hosts the font-size fragment in the generic single-fragment activity. The class put
        // under fragmentCls is whichever one getCurrentVersionClass returns for
        // SetFontSizeFragment.
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("fragmentCls", SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(SetFontSizeFragment.class));
        activity.startActivity(it);
    }

    /**
     * 功能介绍:打开字体调整页面
     */
    public void openSetFontSizeActivity(Activity activity) {
        // Opens the standalone font-size activity rather than the fragment host used by
        // openSetFontSize.
        Intent it = new Intent(activity, SetFontSizeActivity.class);
        activity.startActivity(it);
    }

    /**
     * 功能介绍:打开协议webview页面
     */
    public void openToonWebView(final Activity activity, final String protocolType){
        // The config lookup takes a list of keys, so the single protocol type is wrapped in a
        // one-element list.
        List<String> protocolTypeList = new ArrayList<>();
        protocolTypeList.add(protocolType);
        // The result arrives in a callback. Both parameters are final so the anonymous callback
        // can capture them.
        AppListConfigUtils.getInstance().getAppConfigValue(protocolTypeList, new AppListConfigUtils.AppConfigCallback() {
            @Override
            public void onResult(Map<String, String> valueMap) {
                // The URL is the config value stored under the protocol type key.
                String url = valueMap.get(protocolType);
                OpenAppInfo appInfo = new OpenAppInfo();
                appInfo.url = url;
                // Every protocol page opened this way is given visitType 1.
                appInfo.visitType = 1;
                // A new router is created on each call, and it passes the built app info and the
                // original activity to openAppDisplay.
                AppModuleRouter appModuleRouter = new AppModuleRouter();
                appModuleRouter.openAppDisplay(activity,appInfo);
            }
        });
    }
}
