/*
 * Validates a bucket name: null or empty is rejected, and any other string passes.
 */
package com.syvero.toon.common.utils.scould.common;

import android.text.TextUtils;

/**
 * 上传空间的设置
 */
public class QiNiuAccountConfig {

    /**
     * 上传要指定空间名，空的空间名无效
     */
    public static boolean isBucketValid(String bucket) {
        return !TextUtils.isEmpty(bucket);
    }
}
