/*
 * Drives a group-profile edit screen. It loads one group's details, lets the user edit the name,
 * subtitle, description, avatar, background, location and category, and then submits the changes.
 * getGroupInfoData fetches the group on an io thread and falls back to the local DB copy if that
 * fails; both paths end in showGroupInfo, which redraws the view from mBean. Picker screens report
 * back through onActivityResult, which writes each choice into groupInfo and into the update
 * request from, and sets a change flag. onRightButtonClick and onBackPressed read those flags, and
 * upDateGroup sends the request, updates the caches, posts refresh events on RxBus and finishes
 * the Activity.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupInfoBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupInfoContract;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.StringsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 组信息
 */
public class GroupInfoPresenter implements GroupInfoContract.Presenter {

    private GroupInfoContract.View myView;
    private GroupInfoContract.Model mModel;
    /**
     * Holds the two feed ids, the crop output path and the current group form; most view fields
     * are drawn from its getters after setGroupInfo.
     */
    private GroupInfoBean mBean;
    /**
     * Group form being edited. A successful load or the DB fallback replaces it. saveDate, picker
     * results and submit change it, and a successful update writes it to both caches.
     */
    private TNPGroupOutputForm groupInfo;
    private OpenGroupAssist openGroupAssist;
    /**
     * Update request built up over the session. Picker results set the address, coordinates, mode,
     * category, logo and background, and upDateGroup adds the ids and the three text fields just
     * before sending.
     */
    private TNPUpdateGroupInputForm from;
    /**
     * These change flags are set when a value changes and are never cleared here. They decide
     * whether leaving asks for confirmation and which refresh event a successful update posts.
     */
    private boolean isAvatarChange;
    private boolean isBackgroundChange;
    /**
     * Latched by isChangeDate rather than set directly.
     */
    private boolean isBaseDataChange;
    private boolean isCategoryChange;
    private boolean isChangeAddress;
    /**
     * Collects the load and update subscriptions so that onDestroyPresenter can cancel both at
     * once.
     */
    private CompositeSubscription mSubscription;
    private static final int LENGTH_ONE = 1;
    private static final int LENGTH_TWO = 2;
    private static final int LENGTH_THREE = 3;
    private static final int ZERO = 0;


    /**
     * visitFeedId is stored as the group feed id and beVisitFeedId as the card feed id. The same
     * ids are later sent as extras on the refresh events under those names, reversed.
     */
    public GroupInfoPresenter(GroupInfoContract.View view, String visitFeedId, String beVisitFeedId) {
        this.myView = view;
        mModel = new GroupModel();
        mBean = new GroupInfoBean();
        openGroupAssist = new OpenGroupAssist();
        from = new TNPUpdateGroupInputForm();
        mBean.setGroupFeedId(visitFeedId);
        mBean.setCardFeedId(beVisitFeedId);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getGroupInfoData() {
        TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> listFrom = new ArrayList<>();
        TNPGetGroupInput formInput = new TNPGetGroupInput();
        formInput.setFeedId(mBean.getGroupFeedId());

        // The in-memory group held by FeedGroupProvider supplies the version for the request; with
        // no cached group the version sent is 0.
        groupInfo = FeedGroupProvider.getInstance().getGroupOutputFormFeedId(mBean.getGroupFeedId());
        if (groupInfo != null) {
            Long version = groupInfo.getVersion();
            formInput.setVersion(version != ZERO ? version : ZERO);
        } else {
            formInput.setVersion(ZERO);
        }
        listFrom.add(formInput);
        inputForm.setFeedList(listFrom);
        // The loading dialog is closed by onCompleted or onError, so a response whose list is
        // empty still closes it.
        myView.showLoadingDialog(true);
        Subscription subscription = mModel.getListGroup(inputForm).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                        if (myView != null) {
                            myView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (myView != null) {
                            // On a network error the last copy saved by onNext is reused from the
                            // DB. If there is none, the no-data view is shown instead.
                            TNPGroupOutputForm resultFrom = GroupInfoDBMgr.getInstance().getData1(mBean.getGroupFeedId());
                            if (resultFrom != null) {
                                groupInfo = resultFrom;
                                mBean.setGroupInfo(resultFrom);
                                showGroupInfo();
                            } else {
                                myView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
                            }
                            myView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput data) {
                        if (myView != null && data != null) {
                            // Only the first group in the list is used, and only if its feed id is
                            // non-null; otherwise the screen is left unchanged.
                            if (data.getList() != null && data.getList().size() > 0 && data.getList().get(0).getFeedId() != null) {
                                TNPGroupOutputForm resultFrom = data.getList().get(0);
                                // The form is saved to the DB first; the envelope's version is
                                // then set on it before FeedGroupProvider stores it.
                                GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(mBean.getGroupFeedId(), resultFrom);
                                resultFrom.setVersion(data.getVersion());
                                FeedGroupProvider.getInstance().addOrUpdateGroupInfo(resultFrom);
                                groupInfo = data.getList().get(0);
                                mBean.setGroupInfo(groupInfo);
                                showGroupInfo();
                            }
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onBackgroundClick() {
        // The argument "1" opens the image dialog for the background and "0" opens it for the
        // avatar; the dialog's choices lead to the photo methods below.
        myView.showDialogChangeHeadImage("1");
    }

    @Override
    public void onHeadClick() {
        myView.showDialogChangeHeadImage("0");
    }

    @Override
    public void onLocationClick() {
        // Copies the typed text into groupInfo before leaving the screen. onActivityResult hands
        // groupInfo back to mBean before showGroupInfo redraws, so unsaved text is kept.
        saveDate();
        // The result comes back as request 104. The int location mode is passed as a string
        // through concatenation.
        openGroupAssist.openGroupSurroundLocation((Activity) myView.getContext(), groupInfo.getIsSpecifyLocation() + "", 104, groupInfo.getAddress(), "");
    }

    @Override
    public void onClassifyClick() {
        saveDate();
        // The current category goes to the picker; the result comes back as request 105.
        openGroupAssist.openGroupClassify((Activity) myView.getContext(), mBean.getCategory(), 105);
    }

    @Override
    public void onTakePhotoForBackGroundClick() {
        // The result arrives as request 119 with an image URL already set, so no crop or upload
        // step follows.
        GetPhotoWay.getInstance().takePhoto((Activity) myView.getContext(), true, 16, 11, ScreenUtil.widthPixels, 0, 119);
    }

    @Override
    public void onChoosePhotoForBackGroundClick() {
        // The chosen file comes back as request 120 and is then cropped, returning as 122.
        GetPhotoWay.getInstance().choosePhotoForOne((Activity) myView.getContext(), 120);
    }

    @Override
    public void onTakePhotoForHeadClick() {
        saveDate();
        // The result arrives as request 117 carrying an image URL.
        GetPhotoWay.getInstance().takePhoto((Activity) myView.getContext(), true, 0, 117);
    }

    @Override
    public void onChoosePhotoForHeadClick() {
        saveDate();
        // The chosen file comes back as request 118 and is then cropped, returning as 121.
        GetPhotoWay.getInstance().choosePhotoForOne((Activity) myView.getContext(), 118);
    }

    /**
     * Enables commit only when the name, subtitle and description are all non-empty, and sets the
     * hint on each empty field. For example, name "A", subtitle "" and description "B" disable the
     * button and set only the subtitle hint.
     */
    @Override
    public void onTextChangeListener() {
        boolean isHaveName = true;
        boolean isHaveSpread = true;
        boolean isHaveDesc = true;
        if (myView.getGroupName().length() <= 0) {
            isHaveName = false;
        }
        if (myView.getGroupSpread().length() <= 0) {
            isHaveSpread = false;
        }
        if (myView.getGroupDesc().length() <= 0) {
            isHaveDesc = false;
        }
        if (isHaveName && isHaveSpread && isHaveDesc) {
            myView.setRightButtonCanCommit(true);
        } else {
            myView.setRightButtonCanCommit(false);
            if (!isHaveName) {
                myView.setNameHint(myView.getContext().getResources().getString(R.string.group_name_hint));
            }
            if (!isHaveSpread) {
                myView.setSpreadHint(myView.getContext().getResources().getString(R.string.group_sub_title_hint));
            }
            if (!isHaveDesc) {
                myView.setDescHint(myView.getContext().getResources().getString(R.string.group_desc_hint));
            }
        }
    }

    /**
     * With no flag set and the text unchanged, the Activity finishes without a request. Otherwise
     * the name, subtitle and description are checked for illegal words in that order, and only the
     * first failure is shown. Because of short-circuiting, isChangeDate runs here only when the
     * avatar and background flags are both false.
     */
    @Override
    public void onRightButtonClick() {
        if (!isAvatarChange && !isBackgroundChange && !isChangeDate() && !isCategoryChange && !isChangeAddress) {
            Activity activity = (Activity) myView.getContext();
            activity.finish();
        } else {
            if (StringMatchUtil.isIllegalWord(myView.getGroupName())) {
                myView.showPromptWindow(myView.getContext().getString(R.string.create_group_group_name_illegal));
            } else if (StringMatchUtil.isIllegalWord(myView.getGroupSpread())) {
                myView.showPromptWindow(myView.getContext().getString(R.string.create_group_group_subtitle_illegal));
            } else if (StringMatchUtil.isIllegalWord(myView.getGroupDesc())) {
                myView.showPromptWindow(myView.getContext().getString(R.string.create_group_group_desc_illegal));
            } else {
                groupInfo.setName(myView.getGroupName());
                groupInfo.setSpreadTitle(myView.getGroupSpread());
                groupInfo.setDes(myView.getGroupDesc());
                upDateGroup();
            }

        }
    }

    /**
     * Writes only into groupInfo; the request object from gets the same text later in upDateGroup.
     */
    private void saveDate() {
        groupInfo.setName(myView.getGroupName());
        groupInfo.setSpreadTitle(myView.getGroupSpread());
        groupInfo.setDes(myView.getGroupDesc());
    }

    /**
     * from is null only after onDestroyPresenter, and then nothing is sent. Otherwise the ids and
     * current text are added to the fields that picker results have already set.
     */
    private void upDateGroup() {
        if (from != null) {
            from.setCardFeedId(mBean.getCardFeedId());
            from.setFeedId(mBean.getGroupFeedId());
            from.setName(myView.getGroupName());
            from.setSpreadTitle(myView.getGroupSpread());
            from.setDes(myView.getGroupDesc());
        } else {
            return;
        }
        myView.showLoadingDialog(true);
        // The dialog opened above is closed by onCompleted, or by onError together with a
        // network-error prompt.
        Subscription subscription = mModel.updateGroup(from).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (myView != null) {
                            myView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (myView != null) {
                            myView.dismissLoadingDialog();
                            myView.showPromptWindow(AppContextUtils.getAppContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        if (myView != null) {
                            //修改群对象携带的群信息
                            FeedGroupProvider.getInstance().addOrUpdateGroupInfo(groupInfo);
                            //修改数据库缓存
                            GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(mBean.getGroupFeedId(), groupInfo);
                            // The updated groupInfo is returned to the caller under "groupFeed".
                            Activity activity = (Activity) myView.getContext();
                            Intent intent = new Intent();
                            intent.putExtra("groupFeed", groupInfo);
                            //有头像更改或者基础资料更换时发送整体刷新广播,否则只刷新群框架数据
                            if (isAvatarChange || isChangeDate()) {
                                // isChangeDate is evaluated again here. Its latch keeps earlier
                                // text edits counted, while background, category or address-only
                                // changes take the lighter event below.
                                RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                                        .putExtra("visitFeedId", mBean.getCardFeedId())
                                        .putExtra("beVisitFeedId", mBean.getGroupFeedId()));
                            } else {
                                RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                                        .putExtra("visitFeedId", mBean.getCardFeedId())
                                        .putExtra("beVisitFeedId", mBean.getGroupFeedId())
                                        .putExtra(CommonConfig.IS_REFRESH, true));
                            }
                            // Posted after either refresh event on every successful update,
                            // followed by the success prompt and finishing the screen.
                            RxBus.getInstance().send(new Intent("refresh_card_more_info_date"));
                            myView.showPromptWindow(myView.getContext().getResources().getString(R.string.saveas_erweima_success));
                            activity.finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Routes picker results by request code. A result of -1 is Activity.RESULT_OK. Codes 117 and
     * 119 instead need result 1200 and non-null data, while 118 and 120 check only that data is
     * non-null.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 104:
                if (resultCode == -1) {
                    int specifyLocation = ZERO;
                    // A "type" extra selects mode 1 and clears the address on both objects.
                    // isChangeAddress is set only when the stored mode was not already 1.
                    if (data.getExtras().getString("type") != null) {
                        specifyLocation = 1;
                        if (specifyLocation != groupInfo.getIsSpecifyLocation()) {
                            isChangeAddress = true;
                        }
                        groupInfo.setAddress(null);
                        from.setAddress(null);
                        from.setIsSpecifyLocation("1");
                    }
                    // An "address" extra selects mode 0 and takes coordinates from a "lat,lng"
                    // string. For example, "30.5,114.3" splits to index 0 as latitude 30.5 and
                    // index 1 as longitude 114.3.
                    if (data.getExtras() != null && data.getExtras().getSerializable("address") != null) {
                        TNPUserCommonPosition locationBean = (TNPUserCommonPosition) data.getExtras().getSerializable("address");
                        specifyLocation = ZERO;
                        String[] ss;
                        if (locationBean != null) {
                            ss = locationBean.getLocationCoordinate().split(",");
                        } else {
                            ss = new String[1];
                        }
                        groupInfo.setLat(Double.parseDouble(ss[ZERO]));
                        groupInfo.setLng(Double.parseDouble(ss[LENGTH_ONE]));
                        from.setLat(Double.parseDouble(ss[ZERO]));
                        from.setLng(Double.parseDouble(ss[LENGTH_ONE]));
                        if (locationBean != null) {
                            // A change is counted when the mode differs or the stored address
                            // differs from the position's name. The value stored afterwards is the
                            // position's detail text.
                            if (specifyLocation != groupInfo.getIsSpecifyLocation() || !TextUtils.equals(groupInfo.getAddress(), locationBean.getName())) {
                                isChangeAddress = true;
                            }
                            groupInfo.setAddress(locationBean.getLocationDetail());

                            from.setAddress(locationBean.getLocationDetail());
                            from.setIsSpecifyLocation("0");
                        }
                    }
                    // When both extras are present, the address branch wins because it resets
                    // specifyLocation to 0 after the type branch. When neither is present, the
                    // mode becomes 0 without setting a flag.
                    groupInfo.setIsSpecifyLocation(specifyLocation);
                    mBean.setGroupInfo(groupInfo);
                    showGroupInfo();
                }

                break;
            case 105:
                if (resultCode == -1 && data != null && data.getExtras() != null) {
                    String sort = data.getExtras().getString("newType");
                    // Only a different value counts as a change. The same value is written as both
                    // category and sub-category on both objects.
                    if (!TextUtils.equals(sort, mBean.getCategory())) {
                        isCategoryChange = true;
                        groupInfo.setBroadcastCategory(sort);
                        groupInfo.setBroadcastSubCategory(sort);
                        from.setBroadcastCategory(sort);
                        from.setBroadcastSubCategory(sort);
                        mBean.setGroupInfo(groupInfo);
                        showGroupInfo();
                    }
                }
                break;
            case 117:
                // The first image's HTTP URL becomes the logo. The avatar is read back through
                // mBean and copied into the request. The dialog opens and closes within this call.
                if (data != null && resultCode == 1200) {
                    myView.showLoadingDialog(true);
                    isAvatarChange = true;
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    groupInfo.setGroupLogo(imageUrlListBean.getImageUrlBeans().get(ZERO).getHttpUrl());
                    mBean.setGroupInfo(groupInfo);
                    myView.showAvatar(mBean.getAvatar());
                    from.setGroupLogo(mBean.getAvatar());
                    myView.dismissLoadingDialog();
                }
                break;
            case 118:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    // The crop output is written under the big-image cache directory, named after
                    // CameraUtils' camera name. The path is kept in mBean so that request 121 can
                    // find the cropped file.
                    String cameraName = CameraUtils.getIntance().getCameraName();
                    mBean.setCameraPath(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg");
                    // Crops the first chosen image to a square of screen width by screen width and
                    // returns as request 121.
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(new File(imageUrlListBean.getImageUrlBeans().get(ZERO).getLocationUrl())),
                            Uri.fromFile(new File(mBean.getCameraPath())), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) myView.getContext(), 121);
                }

                break;
            case 119:
                if (data != null && resultCode == 1200) {
                    myView.showLoadingDialog(true);
                    isBackgroundChange = true;
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    // Mirrors request 117 for the background; the stored URL is read back through
                    // mBean and copied into the request.
                    groupInfo.setGroupBlackImg(imageUrlListBean.getImageUrlBeans().get(ZERO).getHttpUrl());
                    mBean.setGroupInfo(groupInfo);
                    myView.showBackGround(mBean.getGroupType(), mBean.getBackGroundUrl());
                    from.setGroupBlackImg(mBean.getBackGroundUrl());
                    myView.dismissLoadingDialog();
                }

                break;
            case 120:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    String cameraName = CameraUtils.getIntance().getCameraName();
                    mBean.setCameraPath(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg");
                    // Same crop flow as 118, but it passes 16 and 11 as extra arguments and
                    // returns as request 122.
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(new File(imageUrlListBean.getImageUrlBeans().get(ZERO).getLocationUrl())),
                            Uri.fromFile(new File(mBean.getCameraPath())), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                            16, 11, ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) myView.getContext(), 122);
                }
                break;
            case 121:
                // Uploads the cropped avatar. The dialog stays open until a callback closes it, or
                // is closed at once when no crop path was recorded.
                if (resultCode == -1) {
                    myView.showLoadingDialog(true);
                    if (mBean.getCameraPath() != null) {
                        UpCallback<TNPRtnUploadReq> upCallback = new UpCallback<TNPRtnUploadReq>() {

                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                // The presenter may be destroyed before the upload ends; the
                                // callback then does nothing.
                                if (myView == null) {
                                    return;
                                }
                                isAvatarChange = true;
                                // The uploaded file's public URL becomes the logo, and the avatar
                                // flag is set only after the upload succeeds.
                                groupInfo.setGroupLogo(result.getPubUrl());
                                mBean.setGroupInfo(groupInfo);
                                myView.showAvatar(mBean.getAvatar());
                                from.setGroupLogo(mBean.getAvatar());
                                myView.dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (myView == null) {
                                    return;
                                }
                                myView.dismissLoadingDialog();
                                myView.showPromptWindow(myView.getContext().getResources().getString(R.string.upload_image_error));
                            }
                        };
                        // The crop file at mBean's path is uploaded under the "gorupAvatar" tag;
                        // request 122 uses "gorupBackground".
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(mBean.getCameraPath(), "gorupAvatar", true, upCallback));
                    } else {
                        myView.dismissLoadingDialog();
                    }
                }
                break;
            case 122:
                // Mirrors request 121 for the background image, using the same dialog handling and
                // null-view checks.
                if (resultCode == -1) {
                    myView.showLoadingDialog(true);
                    if (mBean.getCameraPath() != null) {
                        UpCallback<TNPRtnUploadReq> upCallback = new UpCallback<TNPRtnUploadReq>() {

                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                if (myView == null) {
                                    return;
                                }
                                isBackgroundChange = true;
                                groupInfo.setGroupBlackImg(result.getPubUrl());
                                mBean.setGroupInfo(groupInfo);
                                myView.showBackGround(mBean.getGroupType(), mBean.getBackGroundUrl());
                                from.setGroupBlackImg(mBean.getBackGroundUrl());
                                myView.dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (myView == null) {
                                    return;
                                }
                                myView.dismissLoadingDialog();
                                myView.showPromptWindow(myView.getContext().getResources().getString(R.string.upload_image_error));
                            }
                        };
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(mBean.getCameraPath(), "gorupBackground", true, upCallback));
                    } else {
                        myView.dismissLoadingDialog();
                    }
                }
                break;
        }
    }

    /**
     * Shows the confirmation dialog when any change is pending; otherwise the Activity finishes at
     * once. onBackFinish closes it without checking.
     */
    @Override
    public void onBackPressed() {
        // As with the right button, a background-only change also counts, so it triggers the
        // unsaved-changes dialog.
        if (isChangeDate() || isAvatarChange || isBackgroundChange || isChangeAddress || isCategoryChange) {
            myView.showBackDialog();
        } else {
            Activity activity = (Activity) myView.getContext();
            activity.finish();
        }
    }

    @Override
    public void onBackFinish() {
        Activity activity = (Activity) myView.getContext();
        activity.finish();
    }

    /**
     * Compares each text field in the view with mBean's value. isBaseDataChange is never reset, so
     * once any field has differed this keeps returning true, even if the user later types the
     * original text back.
     */
    private boolean isChangeDate() {
        if (!TextUtils.equals(myView.getGroupName(), mBean.getGroupName())) {
            isBaseDataChange = true;
        }
        if (!TextUtils.equals(myView.getGroupDesc(), mBean.getGroupDesc())) {
            isBaseDataChange = true;
        }
        if (!TextUtils.equals(myView.getGroupSpread(), mBean.getGroupSpread())) {
            isBaseDataChange = true;
        }
        return isBaseDataChange;
    }

    /**
     * Sets commit enablement the same way as onTextChangeListener, but without hints. It uses the
     * view's current text, which is checked before the fields below are refilled.
     */
    private void showGroupInfo() {
        boolean isHaveName = true;
        boolean isHaveSpread = true;
        boolean isHaveDesc = true;
        if (myView.getGroupName().length() <= 0){
            isHaveName = false;
        }
        if (myView.getGroupSpread().length() <= 0){
            isHaveSpread = false;
        }
        if (myView.getGroupDesc().length() <= 0){
            isHaveDesc = false;
        }
        if (isHaveName && isHaveSpread && isHaveDesc) {
            myView.setRightButtonCanCommit(true);
        } else {
            myView.setRightButtonCanCommit(false);
        }
        myView.showAvatar(mBean.getAvatar());
        myView.showBackGround(mBean.getGroupType(), mBean.getBackGroundUrl());
        // A name whose StringsUtils word count exceeds 20 is shortened by subTextString with limit
        // 20 before display.
        if (StringsUtils.getWordCount(mBean.getGroupName()) > 20) {
            String name = StringsUtils.subTextString(mBean.getGroupName(), 20);
            myView.showGroupName(name);
        } else {
            myView.showGroupName(mBean.getGroupName());
        }
        // The stored address is shown only when the location text equals the fixed literal and the
        // address is non-null; otherwise the location text itself is shown.
        if (mBean.getGroupAddress() != null && TextUtils.equals(mBean.getGroupLocation(), "指定位置")) {
            myView.showAddress(mBean.getGroupAddress());
        } else {
            myView.showLocation(mBean.getGroupLocation());
        }
        myView.showGroupDesc(mBean.getGroupDesc());
        myView.showGroupSpread(mBean.getGroupSpread());
        String labelValue = "";
        String subCategory = mBean.getCategory();
        if (!TextUtils.isEmpty(subCategory)) {
            // Each comma-separated item keeps the text after its first "@", or the whole item when
            // it has none. For example, "a@Music,b@Film" gives "Music,Film,", which split drops
            // the trailing empty part from, leaving two labels.
            String[] sourceStrArray = subCategory.split(",");
            for (int i = 0; i < sourceStrArray.length; i++) {
                labelValue = labelValue + sourceStrArray[i].substring(sourceStrArray[i].indexOf("@") + 1, sourceStrArray[i].length()) + ",";
            }
            String label1 = "";
            String label2 = "";
            String label3 = "";
            String[] interests = labelValue.split(",");
            int size = interests.length;
            // Cases fall through on purpose. With two labels, case 2 sets label2 to "Film" and
            // falls into case 1, which sets label1 to "Music", leaving label3 empty. More than
            // three labels hit default and return without calling showSortValue.
            if (size > 0) {
                switch (size) {
                    default:
                        return;
                    case LENGTH_THREE:
                        label3 = interests[LENGTH_TWO];
                    case LENGTH_TWO:
                        label2 = interests[LENGTH_ONE];
                    case LENGTH_ONE:
                        label1 = interests[ZERO];
                }
                myView.showSortValue(label1, label2, label3);
            }
        }
    }

    /**
     * Must be the last call. Nulling myView makes every pending callback return early, and
     * unsubscribing cancels any load or update still running. Other methods dereference the nulled
     * fields directly.
     */
    @Override
    public void onDestroyPresenter() {
        from = null;
        myView = null;
        mModel = null;
        mBean = null;
        groupInfo = null;
        if (null != mSubscription
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
