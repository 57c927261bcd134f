/*
 * Contract between the about screen and its presenter. The presenter supplies the list items and
 * the version text and opens the linked pages; the view only has to display the version string.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * 关于：版本号与协议等条目
 */
public interface AboutToonContract {

    interface View extends IBaseView<Presenter> {

        //显示版本号，如 2.1.0(Build 210)
        void setBuildVersion(String version);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Items the about screen lists; the screen's click handler picks the open method to call
         * by item id.
         */
        List<TNPUserCommonSettingItem> getListData();

        void setVersionInfo();

        void openNewFunctionIntroduction();

        //用户协议
        void openUserProtocolToon();

        //隐私协议
        void openServiceUserProtocolToon();
    }
}
