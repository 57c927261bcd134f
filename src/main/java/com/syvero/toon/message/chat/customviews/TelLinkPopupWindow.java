/*
 * A popup whose only content is a TextView created in the constructor. The overloaded
 * showAsDropDown fills in the number, sets the click action and shows the popup under the anchor.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点了消息中的电话号码：在消息下面给出“呼叫 号码”，点它打开拨号
 */
public class TelLinkPopupWindow extends PopupWindow {

    private final Context mContext;
    private final TextView mCall;

    public TelLinkPopupWindow(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mCall = (TextView) getContentView();
        // The padding is in raw pixels, not dp.
        mCall.setPadding(24, 24, 24, 24);
    }

    /**
     * @param url tel: 链接
     */
    public void showAsDropDown(final String url, View anchor) {
        // The tel: prefix is stripped only for display; the dial intent still gets the full URL.
        mCall.setText("呼叫 " + url.replace("tel:", ""));
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself. The popup is dismissed before the dialer opens.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }
        });
        showAsDropDown(anchor);
    }
}
