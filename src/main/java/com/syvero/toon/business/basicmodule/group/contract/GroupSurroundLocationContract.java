/*
 * Declares the roles for choosing whether a group's location is shown: the presenter handles a
 * hide-location click, a go-to-location click and returned results, and the view has one setter
 * for each choice.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface GroupSurroundLocationContract {
    interface View extends IBaseExtraView<Presenter> {
        void setHiddenLocationChoose();

        void setLocationChoose();

    }

    interface Model {

    }

    interface Presenter extends IBasePresenter {

        void setType();

        void onHiddenLocationClick();

        void onToLocationClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
