/*
 * Renders each row of the workbench personal-function list and fills its icon and title from the
 * item at that position. A recycled row view is reused when one is passed in. Row 0 shows the
 * divider and top line, and later rows hide them.
 */
package com.syvero.toon.business.workbench.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;

public class DCWorkBenchUserFunctionAdapter extends WorkBenchUserFunctionAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // the list. A recycled view skips inflation, and only its contents are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workbench_personal_view, null);
        }

        ImageView icon = ViewHolder.get(convertView, R.id.iv_item_icon);
        TextView name = ViewHolder.get(convertView, R.id.tv_item_name);
        View driver = ViewHolder.get(convertView, R.id.view_driver);
        View viewLineBut = ViewHolder.get(convertView, R.id.view_dev_line_button);
        View viewLineTop = ViewHolder.get(convertView, R.id.view_line);
        View viewLineShort = ViewHolder.get(convertView, R.id.view_line_short);

        name.setText(mStringList.get(position).getTitle());
        icon.setImageResource(mStringList.get(position).getLocalIcon());
        // Each visibility is set in both branches because a recycled view may carry another
        // position's state. For example, row 0's visible divider could otherwise show up when that
        // view is reused for row 3.
        if (position != 0) {
            driver.setVisibility(View.GONE);
            viewLineBut.setVisibility(View.VISIBLE);
            viewLineTop.setVisibility(View.GONE);
            viewLineShort.setVisibility(View.VISIBLE);
        } else {
            driver.setVisibility(View.VISIBLE);
            viewLineTop.setVisibility(View.VISIBLE);
            viewLineBut.setVisibility(View.VISIBLE);
            viewLineShort.setVisibility(View.GONE);
        }
        viewLineShort.setVisibility(View.GONE);
        return convertView;
    }
}
