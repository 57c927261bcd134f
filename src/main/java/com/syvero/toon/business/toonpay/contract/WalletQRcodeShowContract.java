/*
 * Pairs the receiving QR code screen with its presenter. After setIntentData the view gets a head
 * icon key and, when a feed id is present, the finished QR bitmap; a tap on the head opens card
 * choice.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 收款二维码
 */
public interface WalletQRcodeShowContract {

    interface View extends IBaseExtraView<Presenter> {

        void setData(Bitmap bitmap);

        /**
         * "-1" 主题图标，"-2" 会员图标，否则这个 feedId 的头像
         */
        void showHeadIcon(String key);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 名片的 feedId 在 WalletConfig.WALLET_ENTER_FEEDID
         */
        void setIntentData(Intent intent);

        void showHeadPop(android.view.View anchor);
    }
}
