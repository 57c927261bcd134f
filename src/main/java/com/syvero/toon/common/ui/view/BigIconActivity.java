/*
 * Full-screen viewer that shows a single image and closes on any tap. initDataFromFront reads the
 * image path and the maximum zoom from the intent and builds the loader options.
 * onCreateContentView inflates the layout and hides the header. initDataForActivity then calls
 * showImage, which needs option and tivBigIcon to be set already. Both the root layout and the
 * image forward their clicks to onClick, which goes back.
 */
package com.syvero.toon.common.ui.view;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.scene.view.TouchImageView;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

/**
 * 点击图片放大的界面
 */

public class BigIconActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final String IMAGE_PATH = "imagePath";

    /**
     * Extra key for the TouchImageView's maximum zoom; when the extra is missing, the value read
     * is 2.
     */
    public static final String IMAGE_ZOOM = "imageZoom";

    private String imagePath;

    private RelativeLayout rlRoot;

    private TouchImageView tivBigIcon;

    private ToonDisplayImageConfig option;

    private int zoom;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        return new Header.Builder(this, layout)
                .build();
    }

    @Override
    public View onCreateContentView() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the normal status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setHeaderVisibility(View.GONE);
        return initView();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlRoot.setOnClickListener(this);
        tivBigIcon.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        zoom = getIntent().getIntExtra(IMAGE_ZOOM,2);
        // Empty, loading and failed loads all show the same default head drawable, and no scaling
        // is applied by the loader.
        option = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        showImage(imagePath);
    }

    private View initView() {
        View view = View.inflate(this, R.layout.view_big_icon, null);
        rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        tivBigIcon = (TouchImageView) view.findViewById(R.id.tiv_big_icon);
        return view;
    }

    public void showImage(final String path) {
        // The worker thread only posts back to the UI thread, so displayImage and setMaxZoom both
        // run on the main thread, after this method has returned.
        new Thread(){
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The path is first passed through ConvertImageUrlUtil.convertUrlByExpress
                        // with the suffix "_600_600_90_0", and the result is what gets loaded.
                        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil
                                .convertUrlByExpress(path,
                                        "_600_600_90_0"), tivBigIcon, option);
                        tivBigIcon.setMaxZoom(zoom);
                    }
                });
            }
        }.start();
    }

    /**
     * The root and the image both use this listener, so a tap anywhere leaves the screen; the
     * trace engine calls bracket the handling.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Drops the view and option references once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tivBigIcon = null;
        rlRoot = null;
        option = null;
    }
}
