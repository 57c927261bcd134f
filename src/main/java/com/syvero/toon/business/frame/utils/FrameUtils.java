/*
 * Splits a workbench app list into the apps an organization registered for its staff and the staff
 * member's own apps.
 */
package com.syvero.toon.business.frame.utils;

import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * frame 的工具
 */
public class FrameUtils {

    /**
     * 组织注册给员工的应用（registerType 2）放在 orgForStaffAppPlugin，其余是员工自己的应用；列表为 null 时返回 null
     */
    public static WorkBenchStaffAppBean filterDataForPlugin(List<TNPGetListRegisterAppOutput> apps) {
        if (apps == null) {
            return null;
        }
        WorkBenchStaffAppBean bean = new WorkBenchStaffAppBean();
        for (TNPGetListRegisterAppOutput app : apps) {
            if (app == null) {
                continue;
            }
            // Only registerType 2 goes to the org list. Every other value, such as 0 or 1, goes to
            // the staff list, and null entries are skipped. For example, types [2, 1, 2] give the
            // org list the first and third apps and the staff list the second, with order kept.
            if (app.getRegisterType() == 2) {
                bean.getOrgForStaffAppPlugin().add(app);
            } else {
                bean.getStaffAppPlugin().add(app);
            }
        }
        return bean;
    }
}
