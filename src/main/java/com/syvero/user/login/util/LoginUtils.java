/*
 * Shared login helpers. They store login, pre-login-check and registration results in
 * SharedPreferencesUtil, convert area codes between the "+" and "00" forms, validate passwords and
 * mobile numbers, and drive the work after login. dealAfterLoginSuccess first initializes the
 * database and config center through AndroidRouter. For a registration it records analytics and
 * calls back at once; for a login it syncs card feeds and then, on the UI thread, opens the login
 * target or card creation. getListConfigs fetches the customer-service and account-closure phone
 * numbers at most once per calendar day, using a timestamp kept in preferences.
 */
package com.syvero.user.login.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.user.common.router.CardModuleRouter;
import com.syvero.user.common.router.ToonModuleRouter;
import com.syvero.user.common.tnp.TNPConfigsInput;
import com.syvero.user.common.tnp.TNPConfigsOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.setting.model.SettingModel;
import com.solbeto.router.AndroidRouter;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

public class LoginUtils {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final LoginUtils sInstance = new LoginUtils();

    //验证码、邮箱、密码验证页面的 presenter 用同一个实例
    public static LoginUtils getInstance() {
        return sInstance;
    }

    //按保存的区号记录登录的用户
    public void setUserLoginData(TNPUserLoginOutput result) {
        // The area code passed on is the one already stored, so putTeleCode in the overload
        // rewrites the same value.
        setUserLoginData(result, SharedPreferencesUtil.getInstance().getTeleCode());
    }

    //按下输入框以外的地方时关闭软键盘
    public void setViewClickCloseKeyBoard(Activity activity, MotionEvent event) {
        View focus = activity.getCurrentFocus();
        // Acts only on the initial press, and only while an EditText has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationInWindow(location);
            // The touch is compared against the focused field's bounds in window coordinates. A
            // touch exactly on an edge counts as inside, because only strict < and > dismiss the
            // keyboard.
            if (event.getX() < location[0] || event.getX() > location[0] + focus.getWidth()
                    || event.getY() < location[1] || event.getY() > location[1] + focus.getHeight()) {
                SysUtils.dismissKeyBoard(activity);
            }
        }
    }

    /**
     * Overwrites token, ticket, user id and area code unconditionally.
     */
    public void setUserLoginData(TNPUserLoginOutput  result, String operationNum) {
        String userId = result.getUserId();
        String token = result.getToken();
        String ticket = result.getTicket();
        SharedPreferencesUtil.getInstance().putToken(token);
        SharedPreferencesUtil.getInstance().putTicket(ticket);
        SharedPreferencesUtil.getInstance().putUserId(userId);
        SharedPreferencesUtil.getInstance().putTeleCode(operationNum);
        // 设置邮箱数据
        String mail = "";
        if (result.getUserInfo() != null && result.getUserInfo().getEmail() != null) {
            mail = result.getUserInfo().getEmail();
        }
        // An empty or missing email is not written, so any previously stored email survives this
        // login.
        if (!TextUtils.isEmpty(mail)) {
            SharedPreferencesUtil.getInstance().putUserEmail(mail);
        }
    }

    //密码原样返回，不做加密
    public String encryptPwd(final String originPwd) {
        return originPwd;
    }

    //展示区号
    public String selectTeleCode(String code) {
        String operationNum = "";
        if (!TextUtils.isEmpty(code) && code.contains("+")) {
            // Every "+" is replaced, e.g. "+86" gives "0086". A code without "+" yields "" rather
            // than the input.
            operationNum = code.replace("+", "00");
        }
        return operationNum;
    }

    //展示区号
    public String selectVerifyCode(String code) {
        String operationNum = "";
        // The first two characters are dropped whatever they are, as long as "00" occurs somewhere
        // and the length exceeds 2. For example, "0086" gives "+86"; "00" alone gives "".
        if (!TextUtils.isEmpty(code) && code.contains("00") && code.length() > 2) {
            operationNum = "+" + code.substring(2);
        }
        return operationNum;
    }

    /**
     * Persists the flags and contact data returned by the pre-login check, replacing any earlier
     * values.
     */
    public void putUserData( TNPUserCheckRegisterBeforeLoginOutput result, String operationNum) {
        String phoneNum = result.getMobile();
        boolean loginProtectStatus = result.isLoginProtectStatus();
        String email = result.getEmail();
        //保存是否用密码登录
        SharedPreferencesUtil.getInstance().putSetLoginPwd(result.isSetPassword());
        //是否设置邮箱
        SharedPreferencesUtil.getInstance().putIsEmail(result.isSetEmail());
        //是否设置密保问题
        SharedPreferencesUtil.getInstance().putSafeQuestion(result.isSetSafeQuestion());
        //记录设备是否发生改变
        SharedPreferencesUtil.getInstance().putIsChangeDevice(result.isChangeDevice());

        // 保存其他基本数据
        SharedPreferencesUtil.getInstance().putMobile(phoneNum);
        // The login-protect status is the value stored under the set-password switch.
        SharedPreferencesUtil.getInstance().putSetPasswordSwitch(loginProtectStatus);
        //保存区号
        SharedPreferencesUtil.getInstance().putTeleCode(operationNum);

        // 设置邮箱数据
        if (email != null) {
            // Only null skips the write. An empty string is stored here, unlike in
            // setUserLoginData.
            SharedPreferencesUtil.getInstance().putUserEmail(email);
        }
    }

    //判断密码字符串是否符合条件
    public boolean isPassword(String pwd) {
        boolean isMatch = false;
        if (TextUtils.isEmpty(pwd)) {
            return isMatch;
        }
        // Accepts 8 to 16 characters drawn from letters, digits and non-word characters. The
        // lookaheads reject strings made only of digits, only of letters or only of symbols.
        // "12345678" fails and "abc12345" passes. Underscore is a word character, so it is not
        // allowed.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{8,16}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pwd);
        isMatch = m.matches();
        return isMatch;
    }

    /**
     * Registration stores only token and user id; ticket, area code and email keep their previous
     * values.
     */
    public void setRegisterData(TNPUserRegisterOutput data) {
        String userId = data.getUserId();
        String token = data.getToken();
        SharedPreferencesUtil.getInstance().putToken(token);
        SharedPreferencesUtil.getInstance().putUserId(userId);
    }

    public interface LoginCallBack {
        void LoginCallBack();
    }

    //调用通用接口判断用户是否存在名片
    public void isExistCard(final Activity activity, final LoginCallBack callBack) {
        // The whole sync and the card check run on ThreadPool, off the caller's thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Clears the shared sync manager before the three incremental card feed updates
                // are queued under their own names.
                SyncTasksManage.getInstance().clearTasks(-1, -1);
                //增量同步名片数据
                SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
                SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
                SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));
                SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
                    @Override
                    public void syncTaskCallBack(TaskEntity taskEntity, int iTaskGroupId, int iTaskLevelId, boolean isTaskFinished) {
                        // Only the finished notification is acted on. The card check therefore
                        // runs after the feeds have been updated.
                        if (isTaskFinished) {
                            CardModuleRouter cardModuleRouter = new CardModuleRouter();
                            boolean isExist = cardModuleRouter.isExistCardByType();
                            //发送神策设置用户属性事件
                            sensorsLoginData();
                            //判断用户是否存名片，如果存在，开启通道服务
                            if (isExist) {
                                // The load service is started from the sync callback thread,
                                // before switching to the UI thread.
                                ToonModuleRouter toonModuleRouter = new ToonModuleRouter();
                                toonModuleRouter.startLoadDataService(activity, "login");
                            }

                            // Navigation and the caller's callback run on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With a card, the caller's callback runs first and then the
                                    // versioned OpenLoginAssist opens its target. Without a card,
                                    // the callback is never called and card creation opens
                                    // instead.
                                    if (isExist) {
                                        if (callBack != null) {
                                            callBack.LoginCallBack();
                                        }
                                        OpenLoginAssist mOpenLogin = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
                                        mOpenLogin.openLogin(activity);
                                    } else {
                                        // 跳转到创建第一张名片
                                        new OpenLoginAssist().openCreateCard(activity, "0");
                                    }
                                }
                            });
                        }
                    }
                });
                // Execution starts last, after the tasks and the callback are in place.
                SyncTasksManage.getInstance().executeTasksLevelControl(false);
            }
        });
    }

    /**
     * Identifies the stored user to SensorsDataUtils, tracks an AppLoaded event with device id and
     * mobile, then sets uid and mobile as profile properties that are set only once.
     */
    private void sensorsLoginData(){
        //发送神策设置用户属性事件
        SensorsDataUtils.login(SharedPreferencesUtil.getInstance().getUserId());
        try {
            JSONObject data = new JSONObject();

            String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                // The fallback is a 32-character lowercase hex UUID. It is not saved, so each call
                // without a stored device id sends a different one.
                deviceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            }

            data.put("devicesNumber", deviceId);
            data.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            //记录启动，推送设备信息
            SensorsDataUtils.track("AppLoaded", data);
            JSONObject profile = new JSONObject();
            profile.put("uid", SharedPreferencesUtil.getInstance().getUserId());
            profile.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            SensorsDataUtils.profileSetOnce(profile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static boolean isMobile(String mobile){
        // Whole-string match of 11 digits: a 1, then 3 to 9, then nine more digits. "13812345678"
        // passes and "12812345678" fails.
        String reg = "[1][3-9]\\d{9}";
        if(TextUtils.isEmpty(mobile)){
            return false;
        }
       return mobile.matches(reg);

    }

    /**
     * 登录成功或注册成功付后的统一处理方法
     * @param isRegister 如果是注册成功，isRegister = true;登录成功isRegister=false
     * @param activity Activity上下文实例
     * @param callBack 回调实例
     */
    public void dealAfterLoginSuccess(boolean isRegister, final Activity activity, final LoginCallBack callBack) {
        // Resets the static kick flag on LoginActivity before any other step.
        LoginActivity.isFirstKick = false;
        //初始化数据库
        AndroidRouter.open("toon", "mainProvider", "/initDB").call();
        AndroidRouter.open("toon", "configCenterProvider", "/getListAppConfig").call();
        if (isRegister) {
            // Registration analytics run on ThreadPool, and the callback below does not wait for
            // them.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject register = new JSONObject();
                        register.put("register_type", "手机号");
                        SensorsDataUtils.track("RegRegister", register);
                        JSONObject data = new JSONObject();
                        data.put("channel", String.valueOf(ToonMetaData.UMENG_CHANNEL));
                        data.put("toon_type", String.valueOf(ToonMetaData.TOON_APP_TYPE));
                        // signup_time is put as a Date object, not a number or formatted string.
                        data.put("signup_time", new Date(System.currentTimeMillis()));
                        SensorsDataUtils.profileSetOnce(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            //如果是注册成功，直接调取回调
            if (callBack != null) {
                // Registration skips the card check and calls back immediately.
                callBack.LoginCallBack();
            }
        } else {
            // The login path calls back only through isExistCard, and only when a card exists.
            isExistCard(activity, callBack);
        }
    }


    /**
     * 判断当前时间是否和上次保存时间是同一天
     */
    private boolean isSameDay(String oldTime) {
        // oldTime must be a string of digits holding epoch milliseconds. Null, empty or
        // non-numeric values give false, which forces a fresh fetch.
        if (!TextUtils.isEmpty(oldTime) && StringsUtils.isFullNumber(oldTime)) {
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(new Date(Long.parseLong(oldTime)));

            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(new Date(System.currentTimeMillis()));

            // Compares year, month and day of month in the default time zone; hours are ignored.
            return nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) &&
                    nowCalendar.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) &&
                    nowCalendar.get(Calendar.DATE) == dateCalendar.get(Calendar.DATE);
        }
        return false;
    }

    /**
     * 获取客服、账号变动电话
     */
    public void getListConfigs(Activity context, AccountAndCustomConfigsListener listener){
        // Resolves the versioned LoginUtils object, so that object's getPhoneAndAccountConfigs is
        // the one that runs.
        LoginUtils loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
        loginUtils.getPhoneAndAccountConfigs(context, listener);
    }

    /**
     * 获取客服、账号变动电话
     */
    public void getPhoneAndAccountConfigs(final Activity context, final AccountAndCustomConfigsListener listener) {
        // Reads the timestamp written in onNext below.
        String oldTime = SharedPreferencesUtil.getInstance().getObject(LoginConfigs.GET_CONFIGS_TIM, String.class);
        boolean isSameDay = new LoginUtils().isSameDay(oldTime);
        if (isSameDay) {
            if (listener != null) {
                // The listener is posted to the UI thread, so it runs on the main thread in both
                // the cached and the fetched paths.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadSuccess();
                    }
                });
            }
            return;
        }
        TNPConfigsInput genInput = new TNPConfigsInput();
        new SettingModel().getListConfigParam(genInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPConfigsOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.loadFail();
                        }
                        // The toast follows loadFail, so it shows even when listener is null.
                        ToastUtil.showTextViewPrompt(R.string.common_000_001);
                    }

                    @Override
                    public void onNext(TNPConfigsOutput tnpConfigsOutput) {
                        // A null output calls neither loadSuccess nor loadFail and leaves the
                        // timestamp unchanged.
                        if (tnpConfigsOutput != null) {
                            // 记录本次获取配置的时间
                            SharedPreferencesUtil.getInstance().setObject(LoginConfigs.GET_CONFIGS_TIM, System.currentTimeMillis() + "");
                           if (tnpConfigsOutput.getACCOUNT() != null) {
                                SharedPreferencesUtil.getInstance().setObject(LoginConfigs.ACCOUNT_CLOSURE_PHONE,
                                        tnpConfigsOutput.getACCOUNT().getMSG_PHONE());
                                SharedPreferencesUtil.getInstance().setObject(LoginConfigs.ACCOUNT_CLOSURE_TIP,
                                        tnpConfigsOutput.getACCOUNT().getACCOUNT_DISABLE_MSG());
                            }
                            if (tnpConfigsOutput.getCUSTOMER() != null) {
                                SharedPreferencesUtil.getInstance().setObject(LoginConfigs.CUSTOM_PHONE,
                                        tnpConfigsOutput.getCUSTOMER().getTELEPHONE());
                            }
                            if (listener != null) {
                                listener.loadSuccess();
                            }
                        }
                    }
                });
    }
}
