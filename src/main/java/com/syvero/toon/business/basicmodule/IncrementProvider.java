/*
 * Runs seven incremental syncs (relation cards, staff cards, organization cards, groups, joined
 * colleagues, friends and a switch list), each sending the version last stored under its own key
 * and applying only the items that changed since then. Apart from the switch list, each sync has
 * two stages: a network listener stages the returned items and the new version in instance fields
 * and asks feedProvider.obtainFeeds for the full feeds, then a matching IIncrementModelCallback
 * pairs those feeds with the staged items, writes cards, groups, contacts or colleagues, persists
 * the version and clears the staging. Each outcome ends in syncSuccessListener or
 * syncFailedListener with a task name and a numeric sync type, which notify BackgroundTaskManager
 * and the registered IncrementSyncListeners. The staged maps, lists and version strings belong to
 * the instance and are shared by the two stages of one sync, so a second run of the same sync
 * started before the first finishes works on the same fields.
 */
package com.syvero.toon.business.basicmodule;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.interfaces.IIncrementModelCallback;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.feed.VersionDBManager;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.toontnp.TNPCompanyService;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.card.TNPRelationItemListBean;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.ColleagueEntity;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.CompanyInput;
import com.syvero.toon.common.toontnp.company.CompanyOutput;
import com.syvero.toon.common.toontnp.company.FeedEntity;
import com.syvero.toon.common.toontnp.company.TNPUserIdInputForm;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedInputForm;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedList;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.toontnp.group.TNPGetGroupByUserInput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupIds;
import com.syvero.toon.common.toontnp.group.TNPMyCreateGroups;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sync types used in the notifications: 1 friends, 2 groups, 3 relation cards, 4 staff cards, 5
 * organization cards, 6 joined colleagues; the switch-list path notifies BackgroundTaskManager
 * directly and uses no type.
 */
public class IncrementProvider implements IIncrementProvider {
    //同步通用默认版本
    private static final String DEFAULT_VERSION = "0";

    //====================================增量批量获取关系卡片开始=================================================
    private String currentCardVersion = DEFAULT_VERSION;
    /**
     * Staging for the relation-card sync, keyed by feed id; incrementUpdateCardFeeds fills it only
     * with items of status 1, and mMyCardCallback reads it once the feeds arrive, then clears it.
     */
    private Map<String, TNPCardFeed> mCardFeedsMap = new HashMap<>();
    /**
     * Second stage of the relation-card sync; obtainFeeds calls it with the feeds for the ids
     * staged in incrementUpdateCardFeeds, and all local writes are handed to ThreadPool.
     */
    private IIncrementModelCallback<List<TNPFeed>> mMyCardCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // A null or empty feed list skips every write, including the version, so the
                    // next run sends the same "card" version again; success is still reported
                    // below.
                    if (data != null && data.size() > 0) {
                        List<TNPCardFeed> cardFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed feed : data) {
                                // Only feeds with a staged entry become card rows; a feed whose id
                                // is not in the map is still saved by addOrUpdateFeedList but gets
                                // no row in the card table.
                                TNPCardFeed cf = mCardFeedsMap.get(feed.getFeedId());
                                if (cf != null) {
                                    cardFeeds.add(cf);
                                }
                            }
                        }
                        FeedCardProvider.getInstance().insertOrUpdateMyCards(cardFeeds);
                        feedProvider.addOrUpdateFeedList(data);
                        // The version is persisted only when something was staged. Example: the
                        // server returns three items, all with status 2, so the map stays empty,
                        // feedIds is empty, and even if feeds come back the stored "card" version
                        // is left unchanged.
                        if (mCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("card", currentCardVersion);
                        }
                    }
                    // Cleared whether or not data arrived, so the next run starts with an empty
                    // staging map.
                    mCardFeedsMap.clear();
                    // Sync type 3 is reported as a success even when nothing was written.
                    syncSuccessListener("incrementUpdateCardFeeds", 3);
                }
            });
        }

        @Override
        public void onFail(int code) {
            // The staged map is not cleared here; the next successful network response clears it
            // at the start of incrementUpdateCardFeeds' listener.
            syncFailedListener("incrementUpdateCardFeeds", 3);
        }
    };

    @Override
    public void incrementUpdateCardFeeds() {
        TNPGetListRelationItemInput input = new TNPGetListRelationItemInput();
        String version = VersionDBManager.getInstance().getVersion("card");
        if (TextUtils.isEmpty(version)) {
            version = currentCardVersion;
        }
        input.setVersion(version);
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        // With no card provider registered, nothing is fetched and sync type 3 is reported as a
        // success, so the caller sees the step finish.
        if (cardProvider == null) {
            syncSuccessListener("incrementUpdateCardFeeds", 3);
            return;
        }
        cardProvider.getListRelationItem(input, new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean meta, final TNPGetListRelationItemResult data) {
                // Clears items left from an earlier run before new ones are staged.
                mCardFeedsMap.clear();
                // An empty or missing list ends the sync as a success without touching the stored
                // version.
                if (data != null && data.getRelationItemList() != null && !data.getRelationItemList().isEmpty()) {
                    final List<TNPRelationItemListBean> cardRelation = data.getRelationItemList();
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Held in memory only; it reaches VersionDBManager under "card" when
                            // mMyCardCallback receives a non-empty feed list and something was
                            // staged.
                            currentCardVersion = "" + data.getVersion();
                            List<String> feedIds = new ArrayList<>(40);
                            List<String> deleteFeedId = new ArrayList<>();
                            for (TNPRelationItemListBean item : cardRelation) {
                                // Status 1 keeps the card: it is queued for fetch and staged as a
                                // type "0" card row. Any other status counts as a removal.
                                if (item.getStatus() == 1) {
                                    feedIds.add(item.getFeedId());
                                    TNPCardFeed cardFeed = new TNPCardFeed();
                                    cardFeed.setFeedId(item.getFeedId());
                                    // String concatenation turns the numeric fields into text.
                                    // Example: useStatus 1 is stored as "1".
                                    cardFeed.setUseStatus("" + item.getUseStatus());
                                    cardFeed.setUserId("" + item.getUserId());
                                    cardFeed.setType("0");
                                    mCardFeedsMap.put(item.getFeedId(), cardFeed);
                                } else {
                                    deleteFeedId.add(item.getFeedId());
                                }
                            }
                            //根据getStatus删除本地缓存
                            if (!deleteFeedId.isEmpty()) {
                                // Removal cascades for every removed feed id: feeds, contacts
                                // linked to it, chat sessions, my joined groups and my card rows.
                                // This runs before the fetch, so removed ids never reach
                                // obtainFeeds.
                                feedProvider.deleteFeedById(deleteFeedId.toArray(new String[deleteFeedId.size()]));
                                //删除联系人
                                IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
                                if (contactProvider != null) {
                                    contactProvider.deleteContactByMyFeedIdList(deleteFeedId);
                                }
                                //删除会话
                                IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                                if (provider != null) {
                                    for (String feedId : deleteFeedId) {
                                        // One call per removed id, with null as the first argument
                                        // as given.
                                        provider.deleteChatInfo(null, feedId);
                                    }
                                }
                                //删除我加入的组
                                FeedGroupProvider.getInstance().deleteMyGroupByCardList(deleteFeedId);
                                //删除我的名片
                                FeedCardProvider.getInstance().deleteCardByFeedIds(deleteFeedId);
                            }
                            // feedIds can be empty when every item was a removal; obtainFeeds is
                            // still called, and mMyCardCallback decides whether anything is
                            // written.
                            feedProvider.obtainFeeds(feedIds, mMyCardCallback);
                        }
                    });
                } else {
                    syncSuccessListener("incrementUpdateCardFeeds", 3);
                }
            }

            @Override
            public void onFail(int errorCode) {
                syncFailedListener("incrementUpdateCardFeeds", 3);
            }
        });
    }
    //--------------------------------------增量批量获取关系卡片结束--------------------------------------

    //====================================增量获取常用联系人卡片开始=================================================
    private String currentStaffVersion = DEFAULT_VERSION;
    /**
     * Staging for the staff-card sync, keyed by feed id, holding each item's use status as text.
     */
    private Map<String, TNPStaffCardItem> mStaffCardFeedsMap = new HashMap<>();
    /**
     * Ids whose use status is not "1"; they are also in the fetch list and are deleted after the
     * fetched feeds are saved.
     */
    private List<String> deleteStaffFeedIdList = new ArrayList<>();
    /**
     * Second stage of the staff-card sync; pairs fetched feeds with mStaffCardFeedsMap, writes
     * type "1" card rows, deletes removed feeds, then looks up organization names per company.
     */
    private IIncrementModelCallback<List<TNPFeed>> mMyStaffCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> feedList) {
            super.onSuccess(metaBean, feedList);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (feedList != null && feedList.size() > 0) {
                        List<TNPCardFeed> staffFeeds = new ArrayList<>();
                        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
                        // Without a contact provider, no staff card rows are built, but the feeds
                        // are still saved and the version still stored.
                        if (feedList.size() > 0 && contactProvider != null) {
                            for (TNPFeed feed : feedList) {
                                TNPStaffCardItem sf = mStaffCardFeedsMap.get(feed.getFeedId());
                                if (sf != null) {
                                    // A staff card whose status is not "1" has its colleagues
                                    // removed under that feed id, yet is still written as a type
                                    // "1" card row carrying that status.
                                    if (!TextUtils.equals(sf.getUseStatus(), "1")) {
                                        contactProvider.deleteColleagueByMyFeedId(feed.getFeedId());
                                    }
                                    TNPCardFeed cardFeed = new TNPCardFeed();
                                    cardFeed.setUseStatus(sf.getUseStatus());
                                    cardFeed.setType("1");
                                    cardFeed.setFeedId(sf.getFeedId());
                                    staffFeeds.add(cardFeed);
                                }
                            }
                        }
                        FeedCardProvider.getInstance().insertOrUpdateMyCards(staffFeeds);
                        feedProvider.addOrUpdateFeedList(feedList);
                        // Deletion follows addOrUpdateFeedList, so a removed feed that came back
                        // in this batch is first saved and then deleted.
                        if (deleteStaffFeedIdList != null && !deleteStaffFeedIdList.isEmpty()) {
                            feedProvider.deleteFeedById(deleteStaffFeedIdList.toArray(new String[deleteStaffFeedIdList.size()]));
                            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                            if (provider != null) {
                                for (String feedId : deleteStaffFeedIdList) {
                                    provider.deleteChatInfo(null, feedId);
                                }
                            }
                        }
                        if (mStaffCardFeedsMap.size() > 0) {
                            // The staff result is saved under "staffCard", which
                            // incrementUpdateStaffFeeds reads as its request version.
                            VersionDBManager.getInstance().replace("staffCard", currentStaffVersion);
                        }
                        // Builds the distinct company ids and a feed-id-to-company map. Example:
                        // feeds A(c1), B(c1), C(null) give comIdList [c1] and map {A:c1, B:c1}; C
                        // is left out because its company id is null.
                        List<String> comIdList = new ArrayList<>();
                        //保存组织FeedId和ComId的关系。
                        HashMap<String, String> staffFeedId2ComIdMap = new HashMap<>();
                        for (TNPFeed feed : feedList) {
                            if (comIdList.contains(feed.getComId())) {
                                staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                                continue;
                            }
                            if (feed.getComId() != null) {
                                comIdList.add(feed.getComId());
                                staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                            }
                        }
                        // Gathers one subscription per company request.
                        CompositeSubscription mSubscriptions = new CompositeSubscription();
                        staffFeeds.clear();
                        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
                        if (provider != null && !comIdList.isEmpty()) {
                            for (String comId : comIdList) {
                                CompanyInput companyInput = new CompanyInput();
                                companyInput.setComId(comId);
                                // One company lookup per distinct company id, subscribed and
                                // observed on Schedulers.io; onError is empty, so a failed lookup
                                // leaves those cards' organization names unchanged.
                                Subscription subscription = provider.getCompanyInfoByComId_User(companyInput)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe(new Subscriber<CompanyOutput>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(CompanyOutput orgTagIconEntity) {
                                                // Every staff feed mapped to the returned company id
                                                // gets a card update holding only the feed id and
                                                // the company name.
                                                Set<Map.Entry<String, String>> entries = staffFeedId2ComIdMap.entrySet();
                                                List<TNPCardFeed> staffFeeds = new ArrayList<TNPCardFeed>();
                                                for (Map.Entry<String, String> entry : entries) {
                                                    if (TextUtils.equals(entry.getValue(), orgTagIconEntity.getComId())) {
                                                        TNPCardFeed cardItem = new TNPCardFeed();
                                                        cardItem.setOrgName(orgTagIconEntity.getComName());
                                                        cardItem.setFeedId(entry.getKey());
                                                        staffFeeds.add(cardItem);
                                                    }
                                                }
                                                FeedCardProvider.getInstance().updateToonCardFeeds(staffFeeds);
                                            }
                                        });
                                mSubscriptions.add(subscription);
                            }
                        }
                    }
                    // Runs right after the lookups are subscribed, so type 4 success is reported
                    // before the company names are written.
                    mStaffCardFeedsMap.clear();
                    deleteStaffFeedIdList.clear();
                    syncSuccessListener("incrementUpdateStaffFeeds", 4);
                }
            });
        }

        @Override
        public void onFail(int code) {
            // Staging is not cleared here; the next network response clears it at the start of
            // incrementUpdateStaffFeeds' listener.
            syncFailedListener("incrementUpdateStaffFeeds", 4);
        }
    };

    /**
     * Fetches staff cards changed since the version stored under "staffCard". With nothing stored it
     * uses currentStaffVersion.
     */
    @Override
    public void incrementUpdateStaffFeeds() {
        TNPUserIdInputForm input = new TNPUserIdInputForm();
        String version = VersionDBManager.getInstance().getVersion("staffCard");
        if (TextUtils.isEmpty(version)) {
            version = currentStaffVersion;
        }
        input.setVersion(version);
        // The user id comes from SharedPreferencesUtil; the server lists staff cards for that
        // user.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        // Unlike the relation-card path, a missing company provider reports sync type 4 as a
        // failure.
        if (provider == null) {
            syncFailedListener("incrementUpdateStaffFeeds", 4);
            return;
        }
        provider.getListStaffCardByUserId(input, new ToonModelListener<CompanyDataEntity<FeedEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, final CompanyDataEntity<FeedEntity> data) {
                // Both staging collections are cleared before any new items are staged.
                mStaffCardFeedsMap.clear();
                deleteStaffFeedIdList.clear();
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    final List<FeedEntity> cardReleation = data.getList();
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Persisted under "staffCard" only after the feed fetch returns a
                            // non-empty list.
                            currentStaffVersion = "" + data.getVersion();
                            List<String> feedIds = new ArrayList<>(40);
                            for (FeedEntity item : cardReleation) {
                                // TextUtils.equals treats null as not equal, so an item with a
                                // null use status is also queued for deletion; "" + null then
                                // stores the text "null" as its status.
                                if (!TextUtils.equals("1", item.getUseStatus())) {
                                    deleteStaffFeedIdList.add(item.getFeedId());
                                }
                                // Every item is fetched, removed or not, so mMyStaffCallback can
                                // save it before the deletion step.
                                feedIds.add(item.getFeedId());
                                TNPStaffCardItem cardFeed = new TNPStaffCardItem();
                                cardFeed.setFeedId(item.getFeedId());
                                cardFeed.setUseStatus("" + item.getUseStatus());
                                mStaffCardFeedsMap.put(item.getFeedId(), cardFeed);
                            }
                            feedProvider.obtainFeeds(feedIds, mMyStaffCallback);
                        }
                    });
                } else {
                    syncSuccessListener("incrementUpdateStaffFeeds", 4);
                }
            }

            @Override
            public void onFail(int errorCode) {
                syncFailedListener("incrementUpdateStaffFeeds", 4);
            }
        });
    }
    //-------------------------------------增量获取常用联系人卡片结束---------------------------------------

    //====================================增量获取组织卡片开始=================================================
    private String tempOrgVersion = DEFAULT_VERSION;
    /**
     * Staging for the organization-card sync, keyed by feed id; entries are type "2" card rows.
     */
    private Map<String, TNPCardFeed> mOrgCardFeedsMap = new HashMap<>();
    /**
     * Ids whose use status is not "1"; mMyCompanyCallback does not clear this list, the next
     * network response does.
     */
    private List<String> deleteOrgFeedIdList = new ArrayList<>();
    /**
     * Second stage of the organization-card sync; writes staged rows for fetched feeds, saves
     * feeds, deletes removed ones and their chat sessions, then stores the "orgCard" version.
     */
    private IIncrementModelCallback<List<TNPFeed>> mMyCompanyCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.size() > 0) {
                        List<TNPCardFeed> orgFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed feed : data) {
                                TNPCardFeed of = mOrgCardFeedsMap.get(feed.getFeedId());
                                if (of != null) {
                                    orgFeeds.add(of);
                                }
                            }
                        }
                        FeedCardProvider.getInstance().insertOrUpdateMyCards(orgFeeds);
                        feedProvider.addOrUpdateFeedList(data);
                        // As in the staff path, deleted org feeds are removed after
                        // addOrUpdateFeedList.
                        if (deleteOrgFeedIdList != null && !deleteOrgFeedIdList.isEmpty()) {
                            feedProvider.deleteFeedById(deleteOrgFeedIdList.toArray(new String[deleteOrgFeedIdList.size()]));
                            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                            if (provider != null) {
                                for (String feedId : deleteOrgFeedIdList) {
                                    provider.deleteChatInfo(null, feedId);
                                }
                            }
                        }
                        // As with cards, the version moves only when something was staged.
                        if (mOrgCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("orgCard", tempOrgVersion);
                        }
                    }
                    mOrgCardFeedsMap.clear();
                    // Sync type 5 success is reported even when the feed list was empty.
                    syncSuccessListener("incrementUpdateOrgCardFeeds", 5);

                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("incrementUpdateOrgCardFeeds", 5);
        }
    };

    @Override
    public void incrementUpdateOrgCardFeeds() {
        TNPUserIdInputForm input = new TNPUserIdInputForm();
        // The stored "orgCard" version is sent as read, with no fallback to tempOrgVersion when it
        // is empty.
        input.setVersion(VersionDBManager.getInstance().getVersion("orgCard"));
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        IComProvider provider = PublicProviderUtils.getProvider(IComProvider.class);
        // A missing company provider reports sync type 5 as a failure.
        if (provider == null) {
            syncFailedListener("incrementUpdateOrgCardFeeds", 5);
            return;
        }
        provider.getListOrgCardByUserId(input, new ToonModelListener<CompanyDataEntity<FeedEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, final CompanyDataEntity<FeedEntity> data) {
                // Clears leftovers from an earlier run before staging.
                mOrgCardFeedsMap.clear();
                deleteOrgFeedIdList.clear();
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    final List<FeedEntity> cardReleation = data.getList();
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Held in memory until mMyCompanyCallback persists it under "orgCard".
                            tempOrgVersion = "" + data.getVersion();
                            List<String> feedIds = new ArrayList<>(40);
                            for (FeedEntity item : cardReleation) {
                                // Calling equals on the literal handles a null use status, which
                                // counts as a removal.
                                if (!"1".equals(item.getUseStatus())) {
                                    deleteOrgFeedIdList.add(item.getFeedId());
                                }
                                feedIds.add(item.getFeedId());
                                TNPCardFeed cardFeed = new TNPCardFeed();
                                cardFeed.setFeedId(item.getFeedId());
                                cardFeed.setUseStatus("" + item.getUseStatus());
                                // Type "2" marks organization cards; relation cards use "0" and
                                // staff cards "1".
                                cardFeed.setType("2");
                                mOrgCardFeedsMap.put(item.getFeedId(), cardFeed);
                            }
                            feedProvider.obtainFeeds(feedIds, mMyCompanyCallback);
                        }
                    });
                } else {
                    syncSuccessListener("incrementUpdateOrgCardFeeds", 5);
                }
            }

            @Override
            public void onFail(int errorCode) {
                syncFailedListener("incrementUpdateOrgCardFeeds", 5);
            }
        });
    }
    //-----------------------------------------增量组织卡片结束-------------------------------------------

    //====================================增量获取我的群组开始=================================================
    private String currentGroupVersion = DEFAULT_VERSION;
    /**
     * Groups staged from the group response; mGroupCallback writes them after the group feeds
     * arrive and then clears the list.
     */
    private List<GroupFeed> mGroupList = new ArrayList<>();
    private IIncrementModelCallback<List<TNPFeed>> mGroupCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The "group" version is replaced whenever any feed came back, without a check
                    // on how many groups were staged.
                    if (data != null && data.size() > 0) {
                        feedProvider.addOrUpdateFeedList(data);
                        FeedGroupProvider.getInstance().addOrUpdateMyGroups(mGroupList);
                        VersionDBManager.getInstance().replace("group", currentGroupVersion);
                    }
                    mGroupList.clear();
                    // Sync type 2 success is reported whether or not anything was written.
                    syncSuccessListener("getMyGroupFeedsByUserId", 2);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("getMyGroupFeedsByUserId", 2);
        }
    };

    /**
     * Fetches my created and joined groups. When no "group" version is stored it falls back to
     * currentGroupVersion, the group sync's in-memory version. When the version
     * sent is "0", local groups are cleared first, which amounts to a full resync.
     */
    @Override
    public void incrementUpdateGroupFeeds() {
        String localGroupVersion = VersionDBManager.getInstance().getVersion("group");
        TNPGetGroupByUserInput input = new TNPGetGroupByUserInput();
        if (TextUtils.isEmpty(localGroupVersion)) {
            localGroupVersion = currentGroupVersion;
        }
        input.setVersion(localGroupVersion);
        if (TextUtils.equals(DEFAULT_VERSION, input.getVersion())) {
            FeedGroupProvider.getInstance().clear();
        }
        ToonCallback<TNPGroupCardByUserMapOutput> callback = new ToonCallback<TNPGroupCardByUserMapOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, final TNPGroupCardByUserMapOutput data) {
                // Staging is cleared first so only groups from this response are written.
                mGroupList.clear();
                if (data == null) {
                    // A null response is reported as a failure of sync type 2, while a response
                    // whose map is null counts as a success.
                    syncFailedListener("getMyGroupFeedsByUserId", 2);
                    return;
                }
                final TNPMyCreateGroups result = data.getMap();
                if (result != null) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned as returned; it reaches the "group" key only through
                            // mGroupCallback.
                            currentGroupVersion = data.getVersion();
                            List<String> feedIds = new ArrayList<>();
                            List<TNPGroupIds> myCreateGpFeeds = result.getMyCreateGroups();
                            if (myCreateGpFeeds != null && myCreateGpFeeds.size() > 0) {
                                for (TNPGroupIds tgf : myCreateGpFeeds) {
                                    GroupFeed info = new GroupFeed();
                                    info.setFeedId(tgf.getGroupFeedId());
                                    info.setCardFeedId(tgf.getCardFeedId());
                                    info.setIsDel(tgf.getIsDel());
                                    info.setDissolutionType(tgf.getDissolutionType());
                                    info.setDissolutionReason(tgf.getDissolutionReason());
                                    // Created groups are marked "2" and joined groups "3"; a group
                                    // present in both lists is staged twice, once with each type.
                                    info.setType("2");
                                    mGroupList.add(info);
                                    feedIds.add(tgf.getGroupFeedId());
                                }
                            }
                            List<TNPGroupIds> myJoinGpFeeds = result.getMyJoinGroups();
                            if (myJoinGpFeeds != null && myJoinGpFeeds.size() > 0) {
                                for (TNPGroupIds tgf : myJoinGpFeeds) {
                                    GroupFeed info = new GroupFeed();
                                    info.setFeedId(tgf.getGroupFeedId());
                                    info.setCardFeedId(tgf.getCardFeedId());
                                    info.setIsDel(tgf.getIsDel());
                                    info.setDissolutionType(tgf.getDissolutionType());
                                    info.setDissolutionReason(tgf.getDissolutionReason());
                                    info.setType("3");
                                    mGroupList.add(info);
                                    feedIds.add(tgf.getGroupFeedId());
                                }
                            }
                            // With no group ids, the sync ends as a success without fetching feeds
                            // or writing a version.
                            if (feedIds.size() > 0) {
                                feedProvider.obtainFeeds(feedIds, mGroupCallback);
                            } else {
                                syncSuccessListener("getMyGroupFeedsByUserId", 2);
                            }
                        }
                    });
                } else {
                    syncSuccessListener("getMyGroupFeedsByUserId", 2);
                }
            }

            @Override
            public void onFail(int errorCode) {
                syncFailedListener("getMyGroupFeedsByUserId", 2);
            }
        };
        // Sends the request with the group callback built above.
        TNPGroupService.getGroupCardByUser(input, callback);
    }
    //----------------------------------------增量获取我的群组结束-----------------------------------------

    //====================================我加入的常用联系人开始=================================================
    private String tempJoinStaffVersion = DEFAULT_VERSION;
    /**
     * Colleague rows staged from the joined-colleague response; each links a colleague feed to the
     * user's own card through myFeedId.
     */
    private List<TNPStaffCardItem> mStaffList = new ArrayList<>();
    private IIncrementModelCallback<List<TNPFeed>> mJoinStaffCardCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Colleagues are inserted and the "JoinStaffCard" version stored only when
                    // feeds came back and at least one colleague was staged.
                    if (data != null && data.size() > 0) {
                        feedProvider.addOrUpdateFeedList(data);
                        if (mStaffList.size() > 0) {
                            IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
                            if (provider != null) {
                                provider.insertColleagueInfo(mStaffList);
                            }
                            VersionDBManager.getInstance().replace("JoinStaffCard", tempJoinStaffVersion);
                        }
                    }
                    mStaffList.clear();
                    // Type 6 makes syncSuccessListener skip BackgroundTaskManager, so only the
                    // registered listeners hear of this path.
                    syncSuccessListener("obtainStaffFeedByUserId", 6);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("obtainStaffFeedByUserId", 6);
        }
    };

    @Override
    public void incrementUpdateColleagueFeeds() {
        TNPUserIdInputForm input = new TNPUserIdInputForm();
        // The stored "JoinStaffCard" version is sent as read, with no fallback to
        // tempJoinStaffVersion.
        input.setVersion(VersionDBManager.getInstance().getVersion("JoinStaffCard"));
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        ToonCallback<CompanyDataEntity<ColleagueEntity>> callback = new ToonCallback<CompanyDataEntity<ColleagueEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, CompanyDataEntity<ColleagueEntity> data) {
                super.onSuccess(meta, data);
                // Unlike the other paths, the response is processed here directly rather than
                // handed to ThreadPool.
                List<String> feedIds = new ArrayList<>();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // Cleared only when the response has entries; mJoinStaffCardCallback also
                    // clears it after writing.
                    mStaffList.clear();
                    // Persisted only when mJoinStaffCardCallback writes colleagues.
                    tempJoinStaffVersion = data.getVersion();
                    List<ColleagueEntity> entityList = data.getList();
                    for (ColleagueEntity entity : entityList) {
                        // Each entity groups colleagues under one of the user's own cards.
                        // Example: an entity with myFeedId M and colleagues X, Y stages two rows,
                        // X and Y, both with myFeedId M.
                        List<FeedEntity> feedList = entity.getColleagueList();
                        if (feedList != null && feedList.size() > 0) {
                            for (FeedEntity feed : feedList) {
                                TNPStaffCardItem joinStaff = new TNPStaffCardItem();
                                joinStaff.setUseStatus(feed.getUseStatus());
                                joinStaff.setFeedId(feed.getFeedId());
                                joinStaff.setMyFeedId(entity.getMyFeedId());
                                mStaffList.add(joinStaff);
                                feedIds.add(feed.getFeedId());
                            }
                        }
                    }
                    // Entities without colleague lists add no ids; with none in total the sync
                    // ends as a success and the version stays unchanged.
                    if (feedIds.size() > 0) {
                        feedProvider.obtainFeeds(feedIds, mJoinStaffCardCallback);
                    } else {
                        syncSuccessListener("obtainStaffFeedByUserId", 6);
                    }
                } else {
                    syncSuccessListener("obtainStaffFeedByUserId", 6);
                }
            }

            @Override
            public void onFail(int errorCode) {
                syncFailedListener("obtainStaffFeedByUserId", 6);
            }
        };
        // Sends the request with the colleague callback built above.
        TNPCompanyService.getListStaffContactByUserId(input, callback);
    }
    //-------------------------------------我加入的常用联系人结束-------------------------------------------

    //====================================好友增量开始=================================================
    private String currentContactVersion = DEFAULT_VERSION;
    /**
     * Friend entries staged from the friend response; mContactCallback writes them after the
     * friend feeds arrive and then clears the list.
     */
    private List<ContactFeed> mContactList = new ArrayList<>();
    private IIncrementModelCallback<List<TNPFeed>> mContactCallback = new IIncrementModelCallback<List<TNPFeed>>() {
        @Override
        public void onSuccess(MetaBean metaBean, final List<TNPFeed> data) {
            super.onSuccess(metaBean, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Only null is checked, so an empty feed list still writes the staged friends
                    // and stores the "contact" version, unlike the card paths.
                    if (data != null) {
                        feedProvider.addOrUpdateFeedList(data);
                        IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                        contactFriendDBModel.addOrUpdateContactFeeds(mContactList);
                        VersionDBManager.getInstance().replace("contact", currentContactVersion);
                    }
                    mContactList.clear();
                    // Sync type 1 success is reported after the writes.
                    syncSuccessListener("updateAllContactFeed", 1);
                }
            });
        }

        @Override
        public void onFail(int code) {
            syncFailedListener("updateAllContactFeed", 1);
        }
    };

    @Override
    public void incrementUpdateContactFeed() {
        String localContactVersion = VersionDBManager.getInstance().getVersion("contact");
        // A stored version of exactly "0" clears the local friend table before the request; an
        // empty stored value is sent as is and clears nothing.
        if (TextUtils.equals(localContactVersion, DEFAULT_VERSION)) {
            IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
            contactFriendDBModel.clear();
        }
        TNPContactFeedInputForm input = new TNPContactFeedInputForm();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setVersion(localContactVersion);
        ToonCallback<TNPContactFeedList> callback = new ToonCallback<TNPContactFeedList>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPContactFeedList data) {
                super.onSuccess(metaBean, data);
                mContactList.clear();
                if (data != null) {
                    // Read before the friend list is checked; it is persisted only when
                    // mContactCallback runs, so an empty friend list leaves the stored version
                    // unchanged.
                    currentContactVersion = data.getVersion();
                    List<ContactFeed> contactFeeds = data.getContactList();
                    if (contactFeeds != null && contactFeeds.size() > 0) {
                        List<String> feedIds = new ArrayList<>();
                        for (ContactFeed tcf : contactFeeds) {
                            feedIds.add(tcf.getFeedId());
                            mContactList.add(tcf);
                        }
                        // Each friend's feed id is fetched, and mContactCallback saves the feeds
                        // and the staged friends together.
                        feedProvider.obtainFeeds(feedIds, mContactCallback);
                    } else {
                        syncSuccessListener("updateAllContactFeed", 1);
                    }
                } else {
                    syncSuccessListener("updateAllContactFeed", 1);
                }
            }

            @Override
            public void onFail(int errorCode) {
                syncFailedListener("updateAllContactFeed", 1);
            }
        };
        // Sends the request with the friend callback built above.
        TNPContactService.getContactFriendFeed(input, callback);
    }
    //----------------------------------------好友增量结束-----------------------------------------

    //============================================屏蔽名单/黑名单=================================================
    @Override
    public void incrementUpdateFeedRelationList() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        TNPSetSwitchInput inputForm = new TNPSetSwitchInput();
        inputForm.setUserId(userId);
        // Reads the version stored under "backList"; this path writes no version itself.
        inputForm.setVersion(VersionDBManager.getInstance().getVersion("backList"));
        IContactNetworkModel mContactNetworkModel = new ContactNetworkModel();
        // Queried on Schedulers.io with results delivered on the Android main thread.
        mContactNetworkModel.querySwitchInfo(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserSwitchList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query reports false to BackgroundTaskManager only; registered
                        // IncrementSyncListeners are not called on this path.
                        BackgroundTaskManager.getInstance().notification("incrementUpdateFeedRelationList", false);
                    }

                    @Override
                    public void onNext(TNPUserSwitchList tnpUserSwitchList) {
                        // Each emitted list reports true to BackgroundTaskManager under the same
                        // task name.
                        BackgroundTaskManager.getInstance().notification("incrementUpdateFeedRelationList", true);
                    }
                });
    }
    //-----------------------------------------屏蔽名单/黑名单结束-------------------------------------------

    private IFeedProvider feedProvider;

    /**
     * feedProvider is fetched once here and used by every sync path as obtained.
     */
    public IncrementProvider() {
        feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
    }


    /**
     * 存储通知数据
     */
    private List<IncrementSyncListener> mFeedListenerList = new CopyOnWriteArrayList<>();

    @Override
    public void removeFeedListener(IncrementSyncListener incrementSyncListener) {
        if (mFeedListenerList != null && incrementSyncListener != null) {
            mFeedListenerList.remove(incrementSyncListener);
        }
    }

    @Override
    public void addFeedListener(IncrementSyncListener incrementSyncListener) {
        if (mFeedListenerList != null && incrementSyncListener != null) {
            if (!mFeedListenerList.contains(incrementSyncListener)) {
                mFeedListenerList.add(incrementSyncListener);
            }
        }
    }

    /**
     * 任务成功回调监听
     */
    private synchronized void syncSuccessListener(String taskName, int syncType) {
        // Types 1 to 5 report their task name as finished to BackgroundTaskManager; type 6, the
        // joined-colleague sync, only notifies the listeners. Synchronized on the instance, so
        // reports from different pool threads do not interleave.
        if (syncType != 6) {
            BackgroundTaskManager.getInstance().notification(taskName, true);
        }
        // Each registered listener receives the sync type; null entries are skipped.
        for (IncrementSyncListener feedSyncListener : mFeedListenerList) {
            if (feedSyncListener != null) {
                feedSyncListener.syncSuccess(syncType);
            }
        }
    }

    /**
     * 任务失败回调监听
     */
    private synchronized void syncFailedListener(String taskName, int syncType) {
        // Same rule as for success: type 6 skips BackgroundTaskManager, and the others report
        // false under their task name.
        if (syncType != 6) {
            BackgroundTaskManager.getInstance().notification(taskName, false);
        }
        for (IncrementSyncListener feedSyncListener : mFeedListenerList) {
            if (feedSyncListener != null) {
                feedSyncListener.syncSuccess(syncType);
            }
        }
    }

}
