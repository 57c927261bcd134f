package com.syvero.toon.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 取图片：相册选出的图片的本地路径
 */
public class GetPhotoWay {

    private static final GetPhotoWay sInstance = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return sInstance;
    }

    /**
     * 大图查看头像
     */
    public void openBigIcon(android.app.Activity activity, String imagePath) {
        activity.startActivity(new android.content.Intent(activity, com.syvero.toon.common.ui.view.BigIconActivity.class)
                .putExtra(com.syvero.toon.common.ui.view.BigIconActivity.IMAGE_PATH, imagePath));
    }

    /**
     * file 地址取其路径；content 地址向媒体库查文件路径，查不到时为 null
     */
    public String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
