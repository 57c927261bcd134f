/*
 * Lets the user pick one of their saved common positions and hands it back to the calling
 * activity. loadData fetches with the stored update time but uses the reply only as a trigger for
 * showData. showData fetches again with edit time "0", reverses the list, preselects the entry
 * whose detail equals the stored location string and passes list and index to the view. Adding an
 * address opens a map picker; its result is saved as a new position and the list is reloaded.
 * Requests go into one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupSpecLocationBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupSpecLocationContract;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.common.toontnp.user.TNPUserCreateCommonPositionInput;
import com.syvero.toon.common.toontnp.user.TNPUserCreateCommonPositionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserGetListCommonPositionInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.Collections;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupSpecLocationPresenter implements GroupSpecLocationContract.Presenter {

    /**
     * The view is nulled in onDestroyPresenter, and every request callback checks it before
     * touching the screen.
     */
    private GroupSpecLocationContract.View mView;
    /**
     * Holds the update time, the location string, the loaded address list, the selected index and
     * the one-shot flag behind isChoose.
     */
    private GroupSpecLocationBean mBean;
    /**
     * Collects the list and create requests so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;

    /**
     * updateTime becomes the edit time of the first fetch in loadData; locationData is the detail
     * string that getPosition looks for to preselect an entry.
     */
    public GroupSpecLocationPresenter(GroupSpecLocationContract.View v, String updateTime, String locationData) {
        this.mView = v;
        mBean = new GroupSpecLocationBean();
        mBean.setUpdateTime(updateTime);
        mBean.setLocationData(locationData);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onBackButtonClick() {
        // The view's context must be an Activity, here and at every other cast in this class.
        Activity activity = (Activity) mView.getContext();
        activity.finish();
    }

    @Override
    public void saveCardLocation() {

        Intent intent = new Intent();
        TNPUserCommonPosition position = mBean.getAddressList().get(mBean.getPosition());
        // An entry without a coordinate string is not returned; the screen stays open with an
        // error prompt instead.
        if (position != null && !TextUtils.isEmpty(position.getLocationCoordinate())) {
            // GroupSurroundLocationPresenter reads a TNPUserCommonPosition back from extras under
            // this same key.
            intent.putExtra(CommonConfig.LOCATION_DATA, position);
            Activity activity = (Activity) mView.getContext();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
            mView.showTextViewPrompt(mView.getContext().getString(R.string.group_address_error));
    }

    @Override
    public void loadData() {
        // An empty update time falls back to "0", the same edit time that showData always sends.
        if (TextUtils.isEmpty(mBean.getUpdateTime()))
            mBean.setUpdateTime("0");
        // The dialog is dismissed by this request's completion or error, and also by the follow-up
        // request in showData.
        mView.showLoadingDialog(true);
        TNPUserGetListCommonPositionInput tpnGetUserCommonPositionListInputForm = new TNPUserGetListCommonPositionInput();
        tpnGetUserCommonPositionListInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tpnGetUserCommonPositionListInputForm.setEditTime(mBean.getUpdateTime());
        ISettingProvider provider = PublicProviderUtils
                .getProvider(ISettingProvider.class);
        if (provider != null) {
            // Only the arrival of an item matters here; the reply's list is never read.
            Subscription subscription = provider.getListCommonPosition(tpnGetUserCommonPositionListInputForm)
                    .subscribeOn(Schedulers
                            .io())
                    .observeOn(AndroidSchedulers
                            .mainThread())
                    .subscribe(new Observer<TNPUserGetListCommonPositionOutput>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null)
                                mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure dismisses the dialog; only RxError failures also show
                            // a message.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (null != mView) {
                                    mView.dismissLoadingDialog();
                                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            } else if (null != mView) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TNPUserGetListCommonPositionOutput tnpUserGetListCommonPositionOutput) {
                            if (null != mView)
                                showData();

                        }
                    });
            // Added to the composite so onDestroyPresenter can cancel it.
            mSubscription.add(subscription);
        }

    }

    @Override
    public void showData() {
        TNPUserGetListCommonPositionInput input = new TNPUserGetListCommonPositionInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setEditTime("0");
        ISettingProvider settingProvider = PublicProviderUtils.getProvider(ISettingProvider.class);
        if (settingProvider != null) {
            Subscription subscription = settingProvider.getListCommonPosition(input)
                    .subscribeOn(Schedulers
                            .io())
                    .observeOn(AndroidSchedulers
                            .mainThread())
                    .subscribe(new Observer<TNPUserGetListCommonPositionOutput>() {
                        @Override
                        public void onCompleted() {
                            if (null != mView)
                                mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != mView)
                                mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(TNPUserGetListCommonPositionOutput data) {
                            if (null != mView) {
                                // A null or empty list leaves the previous list, selection and
                                // view untouched.
                                if (null != data && null != data.getListObj() && data.getListObj().size() > 0) {
                                    mBean.setAddressList(data.getListObj());
                                    //反序
                                    Collections.reverse(mBean.getAddressList());
                                    // The search runs on the reversed list, so the index fits what
                                    // the view shows: a reply [A, B, C] becomes [C, B, A], and a
                                    // locationData equal to A's detail selects index 2.
                                    getPosition();
                                    mView.setAdapterData(mBean.getAddressList(), mBean.getPosition());
                                    // The right button is enabled only for the first non-empty
                                    // list; the flag then stays true and isChoose reports it.
                                    if (!mBean.isFlag()) {
                                        mView.isRightBtnEnable(true);
                                        mBean.setFlag(true);
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onAddNewAddressClick() {
        ICommonProvider commonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
        if (null != commonProvider) {
            // 18 is the request code that onActivityResult handles; 2 is passed through unchanged.
            commonProvider.openLocationMap((Activity) mView.getContext(), 2, 18);
        }
    }

    @Override
    public void getPosition() {
        if (!TextUtils.isEmpty(mBean.getLocationData())) {
            for (int i = 0; i < mBean.getAddressList().size(); i++) {
                TNPUserCommonPosition position = mBean.getAddressList().get(i);
                if (mBean.getLocationData().equals(position.getLocationDetail())) {
                    mBean.setPosition(i);
                    break;
                }
            }
        }


    }

    @Override
    public boolean isChoose() {
        return mBean.isFlag();
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        mBean.setPosition(position);
        mView.setPosition(position);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (null != data) {
            switch (requestCode) {
                case 18:

                    // Expects the picker to have put a PluginMapLocationBean under
                    // "mapLocationBean".
                    PluginMapLocationBean pluginMap = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    TNPUserCreateCommonPositionInput tnpUserCommonLocation = new TNPUserCreateCommonPositionInput();
                    tnpUserCommonLocation.setUserId(SharedPreferencesUtil.getInstance().getUserId());
                    tnpUserCommonLocation.setName(pluginMap.getContent());
                    tnpUserCommonLocation.setLocationDetail(pluginMap.getLocation());
                    // Latitude and longitude are joined as "lat,lng": latitude 30.5 and longitude
                    // 114.3 give "30.5,114.3".
                    tnpUserCommonLocation.setLocationCoordinate(pluginMap.getLatitude() + "," + pluginMap.getLongitude());
                    // Stored so that the reload after saving can try to preselect the new entry by
                    // this text.
                    mBean.setLocationData(pluginMap.getContent());
                    tnpUserCommonLocation.setAdcodes(pluginMap.getAdCode());
                    ISettingProvider settingProvider = PublicProviderUtils
                            .getProvider(ISettingProvider.class);
                    if (null != settingProvider) {
                        Subscription subscription = settingProvider.addCommonPosition(tnpUserCommonLocation)
                                .subscribeOn(Schedulers
                                        .io())
                                .observeOn(AndroidSchedulers
                                        .mainThread())
                                .subscribe(new Observer<TNPUserCreateCommonPositionOutput>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(TNPUserCreateCommonPositionOutput tnpUserCreateCommonPositionOutput) {
                                        // Reloads the list only after the server accepts the new
                                        // position.
                                        showData();
                                    }
                                });
                        mSubscription.add(subscription);
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
