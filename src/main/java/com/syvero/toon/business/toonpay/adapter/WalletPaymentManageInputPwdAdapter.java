/*
 * Supplies the twelve keys of a PIN keypad from the fixed KEYS array, with the position doubling
 * as the item id. getItem returns the raw key so a click handler can tell digits, the blank key
 * and the "*" delete key apart. getView shows the wallet_keyboard_delete string in place of "*".
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;

/**
 * 输密码的数字键盘：1-9，空键，0，删除键（"*"）
 */
public class WalletPaymentManageInputPwdAdapter extends BaseAdapter {

    /**
     * Index 9 is the blank key, 10 is "0" and 11 is the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "*"};

    private Context mContext;

    public WalletPaymentManageInputPwdAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public String getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wallet_payment_manage_input_pwd, null);
        }
        TextView key = (TextView) ViewHolder.get(convertView, R.id.tv_keyboard_num);
        // The text is set on every call, so a recycled view never keeps the previous key's label.
        key.setText("*".equals(getItem(position)) ? mContext.getString(R.string.wallet_keyboard_delete) : getItem(position));
        return convertView;
    }
}
