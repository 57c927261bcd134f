/*
 * Declares the two callbacks this list uses for tapping and long-pressing a tag, each passing the
 * TagViews and its Tag; the view itself is a plain LinearLayout with no behaviour of its own.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.syvero.homepage.business.homepage.widget.Tag;

/**
 * 标签列表：点击与长按一个标签交给它的监听
 */
public class TagListView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(TagViews view, Tag tag);
    }

    public interface OnLongItemClickListener {
        void onLongItemClickListener(TagViews view, Tag tag);
    }

    public TagListView(Context context) {
        super(context);
    }
}
