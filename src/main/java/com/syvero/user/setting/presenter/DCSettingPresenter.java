/*
 * Builds the settings list from six rows: account, message notifications, common settings, help,
 * customer service and about, with ids 5–9 and 14. Every row gets item height 54; only the
 * common-settings and customer-service rows skip `setShow(true)`. The about row's label is a
 * format string filled with the app name.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class DCSettingPresenter extends SettingPresenter {

	public DCSettingPresenter(IBaseView view) {
		super(view);
	}

	@Override
	public List<TNPUserCommonSettingItem> getListData() {
		// Cleared first so that each call yields exactly these rows plus whatever
		// `addOrDeleteData` changes.
		items.clear();


			/**
			 * 账号与账号绑定
			 */
			TNPUserCommonSettingItem account = new TNPUserCommonSettingItem();
			account.setId(5);
			account.setName(mView.getContext().getString(R.string.account_setting));
			account.setShow(true);
			account.setItemHeight(54);
			items.add(account);

			/**
			 * 消息通知
			 */
			TNPUserCommonSettingItem newMessage = new TNPUserCommonSettingItem();
			newMessage.setId(6);
			newMessage.setName(mView.getContext().getString(R.string.message_notify_setting));
			newMessage.setShow(true);
			newMessage.setItemHeight(54);
			items.add(newMessage);

			/**
			 * 通用设置
			 */
			TNPUserCommonSettingItem commonSetting = new TNPUserCommonSettingItem();
			commonSetting.setId(7);
			commonSetting.setName(mView.getContext().getString(R.string.common_setting));
			commonSetting.setItemHeight(54);
			items.add(commonSetting);

			/**
			 * 帮助与反馈
			 */
			TNPUserCommonSettingItem helpItem = new TNPUserCommonSettingItem();
			helpItem.setId(8);
			helpItem.setName(mView.getContext().getString(R.string.help_feedback));
			helpItem.setShow(true);
			helpItem.setItemHeight(54);
			items.add(helpItem);

			/**
			 * 联系客服人员
			 */
			TNPUserCommonSettingItem callService = new TNPUserCommonSettingItem();
			callService.setId(14);
			callService.setName(mView.getContext().getString(R.string.user_call_customer_service));
			callService.setItemHeight(54);
			items.add(callService);

			/**
			 * 关于Toon
			 */
			TNPUserCommonSettingItem toon = new TNPUserCommonSettingItem();
			toon.setId(9);
			toon.setName(String.format(mView.getContext().getResources().getString(R.string.user_title_2),CommonConfig.APP_NAME));
			toon.setShow(true);
			toon.setItemHeight(54);
			items.add(toon);

			// Runs after all six rows are added, so the inherited `addOrDeleteData` sees and may
			// change the full list before it is returned.
			addOrDeleteData(items);

		return items;
	}

}
