/*
 * Replaces the parent's setup list with three rows, ids 11, 12 and 16, named from string
 * resources. It refills the inherited `items` list through the inherited `mView` and returns that
 * same instance.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class DCSetUpPresenter extends SetUpPresenter {

	public DCSetUpPresenter(IBaseView view) {
		super(view);
	}

	@Override
	public List<TNPUserCommonSettingItem> getListData() {
		items.clear();

		/**
		 * 个人信息管理
		 */
		TNPUserCommonSettingItem commonInfo = new TNPUserCommonSettingItem();
		commonInfo.setId(11);
		commonInfo.setName(mView.getContext().getString(R.string.common_info_manager));
		items.add(commonInfo);

		/**
		 * 通用地址
		 */
		TNPUserCommonSettingItem commonPosition = new TNPUserCommonSettingItem();
		commonPosition.setId(12);
		commonPosition.setName(mView.getContext().getString(R.string.common_position_manager));
		items.add(commonPosition);

		TNPUserCommonSettingItem clearCache = new TNPUserCommonSettingItem();
		clearCache.setId(16);
		clearCache.setName(mView.getContext().getString(R.string.common_clear_cache));
		// The clear-cache row alone hides the right-side icon; the other two keep the item
		// default.
		clearCache.setShowRightIcon(false);
		items.add(clearCache);
		return items;
	}
}
