/*
 * The static getLocalPluginOrAppList asks SpecialStartActivitiesUtil for the current version's
 * instance of this class and delegates to its getLocalPluginOrAppListForWorkbench. The base list
 * is empty. The protected builders give subclasses ready-made entries for the card, the group and
 * the company.
 */
package com.syvero.toon.business.workbench.utils;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台的本地插件（名片、群组、我的公司）。本地插件与应用用同一种条目，appId 为负数，图标是本地图片；
 * 哪些插件显示由版本类（DCLocalPluginUtils）按名片类型决定
 */
public class LocalPluginUtils {

    public static final long APP_ID_CARD = -11;

    public static final long APP_ID_GROUP = -12;

    public static final long APP_ID_COMPANY = -13;

    /**
     * @param from          来源（3 工作台）
     * @param localCardType 名片类型
     * @param feedId        当前名片，可为 null
     */
    public static List getLocalPluginOrAppList(int from, String localCardType, String feedId) {
        // The version object is resolved on every call, so the one in effect at call time decides
        // the list. The cast expects a LocalPluginUtils.
        LocalPluginUtils utils = (LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class);
        return utils.getLocalPluginOrAppListForWorkbench(localCardType);
    }

    public List getLocalPluginOrAppListForWorkbench(String localCardType) {
        return new ArrayList();
    }

    protected TNPGetListRegisterAppOutput getCardPlugin() {
        return localPlugin(APP_ID_CARD, "名片", R.drawable.workbench_plugin_card);
    }

    protected TNPGetListRegisterAppOutput getGroupPlugin() {
        return localPlugin(APP_ID_GROUP, "群组", R.drawable.workbench_plugin_group);
    }

    /**
     * Unlike the card and group entries, the company entry takes its title from the caller.
     */
    protected TNPGetListRegisterAppOutput getActivityStaffForCompany(String title) {
        return localPlugin(APP_ID_COMPANY, title, R.drawable.workbench_plugin_company);
    }

    private TNPGetListRegisterAppOutput localPlugin(long appId, String title, int iconRes) {
        TNPGetListRegisterAppOutput plugin = new TNPGetListRegisterAppOutput();
        plugin.setAppId(appId);
        plugin.setSfTitle(title);
        plugin.setSfIcon("drawable://" + iconRes);
        return plugin;
    }
}
