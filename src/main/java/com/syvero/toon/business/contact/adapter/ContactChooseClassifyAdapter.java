/*
 * Binds TNPSubscribeCategory items into item_group_image rows, loading each icon URL into an
 * ImageView through ToonImageLoader and showing the category name beside it. Data arrives through
 * the constructor or through setData, which hands it to the base adapter's replaceList, and
 * binding reads items back with getItem.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 新建分组 选择图片
 */

public class ContactChooseClassifyAdapter extends BaseRecyclerAdapter<TNPSubscribeCategory> {
    /** cacheInMemory = true,cacheOnDisk = true,considerExifParams = true */
    private ToonDisplayImageConfig options;

    public ContactChooseClassifyAdapter(Context context, List<TNPSubscribeCategory> data){
        super(context, data);
        // The display config is built once here and then reused for every row bind, rather than
        // being rebuilt per image.
        if(options == null){
            options = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
    }
    
    public ContactChooseClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setData(List<TNPSubscribeCategory> list){
        // The list goes to the base adapter, which owns the data that getItemCount and getItem
        // report.
        super.replaceList(list);
    }
    
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_group_image;
    }
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView photoImage = holder.get(R.id.iv_avatar);
        TextView nameText = holder.get(R.id.tv_name);
        TNPSubscribeCategory userInfo = getItem(position);
        // A null item leaves the recycled row's image and name as they were.
        if (userInfo != null) {
            ToonImageLoader.getInstance().displayImage(
                    userInfo.getIconUrl(),
                    photoImage, options);
            nameText.setText(userInfo.getCategoryName());
        }
    }
}
