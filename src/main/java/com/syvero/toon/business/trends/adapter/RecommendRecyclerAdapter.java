/*
 * Binds recommended feeds into a RecyclerView, one inflated row per entry with avatar, title, a
 * recommendation reason and a card-exchange button. A static flag in TrendsConfig hides the
 * reason, and the button's look and click come from BasicProvider's aspect between the feed set
 * with setMyFeedId and the row's feed. Row taps and exchange taps go through throttle listener
 * subclasses to the OnTrendsItemClickListener, and a successful exchange redraws all rows so each
 * aspect is read again.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendRecyclerAdapter extends RecyclerView.Adapter<RecommendRecyclerAdapter.RecommendHolder> {

    private Context mContext;
    private List<TrendsHomePageRecommendContentItem> mList;
    private OnTrendsItemClickListener mListener;

    /**
     * Own feed id, the first argument of the aspect lookup; null until setMyFeedId is called.
     */
    private String mMyFeedId;

    public RecommendRecyclerAdapter(Context context, OnTrendsItemClickListener listener){
        mContext = context;
        mList = new ArrayList<>();
        this.mListener = listener;
    }

    public void setMyFeedId(String myFeedId){
        mMyFeedId = myFeedId;
    }

    public void update(List<TrendsHomePageRecommendContentItem> list){
        // Null becomes an empty list, so getItemCount returns 0 rather than dereferencing null.
        mList = list == null ? new ArrayList<TrendsHomePageRecommendContentItem>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendHolder(LayoutInflater.from(mContext).inflate(R.layout.trends_item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecommendHolder holder, int position) {
        final TrendsHomePageRecommendContentItem item = mList.get(position);
        // The feed may be null; setHeadView and the title line both handle that, giving a hidden
        // avatar and an empty name.
        final TNPFeed feed = item.getFeed();

        setHeadView(feed, holder.headView);
        //名称
        holder.nameView.setText(feed == null ? "" : feed.getTitle());
        //性别
        holder.sexView.setVisibility(View.GONE);
        //推荐理由
        if (TrendsConfig.mFlagRecommend) {
            // The flag is read on every bind, so a change to it reaches rows as they are rebound.
            holder.reasonView.setVisibility(View.GONE);
        } else {
            holder.reasonView.setVisibility(View.VISIBLE);
            holder.reasonView.setText(item.getReason());
        }

        // The row tap opens the item's feed through toFrame when a listener exists; a new listener
        // is set on each bind, so a recycled holder never opens the previous row's feed.
        holder.view.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null) {
                    mListener.toFrame(item.getFeedId());
                }
            }
        });

        // The button state comes from how my feed relates to this feed. Any value other than 1 or
        // 2 skips the switch, so the button is left without a listener and is not clickable.
        int aspect = BasicProvider.getInstance().getAspect(mMyFeedId, item.getFeedId());
        // RecyclerView reuses holders, so without this reset a holder last bound with aspect 1
        // would keep that row's exchange listener.
        holder.friend.setOnClickListener(null);
        holder.friend.setClickable(false);
        switch (aspect) {
            case 1:
                holder.changeView.setBackgroundResource(R.drawable.contact_btn_label_blue);
                holder.changeView.setText("交换名片");
                holder.changeView.setTextColor(mContext.getResources().getColor(R.color.c1));
                holder.friend.setClickable(true);
                holder.friend.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        if (mListener != null) {
                            mListener.changeFriend(feed, new OnRecommendUpdateListener() {
                                @Override
                                public void onSuccess() {
                                    // Redraws every row rather than one position, so each button
                                    // re-reads its aspect after the exchange.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                break;
            case 2:
                holder.changeView.setBackgroundResource(R.drawable.contact_btn_label_gray);
                holder.changeView.setText("已交换");
                holder.changeView.setTextColor(mContext.getResources().getColor(R.color.c27));
                // Clickability is turned off; any earlier listener was cleared before the switch.
                holder.friend.setClickable(false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void setHeadView(TNPFeed feed, ShapeImageView headView) {
        if (feed == null) {
            // INVISIBLE rather than GONE keeps the avatar's space, so the row layout does not
            // shift.
            headView.setVisibility(View.INVISIBLE);
            return;
        }
        headView.setVisibility(View.VISIBLE);
        headView.changeShapeType(4);
        String url = feed.getAvatarId();
        // Both the card type and the avatar id come from the feed, which the null check above
        // guarantees is present here.
        AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(feed.getFeedId()), url, headView);
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses these references
     * instead of searching the view tree again.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        View view;
        ShapeImageView headView;
        TextView nameView;
        ImageView sexView;
        TextView reasonView;
        RelativeLayout friend;
        TextView changeView;
        public RecommendHolder(View itemView) {
            super(itemView);
            view = itemView;

            headView = (ShapeImageView)itemView.findViewById(R.id.trends_item_recommend_feed_icon);
            nameView = (TextView)itemView.findViewById(R.id.trends_item_recommend_feed_title);
            sexView = (ImageView)itemView.findViewById(R.id.trends_item_recommend_feed_sex);
            reasonView = (TextView)itemView.findViewById(R.id.trends_item_recommend_reason);

            // friend is the clickable container for the exchange button, and changeView is the
            // label inside it whose text, color and background the bind sets.
            friend = (RelativeLayout)itemView.findViewById(R.id.trends_item_recommend_frend);
            changeView = (TextView)itemView.findViewById(R.id.trends_item_recommend_frend_change);
        }
    }

}
