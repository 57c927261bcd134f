/*
 * Helpers for publishing rich-text trends with images. They read an image's size without decoding
 * its pixels, turn a path into a fixed-width MD5 hex name or into its bare file name, and upload a
 * batch of files through QiNiuUploadMgr. The upload reports to the listener once per file. The
 * instance flag isCancelUpload is read inside those callbacks, so cancelling one batch means
 * setting it on that RichEditUtil instance.
 */
package com.syvero.toon.business.trends.util;

import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 发布图文动态的图片：宽高、压缩文件名（路径的 MD5），七牛方式的上传（每个文件一次回调）
 */
public class RichEditUtil {

    /**
     * 为 true 时这一批上传已作废，之后的成功回调不再发布
     */
    public volatile boolean isCancelUpload = false;

    public interface IUploadCallBackListener {
        void onFail(String msg);

        void onSuccess(String url);
    }

    /**
     * 本地图片的宽与高（读不出时为 0）
     */
    public static int[] getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the image header is read, so no bitmap memory is allocated
        // and only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        // A failed decode leaves a negative size, which is clamped to 0. A missing file therefore
        // yields [0, 0].
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static String getMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 treats the digest as unsigned. %032x then pads with leading
            // zeros, so a digest starting with byte 0x0a still gives a 32-character string
            // beginning "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the name falls back to the decimal hashCode, which is shorter
            // and can collide between paths.
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * 七牛上的文件名：本地文件名（路径的最后一段）
     */
    public static String getQiNiuName(String path) {
        return new File(path).getName();
    }

    /**
     * Every file is started at once, and callbacks may arrive in any order, one per file. The
     * listener must therefore count results itself to know when the batch is done.
     */
    public void upload(List<String> files, final IUploadCallBackListener listener) {
        for (String file : files) {
            QiNiuUploadMgr.getInstance().uploadImage(file, new QiNiuUploadCallback() {
                @Override
                public void onSuccess(String fileUrl) {
                    // Cancelling hides only successes; onError still reaches the listener after a
                    // cancel.
                    if (isCancelUpload) {
                        return;
                    }
                    listener.onSuccess(fileUrl);
                }

                @Override
                public void onError(int code, String errorMessage) {
                    listener.onFail(errorMessage);
                }
            });
        }
    }
}
