package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.user.common.router.AppModuleRouter;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.contract.AboutToonContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvero.com.user.R;

/**
 * Builds the rows of the about screen; each row's numeric id is what the click handling outside
 * this class keys on, so ids must stay stable.
 */
public class AboutToonPresenter implements AboutToonContract.Presenter {

	protected AboutToonContract.View mView;
	protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
	private OpenSettingAssist openSettingAssistant;

	public AboutToonPresenter(IBaseView view) {
		mView = (AboutToonContract.View)view;
		openSettingAssistant = new OpenSettingAssist();
	}

	/**
	 * After this runs, items is null and a later getListData call would throw, so it must be the
	 * last call on the presenter.
	 */
	@Override
	public void onDestroyPresenter() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public List<TNPUserCommonSettingItem> getListData() {
		// The list field is reused across calls, so it is cleared first to avoid duplicate rows
		// when the screen reloads.
		items.clear();

		//用户协议
		TNPUserCommonSettingItem userAgreement = new TNPUserCommonSettingItem();
		userAgreement.setId(2);
		userAgreement.setName(mView.getContext().getString(R.string.user_agreement));
		userAgreement.setShow(true);
		items.add(userAgreement);

		//版本更新说明
		TNPUserCommonSettingItem newFunctionIntroduce = new TNPUserCommonSettingItem();
		newFunctionIntroduce.setId(-1);
		newFunctionIntroduce.setName(mView.getContext().getString(R.string.version_introduce));
		items.add(newFunctionIntroduce);


		//隐私协议
		TNPUserCommonSettingItem serviceUserAgreement = new TNPUserCommonSettingItem();
		serviceUserAgreement.setId(4);
		serviceUserAgreement.setName(String.format(mView.getContext().getResources().getString(R.string.user_title_1),CommonConfig.APP_NAME));
		items.add(serviceUserAgreement);

		TNPUserCommonSettingItem otherProduct = new TNPUserCommonSettingItem();
		otherProduct.setName(mView.getContext().getResources().getString(R.string.other_product));
		otherProduct.setShow(true);
		otherProduct.setOperatorUrl("toon://appProvider/openAppDisplay");
		// Every branch below assigns url, so it is never left unset when it reaches the
		// OpenAppInfo.
		String url;
		List<String> list = new ArrayList<>();
		list.add("static.syvero.com.toonproduct");
		Map<String, String> configMap = new ConfigCenterRouter().getControlConfigValue(
				list);
		// The config center value wins when non-empty; otherwise the local config value is used,
		// falling back to the built-in default when that is empty too.
		if(configMap != null && !configMap.isEmpty()){
			 url = configMap.get("static.syvero.com.toonproduct");
			if (!TextUtils.isEmpty(url)){
			}else {
				url = TextUtils.isEmpty(ToonConfigs.getInstance().getString(
						"other_product_url","http://t200product.example")) ?
						"http://t200product.example" :
						ToonConfigs.getInstance().getString(
								"other_product_url","http://t200product.example");
				//未配置域名时使用正式地址
				if(TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)){
					url = TextUtils.isEmpty(ToonConfigs.getInstance().getString(
							"other_product_url","https://static.product.example/product")) ?
							"https://static.product.example/product" :
							ToonConfigs.getInstance().getString(
									"other_product_url","https://static.product.example/product");
				}
			}
		}else{
			url = TextUtils.isEmpty(ToonConfigs.getInstance().getString(
					"other_product_url","http://t200product.example")) ?
					"http://t200product.example" :
					ToonConfigs.getInstance().getString(
							"other_product_url","http://t200product.example");
			//未配置域名时使用正式地址
			if(TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)){
				url = TextUtils.isEmpty(ToonConfigs.getInstance().getString(
						"other_product_url","https://static.product.example/product")) ?
						"https://static.product.example/product" :
						ToonConfigs.getInstance().getString(
								"other_product_url","https://static.product.example/product");
			}
		}
		OpenAppInfo info = new OpenAppInfo();
		info.url = url;
		// The custom mapping may start out null, so it is created before the three flags are put
		// into it.
		if (info.getCustomMapping() == null) {
			info.setCustomMapping(new HashMap<String, Object>());
		}
		info.getCustomMapping().put("openCommonWebAtMwap", true);
		info.registerType = 4;
		info.getCustomMapping().put("title",mView.getContext().getResources().getString(R.string.other_product));
		info.getCustomMapping().put("is_hide_share", true);

		// The activity and app info travel with the row, so the click handler can open the page
		// without calling back into this presenter.
		Map<String, Object> map = new HashMap<>();
		map.put("activity",mView.getContext());
		map.put("info",info);
		otherProduct.setOperatorParams(map);
		items.add(otherProduct);

		// The resource-test row is added only when the domain prefix is exactly "t100.", so other
		// builds never show it.
		if(TextUtils.equals(ToonMetaData.TOON_DOMAIN,"t100.")){
			//调用资源测试跳转
			TNPUserCommonSettingItem resourceTest = new TNPUserCommonSettingItem();
			resourceTest.setId(15);
			resourceTest.setName("资源测试");
			resourceTest.setShow(true);
			items.add(resourceTest);
		}




		return items;
	}


	@Override
	public void openNewFunctionIntroduction() {
		openSettingAssistant.openNewFunctionIntroduction((Activity)mView.getContext());
	}

	@Override
	public void setVersionInfo() {
		if (mView != null) {
			PackageInfo pInfo = AppContextUtils.getPackageInfo(mView.getContext());
			if (pInfo != null) {
				// Gives a label such as "2.1.0(Build 210)"; nothing is shown when the package info
				// cannot be read.
				mView.setBuildVersion(pInfo.versionName + "(Build " + pInfo.versionCode + ")");
			}
		}
	}

	@Override
	public void openUserProtocolToon() {
		if (mView != null) {
			new OpenSettingAssist().openToonWebView((Activity) mView.getContext(),"USER_AGREEMENT_ADDRESS");
		}
	}

	@Override
	public void openServiceUserProtocolToon() {
		if (mView != null) {
			new OpenSettingAssist().openToonWebView((Activity) mView.getContext(),"USER_PRIVACY_ADDRESS");
		}
	}

private void jumpHtml(String url) {
	OpenAppInfo info = new OpenAppInfo();
	info.url = url;
	info.visitType = 1;
	info.feedId = getMyFirstCard();
	new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), info);
}
    /**
     * Returns an empty string rather than null when there are no cards or the first entry is null.
     */
    private String getMyFirstCard() {
        List<TNPFeed> cardList = getAllMyCards();
        String firstCardId = "";
        if (cardList != null && cardList.size() > 0 && cardList.get(0) != null) {
            TNPFeed feed = cardList.get(0);
            firstCardId = feed.getFeedId();
        }
        return firstCardId;
    }

	/**
	 * Returns null, not an empty list, when the router gives back nothing or a value that is not a
	 * List, so callers must check for null.
	 */
	public List<TNPFeed> getAllMyCards() {
		HashMap<String ,Object> params = new HashMap<>();
		params.put("isSort",true);
		Object object = AndroidRouter.open("toon",
				"basicProvider", "/getAllMyCards",params).getValue();
		if (object != null && object instanceof List){
			return (List) object;
		}else {
			return null;
		}
	}
}
