/*
 * Handles taps in a workbench plugin grid. The tapped item is read from the adapter and dispatched
 * by its type. For a registered app, fixed ids for the group, card and company plugins and for the
 * add tile open their own screens through the router; any other registered app, and any
 * TNPToonAppOutput, goes through openApp to the app module's display page. The activity and the
 * organization feed id are fixed at construction, while setPluginData replaces the rest of the
 * context when the grid is reused.
 */
package com.syvero.toon.business.frame.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.group.mutual.DCOpenGroupAssist;
import com.syvero.toon.business.workbench.utils.LocalPluginUtils;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台插件表格的点击：本地插件打开各自的页面，“添加”打开应用库，其余的应用交给应用模块打开
 */
public class PluginClickListener implements AdapterView.OnItemClickListener {

    /**
     * Request code sent along with the app library request.
     */
    private static final int REQUEST_APP_LIBRARY = 99;

    private Activity mActivity;

    private List<?> mPluginData;

    private String mPluginType;

    private String mSource;

    private String mFeedId;

    private String mCardFeedId;

    private String mOrgFeedId;

    public PluginClickListener(Activity activity, List<?> pluginData, String pluginType, String source, String feedId, String cardFeedId, String orgFeedId) {
        mActivity = activity;
        mOrgFeedId = orgFeedId;
        setPluginData(pluginData, pluginType, source, feedId, cardFeedId);
    }

    public void setPluginData(List<?> pluginData, String pluginType, String source, String feedId, String cardFeedId) {
        mPluginData = pluginData;
        mPluginType = pluginType;
        mSource = source;
        mFeedId = feedId;
        mCardFeedId = cardFeedId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Paired with onItemClickExit at the end of the method, which every branch falls through
        // to.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Uses the adapter's item at this position; items of any other type are ignored apart from
        // the trace calls.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) item;
            // The local plugin ids are tested before the generic path, so an app with one of these
            // ids never reaches openApp.
            if (app.getAppId() == LocalPluginUtils.APP_ID_GROUP) {
                new DCOpenGroupAssist().openInterestGroup(mActivity, 100);
            } else if (app.getAppId() == LocalPluginUtils.APP_ID_CARD) {
                Map<String, Object> params = new HashMap<>();
                params.put("context", mActivity.getApplication());
                params.put("feedId", mFeedId);
                AndroidRouter.open("toon", "cardProvider", "/openCardPreviewActivity", params).call();
            } else if (app.getAppId() == LocalPluginUtils.APP_ID_COMPANY) {
                Map<String, Object> params = new HashMap<>();
                params.put("activity", mActivity);
                params.put("visitFeedId", mFeedId);
                // Opens the organization's frame through frameProvider /openFrame, with the
                // organization feed id as the visited card and an empty back title.
                params.put("beVisitFeedId", mOrgFeedId);
                params.put("backTitle", "");
                AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
            } else if (app.getAppId() == FrameConfig.APP_ADD_ID) {
                Map<String, Object> params = new HashMap<>();
                params.put("activity", mActivity);
                params.put("feedId", mFeedId);
                params.put("cardFeedId", mCardFeedId);
                params.put("source", mSource);
                params.put("requestCode", REQUEST_APP_LIBRARY);
                AndroidRouter.open("toon", "appProvider", "/openPluginAppLibraryActivity", params).call();
            } else {
                // Registered apps keep their registerType, and the numeric app id is passed as
                // text.
                openApp(String.valueOf(app.getAppId()), app.getSfUrl(), app.getRegisterType());
            }
        } else if (item instanceof TNPToonAppOutput) {
            TNPToonAppOutput app = (TNPToonAppOutput) item;
            // Toon apps carry no register type, so 0 is sent.
            openApp(app.getAppId(), app.getAppUrl(), 0);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void openApp(String appId, String url, int registerType) {
        OpenAppInfo info = new OpenAppInfo();
        info.appId = appId;
        info.url = url;
        info.feedId = mFeedId;
        info.registerType = registerType;
        Map<String, Object> params = new HashMap<>();
        params.put("activity", mActivity);
        params.put("info", info);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
    }
}
