/*
 * Re-encodes an image file as a JPEG and shrinks it to fit given bounds. compress runs compressNow
 * on ThreadPool and posts the result through a main-looper Handler, so the listener always runs on
 * the main thread. compressBitmap does the same work synchronously on the caller's thread, with
 * its own quality and output path. Both go through writeCompressed, which reads only the image
 * bounds first, decodes with a power-of-two sample size, scales exactly if the image is still too
 * large, and then writes the file. Failures are logged and reported as false, and compress turns
 * that into a null entity.
 */
package com.syvero.toon.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：在后台把图片按 JPEG（质量 55）重新编码，给了 finalWidth、finalHeight 时缩到这个大小以内，
 * 存到大图缓存目录；结果在主线程交给监听，失败时为 null
 */
public class NativeUtil {

    private static final int QUALITY = 55;

    /**
     * Receives the entity with compressedPath set, or null when decoding or writing failed; it is
     * called on the main thread.
     */
    public interface onCompressListener {
        void compressed(CompressEntity compressEntity);
    }

    /**
     * Carries one request and its result: the caller sets sourcePath and the optional bounds, and
     * compressNow fills compressedPath in place and passes back this same object.
     */
    public static class CompressEntity {

        /**
         * When either bound is zero or negative, all resizing is turned off and the image is only
         * re-encoded.
         */
        public int finalWidth;

        public int finalHeight;

        private final String sourcePath;

        /**
         * Stays null until a compression of this entity succeeds.
         */
        private String compressedPath;

        public CompressEntity(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public String getCompressedPath() {
            return compressedPath;
        }
    }

    public static void compress(final CompressEntity entity, final onCompressListener listener) {
        // Created on the calling thread but bound to the main looper, so the post below always
        // lands on the UI thread, whichever thread called compress.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final CompressEntity result = compressNow(entity);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // listener must not be null, but result may be null.
                        listener.compressed(result);
                    }
                });
            }
        });
    }

    private static CompressEntity compressNow(CompressEntity entity) {
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG);
        dir.mkdirs();
        // The output name depends only on the source file name, so sources with the same name in
        // different folders write to the same output file.
        File out = new File(dir, "compress_" + new File(entity.sourcePath).getName());
        if (!writeCompressed(entity.sourcePath, entity.finalWidth, entity.finalHeight, QUALITY, out)) {
            return null;
        }
        entity.compressedPath = out.getPath();
        return entity;
    }

    /**
     * 在当前线程压缩：按 quality 把 srcPath 编码为 JPEG 存到 destPath，width、height 大于 0 时缩到这个大小以内；
     * 成功返回 "1"，否则 "0"
     */
    public static String compressBitmap(String srcPath, int quality, String destPath, int width, int height, boolean optimize) {
        return writeCompressed(srcPath, width, height, quality, new File(destPath)) ? "1" : "0";
    }

    private static boolean writeCompressed(String sourcePath, int finalWidth, int finalHeight, int quality, File out) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            bounds.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(sourcePath, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while halving once more still leaves both sides at or above
            // the bounds, so the decode never drops below them. Example: 4000x3000 into 1000x750
            // stops at 4, which gives 1000x750, because 4000/8 = 500 is below 1000.
            while (finalWidth > 0 && finalHeight > 0
                    && (bounds.outWidth / (options.inSampleSize * 2) >= finalWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= finalHeight)) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(sourcePath, options);
            if (bitmap == null) {
                return false;
            }
            // Sampling only reaches the bounds in powers of two, so this exact scale fits both
            // sides and keeps the aspect ratio. Example: 4000x3000 into 800x800 samples by 2 to
            // 2000x1500, then scale = min(0.4, 0.533) = 0.4 gives 800x600.
            if (finalWidth > 0 && finalHeight > 0
                    && (bitmap.getWidth() > finalWidth || bitmap.getHeight() > finalHeight)) {
                float scale = Math.min((float) finalWidth / bitmap.getWidth(), (float) finalHeight / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            // Creates the target folder, which compressBitmap's destPath may not have yet.
            out.getParentFile().mkdirs();
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                // Closes the stream even when compress throws; that exception then reaches the
                // catch below.
                stream.close();
            }
            return true;
        } catch (Exception e) {
            // Any exception, such as an unreadable source or an unwritable target, ends here and
            // becomes false.
            ToonLog.log_e(NativeUtil.class.getSimpleName(), "compress failed: " + e);
            return false;
        }
    }
}
