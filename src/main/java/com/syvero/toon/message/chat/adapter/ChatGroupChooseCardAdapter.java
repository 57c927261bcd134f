/*
 * Binds feeds to rows that show an avatar and a title. Feed ids "-1", "-3", "-4", "-5" and "-6"
 * each get a fixed built-in image through a drawable URI and have the image's bottom-right
 * drawable cleared. Every other feed derives a card type from its feed id and has its avatar drawn
 * from that type and its avatar id. setList replaces the list and redraws it.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupChooseCardAdapter extends BaseAdapter {

    private Context mContext;
    private List<TNPFeed> mList;

    public ChatGroupChooseCardAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public List<TNPFeed> getList() {
        return mList;
    }

    /**
     * Stores the given list itself, so a null list yields zero rows through getCount.
     */
    public void setList(List<TNPFeed> list) {
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        // Fetched before inflating, so an out-of-range position fails before any view work is
        // done.
        TNPFeed bean = mList.get(position);
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_chat_member, null);
        }
        ShapeImageView myFeedAvatar = ViewHolder.get(convertView,R.id.img_icon);
        TextView myFeedName = ViewHolder.get(convertView,R.id.txt_name);
        // A null entry skips both the avatar and the title.
        if(bean != null){
            cardShow(bean,myFeedAvatar);
            myFeedName.setText(bean.getTitle());
        }
        return convertView;
    }

    /**
     * Public, so the same avatar rules can be applied to an image view outside this adapter; the
     * special ids are checked in order before falling back to the card-type avatar.
     */
    public void cardShow(TNPFeed tnpFeed,ShapeImageView ivAvatar) {
        if (TextUtils.equals(tnpFeed.getFeedId(), "-1")) {
            ToonImageLoader.getInstance().displayImage("drawable://2130837837",
                    ivAvatar);
            // The bottom-right drawable is set to null so none is shown on top of the fixed image.
            ivAvatar.setRightBottomDrawable(null);

        } else if (TextUtils.equals(tnpFeed.getFeedId(), "-3")) {
            ToonImageLoader.getInstance().displayImage("drawable://2130837836",
                    ivAvatar);
            ivAvatar.setRightBottomDrawable(null);

        } else if (TextUtils.equals(tnpFeed.getFeedId(), "-4")) {
            ToonImageLoader.getInstance().displayImage("drawable://2130837838",
                    ivAvatar);
            ivAvatar.setRightBottomDrawable(null);

        } else if (TextUtils.equals(tnpFeed.getFeedId(), "-5")) {
            ToonImageLoader.getInstance().displayImage("drawable://2130837830",
                    ivAvatar);
            ivAvatar.setRightBottomDrawable(null);
        } else if (TextUtils.equals(tnpFeed.getFeedId(), "-6")) {
            ToonImageLoader.getInstance().displayImage("drawable://2130837831",
                    ivAvatar);
            ivAvatar.setRightBottomDrawable(null);

        }  else {
            // Ordinary feeds leave the bottom-right drawable to AvatarUtils rather than clearing
            // it here.
            String cardType = FeedUtils.getCardType(tnpFeed.getFeedId());
            AvatarUtils.showAvatar(mContext, cardType, tnpFeed.getAvatarId(),
                    ivAvatar);
        }
    }
}
