/*
 * Checks the server for a newer app build and, when one exists, shows an update dialog and opens
 * the download link. checkVersion sends the installed versionCode, channel and platform on an IO
 * thread and handles the reply on the main thread. dealVersion saves the reply's flags to shared
 * preferences and chooses between the optional and forced paths, and versionTipWithDesc maps the
 * display flags to a dialog layout. downNewVersion launches the link from the confirm button, and
 * the Context must be an Activity because the click handler casts it.
 */
package com.syvero.user.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.model.CheckVersionModel;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;
import com.syvero.user.common.view.VersionTipDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.user.R;

public class VersionUpdateUtils {

    public void checkVersion(Context context) {
        TNPOnlineVersionInputForm tnpOnlineVersionInputForm = new TNPOnlineVersionInputForm();
        PackageInfo pi = AppContextUtils.getPackageInfo(context);
        // A missing PackageInfo sends an empty version and later counts as build 0 in dealVersion.
        String version = pi == null ? "" : pi.versionCode + "";
        tnpOnlineVersionInputForm.setVersion(version);
        tnpOnlineVersionInputForm.setChNO(AppInfoUtil.getChannel());
        tnpOnlineVersionInputForm.setPlatform("android");
        CheckVersionModel checkVersionModel = new CheckVersionModel();
        checkVersionModel.checkVersion(tnpOnlineVersionInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPOnlineVersion>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are dropped; no dialog appears and no preference changes.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPOnlineVersion result) {
                        // A reply with no newest value is ignored entirely, so the preferences
                        // keep their previous values.
                        if (result != null && !TextUtils.isEmpty(result.getNewest()))
                            dealVersion(context, result, pi);
                    }
                });
    }

    private void dealVersion(Context context, TNPOnlineVersion version, PackageInfo pi) {
        // checkVersion and popup are saved before any branching, so they reflect the latest reply
        // even when no dialog is shown.
        SharedPreferencesUtil.getInstance().putCheckVersion(version.getCheckVersion());
        SharedPreferencesUtil.getInstance().putPopup(version.getPopup());
        if ("0".equals(version.getNewest())) {
            //当前为最新版本
            SharedPreferencesUtil.getInstance().putIsNewVersion(false);
        } else {
            if ("0".equals(version.getForce())) {
                // The stored value is the last build number prompted for, not a time; 0 means none
                // yet, so the installed versionCode becomes the baseline. Example: installed 120,
                // server 125 gives 125 > 120, so the dialog shows and 125 is stored; the next
                // reply with 125 fails 125 > 125 and stays silent until 126 arrives.
                long lastSeverTime = SharedPreferencesUtil.getInstance().getLastShowUpdateTime();
                if (lastSeverTime == 0) {//如果为0，表示尚未记录过
                    lastSeverTime = pi == null ? 0 : pi.versionCode;//使用当前的版本号
                }
                if (!TextUtils.isEmpty(version.getVersion())) {
                    //最新的版本号
                    if (Long.valueOf((version.getVersion())) > lastSeverTime) {
                        // The build is recorded only when the dialog is actually shown, so with
                        // popup off, a later reply with popup on can still prompt for the same
                        // build.
                        if (version.getPopup() == 1) {
                            //弹框
                            versionTipWithDesc(context, version
                                    , context.getString(R.string.user_version_no_update)
                                    , "");
                            //记录最新版本号
                            SharedPreferencesUtil.getInstance().putLastShowUpdateTime(Long.valueOf((version.getVersion())));
                        }
                    }
                }

            } else {
                // Forced path: the empty leftStr makes the dialog use its single-button forced
                // layout, and no build is recorded, so the prompt appears on every check while
                // popup is 1.
                if (version.getPopup() == 1) {
                    //弹框
                    versionTipWithDesc(context, version, "", "");
                }
            }
            // Set for both optional and forced updates, whether or not a dialog appeared.
            SharedPreferencesUtil.getInstance().putIsNewVersion(true);
        }

    }

    /**
     * @Description: 版本弹窗
     */
    private void versionTipWithDesc(Context context, final TNPOnlineVersion version,
                                    final String leftStr, final String rightStr) {
        // url and mDescStr stay empty and type stays 0 for any status combination not listed
        // below, for example name 0, outside 1, desc 1.
        String url = "";
        int type = 0;
        //描述图Url
        String mDescStr = "";

        int versionNameStatus = version.getVsnNameStatus();
        int versionOutsideStatus = version.getVsnOutsideStatus();
        int versionDescStatus = version.getShowDescStatus();

        // Statuses read as (name, outside, desc): (1,1,1) gives type 0 with the full-screen
        // images, (0,0,1) type 3 with only the description image, (1,0,0) type 2 with the title
        // image, and (1,0,1) type 1 with the full-screen images.
        if (versionNameStatus == 1 && versionOutsideStatus == 1 && versionDescStatus == 1) {
            type = 0;
            url = version.getVsnBackgroundAllTitle();
            mDescStr = version.getVsnBackgroundAllDesc();
        } else if (versionNameStatus == 0 && versionOutsideStatus == 0 && versionDescStatus == 1) {
            type = 3;
            mDescStr = version.getVsnBackgroundDesc();
        } else if (versionNameStatus == 1 && versionOutsideStatus == 0 && versionDescStatus == 0) {
            type = 2;
            url = version.getVsnBackgroundTitle();
        } else if (versionNameStatus == 1 && versionOutsideStatus == 0 && versionDescStatus == 1) {
            type = 1;
            url = version.getVsnBackgroundAllTitle();
            mDescStr = version.getVsnBackgroundAllDesc();
        }

        VersionTipDialogUtils versionTipDialogUtils = new VersionTipDialogUtils();
        versionTipDialogUtils.showDialog(context, type, url, mDescStr,
                version.getVersionName(), version.getVsnOutside(), version.getVersionDes(), leftStr, rightStr, new VersionTipDialog.DialogClickBtnListener() {
                    @Override
                    public void clickLeft() {
                    }

                    @Override
                    public void clickRight() {
                        // An empty leftStr identifies the forced dialog, so confirming there also
                        // finishes the Activity in downNewVersion.
                        if (TextUtils.isEmpty(leftStr)) {
                            downNewVersion((Activity) context, version.getParameter(), true);
                        } else {
                            downNewVersion((Activity) context, version.getParameter(), false);
                        }
                    }
                });
    }


    private void downNewVersion(final Activity activity, String update_url, final boolean isForceUpdate) {
        // A link whose scheme begins with http and that contains :// is opened; any other scheme,
        // or text lacking ://, falls to the toast branch.
        if (!TextUtils.isEmpty(update_url) && update_url.contains("://") && update_url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(update_url);
            intent.setData(content_url);
            activity.startActivity(intent);

            //如果是强制升级，当点击升级时，跳转到下载页面后，
            // 关闭当前页面
            if (isForceUpdate) {
                // The Activity is finished from a pool thread after a 500 ms sleep, so the viewer
                // is launched before the current screen closes.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500);
                        activity.finish();
                    }
                });
            }
        } else {
            // On an unusable link a forced update still finishes the Activity at once, while an
            // optional one leaves it open.
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), activity.getResources().getString(R.string.update_unusual));
            if (isForceUpdate) {
                activity.finish();
            }
        }
    }
}
