/*
 * Binds recommended-group beans into RecyclerView rows showing a rounded picture, a name, a member
 * count and an optional category label, and reports taps through a RecycleRecommendGroupItemClick
 * callback. Each bound row gets two listeners over the same bean: the whole row reports type 1 and
 * the add button reports type 2. After the callback runs, each tap also sends an analytics event
 * through SensorsDataUtils with the group's feed id and name. The callback therefore fires before
 * tracking, and tracking happens only when a callback is set.
 */
package com.syvero.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.contract.RecycleRecommendGroupItemClick;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.third.sensors.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeRecommendGroupModuleAdapter extends RecyclerView.Adapter {
    private List<DiscoveryRecommendedGroupBean> mList;//数据
    private Context mContext;
    private RecycleRecommendGroupItemClick onitemclick;

    public DiscoveryHomeRecommendGroupModuleAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<DiscoveryRecommendedGroupBean>();
    }

    public void setOnItemClickRecycleView(RecycleRecommendGroupItemClick onitemclick) {
        this.onitemclick = onitemclick;
    }

    public void setList(List<DiscoveryRecommendedGroupBean> list) {
        // Keeps the caller's list by reference; null is allowed and gives zero rows.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<DiscoveryRecommendedGroupBean> getList() {
        return mList == null ? null : mList;
    }

    /**
     * 创建ViewHolder时调用
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the row itself.
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discovery_home_commend_group_view, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        if (getList() != null) {
            DiscoveryRecommendedGroupBean groupBean = getList().get(position);
            if (groupBean != null) {
                // Type 2 marks the add button, which OnItemClickBean maps to the FGroupJoin event.
                viewHolder.btnAdd.setOnClickListener(new DiscoveryHomeRecommendGroupModuleAdapter.OnItemClickBean(groupBean,2));

                // The shape is reapplied on every bind, before the picture is loaded into the
                // view.
                viewHolder.headImage.changeShapeType(5, 6,null);
                ImageModuleRouter.displayImageWithOptions(viewHolder.headImage, groupBean.getPicUrl(), R.drawable.commend_pic_load_fail,R.drawable.commend_pic_load_fail,true,false);

                viewHolder.tvName.setText(groupBean.getGroupName());

                // The string resource is joined straight to the count with no separator added, so
                // a prefix and 12 simply run together.
                viewHolder.tvNumber.setText(mContext.getString(R.string.discovery_group_member)+groupBean.getGroupNum());
                String category=groupBean.getBroadcastCategory();
                // Only the text after the first '@' is shown. "x@music" gives "music", "a@b@c"
                // gives "b@c", and "x@", where '@' is the last character, gives an empty label.
                // Text without '@' is shown whole.
                if(TextUtils.isEmpty(category)){
                    category="";
                }else if(category.contains("@")){
                    if(category.indexOf("@")<category.length()-1){
                        category =category.substring(category.indexOf("@")+1);
                    }else {
                        category="";
                    }
                }
                // An empty result hides the label with GONE, so it takes no space. VISIBLE is set
                // explicitly because a recycled row may have been hidden earlier.
                if(!TextUtils.isEmpty(category)){
                    viewHolder.tvCategory.setVisibility(View.VISIBLE);
                    viewHolder.tvCategory.setText(category);
                }else {
                    viewHolder.tvCategory.setVisibility(View.GONE);
                }


                // Type 1 marks a tap anywhere on the row, which maps to the FGroupSee event.
                viewHolder.parentView.setOnClickListener(new DiscoveryHomeRecommendGroupModuleAdapter.OnItemClickBean(groupBean,1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * recyclerView 内容
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private View parentView;
        private ShapeImageView headImage;
        private TextView tvName;
        private TextView tvNumber;
        private TextView tvCategory;
        private Button btnAdd;

        ContentViewHolder(View convertView) {
            super(convertView);
            headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
            btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
            parentView = convertView.findViewById(R.id.parentView);
        }

    }

    private class OnItemClickBean implements View.OnClickListener {
        /**
         * The bean and the tap kind are fixed when the row binds, so each listener reports the row
         * it was created for.
         */
        private DiscoveryRecommendedGroupBean dmb;
        private int type;

        OnItemClickBean(DiscoveryRecommendedGroupBean dmb,int type) {
            this.dmb = dmb;
            this.type=type;
        }

        @Override
        public void onClick(View view) {
            // With no callback set, neither the callback nor the analytics event runs.
            if (dmb != null && onitemclick != null) {
                onitemclick.onItemClickRecycleView(dmb,type);
                if(type==2){
                    // If building the properties throws a JSONException, it is printed and that
                    // event is dropped; the callback has already run by then.
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("group_id",dmb.getFeedId());
                        jsonObject.put("group_name",dmb.getGroupName());
                        SensorsDataUtils.track("FGroupJoin",jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The types are checked separately, so any value other than 1 or 2 reaches the
                // callback without sending an event.
                if(type==1){
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("group_id",dmb.getFeedId());
                        jsonObject.put("group_name",dmb.getGroupName());
                        SensorsDataUtils.track("FGroupSee",jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    }

}
