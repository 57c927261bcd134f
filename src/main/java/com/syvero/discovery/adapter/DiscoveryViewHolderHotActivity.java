/*
 * Builds one hot-activity row for the multi-type list from a DiscoveryHotActivityBean: a picture,
 * a title, a date and a place, with small time and address icons beside the text. The row node
 * carries the shared click listener and its list position as tag, so one listener can tell the
 * rows apart by that tag.
 */
package com.syvero.discovery.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryHotActivityBean;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 热门活动ViewHolder
 */
public class DiscoveryViewHolderHotActivity implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryHotActivityBean> {
    protected View.OnClickListener mClickListener;
    protected Activity mContext;
    /**
     * Set on every build, so it refers to the bottom line of the row built most recently.
     */
    private View bottomLine;

    public DiscoveryViewHolderHotActivity(Activity activity, View.OnClickListener clickListener) {
        this.mContext = activity;
        this.mClickListener = clickListener;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    @Override
    public View buildView(int position, DiscoveryHotActivityBean bean, ViewGroup parent, View convertView) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the XML layout params apply while
            // the list attaches the row itself.
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_home_discovery_hot_activity_view, parent, false);
        }
        View node = convertView.findViewById(R.id.hotActivityNode);
        ImageView headImage = (ImageView) convertView.findViewById(R.id.headImage);
        TextView serviceTitle = (TextView) convertView.findViewById(R.id.titleTv);
        TextView serviceTime = (TextView) convertView.findViewById(R.id.time_tv);
        TextView serviceAddress = (TextView) convertView.findViewById(R.id.address_tv);
        bottomLine = convertView.findViewById(R.id.bottomLine);

        node.setOnClickListener(mClickListener);
        // The tag is the position, not the bean; a listener has to look the item up by this index.
        node.setTag(position);

        // The drawables are fetched again on each build. setCompoundDrawables draws them only when
        // bounds are set, hence the explicit sizes: 13×13 dp for time and 13×16 dp for address.
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_discovery_time);
        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_discovery_address);
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, ScreenUtil.dp2px(13), ScreenUtil.dp2px(13));
        }
        if (drawable2 != null) {
            drawable2.setBounds(0, 0, ScreenUtil.dp2px(13), ScreenUtil.dp2px(16));
        }
        serviceTime.setCompoundDrawables(drawable1, null, null, null);
        serviceAddress.setCompoundDrawables(drawable2, null, null, null);

        ImageModuleRouter.displayImageWithOptions(headImage, bean.getPicUrl(), R.drawable.communication_pic_load_fail, R.drawable.communication_pic_load_fail, true, false);
        serviceTitle.setText(bean.getName());
        serviceTime.setText(bean.getActDate());
        serviceAddress.setText(bean.getActPlace());
        return convertView;
    }
}
