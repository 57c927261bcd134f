/*
 * Feeds a list view with unlock records, one row per record showing the device name and the unlock
 * time. The adapter keeps its own copy of the records. The constructor fills that copy, setData
 * replaces or extends it, and getView reads rows from it by position.
 */
package com.syvero.toon.taf.beacon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.taf.beacon.bean.TNPBeaconDownloadHistoryResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 开门记录：门禁名与开门时间
 */
public class DoorGuardUnlockHistoryAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * This is an owned copy, so later changes to the caller's list do not reach the rows until
     * setData is called.
     */
    private final List<TNPBeaconDownloadHistoryResult> mList = new ArrayList<>();

    /**
     * Times are shown to the minute only; the seconds and milliseconds of created are dropped.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public DoorGuardUnlockHistoryAdapter(Context context, List<TNPBeaconDownloadHistoryResult> list) {
        mContext = context;
        mList.addAll(list);
    }

    /**
     * @param reload true 时替换，false 时接在后面
     */
    public void setData(List<TNPBeaconDownloadHistoryResult> list, boolean reload) {
        // Only the copy changes here; the list view redraws after notifyDataSetChanged is called
        // on this adapter.
        if (reload) {
            mList.clear();
        }
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TNPBeaconDownloadHistoryResult getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one; only a fresh row is inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_unlock_history, null);
        }
        // A record with no created time shows an empty time text instead of a formatted date.
        TNPBeaconDownloadHistoryResult item = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.tv_door_guard_name)).setText(item.getDeviceName());
        ((TextView) ViewHolder.get(convertView, R.id.tv_door_guard_time)).setText(
                item.getCreated() == null ? "" : mFormat.format(new Date(item.getCreated())));
        return convertView;
    }
}
