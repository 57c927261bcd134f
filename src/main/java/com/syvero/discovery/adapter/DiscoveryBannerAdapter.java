/*
 * Feeds a ViewPager with banner images that cycle. With two or more banners the pager reports 1000
 * pages, and each page maps back to a banner by its position modulo the banner count. Pages are
 * ImageViews built once and then reused from the base class cache. On each bind a page is
 * re-tagged with its banner and given that banner's image and the shared click listener.
 */
package com.syvero.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.discovery.R;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryHomeBannerBean;

import java.util.List;

public class DiscoveryBannerAdapter extends DiscoveryBasicPagerViewAdapter<DiscoveryHomeBannerBean> {

    /**
     * 一直轮播
     */
    private static final int MAX_PAGE_NUM = 1000;

    private int mImageHeight;
    private int mImageWidth;

    private Context context;

    private View.OnClickListener onClickListener;

    public void setImageSize(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public DiscoveryBannerAdapter(Context context, List<DiscoveryHomeBannerBean> data, View.OnClickListener onClickListener) {
        super(context, data);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * The real number of banners, used as the modulus in getItem.
     */
    public int getCycleNUmber() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        // Zero banners give no pages and one banner gives a single page, so only lists of two or
        // more become the 1000-page cycle.
        if(mDataList == null || mDataList.size() == 0 ){
            return 0;
        }else if(mDataList.size() == 1){
            return mDataList.size();
        }else{
            return  MAX_PAGE_NUM;
        }
    }

    @Override
    public DiscoveryHomeBannerBean getItem(int position) {
        // With 3 banners, page 7 maps to 7 % 3 = 1. The modulus is the list size, so this needs a
        // non-empty list, which getCount ensures for every page it reports.
        return (mDataList == null) ? null : mDataList.get(position % getCycleNUmber());
    }

    public int getmImageHeight() {
        // A size still at 0, because setImageSize was not called, becomes WRAP_CONTENT.
        return mImageHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mImageHeight;
    }

    public int getmImageWidth() {
        return mImageWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mImageWidth;
    }

    @Override
    public View buildView(ViewGroup container, View convertView, int position) {
        ImageView iv;
        if (convertView == null) {
            iv = new ImageView(context);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            // A newly created ImageView has no layout params, so they are created here from the
            // configured size.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(getmImageWidth(), getmImageHeight());
            } else {
                lp.width = getmImageWidth();
                lp.height = getmImageHeight();
            }
            iv.setLayoutParams(lp);
            iv.setId(R.id.agency_home_banner_view_id);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            iv = (ImageView) convertView;
        }
        // Reused views keep their size, id and scale type but get the new banner as their tag. The
        // shared onClickListener receives the clicked view and can read the banner from that tag.
        iv.setTag(getItem(position));
        createLazyImageTask(position, iv);
        iv.setOnClickListener(onClickListener);
        return iv;
    }


    private void createLazyImageTask(int position, ImageView iv) {
        DiscoveryHomeBannerBean m = getItem(position);

        // The same default drawable is passed for both image slots.
        ImageModuleRouter.displayImageWithOptions(iv, m.getPicUrl(), R
                .drawable.agency_banner_service_default, R.drawable.agency_banner_service_default, true, false);
    }
}
