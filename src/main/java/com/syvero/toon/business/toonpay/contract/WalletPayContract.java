/*
 * Links a pay and withdraw form to its presenter. The View shows the balance and the chosen bank's
 * icon, name and details, and exposes both amount fields as Strings, with setButtonEnabled
 * switching the page button on or off. The Presenter reacts to the withdraw-all, bank, next-step
 * and detail actions.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPayContract {
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示当前余额
         */
        void showWithdrawBalance(String balance);


        /**
         * 判读是否显示
         *
         *
         */
        void showViewVisibility(boolean payment);

        /**
         * 显示所选银行卡图片
         * @param iconUrl 图片地址
         */
        void showBankIcon(String iconUrl);

        /**
         * 获取金额
         * @return 金额的值
         */
        String getPayMoney();

        /**
         * 获取提现金额
         * @return
         */
        String getWithdrawMoney();

        /**
         * 设置提现输入框的值
         */
        void setWithdrawMoney(String money);

        /**
         * 银行名称
         * @param title 标题
         */
        void showBankName(String title);

        /**
         * 显示银行详细信息
         * @param content 银行卡号
         */
        void showBankContent(String content);

        /**
         * 页面的按钮的可不可用的设置
         * @param enabled 可用为true 不可用为false
         */
        void setButtonEnabled(boolean enabled);
    }

    /**
     * Extends the raw IBasePresenter with no type argument, unlike the parameterized base of View.
     */
    interface Presenter extends IBasePresenter {
        void onWithdrawAllClick();

        void addOrCheckBankClick();

        void onNextStepClick();

        void openWalletPayDetailActivity();
    }
}
