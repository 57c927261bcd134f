/*
 * Builds a teacher row for the multi-type list: a shaped picture loaded from the bean's URL, with
 * the row node carrying the shared click listener. The tag is the bean itself rather than a
 * position, so a listener can read the teacher straight from the clicked view.
 */
package com.syvero.discovery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.discovery.R;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryTeacherBean;
import com.syvero.toon.common.ui.view.ShapeImageView;

/**
 * 导师
 */
public class DiscoveryViewHolderTeacher implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryTeacherBean> {
    private Activity mContext;
    private View.OnClickListener mClickListener;

    public DiscoveryViewHolderTeacher(Activity activity, View.OnClickListener clickListener) {
        this.mContext = activity;
        this.mClickListener = clickListener;
    }

    @Override
    public View buildView(int position, DiscoveryTeacherBean bean, ViewGroup parent, View convertView) {
        if (convertView == null) {
            // A view passed in is reused as it is; only a null convertView inflates a new row.
            convertView = mContext.getLayoutInflater().inflate(R.layout.home_discovery_teacher_view, parent, false);
        }
        View node = convertView.findViewById(R.id.socialVicinityNode);
        ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        //type==1表示为圆形，type==0表示矩形,type==2表示只有上两个角是圆角
        headImage.changeShapeType(2);
        ImageModuleRouter.displayImageWithOptions(headImage, bean.getPicUrl(), R.drawable.communication_pic_load_fail, R.drawable.communication_pic_load_fail, true, false);
        node.setOnClickListener(mClickListener);
        node.setTag(bean);
        return convertView;
    }
}
