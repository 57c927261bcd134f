/*
 * Adapts a caller-owned list of nearby results to rows with a name and an address line with
 * optional distance. Rows with viewType 1 are tip rows: their name picks a no-network or no-data
 * message and the address is blanked. The list is shared with its owner, so clearList empties the
 * owner's list too.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 周边地点的列表：名称、地址、距离；viewType 1 的提示行显示无网络或无数据
 */
public class NewHomePageRoundListAdapter extends BaseAdapter {

    protected final Context context;
    private final List<OpenSearchResponse.DocsBean> list;
    private final int type;

    public NewHomePageRoundListAdapter(Context context, List<OpenSearchResponse.DocsBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public List<OpenSearchResponse.DocsBean> getList() {
        return list;
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 越界（如列表头的 -1）时为 null
     */
    @Override
    public OpenSearchResponse.DocsBean getItem(int position) {
        // Example: with 3 items, positions 0 to 2 return items and position 3 returns null.
        return position >= 0 && position < getCount() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homepageround_round, parent, false);
        }
        OpenSearchResponse.DocsBean bean = getItem(position);
        TextView name = (TextView) ViewHolder.get(view, R.id.tv_round_name);
        TextView address = (TextView) ViewHolder.get(view, R.id.tv_round_address);
        // openNet selects the open-network message; any other name selects the no-data message.
        if (bean.getViewType() == 1) {
            name.setText("openNet".equals(bean.getName()) ? R.string.homepage_round_empty_open_net : R.string.homepage_round_empty_data);
            // Cleared because the recycled view may have shown a place address.
            address.setText("");
        } else {
            name.setText(bean.getName());
            // With a distance, the address and distance are joined by two spaces (address A,
            // distance D shows as A, two spaces, D). Without one, only the address shows.
            address.setText(bean.getDistance() == null ? bean.getAddress() : bean.getAddress() + "  " + bean.getDistance());
        }
        return view;
    }
}
