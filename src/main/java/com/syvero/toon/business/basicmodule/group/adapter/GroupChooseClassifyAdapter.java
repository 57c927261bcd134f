/*
 * Shows subscription categories as rows with a name and an icon, and highlights the row whose
 * "id@name" key equals the selected category. Each holder gets a click handler bound to its row's
 * category. Depending on the flag given to the constructor, a click either goes to the caller's
 * listener or moves the highlight locally and updates the selected key, which getSelectedCategory
 * then returns. mLastClickItem is shared by binding and clicks, so only the last highlighted row
 * is reset when another is picked.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupChooseClassifyAdapter extends RecyclerView.Adapter<GroupChooseClassifyAdapter
        .ClassifyHolder> {
    private Context mContext;
    private List<TNPSubscribeCategory> mDataList;
    private OnClickClassifyItemListener mItemClickListener;
    /**
     * When true, clicks change the selection inside the adapter and the listener is not called.
     */
    private boolean isShow;
    /**
     * Key of the form categoryId + "@" + categoryName; for example, id 7 and name "Sports" give
     * "7@Sports". If it is null, no row matches.
     */
    private String mSelectedCategory;
    /**
     * Parent layout of the row currently painted with the pressed color, kept so the next click
     * can repaint it with the normal color.
     */
    private LinearLayout mLastClickItem;

    public GroupChooseClassifyAdapter(Context context, OnClickClassifyItemListener itemClickListener,
                                      String selectedCategory, boolean from) {
        mContext = context;
        mItemClickListener = itemClickListener;
        mDataList = new ArrayList<>();
        mSelectedCategory = selectedCategory;
        isShow = from;
    }

    public void setDataList(List<TNPSubscribeCategory> list) {
        // A null or empty list is ignored and the current rows stay. A non-empty list is kept by
        // reference and the view is refreshed.
        if (list != null && list.size() > 0) {
            mDataList = list;
            notifyDataSetChanged();
        }
    }

    public String getSelectedCategory() {
        return mSelectedCategory;
    }

    @Override
    public ClassifyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                        .item_group_choose_classify, viewGroup, false);
        ClassifyHolder holder = new ClassifyHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ClassifyHolder holder, int i) {
        TNPSubscribeCategory bean = mDataList.get(i);
        holder.name.setText(bean.getCategoryName());
        String mCategory = bean.getCategoryId() + "@" + bean.getCategoryName();
        // Rows are recycled, so both branches set the background. A matching row also becomes
        // mLastClickItem, so a later click can clear it.
        if (mCategory.equals(mSelectedCategory)) {
            holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color
                    .sub_btn_pressed_color));
            mLastClickItem = holder.parent;
        } else{
            holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        }
        ToonImageLoader.getInstance().displayImage(bean.getIconUrl(), holder.icon);
        holder.setClickItem(bean);

        // Even positions (0, 2, 4...) show the right divider line and odd positions hide it.
        if (i % 2 != 0) {
            holder.rightLine.setVisibility(View.GONE);
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ClassifyHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView icon;
        private View rightLine;
        private LinearLayout parent;
        private OnClickClassifyItemListener listener;
        private View itemView;

        public ClassifyHolder(View itemView, OnClickClassifyItemListener listener) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id
                    .group_choose_classify_item_name);
            this.icon = (ImageView) itemView.findViewById(R.id
                    .group_choose_classify_item_icon);
            this.rightLine = itemView.findViewById(R.id
                    .group_choose_classify_item_rightline);
            this.parent = (LinearLayout) itemView.findViewById(R.id
                    .group_choose_classify_item_parent);
            this.listener = listener;
            this.itemView = itemView;
        }

        public void setClickItem(final TNPSubscribeCategory bean) {
            // With a null listener no click handler is attached at all, so rows do not react, even
            // in local-selection mode.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (!isShow) {
                            listener.onItemClick(view, bean);
                        } else {
                            mSelectedCategory = bean.getCategoryId() + "@" + bean.getCategoryName();
                            // The previous highlighted row is reset before the clicked row is
                            // painted, so only the newest selection keeps the pressed color.
                            if (mLastClickItem != null) {
                                mLastClickItem.setBackgroundColor(mContext.getResources().getColor(R.color
                                        .c20));
                            }
                            mLastClickItem = (LinearLayout) itemView.findViewById(R.id
                                    .group_choose_classify_item_parent);
                            mLastClickItem.setBackgroundColor(mContext.getResources().getColor(R.color
                                    .sub_btn_pressed_color));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Callback for a tapped category when the adapter is not in local-selection mode.
     */
    public interface OnClickClassifyItemListener {
        void onItemClick(View v, TNPSubscribeCategory bean);
    }
}
