/*
 * Declares the add-friend screen contract: a View that adds nothing to its base, and a Presenter
 * with one handler for each way of adding a friend, from search, scanning and polling to phone and
 * share targets. Three share handlers take a QRCodeShowSharePanel from the caller, while the
 * others take no arguments. umCallBack takes the request code, result code and Intent triple, and
 * getListItemView returns the screen's item beans.
 */
package com.syvero.toon.business.contact.contract;

import android.content.Intent;

import com.syvero.toon.business.contact.bean.ContactAddFrendBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.share.QRCodeShowSharePanel;

import java.util.List;

public interface ContactAddFriendContract {

    /**
     * Declares no methods; its type argument ties this view to this contract's Presenter.
     */
    interface View extends IBaseView<ContactAddFriendContract.Presenter> {
    }

    interface Presenter extends IBasePresenter {
        /**
         * 各类友盟回调的统一接口处理
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void umCallBack(int requestCode, int resultCode, Intent data);

        /**
         * 添加人单击事件
         */
        void onSearchListener();

        /**扫码添加的触发*/
        void addScanFriend();

        /**轮询界面添加触发*/
        void addRoundFriend();

        /**分享到手机号码界面添加触发*/
        void addPhoneFriend();

        /**分享到QQ界面添加触发*/
        void addQQFriend(QRCodeShowSharePanel sharePanel);

        /**分享到微信朋友圈界面添加触发*/
        void addWeChatCircle();

        /**分享到微信界面添加触发*/
        void addWeChat();

        /**分享到微信QQZONE添加触发*/
        void addQQZoneFriend(QRCodeShowSharePanel sharePanel);

        /**分享到微博界面添加触发*/
        void addWeiBoFriend(QRCodeShowSharePanel sharePanel);

        /**获取界面数据*/
        List<ContactAddFrendBean> getListItemView();

    }
}
