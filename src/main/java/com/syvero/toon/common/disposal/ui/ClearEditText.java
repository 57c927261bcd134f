/*
 * The same input box with a delete button, offering only the one- and two-argument constructors of
 * EditTextWithDel.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框，与 EditTextWithDel 相同
 */
public class ClearEditText extends EditTextWithDel {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
