/*
 * Backs the group "other settings" screen: it opens the change-leader screen and deletes the group
 * through GroupModel. deleteGroup runs the removal on an io thread and handles the result on the
 * main thread. On success it shows a prompt, removes the group from local storage, starts removal
 * of related collection, recommendation and app records, posts two refresh intents on RxBus, then
 * sets result 14 and finishes the activity. Every subscription goes into mSubscription so
 * onDestroyPresenter can cancel pending work. Because onDestroyPresenter also nulls mView,
 * callbacks that arrive later skip all UI and cleanup steps.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.GroupOtherSettingContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.group.TNPRemoveGroupInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.common.toontnp.user.TNPUserRemoveCollectionInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupOtherSettingPresenter implements GroupOtherSettingContract.Presenter {
    private GroupOtherSettingContract.View mView;
    private GroupOtherSettingContract.Model mModel;
    private String cardId;
    private String groupId;
    /**
     * Holds the delete request and each follow-up cleanup request, so one unsubscribe in
     * onDestroyPresenter cancels whatever is still running.
     */
    private CompositeSubscription mSubscription;

    public GroupOtherSettingPresenter(GroupOtherSettingContract.View view, String visitFeedId,
                                      String beVisitFeedId) {
        this.mView = view;
        mModel = new GroupModel();
        // The visiting card's feed id becomes cardId and the visited feed id becomes groupId; both
        // are reused by every request and intent below.
        this.cardId = visitFeedId;
        this.groupId = beVisitFeedId;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void changeGroupLeader() {
        OpenGroupAssist openGroupAssist = new OpenGroupAssist();
        // The view's context is cast to Activity, so it must be one or this call throws
        // ClassCastException.
        openGroupAssist.openGroupChangeLeaderActivity((Activity) mView.getContext(), cardId, groupId
                , 0);
    }

    @Override
    public void deleteGroup() {
        TNPRemoveGroupInput input = new TNPRemoveGroupInput();
        input.setFeedId(groupId);
        Subscription subscription = mModel.removeGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only shows a short prompt: the screen stays open and no local
                        // data is touched.
                        if (mView != null)
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string
                                    .group_delete_fail));
                    }

                    @Override
                    public void onNext(Object o) {
                        // A null view means the presenter was already destroyed, and then the
                        // whole success path is skipped, including the local cleanup.
                        if (mView != null) {
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string
                                    .group_setting_delete_success));
                            // Cleanup runs only after the server confirmed the removal. The local
                            // group row goes first, then the cached feed, then three server-side
                            // removals whose outcomes are ignored.
                            deleteMyGroup();
                            FeedProvider.getInstance().deleteFeedById(groupId);
                            deleteMyCollection(groupId);
                            deleteRecommendForCard(groupId);
                            deleteToonAppByFeedId(groupId);
                            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                                    .putExtra("visitFeedId", cardId).putExtra("isDel", true)
                                    .putExtra("beVisitFeedId", groupId));
                            RxBus.getInstance().send(new Intent().setAction("refresh_setting_info_date")
                                    .putExtra("isDel", true));
                            ((Activity) mView.getContext()).setResult(14);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void deleteMyGroup() {
        GroupFeed groupFeed = new GroupFeed();
        // The row to remove is identified by both the card feed id and the group feed id, which
        // are read from the fields rather than passed in.
        groupFeed.setIsDel("0");
        groupFeed.setCardFeedId(cardId);
        groupFeed.setFeedId(groupId);
        FeedGroupProvider.getInstance().deleteMyGroup(groupFeed);
    }

    /**
     * 删除我的收藏
     */
    private void deleteMyCollection(String groupId) {
        // A missing provider leaves the collection entry alone. The other two follow-up removals
        // use the same skip-if-absent pattern and also ignore both results and errors.
        ISettingProvider settingProvider = PublicProviderUtils.getProvider(ISettingProvider.class);
        if (settingProvider != null) {
            TNPUserRemoveCollectionInput input = new TNPUserRemoveCollectionInput();
            input.setObjectId(groupId);
            Subscription subscription = settingProvider.deleteMyCollection(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });

            // Added to the shared subscription so onDestroyPresenter can cancel this request if it
            // is still pending.
            mSubscription.add(subscription);
        }
    }

    private void deleteRecommendForCard(String feedId) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            TNPRemoveRecommendByFeedIdInput tnpRemoveRecommendByFeedIdInput = new
                    TNPRemoveRecommendByFeedIdInput();
            tnpRemoveRecommendByFeedIdInput.setFeedId(feedId);
            Subscription subscription = provider.deleteRecommendByFeedId(tnpRemoveRecommendByFeedIdInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });

            mSubscription.add(subscription);
        }
    }

    private void deleteToonAppByFeedId(String feedId) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            TNPRemoveToonAppByFeedIdInput tnpRemoveToonAppByFeedIdInput = new
                    TNPRemoveToonAppByFeedIdInput();
            tnpRemoveToonAppByFeedIdInput.setFeedId(feedId);
            Subscription subscription = provider.deleteToonAppByFeedId(tnpRemoveToonAppByFeedIdInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });

            mSubscription.add(subscription);
        }
    }

    @Override
    public void onBackPressed() {
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. Any request that comes back with 14 makes this screen
        // pass 14 to its own caller and close, and every other result is ignored.
        switch (resultCode) {
            case 14:
                Activity activity = ((Activity) mView.getContext());
                activity.setResult(14);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView is what makes the null checks in the delete callbacks skip their work.
        // deleteGroup and its helpers need mModel and mSubscription, so none of them may be called
        // after this.
        mView = null;
        mModel = null;
        cardId = null;
        groupId = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
