/*
 * Starts the wallet screens. Each method builds an explicit Intent for one activity class, puts
 * any arguments under fixed string keys, and starts it. The target activities must read extras
 * under exactly these keys and types, so renaming a key here needs a matching change in the
 * activity. openWalletPayActivity is the only method that uses startActivityForResult; the others
 * start their screen without asking for a result. Two methods accept any Context; the rest need an
 * Activity. One shared instance is obtained through getInstance, and the object holds no other
 * state.
 */
package com.syvero.toon.business.toonpay.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardFirstOneActivity;
import com.syvero.toon.business.toonpay.view.WalletAddBankCardOneActivity;
import com.syvero.toon.business.toonpay.view.WalletCashiersActivity;
import com.syvero.toon.business.toonpay.view.WalletMyBankCardListActivity;
import com.syvero.toon.business.toonpay.view.WalletPayActivity;
import com.syvero.toon.business.toonpay.view.WalletPayDetailActivity;
import com.syvero.toon.business.toonpay.view.WalletPaymentManageInputPasswordActivity;
import com.syvero.toon.business.toonpay.view.WalletTradingDetailActivity;
import com.syvero.toon.business.toonpay.view.WalletTradingListActivity;

/**
 * Desc:钱包活动跳转类
 *
 */
public class OpenWalletAssist {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static OpenWalletAssist mInstance;

    public static OpenWalletAssist getInstance() {
        if (mInstance == null) {
            synchronized (OpenWalletAssist.class) {
                mInstance = new OpenWalletAssist();
            }
        }
        return mInstance;
    }

    /**
     * The result returns to activity.onActivityResult with this requestCode. The balance and card
     * count are passed as strings under "avabalance" and "bankcard_count".
     */
    public void openWalletPayActivity(Activity activity, String type, String avaBalance, String bankCardCount, int requestCode) {
        Intent intent = new Intent(activity, WalletPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("avabalance", avaBalance);
        intent.putExtra("bankcard_count", bankCardCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openWalletPayDetailActivity(Activity activity, WalletDetailBean detailBean) {
        Intent intent = new Intent(activity, WalletPayDetailActivity.class);
        // This putExtra overload compiles only for Serializable or Parcelable values, so
        // WalletDetailBean must keep one of those types.
        intent.putExtra("wallet_detail", detailBean);
        activity.startActivity(intent);
    }

    public void openWalletTradingListActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletTradingListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No trade or record id is passed, so the detail screen has to get its data some other way.
     */
    public void openWalletTradingDetailActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletTradingDetailActivity.class);
        activity.startActivity(intent);
    }

    public void openWalletCashiersActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletCashiersActivity.class);
        activity.startActivity(intent);
    }

    public void openWalletMyBankCardListActivity(Activity activity, String isFirstAddCard) {
        Intent intent = new Intent(activity, WalletMyBankCardListActivity.class);
        // The flag is a String extra, so the target must read it with getStringExtra;
        // getBooleanExtra would return its default.
        intent.putExtra("isFirstAddCard", isFirstAddCard);
        activity.startActivity(intent);
    }

    /**
     * The Intent gets no FLAG_ACTIVITY_NEW_TASK, so callers normally pass an Activity as the
     * context.
     */
    public void openWalletAddBankCardFirstOneActivity(Context mContext) {
        Intent intent = new Intent(mContext, WalletAddBankCardFirstOneActivity.class);
        mContext.startActivity(intent);
    }

    public void openWalletAddBankCardOneActivity(Context mContext) {
        Intent intent = new Intent(mContext, WalletAddBankCardOneActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转特殊输密码的activity
     * @param activity
     * @param title        标题
     * @param tips         文字提示
     * @param info         具体信息
     * @param isSubmit     是否提交
     * @param isBackPwd    是否找回密码
     */
    public void openWalletPaymentManageInputPasswordActivity(Activity activity, String title, String tips,
                                                             String info, boolean isSubmit, boolean isBackPwd) {
        Intent intent = new Intent(activity, WalletPaymentManageInputPasswordActivity.class);
        intent.putExtra("title", title);
        // The tips argument is stored under the key "titleTip", not "tips".
        intent.putExtra("titleTip", tips);
        intent.putExtra("info", info);
        // Both flags are boolean extras under "submit" and "backPwd"; the target should read them
        // with getBooleanExtra.
        intent.putExtra("submit", isSubmit);
        intent.putExtra("backPwd", isBackPwd);
        activity.startActivity(intent);
    }

}
