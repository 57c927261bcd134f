/*
 * EditText set up for the pay password: numeric password input, a hard cap of PASSWORD_LENGTH
 * characters, and no system soft keyboard on focus.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码的输入框：只由数字键盘填入，显示为圆点
 */
public class WalletPasswordView extends EditText {

    public static final int PASSWORD_LENGTH = 6;

    public WalletPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter drops any characters past six, however they are entered.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // Focusing the field does not raise the system keyboard, so the digits must come from
        // another input source.
        setShowSoftInputOnFocus(false);
    }
}
