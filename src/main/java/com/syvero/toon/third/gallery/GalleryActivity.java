/*
 * Starts the gallery picker for a result, passing the selection options as extras.
 */
package com.syvero.toon.third.gallery;

import android.app.Activity;
import android.content.Intent;

/**
 * 只被打开的页面（见 README 的 named-only）：从相册选图打开它，选好的图片路径（"PHOTOS"）交回打开者；
 * 相册页不在代码里
 */
public class GalleryActivity extends Activity {

    /**
     * The caller receives the picked paths in onActivityResult under the same requestCode.
     */
    public static void openActivity(Activity activity, boolean isSingle, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
