/*
 * Feeds an adapter view with registered app entries, each row showing a title, an icon and, on
 * every row but the last, a divider. An entry whose app id is -1 is drawn as an add button using a
 * fixed string and drawable instead of its own data. setPluginData swaps the backing list and asks
 * the view to redraw.
 */
package com.syvero.toon.hybrid.apps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class PluginAppAddForSettingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TNPGetListRegisterAppOutput> mTNPBizApp;
    /**
     * Shared display options: a placeholder shows while loading and for empty URLs, and loaded
     * icons are cached in memory and on disk.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();


    public PluginAppAddForSettingAdapter(Context context, List<TNPGetListRegisterAppOutput> tnpBizApps) {
        this.mTNPBizApp = tnpBizApps;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mTNPBizApp != null ? mTNPBizApp.size() : 0;
    }

    @Override
    public TNPGetListRegisterAppOutput getItem(int position) {
        // With no list this returns a new empty entry instead of null; with a list, position must
        // be in range or get throws.
        return mTNPBizApp == null ? new TNPGetListRegisterAppOutput() : mTNPBizApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; otherwise the recycled row is
        // rebound below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_event_edit_view, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.tv_event_edit_item_name);
        ImageView icon = ViewHolder.get(convertView, R.id.tv_event_edit_item_icon);
        View divider = ViewHolder.get(convertView, R.id.tv_divider);
        // Reads the list directly, which relies on getCount being nonzero, and that happens only
        // when the list is non-null.
        TNPGetListRegisterAppOutput tnpBizApp = mTNPBizApp.get(position);
        if(tnpBizApp != null) {
            if(tnpBizApp.getAppId() == -1L){
                title.setText(R.string.add);
                ToonImageLoader.getInstance().displayImage("drawable://"+R.drawable.chat_more_btn_add, icon);
            } else {
                // A null console title becomes an empty string so that a recycled row does not
                // keep the previous title.
                title.setText(tnpBizApp.getConsoleTitle() != null ? tnpBizApp.getConsoleTitle() : "");
                ToonImageLoader.getInstance().displayImage(tnpBizApp.getConsoleIcon(), icon, options);
            }

        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider
                .getLayoutParams();
        // The last row hides its divider and every other row shows it indented 15 dp from the
        // left; with 3 items, positions 0 and 1 show it and position 2 hides it.
        if (position == mTNPBizApp.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            params.setMargins(ScreenUtil.dp2px(15f), 0, 0, 0);
            divider.setVisibility(View.VISIBLE);
        }
        // requestLayout applies the margin change made in place on the existing params object.
        divider.requestLayout();
        return convertView;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list appear on the
     * next redraw.
     */
    public void setPluginData(List<TNPGetListRegisterAppOutput> tnpPluginInstances) {
        this.mTNPBizApp = tnpPluginInstances;
        this.notifyDataSetChanged();
    }
}
