/*
 * Base list adapter that keeps its own copy of the rows in mList, inflates each row from the
 * layout id a subclass gives per view type, and reports clicks and long clicks to
 * AdapterView-style listeners. A holder's position is read at click time from the value recorded
 * when it was last bound through the payload onBindViewHolder. This lets listeners get the row's
 * current data position.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的列表适配器：子类给出条目布局（onCreateViewLayoutID）并绑定数据（onBindViewHolder）。
 * 条目的点击和长按交给 AdapterView 的监听，parent 为 null，position 是数据里的位置。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;

    /**
     * Owned by the adapter: the constructors and replaceList copy the caller's elements in, so
     * later changes to the caller's list are not seen here.
     */
    protected List<T> mList = new ArrayList<>();

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // The listeners are set once per holder and look up the position on each event, so a
        // recycled holder reports the row it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getPosition(holder);
                // A negative position, as for a holder no longer in the adapter, is ignored.
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(null, v, position, getItemId(position));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = getPosition(holder);
                // Returns false when no listener is set or the position is negative, so the long
                // press is not consumed.
                return mOnItemLongClickListener != null && position >= 0
                        && mOnItemLongClickListener.onItemLongClick(null, v, position, getItemId(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.mBindPosition = position;
        // The base class then calls the two-argument onBindViewHolder that the subclass
        // implements.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 位置以绑定时（带 payloads 的 onBindViewHolder，外层包装的适配器也经它绑定）基类记下的为准
     */
    private int getPosition(BaseViewHolder holder) {
        return holder.mBindPosition >= 0 ? holder.mBindPosition : holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return mList.get(position);
    }

    /**
     * 用新数据替换全部条目
     */
    public void replaceList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // A null list just empties the adapter before the refresh.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
