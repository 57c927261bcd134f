/*
 * Feeds a ListView of trend entries, choosing one of three holder classes by each entry's show
 * type. Show types 1 to 4 become their own view type, and any other value becomes type 0, which
 * gets an empty view. Types 3 and 4 use the same holder class and layout but stay separate view
 * types with separate tag keys. getView builds and tags a holder when no view is recycled and
 * otherwise reads it back by the same key, then pushes the current feed-info flag, image count
 * status and row into it. updateList replaces the data and redraws, while the other two update
 * methods only store values for later getView calls.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageShareHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalTrendsAdapter extends BaseAdapter {

    private Context mContext;
    private List<TrendsHomePageListItem> mList;
    /**
     * Whether holders show feed information; fixed at construction and handed to every holder on
     * each bind.
     */
    private boolean mIsShowFeedInfo = true;
    /**
     * Starts at 0 and is changed only by updateShowCountStatus; each holder receives the current
     * value when its row is bound.
     */
    private int mImageCountStatus = 0;
    private String mVisitFeedId; // 被访问个人主页用户名片Id
    /**
     * Passed, with the context and visited id, into each holder's constructor; the adapter itself
     * never calls it.
     */
    private OnTrendsItemClickListener mListener;

    public PersonalTrendsAdapter(Context context, boolean isShowFeed, String visitFeedId, OnTrendsItemClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mIsShowFeedInfo = isShowFeed;
        mVisitFeedId = visitFeedId;
        mListener = listener;
    }

    public void updateList(List<TrendsHomePageListItem> list) {
        // A null list becomes an empty one, so getCount returns 0 rather than dereferencing null.
        mList = list == null ? new ArrayList<TrendsHomePageListItem>() : list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TrendsHomePageListItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an entry's id changes when rows shift.
        return position;
    }

    /**
     * Must be larger than every value getItemViewType returns. Show types run from 1 to 4, so 5
     * covers them, with 0 used for any other show type.
     */
    private final int VIEW_TYPE_COUNT = 5;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the show type from the entry's trends object; for example show type 7 and show
        // type 0 both give view type 0.
        int showType = mList.get(position).getTrends().getShowType();
        return showType >= 1 && showType <= 4 ? showType : 0;
    }

    /**
     * 1: 圈子
     * 2: 活动
     * 3: 本平台分享
     * 4: H5分享
     */
    @Override
    public View getView(final int position,  View convertView, ViewGroup viewGroup) {
        // With no recycled view, a holder is built on a freshly inflated layout, bound, and stored
        // on the view under a key for its type.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 1:
                    TrendsHomePageSocialHolder socialHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle, viewGroup), mContext, mVisitFeedId, mListener);
                    socialHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                    socialHolder.setImageCountStatus(mImageCountStatus);
                    socialHolder.bindHolder(mList.get(position), position);
                    convertView = socialHolder.getView();
                    convertView.setTag(R.id.trends_tag_social, socialHolder);
                    break;
                case 2:
                    TrendsHomePageActivityHolder activityHolder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity, viewGroup), mContext, mVisitFeedId, mListener);
                    activityHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                    activityHolder.setImageCountStatus(mImageCountStatus);
                    activityHolder.bindHolder(mList.get(position), position);
                    convertView = activityHolder.getView();
                    convertView.setTag(R.id.trends_tag_activity, activityHolder);
                    break;
                case 3:
                    TrendsHomePageShareHolder shareHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, viewGroup), mContext, mVisitFeedId, mListener);
                    shareHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                    shareHolder.setImageCountStatus(mImageCountStatus);
                    shareHolder.bindHolder(mList.get(position), position);
                    convertView = shareHolder.getView();
                    convertView.setTag(R.id.trends_tag_share, shareHolder);
                    break;
                case 4:
                    // Same holder class and layout as type 3, but tagged under its own key so
                    // reuse of a type-4 view finds it there.
                    TrendsHomePageShareHolder shareh5Holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, viewGroup), mContext, mVisitFeedId, mListener);
                    shareh5Holder.setIsShowFeedInfo(mIsShowFeedInfo);
                    shareh5Holder.setImageCountStatus(mImageCountStatus);
                    shareh5Holder.bindHolder(mList.get(position), position);
                    convertView = shareh5Holder.getView();
                    convertView.setTag(R.id.trends_tag_share_html, shareh5Holder);
                    break;
                // A show type outside 1 to 4 gets an empty placeholder view.
                default:
                    // This plain view carries no tag, so when it is recycled the default case
                    // below does nothing.
                    convertView = new View(mContext);
                    break;
            }
        } else {
            // ListView only hands back a convertView made for the same view type, so the tag key
            // read in each case matches the one written at creation.
            switch (getItemViewType(position)) {
                case 1:
                    TrendsHomePageSocialHolder socialHolder = (TrendsHomePageSocialHolder) convertView.getTag(R.id.trends_tag_social);
                    socialHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                    socialHolder.setImageCountStatus(mImageCountStatus);
                    // The flag and image count status are set again before bindHolder on reuse, so
                    // a recycled holder gets any value changed since it was built.
                    socialHolder.bindHolder(mList.get(position), position);
                    break;
                case 2:
                    TrendsHomePageActivityHolder activityHolder = (TrendsHomePageActivityHolder) convertView.getTag(R.id.trends_tag_activity);
                    activityHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                    activityHolder.setImageCountStatus(mImageCountStatus);
                    activityHolder.bindHolder(mList.get(position), position);
                    break;
                case 3:
                    TrendsHomePageShareHolder shareHolder = (TrendsHomePageShareHolder) convertView.getTag(R.id.trends_tag_share);
                    shareHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                    shareHolder.setImageCountStatus(mImageCountStatus);
                    shareHolder.bindHolder(mList.get(position), position);
                    break;
                case 4:
                    TrendsHomePageShareHolder shareh5Holder = (TrendsHomePageShareHolder) convertView.getTag(R.id.trends_tag_share_html);
                    shareh5Holder.setIsShowFeedInfo(mIsShowFeedInfo);
                    shareh5Holder.setImageCountStatus(mImageCountStatus);
                    shareh5Holder.bindHolder(mList.get(position), position);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    private View getHolderView(int layoutId, ViewGroup viewGroup) {
        // Inflates with the parent for layout parameters but without attaching, since the ListView
        // adds the returned view itself.
        return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
    }

    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        // Swaps the list without notifyDataSetChanged, so rows change only the next time the list
        // asks for views.
        mList = result;
    }

    public void updateShowCountStatus(int imageCountStatus) {
        // Only stored; it reaches each holder at that row's next getView bind.
        mImageCountStatus = imageCountStatus;
    }

}
