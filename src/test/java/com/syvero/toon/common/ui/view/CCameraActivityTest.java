/*
 * Drives the camera screen through capture, an optional crop and compression. The test plays the
 * part of the camera and crop apps: it reads each intent the screen starts for result, writes the
 * image file that app would write, and feeds back RESULT_OK. A content provider registered under
 * the media store authority records which file paths are scanned, which is how the capture target
 * is found. The screen's answer is read from its result code and the image list in its result
 * intent.
 */
package com.syvero.toon.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CCameraActivityTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("camera");
        // The list is static, so it is cleared before each test; takePhoto expects exactly one
        // scan.
        MediaScanner.scanned.clear();
        // Registers MediaScanner under the media store authority, so media store calls in the test
        // reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** From the program's start, the main screen starts the camera screen as its callers do. */
    private static CCameraActivity startCamera(Intent start) throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        main.startActivityForResult(start, 7);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        return Robolectric.buildActivity(CCameraActivity.class, started.intent).setup().get();
    }

    /**
     * Stands in for the device's media store: for an app targeting SDK 28 the platform turns the
     * capture intent's file uri into a content uri by asking the media store to scan the file. The
     * camera app then writes the photo to that file.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Static so the provider instance and the test code share it.
         */
        static final List<String> scanned = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM,
                    Uri.parse("content://" + MediaStore.AUTHORITY + "/external/file/" + scanned.size()));
            return out;
        }

        /**
         * Returning true lets the provider load; the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** What the camera app does: writes the photo to the file the capture intent named. */
    private static File takePhoto(ShadowActivity.IntentForResult capture) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Exactly one scan means the capture intent named one file, and that path is where the
        // photo is written, at 640x480.
        assertEquals(1, MediaScanner.scanned.size());
        return writePhoto(new File(MediaScanner.scanned.get(0)), 640, 480);
    }

    /**
     * Asked to crop without uploading, the camera screen takes the photo, crops it in the asked
     * frame and hands back the cropped file.
     */
    @Test
    public void takesPhotoCropsAndHandsBackTheCroppedFile() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CCameraActivity.class);
        start.putExtra(CCameraActivity.ISCROP, true);
        start.putExtra(CCameraActivity.ASPECT_X, 16);
        start.putExtra(CCameraActivity.ASPECT_Y, 11);
        // The 320x220 output matches the 16:11 aspect, because 320/16 = 20 = 220/11.
        start.putExtra(CCameraActivity.PICCROPWIDTH, 320);
        start.putExtra(CCameraActivity.PIC_CROP_HEIGHT, 220);
        start.putExtra(CCameraActivity.ISSUBMIT, 1);
        CCameraActivity camera = startCamera(start);

        // The first activity started for result is the capture.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        File photo = takePhoto(capture);
        // Only after the capture result does the screen start its next activity.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop works on the photo's own file URI, not the content URI from the scan.
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        assertEquals(16, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(11, crop.intent.getIntExtra("aspectY", 0));
        assertEquals(320, crop.intent.getIntExtra("outputX", 0));
        // The crop result is written to the path in the crop intent's EXTRA_OUTPUT, at the
        // requested 320x220.
        File cropped = writePhoto(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 320, 220);
        shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // With cropping, the screen finishes as soon as the crop result arrives, with no waiting.
        assertTrue(camera.isFinishing());
        assertEquals(1200, shadowOf(camera).getResultCode());
        ImageUrlBean image = ((ImageUrlListBean) shadowOf(camera).getResultIntent()
                .getSerializableExtra(CCameraActivity.PICDATA)).getImageUrlBeans().get(0);
        // The location returned is the cropped file's path itself.
        assertEquals(cropped.getPath(), image.getLocationUrl());
    }

    /**
     * Without cropping, the photo is compressed and the compressed file handed back.
     */
    @Test
    public void withoutCropHandsBackTheCompressedPhoto() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CCameraActivity.class);
        start.putExtra(CCameraActivity.ISSUBMIT, 1);
        final CCameraActivity camera = startCamera(start);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        File photo = takePhoto(capture);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // Without a crop, compression finishes later, so the test polls until the screen finishes.
        AppServers.waitUntil(camera::isFinishing);
        assertEquals(1200, shadowOf(camera).getResultCode());
        String location = ((ImageUrlListBean) shadowOf(camera).getResultIntent()
                .getSerializableExtra(CCameraActivity.PICDATA)).getImageUrlBeans().get(0).getLocationUrl();
        // The location starts with two slashes; dropping the first character leaves an absolute
        // path, so "//data/p.jpg" becomes "/data/p.jpg".
        assertTrue(location, location.startsWith("//"));
        File compressed = new File(location.substring(1));
        // The compressed image is a new file, not the captured photo.
        assertTrue(compressed.exists() && !compressed.equals(photo));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size without decoding pixels. The 640x480 result shows compression kept
        // the photo's dimensions.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        assertEquals(640, bounds.outWidth);
        assertEquals(480, bounds.outHeight);
    }

    private static File writePhoto(File file, int width, int height) throws Exception {
        // The target directory may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the single colour keeps the file small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
