/*
 * Declares the roles for a group-creation screen: the presenter starts photo capture or picking
 * and gets the result through onActivityResult, while the view shows the avatar, prompts and
 * toasts and hands back the typed name and description on request.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface CreateNewGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void showGroupAvatar(String resultFilePath);

        void showPromptWindow(String str);

        String getGroupName();

        String getGroupDesc();

        void showToast(String toast);
    }

    interface Model {

    }


    interface Presenter extends IBasePresenter {

        void openTakePhoto();

        void openChoosePhotoForOne();

        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRightButtonClick();

    }
}
