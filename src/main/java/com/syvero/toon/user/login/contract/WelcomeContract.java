/*
 * Pairs the launch screen's view with its presenter. The presenter loads a cached launch page, and
 * the view then shows it or reports that there is none. The view also moves on to the guide, a
 * custom view or login.
 */
package com.syvero.toon.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * 启动页 MVP 接口类
 */
public interface WelcomeContract {

    interface View extends IBaseView<Presenter> {

        //没有可显示的开屏页
        void setNoPage();

        //显示开屏页：图片路径、背景路径、类型（png / gif）
        void showSpecificPage(String imagePath, String backgroundPath, String type);

        void enterGuidePage();

        void openCustomView();

        void login();
    }

    interface Presenter extends IBasePresenter<View> {

        //读取已缓存的开屏页
        void loadData();

        //删除已缓存的开屏页
        void deleteWelcomePage();
    }
}
