/*
 * A tappable row on the discovery home screen that shows one hot item's tag and name. setData
 * stores the bean, and the click handler reads it later to open the item through AppModuleRouter,
 * passing the item's redirect target, app id and feed id and attaching the bean as custom data.
 * The click passes false for logging, so the TNLLogger branch never runs from here.
 */
package com.syvero.discovery.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.discovery.router.FeedCardModuleRouter;
import com.syvero.toon.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeHotItem extends RelativeLayout {

    private TextView tvTag;

    private TextView tvDesc;

    /**
     * Assigned by setData and read by the click listener, so setData must run before the row is
     * tapped.
     */
    private DiscoveryHomeHotBeans bean;

    public DiscoveryHomeHotItem(Context context) {
        super(context);
        LayoutInflater.from(context)
                .inflate(R.layout.item_discovery_home_hot_view_item, this);
        tvTag = (TextView) findViewById(R.id.hot_tag);
        tvDesc = (TextView) findViewById(R.id.hot_desc);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpHtml(bean.getRedirectTarget(), bean.getAppId(), bean.getFeedId(), false);
            }
        });
    }

    public void setData(DiscoveryHomeHotBeans bean) {
        this.bean = bean;
        tvTag.setText(bean.getTag());
        tvDesc.setText(bean.getName());
        // The description size is scaled by FontConvertUtil from a base of 14 under the "DX1" key,
        // and it is reapplied on every setData call.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
    }

    /**
     * 调用应用显示接口
     *
     * @param url       跳转地址
     * @param appId     应用ID
     * @param feedId    名片ID，为空时取第一张名片
     * @param isLogger  是否记录日志
     */
    private void jumpHtml(String url, String appId, String feedId, boolean isLogger) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        // An empty feed id falls back to the first card of type "0" from FeedCardModuleRouter; if
        // there is no such card, info.feedId stays unset.
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCards = FeedCardModuleRouter.getMyCardsByType("0");
            if ((myCards != null) && (myCards.size() > 0) && (myCards.get(0) != null)) {
                info.feedId = myCards.get(0).getFeedId();
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;

        Map<String, Object> customMapping = new HashMap<>();
        // Attaches the stored field bean, not a parameter, under the openAppExtraCustomInfo key.
        customMapping.put("openAppExtraCustomInfo", bean);
        info.setCustomMapping(customMapping);

        // The cast requires this item to be built with an Activity context.
        AppModuleRouter.openAppDisplay((Activity) getContext(), info);

        // The log entry carries "20", the url and the app id as JSON. If building the JSON fails,
        // the submit still happens with whatever fields were added.
        if (isLogger) {
            JSONObject bd = new JSONObject();
            try {
                bd.put("moduleId", "20");
                bd.put("dataId", url);
                bd.put("appId", appId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TNLLogger.OptInfoSubmit(getContext(), "-1", "1",
                    "", "7", bd.toString(), "4");
        }

    }


}
