/*
 * Defines the parts of the card preview screen. The model fetches card results by feedId as an
 * Observable. The presenter loads them in loadCardData and pushes each part to the view through
 * one show method per field. It also handles the header button, the QR code, the large avatar,
 * activity results and a refresh receiver.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

import java.util.List;

import rx.Observable;

/**
 * 名片预览：名片的信息、社交字段、兴趣与其他联系方式，只读
 */
public interface CardPreviewContract {

    interface View extends IBaseExtraView<Presenter> {

        void showOtherLinkTitle(boolean isShow);

        void showSocialContent(List<CustomFieldBean> list);

        /**
         * showControl 为 0 时不显示；邮箱、地址、网址同此
         */
        void showPhone(String showPhone, int showControl);

        void showEmail(String showEmail, int showControl);

        void showAddress(String showAddress, int showControl);

        void showNetAddress(String showNetAddress, int showControl);

        void showInterest(String interestContent);

        void showBirthday(String showBirthday);

        void showSex(String showSex);

        void showAvatar(String avatarId);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showCardNumber(String cardNumber);

        void showLocation(String location);

        void showSocialLevel(String socialLevel);

        void showServiceLevel(String serviceLevel, String serviceIds);

        void showIntroduce(String showIntroduce);
    }

    interface Model {
        /**
         * A list comes back even though only one feedId is passed, so the caller must pick the
         * card out of it.
         */
        Observable<List<TNPGetListCardResult>> getListCard(Context context, String feedId);
    }

    interface Presenter extends IBasePresenter {

        void registerRefreshReceiver();

        /**
         * Results reach the presenter only if the activity forwards its own onActivityResult to
         * it.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void loadCardData(String feedId);

        void onRightButtonClick();

        void openQrcode();

        void showBigIcon(android.view.View v);

        /**
         * 把当前的名片写回本地缓存
         */
        void insertData();
    }
}
