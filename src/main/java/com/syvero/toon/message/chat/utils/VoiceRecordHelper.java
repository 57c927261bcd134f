/*
 * Records microphone audio as AMR narrowband into a path the caller gives, holding at most one
 * MediaRecorder. Starting first stops any earlier recording. Stopping releases the recorder and,
 * for a cancelled recording, deletes the file.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.media.MediaRecorder;

import com.syvero.toon.core.utils.log.ToonLog;

import java.io.File;

/**
 * 录音：用麦克风录 AMR 到给出的文件
 */
public class VoiceRecordHelper {

    private static final String TAG = "VoiceRecordHelper";

    private final Activity mActivity;

    private MediaRecorder mRecorder;

    public VoiceRecordHelper(Activity activity) {
        mActivity = activity;
    }

    public void startVoiceRecord(String path) {
        // Ends a recording still running and keeps its file, since no path is passed.
        stopVoiceRecord(false, null);
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. Moving a setter out of order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            ToonLog.log_e(TAG, "start record failed", e);
            // Releases the recorder on failure, so the next stop finds none.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 停止录音；isCancel 时删除 path 的文件
     */
    public void stopVoiceRecord(boolean isCancel, String path) {
        if (mRecorder != null) {
            try {
                // stop throws when no valid audio was captured, as when it is called right after
                // start. The error is logged, and release still runs.
                mRecorder.stop();
            } catch (Exception e) {
                ToonLog.log_e(TAG, "stop record failed", e);
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (isCancel && path != null) {
            // Deletion runs even when no recorder was active, and its result is ignored.
            new File(path).delete();
        }
    }
}
