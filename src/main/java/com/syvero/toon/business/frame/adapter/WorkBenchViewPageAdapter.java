/*
 * Shows one workbench page per card feed in a ViewPager. instantiateItem picks the page class from
 * FeedUtils.getCardType, adds the page's view and asks it at once to load its feed id; destroyItem
 * removes the page and calls finishPage. setPrimaryItem tracks the visible page and writes its
 * title into the shared header. Because getItemPosition always answers POSITION_NONE,
 * notifyDataSetChanged after setData rebuilds every page.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.view.WorkBenchCardView;
import com.syvero.toon.business.frame.view.WorkBenchChildBaseView;
import com.syvero.toon.business.frame.view.WorkBenchCompanyView;
import com.syvero.toon.business.frame.view.WorkBenchStaffView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台每张名片一页：个人名片（类型 1）用 WorkBenchCardView，员工名片（3）用 WorkBenchStaffView，
 * 组织名片（2）用 WorkBenchCompanyView；页面建好时按名片 id 取数据，标题栏左边显示当前名片的标题
 */
public class WorkBenchViewPageAdapter extends PagerAdapter {

    /**
     * WorkBenchCardViewPresenter 的页面类型
     */
    private static final int VIEW_TYPE_CARD = 1;
    /**
     * These are the page-type codes passed to updatePageData: company is 3 and staff is 5. They
     * differ from the card-type strings "2" and "3" that choose the page.
     */
    private static final int VIEW_TYPE_COMPANY = 3;
    private static final int VIEW_TYPE_STAFF = 5;

    private Context mContext;

    /**
     * The adapter's own copy of the list; setData replaces its contents and does not keep the
     * caller's list.
     */
    private List<TNPFeed> mCards = new ArrayList<>();

    private TextView mHeadLeftTv;

    private TextView mHeadRightTv;

    private ImageView mLeftImageView;

    private View mHeadView;

    private ImageView mSmallImage;

    private WorkBenchChildBaseView mPrimaryItem;

    /**
     * Holds -1 until a page becomes primary, and setData resets it to -1.
     */
    private int mPrimaryPosition = -1;

    public WorkBenchViewPageAdapter(Context context, List<TNPFeed> cards, TextView headLeftTv, TextView headRightTv,
                                    ImageView leftImageView, View headView, ImageView smallImage) {
        setData(context, cards, headLeftTv, headRightTv, leftImageView, headView, smallImage);
    }

    public void setData(Context context, List<TNPFeed> cards, TextView headLeftTv, TextView headRightTv,
                        ImageView leftImageView, View headView, ImageView smallImage) {
        mContext = context;
        mCards.clear();
        if (cards != null) {
            mCards.addAll(cards);
        }
        mHeadLeftTv = headLeftTv;
        mHeadRightTv = headRightTv;
        mLeftImageView = leftImageView;
        mHeadView = headView;
        mSmallImage = smallImage;
        // Clearing these stops getPrimaryItem and getCurrentFeedId from pointing at a page or
        // position of the old list until the pager picks a new primary.
        mPrimaryItem = null;
        mPrimaryPosition = -1;
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are WorkBenchChildBaseView objects, not Views, so the match compares each page's
        // root view with the pager's child.
        return ((WorkBenchChildBaseView) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String feedId = mCards.get(position).getFeedId();
        WorkBenchChildBaseView page;
        int viewType;
        String cardType = FeedUtils.getCardType(feedId);
        // Any card type other than "3" or "2", null included, falls to the personal card page.
        if (TextUtils.equals("3", cardType)) {
            page = new WorkBenchStaffView(mContext, feedId, mHeadLeftTv, mHeadRightTv, mLeftImageView, mHeadView, mSmallImage);
            viewType = VIEW_TYPE_STAFF;
        } else if (TextUtils.equals("2", cardType)) {
            page = new WorkBenchCompanyView(mContext, feedId, mHeadLeftTv, mHeadRightTv, mLeftImageView, mHeadView, mSmallImage);
            viewType = VIEW_TYPE_COMPANY;
        } else {
            page = new WorkBenchCardView(mContext, feedId, mHeadLeftTv, mHeadRightTv, mLeftImageView, mHeadView, mSmallImage);
            viewType = VIEW_TYPE_CARD;
        }
        container.addView(page.getView());
        // Loading starts as soon as the page is built, so offscreen neighbours that the pager
        // creates fetch too; the third argument is always null here.
        page.updatePageData(feedId, viewType, null);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WorkBenchChildBaseView page = (WorkBenchChildBaseView) object;
        container.removeView(page.getView());
        // Drops the primary reference when that page is destroyed, so getPrimaryItem returns null
        // instead of a finished page; mPrimaryPosition is left unchanged.
        if (page == mPrimaryItem) {
            mPrimaryItem = null;
        }
        page.finishPage();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mPrimaryItem = (WorkBenchChildBaseView) object;
        mPrimaryPosition = position;
        // Each time the pager sets the primary page, the header follows it: for example, position
        // 2 shows mCards.get(2).getTitle().
        mHeadLeftTv.setText(mCards.get(position).getTitle());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 当前显示的名片页
     */
    public WorkBenchChildBaseView getPrimaryItem() {
        return mPrimaryItem;
    }

    public String getCurrentFeedId() {
        // Guards against the starting value of -1 and against a position left over from a longer
        // list.
        if (mPrimaryPosition < 0 || mPrimaryPosition >= mCards.size()) {
            return null;
        }
        return mCards.get(mPrimaryPosition).getFeedId();
    }
}
