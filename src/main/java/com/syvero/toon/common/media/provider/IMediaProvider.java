package com.syvero.toon.common.media.provider;

import android.app.Activity;

/**
 * Entry point for opening the sound recorder screen; the returned string reports the outcome to
 * the caller.
 */
public interface IMediaProvider {
    /**
     * @param maxTime  最大录音时间
     * @param style    展示的样式，保留字段
     * @param storeId  父层需要用到的int类型数据
     * @param bukect 上传七牛的空间名
     */
    String openSoundRecorder(Activity activity, int maxTime, int style, int storeId, int requestCode, String bukect);
}
