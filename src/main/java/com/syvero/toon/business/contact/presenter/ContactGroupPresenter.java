/*
 * Loads the current card's created and joined groups for a contact screen and handles taps and
 * actions on them. loadGroupData starts a chain in which each step runs on an IO thread and
 * returns to the main thread: the created-group query, then the joined-group query in getJoinList,
 * then getAllGroupList merges both, and getGroupMemberCount fetches member counts before
 * setListViewData hands the view a list with section header strings. A failure at any step passes
 * null or skips the counts, so the chain still ends in either list data or the empty state.
 * Subscriptions share mSubscriptions, and mCurrentFeedId, set by the constructor and by each load,
 * scopes the queries, search and group creation. setRegisterReceiver must be called for bus events
 * to trigger delayed reloads, and onDestroyPresenter cancels the tracked work and drops the view.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.around.TNAAOpenAroundActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactGroupPresenter implements ContactGroupContract.Presenter {

    /**
     * Compared against GroupFeed.getDissolutionType in openListViewItem; when this value matches,
     * confirming the prompt runs deleteMember.
     */
    private static final String MEMBER_PULL_BLACK_TYPE = "2";
    /**
     * When this value matches the dissolution type, confirming the prompt runs updateGroup instead
     * of deleteMember.
     */
    private static final String GROUP_DISSOLUTION_TYPE = "1";

    private ContactGroupContract.View mView;
    private Context mContext;
    private CompositeSubscription mSubscriptions;
    private IGroupProvider mGroupProvider;
    /**
     * "-1" marks that there is no card; createGroup treats it the same as an empty id.
     */
    private String mCurrentFeedId = "-1";

    /**
     * The context is read from the view once and kept. The provider lookup may return null, and
     * every use of mGroupProvider checks for that.
     */
    public ContactGroupPresenter(ContactGroupContract.View contactGroupView, String myFeedId) {
        this.mView = contactGroupView;
        this.mContext = mView.getContext();
        this.mCurrentFeedId = myFeedId;
        this.mSubscriptions = new CompositeSubscription();
        mGroupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
    }

    /**
     * Builds a non-cancelable dialog titled with the dissolution reason. Only the confirm button
     * has an effect; doCancel is empty, so cancelling leaves the group untouched.
     */
    private void showPrompt(Context mContext, String desc, final String myFeedId, final String cardFeedId, final String type) {
        final DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(mContext, false, new DialogViewsTypeAsk.DialogViews_ask() {

            @Override
            public void doOk() {
                // The local status is written before the reload is started, and the reload reads
                // the local store, so the list is refreshed after this update.
                FeedGroupProvider.getInstance().updateMyGroupStatus(myFeedId, "2");
                loadGroupData(mCurrentFeedId);
             // The server call is chosen by the type the caller passed: dissolution leads to
             // updateGroup, and every other type leads to deleteMember.
             if (GROUP_DISSOLUTION_TYPE.equals(type)) {
                    updateGroup(cardFeedId, myFeedId);
                }else {
                    deleteMember(cardFeedId, myFeedId);
                }

            }

            @Override
            public void doCancel() {

            }
        });

        dialog.setCancelable(false);
        dialog.setTitleText(desc);
        dialog.setConfirm(mContext.getResources().getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void loadGroupData(String myFeedId) {
        // After onDestroyPresenter sets mView to null, this guard turns the call into a no-op, so
        // mSubscriptions is not touched after it has been nulled.
        if (mView != null) {
            mCurrentFeedId = myFeedId;
            // defer delays the local query until subscription, so it runs on the IO scheduler
            // rather than on the calling thread, as a bare just() would.
            Subscription subscription = Observable.defer(new Func0<Observable<List<TNPFeed>>>() {
                        @Override
                        public Observable<List<TNPFeed>> call() {
                            // The result is treated as the created-group list and passed on to
                            // getJoinList.
                            return Observable.<List<TNPFeed>>just(FeedGroupProvider.getInstance().getMyGroupBySearchAsc(mCurrentFeedId, "2", null));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeed>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed created-group query still continues to the joined query,
                            // with no created list.
                            getJoinList(null);
                        }

                        @Override
                        public void onNext(List<TNPFeed> createList) {
                            getJoinList(createList);
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Merges both lists for the member-count request. For example, 2 created and 3 joined groups
     * give allGroup a size of 5, and that count is passed through as groupCount.
     */
    private void getAllGroupList(List<TNPFeed> mCreateList, List<TNPFeed> mJoinList) {

        List<TNPFeed> allGroup = new ArrayList<>();
        if (mCreateList != null && mCreateList.size() > 0)
            allGroup.addAll(mCreateList);
        if (mJoinList != null && mJoinList.size() > 0)
            allGroup.addAll(mJoinList);

        // With no groups at all, the empty state is shown without any network request.
        if (allGroup.size() == 0) {
            setListViewData(0, null);
        } else {
            int mGroupCount = allGroup.size();
            getGroupMemberCount(mGroupCount, mCreateList, mJoinList, allGroup);
        }
    }

    private void getJoinList(List<TNPFeed> mCreateList) {
        if (mView != null) {
            Subscription subscription = Observable.defer(new Func0<Observable<List<TNPFeed>>>() {
                        @Override
                        public Observable<List<TNPFeed>> call() {
                            return Observable.<List<TNPFeed>>just(FeedGroupProvider.getInstance().getMyGroupBySearch(mCurrentFeedId, "3", null));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeed>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed joined-group query keeps any created groups that were
                            // found.
                            getAllGroupList(mCreateList, null);
                        }

                        @Override
                        public void onNext(List<TNPFeed> joinList) {
                            getAllGroupList(mCreateList, joinList);
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Builds the adapter rows: each non-empty section is preceded by a header string. For example,
     * 2 created and 3 joined groups give 7 items: header, 2 feeds, header, 3 feeds.
     */
    private List<Object> getDataList(List<TNPFeed> mCreateList, List<TNPFeed> mJoinList) {
        List<Object> dataList = new ArrayList<>();

        if (mCreateList != null && mCreateList.size() > 0) {
            dataList.add(mView.getContext().getResources().getString(R.string.event_my_created_group));
            dataList.addAll(mCreateList);
        }

        if (mJoinList != null && mJoinList.size() > 0) {
            dataList.add(mView.getContext().getResources().getString(R.string.event_my_join_group));
            dataList.addAll(mJoinList);
        }

        return dataList;
    }

    /**
     * groupCount counts only groups, not the header rows added later by getDataList. If
     * mGroupProvider is null, nothing is sent and no view update is made.
     */
    private void getGroupMemberCount(final int groupCount, final List<TNPFeed> mCreateList, final List<TNPFeed> mJoinList, final List<TNPFeed> feedList) {
        if (mView != null) {
            List<String> feedIds = new ArrayList<>();
            for (TNPFeed feed : feedList) {
                feedIds.add(feed.getFeedId());
            }

            TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
            form.setList(feedIds);
            if (mGroupProvider != null) {
                Subscription subscription = mGroupProvider.getGroupMemberCount(form)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    // If the count request fails, the list is still shown, only
                                    // without member counts.
                                    setListViewData(groupCount, getDataList(mCreateList, mJoinList));
                                }
                            }

                            @Override
                            public void onNext(TNPGetGroupMemberCountOutput GroupMemberCount) {
                                if (mView != null) {
                                    // The counts are keyed by feed id. setCount changes the
                                    // TNPFeed objects in place, and allGroup holds the same
                                    // references as mCreateList and mJoinList, so getDataList
                                    // picks up the counts.
                                    Map<String, Integer> groupMemberCount = GroupMemberCount.getUserListCounts();
                                    if (feedList != null && feedList.size() > 0) {
                                        for (TNPFeed feed : feedList) {
                                            Integer count = groupMemberCount.get(feed.getFeedId());
                                            feed.setCount(count + "");
                                        }
                                    }
                                    setListViewData(groupCount, getDataList(mCreateList, mJoinList));
                                }
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }
    }

    @Override
    public void openListSearchActivity(String myFeedId, int searchTypes) {
        OpenContactAssist assist = new OpenContactAssist();
        // The search is scoped by mCurrentFeedId, the id last set by the constructor or by
        // loadGroupData.
        assist.openContactListSearchActivity((Activity) mView.getContext(), mCurrentFeedId, searchTypes);
    }

    private void setListViewData(int groupCount, List<Object> mDataList) {
        // The loading dialog is dismissed in both branches, so the empty state and the data list
        // both end the loading state.
        mView.dismissLoadingDialog();
        if (mDataList == null || mDataList.size() == 0) {
            mView.showEmptyData();
        } else {
            mView.showGroupListData(groupCount, mDataList);
        }
    }

    @Override
    public void openListViewItem(ContactSearchAdapter_new mAdapter, int position) {

        // The adapter list also holds header strings, so only GroupFeed rows react to a tap.
        Object obj = mAdapter.getList().get(position);
        if (obj instanceof GroupFeed) {
            GroupFeed feed = (GroupFeed) obj;

            String dissolutionType = feed.getDissolutionType();
            String dissolutionReason = feed.getDissolutionReason();

            // A dissolution type with a null reason does not prompt and falls through to opening
            // the group frame.
            if (GROUP_DISSOLUTION_TYPE.equals(dissolutionType) && dissolutionReason != null) {
                showPrompt(mContext, dissolutionReason, feed.getFeedId(), feed.getCardFeedId(),
                        GROUP_DISSOLUTION_TYPE);
            } else if (MEMBER_PULL_BLACK_TYPE.equals(dissolutionType) && dissolutionReason != null) {
                showPrompt(mContext, dissolutionReason, feed.getFeedId(), feed.getCardFeedId(),
                        MEMBER_PULL_BLACK_TYPE);
            } else {
                // The frame is opened only when the provider is available; otherwise the tap does
                // nothing.
                IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (frameProvider != null) {
                    frameProvider.openFrame((Activity) mContext, feed.getCardFeedId(), feed.getFeedId(), "群组");
                }
            }
        }
    }

    /**
     * A successful update only shows a toast; errors are ignored, and the list is not reloaded
     * here.
     */
    private void updateGroup(String fedId, String cardFeedId) {
        if (mView != null) {
            TNPUpdateGroupInputForm from = new TNPUpdateGroupInputForm();
            from.setFeedId(fedId);
            from.setCardFeedId(cardFeedId);
            if (mGroupProvider != null) {
                Subscription subscription = mGroupProvider.updateGroup(from)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getString(R.string.contact_update_success));
                            }
                        });
                mSubscriptions.add(subscription);
            }
        }
    }

    private void deleteMember(String cardFeedId, String groupId) {

        // The request carries both the card and the group id, plus the card's user id and title,
        // which are looked up locally below.
        TNPGetGroupInputForm form = new TNPGetGroupInputForm();
        form.setCardFeedId(cardFeedId);
        form.setFeedId(groupId);

        // The card feed comes from the local store, and its user id string is parsed to a long for
        // the request.
        TNPFeed feed = FeedProvider.getInstance().getFeedById(cardFeedId);
        long feedIdLong = Long.parseLong(feed.getUserId());
        form.setCardUserId(feedIdLong);
        form.setCardName(feed.getTitle());

        if (mGroupProvider != null) {
            // This call uses a callback listener instead of an Observable, so it is not added to
            // mSubscriptions. A failure is silent.
            mGroupProvider.removeGroupMember(form, new ToonModelListener<TNPGroupTimeStampOutputForm>() {
                @Override
                public void onSuccess(MetaBean meta, TNPGroupTimeStampOutputForm data) {
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除成功");
                }

                @Override
                public void onFail(int errorCode) {
                }

            });
        }
    }


    @Override
    public void openCommContactSearchView() {
        OpenContactAssist assist = new OpenContactAssist();
        // Opens the common contact search from the stored context, which must be an Activity.
        assist.openCommContactSearch((Activity) mContext, 0);
    }

    @Override
    public void openVicinityInterest() {
        // Passes an empty string as the fourth argument and the CATEGORY4 category for the nearby
        // screen.
        TNAAOpenAroundActivity.getInstance().openVicinityActivity(
                mContext,
                mContext.getString(R.string.vicinity),
                mContext.getString(R.string.main_app_contacts),
                "",
                SocialCategoryConfig.CATEGORY4.getCategory());
    }

    @Override
    public void createGroup() {
        if (mGroupProvider != null) {
            // Without a card, the user first chooses one, with request code 1000. Otherwise
            // creation starts directly for mCurrentFeedId.
            if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId))
                mGroupProvider.openGroupChooseActivity((Activity) mContext, "", false, 1000);
            else
                mGroupProvider.openChooseClassifyForCreateGroup((Activity) mContext, null, null, mCurrentFeedId, 0);
        }
    }

    @Override
    public void setRegisterReceiver() {
        if (mView != null) {
            // Listens on the app-wide RxBus for Intent events and keeps only those that should
            // refresh the group list.
            Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                    .filter(new Func1<Intent, Boolean>() {
                        @Override
                        public Boolean call(Intent intent) {
                            if (intent == null) {
                                return false;
                            } else {
                                if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                                    String type = intent.getStringExtra("resultType");
                                    boolean isDel = intent.getExtras().getBoolean("isDel");
                                    // A "broadcast_refresh" intent passes when isDel is true or
                                    // when resultType is "1"; for example, resultType "1" with
                                    // isDel false still passes.
                                    if (isDel || "1".equals(type)) return true;
                                }

                                // A "refresh_group_frame_date" intent passes regardless of its
                                // extras.
                                if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date"))
                                    return true;
                                return false;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Intent>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Intent intent) {
                            // Only intents that pass the filter reach here, and they are dropped
                            // once the view has been released.
                            if (mView != null) {
                                RefreshFrameReceiver(intent);
                            }
                        }
                    });
            mSubscriptions.add(mSubscription);
        }
    }

    private void RefreshFrameReceiver(Intent intent) {
            // Waits 2 seconds before reloading. This timer is not added to mSubscriptions, so
            // onDestroyPresenter does not cancel it, and the mView check below is what stops a
            // reload after destroy.
            Observable.timer(2, TimeUnit.SECONDS).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Long aLong) {
                    if (mView != null) {
                        // loadGroupData sets its own IO and main-thread schedulers, so being
                        // called from the timer's thread does not change where the query or view
                        // updates run.
                        loadGroupData(mCurrentFeedId);
                    }
                }
            });
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending queries and bus listening. After mSubscriptions is set to
        // null, later calls rely on the mView null checks to avoid using it.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
