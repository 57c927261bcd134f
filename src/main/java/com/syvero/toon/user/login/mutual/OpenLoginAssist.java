/*
 * Navigation helper for the login and registration flow. Each method builds an explicit Intent for
 * one screen and starts it from the given Activity, and all but openSelectCountry then finish that
 * Activity, so the previous step is not kept on the back stack. The class has no fields, so
 * presenters create their own instance and may call any method in any order. openRegisterOrLogin
 * picks the next screen from the account state that the pre-login phone check returns. openLogin
 * sends analytics data before it enters the main screen or the welcome screen.
 */
package com.syvero.toon.user.login.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.login.view.ForgetPasswordActivity;
import com.syvero.toon.user.login.view.SelectCountryActivity;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.toon.user.login.view.VerifyBirthdayActivity;
import com.syvero.toon.user.login.view.VerifyCodeActivity;
import com.syvero.toon.user.login.view.VerifyEmailActivity;
import com.syvero.toon.user.login.view.VerifyPasswordActivity;
import com.syvero.toon.user.login.view.VerifyQuestionActivity;
import com.syvero.toon.user.login.view.WelcomeActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenLoginAssist {

    //根据账号状态跳转注册或登录页面
    public void openRegisterOrLogin(Activity context, TNPUserCheckRegisterBeforeLoginOutput result, String operationNum) {
        String isRegister = result.getAccountState();
        Intent intent = new Intent();
        try {
            JSONObject jsonObject = new JSONObject();
            // The event is labelled as registration only when the state is exactly "0"; every
            // other state, including "2", is labelled as login.
            jsonObject.put("login_type", TextUtils.equals(isRegister, "0") ? "注册" : "登录");
            jsonObject.put("mobile", result.getMobile());
            SensorsDataUtils.track("RegStart", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (isRegister) {
            case "0":
            // default shares the "0" branch, so an unknown state is handled as a new account.
            default:
                // Registration is refused for the "0000" code: a toast is shown and the method
                // returns before startActivity and finish, so the current screen stays open.
                if (operationNum.equals("0000")) {
                    ToastUtil.showTextViewPrompt(context, context.getString(R.string.operation_num_empty));
                    return;
                }
                intent.setClass(context, VerifyCodeActivity.class);
                // The receiving activity reads this key, spelled as it is here: "2" marks
                // registration and "1" marks code login, while ForgetPasswordPresenter passes "0"
                // for password recovery.
                intent.putExtra("type_register_and_lgoin", "2");
                break;
            case "1":
                boolean isSetPassword = result.isSetPassword();
                boolean protectStatus = result.isLoginProtectStatus();
                // Password login is offered only when both flags are true. For example, a password
                // that is set with login protection off still gets the code screen with extra "1".
                if (isSetPassword && protectStatus) {
                    //密码登录
                    intent.setClass(context, VerifyPasswordActivity.class);
                } else {
                    //验证码登录
                    intent.setClass(context, VerifyCodeActivity.class);
                    intent.putExtra("type_register_and_lgoin", "1");
                }
                break;
            case "2": //表示当前账号被永久禁用,不允许登录、注册
                // Returns before startActivity, so the user stays on the phone screen behind the
                // dialog.
                DialogUtils.getInstance().dialogExistTitleOneBtn(context, context.getString(R.string.prompt), context.getString(R.string.account_exception));
                return;
        }
        context.startActivity(intent);
        context.finish();
    }

    /**
     * 跳转到选择国家
     */
    public void openSelectCountry(Activity activity) {
        Intent intent = new Intent(activity, SelectCountryActivity.class);
        // Request code 0 and no finish: the calling screen stays alive to receive the chosen code,
        // which SelectCountryPresenter returns with result code 100.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 跳转到验证生日的页面
     */
    public void openVerifyBirthday(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyBirthdayActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转到密码登录
     */
    public void openPasswordLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyPasswordActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it is called right
        // after startActivity.
        activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
        activity.finish();
    }

    /**
     * 跳转到验证邮箱的页面
     */
    public void openVerifyEmail(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyEmailActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 验证码找回密码
     */
    public void openVerifyCodeFindPassword(Activity activity, String type) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyCodeActivity.class);
        // type is passed through unchanged under the same extra key that openRegisterOrLogin uses.
        intent.putExtra("type_register_and_lgoin", type);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转注册
     */
    public void openRegister(Activity activity, String enterType) {
        Intent intent = new Intent();
        // Same target and extra as openCreateCard; both open CreateCardActivity with enter_type.
        intent.setClass(activity, CreateCardActivity.class);
        intent.putExtra("enter_type", enterType);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转到欢迎页面login 跳转到主页面main
     */
    public void openLogin(Activity activity) {
        // Sets the analytics user to the stored user id before the events below are sent.
        SensorsDataUtils.login(SharedPreferencesUtil.getInstance().getUserId());
        try {
            JSONObject jsonObject = new JSONObject();
            String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                // Without a stored device id, a random UUID with its dashes removed (32 lowercase
                // hex characters) is sent instead. It is not written back to preferences, so each
                // such login reports a different value.
                deviceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            }
            jsonObject.put("devicesNumber", deviceId);
            jsonObject.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            SensorsDataUtils.track("AppLoaded", jsonObject);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
            jsonObject1.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            // Sends the user id and mobile as profile data. A JSON failure skips the calls that
            // remain, but navigation below still happens.
            SensorsDataUtils.profileSetOnce(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();

        // A static application flag decides whether login lands directly on MainFunctionActivity
        // or goes to WelcomeActivity first.
        if (ToonApplication.isLoadOnMain) {
            intent.setClass(activity, MainFunctionActivity.class);
        } else {
            intent.setClass(activity, WelcomeActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();

    }

    /**
     * 跳转到忘记密码
     */
    public void openForgetPwd(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转创建名片
     */
    public void openCreateCard(Activity activity, String enterType) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateCardActivity.class);
        intent.putExtra("enter_type", enterType);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转到验证安全问题的页面
     */
    public void openVerifyQuestion(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyQuestionActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转设置页面忘记密码
     */
    public void openForgetPassword(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
        activity.finish();
    }

    /**
     * 跳设置密码页面
     */
    public void openSettingPassword(Activity activity, String type) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingPasswordActivity.class);
        intent.putExtra("type_setting_password", type);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳出主页
     */
    public void openStartMain(Activity activity, boolean isFromSplash) {
        Intent intent = new Intent();
        intent.setClass(activity, MainFunctionActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing activities of the task, so the
        // main screen becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Marks that the launch came from the splash screen, as the comment below says.
        intent.putExtra("isFromSplash", isFromSplash);
        //表示从闪屏页跳转到首页标识
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 找回密码验证码方式
     */
    public void openFindPwdVerifyCode(Activity activity, String type) {
        Intent intent = new Intent();
        // Same target and extra as openVerifyCodeFindPassword; the two differ only in the slide
        // animation.
        intent.setClass(activity, VerifyCodeActivity.class);
        intent.putExtra("type_register_and_lgoin", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
        activity.finish();
    }


    /**
     * 找回密码 邮箱
     */
    public void openFindPwdVerifyEmail(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyEmailActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
        activity.finish();
    }

    /**
     * 找回密码 安全问题
     */
    public void openFindPwdQuestion(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyQuestionActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
        activity.finish();
    }
}
