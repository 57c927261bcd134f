package com.syvero.toon.business.main.contract;

import android.app.Activity;
import android.content.Context;

/**
 * 主界面模块对外的方法
 */
public interface IMainProvider {

    /**
     * 打开主界面的第 index 个标签
     */
    void openMainActivityFromMenu(Context context, int index);

    /**
     * 打开主界面的第 index 个标签，定位到这张名片
     *
     * @param isClearTask 是否清空任务栈
     */
    void openMainActivity(Activity activity, int index, String feedId, String cardType, boolean isClearTask);
}
