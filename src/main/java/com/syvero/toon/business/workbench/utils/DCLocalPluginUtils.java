/*
 * Picks the built-in workbench entries for a card type code and returns a fresh list built on each
 * call.
 */
package com.syvero.toon.business.workbench.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DCLocalPluginUtils extends LocalPluginUtils {

    @Override
    public List getLocalPluginOrAppListForWorkbench(String localCardType) {
        List localPluginOrAppBeans = new ArrayList();
        // Codes "1", "103" and "101" get the card and group entries, "2" gets only the group
        // entry, and "3" gets the company staff entry followed by the group entry. Any other code,
        // including null, yields an empty list.
        if (TextUtils.equals("1", localCardType) || TextUtils.equals("103", localCardType) || TextUtils.equals("101", localCardType)) {
            localPluginOrAppBeans.add(getCardPlugin());
            localPluginOrAppBeans.add(getGroupPlugin());
        } else if (TextUtils.equals("2", localCardType)) {
            localPluginOrAppBeans.add(getGroupPlugin());

        } else if (TextUtils.equals("3", localCardType)) {
            localPluginOrAppBeans.add(getActivityStaffForCompany("我的公司"));
            localPluginOrAppBeans.add(getGroupPlugin());
        }
        return localPluginOrAppBeans;
    }
}
