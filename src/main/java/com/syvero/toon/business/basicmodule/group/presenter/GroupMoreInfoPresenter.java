package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupMoreInfoBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupMoreInfoContract;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.business.qrcode.contract.IScannerProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.ui.view.CCameraActivity;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组的框架页（frameProvider /openFrame 打开一个 g_ 的 feed）：先显示本地存的群组信息，再从群组服务取并存下；
 * 群组资料改好后（"refresh_card_more_info_date"）重新取。创建这个群组的名片（aspect 为 GroupCheckUtils.TYPE_CREATED）
 * 可以换背景和进入群组资料修改
 */
public class GroupMoreInfoPresenter implements GroupMoreInfoContract.Presenter {

    private static final int REQUEST_TAKE_BACKGROUND = 119;
    private static final int REQUEST_CHOOSE_BACKGROUND = 120;
    private static final int REQUEST_EDIT_GROUP = 123;

    private GroupMoreInfoContract.View mView;
    private GroupMoreInfoContract.Model mModel;
    private GroupMoreInfoBean mBean;
    private TNPGroupOutputForm mGroup;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * @param aspect 访问的名片与群组的关系（my_group 的 type）；为空时从本地的我的群组查
     */
    public GroupMoreInfoPresenter(GroupMoreInfoContract.View view, String visitFeedId, String beVisitFeedId, String aspect) {
        mView = view;
        mModel = new GroupModel();
        mBean = new GroupMoreInfoBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVisitFeedId);
        mBean.setAspect(TextUtils.isEmpty(aspect)
                ? String.valueOf(FeedGroupProvider.getInstance().getGroupAspect(visitFeedId, beVisitFeedId)) : aspect);
        mSubscription.add(RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "refresh_card_more_info_date");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (mView != null) {
                            getGroupInfo();
                        }
                    }
                }));
    }

    /**
     * 创建这个群组的名片在看它的框架页
     */
    public boolean isCreator() {
        return TextUtils.equals(GroupCheckUtils.TYPE_CREATED, mBean.getAspect());
    }

    @Override
    public void getLocalInfo() {
        TNPGroupOutputForm local = GroupInfoDBMgr.getInstance().getData1(mBean.getBeVisitedFeedId());
        if (local != null) {
            showGroup(local);
        }
    }

    @Override
    public void getGroupInfo() {
        TNPGetGroupInput input = new TNPGetGroupInput();
        input.setFeedId(mBean.getBeVisitedFeedId());
        input.setVersion(0L);
        TNPGetListGroupInputForm form = new TNPGetListGroupInputForm();
        form.setFeedList(Collections.singletonList(input));
        subscribe(mModel.getListGroup(form).map(new Func1<TNPGroupOutput, TNPGroupOutputForm>() {
            @Override
            public TNPGroupOutputForm call(TNPGroupOutput output) {
                return output == null || output.getList() == null || output.getList().isEmpty() ? null : output.getList().get(0);
            }
        }));
    }

    /**
     * 在 io 线程请求，在主线程存下并显示取到的群组；出错时没有显示过的页面提示网络错误
     */
    private void subscribe(Observable<TNPGroupOutputForm> request) {
        Subscription subscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && mGroup == null) {
                            mView.showToast(mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutputForm group) {
                        if (mView != null && group != null && group.getFeedId() != null) {
                            GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(group.getFeedId(), group);
                            showGroup(group);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void showGroup(TNPGroupOutputForm group) {
        mGroup = group;
        mBean.setGroupName(group.getName());
        mBean.setGroupSubTitle(group.getSpreadTitle());
        mBean.setAvatarId(group.getGroupLogo());
        mBean.setGroupBlackImg(group.getGroupBlackImg());
        mBean.setDes(group.getDes());
        mBean.setGroupNo(group.getGroupNo());
        mBean.setCreateTime(group.getCreateTime());
        mBean.setCategory(TextUtils.isEmpty(group.getBroadcastSubCategory()) ? group.getBroadcastCategory() : group.getBroadcastSubCategory());
        mBean.setIsSpecifyLocation(String.valueOf(group.getIsSpecifyLocation()));
        mBean.setAddress(group.getAddress());
        mView.setGroupName(mBean.getGroupName());
        mView.setGroupSubTitle(mBean.getGroupSubTitle());
        mView.setGroupAvatar(mBean.getAvatarId());
        mView.setGroupBackGround(mBean.getGroupBlackImg(), null);
        mView.setGroupNo(mBean.getGroupNo());
        mView.setGroupCreateDate(mBean.getCreateTime());
        mView.isShowGroupDesc(!TextUtils.isEmpty(mBean.getDes()));
        mView.setGroupDesc(mBean.getDes());
        // 分类是 "id@名称" 用逗号连起来的，显示各个名称
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(mBean.getCategory())) {
            for (String category : mBean.getCategory().split(",")) {
                labels.add(category.substring(category.indexOf("@") + 1));
            }
        }
        mView.isShowGroupLabel(!labels.isEmpty());
        mView.showSortValue(labels.toArray(new String[labels.size()]));
        // 指定位置时显示地址，否则显示位置方式（隐藏位置、未指定）
        mView.showGroupLocation(group.getIsSpecifyLocation() == 0 && !TextUtils.isEmpty(mBean.getAddress())
                ? mBean.getAddress() : mBean.getIsSpecifyLocation());
    }

    @Override
    public void onTakePhotoForBackGroundClick() {
        GetPhotoWay.getInstance().takePhoto(getActivity(), true, 16, 11, ScreenUtil.widthPixels, 0, REQUEST_TAKE_BACKGROUND);
    }

    @Override
    public void onChoosePhotoForBackGroundClick() {
        GetPhotoWay.getInstance().choosePhotoForOne(getActivity(), REQUEST_CHOOSE_BACKGROUND);
    }

    @Override
    public void onHeadImageClick(android.view.View view) {
        if (!TextUtils.isEmpty(mBean.getAvatarId())) {
            GetPhotoWay.getInstance().openBigIcon(getActivity(), mBean.getAvatarId());
        }
    }

    @Override
    public void onHeadClick(android.view.View view) {
        onHeadImageClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String localPath = null;
        if (requestCode == REQUEST_TAKE_BACKGROUND && data != null
                && data.getSerializableExtra(CCameraActivity.PICDATA) instanceof ImageUrlListBean) {
            ImageUrlListBean photo = (ImageUrlListBean) data.getSerializableExtra(CCameraActivity.PICDATA);
            localPath = photo.getImageUrlBeans().get(0).getLocationUrl();
        } else if (requestCode == REQUEST_CHOOSE_BACKGROUND && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            localPath = GetPhotoWay.getInstance().getPath(getActivity(), data.getData());
        }
        if (!TextUtils.isEmpty(localPath) && mGroup != null) {
            uploadBackground(localPath);
        }
    }

    /**
     * 传上新背景，再把它的地址交给群组服务（updateGroup），成功后存下并显示
     */
    private void uploadBackground(String localPath) {
        final Handler main = new Handler(Looper.getMainLooper());
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(localPath, "gorupBackground", true, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(final TNPRtnUploadReq result) {
                final TNPUpdateGroupInputForm form = new TNPUpdateGroupInputForm();
                form.setFeedId(mBean.getBeVisitedFeedId());
                form.setCardFeedId(mBean.getVisitFeedId());
                form.setGroupBlackImg(result.getPubUrl());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mModel != null) {
                            subscribe(mModel.updateGroup(form).map(new Func1<TNPCreateGroupOutputForm, TNPGroupOutputForm>() {
                                @Override
                                public TNPGroupOutputForm call(TNPCreateGroupOutputForm updated) {
                                    mGroup.setGroupBlackImg(result.getPubUrl());
                                    return mGroup;
                                }
                            }));
                        }
                    }
                });
            }

            @Override
            public void onFail(String failLocalPath) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.upload_image_error));
                        }
                    }
                });
            }
        }));
    }

    /**
     * 群主进入群组资料修改（GroupInfoActivity）
     */
    @Override
    public void onRightButtonClick() {
        if (isCreator()) {
            new OpenGroupAssist().openGroupInfo(getActivity(), mBean.getVisitFeedId(), mBean.getBeVisitedFeedId(), REQUEST_EDIT_GROUP);
        }
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    /**
     * 群组的二维码（scannerProvider 的展示页）
     */
    @Override
    public void onQrcodeClick() {
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        if (scannerProvider != null) {
            scannerProvider.openQRCodeActivity(getActivity(), mBean.getBeVisitedFeedId(), mBean.getVisitFeedId());
        }
    }

    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        mSubscription.unsubscribe();
    }
}
