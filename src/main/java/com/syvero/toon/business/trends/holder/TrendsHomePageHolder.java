/*
 * Base view holder for home page rows. It keeps the item view, context, visitor feed id and
 * listener from construction. bindHolder stores the current item and position; each subclass here
 * calls it first, before reading mBean.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

/**
 * 首页展示-ViewHolder
 */
public class TrendsHomePageHolder extends RecyclerView.ViewHolder{
    protected int mPosition;
    protected View mView;
    protected TrendsHomePageListItem mBean;
    protected Context mContext;
    protected OnTrendsItemClickListener mListener;
    /**
     * Options set from outside through the setters and readable by subclasses; mIsShowFeedInfo
     * starts true and both image counts start at 0.
     */
    protected boolean mIsShowFeedInfo = true;
    //当前访问者feedId
    protected String mVisitFeedId;
    //动态图片数量区分status
    protected int mImageCount = 0;
    protected int mImageCountStatus;

    public TrendsHomePageHolder(View itemView, Context context,
                                String visitFeedId, OnTrendsItemClickListener listener){
        super(itemView);
        this.mView = itemView;
        this.mContext = context;
        this.mVisitFeedId = visitFeedId;
        this.mListener = listener;
    }


    public void bindHolder(TrendsHomePageListItem bean, int position) {
        mBean = bean;
        mPosition = position;
    }

    public View getView() {
        return mView;
    }

    public void setIsShowFeedInfo(boolean isShowFeedInfo) {
        this.mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.mVisitFeedId = visitFeedId;
    }


    public void setImageCountStatus(int imageCountStatus) {
        this.mImageCountStatus = imageCountStatus;
    }

}
