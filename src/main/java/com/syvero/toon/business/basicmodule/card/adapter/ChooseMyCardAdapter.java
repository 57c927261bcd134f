package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选一张我的名片：头像与名称，选中的一张带选中标记
 */
public class ChooseMyCardAdapter extends BaseAdapter {

    private final Context mContext;
    private List<TNPFeed> mList = new ArrayList<>();
    private String mSelectedFeedId;

    public ChooseMyCardAdapter(Context context, List<TNPFeed> list, String selectedFeedId) {
        mContext = context;
        setData(list, selectedFeedId);
    }

    /**
     * list 为 null 时只换选中的名片
     */
    public void setData(List<TNPFeed> list, String selectedFeedId) {
        if (list != null) {
            mList = list;
        }
        mSelectedFeedId = selectedFeedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_my_card, null);
        }
        TNPFeed feed = mList.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_choose_card_avatar);
        AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), avatar);
        ((TextView) convertView.findViewById(R.id.tv_choose_card_title)).setText(feed.getTitle());
        convertView.findViewById(R.id.img_choose_card_selected)
                .setVisibility(feed.getFeedId().equals(mSelectedFeedId) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
