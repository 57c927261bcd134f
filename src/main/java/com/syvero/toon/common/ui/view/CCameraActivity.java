/*
 * Headless activity that takes a photo with the system camera, may crop it, and then either
 * uploads it or hands back the local file. Extras read in initDataFromFront set cropping, crop
 * size, aspect and submit mode. initDataForActivity builds the capture and crop paths from one
 * camera name and opens the camera, or asks for the CAMERA permission first on API 23 and up.
 * onActivityResult continues from request 2 (camera) to request 3 (crop), then compresses and
 * calls uploadImage or goback. Results go back with code 1200 and an ImageUrlListBean under
 * PICDATA.
 */
package com.syvero.toon.common.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CCameraActivity extends BaseTitleActivity {
    public static final String ISCROP = "isCrop";
    public static final String PICCROPWIDTH = "picCropWidth";
    public static final String PIC_CROP_HEIGHT = "picCropHeight";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";
    //是否压缩图片
    public static final String QUALITY = "quality";
    /**
     * Static, so a value set by one launch stays for later instances; it is overwritten from the
     * QUALITY extra whenever extras exist, and a missing key reads as false.
     */
    public static boolean COMPRESS_SIZE = true;
    private String cameraName;
    private String cameraPath;
    private String cropPath;
    private String cameraDir;
    /**
     * Replaced only when the SERVERURL extra is present and non-null.
     */
    private String ServerUrl = "http://picture.app.example/upload/profile";
    public static final String SERVERURL = "ServerUrl";
    // 是否剪切图片
    private boolean isCrop = false;
    // 上传，或者只返回截取后的地址
    public static final String ISSUBMIT = "isSubmit";
    /**
     * 0 means compress and upload, then return the public URL; 1 means return the local path; any
     * other value takes neither branch in onActivityResult or dealFile.
     */
    private int isSubmit = 0;
    public static final String PICDATA = "imageUrlListBean";
    private ImageUrlListBean imageUrlListBean;

    // 默认头像宽
    private int picCropWidth = 0;
    private int picCropHeight = 0;
    // 裁剪框源大小
    private int aspectX = 0;
    private int aspectY = 0;

    private int DEFAULT_QUALITY = 55;//默认质量系数

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras every option keeps its default: no crop, submit mode 0, crop size 0, and
        // aspect 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isCrop = getIntent().getExtras().getBoolean(ISCROP);
            if (isCrop) {
                aspectX = getIntent().getExtras().getInt(ASPECT_X);
                aspectY = getIntent().getExtras().getInt(ASPECT_Y);
            }

            if (getIntent().getExtras().getString(SERVERURL) != null) {
                ServerUrl = getIntent().getExtras().getString(SERVERURL);
            }
            isSubmit = getIntent().getExtras().getInt(ISSUBMIT);

            picCropWidth = getIntent().getExtras().getInt(PICCROPWIDTH);
            picCropHeight = getIntent().getExtras().getInt(PIC_CROP_HEIGHT);

            COMPRESS_SIZE = getIntent().getExtras().getBoolean(QUALITY);

            // Width 0 becomes the screen width, and then height 0 copies it, e.g. a 1080-pixel
            // screen gives 1080x1080. A given width with height 0 leaves the height at 0, and
            // width 0 with height 500 gives screen width by 500.
            if (picCropWidth == 0) {
                picCropWidth = ScreenUtil.widthPixels;
                if (picCropHeight == 0) {
                    picCropHeight = picCropWidth;
                }
            }
        }

        // Starts each launch with an empty list that backData and goback fill before returning.
        imageUrlListBean = new ImageUrlListBean();
        List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
        imageUrlListBean.setImageUrlBeans(imageUrlBeans);
    }
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The header is hidden here and in onCreateContentView, and no content view is returned,
        // so nothing is drawn while the camera app is in front.
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        return null;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Clears the image loader's memory cache before the camera opens.
        ToonImageLoader.getInstance().clearMemoryCache();
        // One camera name feeds both paths, so the captured file and its cropped copy share a file
        // name in different directories.
        cameraName = CameraUtils.getIntance().getCameraName();
        cameraDir = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/";
        cameraPath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/" + cameraName + ".jpg";
        if (isCrop) {
            cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
        }
        // From API 23 permissions are granted at runtime, and the outcome arrives in
        // onPermissionGranted or onPermissionDenied; older versions open the camera directly.
        if(Build.VERSION.SDK_INT > 22) {
            requestPermissions(Manifest.permission.CAMERA);
        }else {
            openCamera();
        }
    }

    private void openCamera() {
        // Request code 2 is the one onActivityResult matches for the capture result.
        CameraUtils.getIntance().takePhoto(cameraDir,cameraPath, this, 2);
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        ToastUtil.showTextViewPrompt(getApplicationContext(), getString(R.string.refuse_camera_permission_tips));
        finish();
    }

    @Override
    public void onPermissionGranted(List<String> grantingPermissions) {    //权限 允许
        // Opens the camera only once the paths from initDataForActivity exist.
        if(!TextUtils.isEmpty(cameraDir) && !TextUtils.isEmpty(cameraPath)) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            File photoFile = new File(cameraPath);
            if (isCrop) {
                // Both aspect values must be non-zero to be used; otherwise the other
                // startPhotoZoom overload gets picCropWidth for both size arguments. The crop
                // result comes back as request 3.
                if(aspectX != 0 && aspectY != 0) {
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(photoFile), Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, aspectX, aspectY, picCropWidth, picCropHeight, this, 3);
                } else {
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(photoFile), Uri.fromFile(new File(cropPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, picCropWidth, picCropWidth, this, 3);
                }
            } else {
                // Without cropping, the photo is compressed with default settings and dealFile
                // gets the compressed path; the dialog is dismissed whether or not compression
                // returned an entity.
                showLoadingDialog(true);
                NativeUtil.compress(new NativeUtil.CompressEntity(photoFile.getPath()), new NativeUtil.onCompressListener() {
                    @Override
                    public void compressed(NativeUtil.CompressEntity compressEntity) {
                        if (compressEntity != null) {
                            dealFile(compressEntity.getCompressedPath());
                        } else {
                            ToonLog.log_e(CCameraActivity.class.getSimpleName(), "图片压缩失败");
                        }
                        dismissLoadingDialog();
                    }
                });
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 2) {
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // Mode 0 compresses the crop to the requested size and uploads it; mode 1 returns the
            // crop file as it is, without compressing it.
            if (isSubmit == 0) {
                showLoadingDialog(true);
                NativeUtil.CompressEntity compressEntity = new NativeUtil.CompressEntity(cropPath);
                // finalWidth and finalHeight are set only when non-zero, so a 0 size leaves the
                // compressor's own value in place.
                if (picCropWidth != 0) {
                    compressEntity.finalWidth = picCropWidth;
                }

                if (picCropHeight != 0) {
                    compressEntity.finalHeight = picCropHeight;
                }
                NativeUtil.compress(compressEntity, new NativeUtil.onCompressListener() {
                    @Override
                    public void compressed(NativeUtil.CompressEntity compressEntity) {
                        if (compressEntity != null) {
                            ImageUrlBean imageUrlBean = new ImageUrlBean();
                            imageUrlBean.setLocationUrl(compressEntity.getCompressedPath());
                            uploadImage(imageUrlBean);
                        } else {
                            ToonLog.log_e(CCameraActivity.class.getSimpleName(), "图片压缩失败");
                            dismissLoadingDialog();
                        }
                    }
                });
            } else if (isSubmit == 1) {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                imageUrlBean.setLocationUrl(cropPath);
                goback(imageUrlBean);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            setResult(1200);
            finish();
        }
    }

    /**
     * On the route without cropping, the path gets a "//" prefix before it is uploaded or
     * returned, unlike the path the crop route passes.
     */
    private void dealFile(String path) {
        if (isSubmit == 0) {
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            imageUrlBean.setLocationUrl("//" + path);
            uploadImage(imageUrlBean);
        } else if (isSubmit == 1) {
            // Mode 1 uploads nothing, so the dialog shown in onActivityResult must be dismissed
            // here before returning.
            dismissLoadingDialog();
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            imageUrlBean.setLocationUrl("//" + path);
            goback(imageUrlBean);
        }
    }

    private void uploadImage(ImageUrlBean bean) {
        // A null bean or location returns without uploading and without touching the loading
        // dialog.
        if (bean == null || bean.getLocationUrl() == null) {
            return;
        }
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(bean.getLocationUrl(), "", false, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(final TNPRtnUploadReq result) {
                // The upload callbacks are posted to the UI thread before they touch toasts,
                // dialogs or finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-null public URL is returned to the caller; otherwise a
                        // network error toast is shown and the activity finishes without setting a
                        // result.
                        if (result != null && result.getPubUrl() != null) {
                            ToonLog.log_v("upload", "upload info= " + result.getPubUrl());
                            backData(result.getPubUrl());
                        } else {
                            ToastUtil.showTextViewPrompt(getResources().getString(R.string.upload_network_connect_error));
                            finish();
                        }
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onFail(String failLocalPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.upload_network_connect_error));
                        finish();
                    }
                });
            }
        }));
    }

    /**
     * Puts the URL on the first bean when the list already has one, and otherwise adds a new bean,
     * so exactly one entry carries the URL.
     */
    public void backData(String url) {
        Intent intent = new Intent();
        if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
            if (imageUrlListBean.getImageUrlBeans().size() > 0) {
                imageUrlListBean.getImageUrlBeans().get(0).setHttpUrl(url);
            } else {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                imageUrlBean.setHttpUrl(url);
                imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
            }
        }
        intent.putExtra(PICDATA, imageUrlListBean);
        setResult(1200, intent);
        finish();
    }

    /**
     * A null bean finishes without setting a result; otherwise the bean is appended to the list
     * and returned with code 1200.
     */
    private void goback(ImageUrlBean imageUrlBean) {
        Intent intent = new Intent();
        if (imageUrlListBean == null || imageUrlBean == null) {
            finish();
            return;
        }
        imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
        intent.putExtra(PICDATA, imageUrlListBean);
        setResult(1200, intent);
        finish();
    }

    /**
     * Drops the path and URL strings before the base class teardown runs.
     */
    @Override
    protected void onDestroy() {
        cameraName = null;
        cameraDir = null;
        cameraPath = null;
        cropPath = null;
        ServerUrl = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
