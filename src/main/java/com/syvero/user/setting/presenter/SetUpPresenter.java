/*
 * Builds the general settings list from three fixed ids paired with string resources. On a tap it
 * routes by id to OpenSettingAssist, or clears the image memory cache and shows a toast. The list
 * is kept in a field that each getListData call clears and refills, and onDestroyPresenter empties
 * it and drops the assistant.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.contract.SetUpContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;

import syvero.com.user.R;

/**
 * 通用设置：条目的 id 决定点击后做什么（11 个人信息、12 常用地址、16 清除缓存）
 */
public class SetUpPresenter implements SetUpContract.Presenter {

    protected SetUpContract.View mView;
    /**
     * Returned directly to the caller, so the adapter holds this same list; clearing it in
     * getListData or onDestroyPresenter changes what the caller sees.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    private OpenSettingAssist openSettingAssistant;

    public SetUpPresenter(IBaseView view) {
        mView = (SetUpContract.View) view;
        openSettingAssistant = new OpenSettingAssist();
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        items.clear();
        // ids and names are parallel arrays and must keep the same length and order; for example,
        // index 1 pairs id 12 with the position-manager string.
        int[] ids = {11, 12, 16};
        int[] names = {R.string.common_info_manager, R.string.common_position_manager, R.string.common_clear_cache};
        for (int i = 0; i < ids.length; i++) {
            TNPUserCommonSettingItem item = new TNPUserCommonSettingItem();
            item.setId(ids[i]);
            item.setName(mView.getContext().getString(names[i]));
            items.add(item);
        }
        return items;
    }

    @Override
    public void onItemClick(TNPUserCommonSettingItem item) {
        // The view's context must be an Activity for the cast and for opening pages.
        Activity activity = (Activity) mView.getContext();
        if (item.getId() == 11) {
            openSettingAssistant.openCommonInformation(activity);
        } else if (item.getId() == 12) {
            openSettingAssistant.openCommonLocation(activity, item.getName(), "", 0, 0);
        } else if (item.getId() == 16) {
            // 清除图片的内存缓存
            ToonImageLoader.getInstance().clearMemoryCache();
            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.common_clear_cache_success));
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (items != null) {
            items.clear();
        }
        openSettingAssistant = null;
    }
}
