/*
 * Ends the screen with the chosen city.
 */
package com.syvero.homepage.business.homepage.view;

import android.app.Activity;

import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 选择城市页。本程序里只有城市列表的适配器名到它，没有打开它的地方（README 列为只有名字的页面）：
 * 选中的城市记为 "savecityinfo"（适配器按它显示当前城市）后返回
 */
public class HomePageSelectCityActivity extends Activity {

    /**
     * The city travels through preferences, not the result Intent, which carries only RESULT_OK.
     * The caller must therefore reload "savecityinfo".
     */
    public void ResultBackActivity(SelectCity city) {
        SharedPreferencesUtil.getInstance().setObject("savecityinfo", city);
        setResult(RESULT_OK);
        finish();
    }
}
