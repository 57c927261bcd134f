/*
 * Drives the clip screen end to end under Robolectric with native graphics. setUp points the
 * light-app root at a temporary folder, sets the namespace, reports a fixed amount of free memory
 * and writes a solid-colour 400×300 PNG. clip() then starts the screen with that picture's path
 * plus each test's extras, lets the main looper run, saves a screenshot, taps the crop button and
 * decodes the file the screen hands back. The tests compare that decoded bitmap's shape and
 * pixels, and every crop lands under the same temporary root.
 */
package com.syvero.toon.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.hybrid.mwap.activity.natives.TNBClipActivity;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBCustomResources;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The clip screen, started as a light app starts it (nothing in the program opens it): its root
 * and namespace set, the picture's path and the asked ratio in the extras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Path of the PNG written in setUp, passed to the screen as the "path" extra on every clip()
     * call.
     */
    private String picture;

    @Before
    public void setUp() throws Exception {
        // The output folder that clip() expects, domain/com.example.app/tmp/image, is built from
        // this root and the namespace set next, so these two values decide where each crop must
        // land.
        TNBConfig.ROOTPATH = folder.getRoot().getPath() + "/";
        TNBConfig.putData(TNBCustomResources.NAMESPACE, "com.example.app");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Reports 512 MiB (512 << 20 bytes) of available memory through the shadow
        // ActivityManager, so the screen's memory query gets this fixed value.
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A single solid colour means every pixel of any crop carries it, which the centre-pixel
        // check relies on whatever region is cut.
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        picture = folder.newFile("picture.png").getPath();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Crops in the asked 2:1 frame and hands back the saved crop's path.
     */
    @Test
    public void cropsToTheAskedRatioAndHandsBackThePath() throws Exception {
        Bitmap crop = clip(new Intent().putExtra("aspectX", 2).putExtra("aspectY", 1));
        // A 2:1 crop gives width over height of 2.0. The 0.02 tolerance absorbs integer pixel
        // sizes, e.g. 399×200 gives 1.995.
        assertEquals(2.0, (double) crop.getWidth() / crop.getHeight(), 0.02);
        assertEquals(Color.rgb(30, 136, 229), crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2));
    }

    /**
     * A protocol crop is scaled by the given ratio.
     */
    @Test
    public void protocolCropIsScaledByRatio() throws Exception {
        // The same 1:1 crop is taken twice, once plain and once as a protocol crop with ratio 0.5,
        // so each side of the second must be half the first. Integer division applies here, e.g.
        // 300 becomes 150.
        Bitmap whole = clip(new Intent().putExtra("aspectX", 1).putExtra("aspectY", 1));
        Bitmap scaled = clip(new Intent().putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("isProtocol", true).putExtra("ratio", 0.5f));
        assertEquals(whole.getWidth() / 2, scaled.getWidth());
        assertEquals(whole.getHeight() / 2, scaled.getHeight());
    }

    /**
     * Merges the test's extras with the picture path, runs the screen until it returns a result
     * and decodes the returned file. It fails unless the result is RESULT_OK and the file lies in
     * the namespace's tmp/image folder.
     */
    private Bitmap clip(Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TNBClipActivity.class).putExtras(extras).putExtra("path", picture);
        TNBClipActivity activity = Robolectric.buildActivity(TNBClipActivity.class, intent).setup().get();
        // Advances the main looper by 500 ms of virtual time, so posted and delayed work runs
        // before the crop button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.save(activity, "clip");
        ViewGroup navigation = (ViewGroup) activity.findViewById(R.id.navigation_clip_id);
        View right = null;
        // Finds the crop button by its label 裁剪 among the navigation bar's children. Every child
        // is cast to TextView, and the last match wins. If none matches, right stays null and the
        // click fails the test with a NullPointerException.
        for (int i = 0; i < navigation.getChildCount(); i++) {
            if ("裁剪".equals(((TextView) navigation.getChildAt(i)).getText().toString())) {
                right = navigation.getChildAt(i);
            }
        }
        right.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertEquals(new File(folder.getRoot(), "domain/com.example.app/tmp/image").getPath(), new File(path).getParent());
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
