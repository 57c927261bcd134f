/*
 * Feeds a ListView with one row per configured contact field, showing a title and an EditText
 * holding the field's value. Each row's divider views depend on where the row sits in the list. In
 * edit mode each row's input filters are taken from its field bean; otherwise the text box is
 * disabled. refreshData swaps in a new list and redraws, and clear drops the held context and
 * list.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CardConfigFieldBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 其他联系人 ListView Adapter
 *
 * */
public class CardOtherLinkAdapter extends BaseAdapter {
    private Context context;
    private List<CardConfigFieldBean> dataList;

    private final boolean isEdit;


    public CardOtherLinkAdapter(Context context, List<CardConfigFieldBean> dataList, boolean isEdit) {
        this.context = context;
        this.dataList = dataList;
        this.isEdit = isEdit;
    }

    /**
     * Without an explicit flag the adapter starts in edit mode.
     */
    public CardOtherLinkAdapter(Context context, List<CardConfigFieldBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.isEdit = true;
    }

    @Override
    public int getCount() {
        // A null list, including after clear, reports zero rows, so the ListView asks for no
        // views.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns an empty string rather than a field bean.
        return dataList != null ? dataList.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Recycled rows are reused as they are, so every per-row setting below is applied again on
        // each bind.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_other_link_listview, null);
        } else {
            view = convertView;
        }
        CardConfigFieldBean cardConfigFieldBean = dataList.get(position);
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
        EditText etValue = ViewHolder.get(view, R.id.et_value);
        View vDriverBottom = ViewHolder.get(view, R.id.v_driver_bottom);
        View vDriverTop = ViewHolder.get(view, R.id.v_driver_top);
        View vDriverTitle = ViewHolder.get(view, R.id.v_driver_align_title);
        // Dividers depend on position. With 3 rows, row 0 shows the top and title dividers, row 1
        // only the title divider, and row 2 only the bottom one. A single row shows top and bottom
        // but no title divider.
        vDriverBottom.setVisibility(position == dataList.size() - 1 ? View.VISIBLE : View.GONE);
        vDriverTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        vDriverTitle.setVisibility(position < dataList.size() - 1 ? View.VISIBLE : View.GONE);
        tvTitle.setText(cardConfigFieldBean.getDisplayName());
        String fieldValue = cardConfigFieldBean.getFieldValue();
        etValue.setText(fieldValue);
        // The mode is final per adapter, so a recycled row never needs to go back from disabled to
        // enabled.
        if (isEdit) {
            etValue.setFilters(cardConfigFieldBean.getFilters());
        } else {
            etValue.setEnabled(false);
        }

        return view;
    }

    public void refreshData(List<CardConfigFieldBean> dataList) {
        // Keeps the caller's list itself, so later changes the caller makes to that list show up
        // on the next redraw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<CardConfigFieldBean> getData() {
        return dataList;
    }

    public void clear() {
        // After this, getCount reports zero. The adapter is not meant to bind rows again until
        // refreshData supplies a list, and context stays null even then.
        this.context = null;
        this.dataList = null;
    }
}
