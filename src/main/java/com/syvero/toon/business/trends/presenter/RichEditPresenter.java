/*
 * Publishes a rich-text feed made of text and image content beans supplied by the view. Non-camera
 * images are compressed on an io thread. Compressed copies and camera photos are then uploaded
 * through one of two cloud paths chosen by isQiniuCloud, and each image bean's URL is rewritten to
 * the returned public URL. Once every upload has reported back, the list is submitted through the
 * model and the activity finishes. Progress is tracked by cur_count against total_count. Several
 * failure paths restore the original paths from url_cache and re-enable publishing.
 * onDestroyPresenter nulls the view, so the asynchronous callbacks check view for null before
 * touching the UI.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.CircleFeed;
import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsAddContentResult;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.model.TrendsRichEditModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.util.RichEditUtil;
import com.syvero.toon.business.trends.util.SYCloudUtil;
import com.syvero.toon.business.trends.util.sycloud.GetStoken;
import com.syvero.toon.business.trends.util.sycloud.bean.SCloudTokenOutput;
import com.syvero.toon.business.trends.util.sycloud.bean.UpLoadResponse;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RichEditPresenter implements RichEditContract.Presenter {

    /**
     * Used as the log tag when a per-file upload task fails in uploadCloudWithToken.
     */
    public static final String TAG = "RichEditActivity";
    /**
     * compress only starts work while this is false, and its result callback sets it back to
     * false.
     */
    boolean commpressIng = false;
    private RichEditContract.View view;
    private RichEditContract.Model model;
    private BottomPopMenu popMenu;
    private String feedId;
    /**
     * Number of files in the current upload batch, set by upload. Each successful upload
     * increments cur_count, and the callback that makes it equal total_count calls publish. For
     * example, with 3 files the third success publishes.
     */
    private int total_count;
    private AtomicInteger cur_count;
    /**
     * The list passed to stepExec. Image beans in it have their URLs rewritten in place as uploads
     * finish, and restored by resetImageUrl on failure, so the view's own list is what gets
     * modified.
     */
    private List<ContentBean> beanList;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Local paths returned for request code 2 in onActivityResult. Images whose path matches one
     * of these skip compression and are uploaded as they are.
     */
    private ArrayList<String> cameraUrl = new ArrayList<>();
    /**
     * Rebuilt on each stepExec run. Its paths are appended after the compressed files before
     * upload.
     */
    private List<ContentBean> cameraImageList = new ArrayList<>();
    /**
     * Maps each original local path to the public URL it was replaced with. resetImageUrl reads it
     * in reverse to put the local paths back.
     */
    private HashMap<String, String> url_cache = new HashMap<>();
    /**
     * Original paths of images compressed in the current run. The replace methods use it to know
     * that the uploaded file was the compressed copy named by generateCompressPath, not the
     * original.
     */
    private List<String> compressed_image_list = new ArrayList<>();
    private boolean isQiniuCloud = false;
    /**
     * Calls recorded for the current uploadCloudWithToken run, so all of them can be cancelled
     * together when one file fails.
     */
    private List<Call> cloudCalls = new ArrayList<>();
    private RichEditUtil richEditUtil;

    /**
     * Registers itself with the view before anything else, so the view can call back into this
     * presenter.
     */
    public RichEditPresenter(RichEditContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new TrendsRichEditModel();
        this.richEditUtil = new RichEditUtil();
    }

    @Override
    public void initData(Intent intent) {
        // Cloud type is resolved only when a feedId extra is present. Without one, isQiniuCloud
        // keeps its initial false and uploads go through uploadCloud.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("feedId"))) {
            this.feedId = intent.getStringExtra("feedId");
            // s_cloud_type is static, so once a fetch has stored a value, later presenters reuse
            // it without another request. A value of 0 means it is not known yet.
            if (s_cloud_type == 0) {
                obtainCloudType();
            } else {
                isQiniuCloud = s_cloud_type == 1;
            }
        }
    }

    /**
     * Shared by all instances. Any value other than 1, including 0, leaves isQiniuCloud false.
     */
    public static int s_cloud_type = 0; //1 使用七牛

    /**
     * This callback sets isQiniuCloud, or initData does from the static value when the fetch is
     * skipped. If the fetch errors, uploads go through uploadCloud.
     */
    private void obtainCloudType() {
        Subscriber<CloudTypeResult> subscriber = new Subscriber<CloudTypeResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isQiniuCloud = false;
            }

            @Override
            public void onNext(CloudTypeResult cloudTypeResult) {
                // A null cloud type keeps the previously stored static value, so isQiniuCloud is
                // derived from that, and a stored 0 gives false.
                if(cloudTypeResult.getCloudType()!=null){
                    s_cloud_type = cloudTypeResult.getCloudType();
                }
                isQiniuCloud = s_cloud_type == 1;
            }
        };
        // The result is observed on the main thread, and the subscriber is added to
        // compositeSubscription so onDestroyPresenter can stop it.
        model.getCloudType().observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    @Override
    public void openMapLocation(int requestCode) {
        // If no provider is registered, nothing opens and the request code never comes back.
        ICommonProvider iCommonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
        if (iCommonProvider != null) {
            iCommonProvider.openLocationMap((Activity) view.getContext(), 4,
                    R.anim.push_bottom_in, R.anim.flat_out,
                    R.anim.flat_out, R.anim.push_bottom_out, requestCode);
        }
    }

    @Override
    public void openPhotoSelect(final int pictureNum) {
        // The order of these two entries matters: indices 0 and 1 in the click switch below refer
        // to them.
        List<String> menu = new ArrayList<String>();
        menu.add(view.getContext().getString(R.string.photograph));
        menu.add(view.getContext().getString(R.string.group_selete_photo_from_the_album));
        popMenu = new BottomPopMenu(view.getContext(), menu, new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                switch (i) {
                    case 0:
                        GetPhotoWay.getInstance().takePhoto((Activity) view.getContext(),
                                1, 0, 2);
                        break;
                    case 1:
                        GalleryActivity.openActivity((Activity) view.getContext(), false,
                                pictureNum, 1);
                        break;
                    default:
                        break;
                }
                // The menu is dismissed after any click, including indices the switch does not
                // handle.
                popMenu.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        }, false);
        popMenu.show();
    }

    @Override
    public void openInputTextActivity(String content, int requestCode) {
        TrendsAssist.openRichInputTextActivity((Activity) view.getContext(), content, requestCode);
    }

    @Override
    public void openPhotoPreViewActivity(List<ContentBean> items, int position) {
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        int size = items.size();
        int index = 0;
        // Turns a position in the mixed list into a position in the image-only list by counting
        // image beans (type 1) before it. Example: types [0, 1, 0, 1] with position 3 gives index
        // 1.
        for (int i = 0; i < size; i++) {
            if (items.get(i).getType() == 1) {
                if (i < position) {
                    index++;
                }
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setLocationUrl(items.get(i).getImageUrl());
                imgUrllist.add(iBean);
            }
        }
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrllist);

        Intent intent = new Intent(view.getContext(), CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", urlListBean);
        intent.putExtra("current_index", index);
        intent.putExtra("photo_long_click_enable", false);
        view.getContext().startActivity(intent);
    }

    @Override
    public void stepExec(List<ContentBean> beanList) {
        // Offline is checked first, so no loading dialog is shown and nothing changes.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showTextViewPrompt(view.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        view.showLoadingDialog(true);
        view.setPublishEnable(false);
        // Clears the cancel flag left by an earlier failed or destroyed batch, so this batch's
        // upload callbacks are not dropped.
        richEditUtil.isCancelUpload = false;
        this.beanList = beanList;
        cameraImageList.clear();
        List<ContentBean> no_camera_imageList = new ArrayList<ContentBean>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getType() == 1) {
                boolean is_from_camera = false;
                ContentBean bean = beanList.get(i);
                // Dimensions are measured for every image bean, camera or not, and stored on the
                // bean so they are sent with the content.
                int[] size = RichEditUtil.getImageWH(bean.getImageUrl());
                bean.setImageWidth(size[0]);
                bean.setImageHeight(size[1]);
                // Camera detection is exact string equality against every recorded camera path.
                for (String url : cameraUrl) {
                    if (url.equals(beanList.get(i).getImageUrl())) {
                        is_from_camera = true;
                        break;
                    }

                }
                if (!is_from_camera) {
                    no_camera_imageList.add(bean);
                } else{
                    cameraImageList.add(bean);
                }
            }
        }

        // There are three cases. Any non-camera image goes through compress, which also appends
        // the camera images. Only camera images are uploaded directly. No images at all publishes
        // text straight away.
        if (no_camera_imageList.size() > 0) {
            compress(no_camera_imageList);
        } else if (cameraImageList.size() > 0){
            ArrayList<String> files = new ArrayList<>();
            for (ContentBean bean : cameraImageList) {
                files.add(bean.getImageUrl());
            }
            upload(files);
        } else {
            publish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled. Its paths accumulate across results and are kept until
        // onDestroyPresenter.
        switch (requestCode) {
            case 2:
                if (data != null) {
                    ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (listBean != null) {
                        for (ImageUrlBean url : listBean.getImageUrlBeans()) {
                            cameraUrl.add(url.getLocationUrl());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void compress(final List<ContentBean> contentBeen) {
        if (!commpressIng) {
            final long start = System.currentTimeMillis();
            Observable observable = Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(final Subscriber<? super List<String>> subscriber) {
                    // Cleared at the start of each run so the replace methods only treat this
                    // batch's images as compressed.
                    compressed_image_list.clear();
                    ArrayList<String> compress = new ArrayList<String>();
                    if (contentBeen != null && contentBeen.size() > 0) {
                        for (ContentBean bean : contentBeen) {
                            String compress_image_path = generateCompressPath(bean.getImageUrl());
                            int[] wh = RichEditUtil.getImageWH(bean.getImageUrl());
                            int w = wh[0];
                            int h = wh[1];
                            // Width is capped at 1080 and height scaled in integer math. Example:
                            // 4000x3000 gives 1080 wide and 1080*3000/4000 = 810 high. A 1080x4000
                            // image gives a height of 4000, which takes the branch below.
                            int width = w > 1080 ? 1080 : w;
                            int finalHeight = width * h / w;

                            // too tall after scaling: let the native side keep the original size
                            if (finalHeight > 1920) {
                                width = 0;
                                finalHeight = 0;
                            }
                            try {
                                // Only a returned "1" counts as success; any other result leaves
                                // the image out of the output. The quality argument is 80.
                                if (NativeUtil.compressBitmap(bean.getImageUrl(), 80, compress_image_path, width, finalHeight, true).equals("1")) {
                                    compress.add(compress_image_path);
                                    compressed_image_list.add(bean.getImageUrl());
                                }
                            } catch (OutOfMemoryError e) {
                                // After an OutOfMemoryError, the image loader's memory cache is
                                // cleared and the same compression is retried once. A second error
                                // breaks out of the loop, leaving the remaining images
                                // uncompressed.
                                try {
                                    ImageLoader.getInstance().clearMemoryCache();
                                    if (NativeUtil.compressBitmap(bean.getImageUrl(), 80, compress_image_path, width, finalHeight, true).equals("1")) {
                                        compress.add(compress_image_path);
                                        compressed_image_list.add(bean.getImageUrl());
                                    }
                                } catch (OutOfMemoryError e1) {
                                    break;
                                }
                            }
                        }
                    }
                    // The list is emitted even when some images were skipped; the result callback
                    // compares sizes to detect that.
                    subscriber.onNext(compress);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            compositeSubscription.add(observable.subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<String>>() {
                @Override
                public void call(List<String> files) {
                    commpressIng = false;
                    // If any image was not compressed, the whole publish is abandoned. Example: 3
                    // images with 2 compressed gives 2 != 3, which shows the failure toast.
                    if (files.size() != contentBeen.size() && view != null) {
                        //图片压缩失败
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                    } else {
                        // Camera images are appended as original files after the compressed ones,
                        // and all of them are uploaded as one batch.
                        if(cameraImageList.size() > 0) {
                            for (ContentBean bean : cameraImageList) {
                                files.add(bean.getImageUrl());
                            }
                        }
                        upload(files);
                    }
                }
            })));
        }
    }

    /**
     * The path depends only on the source path's MD5, so the replace methods can recompute it
     * later to match an upload response to its bean.
     */
    private String generateCompressPath(String srcImageUrl) {
        String name = RichEditUtil.getMD5String(srcImageUrl);
        return CommonFilePathConfig.DIR_APP_CACHE + "/" + name;
    }

    private void upload(List<String> files) {
        // Counters are reset only for a non-empty list; an empty list leaves them as they were.
        if (files != null && files.size() > 0) {
            total_count = files.size();
            cur_count = new AtomicInteger(0);
        }
        if (!isQiniuCloud) {
            uploadCloud(files);
        } else {
            richEditUtil.upload(files, new RichEditUtil.IUploadCallBackListener() {
                @Override
                public void onFail(String msg) {
                    if (view != null) {
                        //图片上传失败
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        // Marks the batch as cancelled so RichEditUtil drops later success
                        // callbacks from the same batch instead of publishing.
                        richEditUtil.isCancelUpload = true;
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        resetImageUrl(beanList);
                    }
                }

                @Override
                public void onSuccess(String url) {
                    // Once the batch is cancelled, later success callbacks only close the dialog
                    // and re-enable publishing, without rewriting URLs or publishing.
                    if (richEditUtil.isCancelUpload && view != null) {
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                    } else {
                        // The URL is rewritten before the count check, so by the time the last
                        // file reaches total_count, every bean already carries its public URL.
                        cur_count.set(cur_count.incrementAndGet());
                        replaceQiNiuUrl(url);
                        if (cur_count.get() == total_count) {
                            publish();
                        }
                    }
                }
            });
        }
    }

    private void uploadCloud(final List<String> files) {
        // Fetches an upload URL and token first, and starts the per-file uploads from onNext with
        // the values it returns.
        final Subscriber<SCloudTokenOutput> subscriber = new Subscriber<SCloudTokenOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // No URL has been replaced at this stage of the run, so only the UI is restored
                // here.
                if (view != null) {
                    Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                }
            }

            @Override
            public void onNext(SCloudTokenOutput output) {
                uploadCloudWithToken(output.getScloudUrl(), output.getStoken(), files);
            }
        };
        new GetStoken().getSCloudToken().observeOn(AndroidSchedulers.mainThread()).subscribe
                (subscriber);
        compositeSubscription.add(subscriber);
    }

    private void uploadCloudWithToken(final String scloudUrl, final String token, final List<String> files) {
        // Any missing token, URL or file list fails the publish at once, before any upload starts.
        if (TextUtils.isEmpty(token) || files == null || files.size() == 0 || TextUtils.isEmpty(scloudUrl)) {
            Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
            view.dismissLoadingDialog();
            view.setPublishEnable(true);
            resetImageUrl(beanList);
            return;
        }
        // Cleared per run, so a failure cancels only this run's calls.
        cloudCalls.clear();
        final long start = System.currentTimeMillis();
        for (final String file : files) {
            try {
                // Each file is started through ThreadPool, and call.get() waits for the task to
                // return its Call. Each Call is therefore recorded before the next file is
                // submitted.
                Future<Call> call = ThreadPool.submit(new Callable<Call>() {
                    @Override
                    public Call call() throws Exception {
                        return SYCloudUtil.upImgToCloudAsync(scloudUrl, token, file, new SYCloudUtil.ISYCloudBack() {
                            @Override
                            public void back(UpLoadResponse response, Call call) {
                                // An empty response code is treated as success; any other code
                                // fails the batch.
                                if (TextUtils.isEmpty(response.getCode())) {
                                    cur_count.set(cur_count.incrementAndGet());
                                    replaceCloudUrl(response);
                                    if (cur_count.get() == total_count) {
                                        publish();
                                    }
                                } else if (view != null) {
                                    //图片上传失败
                                    Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                                    view.dismissLoadingDialog();
                                    view.setPublishEnable(true);
                                    resetImageUrl(beanList);
                                    // Cancels every call recorded so far, including ones still in
                                    // flight.
                                    if (cloudCalls.size() > 0) {
                                        for (Call c : cloudCalls) {
                                            c.cancel();
                                        }
                                    }
                                }
                            }
                        }, "", "", true);
                    }
                });
                cloudCalls.add(call.get());
            } catch (InterruptedException e) {
                if (view != null) {
                    ToonLog.log_e(TAG, e.getMessage());
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                    resetImageUrl(beanList);
                    if (cloudCalls.size() > 0) {
                        for (Call c : cloudCalls) {
                            c.cancel();
                        }
                    }
                }
            } catch (ExecutionException e) {
                if (view != null) {
                    ToonLog.log_e(TAG, e.getMessage());
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                    resetImageUrl(beanList);
                    if (cloudCalls.size() > 0) {
                        for (Call c : cloudCalls) {
                            c.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the first image bean whose upload path equals the response's file path and replaces
     * its URL with the public URL. That path is the compressed copy's path for compressed images,
     * or the original path for camera images.
     */
    private void replaceCloudUrl(UpLoadResponse responce) {
        if (beanList == null || beanList.size() <= 0) {
            return;
        }
        for (ContentBean bean : beanList) {
            if (bean.getType() == 1) {
                // The lookup uses the bean's current URL, which still holds the original path
                // until this replacement happens.
                if (compressed_image_list.contains(bean.getImageUrl())) {
                    if (generateCompressPath(bean.getImageUrl()).equals(responce.getFilePath())) {
                        url_cache.put(bean.getImageUrl(), responce.getPubUrl());
                        bean.setImageUrl(responce.getPubUrl());
                        break;
                    }
                } else {
                    if (bean.getImageUrl().equals(responce.getFilePath())) {
                        url_cache.put(bean.getImageUrl(), responce.getPubUrl());
                        bean.setImageUrl(responce.getPubUrl());
                        break;
                    }
                }
            }
        }
    }

    private void publish() {
        // The feed built here is only tested for null, meaning empty content. The request itself
        // carries feedId and beanList with the rewritten URLs.
        CircleFeed circleFeed = getCircleFeed(beanList);
        if (circleFeed != null) {
            TrendsAddContentInput input = new TrendsAddContentInput();
            input.setFeedId(feedId);
            input.setDetailContent(beanList);
            Subscriber<TrendsAddContentResult> subscriber = new Subscriber<TrendsAddContentResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        Toast.makeText(view.getContext(), "发布失败！", Toast.LENGTH_SHORT).show();
                        view.dismissLoadingDialog();
                        view.setPublishEnable(true);
                        resetImageUrl(beanList);
                    }

                }

                @Override
                public void onNext(TrendsAddContentResult trendsAddContentResult) {
                    if (view != null) {
                        // On success, RESULT_OK is set and the hosting activity is finished.
                        Toast.makeText(view.getContext(), "发布成功！", Toast.LENGTH_SHORT).show();
                        view.dismissLoadingDialog();
                        ((Activity) view.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) view.getContext()).finish();
                    }
                }
            };
            model.addTrendsContent(input).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
            compositeSubscription.add(subscriber);
        } else {
            if (view != null) {
                view.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt("请填写发布内容！");
            }
        }
    }

    /**
     * Matches the last path segment of the returned URL against the name getQiNiuName derives from
     * the MD5 of the original path (compressed images) or from the original path itself (camera
     * images). Example: a URL ending in "/abc.jpg" is compared as "abc.jpg".
     */
    private void replaceQiNiuUrl(String url) {
        if (beanList == null || beanList.size() <= 0) {
            return;
        }
        for (ContentBean bean : beanList) {
            if (bean.getType() == 1) {
                if (compressed_image_list.contains(bean.getImageUrl())) {
                    if (RichEditUtil.getQiNiuName(RichEditUtil.getMD5String(bean.getImageUrl())).equals(url.substring(url.lastIndexOf("/") + 1))) {
                        url_cache.put(bean.getImageUrl(), url);
                        bean.setImageUrl(url);
                        break;
                    }
                } else {
                    if (RichEditUtil.getQiNiuName(bean.getImageUrl()).equals(url.substring(url.lastIndexOf("/") + 1))) {
                        url_cache.put(bean.getImageUrl(), url);
                        bean.setImageUrl(url);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reverse lookup in url_cache: any image bean whose URL is a cached public URL gets its
     * original local path back. If two originals share one public URL, whichever entry the HashMap
     * yields first wins.
     */
    private void resetImageUrl(List<ContentBean> beans) {
        if (beans == null || beans.size() <= 0) {
            return;
        }
        for (ContentBean bean : beans) {
            if (bean.getType() == 1) {
                if (url_cache.containsValue(bean.getImageUrl())) {
                    for (Map.Entry<String, String> item : url_cache.entrySet()) {
                        if (item.getValue().equals(bean.getImageUrl())) {
                            bean.setImageUrl(item.getKey());
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * firstMediaIndex is the index of the first bean whose type is not 0, or 0 when every bean is
     * type 0. Example: types [0, 0, 1] give 2. The method returns null for a null or empty list.
     */
    private CircleFeed getCircleFeed(List<ContentBean> contentBeen) {
        if (contentBeen != null && contentBeen.size() > 0) {
            CircleFeed feed = new CircleFeed();
            int index = 0;
            int count = contentBeen.size();
            for (int i = 0; i < count; i++) {
                if (contentBeen.get(i).getType() != 0) {
                    index = i;
                    break;
                }
            }
            feed.setFirstMediaIndex(index);
            feed.setImageUrl("");
            feed.setList(contentBeen);
            return feed;
        }
        return null;
    }

    @Override
    public void onDestroyPresenter() {
        popMenu = null;
        view = null;
        model = null;
        if (beanList != null) {
            beanList.clear();
            beanList = null;
        }

        if (cameraUrl != null) {
            cameraUrl.clear();
            cameraUrl = null;
        }

        if (cameraImageList != null) {
            cameraImageList.clear();
            cameraImageList = null;
        }

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = null;
        }

        if (richEditUtil != null) {
            richEditUtil.isCancelUpload = true;
        }

        if (compressed_image_list != null) {
            compressed_image_list.clear();
            compressed_image_list = null;
        }
    }
}
