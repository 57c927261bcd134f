/*
 * Ties together the view, model and presenter of the page that completes and creates a group. The
 * presenter handles the page's clicks and activity results and pushes values to the view through
 * its setters. The model's createGroup sends the form and emits the created group; GroupModel
 * implements it by posting to the create-group path.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;

import java.util.List;

import rx.Observable;

/**
 * 完善并创建群组
 */
public interface CreateGroupPrefectContract {
    interface View extends IBaseExtraView<Presenter> {
        void setGroupAvatar(String url);

        void setGroupName(String name);

        void setGroupDesc(String desc);

        void setGroupSort(String sort);

        void setJoinModel(String joinModel);

        void setLocationType(String locationType);

        void showBackgroundImage(String url);

        void showGroupMembers(List<TNPFeed> feedList);

        void showGroupNumber(String number);

        void showPromptWindow(String str);

        void showToast(String toast);
    }

    interface Model {
        /**
         * Returns an Observable, so the presenter chooses where to subscribe and gets failures in
         * onError rather than through a listener.
         */
        Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm input);
    }

    interface Presenter extends IBasePresenter {
        void getMemberFeed();

        void onBackPressed();

        void onRightButtonClick();

        void onTakePhotoForHeadClick();

        void onTakePhotoForBackGroundClick();

        void onChoosePhotoForHeadClick();

        void onChoosePhotoForBackGroundClick();

        void onJoinTypeClick();

        void onLocationTypeClick();

        void onAddMemberClick();

        /**
         * Takes the same arguments as Activity.onActivityResult, so the hosting screen can forward
         * its result unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
