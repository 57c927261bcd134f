/*
 * Shows up to maxColumns items from a mixed list, choosing one of three layouts by item type:
 * recommended groups, discounted services and quick-access entries. Group rows get a join button
 * that records an analytics event and opens the card relation screen. A click on a group row
 * records another event, opens the group's app page through jumpHtml and submits a log record. The
 * context is cast to Activity for both navigations, so it must be an Activity. Items are read from
 * mList on every call, so the list must hold at least getCount entries while shown.
 */
package com.syvero.discovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.discovery.router.CardModuleRouter;
import com.syvero.discovery.router.FeedCardModuleRouter;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.bean.DiscoveryServiceBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.third.sensors.SensorsDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeCommendGroupAdapter extends BaseAdapter {

    private int maxColumns;
    protected List<?> mList;
    protected Context mContext;


    public DiscoveryHomeCommendGroupAdapter(Context context, List<?> mList, int maxColumns) {
        this.maxColumns = maxColumns;
        this.mList = mList;
        this.mContext = context;
    }

    public int getCount() {
        // The count is capped: with 5 items and maxColumns 3, only positions 0 to 2 are shown. A
        // null list gives 0.
        return mList == null ? 0 : mList.size() >= maxColumns ? maxColumns : mList.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the list element; getView reads items from mList
        // directly.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the values 0 to 2 returned by getItemViewType, so a recycled convertView comes
        // from the same type bucket as the item being bound.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Services are type 1 and quick-access entries type 2; recommended groups and any other
        // item share type 0.
        Object item = mList.get(position);
        if (item instanceof DiscoveryServiceBean) {
            return 1;
        }
        if (item instanceof DiscoveryHomeAboutFastBeans) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mList.get(position) instanceof DiscoveryRecommendedGroupBean) {
            final DiscoveryRecommendedGroupBean groupBean = (DiscoveryRecommendedGroupBean) mList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_home_commend_group_view, null);
            }
            ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
            TextView tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
            Button btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The relation bean targets the group's feed id; its other constructor values
                    // are fixed for this join button.
                    RelationOfCardBean bean = new RelationOfCardBean("", groupBean.getFeedId(), 2, "5", "");

                    // A failure to build the event payload is only printed, so the join flow
                    // continues.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("group_id", groupBean.getFeedId());
                        jsonObject.put("group_name", groupBean.getGroupName());
                        SensorsDataUtils.track("FGroupJoin", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The join method is the group's enroll type as text, set before the relation
                    // screen opens.
                    bean.setJoinMethod(String.valueOf(groupBean.getEnrollType()));

                    CardModuleRouter.openRelationOfCardWithRequestCode(
                            (Activity) mContext
                            , bean, 0);
                }
            });
            // 设置图片
            headImage.changeShapeType(5, 6, null);
            ImageModuleRouter.displayImageWithOptions(headImage, groupBean.getPicUrl(),
                    R.drawable.commend_pic_load_fail, R.drawable.commend_pic_load_fail, true, false);

            tvName.setText(groupBean.getGroupName());
            // The member count follows the localized label, separated by a space.
            tvNumber.setText(mContext.getString(R.string.discovery_group_member) + " " + groupBean.getGroupNum());

            // The category shown is the text after the first "@". "news@Sports" shows "Sports",
            // "news@" shows nothing, and a value without "@" is shown whole.
            String category = groupBean.getBroadcastCategory();
            if (TextUtils.isEmpty(category)) {
                category = "";
            } else {
                if (category.contains("@")) {
                    if (category.indexOf("@") < category.length() - 1) {
                        category = category.substring(category.indexOf("@") + 1);
                    } else {
                        category = "";
                    }
                }
            }

            // An empty category hides the label and clears its text, so a recycled row does not
            // keep the previous group's category.
            if (!TextUtils.isEmpty(category)) {
                tvCategory.setVisibility(View.VISIBLE);
                tvCategory.setText(category);
            } else {
                tvCategory.setText("");
                tvCategory.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the item by the captured position at click time, so it reflects
                    // mList as it is when clicked.
                    DiscoveryRecommendedGroupBean bean = (DiscoveryRecommendedGroupBean) mList.get(position);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("group_id", bean.getFeedId());
                        jsonObject.put("group_name", bean.getGroupName());
                        SensorsDataUtils.track("FGroupSee", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opens the group's redirect target with its app id and feed id, and with
                    // logging switched on.
                    jumpHtml(bean, bean.getRedirectTarget(), bean.getAppId(), bean.getFeedId(), true);
                }
            });


        } else if (mList.get(position) instanceof DiscoveryServiceBean) {
            DiscoveryServiceBean serviceBean = (DiscoveryServiceBean) mList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_viciity_services_view, null);
            }

            ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
            TextView serviceTextLeft = (TextView) convertView.findViewById(R.id.serviceText_left);
            headImage.changeShapeType(2);
            ImageModuleRouter.displayImageWithOptions(headImage, serviceBean.getPicUrl(),
                    R.drawable.commend_pic_load_fail, R.drawable.commend_pic_load_fail, true, false);
            TextView serviceTextRight = (TextView) convertView.findViewById(R.id.serviceText_right);
            TextView shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
            shortTitle.setText(serviceBean.getName());
            // setFlags replaces all paint flags with strike-through plus anti-alias, so the
            // right-hand price is drawn crossed out next to the favourable price on the left.
            serviceTextRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            serviceTextLeft.setText(mContext.getString(R.string.rmb_icon) + serviceBean.getFavorablePrice());
            serviceTextRight.setText(mContext.getString(R.string.rmb_icon) + serviceBean.getPrice());

        } else if (mList.get(position) instanceof DiscoveryHomeAboutFastBeans) {
            final DiscoveryHomeAboutFastBeans aboutBean = (DiscoveryHomeAboutFastBeans) mList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_about_fast, null);
            }

            ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.iv_about_fast);
            headImage.changeShapeType(1);
            ImageModuleRouter.displayImageWithOptions(headImage, aboutBean.getPicUrl(),
                    R.drawable.commend_pic_load_fail, R.drawable.commend_pic_load_fail, true, false);

            TextView tagTv = (TextView) convertView.findViewById(R.id.tv_about_tag);
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_about_name);

            tagTv.setText(aboutBean.getTag());
            nameTv.setText(aboutBean.getName());
        }
        return convertView;
    }

    /**
     * Builds an OpenAppInfo for the given URL and app id. When no feed id is given, it falls back
     * to the first card from getMyCardsByType("0"). The feed id stays unset if that list is null
     * or empty, or if its first entry is null.
     */
    private void jumpHtml(DiscoveryRecommendedGroupBean bean, String url, String appId, String feedId, boolean isLogger) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> mCacheFeeds = FeedCardModuleRouter.getMyCardsByType("0");
            if (mCacheFeeds != null) {
                if (mCacheFeeds.size() > 0) {
                    if (mCacheFeeds.get(0) != null) {
                        info.feedId = mCacheFeeds.get(0).getFeedId();
                    }
                }
            }
        } else {
            info.feedId = feedId;
        }

        // The clicked bean travels with the request under the openAppExtraCustomInfo key of the
        // custom mapping.
        info.visitType = 1;
        Map<String, Object> customMapping = new HashMap<String, Object>();
        customMapping.put("openAppExtraCustomInfo", bean);
        info.setCustomMapping(customMapping);

        AppModuleRouter.openAppDisplay(((Activity) mContext), info);
        // After opening, and only when isLogger is true, the module id, URL and app id are
        // submitted as a JSON log record with fixed codes. A JSON failure still submits whatever
        // entries were put before it.
        if (isLogger) {
            JSONObject bd = new JSONObject();
            try {
                bd.put("moduleId", "20");
                bd.put("dataId", url);
                bd.put("appId", appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TNLLogger.OptInfoSubmit(mContext
                    , "-1"
                    , "1"
                    , ""
                    , "7"
                    , bd.toString()
                    , "4");
        }
    }


}
