/*
 * Presenter for the phone entry step of login. It validates a tele code and number, asks
 * LoginModel whether the account exists, stores the answer and hands it to OpenLoginAssist to open
 * the register or login screen. It also checks for an app update and clears skin caches and an old
 * theme folder. The phone request runs on the IO scheduler and delivers results on the main
 * thread. Its subscription sits in a CompositeSubscription that onDestroyPresenter unsubscribes,
 * and the callbacks test mView for null because that method clears it.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syvero.toon.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.relation.TNPOnlineVersion;
import com.syvero.toon.common.toontnp.relation.TNPOnlineVersionInputForm;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.VersionCheck;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.user.login.contract.PhoneNumContract;
import com.syvero.toon.user.login.model.LoginModel;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;
import com.syvero.toon.user.login.util.LoginUtils;
import com.syvero.toon.user.setting.model.CheckVersionModel;
import com.syvero.toon.user.skin.util.SkinResourcesManager;
import com.syvero.toon.user.skin.util.SkinResouresLoad;

import java.io.File;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneNumPresenter implements PhoneNumContract.Presenter {
    public static final String PROMPT = "prompt";
    /**
     * Required number length; both branches of checkPhoneNum compare against it.
     */
    private static final int PHONE_LENGTN = 11;
    private PhoneNumContract.View mView;
    private PhoneNumContract.Model mModel;
    private OpenLoginAssist openLoginAssistant;
    private SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance();
    private CompositeSubscription mSubscription;

    public PhoneNumPresenter(PhoneNumContract.View view) {
        this.mView = view;
        mModel = new LoginModel();
        openLoginAssistant = new OpenLoginAssist();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void checkPhone(final String telCode, String phoneNum) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0001", null, null, "4");
        // The loading dialog is dismissed in onError and in onNext; onCompleted does nothing.
        mView.showLoadingDialog(true);
        TNPUserCheckRegisterBeforeLoginInput tnpUserCheckRegisterBeforeLoginInput
                = new TNPUserCheckRegisterBeforeLoginInput();
        String uuid = spUtils.getDeviceId();
        tnpUserCheckRegisterBeforeLoginInput.setMobile(phoneNum);
        tnpUserCheckRegisterBeforeLoginInput.setTeleCode(telCode);
        tnpUserCheckRegisterBeforeLoginInput.setUuid(uuid);

        Subscription subscription = mModel.checkPhone(tnpUserCheckRegisterBeforeLoginInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<TNPUserCheckRegisterBeforeLoginOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // Only RxError failures show a message dialog; any other error
                                    // just closes the loading dialog.
                                    if (e instanceof RxError) {
                                        RxError rxError = (RxError) e;
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    }
                                }
                            }

                            @Override
                            public void onNext(TNPUserCheckRegisterBeforeLoginOutput data) {
                                if (data != null && mView != null) {
                                    // The user data and tele code are stored and the first-start
                                    // flag is cleared before navigating, so the next screen can
                                    // read them from preferences.
                                    LoginUtils.getInstance().putUserData(data, telCode);
                                    spUtils.putIsFirstStart(false);
                                    mView.dismissLoadingDialog();
                                    openLoginAssistant.openRegisterOrLogin((Activity) mView.getContext(), data, telCode);
                                }
                            }
                        });
        // Kept so that onDestroyPresenter can cancel a request still in flight.
        mSubscription.add(subscription);
    }

    @Override
    public boolean isToonNum(String num) {
        // Matches exactly 11 characters: the fixed eight-digit prefix followed by three digits,
        // which agrees with the length test in checkPhoneNum.
        Pattern p = Pattern.compile("^((1201234[5]))\\d{3}$");
        Matcher m = p.matcher(num);
        return m.matches();
    }

    @Override
    public void checkPhoneNum(String teleCode, String phoneNum) {
        // This flag is set on every call, even when the number is rejected.
        SharedPreferencesUtil.putSpBoolean("isUpdateEmojiFlag", true);
        // The "0000" code needs a number that passes isToonNum; anything else gets the error
        // dialog and no request.
        if (teleCode.equals("0000")) {
            if (phoneNum.length() == PHONE_LENGTN && isToonNum(phoneNum)) {
                checkPhone(teleCode, phoneNum);
            } else {
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.operation_num_error));//toon号异常
            }
        } else {
            // For any other code, an 11-digit number is checked and any other length is silently
            // ignored; for example, "1380013800" has 10 digits and starts no request.
            if (phoneNum.length() == PHONE_LENGTN) {
                checkPhone(teleCode, phoneNum);
            }
        }

    }

    @Override
    public String getTeleCode(String teleCode) {
        return LoginUtils.getInstance().selectTeleCode(teleCode);
    }

    @Override
    public void deleteThemeFileIfNeed() {
        // Skin caches are cleared on every call. The folder below is deleted only while the stored
        // flag is set, and the flag is then reset so the deletion happens once.
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        if (spUtils.isDeleteOldTheme()) {
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/toon/skin";
            File themeDir = new File(fileName);
            deleteAllFilesOfDir(themeDir);
            spUtils.setDeleteOldTheme(false);
        }
    }

    /**
     * Depth-first delete: files are removed first, then each directory once its children are gone.
     * If listFiles returns null, the directory is left in place.
     */
    private void deleteAllFilesOfDir(File path) {
        if (!path.exists())
            return;
        if (path.isFile()) {
            path.delete();
            return;
        }
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteAllFilesOfDir(file);
            }
            path.delete();
        }
    }

    /**
     * 检查是否有新版本
     */
    @Override
    public void checkVersion() {
        TNPOnlineVersionInputForm params = new TNPOnlineVersionInputForm();
        PackageInfo pi = AppContextUtils.getPackageInfo(mView.getContext());
        // Missing package info sends an empty version string instead of the version code.
        params.setVersion(pi == null ? "" : pi.versionCode + "");
        params.setChNO(AppInfoUtil.getChannel());
        params.setPlatform("android");

        ModelListener<TNPOnlineVersion> listener = new ModelListener<TNPOnlineVersion>() {
            @Override
            public void onSuccess(TNPOnlineVersion result) {
                if (result == null || TextUtils.isEmpty(result.getNewest())) {
                    return;
                }
                // "0" from the server means there is no newer version; any other non-empty value
                // is treated as an update.
                if ("0".equals(result.getNewest())) {
                    spUtils.putIsNewVersion(false);
                } else {
                    // The listener is not part of mSubscription, so it can run after
                    // onDestroyPresenter. This check keeps it from touching a cleared view, and
                    // the new-version flag is still saved.
                    if (mView == null) {
                        // The screen is already gone, so no update dialog is shown.
                    } else if ("0".equals(result.getForce())) {
                        //非强制更新  首次检测到或距上次提示满7天时弹出提示
                        if (isShowVersionUpdate(spUtils.getLastShowUpdateTime())) {
                            VersionCheck.update(result.getParameter(), mView.getContext());
                            spUtils.putLastShowUpdateTime(new Date().getTime());
                        }
                    } else {
                        // Any force value other than "0" is treated as a forced update, which
                        // needs the context to be an Activity.
                        VersionCheck.forceUpdate(result.getParameter(), (Activity) mView.getContext());
                    }
                    spUtils.putIsNewVersion(true);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // A failure shows a toast only; the stored version flags stay as they were.
                ToastUtil.showVerboseToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
            }
        };
        CheckVersionModel model = new CheckVersionModel();
        model.check(params, listener);
    }

    @Override
    public void openSelectCountry() {
        openLoginAssistant.openSelectCountry((Activity) mView.getContext());
    }

    private boolean isShowVersionUpdate(long lastShowUpdateTime) {
        // 非强制更新
        if (lastShowUpdateTime != 0) {
            // 如果时间差大于七天 再次提醒 否则不弹框
            long currentTime = System.currentTimeMillis();
            // Counts whole days by integer division. A prompt shown 6.9 days ago gives 6 and no
            // dialog, while 7.0 days gives 7 and the dialog shows. A stored time of 0 means the
            // prompt was never shown, so it appears.
            long updateInterval = (currentTime - lastShowUpdateTime) / (24 * 60 * 60 * 1000);
            return updateInterval >= 7;
        } else {
            return true;
        }
    }

    @Override
    public void onClickCloseKeyBoard(MotionEvent event) {
        LoginUtils.getInstance().setViewClickCloseKeyBoard((Activity) mView.getContext(), event);
    }

    @Override
    public void onDestroyPresenter() {
        if (openLoginAssistant != null) {
            openLoginAssistant = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null) {
            // Unsubscribing drops a pending checkPhone result, so its callbacks do not run after
            // the view is gone.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
