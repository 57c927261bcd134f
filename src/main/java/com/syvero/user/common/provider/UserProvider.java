/*
 * Entry points that other modules call through the router for login, settings and logout. Login
 * screens open through OpenLoginAssist, and plain screens through SpecialStartActivitiesUtil.
 */
package com.syvero.user.common.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.view.UserProtocolActivity;
import com.syvero.user.setting.view.SettingActivity;

/**
 * 路由 userProvider：用户模块的对外方法（登录、设置、退出登录）；也是验证页面用的 ILoginProvider
 */
public class UserProvider implements ILoginProvider {

    /**
     * 打开登录页
     *
     * @param prompt 登录页打开时提示的话，为空时不提示
     * @param phone  预填的手机号
     */
    public void openLoginActivity(Activity activity, String prompt, String phone, int themeType) {
        // Passes an empty string and nulls for the remaining login options; themeType is passed
        // through unchanged.
        new OpenLoginAssist().openLoginActivity(activity, prompt, phone, "", themeType, null, null);
    }

    /**
     * 打开设置
     */
    public void openSetting(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, SettingActivity.class);
    }

    /**
     * 退出登录：清除登录的用户，下次启动进入登录页
     */
    public void userQuit() {
        // Order: the analytics logout runs first, then the stored user id is removed and the
        // login-success flag is cleared. No screens are closed here.
        SensorsDataUtils.logout();
        SharedPreferencesUtil.getInstance().removeUserid();
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
    }

    /**
     * 回到输入手机号的页面：这个版本在登录页输入手机号，回到已打开的登录页，带上提示的话
     */
    @Override
    public void openPhoneNum(Context context, String prompt, String fromId) {
        // CLEAR_TOP brings back an existing login screen instead of stacking a new one; theme 0
        // and no phone are used.
        new OpenLoginAssist().openLoginActivity(context, prompt, null, "", 0, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A context that is not an Activity cannot be finished, so in that case only the login
        // screen is opened.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void openAgreement(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, UserProtocolActivity.class);
    }
}
