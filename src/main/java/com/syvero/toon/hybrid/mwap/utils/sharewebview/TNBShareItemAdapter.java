/*
 * Adapter for one cell of a share grid. The map keys for the icon and the label are passed in, so
 * one adapter serves both the operation rows and the share rows.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 分享面板的一格：图标与文字取自项的 iconKey、textKey
 */
public class TNBShareItemAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * The caller's list is kept by reference, and getCount and getItem read it directly.
     */
    private final List<Map<String, Object>> mItems;

    private final String mIconKey;

    private final String mTextKey;

    public TNBShareItemAdapter(Context context, List<Map<String, Object>> items, String iconKey, String textKey) {
        mContext = context;
        mItems = items;
        mIconKey = iconKey;
        mTextKey = textKey;
    }

    @Override
    public int getCount() {
        // Throws if items is null, so callers must pass a list, even an empty one.
        return mItems.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is given; a recycled cell has both of its fields
            // overwritten below.
            convertView = View.inflate(mContext, R.layout.item_tnb_share, null);
        }
        Map<String, Object> item = getItem(position);
        ((ImageView) ViewHolder.get(convertView, R.id.iv_tnb_share_icon)).setImageDrawable((Drawable) item.get(mIconKey));
        Object text = item.get(mTextKey);
        ((TextView) ViewHolder.get(convertView, R.id.tv_tnb_share_name)).setText(text == null ? "" : text.toString());
        return convertView;
    }
}
