/*
 * Feeds a RecyclerView with one row per DiscoveryMasterBean, showing a round avatar, a name and
 * blue or red decorations chosen by the bean's sex value. Callers hand in a list through setList,
 * which redraws all rows, and register a RecycleDrItemClick callback. Each bound row gets a
 * listener that holds its own bean, so a tap reports that bean to whichever callback is set at tap
 * time.
 */
package com.syvero.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.contract.RecycleDrItemClick;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryMasterBean;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHomeDRModuleAdapter extends RecyclerView.Adapter {
    private List<DiscoveryMasterBean> mList;//数据
    private Context mContext;
    /**
     * Optional; while it is null, row taps do nothing instead of failing.
     */
    private RecycleDrItemClick onitemclick;

    public DiscoveryHomeDRModuleAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<DiscoveryMasterBean>();
    }

    public void setOnItemClickRecycleView(RecycleDrItemClick onitemclick) {
        this.onitemclick = onitemclick;
    }

    public void setList(List<DiscoveryMasterBean> list) {
        // Stores the caller's list itself, not a copy; null is accepted and simply gives zero
        // rows.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<DiscoveryMasterBean> getList() {
        return mList == null ? null : mList;
    }

    /**
     * 创建ViewHolder时调用
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; RecyclerView attaches it when
        // it lays the holder out.
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discovery_master_view, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        // Binding is skipped when the list or the entry at this position is null.
        if (getList() != null) {
            DiscoveryMasterBean dmb = getList().get(position);
            if (dmb != null) {
                // Sex 1 selects the blue flag and ring; any other value, such as 0 or 2, falls to
                // the red pair.
                if (isBoy(dmb.getSex())) {
                    viewHolder.headFlagTv.setBackgroundResource(R.drawable.icon_discovery_main_master_blue);
                    viewHolder.headImageOutRl.setBackgroundResource(R.drawable.shape_round_blue);
                } else {
                    viewHolder.headFlagTv.setBackgroundResource(R.drawable.icon_discovery_main_master_red);
                    viewHolder.headImageOutRl.setBackgroundResource(R.drawable.shape_round_red);
                }
                ImageModuleRouter.displayImageWithOptions(viewHolder.headImage, dmb.getPicUrl(), R.drawable.communication_pic_load_fail, R.drawable.communication_pic_load_fail, true, false);
                viewHolder.titleTv.setText(dmb.getName());
                // A new listener on every bind replaces the one from the holder's previous row, so
                // a recycled view reports its current bean.
                viewHolder.parentView.setOnClickListener(new DiscoveryHomeDRModuleAdapter.OnItemClickBean(dmb));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list set to null counts as zero rows, so onBindViewHolder is not asked for any
        // position.
        return mList == null ? 0 : mList.size();
    }

    /**
     * recyclerView 内容
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private View parentView;
        private ShapeImageView headImage;
        private TextView  titleTv;
        private TextView headFlagTv;
        private RelativeLayout headImageOutRl;

        ContentViewHolder(View convertView) {
            super(convertView);
            headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
            titleTv =(TextView)convertView.findViewById(R.id.masterName);
            headFlagTv=(TextView)convertView.findViewById(R.id.headFlag);
            headImageOutRl=(RelativeLayout) convertView.findViewById(R.id.headImageOut);
            //type==1表示为圆形，type==0表示矩形
            headImage.changeShapeType(1);
            parentView = convertView.findViewById(R.id.parentView);
        }

    }

    private class OnItemClickBean implements View.OnClickListener {
        private DiscoveryMasterBean dmb;

        OnItemClickBean(DiscoveryMasterBean dmb) {
            this.dmb = dmb;
        }

        @Override
        public void onClick(View view) {
            // The callback is read when the tap happens, so one registered after binding still
            // receives taps.
            if ( dmb != null &&  onitemclick != null)
                onitemclick.onItemClickRecycleView(dmb);
        }
    }

    /**
     * 判断是否是男性
     */
    private boolean isBoy(int sex) {
        // Only the exact value 1 counts as male.
        return 1 == sex;
    }
}
