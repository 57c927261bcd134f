/*
 * Supplies chat image and video addresses, the local file for an image being sent, and an image's
 * pixel size, from one eagerly created stateless instance.
 */
package com.syvero.toon.message.chat.utils;

import android.graphics.BitmapFactory;

import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.io.File;

import rx.Observable;

/**
 * 聊天图片与视频的地址和尺寸。资源服务不出缩略图，图片的缩略图就是原图，视频没有封面
 */
public class CommunicationUtils {

    private static final CommunicationUtils sInstance = new CommunicationUtils();

    public static CommunicationUtils getInstance() {
        return sInstance;
    }

    public String getImgThumbUrl(String url) {
        return url;
    }

    public String getVideoThumbnail(String url) {
        return null;
    }

    /**
     * 要发送的图片的本地文件
     */
    public Observable<File> setImgChatInfo(ChatMessageBean bean) {
        // Wraps the big-image path in a File and emits it at once. getImage() must be non-null,
        // and whether the file exists is not checked.
        return Observable.just(new File(bean.getImage().getBigImagePath()));
    }

    /**
     * 图片的宽与高
     */
    public int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels. If the file cannot be
        // decoded, Android sets outWidth and outHeight to -1, so the result is {-1, -1}.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
