/*
 * Narrows the about list to the user-agreement and privacy rows, with fixed Chinese labels instead
 * of string resources, keeping the parent's ids 2 and 4.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public class DCAboutToonPresenter extends AboutToonPresenter {

	public DCAboutToonPresenter(IBaseView view) {
		super(view);
	}

	@Override
	public List<TNPUserCommonSettingItem> getListData() {
		// Rebuilds the inherited list in place, dropping all other parent rows.
		items.clear();

		//用户协议
		TNPUserCommonSettingItem userAgreement = new TNPUserCommonSettingItem();
		userAgreement.setId(2);
		userAgreement.setName("用户协议");
		userAgreement.setShow(true);
		items.add(userAgreement);


		//隐私协议
		TNPUserCommonSettingItem serviceUserAgreement = new TNPUserCommonSettingItem();
		serviceUserAgreement.setId(4);
		serviceUserAgreement.setName("隐私协议");
		items.add(serviceUserAgreement);

		return items;
	}
}
