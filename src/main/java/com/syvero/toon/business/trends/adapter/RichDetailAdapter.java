/*
 * Adapter for the content blocks of a rich-text post detail. Type 1 rows show an image, type 2
 * rows show a location name, and any other type shows its text. Image heights come from
 * mContentRegionWidth, which the host sets once it is known. Setting it redraws all rows, so the
 * heights are recomputed.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文动态详情的内容：文字一行、图片（按内容区宽度等比显示）、位置
 */
public class RichDetailAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ContentBean> mData = new ArrayList<>();
    private int mContentRegionWidth;

    public RichDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ContentBean> data) {
        mData = data == null ? new ArrayList<ContentBean>() : data;
        notifyDataSetChanged();
    }

    public List<ContentBean> getData() {
        return mData;
    }

    public void setContentRegionWidth(int width) {
        mContentRegionWidth = width;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ContentBean getItem(int position) {
        // Out-of-range positions give null here, while getView indexes mData directly.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_trends_rich_content, null);
        }
        ContentBean item = mData.get(position);
        TextView text = (TextView) convertView.findViewById(R.id.tv_rich_content_text);
        ImageView image = (ImageView) convertView.findViewById(R.id.img_rich_content_image);
        // The two views are toggled together, so a reused row never shows both.
        text.setVisibility(item.getType() == 1 ? View.GONE : View.VISIBLE);
        image.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        if (item.getType() == 1) {
            // The height keeps the image's aspect ratio across the region width. For example,
            // width 1080 and an 800x600 image give 1080*600/800 = 810, with integer division
            // truncating. If the region width or image width is unknown, the height is left as it
            // was, which on a reused row is that row's earlier height.
            if (mContentRegionWidth > 0 && item.getImageWidth() > 0) {
                image.getLayoutParams().height = mContentRegionWidth * item.getImageHeight() / item.getImageWidth();
            }
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(item.getImageUrl()), image);
        } else {
            text.setText(item.getType() == 2 ? item.getLocation() : item.getText());
        }
        return convertView;
    }
}
