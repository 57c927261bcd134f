/*
 * A plain TextView type used as the view for one tag in the tag list callbacks.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * 标签列表里的一个标签
 */
public class TagViews extends TextView {

    public TagViews(Context context) {
        super(context);
    }
}
