/*
 * Pairs the main screen's View with its Presenter. The View switches tabs, receives a location and
 * refreshes tab badges. The Presenter handles the address book, location, version checks, intent
 * parsing and unread counts.
 */
package com.syvero.toon.business.main.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;

/**
 * 主界面（五个标签）的契约
 */
public interface MainFunctionContract {

    interface View extends IBaseView<Presenter> {

        void initMain();

        /**
         * 切到第 index 个标签
         */
        void showViewPagerIndex(int index);

        /**
         * @param location "纬度,经度"
         */
        void setLocation(String location);

        /**
         * The number of tabs; the presenter ignores tab indexes outside 0 to this value minus one.
         */
        int getTabSize();

        void refreshIndicator(RefreshIndicatorEvent indicatorEvent);
    }

    interface Presenter extends IBasePresenter {

        void updateAddressBook();

        void location();

        void setIsEnterInputPhonenumber();

        void initMwap();

        void updateData();

        void checkVersion(boolean isManual);

        void parseIntentUrl(Intent intent);

        void parseIntentFromChatPush(Intent intent);

        void upgradeData();

        void getContactUnReadCount();

        void guess(int index);
    }
}
