/*
 * Chooses the splash page from the app's welcome directory and passes the view its path, the
 * shared background path and the file type. A GIF wins over a PNG, and with neither file the view
 * is told there is no page. Each load then stores the current version code in shared preferences.
 * The presenter and view bind to each other in the constructor, and onDestroyPresenter drops the
 * view, so later loadData calls do nothing. deleteWelcomePage empties the directory but keeps the
 * directory itself.
 */
package com.syvero.toon.user.login.presenter;

import android.content.pm.PackageManager;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.user.login.contract.WelcomeContract;

import java.io.File;

/**
 * 启动页：开屏页保存在应用目录的 welcome 下（welcome.gif 或 welcome.png，另有 background.png），
 * 有则交给 View 显示，没有时 View 不显示开屏页；读取后记下当前版本号，版本变化时启动页删除旧开屏页
 */
public class WelcomePresenter implements WelcomeContract.Presenter {

    private static final String WELCOME_DIR = "welcome";
    private static final String TYPE_GIF = "gif";
    private static final String TYPE_PNG = "png";

    private WelcomeContract.View mView;

    public WelcomePresenter(WelcomeContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    private File getWelcomeDir() {
        return new File(CommonFilePathConfig.DIR_APP_NAME, WELCOME_DIR);
    }

    @Override
    public void loadData() {
        if (mView == null) {
            return;
        }
        File dir = getWelcomeDir();
        File gif = new File(dir, "welcome." + TYPE_GIF);
        File png = new File(dir, "welcome." + TYPE_PNG);
        String background = new File(dir, "background.png").getAbsolutePath();
        // When both files exist the GIF is used. The background path is passed whether or not
        // background.png exists.
        if (gif.isFile()) {
            mView.showSpecificPage(gif.getAbsolutePath(), background, TYPE_GIF);
        } else if (png.isFile()) {
            mView.showSpecificPage(png.getAbsolutePath(), background, TYPE_PNG);
        } else {
            mView.setNoPage();
        }
        // Runs whether or not a page was found, so every load overwrites the stored version. A
        // failed version lookup is only printed.
        try {
            SharedPreferencesUtil.getInstance().setObject("guideLastVersion", SysUtils.getVersionCode(mView.getContext()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteWelcomePage() {
        // listFiles returns null when the directory is missing, and that case is skipped. Only the
        // directory's direct children are deleted, and the result of each delete is ignored.
        File[] files = getWelcomeDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
