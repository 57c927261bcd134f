/*
 * Declares the view, model and presenter roles for a screen whose presenter handles two click
 * actions, back presses and activity results; the view and model add no methods of their own.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface CreateGroupRemindContract {
    interface View extends IBaseExtraView<Presenter> {

    }

    interface Model {

    }

    interface Presenter extends IBasePresenter {
        void openPhoneClick();

        void haveFriendNumClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onBackPressed();

    }
}
