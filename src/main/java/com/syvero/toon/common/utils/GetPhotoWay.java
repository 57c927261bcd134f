/*
 * Gets images through intents: photo capture through CCameraActivity with crop options, gallery
 * picking, and a full-size viewer. It also resolves a picked image URI to a local file path.
 * Results arrive at the caller's onActivityResult with the given request code.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.toon.common.ui.view.CCameraActivity;

/**
 * 取图片：相册选出的图片的本地路径
 */
public class GetPhotoWay {

    /**
     * A stateless shared instance.
     */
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
        // For file URIs the path is returned directly. Every other scheme, including a missing
        // one, is looked up through the content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The media DATA column holds the file path. A null cursor means the provider returned
        // nothing, and the method then returns null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. The finally block closes the cursor even when getString
            // throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 拍照（CCameraActivity），isCrop 时按 1:1 裁剪
     */
    public void takePhoto(Activity activity, boolean isCrop, int isSubmit, int requestCode) {
        // Uses 1:1 aspect and a crop width of 0, so no PICCROPWIDTH extra is sent. The aspect
        // extras are sent even when isCrop is false.
        takePhoto(activity, isCrop, 1, 1, 0, isSubmit, requestCode);
    }

    /**
     * 拍照，isCrop 为 1 时按 1:1 裁剪
     */
    public void takePhoto(Activity activity, int isCrop, int isSubmit, int requestCode) {
        // Only 1 means crop; 0, 2 or any other value means no cropping.
        takePhoto(activity, isCrop == 1, isSubmit, requestCode);
    }

    /**
     * 拍照，按 aspectX:aspectY 裁剪，cropWidth 大于 0 时为裁剪后的宽
     */
    public void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int cropWidth, int isSubmit, int requestCode) {
        Intent intent = new Intent(activity, CCameraActivity.class);
        intent.putExtra(CCameraActivity.ISCROP, isCrop);
        intent.putExtra(CCameraActivity.ASPECT_X, aspectX);
        intent.putExtra(CCameraActivity.ASPECT_Y, aspectY);
        // With a width of 0 or less the extra is left out, leaving the width to CCameraActivity.
        if (cropWidth > 0) {
            intent.putExtra(CCameraActivity.PICCROPWIDTH, cropWidth);
        }
        intent.putExtra(CCameraActivity.ISSUBMIT, isSubmit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选一张图
     */
    public void choosePhotoForOne(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
