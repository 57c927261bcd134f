/*
 * Declares the roles for editing group details: the model fetches the group and sends updates as
 * rx Observables, the presenter handles clicks on the head image, background, classification and
 * location, text changes and the right button, and the view shows hints, images and values and
 * hands back the edited name, description and spread text.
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

public interface GroupInfoContract {
    interface Model {
        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm updateGroupInputForm);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setDescHint(String string);

        void setNameHint(String string);

        void setSpreadHint(String string);

        /**
         * The presenter toggles whether the right button may commit; onRightButtonClick is the
         * matching action.
         */
        void setRightButtonCanCommit(boolean isCanCommit);

        void showPromptWindow(String string);

        void showDialogChangeHeadImage(String stringFilePathToPhoto);

        void showSortValue(String classifyValue, String spreadValue, String type);

        void showAddress(String address);

        void showLocation(String address);

        void showAvatar(String imgFileUrl);

        void showBackGround(String filename, String localPath);

        void showGroupName(String groupName);

        void showGroupDesc(String groupDesc);

        String getGroupSpread();

        String getGroupDesc();

        String getGroupName();

        void showGroupSpread(String groupSpread);

        /**
         * Pairs with the presenter's back entry points; the contract alone does not fix whether
         * onBackPressed or onBackFinish follows this dialog.
         */
        void showBackDialog();

    }

    interface Presenter extends IBasePresenter {
        void onTakePhotoForBackGroundClick();

        void onChoosePhotoForBackGroundClick();

        void onBackgroundClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onTakePhotoForHeadClick();

        void onChoosePhotoForHeadClick();

        void onHeadClick();

        void getGroupInfoData();

        void onClassifyClick();

        void onLocationClick();

        void onRightButtonClick();

        void onBackPressed();

        /**
         * Carries no text, so current values are read through getGroupName, getGroupDesc and
         * getGroupSpread on the view.
         */
        void onTextChangeListener();

        void onBackFinish();
    }
}
