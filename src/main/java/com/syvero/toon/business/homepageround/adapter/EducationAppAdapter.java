/*
 * Drives a paged grid of app icons with names. The grid calls the PagingAdapter hooks, which are
 * getData and getEmpty, and the usual RecyclerView binding. Each cell is a square sized from the
 * screen width. Null slots in the list are hidden, and taps are forwarded to an optional
 * SetOnClick by position.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.EducationAppResponse;
import com.syvero.toon.business.homepageround.widget.PageGridView;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EducationAppAdapter extends PageGridView.PagingAdapter<EducationAppAdapter.MyViewHolder> implements PageGridView.OnItemClickListener {
    Context context;
    /**
     * A raw list that the adapter owns and changes. onBindViewHolder casts each non-null element
     * to EducationAppResponse.DataBean, so other element types fail at bind time.
     */
    List list;
    int width;
    SetOnClick msetonclick;
    private ToonImageLoader mImageLoader = ToonImageLoader.getInstance();

    public EducationAppAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        // A quarter of the screen width in pixels. For a 1080-pixel screen this gives 1080 / 4 =
        // 270, so every cell is 270 × 270.
        width = context.getResources().getDisplayMetrics().widthPixels / 4;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_homepage_app, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The inflated item is forced to a square of the computed width, overriding the layout's
        // own size.
        params.height = width;
        params.width = width;
        view.setLayoutParams(params);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Null entries, such as the padding that getEmpty supplies, are made GONE. Real items must
        // be set VISIBLE again because the holder may have been hidden for a padding slot earlier.
        if (list.get(position) != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            EducationAppResponse.DataBean soar = (EducationAppResponse.DataBean) list.get(position);
            if (soar != null) {
                if (!TextUtils.isEmpty(soar.getAimName())) {
                    holder.textview.setText(soar.getAimName());
                } else {
                    // Clears the text explicitly so that a recycled holder does not keep the
                    // previous app's name.
                    holder.textview.setText("");
                }
                if (!TextUtils.isEmpty(soar.getAimIcon())) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    mImageLoader.displayImage(soar.getAimIcon(),holder.imageView);
                }else {
                    // INVISIBLE rather than GONE keeps the icon's space, so names line up across
                    // cells with and without icons.
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(PageGridView pageGridView, int position) {
        // Taps are dropped while no listener has been set. The position given is the grid's, which
        // indexes the same list.
        if (msetonclick != null) {
            msetonclick.onclick(position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textview;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textview = (TextView) itemView.findViewById(R.id.textview);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty here, but setData would throw on it, so the constructor
        // should receive a non-null list.
        return list != null ? list.size() : 0;
    }

    public void setData(ArrayList<EducationAppResponse.DataBean> data) {
        // Refills the same list object in place. The caller's original list and any reference from
        // getData or getList see the new contents.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public interface SetOnClick {
        void onclick(int position);
    }

    public void setonclick(SetOnClick onClick) {
        msetonclick = onClick;
    }

    @Override
    public List getData() {
        return list;
    }

    public List<EducationAppResponse.DataBean> getList() {
        return list;
    }

    @Override
    public Object getEmpty() {
        // Filler for padding pages: a null slot, which the binding hides and the click skips.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the data changes.
        return position;
    }
}
