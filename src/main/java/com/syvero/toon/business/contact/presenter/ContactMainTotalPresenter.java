/*
 * Backs the contacts home screen. It counts friends, colleagues, customers, services, groups,
 * group chats, phone address-book entries and recently visited contacts from local stores and
 * providers, and pushes the results to the view as strings. Each loader runs its query on the Rx
 * io scheduler and stores the counts in fields, then applies them on the Android main thread.
 * Colleague data is refreshed by three asynchronous calls whose completions are counted in a
 * shared field, and the recount runs when that count reaches three. RxBus intents with specific
 * actions reload the staff item or the friend counts after a two-second delay, and
 * onDestroyPresenter cancels every collected subscription and drops the view.
 */
package com.syvero.toon.business.contact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IFeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.contract.ContactMainTotalContract;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.contact.view.ContactMainTotalFragment;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.gateway.contract.IGatewayProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and a CompositeSubscription until onDestroyPresenter. Most loaders add their
 * subscriber or subscription to that composite, so all of them are cancelled together.
 */
public class ContactMainTotalPresenter implements ContactMainTotalContract.Presenter {
    /**
     * Age window passed to getContactRecent when loading the most visited contacts.
     */
    private static final long RECENT_TIME = 604800000;
    /**
     * Passed to clearData after each recent-contact load. It is larger than RECENT_TIME, so the
     * purge cutoff lies beyond the display window.
     */
    private static final long OVERDUE_TIME = 691200000;
    /**
     * Maximum number of rows requested from getContactRecent.
     */
    private static final int GENERAL_COUNT = 30;
    private ContactMainTotalContract.View mView;
    private CompositeSubscription mSubscriptions;
    private IAddressBookProvider mAddressBookProvider;
    private IGroupMemberProvider mGroupMemberProvider;
    private IFeedProvider mFeedProvider;
    private IFeedGroupProvider mFeedGroupProvider;
    private Context mContext;
    /**
     * Written by the io-thread loaders and read afterwards by the main-thread actions. They are
     * kept as long because the view receives them through String.valueOf.
     */
    private long mFriendNum, mColleagueNum, mCustomerNum, mServiceNum, mChatNum, mGroupNum;
    /**
     * Scopes the group count in getFriendData. It starts at "-1", is replaced with the card the
     * user picks in changePanelAvatar, and is nulled on destroy.
     */
    private String mFeedId = "-1";
    /**
     * Number of address-book entries returned for status "1". It is passed to setNoExchangeNum as
     * an int.
     */
    private int mNoExchangeNum = 0;
    /**
     * -1 means the contact-import hint is still pending, and the view then shows a permission
     * prompt. 0 is shown as an empty string.
     */
    private int mAddressBookNum = 0;

    /**
     * Source of colleague increment sync events. updateColleague registers a one-shot listener on
     * it.
     */
    private IIncrementProvider mIncrementProvider;
    //接口的请求情况
    private int mInterfaceCount = 0;
    //拉取同事群联系人接口
    private IComProvider mComProvider;

    //最常访问的人
    private List<TNPFeed> mGeneralList;
    private IGatewayProvider mGatewayProvider;

    /**
     * The fragment's context is kept and later cast to Activity by the open methods, so it must be
     * an Activity context. The subscription container is created before init so that every loader
     * can add to it.
     */
    public ContactMainTotalPresenter(ContactMainTotalFragment view) {
        mView = view;
        mContext = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        init();
    }

    /**
     * Looks up each provider only while its field is still null. The feed group provider comes
     * from its singleton instead of the lookup utility. Any lookup may yield null, and only some
     * later callers check for that.
     */
    private void init() {
        if (mAddressBookProvider == null) {
            mAddressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        }
        if (mFeedProvider == null) {
            mFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        }
        if (mIncrementProvider == null) {
            mIncrementProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        }
        if (mGatewayProvider == null) {
            mGatewayProvider = PublicProviderUtils.getProvider(IGatewayProvider.class);
        }
        if (mFeedGroupProvider == null) {
            mFeedGroupProvider = FeedGroupProvider.getInstance();
        }
        if (mGroupMemberProvider == null) {
            mGroupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        }
        if (mComProvider == null) {
            mComProvider = PublicProviderUtils.getProvider(IComProvider.class);
        }
    }


    /**
     * When the phone status flag is on, the import hint is cleared first. getAddressBookData then
     * takes the permission path instead of showing the -1 prompt.
     */
    @Override
    public void getFriendData() {
        if (SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
            SharedPreferencesUtil.getInstance().setIsContactImportHint(false);
        }

        // All six counts and the colleague refresh run inside one io-thread block. The single
        // emission then applies every field to the view at once on the main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                IContactFriendDBModel friendDBModel = new ContactFriendDBModel();
                IContactColleagueDBModel colleagueDBModel = new ContactColleagueDBModel();
                mFriendNum = friendDBModel.getFriendCountsByFeedId("");
                mColleagueNum = colleagueDBModel.getColleagueCount();
                mCustomerNum = friendDBModel.getCustomerCountsByFeedId("");
                mServiceNum = friendDBModel.getServiceCountsByFeedId("");
                // Uses mFeedId, so the group count follows the card last chosen in the panel,
                // starting from "-1".
                mGroupNum = mFeedGroupProvider.getMyGroupCountBySearch(mFeedId, "1", null);
                mChatNum = mGroupMemberProvider.getGroupDesCountByFeedId("", 1);
                // Called from the io thread. The three colleague calls it starts deliver their
                // callbacks on the main thread, and the colleague count is updated again later
                // through doNext.
                updateColleague();
                subscriber.onNext(null);
                subscriber.onCompleted();
                // Adding the subscriber lets onDestroyPresenter unsubscribe it together with the
                // others.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // Each count is sent as its decimal text, so 12 friends becomes "12".
                        mView.setFriendNum(String.valueOf(mFriendNum));
                        mView.setColleagueNum(String.valueOf(mColleagueNum));
                        mView.setCustomerNum(String.valueOf(mCustomerNum));
                        mView.setServiceNum(String.valueOf(mServiceNum));
                        mView.setGroupNum(String.valueOf(mGroupNum));
                        mView.setChatNum(String.valueOf(mChatNum));
                    }
                }));
    }

    @Override
    public void getAddressBookData() {
        // Decides between three outcomes: -1 when the import hint is set, 0/0 when permissions or
        // address-book data are missing, and otherwise the total and not-exchanged counts.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                // The hint check comes first, so the permission check and the provider are skipped
                // entirely while the hint is pending.
                if (SharedPreferencesUtil.getInstance().isContactImportHint()) {
                    mAddressBookNum = -1;
                } else {
                    // Re-fetches the provider because init's lookup may have returned null.
                    if (mAddressBookProvider == null) {
                        mAddressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    }

                    // Both READ_CONTACTS and WRITE_CONTACTS must be granted. Holding only one
                    // still yields zero counts.
                    if (PermissionsMgr.getInstance().hasAllPermissions(mContext, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})) {
                        if (mAddressBookProvider.isExistAddressBook()) {
                            // Status "" yields the full list used for the total, and status "1"
                            // yields the subset counted as not exchanged. For example, 50 entries
                            // of which 12 have status "1" show "50" and 12.
                            List<AddressBookBean> addressBookList = mAddressBookProvider.getDataByStatus("");
                            if (addressBookList != null && addressBookList.size() > 0) {
                                mAddressBookNum = addressBookList.size();

                                List<AddressBookBean> noExchangeList = mAddressBookProvider.getDataByStatus("1");
                                if (noExchangeList != null && noExchangeList.size() > 0) {
                                    mNoExchangeNum = noExchangeList.size();
                                } else {
                                    mNoExchangeNum = 0;
                                }

                            } else {
                                mAddressBookNum = 0;
                                mNoExchangeNum = 0;
                            }
                        } else {
                            mAddressBookNum = 0;
                            mNoExchangeNum = 0;
                        }
                    } else {
                        mAddressBookNum = 0;
                        mNoExchangeNum = 0;
                    }
                }
                // The emitted value is null and is never read. The onNext handler below works only
                // from the fields set above.
                subscriber.onNext(null);
                subscriber.onCompleted();
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The -1 sentinel shows the tips icon and the permission text in place of
                        // a number.
                        if (mAddressBookNum == -1) {
                            mView.setIconTipsVisibility(View.VISIBLE);
                            mView.setAddressBookNum(mContext.getString(R.string.contact_access_permissions));
                        } else {
                            mView.setIconTipsVisibility(View.GONE);
                            // A count of 0 shows as an empty label rather than "0". For example, 7
                            // shows as "7".
                            mView.setAddressBookNum(mAddressBookNum == 0 ? "" : "" + mAddressBookNum);
                        }
                        // The not-exchanged count is always pushed, including 0 after a failed
                        // permission check.
                        mView.setNoExchangeNum(mNoExchangeNum);
                    }
                });
    }

    /**
     * Starts three independent colleague refreshes. Each one increments mInterfaceCount exactly
     * once on success or failure and then calls doNext. If either provider is missing, nothing
     * starts and the counter is not advanced.
     */
    public void updateColleague() {
        //1.拉同事最新数据（触发刷新界面）

        if (mIncrementProvider == null || mComProvider == null) {
            return;
        }
        //1.1、调用增量接口
        mIncrementProvider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
            @Override
            public void syncSuccess(int type) {
                // Only sync events of type 6 count. The listener removes itself after the first
                // matching event, so it contributes a single increment however many events follow.
                if (6 == type) {
                    mInterfaceCount++;
                    doNext();
                    mIncrementProvider.removeFeedListener(this);
                }
            }

            @Override
            public void syncFailed(int type) {
                if (6 == type) {
                    mInterfaceCount++;
                    doNext();
                    mIncrementProvider.removeFeedListener(this);
                }

            }
        });
        // The listener is registered before the sync is triggered, so a fast completion cannot be
        // missed.
        mIncrementProvider.incrementUpdateColleagueFeeds();

        //1.2、加载同事群组数据
        mComProvider.getOrgGroupList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<OrgGroupEntity>>() {
            @Override
            public void onCompleted() {
                mInterfaceCount++;
                doNext();
            }

            @Override
            public void onError(Throwable e) {
                mInterfaceCount++;
                doNext();
            }

            @Override
            public void onNext(CompanyDataEntity<OrgGroupEntity> companyDataEntity) {

            }
        });

        //1.3、加载同事群成员数据
        mComProvider.getListGroupContactByUserId().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyDataEntity<OrgGroupMemberOutput>>() {
            @Override
            public void onCompleted() {
                //更新同事面板
                mInterfaceCount++;
                doNext();
            }

            @Override
            public void onError(Throwable e) {
                //更新同事面板
                mInterfaceCount++;
                doNext();
            }

            @Override
            public void onNext(CompanyDataEntity<OrgGroupMemberOutput> companyDataEntity) {

            }
        });
    }

    /**
     * Acts only when the counter equals exactly 3, which is after the increment sync, the group
     * list and the group members have all reported. Earlier calls do nothing.
     */
    private void doNext() {
        if (mInterfaceCount == 3) {
            //三个接口都返回后更新同事面板
            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
            // Marks colleague data as loaded, then re-reads the colleague count on io and shows it
            // on the main thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    IContactColleagueDBModel model = new ContactColleagueDBModel();
                    mColleagueNum = model.getColleagueCount();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    mSubscriptions.add(subscriber);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<String>() {
                        @Override
                        public void call(String num) {
                            mView.setColleagueNum(String.valueOf(mColleagueNum));
                        }
                    }));
        }
    }


    /**
     * Routes by source value: the group holder, the chat-group list through the group member
     * provider, or the colleague list. Any other source opens the contact catalog with the source
     * passed through unchanged.
     */
    @Override
    public void openContactList(int source) {
        OpenContactAssist assist = new OpenContactAssist();
        if (source == 3) {
            //群组
            assist.openCardHolderGroup((Activity) mContext, "", source, 0, "", 0);
        } else if (source == 10) {
            //群聊
            IGroupMemberProvider provider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
            // The chat-group screen opens only when the provider lookup succeeds. Otherwise the
            // tap does nothing.
            if (provider != null) {
                provider.openTotalChatGroup((Activity) mContext);
            }
        } else if (source == 4) {
            //同事
            assist.openColleagueList(mContext);
        } else {
            assist.openContactCatalog((Activity) mContext, "", source, 0, "", 0);
        }
    }

    /**
     * Shows a card picker anchored to the parent of the tapped view. Choosing a card updates
     * mFeedId, which the next getFriendData uses for the group count, and forwards the id to the
     * view's callback interface when one is set.
     */
    @Override
    public void changePanelAvatar(View view) {
        CardsListPanel cardsListPanel = new CardsListPanel((Activity) mContext, new CardsListPanel.OnClickListener() {
            @Override
            public void onClick(TNPFeed feed) {
                //feedId 转化
                mFeedId = feed.getFeedId();
                if (mView.getInterface() != null) {
                    mView.getInterface().callBack(mFeedId);
                }
            }
        });
        // Anchors to the parent rather than the tapped view itself.
        cardsListPanel.showAsDropDown((View) view.getParent(), "");
    }

    @Override
    public void openCommSearch() {
        //联系人搜索
        new OpenContactAssist().openCommContactSearch((Activity) mContext, 0);
    }

    /**
     * Opens the address-book install screen only when the provider was found.
     */
    @Override
    public void openNotChange() {
        //未交换的名片
        if (mAddressBookProvider != null) {
            mAddressBookProvider.openAddressBookInstall(mContext);
        }
    }

    @Override
    public void openMobileAddressBook() {
        //手机通讯录
        if (mAddressBookProvider != null) {
            // Opens the phone address-book list, titled with the contact toolbar string.
            mAddressBookProvider.openAddressBookList((Activity) mContext, mContext.getString(R.string.toobar_chat_contact),
                    4, 0, 9);
        }
    }

    /**
     * Shows the colleague item when a card of type "3" or type "2" exists, and hides it otherwise.
     * The check runs on io and the visibility constant is applied on the main thread.
     */
    @Override
    public void getStaffData() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Integer isShow = FeedUtils.isExistCardByType("3")
                        || FeedUtils.isExistCardByType("2") ? View.VISIBLE : View.GONE;
                subscriber.onNext(isShow);
                // The emitter calls onNext but never onCompleted. It is added to the composite so
                // that destroy can release it.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer showStaffItem) {
                        mView.freshColleagueItem(showStaffItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Listens on RxBus for Intents whose action is "broadcast_contatct_item_refresh". Null intents
     * and other actions are filtered out before the main-thread handler runs.
     */
    @Override
    public void registerStaffReceiver() {
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) return false;
                if (TextUtils.equals(intent.getAction(), "broadcast_contatct_item_refresh")) {
                    return true;
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshStaffItem(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        // Kept in the composite so the bus listener stops when the presenter is destroyed.
        mSubscriptions.add(subscription);
    }

    /**
     * Waits two seconds on the main thread, then reloads the staff item when the intent still
     * carries the refresh action.
     */
    private void refreshStaffItem(Intent intent) {
        Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (intent.getAction().equals("broadcast_contatct_item_refresh")) {
                            getStaffData();
                        }
                    }
                });
    }

    /**
     * Listens on RxBus for "broadcast_refresh" intents and refreshes the counts for each one.
     */
    @Override
    public void registerFrameReceiver() {
        Subscription subscription =
                RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) return false;
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return true;
                        }
                        return false;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Intent>() {
                            @Override
                            public void call(Intent intent) {
                                refreshFrameReceiver(intent);
                            }
                        });

        mSubscriptions.add(subscription);
    }

    /**
     * The timer runs on RxJava's default timer scheduler. getFriendData then moves its own work to
     * io and its view updates to the main thread.
     */
    private void refreshFrameReceiver(Intent intent) {
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getFriendData();
                    }
                });
    }

    /**
     * Clears the recent list, unsubscribes every collected subscription and nulls the view.
     * Pending address-book results are then dropped by their view-null filter.
     */
    @Override
    public void onDestroyPresenter() {
        if (mGeneralList != null) {
            mGeneralList.clear();
            mGeneralList = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mFeedId != null) {
            mFeedId = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * Handles taps on the most-visited grid. Special feed id "-5" expands to the full list plus a
     * "-6" fold item, "-6" folds back to the first 7 plus a "-5" more item, and any other feed is
     * recorded and opened. For example, with 12 recent contacts, "-5" builds 13 rows and "-6"
     * builds 8.
     */
    @Override
    public void showGeneralContact(AdapterView<?> parent, View view, int position, long id) {
        // Returns early until loadGeneral has filled the list, or after destroy has cleared it.
        if (mGeneralList == null || mGeneralList.size() == 0) {
            return;
        }

        // Reads the item from the adapter by position. A null item shows a toast instead of
        // opening anything.
        TNPFeed feed = (TNPFeed) parent.getAdapter().getItem(position);
        List<TNPFeed> tmpTNPFeeds = new ArrayList<>();
        if (feed != null) {
            if (TextUtils.equals("-5", feed.getFeedId())) {
                //现阶段”更多“的item为固定的
                tmpTNPFeeds.addAll(mGeneralList);
                TNPFeed foldFeed = new TNPFeed();
                foldFeed.setFeedId("-6");
                foldFeed.setTitle(mContext.getString(R.string.dismiss));
                tmpTNPFeeds.add(foldFeed);
            } else if (TextUtils.equals("-6", feed.getFeedId())) {
                for (int i = 0; i < 7; i++) {
                    tmpTNPFeeds.add(mGeneralList.get(i));
                }
                TNPFeed moreTNPFeed = new TNPFeed();
                moreTNPFeed.setFeedId("-5");
                moreTNPFeed.setTitle(mContext.getString(R.string.more));
                tmpTNPFeeds.add(moreTNPFeed);
            } else {
                //当user点击item的时候插入表记录
                IContactRecentDBModel model = new ContactRecentDBModel();
                // Recording the access time feeds the next getContactRecent query, so opened
                // contacts rise in the most-visited list.
                model.addAccessTime(feed.getReserved(), feed.getFeedId());

                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (provider != null) {
                    // Opens the contact's frame with the reserved value and feed id, using the
                    // contacts label as the source title.
                    provider.openFrame((Activity) mContext, feed.getReserved(), feed.getFeedId(),
                            mContext.getString(R.string.main_app_contacts));
                }
            }
        } else {
            ToastUtil.showVerboseToast(ToonResourcesManager.getInstance(mContext).getString("relation_507_010"));
        }
    }

    /**
     * Loads up to GENERAL_COUNT recent contacts within RECENT_TIME into mGeneralList, which
     * showGeneralContact reads later, and then purges records older than OVERDUE_TIME.
     */
    @Override
    public void loadGeneral() {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                IContactRecentDBModel model = new ContactRecentDBModel();
                mGeneralList = model.getContactRecent(GENERAL_COUNT, RECENT_TIME);

                //清除过期数据
                model.clearData(OVERDUE_TIME);

                // More than 8 rows collapse to 7 contacts plus a "-5" more item, so the grid never
                // exceeds 8 cells. For example, 9 rows become 7 plus more, while exactly 8 rows
                // are passed through whole.
                if (mGeneralList.size() > 8) {
                    List<TNPFeed> tmpTNPFeeds = new ArrayList<>();
                    //取前7个，最后一个为“更多”
                    for (int i = 0; i < 7; i++) {
                        tmpTNPFeeds.add(mGeneralList.get(i));
                    }
                    ContactFeed moreTNPFeed = new ContactFeed();
                    moreTNPFeed.setFeedId("-5");
                    moreTNPFeed.setTitle(mContext.getString(R.string.more));
                    tmpTNPFeeds.add(moreTNPFeed);
                    subscriber.onNext(tmpTNPFeeds);
                } else {
                    subscriber.onNext(mGeneralList);
                }
                // Ends the emitter by unsubscribing rather than calling onCompleted.
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> contactFeeds) {

                    }
                }));
    }
}
