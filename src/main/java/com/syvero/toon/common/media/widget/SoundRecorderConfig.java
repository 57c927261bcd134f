/*
 * Holds the status codes the recorder returns to callers, plus the recording length limits in
 * seconds: 60 is the floor and the default, 180 the ceiling.
 */
package com.syvero.toon.common.media.widget;

public class SoundRecorderConfig {
    public static int SOUND_ERROR_CODE_OK = 0;
    public static int SOUND_ERROR_CODE_BUCKET = -1;
    public static int SOUND_ERROR_CODE_STOREID = -3;
    public static int SOUND_ERROR_CODE_MAXTIME = -5;
    public static int SOUND_ERROR_CODE_STYLE = -7;

    public static final int DEFAULT_MAX_RECORD_TIME = 60;//默认录制最大时长60秒
    public static final int VALID_MAX_RECORD_TIME = 180;//有效最大录制的有效时长180 秒
}
