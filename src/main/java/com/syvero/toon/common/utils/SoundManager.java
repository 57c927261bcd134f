/*
 * Keeps one eagerly created shared instance; playPromitSendMsgVoice ignores its context and only
 * writes a debug log line, playing no sound.
 */
package com.syvero.toon.common.utils;

import android.content.Context;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 消息提示音。应用不带提示音文件，发送成功时只记日志
 */
public class SoundManager {

    private static final SoundManager sInstance = new SoundManager();

    public static SoundManager getInstance() {
        return sInstance;
    }

    public void playPromitSendMsgVoice(Context context) {
        ToonLog.log_d("SoundManager", "message sent");
    }
}
