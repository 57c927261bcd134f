/*
 * Shows interest groups in a server-given order together with their member counts. getGroupNumList
 * stores the ordered group numbers in numList, and getGroupList searches for groups by those
 * numbers. matchData passes a non-empty result to getFindMemberCount, which fetches counts by feed
 * id and rebuilds the list in numList order. It then shows that list and keeps it in beanList for
 * item clicks. An RxBus listener set up in the constructor reruns just the count step on two
 * refresh actions, or the whole chain when nothing is loaded yet.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.InterestGroupContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InterestGroupPresenter implements InterestGroupContract.Presenter {
    private InterestGroupContract.View mView;
    /**
     * GroupModel supplies the number, search and member count requests used here.
     */
    private InterestGroupContract.Model mModel;
    /**
     * Numbers are replaced on each fetch of the number list.
     */
    private List<String> numList = new ArrayList<>();
    /**
     * Groups as last shown, in display order; onItemClick indexes it by adapter position.
     */
    private List<TNPGroupListOutput.TNPGroupOutput> beanList = new ArrayList<>();
    /**
     * Holds the request subscriptions so onDestroyPresenter can cancel them.
     */
    private CompositeSubscription mSubscription;

    public InterestGroupPresenter(InterestGroupContract.View view) {
        this.mView = view;
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
        // Listens for refresh intents on RxBus; null intents are filtered out and handling runs on
        // the main thread. After onDestroyPresenter the mView check makes the handler do nothing.
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (mView != null) {
                            // Both actions behave alike: with groups already loaded, only their
                            // member counts are fetched again; otherwise the chain restarts from
                            // the group numbers.
                            if (android.text.TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                                if (beanList != null && beanList.size() > 0)
                                    getFindMemberCount(beanList);
                                else
                                    getGroupNumList();
                            }
                            if (android.text.TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                                if (beanList != null && beanList.size() > 0)
                                    getFindMemberCount(beanList);
                                else
                                    getGroupNumList();
                            }
                        }
                    }
                });
    }

    /**
     * 匹配数据
     *
     * @param list
     */
    private void matchData(List<TNPGroupListOutput.TNPGroupOutput> list) {
        // Reached only from getGroupList's onNext with a non-empty list after its mView check,
        // which is why mView is used here unchecked.
        if (list.size() == 0) {
            mView.showNoDataView(R.drawable.icon_interest_group_empty, "group_444_0015", 240, 288);
        } else {
            if (beanList != null) {
                if (list.size() > 0)
                    getFindMemberCount(list);
                else
                    mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * 查询群成员数量，并按兴趣群编号顺序展示
     *
     * @param response
     */
    private void getFindMemberCount(final List<TNPGroupListOutput.TNPGroupOutput> response) {
        // Feed ids are collected in response order; the count reply is a map keyed by feed id.
        List<String> feedIds = new ArrayList<>();
        for (TNPGroupListOutput.TNPGroupOutput shot : response) {
            feedIds.add(shot.getFeedId());
        }
        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedIds);
        Subscription subscription = mModel.getGroupMemberCount(form).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            List<TNPGroupListOutput.TNPGroupOutput> errorDate = new ArrayList<>();
                            for (String num : numList) {
                                for (TNPGroupListOutput.TNPGroupOutput shot : response) {
                                    if (android.text.TextUtils.equals(num, shot.getGroupNo())) {
                                        errorDate.add(shot);
                                    }
                                }
                            }
                            beanList.addAll(errorDate);
                            mView.setInterestGroupView(errorDate);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if (mView != null) {
                            if (data != null && data.getUserListCounts() != null) {
                                List<TNPGroupListOutput.TNPGroupOutput> resultDate = new ArrayList<>();
                                Map<String, Integer> groupMemberCount = data.getUserListCounts();
                                // Output follows numList, not response: numList ["12", "7"] with
                                // response [group 7, group 12] yields [group 12, group 7]. Groups
                                // whose number is not in numList are dropped, and the nested loops
                                // cost numList size times response size.
                                for (String num : numList) {
                                    for (TNPGroupListOutput.TNPGroupOutput shot : response) {
                                        if (android.text.TextUtils.equals(num, shot.getGroupNo())) {
                                            // A feed id missing from the map gives a null count,
                                            // which is stored as is.
                                            Integer count = groupMemberCount.get(shot.getFeedId());
                                            shot.setGroupMemberCount(count);
                                            resultDate.add(shot);
                                        }
                                    }
                                }

                                // beanList is replaced by the ordered list so click positions
                                // match the shown rows.
                                if (beanList != null && beanList.size() > 0)
                                    beanList.clear();
                                beanList.addAll(resultDate);
                                mView.setInterestGroupView(resultDate);
                            }
                            // Runs even when the reply or its map is null, so the dialog closes
                            // after any reply.
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getGroupNumList() {
        Subscription subscription = mModel.getListInterestGroupNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Observer<List<InterestGroupVo>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 700, 321);
                        }
                    }

                    @Override
                    public void onNext(List<InterestGroupVo> data) {
                        if (mView != null) {
                            if (data != null && data.size() > 0) {
                                // numList is replaced only when a non-empty list arrives; an empty
                                // reply keeps the old numbers and shows the empty-group view.
                                numList.clear();
                                for (InterestGroupVo groupNo : data) {
                                    numList.add(groupNo.getIgNumber());
                                }
                                // Next step: search for groups by the numbers just stored.
                                getGroupList();
                            } else {
                                mView.showNoDataView(R.drawable.icon_interest_group_empty, "group_444_0015", 240, 288);

                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Sends the current numList; the view must be attached since mView is used unchecked.
     */
    public void getGroupList() {
        // The dialog opened here is closed by this request's callbacks or by the count request
        // that follows.
        mView.showLoadingDialog(true);
        TNPGetSearchGroupInputForm input = new TNPGetSearchGroupInputForm();
        input.setGroupNoList(numList);

        Subscription subscription = mModel.searchGroup(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Observer<TNPGroupListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 700, 321);
                        }
                    }

                    @Override
                    public void onNext(TNPGroupListOutput tnpGroupListOutput) {
                        if (mView != null) {
                            // A null or empty search result shows the empty-group view; otherwise
                            // matchData continues the chain.
                            if (tnpGroupListOutput != null && tnpGroupListOutput.getList() != null
                                    && tnpGroupListOutput.getList().size() > 0) {
                                matchData(tnpGroupListOutput.getList());
                            } else
                                mView.showNoDataView(R.drawable.icon_interest_group_empty, "group_444_0015", 240, 288);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Object bean = beanList.get(position);
        if (bean instanceof TNPGroupListOutput.TNPGroupOutput) {
            TNPGroupListOutput.TNPGroupOutput search = (TNPGroupListOutput.TNPGroupOutput) bean;
            IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (null != frameProvider) {
                // Opens the group's frame by feed id, passing "-1" and the find_group string
                // unchanged.
                frameProvider.openFrame((Activity) mView.getContext(), "-1", search.getFeedId(), mView.getContext().getString(R.string.find_group));
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        numList = null;
        beanList = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
