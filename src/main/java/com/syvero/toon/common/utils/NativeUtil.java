package com.syvero.toon.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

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

    public interface onCompressListener {
        void compressed(CompressEntity compressEntity);
    }

    public static class CompressEntity {

        public int finalWidth;

        public int finalHeight;

        private final String sourcePath;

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
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final CompressEntity result = compressNow(entity);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.compressed(result);
                    }
                });
            }
        });
    }

    private static CompressEntity compressNow(CompressEntity entity) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(entity.sourcePath, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (entity.finalWidth > 0 && entity.finalHeight > 0
                    && (bounds.outWidth / (options.inSampleSize * 2) >= entity.finalWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= entity.finalHeight)) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(entity.sourcePath, options);
            if (bitmap == null) {
                return null;
            }
            if (entity.finalWidth > 0 && entity.finalHeight > 0
                    && (bitmap.getWidth() > entity.finalWidth || bitmap.getHeight() > entity.finalHeight)) {
                float scale = Math.min((float) entity.finalWidth / bitmap.getWidth(), (float) entity.finalHeight / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG);
            dir.mkdirs();
            File out = new File(dir, "compress_" + new File(entity.sourcePath).getName());
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
            }
            entity.compressedPath = out.getPath();
            return entity;
        } catch (Exception e) {
            ToonLog.log_e(NativeUtil.class.getSimpleName(), "compress failed: " + e);
            return null;
        }
    }
}
