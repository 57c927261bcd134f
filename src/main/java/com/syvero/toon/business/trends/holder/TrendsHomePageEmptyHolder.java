/*
 * Holder for the home page's empty-content row: it binds no item data and only shows or hides its
 * two divider lines depending on whether AppConfig.APP_NUMBER equals APP_NUMBER_DONGCHENG.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.config.AppConfig;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

/**
 * 首页-暂无内容
 */
public class TrendsHomePageEmptyHolder extends TrendsHomePageHolder {
    private View mUpLine;
    private View mLine;

    public TrendsHomePageEmptyHolder(View itemView, Context context, String visitFeedId,
                                     OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        // The row is made visible once at construction; nothing in this holder hides it again.
        mView.setVisibility(View.VISIBLE);
        mUpLine = mView.findViewById(R.id.trends_home_page_empty_upline);
        mLine = mView.findViewById(R.id.trends_home_page_empty_line);
    }


    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // Both dividers are set on every bind, so a recycled row never carries over an earlier
        // state.
        if (AppConfig.APP_NUMBER == AppConfig.APP_NUMBER_DONGCHENG){
            mUpLine.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }else {
            mUpLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
    }
}
