/*
 * Shows a row of type labels taken from SearchOfAmbitusResponse items in a RecyclerView. The
 * focused item is drawn in color c12 with its underline visible, and every other item in c9 with
 * the underline gone. setList replaces the data, setLists appends to it and RemoveAllData empties
 * it; each ignores null or empty input and otherwise refreshes the whole list. Cell width is fixed
 * when a holder is created, and taps are reported through OnItemClickLitener with the position
 * that was bound.
 */
package com.syvero.homepage.business.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.homepage.R;
import com.syvero.homepage.business.homepage.bean.SearchOfAmbitusResponse;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * setList stores the caller's list itself, not a copy, so later setLists and RemoveAllData
     * calls modify that caller's list.
     */
    private List<SearchOfAmbitusResponse> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private int width;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public GalleryAdapter(Context context, Activity activity) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is read once here and reused for every cell-width calculation in
        // onCreateViewHolder.
        width = wm.getDefaultDisplay().getWidth();
    }

    public void setList(List<SearchOfAmbitusResponse> datat) {
        // A null or empty list leaves the current data in place instead of clearing it; clearing
        // is done by RemoveAllData.
        if (datat != null && datat.size() > 0) {
            mDatas = datat;
            notifyDataSetChanged();
        }
    }

    public void setLists(List<SearchOfAmbitusResponse> datat) {
        if (datat != null && datat.size() > 0) {
            mDatas.addAll(datat);
            notifyDataSetChanged();
        }
    }

    public void RemoveAllData() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }


    public List<SearchOfAmbitusResponse> getLists() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.adapter_type_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textType = (TextView) view.findViewById(R.id.textType);
        viewHolder.bottomView = (TextView) view.findViewById(R.id.bottomView);

        // Applied only when a holder is created, so holders made while there were fewer than four
        // items keep the layout's own width. For example, a 1080 px screen where 60 dp is 180 px
        // gives (1080 - 180) / 4 = 225 px per cell.
        if (mDatas != null && mDatas.size() >= 4) {//四条及以上时每项宽度为屏宽减边距后的四分之一
            ViewGroup.LayoutParams rls = view.getLayoutParams();
            int heights = rls.height;
            // Replaces the inflated params with RelativeLayout params, copying the original height
            // and changing only the width.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((width - ScreenUtil.dp2px(60f)) / 4, heights);
            view.setLayoutParams(rl);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        if (viewHolder != null && mDatas != null && mDatas.size() > 0) {

            SearchOfAmbitusResponse mItem = mDatas.get(i);

            if (mItem != null) {
                // When the type name is empty, neither the color nor the text is set, so a
                // recycled holder keeps what it showed before.
                if (!TextUtils.isEmpty(mItem.getTypeName())) {
                    if (mItem.isFocus()) {
                        viewHolder.textType.setTextColor(mContext.getResources().getColor(R.color.c12));
                        viewHolder.bottomView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.textType.setTextColor(mContext.getResources().getColor(R.color.c9));
                        viewHolder.bottomView.setVisibility(View.GONE);
                    }

                    viewHolder.textType.setText(mItem.getTypeName());
                }
            }

            // The listener is read at bind time, so items bound before setOnItemClickLitener is
            // called get no click handler until they are bound again.
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when the holder was bound, not a fresh
                        // adapter position.
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, i);
                    }
                });
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textType;//类型名称
        TextView bottomView;//底部横线

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
