/*
 * Builds system intents for taking a photo and cropping one. Each method first creates the target
 * directory, then writes the result to a caller-given file or URI and delivers completion to the
 * activity's onActivityResult with the caller's request code. A caller typically names the file
 * with getCameraName, takes the photo, then crops it with startPhotoZoom.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调系统相机拍照、调系统裁剪
 */
public class CameraUtils {

    /**
     * One shared stateless instance; the methods keep no state between calls.
     */
    private static final CameraUtils sInstance = new CameraUtils();

    public static CameraUtils getIntance() {
        return sInstance;
    }

    /**
     * 照片的文件名（不含扩展名），按拍照的时间
     */
    public String getCameraName() {
        // Milliseconds are included, so two shots in the same second get different names. The
        // result always has 23 characters: "IMG_", then 8 date digits, "_", 6 time digits, "_", 3
        // millisecond digits.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * 拍照，照片存到 photoPath；结果回到 activity 的 onActivityResult(requestCode)
     */
    public void takePhoto(String dir, String photoPath, Activity activity, int requestCode) {
        // The result of mkdirs is ignored; it returns false when the directory already exists. The
        // directory must exist for the camera app to write into photoPath.
        new File(dir).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full photo to this file and the result
        // Intent carries no thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 按正方形的框裁剪 source，输出 outputX x outputY 的图片到 output
     */
    public void startPhotoZoom(Uri source, Uri output, String outputDir, int outputX, int outputY, Activity activity, int requestCode) {
        startPhotoZoom(source, output, outputDir, 1, 1, outputX, outputY, activity, requestCode);
    }

    /**
     * 裁剪 source，按 aspectX:aspectY 的框，输出 outputX x outputY 的图片到 output
     */
    public void startPhotoZoom(Uri source, Uri output, String outputDir, int aspectX, int aspectY, int outputX, int outputY,
                               Activity activity, int requestCode) {
        new File(outputDir).mkdirs();
        // The crop action is a system intent, not a platform constant, so whether it is handled
        // depends on the apps installed.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // The cropped image is written to the output URI instead of being returned as a bitmap in
        // the result Intent, which keeps large images out of the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
