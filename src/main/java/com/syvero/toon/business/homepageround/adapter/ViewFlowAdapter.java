/*
 * Feeds a looping banner view. getCount reports Integer.MAX_VALUE, and getView wraps each position
 * onto the banner list, loads the image and attaches a click listener. Clicks reach the presenter
 * as banner beans. They are throttled by one timestamp shared across all banners, so rapid taps
 * collapse into one.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.business.homepageround.bean.EducationBannerBean;
import com.syvero.toon.business.homepageround.contract.EducationHomePageRoundContract;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class ViewFlowAdapter extends ArrayListAdapter<EducationBannerBean> {
    /**
     * Shared by every ViewListener, so the throttle applies across the whole carousel, not per
     * banner.
     */
    private long lastClickTime = 0;
    private EducationHomePageRoundContract.Presenter mPresenter;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    private ToonDisplayImageConfig mOptions;

    public ViewFlowAdapter(Context context, EducationHomePageRoundContract.Presenter presenter) {
        super(context);
        mPresenter = presenter;
        mOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnLoading(R.drawable.banner_default).showImageOnFail(R.drawable.banner_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /*
     * 返回最大int值，以实现无限循环的效果
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View mView = view;
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_viewflow, null);
        }

        ImageView main_imgView = ViewHolder.get(mView, R.id.main_imgView);

        if (getList() != null && getList().size() > 0) {
            // The modulo maps the unbounded position onto real banners. With 3 banners, position 7
            // shows index 7 % 3 = 1.
            EducationBannerBean edudata = getList().get(position % getList().size());
            // Banners without a picture URL load nothing, and a reused view keeps its old image.
            if (edudata != null && !TextUtils.isEmpty(edudata.getPicUrl())) {
                ToonImageLoader.getInstance().displayImage(edudata.getPicUrl(), main_imgView, mOptions);
            }
            // A new listener per bind binds the view to the banner it now shows. It is only
            // attached when the list has items, so with no banners a reused view keeps its old
            // listener.
            mView.setOnClickListener(new ViewListener(edudata));
        }

        return mView;
    }

    private class ViewListener implements View.OnClickListener {
        private EducationBannerBean edudata;

        public ViewListener(EducationBannerBean edudata) {
            this.edudata = edudata;
        }

        @Override
        public void onClick(View v) {
            if (mPresenter != null && edudata != null) {
                // Taps less than 1000 ms after the last accepted one are dropped. For example, a
                // tap at t = 1500 after one at t = 1000 is ignored, while one at t = 2000 goes
                // through.
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    mPresenter.EducationFlowViewItemClick(edudata);
                }
            }
        }

    }
}
