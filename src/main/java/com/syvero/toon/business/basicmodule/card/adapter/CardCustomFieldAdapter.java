/*
 * Shows custom card fields as name and value rows in a list. The adapter keeps its own list,
 * filled in the constructor and replaced wholesale by refreshData. Later changes to the caller's
 * list do not show until refreshData is called with it.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片自定义字段的列表，每行一个字段名和它的内容
 */
public class CardCustomFieldAdapter extends BaseAdapter {

    private Context mContext;

    private List<CustomFieldBean> mFields = new ArrayList<>();

    /**
     * @param isEdit 是否编辑状态；只读时只显示
     */
    private boolean isEdit;

    public CardCustomFieldAdapter(Context context, List<CustomFieldBean> fields, boolean isEdit) {
        mContext = context;
        this.isEdit = isEdit;
        // A null list leaves the adapter empty rather than failing.
        if (fields != null) {
            mFields.addAll(fields);
        }
    }

    public void refreshData(List<CustomFieldBean> fields) {
        // The old rows are cleared first, so refreshData(null) empties the list and still redraws.
        mFields.clear();
        if (fields != null) {
            mFields.addAll(fields);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFields.size();
    }

    @Override
    public CustomFieldBean getItem(int position) {
        return mFields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. Both texts are set on every call, so no values
            // from an earlier row remain.
            convertView = View.inflate(mContext, R.layout.item_card_custom_field, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.tv_custom_field_name);
        TextView value = ViewHolder.get(convertView, R.id.tv_custom_field_value);
        CustomFieldBean bean = getItem(position);
        name.setText(bean.getFieldName());
        value.setText(bean.getFieldValue());
        return convertView;
    }
}
