/*
 * Builds a user-action record and posts it as JSON to the URL built from optionUrl.
 * OptNewInfoSubmit reads ids from shared preferences and adds the card, function and business
 * fields passed in. It wraps them with appKey, a timestamp and an MD5 signature, and serializes
 * the result. RequestHttp is called only when the network is available, so calls made offline send
 * nothing.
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
 * 上传移动设备行为
 */
public class TNLOptLogger {

	public static void OptNewInfoSubmit(Context context, String cardId, String functionType, String functionId,
			String bizCategory, String bizData, String dataVersion) {
		TNLNetUtils.init(context);
		// The same time value goes into the signature and into t, so both agree.
		long time = TNLNetConfig.getDateStr();
		JSONObject json = new JSONObject();
		try {
			json.put("sf", TNLSharedPreferenceUtils.getString(context, TNLNetConfig.sh_data_name, TNLNetConfig.UUID,
					""));
			json.put("dn", TNLNetConfig.getImei(context));
			json.put("ui", TNLSharedPreferenceUtils.getString(context, TNLNetConfig.sh_data_name, TNLNetConfig.USERID,
					""));
			// Each caller-supplied argument is null-guarded, so its key is present even when the
			// argument is null. Text fields fall back to an empty string and dv falls back to "0".
			json.put("ci", cardId == null ? "" : cardId);
			json.put("ft", functionType == null ? "" : functionType);
			json.put("fi", functionId == null ? "" : functionId);
			json.put("bc", bizCategory == null ? "" : bizCategory);
			json.put("bd", bizData == null ? "" : bizData);
			json.put("tt", TNLSharedPreferenceUtils.getString(context, TNLNetConfig.sh_data_name, TNLNetConfig.TOONTYPE,
					""));
			json.put("dv", dataVersion == null ? "0" : dataVersion);

			JSONObject mapObj = new JSONObject();
			// The hash input is appKey, a fixed string and time, concatenated in that order.
			mapObj.put("sign", TNLLogUtil.getMD5Str(TNLNetConfig.appKey + "YOUR_APP_SECRET" + time));
			mapObj.put("t", time);
			mapObj.put("appKey", TNLNetConfig.appKey);
			mapObj.put("data", json);

			if (TNLNetConfig.isNetworkAvailable(context)) {
				RequestHttp(context, !(mapObj instanceof JSONObject) ? mapObj.toString()
						: NBSJSONObjectInstrumentation.toString((JSONObject) mapObj));
			}
		} catch (JSONException e) {
			// A JSONException stops the upload before any request is made and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Sends jsonStr as form field "key" to the URL built from optionUrl. The empty onSuccess means
	 * the server's reply has no effect.
	 */
	public static void RequestHttp(final Context context, String jsonStr) {
		Map<String, String> retMap = new HashMap<String, String>();
		retMap.put("key", jsonStr);
		String url = TNLNetConfig.getUrl(context, TNLNetConfig.optionUrl);
		TNLNetUtils.sendPostRequest(url, retMap, new Listener<String>() {

			@Override
			public void onSuccess(String response) {

			}
		});
	}
}
