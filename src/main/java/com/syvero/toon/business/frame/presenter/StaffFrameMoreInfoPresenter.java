/*
 * Loads the staff card for a feed id from the company service and shows its custom fields, with a
 * loading dialog around the request. The request runs on the io scheduler, delivers on the main
 * thread and is held in mSubscription, so onDestroyPresenter can cancel it before dropping the
 * view.
 */
package com.syvero.toon.business.frame.presenter;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.contract.StaffFrameMoreInfoContract;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 员工名片的更多信息：从组织服务取员工名片，显示它的自定义字段
 */
public class StaffFrameMoreInfoPresenter implements StaffFrameMoreInfoContract.Presenter {

    private StaffFrameMoreInfoContract.View mView;

    private CompositeSubscription mSubscription = new CompositeSubscription();

    public StaffFrameMoreInfoPresenter(StaffFrameMoreInfoContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(String feedId) {
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        // With no company provider the method returns before the dialog appears, and the page
        // stays empty.
        if (provider == null) {
            return;
        }
        TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
        input.setFeedIdStr(feedId);
        mView.showLoadingDialog(true);
        mSubscription.add(provider.getListStaffCard(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; no fields are shown.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity staffCard) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            List<CustomFieldBean> fields = staffCard == null ? null : staffCard.getCustomFieldList();
                            // A null card or a null field list becomes an empty list, so the view
                            // always receives a non-null list.
                            mView.showStaffOtherInfo(fields == null ? new ArrayList<CustomFieldBean>() : fields);
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels the request; the null checks in the callbacks cover anything that
        // still arrives afterward.
        mSubscription.unsubscribe();
        mView = null;
    }
}
