/*
 * A footer that inflates view_contact_footer into itself and exposes the count row and its text
 * for the list to fill.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 联系人列表的尾部：名片总数（tv_number，在 ll_number 中）
 */
public class ContactFooterView extends FrameLayout {

    public ContactFooterView(Context context) {
        super(context);
        inflate(context, R.layout.view_contact_footer, this);
        // Full width with wrapped height, so the footer spans the list.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getNumberLayout() {
        return findViewById(R.id.ll_number);
    }

    public TextView getNumberText() {
        return (TextView) findViewById(R.id.tv_number);
    }
}
