/*
 * Shows one image in a square view and lets the user pick a replacement from the gallery or the
 * camera, handing all data work to a SettingImagePresenter. The SettingImageBean sent under
 * SETTING_IMAGE is passed to the presenter's dealData. showUrl is the view callback that draws a
 * type and URL: type 0 uses the head-person placeholder and avatarOption, and type 1 uses the
 * background placeholder and backgroundOption. Activity results, back presses and destruction are
 * all forwarded to the presenter.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.business.frame.contract.SettingImageContract;
import com.syvero.toon.business.frame.presenter.SettingImagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

public class SettingImageActivity extends BaseTitleActivity implements SettingImageContract.View, View.OnClickListener {

    /**
     * Intent extra key under which a serializable SettingImageBean is read.
     */
    public static final String SETTING_IMAGE = "settingImage";
    private ImageView mImageView;
    private TextView tvFromGallery;
    private TextView tvFromCamera;
    private SettingImageContract.Presenter mPresenter;
    /**
     * Config for the current load, set to one of the two prebuilt configs on each non-empty
     * showUrl call and reused when the loader completes without a bitmap.
     */
    private ToonDisplayImageConfig option;
    private ToonDisplayImageConfig avatarOption;
    private ToonDisplayImageConfig backgroundOption;
    private SettingImageBean mImageBean;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // If the extra is absent, mImageBean stays null, and that null is what initDataForActivity
        // passes to the presenter.
        if (getIntent().getExtras().getSerializable(SETTING_IMAGE) != null) {
            mImageBean = (SettingImageBean) getIntent().getExtras().getSerializable(SETTING_IMAGE);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder header = new Header.Builder(this, rootLayout);
        // The title starts empty and is filled later through setTitle with a string resource.
        header.setTitle("");
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler body is wrapped in matching tracing enter and exit calls.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return header.build();
    }

    @Override
    public void setTitle(int titleResId) {
        // If the header does not exist yet, the call does nothing.
        if (mHeader != null) {
            mHeader.getTitleView().setText(titleResId);
        }
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_setting_image, null);
        mImageView = (ImageView) mView.findViewById(R.id.iv_setting_image_photo);
        // Both sides equal the screen width, so a 1080 px wide screen gives a 1080 x 1080 box.
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.widthPixels,
                ScreenUtil.widthPixels));
        tvFromGallery = (TextView) mView.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) mView.findViewById(R.id.tv_setting_image_of_camera);
        // The presenter is created here. initDataForActivity, onClick, onActivityResult,
        // onBackPressed and onDestroy all dereference mPresenter, so they require this method to
        // have run first.
        mPresenter = new SettingImagePresenter(this);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter gets the bean, possibly null, before the two display configs below are
        // built.
        mPresenter.dealData(mImageBean);
        //设置图片加载相关配置
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Same caching and EXIF handling as the avatar config; only the placeholder for loading,
        // empty URI and failure differs.
        backgroundOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.bg_basic_info_default_background)
                .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
                .showImageOnFail(R.drawable.bg_basic_info_default_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The image view is registered as well, but onClick only has cases for the two text views,
        // so a tap on the image reaches no presenter call.
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_setting_image_of_gallery:
                mPresenter.openGallery();
                break;
            case R.id.tv_setting_image_of_camera:
                mPresenter.openCamera();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showUrl(final int type, String url) {
        // A null or empty URL skips the loader and sets the placeholder directly as background:
        // the avatar placeholder is cropped and the background placeholder is fitted. Any other
        // type value changes nothing.
        if (TextUtils.isEmpty(url)) {
            if (type == 0) {
                mImageView.setBackgroundResource(R.drawable.default_head_person132);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                mImageView.setBackgroundResource(R.drawable.bg_basic_info_default_background);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            if (type == 0) {
                option = avatarOption;
            } else if (type == 1) {
                option = backgroundOption;
            }
            // The listener only adjusts the scale type after the loader has drawn into mImageView
            // with the chosen config.
            ToonImageLoader.getInstance().displayImage(url, mImageView, option, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri,
                                             View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure, the view falls back exactly as in the empty-URL branch.
                    if (type == 0) {
                        mImageView.setBackgroundResource(R.drawable.default_head_person132);
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (type == 1) {
                        mImageView.setBackgroundResource(R.drawable.bg_basic_info_default_background);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    if (loadedImage != null) {
                        // A square bitmap, such as 300 x 300, is cropped to fill the square view.
                        // A non-square one, such as 800 x 450, is fitted whole and leaves empty
                        // bands.
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            //正方形
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        // If no bitmap was delivered, the same URI is loaded again with the same
                        // config but without a listener, and the image is fitted.
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its original codes, so the presenter decides which
        // request it answers.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter's back handling runs before finish. super.onBackPressed is not called, so
        // finish is what closes the screen.
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown.
        mPresenter.onDestroyPresenter();
    }
}
