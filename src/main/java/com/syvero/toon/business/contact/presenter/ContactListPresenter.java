/*
 * Loads one kind of contact for one of my cards on a pool thread, sorts it, and shows it through a
 * ContactLetterAdapter that is made once and refilled afterwards. mDataList keeps the full sorted
 * list while mSearchKey picks what is shown, so typing never rereads the database. Row clicks
 * record the visit and open the card through the frame provider. setRefreshFrameReceiver
 * subscribes to refresh intents that rerun loadData, and onDestroyPresenter ends that
 * subscription.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.contract.ContactListContract;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.gateway.contract.IGatewayProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.around.TNAAOpenAroundActivity;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 一类联系人的列表（1 好友，2 服务，3 群组，4 同事，6 客户，7 门户）：按首字母排好，输入的词在列表
 * 里筛选，点一行打开那张名片
 */
public class ContactListPresenter implements ContactListContract.Presenter {

    private final ContactListContract.View mView;
    private final Context mContext;
    private final IContactFriendDBModel mFriendModel = new ContactFriendDBModel();
    private String mCurrentFeedId;
    /**
     * The footer with the total count is shown only when this is zero; it is also passed to the
     * empty view.
     */
    private final int mEnterType;
    private int mType;
    /**
     * Starts empty so showList works before the first load; it is replaced whole on the main
     * thread, never changed in place.
     */
    private List<TNPFeed> mDataList = new ArrayList<>();
    private String mSearchKey;
    private ContactLetterAdapter mAdapter;
    private Subscription mSubscription;

    public ContactListPresenter(ContactListContract.View view, String feedId, int enterType, int type) {
        mView = view;
        mContext = view.getContext();
        mCurrentFeedId = feedId;
        mEnterType = enterType;
        mType = type;
    }

    @Override
    public void loadData(final int type, String feedId) {
        // Type and card id are stored first so a later refresh reloads the same list.
        mType = type;
        mCurrentFeedId = feedId;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Reading and sorting run on a pool thread; only the finished list crosses to the
                // main thread, where the field and views change.
                final List<TNPFeed> list = ContactToolUtil.formatTNPFeed(readList(type));
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog closes before showing, also when the result is empty.
                        mView.closeLoadingDialog();
                        mDataList = list;
                        showList();
                    }
                });
            }
        });
    }

    private List<? extends TNPFeed> readList(int type) {
        // Type 1 and any number not listed read friends.
        switch (type) {
            case 2:
                return mFriendModel.getServicesByFeedId(mCurrentFeedId);
            case 3:
                return FeedGroupProvider.getInstance().getMyGroupBySearch(mCurrentFeedId, "1", null);
            case 4:
                return new ContactColleagueDBModel().getColleaguesByFeedId(mCurrentFeedId);
            case 6:
                return mFriendModel.getCustomersByFeedId(mCurrentFeedId);
            case 7:
                IGatewayProvider gatewayProvider = PublicProviderUtils.getProvider(IGatewayProvider.class);
                return gatewayProvider == null ? null : gatewayProvider.getGatewaysByFeedId(mCurrentFeedId);
            default:
                return mFriendModel.getFriendsByFeedId(mCurrentFeedId);
        }
    }

    /**
     * The whole list, or with a search word the cards whose title holds it or whose pinyin starts
     * a word with it.
     */
    private void showList() {
        List<TNPFeed> shown = mDataList;
        boolean searching = !TextUtils.isEmpty(mSearchKey);
        if (searching) {
            shown = new ArrayList<>();
            for (TNPFeed feed : mDataList) {
                // A leading space makes the key match only at the start of a pinyin word when the
                // pinyin separates words with spaces: for "zhang san", key "san" matches through "
                // san" but "an" does not. A null pinyin becomes an empty string, which never holds
                // a space plus a non-empty key.
                String pinyin = feed.getTitlePinYin() == null ? "" : " " + feed.getTitlePinYin();
                if ((feed.getTitle() != null && feed.getTitle().contains(mSearchKey)) || pinyin.contains(" " + mSearchKey)) {
                    shown.add(feed);
                }
            }
        }
        // Returning here, with no data or no match, leaves the adapter with its previous rows
        // behind the empty view.
        if (shown.isEmpty()) {
            mView.showEmptyData(mType, mEnterType, searching);
            return;
        }
        mView.showDataView();
        if (mEnterType == 0) {
            mView.showFooterView(shown, mType);
        }
        // The adapter and its listeners are made on the first non-empty result only; later calls
        // refill it, so clicks always look rows up in mAdapter.
        if (mAdapter == null) {
            mAdapter = new ContactLetterAdapter(mContext, shown);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setSelectedListItem(parent, position);
                }
            });
            mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    mView.onItemLongClick(mAdapter.getItem(position), position, view);
                    // Returning true marks the long press as handled, so no click follows it.
                    return true;
                }
            });
            mView.setListAdapter(mAdapter);
        } else {
            mAdapter.replaceList(shown);
        }
        // The adapter is told the current key after every refill, and an empty key turns search
        // display off.
        mAdapter.setSearchOption(searching, mSearchKey);
    }

    @Override
    public void setAddTextChangedListener(String keyWord) {
        mSearchKey = keyWord;
        showList();
    }

    @Override
    public String getFooterViewText(List<TNPFeed> chooseList, int type) {
        int unit;
        switch (type) {
            case 2:
                unit = R.string.contact_service_num;
                break;
            case 3:
                unit = R.string.contact_group_num;
                break;
            case 4:
                unit = R.string.contact_colleague_num;
                break;
            case 6:
                unit = R.string.contact_customer_num;
                break;
            case 7:
                unit = R.string.contact_gateway_num;
                break;
            default:
                unit = R.string.contact_friend_num;
                break;
        }
        // Example: five items with type 4 give the total label, then "5", then the colleague-count
        // label.
        return mContext.getString(R.string.contact_total) + chooseList.size() + mContext.getString(unit);
    }

    /**
     * A friend or colleague opens from the card of mine it belongs to, any other card from the
     * card of this list.
     */
    @Override
    public void setSelectedListItem(AdapterView<?> parent, int position) {
        TNPFeed feed = mAdapter.getItem(position);
        // Friends and staff items carry the id of my card they belong to; any other item, such as
        // a group, uses the card this list was loaded for.
        String myFeedId = feed instanceof ContactFeed ? ((ContactFeed) feed).getMyFeedId()
                : feed instanceof TNPStaffCardItem ? ((TNPStaffCardItem) feed).getMyFeedId() : mCurrentFeedId;
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // Without a frame provider nothing happens, not even the visit record.
            new ContactRecentDBModel().addAccessTime(myFeedId, feed.getFeedId());
            provider.openFrame((Activity) mContext, myFeedId, feed.getFeedId(), mContext.getString(R.string.main_app_contacts));
        }
    }

    @Override
    public void openListSearchActivity(String feedId, int type) {
        new OpenContactAssist().openContactListSearchActivity((Activity) mContext, feedId, type);
    }

    @Override
    public void openContactRightSet() {
        new OpenContactAssist().openContactRightMenu((Activity) mContext, mContext.getString(R.string.setting),
                mContext.getString(R.string.back), mType, mCurrentFeedId, 7);
    }

    @Override
    public void openAddContactActivity(IAddressBookProvider provider) {
        if (provider != null) {
            provider.openAddressBookList((Activity) mContext, mContext.getString(R.string.contact_commun), 0, 1, 9);
        }
    }

    @Override
    public void openCreateCompanyActivity() {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            comProvider.openCreateCompanyCard((Activity) mContext);
        }
    }

    @Override
    public void openVicinityNeighborhoods() {
        TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext, mContext.getString(R.string.vicinity),
                mContext.getString(R.string.main_app_contacts), "", SocialCategoryConfig.CATEGORY7.getCategory());
    }

    /**
     * "编辑" (tag 1) opens the card's operation page; saving to the phone (tag 0) has no phone
     * number of the card to save.
     */
    @Override
    public void setContactSavePhone(Object object, View view, View itemView) {
        TNPFeed feed = (TNPFeed) object;
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        // The tag must be the Integer 1; a missing or different tag does nothing.
        if (provider != null && view.getTag() instanceof Integer && (Integer) view.getTag() == 1) {
            // This cast requires a ContactFeed or TNPStaffCardItem; any other item type throws
            // ClassCastException.
            String myFeedId = feed instanceof ContactFeed ? ((ContactFeed) feed).getMyFeedId() : ((TNPStaffCardItem) feed).getMyFeedId();
            provider.openFrameOperator((Activity) mContext, new FrameOperateBean(2, feed.getFeedId(), myFeedId,
                    feed.getTitle(), mContext.getString(R.string.contact_commun), "0"), 1);
        }
    }

    @Override
    public void setStaffSavePhone(Object object, View view, View itemView) {
        // Staff rows share the contact handling, which tells the two types apart by instanceof.
        setContactSavePhone(object, view, itemView);
    }

    @Override
    public void setGateWaySavePhone(Object object, View view) {
    }

    @Override
    public void savePhone() {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A "broadcast_refresh" reloads the list.
     */
    @Override
    public void setRefreshFrameReceiver() {
        // Call this once: a second call replaces mSubscription, and only the latest one is ended
        // in onDestroyPresenter.
        mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null intents are dropped before their action is read.
                        return intent != null && TextUtils.equals("broadcast_refresh", intent.getAction());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Reloads with the stored type and card; the subscription already delivers
                        // on the main thread.
                        loadData(mType, mCurrentFeedId);
                    }
                });
    }

    @Override
    public void updateSelectedContact() {
    }

    @Override
    public void onDestroyPresenter() {
        // Null when setRefreshFrameReceiver was never called.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
