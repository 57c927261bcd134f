/*
 * Declares the roles for a group's detail page: its model has the same two methods as
 * GroupInfoContract's model, the presenter handles background, head image, QR code and back clicks
 * and loads local or remote info, and the view shows title, number, avatar, background, date,
 * labels and location.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;

import rx.Observable;

public interface GroupMoreInfoContract {
    interface Model {
        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm updateGroupInputForm);
    }

    interface View extends IBaseExtraView<Presenter> {

        void setGroupSubTitle(String string);

        void setGroupDesc(String string);

        void setGroupNo(String string);

        void setGroupName(String stringTitle);

        void setGroupAvatar(String imgFileUrl);

        void setGroupBackGround(String filename, String pickImageFileName);

        void setGroupCreateDate(String string);

        void isShowGroupDesc(boolean isShow);

        void isShowGroupLabel(boolean isShow);

        /**
         * Takes the classification values as an array, where GroupInfoContract.View.showSortValue
         * takes separate strings.
         */
        void showSortValue(String[] classifyValue);

        void showPromptWindow(String string);

        void showToast(String string);

        void showGroupLocation(String address);

    }

    interface Presenter extends IBasePresenter {
        void getLocalInfo();

        void onTakePhotoForBackGroundClick();

        void onChoosePhotoForBackGroundClick();

        /**
         * Both head handlers receive the clicked view, unlike the parameterless background
         * handlers.
         */
        void onHeadImageClick(android.view.View view);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRightButtonClick();

        void onBackClick();

        void getGroupInfo();

        void onHeadClick(android.view.View view);

        void onQrcodeClick();
    }
}
