/*
 * Presents the colleague part of a contact list: it picks which nodes to show for the current
 * feed, caches them after one local database read, and turns row clicks into frame screens or
 * address-book saves. loadData is the entry point. Cached nodes are only refiltered; otherwise a
 * preference flag chooses between reading the database directly and first waiting for three remote
 * requests counted in mInterfaceCount. Database reads and filtering run on the io scheduler and
 * reach the view on the main thread, and results are dropped once onDestroyPresenter has nulled
 * the view. A bus subscription reloads two seconds after a refresh broadcast, and save-phone state
 * waits in fields for a permission or activity result.
 */
package com.syvero.toon.business.contact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.ContactListColleagueContract;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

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

public class ContactListColleaguePresenter implements ContactListColleagueContract.Presenter {
    private ContactListColleagueContract.View mView;
    private Context mContext;
    /**
     * "-1", like an empty id, means no single card is chosen, so getCurrentList returns every
     * node. Any other id narrows the list to nodes with that feed id.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Every node read from the colleague database by loadTreeColleague; it is kept as a cache that
     * filterData refilters without touching the database again.
     */
    List<Node> mNodeList = new ArrayList<>();
    /**
     * Set after the first database read; from then on loadColleagueData only refilters the cache.
     */
    private boolean mIsLoad = false;
    /**
     * Counts finished remote requests, successes and failures alike; doNext acts when it reaches
     * 3, one for each request started in getRemoteData.
     */
    private int mInterfaceCount = 0;
    /**
     * Holds the bus subscription and the refresh timers so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Row view, avatar bytes and feed id of the last save-phone click, kept for savePhone and for
     * the result of request 10006, neither of which receives them as arguments.
     */
    private View mParentView;
    private byte[] mPhotoByte;
    private String mPhoneFeedId;

    public ContactListColleaguePresenter(ContactListColleagueContract.View view, String feedId) {
        mView = view;
        mContext = mView.getContext();
        mCurrentFeedId = feedId;
        mSubscriptions = new CompositeSubscription();

    }

    /**
     * The address-book provider is only checked for null; the card provider does the opening, and
     * mContext must be an Activity for the cast.
     */
    @Override
    public void openAddContactActivity(IAddressBookProvider provider) {
        if (provider != null) {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null)
                cardProvider.openAgainCreateCard((Activity) mContext);
        }
    }

    @Override
    public void openCreateCompanyActivity() {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null)
            comProvider.openCreateCompanyCard((Activity) mView.getContext());
    }

    /**
     * The access time goes into the recent-contacts database before the frame opens from the
     * viewer's card (getMyFeedId) to the colleague's card. Nothing is recorded when the frame
     * provider is missing.
     */
    @Override
    public void setSelectedListItem(TNPStaffCardItem child) {
        IContactRecentDBModel iContactRecentDBModel = new ContactRecentDBModel();
        IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (frameProvider != null) {
            iContactRecentDBModel.addAccessTime(child.getMyFeedId(), child.getFeedId());
            frameProvider.openFrame((Activity) mContext, child.getMyFeedId(), child.getFeedId(), "\u540c\u4e8b");
        }
    }

    /**
     * The tag of the clicked view picks the action: 0 saves the colleague to the phone address
     * book, 1 opens the frame operation screen, and any other tag does nothing. The tag must hold
     * an Integer, or the unboxing cast fails.
     */
    @Override
    public void setStaffSavePhone(Object obj, View v, final View view) {
        TNPStaffCardItem staffCardItem = (TNPStaffCardItem) obj;
        int key = (int) v.getTag();
        switch (key) {
            case 0:
                // State is stored before the permission check so that savePhone, which takes no
                // arguments, finds it in the fields whichever branch runs.
                mPhoneFeedId = staffCardItem.getFeedId();
                // Avatar bytes are taken from the image already shown in the row. Without an
                // avatar id the bytes are cleared, so an earlier colleague's photo is not reused.
                if (!TextUtils.isEmpty(staffCardItem.getAvatarId())) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.avatar_image);
                    mPhotoByte = ContactToolUtil.getImageByte(imageView);
                } else {
                    mPhotoByte = null;
                }
                mParentView = view;
                if (PermissionsMgr.getInstance().hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
                    savePhone();
                } else {
                    ((BaseTitleActivity) mView.getContext()).requestPermissions(Manifest.permission.READ_CONTACTS);
                }
                break;
            case 1:
                IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (frameProvider != null) {
                    FrameOperateBean frameOperateBean = new FrameOperateBean(2, staffCardItem.getFeedId(),
                            staffCardItem.getMyFeedId(), staffCardItem.getTitle(), mContext.getResources().getString(R.string.contact_commun), "1");
                    // The avatar is copied from the row only when the colleague has an avatar id;
                    // otherwise the bean carries no image.
                    if (!TextUtils.isEmpty(staffCardItem.getAvatarId())) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.avatar_image);
                        frameOperateBean.setAvatarByte(ContactToolUtil.getImageByte(imageView));
                    }
                    frameProvider.openFrameOperator((Activity) mContext, frameOperateBean, 1);

                }
                break;
        }
    }

    /**
     * Example: id "-1" loads all colleagues; an id whose card type is "3" loads and shows only
     * nodes of that feed; any other type closes the loading dialog and shows the empty state
     * without loading.
     */
    @Override
    public void loadData(String feedId) {
        mCurrentFeedId = feedId;
        if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
            /**最外层的帧部分*/
            loadColleagueData();
        } else {
            String cardType = FeedUtils.getCardType(mCurrentFeedId);
            if ("3".equals(cardType)) {
                loadColleagueData();//加载同事信息
            } else {
                mView.closeLoadingDialog();
                setShowEmptyData();
            }
        }
    }

    /**
     * Three sources in order: the memory cache, then the local database if the preference says a
     * sync finished earlier, else a remote sync before the database read.
     */
    private void loadColleagueData() {
        if (mIsLoad) {
            filterData();
        } else {
            if (SharedPreferencesUtil.getInstance().isColleagueDataLoad()) {
                //从本地加载同事和联系人的数据
                loadTreeColleague();
            } else {
                getRemoteData();
            }
        }
    }

    //调用rpc请求接口
    private void getRemoteData() {
        // Both providers are required; if either is missing, the method returns before any request
        // starts and nothing is loaded.
        IIncrementProvider feedProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (feedProvider == null || comProvider == null) {
            return;
        }
        //获取用户所有同事的分享卡片
        feedProvider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
            @Override
            public void syncSuccess(int type) {
                // Only sync type 6 counts toward the three completions, and its answer removes
                // the listener.
                if (6 == type) {
                    mInterfaceCount++;
                    doNext();
                    feedProvider.removeFeedListener(this);
                }
            }

            @Override
            public void syncFailed(int type) {
                if (6 == type) {
                    mInterfaceCount++;
                    doNext();
                    feedProvider.removeFeedListener(this);
                }
            }
        });
        // The listener is registered before the sync starts, so its answer is not reported before
        // anyone listens.
        feedProvider.incrementUpdateColleagueFeeds();

        //获取用户所属的所哟的企业信息列表
        comProvider.getOrgGroupList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompanyDataEntity<OrgGroupEntity>>() {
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

                    // The emitted entity is ignored; only the end of the stream counts toward the
                    // three completions.
                    @Override
                    public void onNext(CompanyDataEntity<OrgGroupEntity> companyDataEntity) {

                    }
                });
        //获取用户所有的联系人
        comProvider.getListGroupContactByUserId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompanyDataEntity<OrgGroupMemberOutput>>() {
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

                    // Ignored like the organisation list above; completion or error alone advances
                    // the count.
                    @Override
                    public void onNext(CompanyDataEntity<OrgGroupMemberOutput> output) {

                    }
                });
    }

    /**
     * Runs after each completion, but only the third acts. Example: feed sync succeeds (1), org
     * list fails (2), contacts complete (3), so the flag is stored and later loads read the
     * database directly.
     */
    private void doNext() {
        if (mInterfaceCount == 3) {
            SharedPreferencesUtil.getInstance().setIsColleagueDataLoad(true);
            loadTreeColleague();
        }

    }

    private void loadTreeColleague() {
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                // The read runs on the io thread and replaces the cache before mIsLoad is set.
                IContactColleagueDBModel iContactColleagueDBModel = new ContactColleagueDBModel();
                //获取本地数据库数据
                mNodeList = iContactColleagueDBModel.getColleagueNodeList();
                mIsLoad = true;
                // getCurrentList applies the current feed filter. The subscriber unsubscribes
                // right after this single emission, so no onCompleted follows.
                subscriber.onNext(getCurrentList());
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Node>, Boolean>() {
                    @Override
                    public Boolean call(List<Node> companyBeen) {
                        // Drops the result when onDestroyPresenter nulled the view while the read
                        // was running.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Action1<List<Node>>() {
                    @Override
                    public void call(List<Node> nodeList) {
                        mView.closeLoadingDialog();
                        // A null list, which comes from an empty cache, and an empty filtered list
                        // both show the empty state.
                        if (nodeList == null || nodeList.size() == 0) {
                            setShowEmptyData();
                        } else {
                            mView.showDataView(nodeList, false, null);
                        }
                    }
                });
    }

    /**
     * Same pipeline as loadTreeColleague, but over the cached mNodeList, so a call with a new feed
     * id only refilters.
     */
    private void filterData() {
        Observable.create(new Observable.OnSubscribe<List<Node>>() {
            @Override
            public void call(Subscriber<? super List<Node>> subscriber) {
                subscriber.onNext(getCurrentList());
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<Node>, Boolean>() {
                    @Override
                    public Boolean call(List<Node> companyBeen) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Action1<List<Node>>() {
                    @Override
                    public void call(List<Node> companyList) {
                        mView.closeLoadingDialog();
                        if (companyList == null || companyList.size() == 0) {
                            setShowEmptyData();
                        } else {
                            mView.showDataView(companyList, false, null);
                        }
                    }
                });
    }

    /**
     * Returns null for an empty cache. For a chosen feed id it builds a new list: id "a" over
     * nodes with feeds a, b, a gives two nodes. Otherwise it returns the cache itself.
     */
    private List<Node> getCurrentList() {
        List<Node> nodes = null;
        if (mNodeList == null || mNodeList.size() == 0) {
            return null;
        }
        if (!TextUtils.isEmpty(mCurrentFeedId) && !"-1".equals(mCurrentFeedId)) {
            nodes = new ArrayList<>();
            for (Node node : mNodeList) {
                if (mCurrentFeedId.equals(node.getFeedId())) {
                    nodes.add(node);
                }
            }
        } else {
            nodes = mNodeList;
        }
        return nodes;
    }

    private void setShowEmptyData() {
        mView.showEmptyData();
    }

    @Override
    public void setRefreshFrameReceiver() {

        // Only Intents posted on the shared RxBus with action "broadcast_refresh" pass the filter;
        // null intents are dropped.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (!TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return false;
                        }
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshFrameReceiver();
                    }
                });
        // Added to the composite so onDestroyPresenter ends this subscription with the timers.
        mSubscriptions.add(mSubscription);
    }

    @Override
    public void openContactRightSet() {
        OpenContactAssist openContactAssist = new OpenContactAssist();
        openContactAssist.openContactRightMenu((Activity) mContext, mContext.getString(R.string.frame_operator), mContext.getString(R.string.back), 4, mCurrentFeedId, 7);
    }

    @Override
    public void onDestroyPresenter() {
        // Subscriptions are cancelled first. The nulled view is what the filters in
        // loadTreeColleague and filterData check, so reads still in flight show nothing.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mView = null;
        mContext = null;
    }

    private void refreshFrameReceiver() {
        // The reload waits 2 seconds after the broadcast. This timer is added to
        // mSubscriptions, so onDestroyPresenter cancels it.
        Subscription timerSubscription = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Reloads with the feed id current when the timer fires, not the one
                        // current when the broadcast arrived.
                        loadData(mCurrentFeedId);
                    }
                });
        mSubscriptions.add(timerSubscription);
    }

    @Override
    public void savePhone() {
        IAddressBookProvider iAddressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        // Does nothing until a save-phone click has set mParentView.
        if (iAddressBookProvider != null && mParentView != null)
            iAddressBookProvider.saveAddressBook((Activity) mContext, mParentView, mPhotoByte, mPhoneFeedId);
    }

    @Override
    public void openColleagueSearch(String feedId) {
        new OpenContactAssist().openColleagueSearch(mContext, feedId);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // With RESULT_OK, the returned intent goes to the address-book provider with the photo
            // bytes and feed id from the last save-phone click; other codes and results are
            // ignored.
            case 10006:
                if (resultCode == Activity.RESULT_OK) {
                    IAddressBookProvider iAddressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    if (iAddressBookProvider != null)
                        iAddressBookProvider.openSystemContact((Activity) mView.getContext(), data, mPhotoByte, mPhoneFeedId);
                }
                break;
        }
    }
}
