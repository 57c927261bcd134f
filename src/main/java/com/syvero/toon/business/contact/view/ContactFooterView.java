package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.syvero.toon.R;

/**
 * 联系人列表的尾部：名片总数（tv_number，在 ll_number 中）
 */
public class ContactFooterView extends FrameLayout {

    public ContactFooterView(Context context) {
        super(context);
        inflate(context, R.layout.view_contact_footer, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
