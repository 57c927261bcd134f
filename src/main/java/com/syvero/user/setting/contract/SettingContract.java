/*
 * Contract for the settings screen: the presenter builds the entries, handles taps by item id and
 * logs the user out, and the view needs nothing beyond IBaseView.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * 设置：各项设置的入口与退出登录
 */
public interface SettingContract {

    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        //按条目的 id 打开对应的页面
        void onItemClick(TNPUserCommonSettingItem item);

        //退出登录，回到登录页
        void userQuit();
    }
}
