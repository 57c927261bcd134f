/*
 * Draws an activity's decor view into an ARGB_8888 bitmap and writes it as a PNG named after the
 * given name under target/screens, printing the absolute path and returning the file.
 */
package com.syvero.toon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes what an activity's window shows as a PNG under target/screens and prints its path.
 */
public final class Screens {

    private Screens() {
    }

    public static File save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has width or height 0; 1080 by 1920 is used in that
        // case.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        // With no width yet the view is measured exactly at the chosen size and laid out from the
        // origin, so draw has bounds to paint.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates the folder when it is missing; an existing folder is left as it is.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        return file;
    }
}
