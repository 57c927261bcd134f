/*
 * Defines the view and presenter of the card settings screen. The presenter takes the loaded card
 * in loadData and removes a card by feedId in deleteCard. The view answers with toasts, an empty
 * state, or a confirm dialog whose choice comes back through the callback.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

/**
 * 名片设置：删除名片
 */
public interface CardOtherSettingContract {

    interface View extends IBaseExtraView<Presenter> {

        void showEmptyView();

        void showToast(String toast);

        /**
         * 底部确认框：confirmMsg 一个按钮，refuseMsg 有内容时为第二个按钮（确定）
         */
        void showDialog(int confirmMsg, String refuseMsg, ICardOtherSettingDialogCallBack callBack);
    }

    interface Presenter extends IBasePresenter {

        void loadData(TNPGetListCardResult cardData);

        void deleteCard(String feedId);
    }
}
