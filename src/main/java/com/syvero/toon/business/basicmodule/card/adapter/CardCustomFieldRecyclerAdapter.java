/*
 * Binds a list of custom name/value fields into rows. Each row shows the field's name and value,
 * and shows the arrow image only when the adapter was built in edit mode.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;

import java.util.List;

/**
 * 名片的更多信息页面的adapter
 */

public class CardCustomFieldRecyclerAdapter extends BaseRecyclerAdapter<CustomFieldBean> {
    /**
     * Fixed at construction, so every row of one adapter shows or hides the arrow in the same way.
     */
    private final boolean isEdit;


    public CardCustomFieldRecyclerAdapter(Context context, List<CustomFieldBean> dataList, boolean isEdit) {
        super(context, dataList);
        this.isEdit = isEdit;
    }

    public CardCustomFieldRecyclerAdapter(Context context, boolean isEdit) {
        super(context);
        this.isEdit = isEdit;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        CustomFieldBean cardCustomField = getItem(position);
        TextView title = viewHolder.get(R.id.tv_title);
        TextView value = viewHolder.get(R.id.tv_value);
        ImageView arrow =  viewHolder.get(R.id.iv_arrow);


        // GONE, not INVISIBLE, so in read-only mode the arrow also gives up its space in the row.
        arrow.setVisibility(isEdit?View.VISIBLE:View.GONE);
        title.setText(cardCustomField.getFieldName());
        value.setText(cardCustomField.getFieldValue());

    }
}
