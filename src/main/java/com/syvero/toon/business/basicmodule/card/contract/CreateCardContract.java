/*
 * Defines the card creation screen. The presenter handles photo results, uploads the avatar, and
 * checks the name and introduction in checkCard before creating the card through the model. The
 * view shows the avatar, the default background and notice dialogs, and opens the main screen when
 * asked to.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.card.TNPCardCreateResult;
import com.syvero.toon.common.toontnp.card.TNPCardInputForm;

import rx.Observable;

/**
 * 创建名片：头像、名称与简介
 */
public interface CreateCardContract {

    interface View extends IBaseExtraView<Presenter> {

        void showOneButtonNoticeDialog(String title, String message);

        /**
         * 显示头像（网络地址）
         */
        void setAvatar(String avatarUrl);

        /**
         * @param isDefault true 时头像处显示默认的底图（没有头像或上传失败），false 时去掉
         */
        void updateHeadBg(boolean isDefault);

        /**
         * 名片建好后由页面自己打开主界面
         */
        void openMain(String feedId);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 检查名称与简介，通过后创建名片
         *
         * @param filePath    裁剪后头像的本地路径，没有上传的头像时作为头像
         * @param refreshMain "0" 时由页面打开主界面
         */
        void checkCard(String filePath, String mobileName, String introduction, String refreshMain);

        /**
         * 1300 拍照并上传的结果，1200 相册选图（再裁剪到 filePath），3 裁剪的结果（上传）
         */
        void onActivityResult(String filePath, int requestCode, int resultCode, Intent data);

        /**
         * path is the avatar to use, and refreshMain has the same meaning as in checkCard.
         */
        void createCard(String path, String mobileName, String introduction, String refreshMain);

        /**
         * @param type "0" 上传后创建名片，"1" 只换头像
         */
        void upImgToCloud(String filePath, String type, String mobileName, String introduction);
    }

    interface Model {

        /**
         * 服务端成功时发出结果，否则以 RxError 结束
         */
        Observable<TNPCardCreateResult> createCard(TNPCardInputForm form);
    }
}
