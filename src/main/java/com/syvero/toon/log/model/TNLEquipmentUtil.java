/*
 * Builds a device-change record and posts it as JSON to the URL built from equipUrl. RequestNewMap
 * gathers the operation type, ids read from shared preferences, device, app and network details
 * into a data object. It wraps that object with appKey, a timestamp and an MD5 signature. Only
 * when the network is available does it pass the serialized string to RequestHttp, which sends it
 * as one form field and ignores the reply.
 */
package com.syvero.toon.log.model;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.log.config.TNLNetConfig;
import com.syvero.toon.log.netroid.Listener;
import com.syvero.toon.log.utils.TNLLogUtil;
import com.syvero.toon.log.utils.TNLNetUtils;
import com.syvero.toon.log.utils.TNLSharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 上传移动设备变更信息
 */
public class TNLEquipmentUtil {

	public static void RequestNewMap(Context context, String operationType, String channel, String mac, String dataVersion) {
		TNLNetUtils.init(context);
		// One timestamp feeds both the signature and the t field, so the two always carry the same
		// value.
		long time = TNLNetConfig.getDateStr();

		JSONObject json = new JSONObject();
		try {
			json.put("ot", operationType);
			json.put("sf", TNLSharedPreferenceUtils.getString(context, TNLNetConfig.sh_data_name, TNLNetConfig.UUID, ""));
			json.put("dn", TNLNetConfig.getImei(context));
			json.put("ui", TNLSharedPreferenceUtils.getString(context, TNLNetConfig.sh_data_name, TNLNetConfig.USERID, ""));
			// A null from getInfo or getWindowSize becomes an empty string. The four method
			// parameters are put without a guard, and Android's JSONObject.put removes the key
			// when the value is null, so a null channel or mac leaves that key out.
			json.put("dc", TNLNetConfig.getInfo() == null ? "" : TNLNetConfig.getInfo());
			json.put("os", TNLNetConfig.getModelSDK());
			json.put("ov", TNLNetConfig.getDeviceSoftwareVersion());
			json.put("tv", TNLNetConfig.getAppVersionName(context));
			json.put("bv", TNLNetConfig.getAppVersionBuildName(context));
			json.put("rs", TNLNetConfig.getWindowSize(context) == null ? "":  TNLNetConfig.getWindowSize(context));
			json.put("nw", TNLNetConfig.getNetwork(context));
			json.put("op", TNLNetConfig.getOperators(context));
			json.put("ch", channel);
            json.put("at", TNLNetConfig.getAPKFirstSt(context) ? "1" : "0");
			json.put("mac", mac);
			json.put("tt", TNLSharedPreferenceUtils.getString(context, TNLNetConfig.sh_data_name, TNLNetConfig.TOONTYPE, ""));
			json.put("dv", dataVersion);
			
			JSONObject mapObj = new JSONObject();
			// The signed string is appKey, then a fixed string, then the time, concatenated in
			// that order before hashing.
			mapObj.put("sign", TNLLogUtil.getMD5Str(TNLNetConfig.appKey + "YOUR_APP_SECRET" + time));
			mapObj.put("t", time);
			mapObj.put("appKey", TNLNetConfig.appKey);
			mapObj.put("data", json);

			// Without network the record is built and then discarded; nothing in this method keeps
			// it for a later send.
			if (TNLNetConfig.isNetworkAvailable(context)) {// 网络有效才上传
				// mapObj is declared as JSONObject, so the instrumented toString branch is the one
				// taken.
				RequestHttp(context, !(mapObj instanceof JSONObject) ? mapObj.toString()
						: NBSJSONObjectInstrumentation.toString((JSONObject) mapObj));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts jsonStr under the single form key "key". The listener's onSuccess is empty, so the
	 * response body is ignored.
	 */
	public static void RequestHttp(final Context context, String jsonStr) {
		Map<String, String> retMap = new HashMap<String, String>();
		retMap.put("key", jsonStr);
		String url = TNLNetConfig.getUrl(context, TNLNetConfig.equipUrl);
		TNLNetUtils.sendPostRequest(url, retMap, new Listener<String>() {

			@Override
			public void onSuccess(String response) {

			}
		});
	}
	
	
}
