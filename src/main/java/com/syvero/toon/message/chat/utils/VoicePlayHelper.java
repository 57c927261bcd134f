/*
 * Plays one voice file at a time on the voice-call stream and switches between speaker and
 * earpiece from proximity readings. startVoice always releases any earlier player first.
 * Completion releases the player and then calls the finish listener, and stopVoice restores normal
 * audio mode. The owner registers and unregisters the sensor listener, and mFar carries the latest
 * reading into the next playback.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 播放语音；注册距离传感器后，贴近耳朵时用听筒，离开时用扬声器
 */
public class VoicePlayHelper implements SensorEventListener {

    private static final String TAG = "VoicePlayHelper";

    private final SensorManager mSensorManager;

    private final AudioManager mAudioManager;

    private MediaPlayer mPlayer;

    private OnVoiceFinishListener mOnVoiceFinishListener;

    /**
     * Starts true, so playback uses the speaker until a sensor reading says the phone is near.
     */
    private boolean mFar = true;

    public VoicePlayHelper(Activity activity) {
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnVoiceFinishListener(OnVoiceFinishListener listener) {
        mOnVoiceFinishListener = listener;
    }

    public void startVoice(String path) {
        // Releases any earlier player, so starting a new file stops the one playing.
        stopVoice();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            // Communication mode together with the voice-call stream lets setSpeakerphoneOn choose
            // between speaker and earpiece.
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(mFar);
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player before notifying, so the listener runs with no player
                    // held.
                    stopVoice();
                    if (mOnVoiceFinishListener != null) {
                        mOnVoiceFinishListener.onFinish();
                    }
                }
            });
            // A synchronous prepare: an unreadable path or bad data throws here and lands in the
            // catch.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            ToonLog.log_e(TAG, "play failed: " + path, e);
            // Releases the half-built player and resets the audio mode, so a failed start leaves
            // nothing playing; the finish listener is not called.
            stopVoice();
        }
    }

    public void stopVoice() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            // The mode is reset only when a player existed, so a second stopVoice does nothing.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public void registerListener() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Devices without a proximity sensor skip registration, so mFar keeps its value and
        // playback stays on the speaker.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterListener() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings at or above the sensor's maximum range count as far. With a maximum of 5.0, a
        // reading of 5.0 selects the speaker and 0.0 selects the earpiece.
        mFar = event.values[0] >= event.sensor.getMaximumRange();
        // Applied at once, so the route also switches during playback.
        mAudioManager.setSpeakerphoneOn(mFar);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnVoiceFinishListener {
        void onFinish();
    }
}
