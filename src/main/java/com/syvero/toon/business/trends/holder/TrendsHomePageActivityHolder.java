/*
 * Renders one activity-style entry in the home page list. The entry's RSS content JSON is parsed
 * into an activity content object. Its source, title, time, location and price go into text views,
 * and its image value is loaded into the image view. The constructor looks up the views once and
 * decodes a placeholder bitmap that every later bind reuses as the image background. Each
 * bindHolder call, which a recycled row may receive many times, first lets the base class store
 * the item. When the JSON parses, it then overwrites every field, blanking absent ones, and wires
 * a row click to the listener's openHtml.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageActivityContent;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

import java.lang.reflect.Type;

/**
 * 首页展示-活动类型展示
 */
public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {
    private TextView mFromView;
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTimeView;
    private TextView mLocationView;
    private TextView mPriceView;
    /**
     * Placeholder decoded once per holder from the loading background resource; mBitmapDrawable
     * wraps it so each bind reuses the same drawable instead of decoding again.
     */
    private Bitmap mLoadingBitmap;
    private BitmapDrawable mBitmapDrawable;

    /**
     * Parsed form of the current item's RSS content, replaced on each bind; when parsing yields
     * null the bind leaves all views untouched.
     */
    private TrendsHomePageActivityContent mContent;

    public TrendsHomePageActivityHolder(View itemView, Context context,
                                        String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mFromView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_from);
        mImageView = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_image);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_title);
        mTimeView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_time);
        mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_location);
        mPriceView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_price);

        // Reads mContext, which the base constructor has just set, so this must stay after the
        // super call.
        mLoadingBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),R.drawable.icon_trends_loading_bg);
        mBitmapDrawable = new BitmapDrawable(mLoadingBitmap);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        // The JSON is parsed again on every bind; the TypeToken supplies the target type to Gson.
        Gson gson = new Gson();
        String rssContent = mBean.getTrends().getRssContent();
        Type type = new TypeToken<TrendsHomePageActivityContent>(){}.getType();
        mContent = (TrendsHomePageActivityContent) NBSGsonInstrumentation.fromJson(gson, rssContent, type);

        // When parsing yields null nothing below runs, so the views and the click listener keep
        // whatever an earlier bind set.
        if(mContent!=null){
            // Each field is optional in the JSON; a missing one is written as an empty string
            // rather than skipped, so a recycled row does not keep the previous item's text.
            if(mContent.getFrom()==null){
                mFromView.setText("");
            }else{
                mFromView.setText(mContent.getFrom().getValue());
            }

            // Without an image both foreground and background are cleared so the previous item's
            // picture does not remain.
            if(mContent.getImage()==null){
                mImageView.setImageDrawable(null);
                mImageView.setBackgroundDrawable(null);
            }else{
                // The foreground is cleared and the placeholder set as background, so the row
                // shows the loading look while the request runs.
                mImageView.setImageDrawable(null);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(mBitmapDrawable);// 设置背景色，跟loading的bitmap一样
                // RGB_565 stores two bytes per pixel instead of four, halving the memory of the
                // decoded picture; results are cached in memory and on disk.
                ToonDisplayImageConfig loadImageConfig =
                        new ToonDisplayImageConfig.Builder()
                                .cacheInMemory(true).cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                // The stored image value goes through UrlUtils.getHttpUrl to form the request URL;
                // of the listener callbacks only completion does anything here.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getImage().getValue()),
                        mImageView, loadImageConfig, new ToonImageLoaderListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // On success the bitmap is set as the background, replacing the
                                // placeholder.
                                mImageView.setBackgroundDrawable(new BitmapDrawable(
                                        bitmap));
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }

            if(mContent.getTitle()==null){
                mTitleView.setText("");
            }else{
                mTitleView.setText(mContent.getTitle().getValue());;
            }

            if(mContent.getTime()==null){
                mTimeView.setText("");
            }else{
                mTimeView.setText(mContent.getTime().getValue());;
            }

            if(mContent.getLocation()==null){
                mLocationView.setText("");
            }else{
                mLocationView.setText(mContent.getLocation().getLocation());;
            }

            if(mContent.getPrice()==null){
                mPriceView.setText("");
            }else{
                mPriceView.setText(mContent.getPrice().getValue());;
            }

            // The handler reads mBean and mVisitFeedId at click time, so it acts on the item and
            // visitor current when the user taps.
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if(mListener!=null){
                        Trends trends =  mBean.getTrends();
                        // Empty strings are the defaults used when the item carries no Trends
                        // object.
                        String visitedFeedid = "";
                        String linkurl = "";
                        String appid = "";
                        if (trends != null) {
                            visitedFeedid = trends.getFrom();
                            linkurl = trends.getLinkUrl();
                            appid = trends.getAppId();
                        }
                        // Argument order: visitor feed id, link URL, the entry's source feed id,
                        // app id.
                        mListener.openHtml(mVisitFeedId, linkurl, visitedFeedid, appid);
                    }
                }
            });

        }
    }

}
