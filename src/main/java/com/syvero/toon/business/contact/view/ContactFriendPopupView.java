/*
 * A choice sheet built in code: one TextView row per given item, then a cancel row, in a vertical
 * focusable popup.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 底部的选择框：给出的各项依次带 tag 0、1…，最后是取消；点击都交给 listener
 */
public class ContactFriendPopupView extends PopupWindow {

    public ContactFriendPopupView(Context context, View.OnClickListener listener, String... items) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout menu = (LinearLayout) getContentView();
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.color.c20);
        // Runs items.length + 1 times, and the extra pass makes the cancel row. Example: two items
        // get tags 0 and 1 and cancel gets tag 2, so a listener compares the tag with
        // items.length.
        for (int i = 0; i <= items.length; i++) {
            TextView item = new TextView(context);
            item.setText(i < items.length ? items[i] : context.getString(R.string.cancel));
            item.setPadding(48, 36, 48, 36);
            item.setTag(i);
            item.setOnClickListener(listener);
            menu.addView(item);
        }
    }
}
