/*
 * Extends the nearby-place list adapter. While the presenter reports history expanded, every row
 * becomes a bare empty View; otherwise rows render as in the parent.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.homepage.business.homepage.adapter.GalleryAdapter;
import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.presenter.ANewHomePageRoundPresenter;

import java.util.List;

/**
 * 首页周边的列表；展开全部历史时（presenter 的 nullHeight）各行不占高度
 */
public class ANewHomePageRoundListAdapter extends NewHomePageRoundListAdapter {

    private final ANewHomePageRoundPresenter presenter;

    public ANewHomePageRoundListAdapter(Context context, List<OpenSearchResponse.DocsBean> list, int type,
                                        ANewHomePageRoundPresenter presenter, GalleryAdapter galleryAdapter) {
        super(context, list, type);
        this.presenter = presenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The flag is read on each getView, so a change only shows once the list redraws.
        if (presenter.isNullHeight()) {
            return new View(context);
        }
        // A recycled view that is not a ViewGroup is one of the bare placeholders, so it is
        // dropped and the parent inflates a real row.
        return super.getView(position, convertView instanceof ViewGroup ? convertView : null, parent);
    }
}
