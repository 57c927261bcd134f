/*
 * Font-size picker for web pages: any pick stores a percentage in TNBConfig under FONT_SIZE and
 * closes the popup.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview.changefont;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.syvero.toon.R;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBConfig;

/**
 * 调整网页字体：选中的字号（百分比）存在 TNBConfig 的 "fontSize" 下，供网页读取
 */
public class TNBShareFontPopupWindow extends PopupWindow {

    public static final String FONT_SIZE = "fontSize";

    public TNBShareFontPopupWindow(Context context) {
        // Full-width, wrap-height, and focusable, the same popup setup as the share panel.
        super(View.inflate(context, R.layout.popup_tnb_share_font, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((RadioGroup) getContentView().findViewById(R.id.rg_tnb_font)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Small maps to 85 and large to 120. Any other id maps to 100, including -1, which
                // RadioGroup passes when the check is cleared.
                TNBConfig.putData(FONT_SIZE, checkedId == R.id.rb_tnb_font_small ? 85 : checkedId == R.id.rb_tnb_font_large ? 120 : 100);
                // Dismisses after every change, so only one pick can be made each time the popup
                // opens.
                dismiss();
            }
        });
        // Needed so that setOutsideTouchable below can dismiss the popup on older Android
        // versions.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }
}
