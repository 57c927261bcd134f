/*
 * Drives a contact list screen: it loads one category of contacts for a card feed id, renders it
 * through a ContactLetterAdapter, filters it by a search key and opens the tapped entry. Each
 * loader queries its data source on the calling thread and posts the result as a SHOW_DATA message
 * to mHandler. The handler stores that result in mDataList and renders either the full list or the
 * filtered mSearchList, depending on mSearchMode. A click records mPosition so
 * updateSelectedContact can later reload that entry from the friend database. A refresh event on
 * RxBus triggers a reload two seconds later, and onDestroyPresenter unsubscribes and drops the
 * lists and adapter.
 */
package com.syvero.toon.business.contact.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.contract.ContactListFromWorkBenchContract;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.gateway.contract.IGatewayProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.gateway.TNPGateWay;
import com.syvero.toon.common.disposal.utils.jump.around.TNAAOpenAroundActivity;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ContactListFromWorkBenchPresenter implements ContactListFromWorkBenchContract.Presenter {

    /**
     * The only message code mHandler handles; every loader sends its result with it.
     */
    private static final int SHOW_DATA = 0;
    private Context mContext;
    private IContactFriendDBModel contactFriendDBModel;
    private boolean mSearchMode = false;
    private String mSearchKey;
    private ContactListFromWorkBenchContract.View mView;
    private ContactLetterAdapter mAdapter;
    /**
     * Index into the adapter's list of the last tapped row, or -1 before any tap;
     * updateSelectedContact does nothing while it is -1.
     */
    private int mPosition = -1;
    private List<TNPFeed> mDataList = new ArrayList<>();
    private List<TNPFeed> mSearchList = new ArrayList<TNPFeed>();
    /**
     * Card feed id the lists are loaded for; loadData overwrites it, and loadLocalColleague treats
     * "-1" or empty as no specific card.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Only 0 makes the list views show the footer count; the value is also passed to
     * showEmptyData.
     */
    private int mEnterType;
    /**
     * List category used for the footer text, the empty view and the delayed refresh reload.
     */
    private int mType;
    /**
     * Starting value for caseFlag in setShowEmptyData; every branch of the switch there overwrites
     * it.
     */
    private static final int DEFAULT_CASE = 0;
    /**
     * Holds the RxBus subscription so onDestroyPresenter can unsubscribe it.
     */
    private CompositeSubscription mSubscriptions;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATA: {
                    mView.closeLoadingDialog();
                    // A null payload, such as colleagues for a card whose type is not "3", empties
                    // the current list instead of keeping stale rows.
                    if (msg.obj != null) {
                        mDataList = (List<TNPFeed>) msg.obj;
                    } else {
                        if (mDataList != null && mDataList.size() != 0) {
                            mDataList.clear();
                        }
                    }
                    // Rendering by mode means an active search is reapplied to freshly loaded data
                    // rather than replaced by the full list.
                    if (mSearchMode) {
                        setSearchData();
                    } else {
                        setListViewData();
                    }
                    break;
                }
            }
        }
    };

    public ContactListFromWorkBenchPresenter(ContactListFromWorkBenchContract.View view, String mFeedId, int enterType, int type) {
        contactFriendDBModel = new ContactFriendDBModel();
        this.mView = view;
        // Later calls cast this context to Activity, so the view must be hosted by an Activity.
        this.mContext = mView.getContext();
        this.mCurrentFeedId = mFeedId;
        this.mEnterType = enterType;
        this.mType = type;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setAddTextChangedListener(String searchKey) {
        // An empty key leaves search mode, and setSearchData then falls back to the full list.
        mSearchKey = searchKey;
        mSearchMode = !TextUtils.isEmpty(mSearchKey);
        setSearchData();
    }

    private void setSearchData() {
        if (!TextUtils.isEmpty(mSearchKey)) {
            if (mDataList != null && mDataList.size() != 0) {
                if (mSearchList != null && mSearchList.size() != 0) {
                    mSearchList.clear();
                }
                // Matching is a case-sensitive substring test on the title: key "an" keeps "Dan"
                // but not "ANNA". mSearchList is cleared first so results never accumulate across
                // keystrokes.
                for (TNPFeed tnpFeed : mDataList) {
                    if (mSearchList != null && tnpFeed != null && tnpFeed.getTitle().contains(mSearchKey)) {
                        mSearchList.add(tnpFeed);
                    }
                }
                setSearchListViewData();
            } else {
                // With nothing loaded there is nothing to filter, so the empty view is shown in
                // search mode.
                setShowEmptyData();
            }
        } else {
            setListViewData();
        }
    }

    @Override
    public void updateSelectedContact(int flag) {
        if (mPosition != -1) {
            if (!mSearchMode) {
                if (mDataList != null && mDataList.size() != 0) {
                    if (mPosition < mDataList.size()) {
                        TNPFeed contactFeed = mDataList.get(mPosition);
                        // Only ContactFeed rows are refreshed; staff cards, gateways and other
                        // feeds are left untouched and nothing is redrawn.
                        if (contactFeed instanceof ContactFeed) {
                            ContactFeed contFeed = contactFriendDBModel.getContactFeed(
                                    ((ContactFeed) contactFeed).getMyFeedId(),
                                    contactFeed.getFeedId());
                            // A null result means the contact no longer exists, so the row is
                            // dropped rather than replaced.
                            if (contFeed == null) {
                                mDataList.remove(mPosition);
                            } else {
                                mDataList.set(mPosition, contFeed);
                                // setOtherItem pushes the new fields into every mDataList entry
                                // with the same feed id.
                                setOtherItem(contFeed);
                            }
                            setListViewData();
                        }
                    }
                }
            } else {
                if (mSearchList != null && mSearchList.size() != 0) {
                    if (mPosition < mSearchList.size()) {
                        TNPFeed contactFeed = mSearchList.get(mPosition);
                        if (contactFeed instanceof ContactFeed) {
                            ContactFeed contFeed = contactFriendDBModel.getContactFeed(
                                    ((ContactFeed) contactFeed).getMyFeedId(),
                                    contactFeed.getFeedId());
                            if (contFeed == null) {
                                mSearchList.remove(mPosition);
                            } else {
                                mSearchList.set(mPosition, contFeed);
                                // mSearchList now holds a new object while mDataList still holds
                                // the old one, so setOtherItem is what carries the refreshed
                                // title, avatar and levels back into the full list.
                                setOtherItem(contFeed);
                            }
                            setSearchListViewData();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies display fields one by one rather than swapping objects, so each matching entry keeps
     * its identity in mDataList; from the non-search branch the replaced slot also matches and
     * simply receives the same values.
     */
    private void setOtherItem(ContactFeed contactFeed) {
        if (mDataList != null && mDataList.size() > 0) {
            for (TNPFeed mData : mDataList) {
                if (contactFeed.getFeedId().equals(mData.getFeedId())) {
                    mData.setTitle(contactFeed.getTitle());
                    mData.setSubtitle(contactFeed.getSubtitle());
                    mData.setAvatarId(contactFeed.getAvatarId());
                    mData.setSex(contactFeed.getSex());
                    mData.setBirthday(contactFeed.getBirthday());
                    mData.setSocialLevel(contactFeed.getSocialLevel());
                    mData.setServiceLevel(contactFeed.getServiceLevel());
                }
            }
        }
    }

    /**
     * Records the position for updateSelectedContact, then opens the frame for the tapped row;
     * nothing is opened if no IFrameProvider is registered.
     */
    private void setSelectedListItem(AdapterView<?> parent, int position) {
        mPosition = position;
        // position indexes the adapter's current list, which is mSearchList during a search and
        // mDataList otherwise.
        TNPFeed tnpFeed = (TNPFeed) mAdapter.getList().get(position);

        final IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        IContactRecentDBModel contactRecentDBModel = new ContactRecentDBModel();

        if (provider != null) {
            // Contact and staff-card rows carry their own owning feed id and record an access
            // time; gateway and plain feed rows are opened from mCurrentFeedId and record none.
            if (tnpFeed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) tnpFeed;
                //存储最近访问的联系人
                contactRecentDBModel.addAccessTime(contactFeed.getMyFeedId(),
                        contactFeed.getFeedId());
                provider.openFrame((Activity) mContext, contactFeed.getMyFeedId(),
                        contactFeed.getFeedId(), mContext.getString(R.string.main_app_contacts));

            } else if (tnpFeed instanceof TNPStaffCardItem) {

                TNPStaffCardItem cardItem = (TNPStaffCardItem) tnpFeed;
                //存储最近访问的联系人
                contactRecentDBModel.addAccessTime(cardItem.getMyFeedId(),
                        cardItem.getFeedId());
                provider.openFrame((Activity) mContext, cardItem.getMyFeedId(),
                        cardItem.getFeedId(), mContext.getString(R.string.main_app_contacts));
            } else if (tnpFeed instanceof TNPGateWay) {
                //打开Portal的埋点
                JSONObject maiJo = new JSONObject();
                try {
                    maiJo.put("moduleId", "12");
                    maiJo.put("pageId", "");
                    maiJo.put("from", "");
                    maiJo.put("dataId", ((TNPGateWay) tnpFeed).getFeedId());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "12", null,
                        maiJo.toString(), "4");
                provider.openFrame((Activity) mContext, mCurrentFeedId, ((TNPGateWay) tnpFeed).getFeedId(),
                        mContext.getString(R.string.main_app_contacts));
            } else if (tnpFeed instanceof TNPFeed) {
                provider.openFrame((Activity) mContext, mCurrentFeedId, tnpFeed.getFeedId(),
                        mContext.getString(R.string.main_app_contacts));
            }
        }
    }

    /**
     * @param type 1:联系人（朋友），4:同事，6:客户，7:门户，9:工作台联系人
     */
    @Override
    public void loadData(int type, String feedId) {
        // Stored before dispatch because each loader reads the field, not the argument; a type
        // without a case loads nothing and posts no message.
        mCurrentFeedId = feedId;
        switch (type) {
            case 1:
                /**
                 * 加载数据
                 */
                loadFriendData();
                break;
            case 4:
                /**
                 * 加载数据
                 */
                loadColleagueData();
                break;
            case 6:
                /**
                 * 加载数据
                 */
                loadCustomerData();
                break;
            case 7:
                /**
                 * 加载数据
                 */
                loadPortalData();
                break;
            case 9:
                loadWorkData();
                break;
        }

    }

    @Override
    public String getFooterViewText(List<TNPFeed> contactList, int type) {
        // Every case joins the same prefix, the list size and a category suffix: 3 colleagues with
        // type 4 give contact_total + "3" + contact_colleague_num. Type 9 and any unknown type
        // fall to the friend suffix.
        String footerViewText ;
        switch (type) {
            case 1:
                footerViewText = mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_friend_num);
                break;
            case 2:
                footerViewText = mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_service_num);
                break;
            case 4:
                footerViewText = mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_colleague_num);
                break;
            case 6:
                footerViewText = mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_customer_num);
                break;
            case 7:
                footerViewText = mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_gateway_num);
                break;
            default :
                footerViewText = mContext.getString(R.string.contact_total) + contactList.size() + mContext.getString(R.string.contact_friend_num);
                break;
        }
        return footerViewText;
    }

    /**
     * Queries the database synchronously and posts the formatted list; the local mDataList shadows
     * the field, which only the handler replaces.
     */
    private void loadFriendData() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_DATA;
        List<TNPFeed> mDataList = contactFriendDBModel.getFriendsByFeedId(mCurrentFeedId);
        msg.obj = ContactToolUtil.formatTNPFeed(mDataList);
        mHandler.sendMessage(msg);
    }

    private void loadColleagueData() {
        // When the increment provider exists, the list is loaded only after its colleague sync
        // reports back; without it, local data is shown at once.
        final IIncrementProvider incrementProvider = PublicProviderUtils.getProvider(IIncrementProvider.class);

        // 同事数据增量更新
        if (incrementProvider != null) {
            //同事监听
            incrementProvider.incrementUpdateColleagueFeeds();
            // The listener removes itself once the colleague sync (result 6) has ended, which
            // triggers a local reload; a failed sync also reports 6.
            incrementProvider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {

                @Override
                public void syncSuccess(int i) {
                    // A success callback with any other result code keeps the listener registered
                    // for later callbacks, while any failure removes it without a reload.
                    if (6 == i) {
                        if(mView != null){
                            loadLocalColleague();
                        }
                        incrementProvider.removeFeedListener(this);
                    }
                }

                @Override
                public void syncFailed(int i) {
                    incrementProvider.removeFeedListener(this);
                }
            });
        } else {
            loadLocalColleague();
        }

    }

    private void loadLocalColleague() {
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        if(provider != null){
            Message msg = mHandler.obtainMessage();
            msg.what = SHOW_DATA;
            // Empty or "-1" means no specific card, so colleagues are fetched with an empty feed
            // id.
            if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
                msg.obj = provider.getColleaguesByFeedId("");
                mHandler.sendMessage(msg);
            } else {//只有名片类型为"3"时才加载同事，否则发送空数据
                String cardType = FeedUtils.getCardType(mCurrentFeedId);
                if ("3".equals(cardType)) {
                    msg.obj = provider.getColleaguesByFeedId(mCurrentFeedId);
                    mHandler.sendMessage(msg);
                } else {
                    // msg.obj is still null here, which the handler turns into an empty list and
                    // the empty view.
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Same path as loadFriendData, reading customers instead of friends.
     */
    private void loadCustomerData() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_DATA;
        List<TNPFeed> mDataList = contactFriendDBModel.getCustomersByFeedId(mCurrentFeedId);
        msg.obj = ContactToolUtil.formatTNPFeed(mDataList);
        mHandler.sendMessage(msg);
    }

    /**
     * If no gateway provider is registered, the message goes out with a null payload, which gives
     * the empty view.
     */
    private void loadPortalData() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_DATA;
        IGatewayProvider gatewayProvider = PublicProviderUtils.getProvider(IGatewayProvider.class);
        if(gatewayProvider != null){
            List <TNPFeed> feedList = gatewayProvider.getGatewaysByFeedId(mCurrentFeedId);
            msg.obj = formatPortalData(feedList);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * 将找出来的Portal数据倒序输出
     */
    private List<TNPFeed> formatPortalData(List<TNPFeed> oldFeedList) {
        // Null or empty input is returned as the same reference; otherwise a new list is built
        // back to front, so [A, B, C] becomes [C, B, A] and the provider's list is left
        // unmodified.
        List<TNPFeed> newFeedList = oldFeedList;
        if (oldFeedList != null && oldFeedList.size() != 0) {
            newFeedList = new ArrayList<TNPFeed>();
            for (int i = oldFeedList.size() - 1; i >= 0; i--) {
                TNPFeed tnpFeed = oldFeedList.get(i);
                newFeedList.add(tnpFeed);
            }
        }
        return newFeedList;
    }

    private void loadWorkData() {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_DATA;
        // This query returns ContactFeed rows, so formatContactFeed is used instead of
        // formatTNPFeed.
        List<ContactFeed> dataList = contactFriendDBModel.getContactsByCardFeedId(mCurrentFeedId);
        msg.obj = ContactToolUtil.formatContactFeed(dataList);
        mHandler.sendMessage(msg);
    }


    /**
     * The adapter is created once and then reused; on later calls replaceList swaps its rows and
     * search highlighting is turned off, since this path always shows the full list.
     */
    private void setListViewData() {
        if (mDataList != null && mDataList.size() != 0) {
            mView.showDataView();
            if (mEnterType == 0) {
                mView.showFooterView(mDataList, mType);
            }
            if (mAdapter == null) {
                mAdapter = new ContactLetterAdapter(mContext, mDataList);
                mAdapter.setChangeBackground(true);
                mView.setListAdapter(mAdapter);
            } else {
                mAdapter.setSearchHighLight(false);
                mAdapter.replaceList(mDataList);
            }
            // Registered on every render so an adapter built on this path always has the click
            // handler.
            setAdapterListener();
        } else {
            setShowEmptyData();
            // The search box is hidden only when the full list is empty; in search mode it stays
            // so the user can change the key.
            if (!mSearchMode) {
                mView.hideSearch();
            }
        }
    }

    private void setAdapterListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedListItem(parent, position);
            }
        });
    }

    /**
     * The adapter is built here when a search result arrives before any normal list was shown.
     */
    private void setSearchListViewData() {
        if (mSearchList != null && mSearchList.size() != 0) {
            mView.showDataView();
            if (mEnterType == 0) {
                mView.showFooterView(mSearchList, mType);
            }
            if (mAdapter == null) {
                mAdapter = new ContactLetterAdapter(mContext, mSearchList);
                mAdapter.setChangeBackground(true);
                mView.setListAdapter(mAdapter);
                setAdapterListener();
            }
            // Unlike setListViewData, this path attaches the click listener only when it creates
            // the adapter, and it switches highlighting on with the current key before the
            // filtered rows are swapped in.
            mAdapter.setSearchOption(true, mSearchKey);
            mAdapter.replaceList(mSearchList);
        } else {
            setShowEmptyData();
        }
    }

    private void setShowEmptyData() {
        // Type 9 lists derive the empty-view category from the card type: "3" or "2" yield 6,
        // while "1" and anything else yield 1. For example, card type "2" sets caseFlag 2 and
        // calls showEmptyData(6, ...). Other types, or an empty feed id, pass mType through.
        if (9 == mType) {
            String feedType;
            if (!TextUtils.isEmpty(mCurrentFeedId)) {
                String cardType = FeedUtils.getCardType(mCurrentFeedId);

                int caseFlag = DEFAULT_CASE;
                switch (cardType) {
                    case "3":
                        caseFlag = 1;
                        break;
                    case "2":
                        caseFlag = 2;
                        break;
                    case "1":
                        caseFlag = 0;
                        break;
                    default:
                        caseFlag = -1;
                        break;
                }

                switch (caseFlag) {
                    case 1:
                    case 2:
                        feedType = String.valueOf(6);
                        break;
                    case 0:
                        feedType = String.valueOf(1);
                        break;
                    default:
                        feedType = String.valueOf(1);
                        break;
                }
                mView.showEmptyData(Integer.valueOf(feedType), mEnterType, mSearchMode);
            } else {
                mView.showEmptyData(mType, mEnterType, mSearchMode);
            }
        } else {
            mView.showEmptyData(mType, mEnterType, mSearchMode);
        }
    }

    @Override
    public void setRefreshFrameReceiver() {
        // Only Intents whose action is "broadcast_refresh" pass the filter, and they are delivered
        // on the main thread.
        Subscription mSubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (null == intent) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            return true;
                        }

                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        RefreshFrameReceiver(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // Each call adds another subscription, so calling this twice reloads twice per event; it
        // must not run after onDestroyPresenter, which sets mSubscriptions to null.
        mSubscriptions.add(mSubscription);

    }

    @Override
    public void openVicinityNeighborhoods() {
        // The two vicinity openers differ only in the social category they pass.
        TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext,
                mContext.getString(R.string.vicinity),
                mContext.getString(R.string.main_app_contacts),
                "",SocialCategoryConfig.CATEGORY7.getCategory());
    }

    @Override
    public void openVicinityInterestGroup() {
        TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext,
                mContext.getString(R.string.vicinity),
                mContext.getString(R.string.main_app_contacts),
                "",SocialCategoryConfig.CATEGORY4.getCategory());
    }

    @Override
    public void openContactRightSet() {
        new OpenContactAssist().openContactRightMenu((Activity) mContext,
                mContext.getString(R.string.setting),
                mContext.getString(R.string.back),
                mType,
                mCurrentFeedId,
                7);
    }

    @Override
    public void openListSearchActivity(String mFeedId, int type) {
        // Uses the presenter's current feed id; the mFeedId argument is not read.
        new OpenContactAssist().openContactListSearchActivity(
                (Activity) mView.getContext(),
                mCurrentFeedId,
                type);
    }

    @Override
    public void openAddContactActivity(IAddressBookProvider addressBookProvider) {
        // The caller supplies the provider, so it must be non-null.
        addressBookProvider.openAddressBookList(
                (Activity) mContext,
                mContext.getString(R.string.setting),
                0, 1, 9);
    }

    public void RefreshFrameReceiver(Intent intent) {
        // Reloads after 2000 ms through mHandler, so the reload runs on the handler's thread and
        // uses mType rather than anything carried in the Intent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    loadData(mType, mCurrentFeedId);
                }
            }
        }, 2 * 1000);//延迟2S执行
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops further refresh events; the fields are then nulled so the presenter
        // no longer holds the lists or the adapter.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        if (mDataList != null) {
            mDataList = null;
        }

        if (mSearchList != null) {
            mSearchList = null;
        }

        if (mAdapter != null) {
            mAdapter = null;
        }

    }
}
