/*
 * Shows a horizontal strip of group logos in a RecyclerView. Each bind loads the item's logo, and
 * the first and last items get edge lines. Taps are forwarded by position to an optional
 * SetOnClick. setData refills the caller's list in place and redraws everything.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.EducationNewGroupResponse;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class EducationNewGroupAdapter extends RecyclerView.Adapter<EducationNewGroupAdapter.MyViewHolder> {

    Context context;
    /**
     * Must be non-null: getItemCount and setData use it without a check.
     */
    List<EducationNewGroupResponse.DataBean> list;
    SetOnClick msetonclick;
    private ToonImageLoader mImageLoader = ToonImageLoader.getInstance();


    public EducationNewGroupAdapter(Context context, List<EducationNewGroupResponse.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_homepage_newgroup, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Object o = list.get(position);
        // A null item is skipped completely, so its holder keeps whatever a recycled view last
        // showed.
        if (o != null) {
            if (!TextUtils.isEmpty(((EducationNewGroupResponse.DataBean) o).getAgLogo())) {
                // Nothing is loaded when the logo is empty, and the image view keeps its previous
                // bitmap.
                mImageLoader.displayImage(((list.get(position)).getAgLogo() + ""), holder.imageview);
            }

            /*
             * Only the first item shows the first-item line,
             * only the last item shows the last-item line
             * */
            if (position >= 1)
                holder.firstItemLine.setVisibility(View.GONE);
            else
                holder.firstItemLine.setVisibility(View.VISIBLE);
            // With three items, position 0 shows only the first line and position 2 only the last.
            // A single item shows both lines.
            if (position == (getItemCount() - 1))
                holder.lastItemLine.setVisibility(View.VISIBLE);
            else
                holder.lastItemLine.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msetonclick != null) {
                        // Reports the position captured when the row was bound. setData rebinds
                        // every row through notifyDataSetChanged, so the captured positions are
                        // refreshed.
                        msetonclick.onclick(position);
                    }
                }
            });
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview;
        public View firstItemLine;
        public View lastItemLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.imageview);
            firstItemLine = itemView.findViewById(R.id.d);
            lastItemLine = itemView.findViewById(R.id.e);
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<EducationNewGroupResponse.DataBean> data) {
        // Clearing before addAll means this works even when data is the same list object only if
        // the caller copies it first. Otherwise the list is left empty.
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
}
