/*
 * Runs a card-creation screen. It checks the name and introduction, takes an avatar from a picker
 * result or from a cropped photo that it uploads, and submits a creation form through the model.
 * After creation it adds default apps when an app provider exists, records the new feed as a local
 * card, and opens the main screen. The flow is checkCard → createCard → addDefaultApp → obtainFeed
 * → openMain, and each step starts the next from its Rx callback. avatarId is set by picker and
 * upload results, and latLong by the location listener started in the constructor; createCard
 * reads both. Every subscription goes into mSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.business.basicmodule.card.contract.IFeedCardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.card.TNPCardCreateResult;
import com.syvero.toon.common.toontnp.card.TNPCardInputForm;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.SensorsDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateCardPresenter implements CreateCardContract.Presenter {
    /**
     * Set to null by onDestroyPresenter, so the asynchronous callbacks below check it before
     * touching the view.
     */
    private CreateCardContract.View mView;
    /**
     * Collects the creation, default-app and feed subscriptions so that onDestroyPresenter can
     * cancel them together.
     */
    private CompositeSubscription mSubscription;
    private CreateCardContract.Model mModel;
    /**
     * Holds the avatar URL, taken from the first picked image (request 1300) or from an upload's
     * public URL; checkCard sends it in place of filePath whenever it is non-empty.
     */
    private String avatarId;
    private ToonLocationUtil mToonLocationUtil;
    /**
     * Holds "latitude,longitude" text and stays null until a usable fix arrives; createCard sends
     * location data only when it is set.
     */
    private String latLong;
    /**
     * 功能编码
     */
    private static final String functionType = "1";

    /**
     * Starts location at once and casts the view's context to Activity, so the view must already
     * be attached to an Activity when it is passed here.
     */
    public CreateCardPresenter(CreateCardContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new CardModel();
        getLocation();
    }

    /**
     * 创建卡片之前检测状态
     * @param filePath 文件路径
     */
    @Override
    public void checkCard(String filePath, String mobileName, String introduction, String refreshMain) {
        // Logs the operation before any check, so the event is recorded even when validation
        // fails.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, functionType, "MPCJ0002", null, null, "4");

        // The checks run in order and only the first failing one shows its dialog. If all three
        // pass but either field is empty, nothing happens and no dialog is shown.
        if(StringsUtils.isContainNum(mobileName) == false){
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.mycard_617_003));
        }else if(StringsUtils.isContainNum(introduction) == false){
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.mycard_617_006));
        }else if(StringMatchUtil.isIllegalWord(mobileName) || StringMatchUtil.isIllegalWord(introduction)){
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.mycard_617_004));
        }else if (!TextUtils.isEmpty(mobileName) && !TextUtils.isEmpty(introduction)) {
            // The avatar argument becomes the form's avatar id. With no picked or uploaded image,
            // the raw filePath is sent; otherwise the stored URL is sent.
            if (TextUtils.isEmpty(avatarId)) {
                createCard(filePath, mobileName, introduction, refreshMain);
            } else {
                createCard(avatarId, mobileName, introduction, refreshMain);
            }
        }
    }

    @Override
    public void onActivityResult(String filePath, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1300:
                // Takes only the first image's HTTP URL from the returned list and shows it as the
                // avatar.
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                        avatarId = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                        mView.setAvatar(avatarId);
                        mView.updateHeadBg(false);
                    }
                }
                break;
            case 1200:
                //从相册选取后剪裁
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // On KitKat and later the picked URI is resolved to a file path and rebuilt as
                    // a file URI before it is handed to the cropper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String imagePath = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
                        File f = new File(imagePath);
                        uri = Uri.fromFile(f);
                    }
                    // The crop output goes to filePath as a square of screen width on each side.
                    // It is started with request code 3, so its result comes back through the case
                    // below.
                    CameraUtils.getIntance().startPhotoZoom(uri, Uri.fromFile(new File(filePath)),
                            CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(),
                            3);
                }
                break;
            case 3: //剪裁后上传
                // Type "1" uploads the cropped image only to set the avatar; a card is created
                // from an upload only when the type is "0".
                if (resultCode == Activity.RESULT_OK && filePath != null) {
                    upImgToCloud(filePath, "1", null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询卡片详细信息
     */
    private void obtainFeed(final String refreshMain, final TNPFeed feed) {
        // Fetches the new feed by id. The filter turns a null feed into an error, so that case
        // takes the onError path.
        Subscription subscription = FeedProvider.getInstance().obtainFeed(feed.getFeedId())
                .filter(new Func1<TNPFeed, Boolean>() {
                    @Override
                    public Boolean call(TNPFeed tnpFeed) {
                        if (tnpFeed != null) {
                            return true;
                        } else {
                            throw new IllegalStateException("feed is null");
                        }
                    }
                }).map(new Func1<TNPFeed, Object>() {
            @Override
            public Object call(TNPFeed tnpFeed) {
                // Stores the feed id as a card feed with type "0" and use status "1". It returns
                // null, so onNext receives no value.
                List<TNPCardFeed> cardFeeds = new ArrayList<>();
                TNPCardFeed cardFeed = new TNPCardFeed();
                cardFeed.setFeedId(tnpFeed.getFeedId());
                cardFeed.setType("0");
                cardFeed.setUseStatus("1");
                cardFeeds.add(cardFeed);
                OpenCardAssist openCardAssist = new OpenCardAssist();
                openCardAssist.insertCardFeedIds(cardFeeds);
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fallback for a failed fetch or a null feed writes the same card
                        // record through the feed-card provider when one exists. Both outcomes end
                        // in openMain.
                        mView.dismissLoadingDialog();
                        IFeedCardProvider feedtProvider = PublicProviderUtils.getProvider(IFeedCardProvider.class);
                        if (feedtProvider != null) {
                            TNPCardFeed cardFeed = new TNPCardFeed();
                            cardFeed.setFeedId(feed.getFeedId());
                            cardFeed.setType("0");
                            cardFeed.setUseStatus("1");
                            feedtProvider.insertOrUpdateMyCard(cardFeed);
                        }
                        openMain(feed.getFeedId(), refreshMain);

                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingDialog();
                        openMain(feed.getFeedId(), refreshMain);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Returns true only when the class resolves to an installed activity and is the base activity
     * of one of at most 10 running tasks; otherwise it returns false.
     */
    private boolean isExistMainActivity(Class<?> cls) {
        Intent intent = new Intent(mView.getContext(), cls);
        ComponentName cmpName = intent.resolveActivity(mView.getContext().getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) mView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  //获取最多10个正在运行的任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {  //说明它已经启动了
                    flag = true;
                    break;  //跳出循环
                }
            }
        }
        return flag;
    }

    /**
     * 获取定位信息
     */
    public void getLocation(){
        // The listener keeps a fix and then stops location, so at most one callback updates
        // latLong.
        mToonLocationUtil = new ToonLocationUtil((Activity) mView.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int code) {
                // Accepts a fix only when code is 0, both coordinates are positive and neither is
                // exactly 1.0. For example, (1.0, 116.4) is dropped and latLong stays as it was.
                if (code == 0 && gpsBean.getLatitude() > 0 && gpsBean.getLongitude() > 0) {
                    if (gpsBean.getLatitude() != 1.0 && gpsBean.getLongitude() != 1.0) {
                        try {
                            String tempLatLong = gpsBean.getLatitude() + "," + gpsBean.getLongitude();
                            latLong = tempLatLong;
                        } catch (NullPointerException e) {
                            e.getStackTrace();
                        }
                    }
                }
                mToonLocationUtil.stopLocation();
            }
        }, 2000);
    }

    /**
     * Broadcasts a refresh carrying the new feed id as both visitor and visited, with the create
     * and refresh flags, and marks the activity's result as OK before navigating.
     */
    private void openMain(String ifeedId, String refreshMain) {
        //发送刷新广播
        RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").
                putExtra("visitFeedId", ifeedId).
                putExtra("beVisitFeedId", ifeedId).
                putExtra(CommonConfig.IS_CREATE, true).
                putExtra(CommonConfig.IS_REFRESH, true));
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, new Intent());
        // When refreshMain is "0", the view opens the main screen itself. Any other value,
        // including "" from the upload path, goes through the main provider, whose last argument
        // is true only when the main activity is not found in a running task.
        if (!TextUtils.isEmpty(refreshMain) && refreshMain.equals("0")) {
            mView.openMain(ifeedId);
        } else {
            IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
            if (mainProvider != null) {
                if (isExistMainActivity(MainFunctionActivity.class)) {
                    mainProvider.openMainActivity((Activity) mView.getContext(), 4, ifeedId, "", false);
                } else {
                    mainProvider.openMainActivity((Activity) mView.getContext(), 4, ifeedId, "", true);
                }
            }
        }
    }

    @Override
    public void createCard(String path, String mobileName, String introduction, String refreshMain) {
        // The loading dialog shown here is dismissed in the error callback below or in
        // obtainFeed's callbacks.
        mView.showLoadingDialog(true);
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        TNPCardInputForm form = new TNPCardInputForm();
        // Form fields are filled only when a user id is stored; otherwise the form is submitted
        // empty.
        if (!TextUtils.isEmpty(userId)) {
            form.setSubtitle(introduction);
            form.setTitle(mobileName);
            form.setAvatarId(path);
            form.setUseLicense("0");
            form.setCreateStatus(1);
            if(latLong != null){
                form.setLocationCoordinate(latLong);
                form.setLbsStatus("1");
            }
        }
        Subscription subscription = mModel.createCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCardCreateResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Only RxError failures show a message, which is looked up from their
                        // error code; other errors just close the dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPCardCreateResult data) {
                        // The view may already be cleared by onDestroyPresenter when the result
                        // arrives.
                        if (mView == null) {
                            return;
                        }
                        if (null != data) {
                            // Builds a local feed from the entered values plus the server's feed
                            // id, and passes it down the rest of the chain.
                            TNPFeed tnpFeed = new TNPFeed();
                            tnpFeed.setAvatarId(path);
                            tnpFeed.setTitle(mobileName);
                            tnpFeed.setSubtitle(introduction);
                            tnpFeed.setFeedId(data.getFeedId());
                            addDefaultApp(refreshMain, tnpFeed);
                            sendSensorsData(mobileName, data.getFeedId());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Sends a card-creation analytics event with the nickname, the stored mobile number and the
     * feed id, leaving the other profile fields empty. A JSON failure is printed and the event is
     * skipped.
     */
    private void sendSensorsData(String mobileName, String feedId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nickname", mobileName);
            jsonObject.put("mobile", SharedPreferencesUtil.getInstance().getMobile());
            jsonObject.put("feed_id", feedId);
            jsonObject.put("location_detail", "");
            jsonObject.put("email", "");
            jsonObject.put("sex", "");
            jsonObject.put("age", "");
            SensorsDataUtils.track("RegCreateCard", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both success and error continue to obtainFeed. When no app provider is available, the chain
     * stops here.
     */
    private void addDefaultApp(final String refreshMain, final TNPFeed feed) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            Subscription subscription = provider.addDefaultApp(feed.getFeedId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            obtainFeed(refreshMain, feed);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            obtainFeed(refreshMain, feed);
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void upImgToCloud(String filePath, final String type, final String mobileName, final String introduction) {
        // An empty path returns without uploading or calling back.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String optCode = "cardAvatar";

        // Upload callbacks are not assumed to run on the main thread, so view work is posted with
        // runOnUiThread.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(filePath, optCode, true, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq tnpRtnUploadReq) {
                if (mView == null || tnpRtnUploadReq == null) {
                    return;
                }
                // Stored before posting, so a later checkCard sends this URL even if the view
                // update has not run yet.
                avatarId = tnpRtnUploadReq.getPubUrl();
                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.updateHeadBg(false);
                            // Type "0" creates the card right after the upload, with refreshMain
                            // "", so openMain takes the provider path.
                            if (type.equals("0")) {
                                mView.setAvatar(avatarId);
                                createCard(avatarId, mobileName, introduction, "");
                            } else {
                                mView.setAvatar(avatarId);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(final String failLocalPath) {
                if (mView != null) {
                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.updateHeadBg(true);
                                // After a failed upload, type "0" still creates the card, using
                                // whatever avatarId was set earlier, which may be null.
                                if (type.equals("0")) {
                                    createCard(avatarId, mobileName, introduction, "");
                                }
                            }
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view and model and cancels all pending subscriptions, so no result is
        // delivered to the view after this point.
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
