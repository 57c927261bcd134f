/*
 * Drives the neighbour-authentication screen for one community. It checks that GPS is on and
 * verifies the user's position against the community through the model. It then lets the user pick
 * a building, then a unit, then a suite through HouseInfoActivity launched for a result, and
 * finally submits the authentication. The three selection fields form a cascade: changing a higher
 * level clears the lower levels, and the submit button is enabled only when all three are chosen.
 * Network calls subscribe on the io scheduler and deliver on the main thread. They are collected
 * in one CompositeSubscription, which onDestroyPresenter releases while also nulling mView; that
 * is why every callback checks mView.
 */
package com.syvero.toon.business.gateway.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.gateway.contract.AuthenticationOfNeighborContract;
import com.syvero.toon.business.gateway.model.GatewayModel;
import com.syvero.toon.business.gateway.view.HouseInfoActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.dto.common.TNPBuildingInfo;
import com.syvero.toon.common.dto.common.TNPSutieInfo;
import com.syvero.toon.common.dto.common.TNPUnitInfo;
import com.syvero.toon.common.dto.gateway.TNPGatewayInput;
import com.syvero.toon.common.dto.gateway.TNPGatewayItem;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthenticationNeighborPresenter implements AuthenticationOfNeighborContract.Presenter {

    /**
     * Each code serves both as the startActivityForResult request code and as an extra for the
     * picker; onActivityResult dispatches on it.
     */
    public static final int REQUEST_CODE_BUILDING = 0;
    public static final int REQUEST_CODE_UNIT = 1;
    public static final int REQUEST_CODE_SUITE = 2;

    private AuthenticationOfNeighborContract.View mView;
    private AuthenticationOfNeighborContract.Model mModel;
    private CompositeSubscription mSubscription;

    /**
     * communityId is sent as the comyFeedId and, with its "p_" prefix removed, becomes the
     * building picker's parameter. communityName is shown once the position check succeeds.
     */
    private String currentFeedId, communityId, communityName;

    /**
     * The current selection chain; each level is only selectable after the level above it is set.
     */
    private TNPBuildingInfo buildingInfo;
    private TNPUnitInfo unitInfo;
    private TNPSutieInfo sutieInfo;

    /**
     * @param view        view层
     * @param feedId      当前的圈子
     * @param communityId 当前的小区id
     */
    public AuthenticationNeighborPresenter(AuthenticationOfNeighborContract.View view, String feedId, String communityId,
                                           String communityName) {
        this.mView = view;
        this.currentFeedId = feedId;
        this.communityId = communityId;
        this.communityName = communityName;
        this.mModel = new GatewayModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getLocation() {
        // If GPS is off, a dialog is shown whose confirm button finishes the hosting Activity and
        // whose other button does nothing. Otherwise the view is asked to obtain the current
        // location.
        if (mView != null && !mView.isOpenedGPS()) {
            mView.showTipsDialog(ToonApplication.getInstance().getString(R.string.ok),
                    ToonApplication.getInstance().getString(R.string.neighbor_auth_location_denied),
                    new DialogViewListener() {
                        @Override
                        public void btnLeftCancel() {
                        }

                        @Override
                        public void btnRightConfirm() {
                            ((Activity) mView.getContext()).finish();
                        }
                    });
        } else if (mView != null) {
            mView.getCurrentLocation();
        }
    }

    /**
     * location must not be null because its coordinates are read directly. For example, a latitude
     * of 39.9 is sent as the string "39.9". The loading dialog opened here is dismissed in both
     * onNext and onError; onCompleted does nothing.
     */
    @Override
    public void isOverCommunityAuthStatus(GpsBean location) {
        // 是否提交过此小区，如果没提交就去小区位置校验
        if (mView != null) {
            mView.showLoadingDialog(true);
            TNPGatewayInput input = new TNPGatewayInput();
            input.setComyFeedId(communityId);

            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());

            input.setLatitude(latitude);
            input.setLongitude(longitude);
            Subscription subscription = mModel.checkCommunityAuthStatus(input).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // Errors that are not RxError only close the loading dialog. For an
                        // RxError, a code found in generateErrorStr gets a dialog that finishes
                        // the Activity on confirm; for any other code, generateErrorStr returns
                        // null and ErrorCodeUtil's user message is shown as a toast.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            final String tempErrorStr = generateErrorStr(rxError.errorCode);
                            if (TextUtils.isEmpty(tempErrorStr)) {
                                ToastUtil.showTextViewPrompt(mView.getContext(), ErrorCodeUtil.getMessage
                                        (rxError.errorCode).userMessage);
                            } else {
                                mView.showTipsDialog(mView.getContext().getResources().getString(R.string.i_know),
                                        tempErrorStr, new DialogViewListener() {
                                            @Override
                                            public void btnLeftCancel() {

                                            }

                                            @Override
                                            public void btnRightConfirm() {
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        });
                            }
                        }
                    }
                }

                @Override
                public void onNext(Object o) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // Success ignores the payload and only fills in the community name.
                        mView.setNeighborName(communityName);
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void addAuthenticationCommunity() {
        if (mView != null) {
            mView.showLoadingDialog(true);
            TNPGatewayInput input = new TNPGatewayInput();
            input.setFeedId(currentFeedId);
            input.setComyFeedId(communityId);
            // The house number joins the chosen names with "_". For example, building "3", unit
            // "2" and suite "501" give "3_2_501". setView enables the submit button only when all
            // three names are non-empty.
            String no = null;
            if (buildingInfo != null) {
                no = buildingInfo.getName() + "_";
            }
            if (unitInfo != null) {
                no += unitInfo.getName() + "_";
            }
            if (sutieInfo != null) {
                no += sutieInfo.getName();
            }
            input.setNo(no);
            Subscription subscription = mModel.addAuthedCommunity(input).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGatewayItem>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            final String tempErrorStr = generateErrorStr(rxError.errorCode);
                            if (TextUtils.isEmpty(tempErrorStr)) {
                                ToastUtil.showTextViewPrompt(mView.getContext(), ErrorCodeUtil.getMessage
                                        (rxError.errorCode).userMessage);
                            } else {
                                mView.showTipsDialog(mView.getContext().getResources().getString(R.string.i_know),
                                        tempErrorStr, new DialogViewListener() {
                                            @Override
                                            public void btnLeftCancel() {

                                            }

                                            @Override
                                            public void btnRightConfirm() {
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        });
                            }
                        }
                    }
                }

                @Override
                public void onNext(final TNPGatewayItem data) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // The increment provider may not be registered; when it is, the group
                        // feeds are refreshed incrementally after a successful submission.
                        IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
                        if (provider != null) {
                            provider.incrementUpdateGroupFeeds();
                        }
                        // Confirming the dialog posts a broadcast_refresh Intent on RxBus with the
                        // visiting feed id and the group feed id from the response, then finishes
                        // the Activity. The left button only shows a toast.
                        mView.showTipsDialog(mView.getContext().getResources().getString(R.string.i_know),
                                "该认证已提交", new DialogViewListener() {
                                    @Override
                                    public void btnLeftCancel() {
                                        ToastUtil.showTextViewPrompt("left");
                                    }

                                    @Override
                                    public void btnRightConfirm() {
                                        //提交认证后，通知刷新界面
                                        RxBus.getInstance().send(new Intent()
                                                .setAction("broadcast_refresh")
                                                .putExtra("visitFeedId", currentFeedId)
                                                .putExtra("beVisitFeedId", data.getGroupFeedId()));
                                        // mView is checked again because the dialog click can
                                        // arrive after onDestroyPresenter has nulled it.
                                        if (mView != null) {
                                            ((Activity) mView.getContext()).finish();
                                        }
                                    }
                                });
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    /**
     * Reads the picker result from the "result_data" extra. A null result, or one with the same id
     * as the current building, is ignored. A new building clears the unit and suite. For example,
     * with building A, unit 1 and suite 101 chosen, picking building B leaves only B and disables
     * the submit button.
     */
    private void obtainBuildingInfo(Intent data) {
        if (data != null) {
            TNPBuildingInfo temp = (TNPBuildingInfo) data.getSerializableExtra("result_data");
            // 防止数据为空，多次选择相同数据
            if (temp != null && (buildingInfo == null || !TextUtils.equals(temp.getId(), buildingInfo.getId()))) {
                buildingInfo = temp;
                // 当层级高的数据被修改，那么级联删除所有 级别低的 数据
                unitInfo = null;
                sutieInfo = null;
                if (mView != null) setView();
            }
        }
    }

    /**
     * A new unit clears only the suite, keeping the building.
     */
    private void obtainUnitInfo(Intent data) {
        if (data != null) {
            TNPUnitInfo temp = (TNPUnitInfo) data.getSerializableExtra("result_data");
            if (temp != null && (unitInfo == null || !TextUtils.equals(temp.getId(), unitInfo.getId()))) {
                unitInfo = temp;
                sutieInfo = null;
                if (mView != null) setView();
            }
        }
    }

    /**
     * The suite is the last level, so a change clears nothing below it.
     */
    private void obtainSuiteInfo(Intent data) {
        if (data != null) {
            TNPSutieInfo temp = (TNPSutieInfo) data.getSerializableExtra("result_data");
            if (temp != null && (sutieInfo == null || !TextUtils.equals(temp.getId(), sutieInfo.getId()))) {
                sutieInfo = temp;
                if (mView != null) setView();
            }
        }
    }

    /**
     * Callers check mView before calling this method. Missing levels are shown as empty strings.
     */
    private void setView() {
        String buildNO = "", unitNO = "", houseNO = "";
        if (buildingInfo != null) {
            buildNO = buildingInfo.getName();
        }
        if (unitInfo != null) {
            unitNO = unitInfo.getName();
        }
        if (sutieInfo != null) {
            houseNO = sutieInfo.getName();
        }
        mView.updateHouseInfoView(buildNO, unitNO, houseNO);

        // TextUtils.isEmpty treats both null and "" as empty, so a level whose name is null also
        // keeps the button disabled.
        if (!TextUtils.isEmpty(buildNO) && !TextUtils.isEmpty(unitNO) && !TextUtils.isEmpty(houseNO)) {
            mView.updateAuthButton(true);
        } else {
            mView.updateAuthButton(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a null Intent or a missing extra leaves the selection
        // unchanged through the obtain* guards.
        switch (requestCode) {
            case REQUEST_CODE_BUILDING:
                obtainBuildingInfo(data);
                break;
            case REQUEST_CODE_UNIT:
                obtainUnitInfo(data);
                break;
            case REQUEST_CODE_SUITE:
                obtainSuiteInfo(data);
                break;
        }
    }

    @Override
    public void openChooseBuilding() {
        // The building picker is scoped by the community id without the "p_" prefix, for example
        // "p_123" becomes "123". The unit and suite pickers are scoped by the chosen parent's id.
        // The current id is passed so the picker knows the existing choice.
        if (communityId != null) {
            String currentId = null;
            if (buildingInfo != null) {
                currentId = buildingInfo.getId();
            }
            openHouseInfo(currentId, communityId.replace("p_", ""),
                    REQUEST_CODE_BUILDING);
        }
    }

    @Override
    public void openChooseUnit() {
        if (buildingInfo != null) {
            String currentId = null;
            if (unitInfo != null) {
                currentId = unitInfo.getId();
            }
            openHouseInfo(currentId, buildingInfo.getId(),
                    REQUEST_CODE_UNIT);
        } else {
            ToastUtil.showTextViewPrompt(R.string.neighbor_auth_check_building_info);
        }
    }

    @Override
    public void openChooseSuite() {
        if (unitInfo != null) {
            String currentId = null;
            if (sutieInfo != null) {
                currentId = sutieInfo.getId();
            }
            openHouseInfo(currentId, unitInfo.getId(),
                    REQUEST_CODE_SUITE);
        } else if (buildingInfo == null) {
            ToastUtil.showTextViewPrompt(R.string.neighbor_auth_check_building_info);
        } else {
            ToastUtil.showTextViewPrompt(R.string.neighbor_auth_check_unit_info);
        }
    }

    /**
     * Requires a non-null mView whose context is an Activity, since that Activity starts the
     * picker and receives its result.
     */
    private void openHouseInfo(String currentId, String paramId, int requestCode) {
        Intent intent = new Intent(mView.getContext(), HouseInfoActivity.class);
        intent.putExtra("current_id", currentId);
        intent.putExtra("paramId", paramId);
        intent.putExtra("request_code", requestCode);
        ((Activity) mView.getContext()).startActivityForResult(intent, requestCode);
    }

    /**
     * Maps codes 109000 to 109006 to their gate_way_* string resources; for example, 109005 yields
     * gate_way_distance_over. Any other code shows ErrorCodeUtil's user message as a toast and
     * returns null.
     */
    private String generateErrorStr(int errorCode) {
        String errorStr = null;
        switch (errorCode) {
            case 109000:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_parama_error);
                break;
            case 109001:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_parama_format_error);
                break;
            case 109002:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_parama_match_error);
                break;
            case 109003:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_service_error);
                break;
            case 109004:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_operate_error);
                break;
            case 109005:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_distance_over);
                break;
            case 109006:
                errorStr = mView.getContext().getResources().getString(R.string.gate_way_added);
                break;
            default:
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                break;
        }
        return errorStr;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending network callbacks. Nulling mView makes
        // isOverCommunityAuthStatus and addAuthenticationCommunity return before they touch the
        // nulled model.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
            mSubscription = null;
        }
        buildingInfo = null;
        sutieInfo = null;
        unitInfo = null;
        mModel = null;
        mView = null;
    }
}
