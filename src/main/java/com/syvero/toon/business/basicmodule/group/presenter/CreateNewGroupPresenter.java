/*
 * Collects a new group's avatar, name and subtitle, then hands everything to a follow-up screen.
 * The constructor copies the caller's logo, member list, category, enrollment and location values
 * into a CreateGroupBean. Photo picking, cropping and uploading replace the bean's logo, and the
 * view shows the new avatar. The right-button handler validates the input and opens the next
 * screen with request code 21. When that screen returns RESULT_OK, this Activity finishes. If
 * fromWhere is "1", it first passes on any CreateGroupOutput the next screen sent back.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.CreateGroupBean;
import com.syvero.toon.business.basicmodule.group.contract.CreateNewGroupContract;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.toontnp.group.CreateGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.StringsUtils;

import java.io.File;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CreateNewGroupPresenter implements CreateNewGroupContract.Presenter {
    private CreateNewGroupContract.View mView;
    private CreateGroupBean mBean;
    private OpenGroupAssist openGroupAssist;
    private CompositeSubscription mSubscription;
    /**
     * This holds the local path of the cropped image. It is written when a chosen photo is sent to
     * cropping (118) and read when the crop returns (121), so both steps must happen in that order
     * on this instance.
     */
    private String cameraPath;
    private String fromWhere;

    public CreateNewGroupPresenter(CreateNewGroupContract.View createGroupLogoView,
                                   String cardAvatar, String background, List<TNPInviteGroupMemberInput> groupMemberList,String schoolCardId,String broadcastCategory,String cardFeedId,
                                   String enrollType, String isSpecifyLocation, String address, String lat, String lng,String fromWhere) {
        this.mView = createGroupLogoView;
        mBean = new CreateGroupBean();
        openGroupAssist = new OpenGroupAssist();
        mBean.setGroupLogo(cardAvatar);
        mBean.setBackground(background);
        // A null or empty member list is not stored, so the bean keeps whatever list it was
        // created with.
        if(groupMemberList != null && groupMemberList.size() > 0) {
            mBean.setGroupMemberList(groupMemberList);
        }
        mBean.setSchoolCardId(schoolCardId);
        mBean.setCardFeedId(cardFeedId);
        mBean.setBroadcastCategory(broadcastCategory);
        // The single broadcastCategory argument fills both the category and the subcategory.
        mBean.setBroadcastSubCategory(broadcastCategory);

        mBean.setEnrollType(enrollType);
        mBean.setIsSpecifyLocation(isSpecifyLocation);
        mBean.setAddress(address);
        mBean.setLat(lat);
        mBean.setLng(lng);
        this.fromWhere = fromWhere;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void openTakePhoto() {
        // Request code 117 brings the captured photo back to onActivityResult, where it is used
        // directly without cropping.
        GetPhotoWay.getInstance().takePhoto((Activity) this.mView.getContext(), true, 0, 117);
    }

    @Override
    public void openChoosePhotoForOne() {
        // Request code 118 brings the chosen photo back to onActivityResult, which then starts a
        // crop step.
        GetPhotoWay.getInstance().choosePhotoForOne((Activity) this.mView.getContext(), 118);
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            if (TextUtils.equals(fromWhere, "1")){ // h5 调用原生的跳转
                Intent resultIntent = new Intent();
                CreateGroupOutput createGroupOutput = new CreateGroupOutput();
                // Backing out of this screen reports status code "4", unlike the reminder screen,
                // which reports "3".
                createGroupOutput.setStatusCode("4");
                resultIntent.putExtra("create_group_result_for_h5", createGroupOutput);
                activity.setResult(Activity.RESULT_OK, resultIntent);
            }
            activity.finish();
        }
    }

    @Override
    public void onRightButtonClick() {
        String groupName = mView.getGroupName();
        String groupDesc = mView.getGroupDesc();

        // The checks run in a fixed order, and only the first failing one shows a prompt. For
        // example, an empty logo together with an all-digit name shows only the avatar prompt. The
        // name is rejected if it is empty, all digits or contains an illegal word. The subtitle is
        // rejected if it is empty or contains an illegal word.
        if (TextUtils.isEmpty(mBean.getGroupLogo())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_group_set_avatar));
        } else if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_group_set_name));
        } else if (StringsUtils.isFullNumber(groupName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_group_name_only_numbers));
        } else if (StringMatchUtil.isIllegalWord(groupName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_group_group_name_illegal));
        } else if (TextUtils.isEmpty(groupDesc)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_group_set_subtitle));
        } else if (StringMatchUtil.isIllegalWord(groupDesc)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_group_group_subtitle_illegal));
        } else {

            // The name and subtitle are read again from the view, not taken from the values
            // checked above. Request code 21 routes the next screen's result back to
            // onActivityResult.
            openGroupAssist.openCreateGroupPrefectActivityForResult((Activity) this.mView.getContext(), mBean.getGroupMemberList(),mBean.getSchoolCardId(),mBean.getCardFeedId(),mBean.getGroupLogo(), mBean.getBackground(),mView.getGroupName() ,mView.getGroupDesc() ,mBean.getBroadcastCategory(),
                    mBean.getEnrollType(), mBean.getIsSpecifyLocation(), mBean.getAddress(), mBean.getLat(), mBean.getLng()
                    ,fromWhere ,21);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Activity activity = (Activity)mView.getContext();
        switch (requestCode){
            // For a taken photo, only result code 1200 with non-null data is handled. The first
            // image's HTTP URL becomes the logo, and no upload is done here.
            case 117:
                if (mView != null && data != null) {
                    switch (resultCode) {
                        case 1200:
                            mView.showLoadingDialog(true);
                            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                            // This reads index 0, so the returned list must hold at least one
                            // image.
                            mBean.setGroupLogo(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                            mView.showGroupAvatar(mBean.getGroupLogo());
                            mView.dismissLoadingDialog();
                            break;
                    }
                }
                break;
            case 118:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean1 = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    // For example, if getCameraName returns "img1", the path becomes
                    // DIR_APP_CACHE_IMAGE_BIG + "/img1.jpg".
                    String  CAMARA_IMAGE_NAME = CameraUtils.getIntance().getCameraName();
                    cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + CAMARA_IMAGE_NAME + ".jpg";
                    // The first chosen image's local file is cropped into cameraPath.
                    // ScreenUtil.widthPixels is passed for both size arguments, so on a screen
                    // 1080 pixels wide both are 1080. Request code 121 brings the crop back here.
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(new File(imageUrlListBean1.getImageUrlBeans().get(0).getLocationUrl())),
                            Uri.fromFile(new File(cameraPath)),
                            CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                            ScreenUtil.widthPixels,
                            ScreenUtil.widthPixels,
                            (Activity) this.mView.getContext(),
                            121);
                }
                break;
            case 121:
                // A cancelled crop skips the upload and leaves the current logo unchanged.
                if (resultCode == activity.RESULT_OK) {
                    if (cameraPath != null && mView != null) {
                        mView.showLoadingDialog(true);
                        // The upload callback checks the view again, because the presenter may
                        // have been destroyed while the upload was running.
                        UpCallback callback2 = new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // A null result or missing public URL only dismisses the
                                    // dialog, so the logo keeps its previous value.
                                    if (result == null || result.getPubUrl() == null) {
                                        return;
                                    }
                                    if (result.getPubUrl() != null) {
                                        mBean.setGroupLogo(result.getPubUrl());
                                        mView.showGroupAvatar(result.getPubUrl());
                                    } else {
                                        mView.showToast(mView.getContext().getString(R.string.create_group_change_avatar_error));
                                    }
                                }

                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mView.showToast(mView.getContext().getString(R.string.upload_image_error));
                                }
                            }
                        };
                        UpDownManager upDownManager = UpDownManager.getInstance();
                        // The cropped file is uploaded with the tag "gorupAvatar". On success, the
                        // returned public URL replaces the bean's logo and the avatar shown.
                        upDownManager.upload(UpDownManager.newUpInfo(cameraPath, "gorupAvatar", true, callback2));
                    } else {
                        mView.dismissLoadingDialog();
                    }

                }
                break;
            case 21:
                // Only RESULT_OK from the next screen closes this one. Any other result code keeps
                // the user here.
                if(resultCode == Activity.RESULT_OK) {
                    if (TextUtils.equals(fromWhere, "1")) { // h5 调用原生的跳转
                        Intent resultIntent = new Intent();
                        // If the next screen sent no data, or no output under the key, an empty
                        // intent is still set as RESULT_OK.
                        if (data != null) {
                            // 创建群状态
                            CreateGroupOutput createGroupOutpu = (CreateGroupOutput) data.getSerializableExtra(("create_group_result_for_h5"));
                            if (createGroupOutpu != null) {
                                resultIntent.putExtra("create_group_result_for_h5", createGroupOutpu);
                            }
                        }
                            activity.setResult(Activity.RESULT_OK, resultIntent);
                            activity.finish();
                    } else  {
                        activity.finish();
                    }
                }
                break;
            default:
                break;
            }


    }

    @Override
    public void onDestroyPresenter() {
        // The fields are cleared here, and a running upload callback then finds mView null and
        // returns without touching the view.
        mView = null;
        mBean = null;
        cameraPath = null;
        openGroupAssist = null;
        // The subscription is released only if it is still active, and it is nulled only in that
        // case.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
