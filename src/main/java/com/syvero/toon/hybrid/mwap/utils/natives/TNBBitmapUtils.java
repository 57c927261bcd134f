/*
 * Static helpers for photos: read the Exif rotation, turn a bitmap upright, choose a sample size
 * so a large file decodes near screen size, and save as PNG. A caller usually gets options from
 * getOpt, decodes, rotates by readPictureDegree, and then saves.
 */
package com.syvero.toon.hybrid.mwap.utils.natives;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的读取、旋转与保存
 */
public class TNBBitmapUtils {

    /**
     * @return 照片的 Exif 旋转角度（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        try {
            // A file without an orientation tag counts as normal, which gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also fall here and return 0, so only pure
                // rotations are undone.
                default:
                    return 0;
            }
        } catch (Exception e) {
            TNBLogUtil.error(e);
            return 0;
        }
    }

    /**
     * 把图片转正
     */
    public static Bitmap rotaingImageView(Context context, int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Always returns a new bitmap for any degree, including 0, and leaves the source as it
        // was; filter=true smooths the edges of the rotated image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 解码参数：按屏幕大小取样，大图不整张读进内存
     */
    public static BitmapFactory.Options getOpt(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this fills only outWidth and outHeight. If the file cannot
        // be read they stay negative, the loop never runs, and the sample size stays 1.
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int sampleSize = 1;
        // Doubles while the next halving would still be at least screen size on either side. For
        // example, 4000x3000 on a 1080x1920 screen: at 1, 2000 >= 1080 so it becomes 2; at 2, 1000
        // and 750 are both smaller, so 2 is kept and the image decodes to 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= screenWidth || options.outHeight / (sampleSize * 2) >= screenHeight) {
            sampleSize *= 2;
        }
        // Cleared so the caller's decode with these options returns real pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * 存为 PNG
     *
     * @return 是否保存成功
     */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // PNG is lossless, so the quality of 100 has no effect. The stream is closed by
            // try-with-resources whether compress succeeds or not.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            TNBLogUtil.error(e);
            return false;
        }
    }
}
