/*
 * Contract for the general settings screen: the presenter builds the item list and reacts to taps,
 * and the view adds nothing beyond IBaseView.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * 通用设置：个人信息、常用地址与清除缓存
 */
public interface SetUpContract {

    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        //按条目的 id 打开对应的页面或清除缓存
        void onItemClick(TNPUserCommonSettingItem item);
    }
}
