package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPayDetailContract {
    /**
     * Every value arrives as display text that is already formatted; the presenter decides status
     * and wording.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 默认的图标
         * @param id
         */
        void showImageIcon(int id);

        /**
         * 标题
         * @param title
         */
        void showTitle(String title);

        /**
         * 说明
         * @param title
         */
        void showWithDraw(String title);

        /**
         * 支付的金额
         * @param title
         */
        void showPayMoney(String title);

        /**
         * 显示银行卡
         * @param payMessage
         */
        void showBankContent(String payMessage);

        /**
         * 显示状态流程是不是走完了
         */
        void showViewVisibility(boolean visibility);

        /**
         * 显示按钮字
         * @param btnText
         */
        void showBtnText(String btnText);

        /**
         * 显示状态按钮显示可不可用
         * @param payState
         */
        void showStatus(String payState);
    }

    /**
     * What the button does depends on the state last set through showStatus.
     */
    interface Presenter extends IBasePresenter {
        void onButtonClick();
    }
}
