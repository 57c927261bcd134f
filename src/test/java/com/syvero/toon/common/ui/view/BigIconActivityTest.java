/*
 * Checks that the big icon screen shows an image loaded from a file path passed in its intent and
 * takes its zoom limit from the intent as well. The test writes a 40x30 single-colour PNG to the
 * cache directory and has the main screen start the big icon screen. It then builds that screen
 * from the recorded intent and waits for the decoded bitmap to reach the image view.
 */
package com.syvero.toon.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.scene.view.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigIconActivityTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // The user is stored before the main screen is started in the test.
        storeUser("bigicon");
    }

    /**
     * The big icon screen shows the image its caller passes, zoomable up to the given factor.
     */
    @Test
    public void showsTheImageItsCallerPasses() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big_icon.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC3333);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the exact pixel colour survives
            // the round trip.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainFunctionActivity main = StoredUser.startMain();
        Intent intent = new Intent(main, BigIconActivity.class);
        // The path is passed as a file URI string.
        intent.putExtra(BigIconActivity.IMAGE_PATH, "file://" + file.getPath());
        intent.putExtra(BigIconActivity.IMAGE_ZOOM, 3);
        main.startActivity(intent);
        // Robolectric records the intent instead of launching it, so the screen is built from that
        // intent with the same extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        BigIconActivity activity = Robolectric.buildActivity(BigIconActivity.class, started).setup().get();

        final TouchImageView image = (TouchImageView) activity.findViewById(R.id.tiv_big_icon);
        // Loading is asynchronous. Waiting for a bitmap of the written width of 40 rules out any
        // other drawable shown first.
        AppServers.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(30, shown.getHeight());
        // The centre pixel of the 40x30 image still has the exact written colour, so the image was
        // shown without resampling.
        assertEquals(0xFFCC3333, shown.getPixel(20, 15));
        // The int extra 3 comes back as a maximum zoom of 3f.
        assertEquals(3f, image.getMaxZoom(), 0f);
    }
}
