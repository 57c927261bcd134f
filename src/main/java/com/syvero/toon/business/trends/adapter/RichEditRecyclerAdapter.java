/*
 * RecyclerView adapter for editing a rich-text post as a list of ContentBean blocks: type 0 is
 * text, type 1 a local image path, type 2 a map location. The add methods append and notify the
 * RecyclerView, while delete, remove and insert only change mData, so callers that move or delete
 * blocks must notify it themselves. The one row chosen by mFloatViewPosition shows the move and
 * delete controls. Their taps go to ILocationChangedListener without a position, so the receiver
 * must track which row is active. Row taps and long presses go to AdapterView-style listeners with
 * a null parent.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;

import java.util.ArrayList;

/**
 * 编辑中的图文动态：每段一行（文字、图片、位置）。点一行交给 OnItemClickListener，长按交给
 * OnItemLongClickListener；浮层所在的行多出"上移、下移、删除、完成"，交给 ILocationChangedListener
 */
public class RichEditRecyclerAdapter extends RecyclerView.Adapter<RichEditRecyclerAdapter.ItemHolder> {

    public interface ILocationChangedListener {
        void moveUp();

        void moveDown();

        void moveDelete();

        void moveFinish();
    }

    public interface IRequestContentRect {
        Rect getContentRect();
    }

    private final Context mContext;
    private ArrayList<ContentBean> mData = new ArrayList<>();
    /**
     * -1 means no row shows the float layer. Changing it does not redraw anything, so the caller
     * must notify the old and new rows.
     */
    private int mFloatViewPosition = -1;
    private int mContentRegionWidth;
    /**
     * Cap for image height. When it is 0, the width is used instead, so images are at most as tall
     * as the region is wide.
     */
    private int mContentRegionHeight;
    private ILocationChangedListener mLocationChangedListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public RichEditRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip notification.
     */
    public ArrayList<ContentBean> getData() {
        return mData;
    }

    public void setData(ArrayList<ContentBean> data) {
        mData = data == null ? new ArrayList<ContentBean>() : data;
        notifyDataSetChanged();
    }

    public ContentBean getItem(int position) {
        return mData.get(position);
    }

    public void addText(String text) {
        ContentBean bean = new ContentBean();
        bean.setType(0);
        bean.setText(text);
        add(bean);
    }

    public void addImage(String path) {
        ContentBean bean = new ContentBean();
        bean.setType(1);
        bean.setImageUrl(path);
        add(bean);
    }

    public void addMap(PluginMapLocationBean location) {
        ContentBean bean = new ContentBean();
        bean.setType(2);
        add(bean);
        // Appends first so the new block's index is mData.size() - 1, then fills it in. The
        // RecyclerView gets an insert followed by a change for the same row.
        updateMap(location, mData.size() - 1);
    }

    public void updateMap(PluginMapLocationBean location, int position) {
        ContentBean bean = mData.get(position);
        // A null location leaves the block's fields unchanged but still redraws the row.
        if (location != null) {
            bean.setLocation(location.getLocation());
            bean.setLatitude(location.getLatitude());
            bean.setLongitude(location.getLongitude());
        }
        notifyItemChanged(position);
    }

    private void add(ContentBean bean) {
        mData.add(bean);
        notifyItemInserted(mData.size() - 1);
    }

    public void delete(int position) {
        // Out-of-range positions are ignored here, whereas remove throws
        // IndexOutOfBoundsException.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
        }
    }

    public void remove(int position) {
        mData.remove(position);
    }

    /**
     * position may equal the size, which appends at the end; anything larger throws.
     */
    public void insert(ContentBean bean, int position) {
        mData.add(position, bean);
    }

    public void setFloatViewPosition(int position) {
        mFloatViewPosition = position;
    }

    public void setContentRegionWidth(int width) {
        mContentRegionWidth = width;
    }

    public void setContentRegionHeight(int height) {
        mContentRegionHeight = height;
    }

    public void setLocationChangedListener(ILocationChangedListener listener) {
        mLocationChangedListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trends_rich_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        ContentBean item = mData.get(position);
        holder.text.setVisibility(item.getType() == 1 ? View.GONE : View.VISIBLE);
        holder.image.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        if (item.getType() == 1) {
            // The max height is applied only once the region width is known. When the region
            // height is set, it takes precedence over the width.
            if (mContentRegionWidth > 0) {
                holder.image.setMaxHeight(mContentRegionHeight > 0 ? mContentRegionHeight : mContentRegionWidth);
            }
            // The stored value is a local file path, so the file scheme is added for the image
            // loader.
            ImageLoader.getInstance().displayImage("file://" + item.getImageUrl(), holder.image);
        } else {
            holder.text.setText(item.getType() == 2 ? item.getLocation() : item.getText());
        }
        // Set on every bind, so a reused row hides the float layer unless it is the chosen row.
        holder.floatView.setVisibility(position == mFloatViewPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position reflects any moves
                    // since binding; it can be RecyclerView.NO_POSITION while a layout change is
                    // pending. The id is NO_ID because this adapter has no stable ids.
                    mOnItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, the long press is not consumed.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(null, v, holder.getAdapterPosition(), holder.getItemId());
            }
        });
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView text;
        final ImageView image;
        final View floatView;

        ItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_rich_content_text);
            image = (ImageView) itemView.findViewById(R.id.img_rich_content_image);
            floatView = itemView.findViewById(R.id.ll_rich_edit_float);
            // These listeners are set once per holder, not on each bind, because they pass no
            // position.
            itemView.findViewById(R.id.btn_rich_edit_up).setOnClickListener(this);
            itemView.findViewById(R.id.btn_rich_edit_down).setOnClickListener(this);
            itemView.findViewById(R.id.btn_rich_edit_delete).setOnClickListener(this);
            itemView.findViewById(R.id.btn_rich_edit_finish).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mLocationChangedListener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_rich_edit_up) {
                mLocationChangedListener.moveUp();
            } else if (id == R.id.btn_rich_edit_down) {
                mLocationChangedListener.moveDown();
            } else if (id == R.id.btn_rich_edit_delete) {
                mLocationChangedListener.moveDelete();
            } else {
                mLocationChangedListener.moveFinish();
            }
        }
    }
}
