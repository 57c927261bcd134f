/*
 * Chooses the service base URL from the "dcdy_domain" manifest meta-data. "t200." selects the t200
 * host and "t100." selects the t100 host. An empty, missing or any other value falls back to the
 * default domain.
 */
package com.syvero.toon.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;

public class DcdyDomain {

    private static final String META_NAME = "dcdy_domain";

    public static final String DCDYTOON_DOMAIN = "https://service.example";
    public static final String DCDYTOON_T200 = "https://t200.service.example";//200
    public static final String DCDYTOON_T100 = "https://t100.service.example";//100

    public static String getDomain() {
        String domain;

        // The meta-data is read again for each comparison, so a non-empty value is looked up up to
        // three times per call.
        if (TextUtils.isEmpty(AppInfoUtil.getMetaData(META_NAME))) {
            domain = DCDYTOON_DOMAIN;
        } else {
            if (AppInfoUtil.getMetaData(META_NAME).equals("t200.")) {
                domain = DCDYTOON_T200;
            } else if (AppInfoUtil.getMetaData(META_NAME).equals("t100.")) {
                domain = DCDYTOON_T100;
            } else {
                domain = DCDYTOON_DOMAIN;
            }
        }
        return domain;
    }
}
