/*
 * Sets a card's avatar or background image. dealData must come first: it fixes mImageBean, which
 * later picks the title, the crop ratio and which card field is updated. A camera result already
 * carries an http URL. A gallery pick is copied to the image cache, compressed and uploaded, and
 * the returned public URL then goes through the same updateImage step. updateImage records
 * mNewUrl, shows it and, when the bean asks for it, routes a card update. dealBackButton then
 * hands mNewUrl back to the caller. After onDestroyPresenter, asynchronous callbacks stop touching
 * the view.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.SettingImageContract;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.CCameraActivity;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置名片的头像（type 0）或背景（type 1）：拍照（裁剪后上传）或从相册选一张（压缩后上传），
 * 上传后显示新图片；要写回名片时交给名片模块更新。返回时把新图片的地址（"avatarUrl"）交回打开它的页面
 */
public class SettingImagePresenter implements SettingImageContract.Presenter {

    /**
     * Request codes the hosting activity must pass on to dealBackData together with its
     * onActivityResult arguments.
     */
    public static final int REQUEST_CAMERA = 2001;

    public static final int REQUEST_GALLERY = 2002;

    private SettingImageContract.View mView;

    private SettingImageBean mImageBean;

    private String mNewUrl;

    public SettingImagePresenter(SettingImageContract.View view) {
        mView = view;
    }

    @Override
    public void dealData(SettingImageBean imageBean) {
        // A null bean is replaced by a default SettingImageBean, so later calls never dereference
        // null.
        mImageBean = imageBean == null ? new SettingImageBean() : imageBean;
        mView.setTitle(mImageBean.getType() == 0 ? R.string.setting_image_avatar : R.string.setting_image_background);
        mView.showUrl(mImageBean.getType(), mImageBean.getUrl());
    }

    /**
     * 头像裁成正方形，背景裁成 16:11
     */
    @Override
    public void openCamera() {
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent(activity, CCameraActivity.class);
        intent.putExtra(CCameraActivity.ISCROP, true);
        intent.putExtra(CCameraActivity.ASPECT_X, mImageBean.getType() == 0 ? 1 : 16);
        intent.putExtra(CCameraActivity.ASPECT_Y, mImageBean.getType() == 0 ? 1 : 11);
        intent.putExtra(CCameraActivity.ISSUBMIT, 0);
        intent.putExtra(CCameraActivity.QUALITY, true);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) mView.getContext()).startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // The camera branch does not check resultCode and relies on the PICDATA extra being
        // present. The first image's http URL is used directly, with no upload step here.
        if (requestCode == REQUEST_CAMERA && data != null && data.getSerializableExtra(CCameraActivity.PICDATA) != null) {
            List<ImageUrlBean> images = ((ImageUrlListBean) data.getSerializableExtra(CCameraActivity.PICDATA)).getImageUrlBeans();
            if (images != null && !images.isEmpty() && images.get(0).getHttpUrl() != null) {
                updateImage(images.get(0).getHttpUrl());
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            File picked = copyToCache(data.getData());
            if (picked != null) {
                // This loading dialog is closed by the upload's success or failure callback, or by
                // dismissWithError when compression yields null.
                mView.showLoadingDialog(true);
                NativeUtil.compress(new NativeUtil.CompressEntity(picked.getPath()), new NativeUtil.onCompressListener() {
                    @Override
                    public void compressed(NativeUtil.CompressEntity compressEntity) {
                        // Compression completes asynchronously, and a page destroyed in the
                        // meantime ends the chain here.
                        if (mView == null) {
                            return;
                        }
                        if (compressEntity == null) {
                            dismissWithError();
                        } else {
                            upload(compressEntity.getCompressedPath());
                        }
                    }
                });
            }
        }
    }

    /**
     * 返回时把新图片的地址交回打开它的页面
     */
    @Override
    public void dealBackButton() {
        // Without a new URL no result is set, so the caller gets the activity's default result.
        if (mNewUrl != null) {
            Intent intent = new Intent();
            intent.putExtra("avatarUrl", mNewUrl);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    private void upload(String path) {
        // The activity is captured now because the callbacks post back to its UI thread even after
        // mView is cleared; the mView checks inside them then stop all view work.
        final Activity activity = (Activity) mView.getContext();
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(path, "", false, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(final TNPRtnUploadReq result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // A success without a public URL is treated like a failure and shows the
                        // network error toast.
                        if (result != null && result.getPubUrl() != null) {
                            updateImage(result.getPubUrl());
                        } else {
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.upload_network_connect_error));
                        }
                    }
                });
            }

            @Override
            public void onFail(String failLocalPath) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWithError();
                    }
                });
            }
        }));
    }

    private void dismissWithError() {
        // Does nothing after onDestroyPresenter, since mView is null by then.
        if (mView != null) {
            mView.dismissLoadingDialog();
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.upload_network_connect_error));
        }
    }

    private void updateImage(String url) {
        // mNewUrl is set whether or not a card update is requested, so the back result carries the
        // new URL either way.
        mNewUrl = url;
        mView.showUrl(mImageBean.getType(), url);
        // Only when the bean asks for it is the card written back through the router's
        // /updateCard. Type 0 sets the avatar id, and any other type sets the background id, both
        // to the uploaded URL.
        if (mImageBean.isUpdate()) {
            TNPUpdateCardInput input = new TNPUpdateCardInput();
            input.setFeedId(mImageBean.getFeedId());
            if (mImageBean.getType() == 0) {
                input.setAvatarId(url);
            } else {
                input.setBackgroundId(url);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("form", input);
            AndroidRouter.open("toon", "cardProvider", "/updateCard", params).call();
        }
    }

    private File copyToCache(Uri uri) {
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG);
        dir.mkdirs();
        // Each copy is named after the current time in milliseconds, which keeps the names of
        // successive picks apart.
        File file = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = mView.getContext().getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        } catch (Exception e) {
            ToonLog.log_e(SettingImagePresenter.class.getSimpleName(), "copy picked image failed: " + e);
            return null;
        }
    }
}
