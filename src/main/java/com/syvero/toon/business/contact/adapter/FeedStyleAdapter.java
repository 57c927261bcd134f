/*
 * Reuses the letter adapter's rows for search results, with group letters turned off at
 * construction.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 搜索结果的名片列表：与按字母的列表同样的行，不分字母组
 */
public class FeedStyleAdapter extends ContactLetterAdapter {

    public FeedStyleAdapter(Context context, List<TNPFeed> list) {
        super(context, list);
        // This call comes after super, so the flag overrides the parent's default of showing
        // letters.
        setHeaderVisible(false);
    }
}
