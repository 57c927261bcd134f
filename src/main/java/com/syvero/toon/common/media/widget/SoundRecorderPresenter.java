/*
 * Carries out the recorder screen's actions on one voice file. startRecord creates a timestamped
 * .amr file under the app voice cache directory and records into it; play, reset and upload all
 * act on the path stored by the latest startRecord. Results go back to the view as prompts, a
 * VoiceResultBean and numeric status codes that the view maps onto its own states.
 */
package com.syvero.toon.common.media.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.media.bean.VoiceResultBean;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;

import java.io.File;
import java.io.IOException;

public class SoundRecorderPresenter implements SoundRecorderContract.Presenter{
    private static final String TAG = SoundRecorderPresenter.class.getSimpleName();
    private SoundRecorderContract.View mView;
    public static final String EXTRA_VOICE_RESULT = "voiceResult";
    private VoiceRecordHelper mVoiceHelper;
    private VoicePlayHelper mVoicePlayHelper;
    private String mVoiceName = "";//语音名称
    private File mVoiceFile;
    VoiceResultBean bean;

    /**
     * Registering through setPresenter is how the view gets its presenter field; the view keeps no
     * other reference to this object.
     */
    public SoundRecorderPresenter(SoundRecorderContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void startRecord() {
        // Without external storage no file is created and nothing is recorded; the user only sees
        // a prompt.
        if (!FileUtils.checkSDCard()) {
            mView.showTextViewPrompt("SD 不存在！");
            return;
        }
        try {
            recordVoice();
        } catch (IOException e) {
            // A failure to create the file is only logged, and the view still switches to its
            // recording state.
            ToonLog.log_e(TAG, "startRecord is failed:" + e);
        }
    }

    private void recordVoice() throws IOException {
        if (mVoiceHelper == null) {
            // The helper is created once, from the view's context cast to Activity; the view
            // returns itself there.
            mVoiceHelper = new VoiceRecordHelper((Activity)mView.getContext());
        }
        long mStartVoiceTime = System.currentTimeMillis();
        // The file name is the start time in milliseconds, e.g. 123456789 gives
        // DIR_APP_CACHE_VOICE/123456789.amr, so each recording gets a new file.
        mVoiceName =  CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/" + mStartVoiceTime + ".amr";

        mVoiceFile = new File(mVoiceName);
        //如果目录不存在则创建
        if (!mVoiceFile.exists()) {
            // Missing parent directories are created first, otherwise createNewFile would throw
            // IOException.
            mVoiceFile.getParentFile().mkdirs();
        }
        //创建文件
        mVoiceFile.createNewFile();
        mVoiceHelper.startVoiceRecord(mVoiceName);
    }

    @Override
    public void stopRecord() {
        if (mVoiceHelper == null) {
            ToonLog.log_e(TAG, "mvoiceHelper is null");
            return;
        }
        mVoiceHelper.stopVoiceRecord(false,null);

        // When nothing was written, the helper is stopped a second time, with true and the file
        // path.
        if (!new File(mVoiceName).exists() || new File(mVoiceName).length() <= 0) {
            mVoiceHelper.stopVoiceRecord(true,mVoiceName);
            return;
        }

    }

    @Override
    public void play() {
        if(mVoicePlayHelper ==null){
            mVoicePlayHelper = new VoicePlayHelper((Activity)mView.getContext());
            // The sensor listener is registered only once, together with creating the player.
            registerSensor();
        }
        playVoice(mVoiceName);
    }

    @Override
    public void pause() {
       stopVoicePlay();
    }

    @Override
    public void reset() {
        // Playback is stopped before the file from the latest recording is deleted.
        stopVoicePlay();
        pause();
        if (mVoiceFile.exists()) {
            mVoiceFile.delete();
        }
    }

    @Override
    public void upload(int storeId, String bucket) {
        // Only the path and bucket are used here; the view adds storeId to the result in setParms.
        uploadAudio(mVoiceName,bucket);
    }

    //注册传感器。
    public void registerSensor() {
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.registerListener();
        }
    }

    public void unRegisterSensor() {
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.unRegisterListener();
        }
    }




    private void playVoice(String relativeVoicePath) {
        // The name starts as an empty string, so playing before any recording does nothing.
        if (!TextUtils.isEmpty(relativeVoicePath)) {
            mVoicePlayHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
                @Override
                public void onFinish() {
                    // 2: playback finished
                    mView.updateViewStatus(2);

                }
            });
            mVoicePlayHelper.startVoice(relativeVoicePath);
        }
    }

    private void stopVoicePlay() {
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.stopVoice();
        }
    }




    private void uploadAudio(final String voicePath, String bucket) {
        QiNiuUploadMgr.getInstance().uploadVoice(bucket,voicePath, "audio/mpeg", new QiNiuUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                // The view completes the bean with storeId and duration before status 0 makes it
                // return the result and close.
                bean = new VoiceResultBean();
                bean.setUrl(fileUrl);
                bean.setMime("audio/AMR".toLowerCase());
                mView.setParms(bean);
                // 0: deliver the result and close
                mView.updateViewStatus(0);
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.d("xx", "onError, code=" + errorCode + ", msg=" + msg);
                mView.showTextViewPrompt("发送失败,请点击重试");
                // The view's status switch has no case for -1, so the screen stays open for
                // another send.
                mView.updateViewStatus(-1);
            }
        });
    }

}
