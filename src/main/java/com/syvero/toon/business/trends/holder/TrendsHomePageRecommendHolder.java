/*
 * Binds the recommended-people row: a horizontal RecyclerView whose adapter shows a list of
 * recommendation items. The constructor builds the layout manager and adapter once. Each
 * bindHolder fills the list from one of two sources chosen by TrendsConfig.mFlagRecommend: the
 * item's feed list wrapped into items, or a list parsed from the item's RSS content JSON. The
 * adapter receives the list only when it is non-empty. setVisitFeedId keeps the visitor feed id
 * the same in holder and adapter.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.RecommendRecyclerAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContent;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageShareContent;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页-推荐好友round
 *
 */
public class TrendsHomePageRecommendHolder extends TrendsHomePageHolder {
    private RecommendRecyclerAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private TextView mTitleView;

    private RelativeLayout mArrowDown;
    //推荐好友-好友动态
    private TrendsHomePageRecommendContent mContent;
    //推荐好友-feed推荐
    private List<TrendsHomePageRecommendContentItem> mList = null;
    public TrendsHomePageRecommendHolder(View itemView, Context context, String visitFeedId,
                                         OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_recommend_view);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_recommend_title);
        mArrowDown = (RelativeLayout) itemView.findViewById(R.id.trends_recommend_arrow_down);
        // Horizontal orientation makes the recommendations scroll sideways inside the home list
        // row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        //设置适配器
        mAdapter = new RecommendRecyclerAdapter(context,listener);
        // The adapter holds its own reference to the visitor id; setVisitFeedId below updates
        // both.
        mAdapter.setMyFeedId(visitFeedId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        //开关是否能查看推荐好友
        if (TrendsConfig.mFlagRecommend){
            mTitleView.setText("可能认识的人");
            mArrowDown.setVisibility(View.GONE);
            // A new list is made on each bind, so no items from an earlier bind are kept.
            mList = new ArrayList<TrendsHomePageRecommendContentItem>();
            List<TNPFeed> feedList = mBean.getList();
            for (TNPFeed feed : feedList) {
                TrendsHomePageRecommendContentItem item = new TrendsHomePageRecommendContentItem();
                item.setFeed(feed);
                item.setFeedId(feed.getFeedId());
                mList.add(item);
            }
        }else {
            // With the flag off, the list comes from the parsed RSS content, and the arrow lets
            // the user hide the recommendations through the listener.
            mTitleView.setText("好友推荐");
            mArrowDown.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            String rssContent = mBean.getTrends().getRssContent();
            Type type = new TypeToken<TrendsHomePageShareContent>(){}.getType();
            mContent = (TrendsHomePageRecommendContent) NBSGsonInstrumentation.fromJson(gson, rssContent, type);
            mList = mContent.getList();
            mArrowDown.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if(mListener != null){
                        mListener.hideRecommend();
                    }
                }
            });
        }
        // A null or empty list skips update, so the adapter keeps whatever data it already had.
        if(mList!=null&&mList.size()>0){
            //设置数据
            mAdapter.update(mList);
        }
    }

    @Override
    public void setVisitFeedId(String visitFeedId) {
        super.setVisitFeedId(visitFeedId);
        mAdapter.setMyFeedId(visitFeedId);
    }
}
