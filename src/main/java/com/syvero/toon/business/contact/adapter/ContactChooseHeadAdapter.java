/*
 * Binds the heads of the chosen people in a RecyclerView. Each row inflates the group image item
 * and shows an avatar and the head's title.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.AvatarUtils;

/**
 * 选人页顶部已选的人：头像和名字，点一个把他移出
 */
public class ContactChooseHeadAdapter extends BaseRecyclerAdapter<ContactHeadBean> {

    public ContactChooseHeadAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_group_image;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ContactHeadBean head = getItem(position);
        // No avatar id is passed, so the avatar call gets only the card type derived from the
        // head's feedId. Every head with the same card type is given the same inputs.
        AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(head.getFeedId()), null, (ImageView) holder.get(R.id.iv_avatar));
        ((TextView) holder.get(R.id.tv_name)).setText(head.getTitle());
    }
}
