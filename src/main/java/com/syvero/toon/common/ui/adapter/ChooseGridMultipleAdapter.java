/*
 * Binds a list of image path strings to a grid, one ChoosePicMultipleView per row. getView hands
 * each row the camera flag, its path, its position, the selection map and the callback, and the
 * row view renders from those. The selection map and the list are the caller's own objects, held
 * by reference, so the caller and the rows share the same selection state. setData and setCarema
 * change what is shown and refresh the grid, and clear empties the caller's list and map in place
 * before dropping them.
 */
package com.syvero.toon.common.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.interfaces.ChoosePicCallBack;
import com.syvero.toon.common.ui.view.ChoosePicMultipleView;

import java.util.HashMap;
import java.util.List;

public class ChooseGridMultipleAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> data;
    /**
     * Starts as true and is passed to every row in getView; setCarema and setData replace it and
     * redraw the grid.
     */
    private boolean isCarema = true;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, ChoosePicMultipleView> mapList = new HashMap<Integer, ChoosePicMultipleView>();
    /**
     * The same map object the constructor received, so selections recorded through the row views
     * can be seen by whoever passed it in.
     */
    private HashMap<String, String> mChooseUrl;
    private ChoosePicCallBack mChoosePicCallBack;

    @SuppressLint("UseSparseArrays")
    public ChooseGridMultipleAdapter(Context context, List<String> data, ChoosePicCallBack choosePicCallBack, HashMap<String, String> saveUrl) {
        mContext = context;
        this.data = data;
        // Kept also for a list that is still empty, as setData fills it later.
        mChoosePicCallBack = choosePicCallBack;
        this.mChooseUrl = saveUrl;
    }

    @Override
    public int getCount() {
        // A null list, after clear() or from a null constructor argument, gives zero rows, so the
        // grid asks for no views.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseGridMultipleAdapter.ViewHolder holder = null;

        // A view is built only when the grid has none to recycle, and the holder rides on its tag;
        // here the holder's view is the row view itself.
        if (convertView == null) {
            holder = new ChooseGridMultipleAdapter.ViewHolder();
            holder.choosePicMultipleView = new ChoosePicMultipleView(mContext);
            convertView = holder.choosePicMultipleView;
            convertView.setTag(holder);
        } else {
            holder = (ChooseGridMultipleAdapter.ViewHolder) convertView.getTag();
        }

        // Every row, new or recycled, is rebound here, so a recycled view never keeps the path,
        // position or check state of the row it showed before.
        holder.choosePicMultipleView.setImgData(isCarema, data.get(position), position, mChooseUrl, mChoosePicCallBack);

        return convertView;
    }

    public static class ViewHolder {
        public ChoosePicMultipleView choosePicMultipleView;
    }


    private ChoosePicMultipleView addItemView(int position) {

        ChoosePicMultipleView choosePicMultipleView = new ChoosePicMultipleView(mContext);
        ImageUrlBean imageUrlBean = new ImageUrlBean();

        if (isCarema && position == 0) {
            imageUrlBean.setLocationUrl("drawable://2130837795");
            choosePicMultipleView.setBreak(true);
            choosePicMultipleView.setImageBackground(imageUrlBean, position, mChoosePicCallBack);
        } else {
            imageUrlBean.setLocationUrl("file:///" + data.get(position));
            choosePicMultipleView.setImageBackground(imageUrlBean, position, mChoosePicCallBack);
        }

        if (mChooseUrl.containsValue(imageUrlBean.getLocationUrl())) {
            choosePicMultipleView.setCheckBoxChooseStatus(true);
        } else {
            choosePicMultipleView.setCheckBoxChooseStatus(false);
        }
        mapList.put(position, choosePicMultipleView);
        return choosePicMultipleView;
    }


    /**
     * Empties the caller's list and selection map in place before nulling the fields, so those
     * objects are cleared for the caller too, and getCount then returns 0.
     */
    public void clear() {
        if (data != null) {
            data.clear();
            data = null;
        }

        if (mapList != null) {
            mapList.clear();
        }
        if (mChooseUrl != null) {
            mChooseUrl.clear();
            mChooseUrl = null;
        }
        if (mChoosePicCallBack != null) {
            mChoosePicCallBack = null;
        }
    }

    private void switchData() {
        if (mapList != null) {
            mapList.clear();
        }
    }

    /**
     * Redraws at once, so every visible row is rebound with the new flag.
     */
    public void setCarema(boolean isCarema) {
        this.isCarema = isCarema;
        notifyDataSetChanged();
    }

    /**
     * The new list is held by reference, not copied, and notifyDataSetChanged makes getView rebind
     * every row against it.
     */
    public void setData(List<String> list, boolean isCarema) {
        this.isCarema = isCarema;
        if (data != null && data.size() > 0) {
            switchData();
        }
        data = list;
        notifyDataSetChanged();
    }
}
