/*
 * Links a bound-bank-card list screen to its presenter. The View has one method that shows a list
 * of TNPGetListBindBankCardOutput and a separate one for the empty state; the Presenter loads the
 * list, starts adding a card and takes an Intent.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletMyBankCardListContract {
    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示bankCard list
         *
         * @param result
         */
        void showBankCardList(List<TNPGetListBindBankCardOutput> result);

        /**
         * 显示暂无银行卡绑定，让添加
         */
        void showEmptyBindBankCard();
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void gotoAddCard();

        void loadBankList();
    }
}
