/*
 * Opens the sound recorder screen for callers of the "media" module route "/soundRecorder". It
 * first clamps the requested maximum length and checks the upload bucket. An invalid bucket
 * returns a JSON status and opens nothing. Otherwise the screen is started for a result and "0" is
 * returned as plain text.
 */
package com.syvero.toon.common.media.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.media.widget.SoundRecorderConfig;
import com.syvero.toon.common.media.widget.SoundRecorderView;
import com.syvero.toon.common.utils.scould.common.QiNiuAccountConfig;

import org.json.JSONException;
import org.json.JSONObject;

@ToonModuleAnnotation(module = "media")
public class MediaProvider implements IMediaProvider {
    @Override
    @ToonPathAnnotation(code = 1, path = "/soundRecorder")
    public String openSoundRecorder(Activity activity,
                                    @ToonParamsAnnotation(paramsName = "maxTime") int maxTime,
                                    @ToonParamsAnnotation(paramsName = "style") int style,
                                    @ToonParamsAnnotation(paramsName = "storeId") int storeId,
                                    @ToonParamsAnnotation(paramsName = "requestCode") int requestCode,
                                    @ToonParamsAnnotation(paramsName = "bucket") String bucket) {
        try {
            // Clamps the seconds into [60, 180]: for example 30 becomes 60, 300 becomes 180 and 90
            // stays 90.
            if (maxTime < SoundRecorderConfig.DEFAULT_MAX_RECORD_TIME) {
                maxTime = SoundRecorderConfig.DEFAULT_MAX_RECORD_TIME;
            } else if (maxTime > SoundRecorderConfig.VALID_MAX_RECORD_TIME) {
                maxTime = SoundRecorderConfig.VALID_MAX_RECORD_TIME;
            }
            if (!QiNiuAccountConfig.isBucketValid(bucket)) {
                // The error reply is JSON such as {"statusCode":-1}, while success returns only
                // the bare code string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("statusCode", SoundRecorderConfig.SOUND_ERROR_CODE_BUCKET);
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            // If building that reply fails, the exception is only printed and the recorder is
            // launched anyway.
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(activity, SoundRecorderView.class);
        // These extra keys must match the ones SoundRecorderView reads in initData.
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("style", style);
        intent.putExtra("storeId", storeId);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("bucket", bucket);
        // The same requestCode goes to startActivityForResult, so the recorded voice comes back to
        // the calling activity's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
        return String.valueOf(SoundRecorderConfig.SOUND_ERROR_CODE_OK);
    }


}
