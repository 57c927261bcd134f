/*
 * Defines the view and presenter for picking a group's location from the user's common positions.
 * The presenter loads and shows the positions, tracks the chosen index, enables the view's right
 * button and saves the choice. Its onActivityResult takes no result code, so the presenter only
 * sees the request code and the data.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;

import java.util.List;

/**
 * 群组指定位置：从常用位置里选一个
 */
public interface GroupSpecLocationContract {
    interface View extends IBaseExtraView<Presenter> {
        void isRightBtnEnable(boolean isEnable);

        void setAdapterData(List<TNPUserCommonPosition> locationList, int position);

        void setPosition(int position);

        void showTextViewPrompt(String text);
    }

    interface Presenter extends IBasePresenter {
        void onBackButtonClick();

        void saveCardLocation();

        void loadData();

        void showData();

        void onAddNewAddressClick();

        void getPosition();

        /**
         * Reports whether a position has been chosen, which can be used to decide whether the
         * right button is enabled.
         */
        boolean isChoose();

        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onActivityResult(int requestCode, Intent data);
    }
}
