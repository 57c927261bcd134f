/*
 * Presenter behind a contact list fragment: it loads the list for a chosen source number from
 * local database models and the group provider, pushes each result into the view, and sends item
 * taps and dialog actions on to other modules through providers. Database loads run on ThreadPool
 * worker threads, and their results are posted back to the main handler before reaching
 * mView.setAdapterData, together with the source tag. mSource is shared state. It is set by the
 * constructor, loadFriendData and setSecondItemFilter, and read by showEmptyText and by the reload
 * that follows a gateway removal. Saving a card to the phone is split across calls:
 * contactDialogOperation or staffDialogOperation first fills mPhoneFeedId, mPhotoByte and
 * mParentView, and savePhone and handleActivityResult later read them. onDestroyPresenter is meant
 * to be the last call, because it releases mSubscriptions and sets it to null.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailContract;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.business.contact.view.ContactItemFilter;
import com.syvero.toon.business.contact.view.ContactMainDetailFragment;
import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.gateway.contract.IGatewayProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.gateway.TNPGateWay;
import com.syvero.toon.common.disposal.utils.jump.around.TNAAOpenAroundActivity;
import com.syvero.toon.common.dto.gateway.TNPGatewayInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactMainDetailPresenter implements ContactMainDetailContract.Presenter {
    /**
     * The fragment passed to the constructor, held as the contract View. setSecondItemFilter also
     * casts it to ContactItemFilter.ILoadData, and its context is cast to BaseTitleActivity, so
     * the fragment must meet both.
     */
    private ContactMainDetailContract.View mView;
    /**
     * Taken from the view once, at construction. Most navigation methods cast it to Activity, so
     * the fragment needs an activity context when the presenter is built.
     */
    private Context mContext;
    private IContactFriendDBModel mFriendModel;
    /**
     * Current list source. It picks the branch in showEmptyText and is passed back into
     * loadFriendData when a gateway removal reloads the list.
     */
    private int mSource;
    private View mParentView;
    /**
     * Pending save-to-phone state: the card feed id, the avatar bytes and the row view. Both
     * dialog operations write these three fields, and savePhone and handleActivityResult read
     * them.
     */
    private String mPhoneFeedId;
    private byte[] mPhotoByte;

    /**
     * Dissolution type codes compared against GroupFeed.getDissolutionType. They also travel into
     * showPrompt as its type, where "1" picks updateGroupInfo and any other value picks
     * deleteMember.
     */
    private static final String GROUP_DISSOLUTION_TYPE = "1";
    private static final String MEMBER_PULL_BLACK_TYPE = "2";
    /**
     * Collects the subscribers created in loadAddressBook so that onDestroyPresenter can
     * unsubscribe them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * The concrete fragment type is required here, but it is stored only through the contract View
     * interface.
     */
    public ContactMainDetailPresenter(ContactMainDetailFragment view, int source) {
        this.mView = view;
        this.mContext = mView.getContext();
        this.mSource = source;
        mFriendModel = new ContactFriendDBModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadFriendData(final String mFeedId, int mSource, final ContactInterface contactsInterface) {
        this.mSource = mSource;
        // The caller is told the source before any data arrives, so it can update its own state
        // first.
        if (contactsInterface != null) {
            contactsInterface.rightSource(mSource);
        }
        switch (mSource) {
            case 1:
                // Source 1: friends of the card, queried off the main thread; the result is posted
                // back to the main handler because setAdapterData touches views.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<TNPFeed> contactLists = mFriendModel.getFriendsByFeedId(mFeedId);
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setAdapterData(contactLists, 1);
                            }
                        });
                    }
                });
                break;
            case 2:
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<TNPFeed> contactServices = mFriendModel.getServicesByFeedId(mFeedId);
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setAdapterData(contactServices, 2);
                            }
                        });
                    }
                });
                break;
            case 3:
                // Source 3 reads groups synchronously on the calling thread. The view gets the
                // list at once, with no counts, and gets it again once member counts arrive.
                final List<TNPFeed> groupList = FeedGroupProvider.getInstance().getGroupBySearch(mFeedId, "1", null);
                mView.setAdapterData(groupList, 3);
                //查询群人数
                if (groupList != null && groupList.size() > 0) {
                    // Groups with an empty feed id are left out of the count request, so they
                    // never get a count from the response map.
                    List<String> feedIds = new ArrayList<>();
                    for (TNPFeed g : groupList) {
                        if (!TextUtils.isEmpty(g.getFeedId())) {
                            feedIds.add(g.getFeedId());
                        }
                    }

                    TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
                    form.setList(feedIds);

                    IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
                    if (groupProvider != null) {
                        groupProvider.getGroupMemberCount(form, new ToonModelListener<TNPGetGroupMemberCountOutput>() {
                            @Override
                            public void onSuccess(MetaBean meta, TNPGetGroupMemberCountOutput data) {
                                if (data != null && data.getUserListCounts() != null) {
                                    Map<String, Integer> userListCounts = data.getUserListCounts();
                                    if (userListCounts.size() > 0) {
                                        // Counts are written into the same TNPFeed objects the
                                        // view already holds. For example, a map of {"g1": 5} sets
                                        // group g1's count to "5".
                                        for (TNPFeed g : groupList) {
                                            Integer count = userListCounts.get(g.getFeedId());
                                            g.setCount(count + "");
                                        }
                                    }
                                    // This refresh runs only when the response and its map are
                                    // non-null. An empty map re-sends the list unchanged.
                                    mView.setAdapterData(groupList, 3);
                                }
                            }

                            @Override
                            public void onFail(int code) {
                                // On failure the user sees the error message for the code, and the
                                // list shown earlier keeps its missing counts.
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(code).userMessage);
                            }
                        });
                    }
                }
                break;
            case 4:
                // Source 4 builds its colleague model per call instead of using a field, because
                // only this branch and the mixed branch need it.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        IContactColleagueDBModel model = new ContactColleagueDBModel();
                        final List<TNPFeed> colleagueList = model.getColleaguesByFeedId(mFeedId);
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setAdapterData(colleagueList, 4);
                            }
                        });
                    }
                });
                break;
            case 6:
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<TNPFeed> contactListCus = mFriendModel.getCustomersByFeedId(mFeedId);
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The loading dialog is closed before the list is set, so any
                                // dialog still showing is hidden before source 6 data appears.
                                mView.closeLoadingDialog();
                                mView.setAdapterData(contactListCus, 6);
                            }
                        });
                    }
                });
                break;
            default:
                // Mixed list: the loading dialog opens here on the caller's thread and is closed
                // in each path below that posts a result.
                mView.isShowLoadingDialog(true);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<ContactFeed> contactListMix = mFriendModel.getContactsByCardFeedId(mFeedId);
                        final List<TNPFeed> mFinalAll = new ArrayList<TNPFeed>();
                        // Order of the merged list before formatting: contacts first, then
                        // colleagues, then groups. A null or empty contact result adds nothing.
                        if (contactListMix != null && contactListMix.size() > 0) {
                            mFinalAll.addAll(contactListMix);
                        }
                        String mixCardType = FeedUtils.getCardType(mFeedId);
                        IContactColleagueDBModel model = new ContactColleagueDBModel();
                        // Colleagues are merged only when FeedUtils.getCardType returns "3" for
                        // the card.
                        if ("3".equals(mixCardType)) {
                            final List<TNPFeed> colleagueFeedList = model.getColleaguesByFeedId(mFeedId);
                            if (colleagueFeedList != null && colleagueFeedList.size() > 0) {
                                mFinalAll.addAll(colleagueFeedList);
                            }
                        }
                        final List<TNPFeed> groupListMix = FeedGroupProvider.getInstance().getGroupBySearch(mFeedId, "1", null);
                        if (groupListMix != null && groupListMix.size() > 0) {
                            List<String> feedIds = new ArrayList<>();
                            for (TNPFeed g : groupListMix) {
                                if (!TextUtils.isEmpty(g.getFeedId())) {
                                    feedIds.add(g.getFeedId());
                                }
                            }

                            TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
                            form.setList(feedIds);

                            IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
                            if (groupProvider != null) {
                                // The count request is asynchronous, so the merged list is
                                // finished inside its callbacks instead of after this call
                                // returns.
                                groupProvider.getGroupMemberCount(form, new ToonModelListener<TNPGetGroupMemberCountOutput>() {
                                    @Override
                                    public void onSuccess(MetaBean meta, TNPGetGroupMemberCountOutput data) {
                                        if (data != null && data.getUserListCounts() != null) {
                                            Map<String, Integer> userListCounts = data.getUserListCounts();
                                            if (userListCounts.size() > 0) {
                                                for (TNPFeed g : groupListMix) {
                                                    Integer count = userListCounts.get(g.getFeedId());
                                                    g.setCount(count + "");
                                                }
                                            }
                                        }
                                        // Groups are appended whether or not counts were found.
                                        // For example, 2 contacts, 1 colleague (card type "3") and
                                        // 3 groups give 6 entries before
                                        // ContactToolUtil.formatTNPFeed, all shown under tag 1.
                                        mFinalAll.addAll(groupListMix);
                                        final List<TNPFeed> mFinalAllList = ContactToolUtil.formatTNPFeed(mFinalAll);
                                        ThreadPool.getMainHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mView.closeLoadingDialog();
                                                mView.setAdapterData(mFinalAllList, 1);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(int code) {
                                        // Failure still shows the list: groups are appended
                                        // without counts and formatted just as on success.
                                        mFinalAll.addAll(groupListMix);
                                        final List<TNPFeed> mFinalAllList = ContactToolUtil.formatTNPFeed(mFinalAll);
                                        ThreadPool.getMainHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mView.closeLoadingDialog();
                                                mView.setAdapterData(mFinalAllList, 1);
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // With no groups, the merged contacts and colleagues are formatted and
                            // posted at once, with no network call.
                            final List<TNPFeed> mFinalAllList = ContactToolUtil.formatTNPFeed(mFinalAll);
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.closeLoadingDialog();
                                    mView.setAdapterData(mFinalAllList, 1);
                                }
                            });
                        }
                    }
                });
                break;
        }

    }

    @Override
    public void loadAddressBook() {
        // Counts address-book entries with status "1" on an IO thread and delivers the number on
        // the main thread. The view shows the number, or an empty string for zero.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int noExchangeNum = 0;
                // When the import hint flag is set, the count is forced to zero, which clears the
                // label.
                if (SharedPreferencesUtil.getInstance().isContactImportHint()) {
                    noExchangeNum = 0;
                } else {
                    IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    // Both READ_CONTACTS and WRITE_CONTACTS must be granted. If either is missing,
                    // or the provider or address book is absent, the count stays 0.
                    if (PermissionsMgr.getInstance().hasAllPermissions(mContext, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"})) {
                        if (provider != null) {
                            if (provider.isExistAddressBook()) {
                                List<AddressBookBean> noExchangeList = provider.getDataByStatus("1");
                                if (noExchangeList != null && noExchangeList.size() > 0) {
                                    noExchangeNum = noExchangeList.size();
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(noExchangeNum);
                subscriber.onCompleted();
                // The subscriber is added to mSubscriptions so onDestroyPresenter can unsubscribe
                // it.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // Drops the result when no view is attached, so onNext never runs against
                        // a null mView.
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
                    public void onNext(Integer num) {
                        // Zero maps to an empty string instead of "0". A count of 4 shows as "4".
                        if (num == 0) {
                            mView.showExchangeNum("");
                        } else {
                            mView.showExchangeNum(num + "");
                        }
                    }
                });
    }

    @Override
    public void searchSecond() {

        // Opens the common contact search with mode 0. mContext must be an Activity for this cast.
        OpenContactAssist open = new OpenContactAssist();
        open.openCommContactSearch((Activity) mContext, 0);

    }

    @Override
    public void showNotExchange() {
        // Nothing happens when no address-book provider is registered.
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (provider != null) {
            provider.openAddressBookInstall(mContext);
        }
    }

    @Override
    public void setSecondItemFilter(View v, int source) {
        // Stores the source so that later showEmptyText calls pick the matching action. The popup
        // reports selections to the fragment through ILoadData.
        this.mSource = source;
        ContactItemFilter filter = new ContactItemFilter(mContext, mSource);
        filter.setILoadData((ContactItemFilter.ILoadData) mView);
        filter.showAsDropDown(v);
    }

    @Override
    public void showEmptyText() {
        IAddressBookProvider provider;
        // Picks the action for an empty list from mSource as it was last set. Sources 0 and 1 fall
        // through to the same address-book list as the default.
        switch (mSource) {
            case 0:
            case 1:

                provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                if (provider != null) {
                    provider.openAddressBookList((Activity) mContext, mContext.getString(R.string.contact_commun), 0, 1, 9);
                }
                break;
            case 2:
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext, mContext.getString(R.string.agency_home_rec_more_text),
                        mContext.getString(R.string.main_app_social), "", SocialCategoryConfig.CATEGORY1.getCategory());

                break;
            case 3:
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext, mContext.getString(R.string.vicinity),
                        mContext.getString(R.string.main_app_contacts), "", SocialCategoryConfig.CATEGORY4.getCategory());
                break;
            case 4:
                ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                if (cardProvider != null) {
                    // The card provider is looked up a second time here. The null check just above
                    // guards this second lookup as well.
                    PublicProviderUtils.getProvider(ICardProvider.class).openAgainCreateCard((Activity) mContext);
                }
                break;

            case 6:
                // Source 6 uses the overload with no category argument, unlike sources 2, 3 and 7.
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext, mContext.getString(R.string.vicinity),
                        mContext.getString(R.string.main_app_contacts), "");
                break;
            case 7:
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext, mContext.getString(R.string.vicinity),
                        mContext.getString(R.string.main_app_contacts), "", SocialCategoryConfig.CATEGORY7.getCategory());
                break;
            default:
                provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                if (provider != null) {
                    provider.openAddressBookList((Activity) mContext, mContext.getString(R.string.contact_commun), 0, 1, 9);
                }
                break;
        }
    }

    @Override
    public void createCompany() {
        // Uses the view's context, which must be an Activity, to open the create-company screen.
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            comProvider.openCreateCompanyCard((Activity) mView.getContext());
        }
    }

    private void showPrompt(final String mFeedId, Context context, final String dissolutionReason, final String feedId, final String cardFeedId, final String type) {
        // Shows a non-cancelable confirmation with the dissolution reason. Only OK acts: it marks
        // the group status "2" locally, reloads my groups for mFeedId, shows them as source 3, and
        // then makes the server call chosen by type. Cancel leaves everything as it was.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(context, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                // The local update and the server call are skipped entirely if the view has gone
                // by the time OK is pressed.
                if (mView != null) {
                    FeedGroupProvider.getInstance().updateMyGroupStatus(feedId, "2");
                    List<TNPFeed> groupList = FeedGroupProvider.getInstance().getMyGroupBySearch(mFeedId, "1", null);
                    mView.setAdapterData(groupList, 3);
                    if ("1".equals(type)) {
                        updateGroupInfo(cardFeedId, feedId);
                    } else {
                        deleteMember(cardFeedId, feedId);
                    }
                }
            }

            @Override
            public void doCancel() {

            }
        });
        // Back presses cannot close the dialog, so the user has to choose one of its buttons.
        dialog.setCancelable(false);
        dialog.setTitleText(dissolutionReason);
        dialog.setConfirm(mContext.getString(R.string.ok));
        dialog.show();
    }

    private void updateGroupInfo(String cardFeedId, String groupFeedId) {
        // Sends the group update on an IO thread and shows a success toast on the main thread.
        // Errors are ignored, so the user sees nothing when it fails.
        TNPUpdateGroupInputForm form = new TNPUpdateGroupInputForm();
        form.setFeedId(cardFeedId);
        form.setCardFeedId(groupFeedId);
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (groupProvider != null) {
            Subscription subscription = groupProvider.updateGroup(form).subscribeOn(Schedulers.io())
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
            CompositeSubscription mSubscription = new CompositeSubscription();
            mSubscription.add(subscription);
        }
    }

    /*
 联系人时刻存储最近访问
  */
    @Override
    public void clickItemFeed(Object feed) {
        // Every item is cast to TNPFeed first, so any other object type fails here. The branches
        // below are checked in order, so a ContactFeed, TNPGateWay or TNPStaffCardItem is handled
        // before the general TNPFeed branch.
        String mFeedId = ((TNPFeed) feed).getFeedId();
        IContactRecentDBModel model = new ContactRecentDBModel();
        if (feed instanceof ContactFeed) {
            ContactFeed data = (ContactFeed) feed;
            // Contacts and staff cards record an access time for the recent list. Gateways log an
            // operation event instead, and groups record nothing.
            model.addAccessTime(data.getMyFeedId(), data.getFeedId());

            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                provider.openFrame((Activity) mContext, data.getMyFeedId(), data.getFeedId(), mContext.getString(R.string.main_app_contacts));
            }
        } else if (feed instanceof TNPGateWay) {
            // Builds the event payload with module id "12" and the gateway feed id as dataId. A
            // JSONException only prints a stack trace, so the event is still submitted with
            // whatever keys were set.
            JSONObject maiJo = new JSONObject();
            try {
                maiJo.put("moduleId", "12");
                maiJo.put("pageId", "");
                maiJo.put("from", "");
                maiJo.put("dataId", ((TNPGateWay) feed).getFeedId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload is turned into a string through the instrumented JSON toString and
            // submitted with TNLLogger.OptInfoSubmit.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "12",
                    null, maiJo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(maiJo) : maiJo.toString(), "3");
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                provider.openFrame((Activity) mContext, mFeedId, ((TNPGateWay) feed).getFeedId(), mContext.getString(R.string.main_app_contacts));
            }
        } else if (feed instanceof TNPStaffCardItem) {
            TNPStaffCardItem staff = (TNPStaffCardItem) feed;
            model.addAccessTime(staff.getMyFeedId(), staff.getFeedId());

            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                provider.openFrame((Activity) mContext, staff.getMyFeedId(), staff.getFeedId(), mContext.getString(R.string.main_app_contacts));
            }
        } else if (feed instanceof TNPFeed) {
            TNPFeed obj = (TNPFeed) feed;
            String feedId = obj.getFeedId();
            // A group shows a prompt only when its dissolution type is "1" or "2" and a reason is
            // present. For example, type "2" with a null reason opens the group frame directly.
            if (obj instanceof GroupFeed) {
                String cardFeedId = ((GroupFeed) obj).getCardFeedId();
                String dissolutionType = ((GroupFeed) obj).getDissolutionType();
                String dissolutionReason = ((GroupFeed) obj).getDissolutionReason();
                if (GROUP_DISSOLUTION_TYPE.equals(dissolutionType) && dissolutionReason != null) {
                    // The card feed id is passed as both the first and the fifth argument of
                    // showPrompt.
                    showPrompt(cardFeedId, mContext, dissolutionReason, feedId, cardFeedId, GROUP_DISSOLUTION_TYPE);
                } else if (MEMBER_PULL_BLACK_TYPE.equals(dissolutionType) && dissolutionReason != null) {
                    showPrompt(cardFeedId, mContext, dissolutionReason, feedId, cardFeedId, MEMBER_PULL_BLACK_TYPE);
                } else {
                    IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                    if (provider != null) {
                        provider.openFrame((Activity) mContext, cardFeedId, feedId, mContext.getString(R.string.contact_group));
                    }
                }


            } else {

                // Here mFeedId and feedId both come from the same item's getFeedId, so the frame
                // opens with one id in both places.
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (provider != null) {
                    provider.openFrame((Activity) mContext, mFeedId, feedId, mContext.getString(R.string.contact_group));
                }
            }
        }
    }

    private void deleteMember(String cardFeedId, String groupId) {
        // Builds a member-removal request from the current user id, the card and group ids, the
        // card title and the card's user id. Success shows a toast, and failure is silent.
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            TNPFeed cardFeed = feedProvider.getFeedById(cardFeedId);
            TNPGetGroupInputForm inputForm = new TNPGetGroupInputForm();
            inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            inputForm.setCardFeedId(cardFeedId);
            inputForm.setFeedId(groupId);
            inputForm.setCardName(cardFeed.getTitle());
            // The card's user id must be a numeric string; otherwise Long.parseLong throws
            // NumberFormatException before any request is sent.
            inputForm.setCardUserId(Long.parseLong(cardFeed.getUserId()));
            IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
            if (groupProvider != null) {
                groupProvider.removeGroupMember(inputForm, new ToonModelListener<TNPGroupTimeStampOutputForm>() {
                    @Override
                    public void onSuccess(MetaBean meta, TNPGroupTimeStampOutputForm data) {
                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mContext.getString(R.string.group_delete_success));
                    }

                    @Override
                    public void onFail(int code) {
                    }
                });
            }
        }
    }

    /*
        保存名片到手机通讯录
     */
    @Override
    public void savePhone() {
        // Depends on the fields that a dialog operation filled. If it is called before either
        // dialog operation, the card id, photo and view passed on are all null.
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (provider != null) {
            provider.saveAddressBook((Activity) mView.getContext(), mParentView, mPhotoByte, mPhoneFeedId);
        }
    }


    @Override
    public void contactDialogOperation(View view, Object object, View v) {
        // view is the list row and v is the dialog button pressed. v's tag must be an Integer: 0
        // saves the contact to the phone, 1 opens the frame operator, and any other value does
        // nothing.
        ContactFeed data = (ContactFeed) object;
        switch ((Integer) v.getTag()) {
            case 0:
                mPhoneFeedId = data.getFeedId();
                // Avatar bytes are read from the row's image view only when the card has an avatar
                // id. Otherwise they are cleared, so a photo from an earlier item is not reused.
                if (!TextUtils.isEmpty(data.getAvatarId())) {
                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                    mPhotoByte = ContactToolUtil.getImageByte(photoView);
                } else {
                    mPhotoByte = null;
                }

                // The row view is kept for savePhone, which may run now or after the permission
                // request.
                mParentView = view;
                // Without READ_CONTACTS the save does not happen here. The hosting
                // BaseTitleActivity is asked to request the permission instead.
                if (PermissionsMgr.getInstance().hasPermission(mContext, "android.permission.READ_CONTACTS")) {
                    savePhone();
                } else {
                    ((BaseTitleActivity) mView.getContext()).requestPermissions("android.permission.READ_CONTACTS");
                }
                break;
            case 1:
                IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (frameProvider != null) {
                    // The bean is built from the contact's feed id, its owner card id and its
                    // title, plus the constants 2 and "0". The avatar is added only when one
                    // exists.
                    FrameOperateBean operateBean = new FrameOperateBean(2, data.getFeedId(), data.getMyFeedId(), data.getTitle(), mContext.getResources().getString(R.string.contact_commun), "0");
                    if (!TextUtils.isEmpty(data.getAvatarId())) {
                        ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                        operateBean.setAvatarByte(ContactToolUtil.getImageByte(photoView));
                    }
                    frameProvider.openFrameOperator((Activity) mContext, operateBean, 1);
                }
                break;
        }

    }

    @Override
    public void staffDialogOperation(View view, Object object, View v) {
        // Same two actions as contactDialogOperation, but for a staff card. Changes to one usually
        // belong in both.
        TNPStaffCardItem staff = (TNPStaffCardItem) object;
        switch ((Integer) v.getTag()) {
            case 0:
                mPhoneFeedId = staff.getFeedId();
                if (!TextUtils.isEmpty(staff.getAvatarId())) {
                    ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                    mPhotoByte = ContactToolUtil.getImageByte(photoView);
                } else {
                    mPhotoByte = null;
                }

                mParentView = view;
                if (PermissionsMgr.getInstance().hasPermission(mContext, "android.permission.READ_CONTACTS")) {
                    savePhone();
                } else {
                    ((BaseTitleActivity) mView.getContext()).requestPermissions("android.permission.READ_CONTACTS");
                }
                break;
            case 1:
                IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (frameProvider != null) {
                    FrameOperateBean operateBean = new FrameOperateBean(2, staff.getFeedId(), staff.getMyFeedId(), staff.getTitle(), mContext.getResources().getString(R.string.contact_commun), "0");
                    if (!TextUtils.isEmpty(staff.getAvatarId())) {
                        ImageView photoView = (ImageView) view.findViewById(R.id.avatar_image);
                        operateBean.setAvatarByte(ContactToolUtil.getImageByte(photoView));
                    }
                    frameProvider.openFrameOperator((Activity) mContext, operateBean, 1);
                }
                break;
        }
    }

    @Override
    public void gateWayDialogOperation(final String mFeedId, View view, Object object, View v, final ContactInterface contactsInterface) {
        // Only tag 0 acts. It removes the portal collection on the server by collect id, and on
        // success it deletes the local gateway by feed id and reloads the list with the current
        // mSource.
        final TNPGateWay gateWay = (TNPGateWay) object;
        switch ((Integer) v.getTag()) {
            case 0:
                TNPGatewayInput input = new TNPGatewayInput();
                input.setScId(gateWay.getCollectId());
                IGatewayProvider gatewayProvider = PublicProviderUtils.getProvider(IGatewayProvider.class);
                if (gatewayProvider != null) {
                    gatewayProvider.removePortalCollection(input, new ToonModelListener<Object>() {
                        @Override
                        public void onSuccess(MetaBean meta, Object data) {
                            IGatewayProvider gatewayProvider = PublicProviderUtils.getProvider(IGatewayProvider.class);
                            if (gatewayProvider != null) {
                                gatewayProvider.deleteGateWay(gateWay.getFeedId());
                            }
                            // The reload comes after the local delete, so the refreshed list no
                            // longer contains the removed gateway.
                            loadFriendData(mFeedId, mSource, contactsInterface);
                        }

                        @Override
                        public void onFail(int code) {
                            // On failure the local gateway stays and only the error message for
                            // the code is shown.
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(code).userMessage);
                        }
                    });
                }
                break;
        }


    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10006 is handled, and only with RESULT_OK. It reuses mPhotoByte and
        // mPhoneFeedId from the last dialog operation.
        switch (requestCode) {
            case 10006:
                // 系统联系人界面成功返回时，交给通讯录模块处理
                if (resultCode == Activity.RESULT_OK) {
                    IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                    if (provider != null) {
                        provider.openSystemContact((Activity) mView.getContext(), data, mPhotoByte, mPhoneFeedId);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Releases the avatar bytes held for a pending save.
        if (mPhotoByte != null) {
            mPhotoByte = null;
        }
        if (mSubscriptions != null) {
            // Unsubscribing stops pending loadAddressBook work. Once unsubscribed, an RxJava
            // CompositeSubscription also unsubscribes anything added later, and it is then set to
            // null.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

}
