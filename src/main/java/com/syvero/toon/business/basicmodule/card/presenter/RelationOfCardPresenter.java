/*
 * Drives a screen where the user picks one of their own cards and uses it to exchange cards with
 * another feed, join a group, or add or accept a phone-contact friend. The constructor copies the
 * RelationOfCardBean into fields, looks up the peer's title and user id, and sets the title. The
 * view then calls getJoinMethod to learn the peer's join or exchange mode and lay out hint, tip
 * and length, and getRelationCardList to fill and preselect the card list. listOnItemClick changes
 * the selection, and rightButtonClick validates it and routes through doChangeCard to the matching
 * request. Requests run on the io scheduler with results on the main thread, are collected in
 * mSubscription for onDestroyPresenter to cancel, and most callbacks skip their work once mView is
 * null.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.card.R;
import com.syvero.card.router.AddressBookModuleRouter;
import com.syvero.card.router.ComModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.FeedRelationModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.RelationShipModuleRouter;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.RelationOfCardContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.common.rxevent.RefreshContactEvent;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Relation Of Card Presenter
 * 互换名片/加入群组/通讯录好友添加/
 */
public class RelationOfCardPresenter implements RelationOfCardContract.Presenter {

    /**
     * RxBus action sent after a group join succeeds with joinMethod 0, carrying both feed ids as
     * extras.
     */
    private static final String REFRESH_GROUP_BROADCAST = "refresh_group_frame_date";
    /**
     * Relation status that getBlackListStatus treats as blocked; that method treats status 2 the
     * same way.
     */
    private static final int IN_BLACKLIST = 1;
    /**
     * Reassigned only for entry types 12 and 13, from the peer feed's enter type; there a value of
     * 2 picks the group-join path in setTitle, getJoinMethod and postByType.
     */
    private int feedType = 1; //名片类型 2：群
    /**
     * Filled by getRelationCardList; after checkFirstCard it ends with the synthetic "-3" entry,
     * and click positions from the view index into it.
     */
    private List<TNPFeed> cardList; //需要展示的cardFeed
    /**
     * The user's own selected card: seeded from the bean's from-feed id, then replaced by
     * checkFirstCard or a list click, and sent as the own feed id in every request.
     */
    private String cardFeedId;
    /**
     * 交换名片或加入群组的方式 1 直接交换/加入
     */
    private int joinMethod;
    /**
     * The other side's feed, taken from the bean's to-feed id; every peer lookup and request uses
     * it.
     */
    private String friendFeedId;
    /**
     * Filled by getToFriendFeed from the local feed or, if that is absent, from the network.
     */
    private String friendTitle;
    /**
     * Kept only when the feed's user id is all digits; while it is empty, judgeCardBeforeExchange
     * rejects every exchange.
     */
    private String friendUserId;
    /**
     * Maps a phone number to a user id; addPhoneFriend only sends numbers found here.
     */
    private HashMap<String, String> mUserIdMap;
    /**
     * 默认可用 非1为不可用
     */
    private int staffUseStatus = 1;
    /**
     * Phone numbers to add as friends in addPhoneFriend, in list order.
     */
    private List<String> mobileNumberList;
    private String mobileNumber;
    /**
     * Selects nearly every branch in this class; the code handles 1, 2, 4, 5, 8, 9, 10, 12 and 13,
     * and treats 0 as "resolve from the peer feed".
     */
    private int entryType;
    /**
     * Fallback mode used whenever the server gives no join or exchange mode: 1 by default, 2 for
     * entry type 2, or the bean's numeric join method.
     */
    private int frameJoinMethod;
    /**
     * Set to 1 before each card exchange and sent only in the direct-add request.
     */
    private int ifInitiative;
    /**
     * Set only when the chosen card id starts with "s_" and the feed is a TNPCardFeed; a non-empty
     * value makes rightButtonClick ask for confirmation first.
     */
    private String orgName;
    private RelationOfCardContract.View mView;
    /**
     * The card currently chosen by the user; checkFirstCard only searches for a default while this
     * is null.
     */
    private TNPFeed selectFeed;
    /**
     * Own card title sent with each request; an empty string when a preset card cannot be found
     * locally.
     */
    private String userTitle;
    /**
     * Holds every request subscription so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;
    private final FeedModuleRouter feedModuleRouter;
    private final ContactModuleRouter contactModuleRouter;
    /**
     * Parsed from the bean only when it is all digits, otherwise 0; passed through unchanged in
     * contact and friend requests.
     */
    private int fromWhere;
    /**
     * Maps a phone number to the nickname sent with it in addPhoneFriend.
     */
    private HashMap<String, String> phoneMap;
    /**
     * Phone number used to update local new-friend and address-book state after accepting a phone
     * friend.
     */
    private String reqMobile;
    /**
     * 上次选中的名片位置
     */
    private int lastPosition;
    /**
     * 是否能加入群组 true 可以  false 不可以
     */
    private boolean isJoinGroupEnable = true;
    /**
     * 名片是否被删除
     */
    private boolean isCardDelete = false;
    /**
     * 限制群的备注长度
     */
    private static final int LENGTH_OF_GROUP = 40;
    /**
     * Comment length limit passed to showMyCard for card exchange, against 40 for groups.
     */
    private static final int LENGTH_OF_CARD = 100;
    /**
     * 直接加好友
     */
    private static final int MODE_OPEN = 1;
    /**
     * 申请通过后，可直接加好友
     */
    private static final int MODE_APPLY = 2;
    /**
     * Handled the same way as MODE_APPLY: it shows the card hint and sends an apply request.
     */
    private static final int MODE_HIDDEN = 3;
    private static final int INITIATIVE = 1;
    private static final int  DONT_ACCEPT_MESSAGE=2;

    /**
     * Fields are set before initParams because it reads feedModuleRouter and may add a lookup to
     * mSubscription.
     */
    public RelationOfCardPresenter(RelationOfCardContract.View view, RelationOfCardBean relationOfCardBean) {
        mView = view;
        mSubscription = new CompositeSubscription();
        feedModuleRouter = new FeedModuleRouter();
        contactModuleRouter = new ContactModuleRouter();
        initParams(relationOfCardBean);
    }

    /**
     * Copies the bean into fields in an order that matters: the join method fallback first, then
     * ids, then entry type resolution, which needs friendFeedId. For example, entry type 2 with no
     * join method gives frameJoinMethod 2, while entry type 1 with join method "3" gives 3. A null
     * bean shows the no-data view and leaves every field at its default.
     */
    private void initParams(RelationOfCardBean relationOfCardBean) {

        if (relationOfCardBean != null) {
            entryType = relationOfCardBean.getEntryType();
            // Entry type 2 defaults to apply mode; every other type defaults to open mode unless
            // the bean overrides it below.
            if (entryType != 2) {
                frameJoinMethod = MODE_OPEN;
            } else {
                frameJoinMethod = MODE_APPLY;
            }

            if (!TextUtils.isEmpty(relationOfCardBean.getFromFeedId())) {
                cardFeedId = relationOfCardBean.getFromFeedId();
            }

            if (!TextUtils.isEmpty(relationOfCardBean.getToFeedId())) {
                friendFeedId = relationOfCardBean.getToFeedId();
            }

            // A non-numeric value such as "abc" is ignored, so fromWhere stays 0.
            if (!TextUtils.isEmpty(relationOfCardBean.getFromWhere()) && StringsUtils.isFullNumber(relationOfCardBean.getFromWhere())) {
                fromWhere = Integer.parseInt(relationOfCardBean.getFromWhere());
            }

            if (!TextUtils.isEmpty(relationOfCardBean.getMobilePhone())) {
                mobileNumber = relationOfCardBean.getMobilePhone();
            }

            if (relationOfCardBean.getPhoneList() != null) {
                mobileNumberList = relationOfCardBean.getPhoneList();
            }
            if (relationOfCardBean.getItemMap() != null) {
                phoneMap = relationOfCardBean.getItemMap();
            }

            if (relationOfCardBean.getUserIdMap() != null)
                mUserIdMap = relationOfCardBean.getUserIdMap();

            if (!TextUtils.isEmpty(relationOfCardBean.getReMobilePhone())) {
                reqMobile = relationOfCardBean.getReMobilePhone();
            }

            // Overrides the default chosen above only when the bean's value is numeric.
            if (!TextUtils.isEmpty(relationOfCardBean.getJoinMethod()) && StringsUtils.isFullNumber(relationOfCardBean.getJoinMethod())) {
                frameJoinMethod = Integer.parseInt(relationOfCardBean.getJoinMethod());
            }

            // An entry type of 0 means the caller did not set one, so it is taken from the peer
            // feed's enter type.
            if (entryType == 0) {
                entryType = new FeedModuleRouter().getEnterType(friendFeedId);

            }

            // For these two types the fallback is copied into joinMethod before any lookup, and
            // feedType comes from the peer; a peer of enter type 2 gives feedType 2 and the group
            // path.
            if (entryType == 12 || entryType == 13) {
                joinMethod = frameJoinMethod;
                feedType = feedModuleRouter.getEnterType(friendFeedId);
            }

            // The peer's title and user id are needed before any request; a cached feed fills them
            // at once, a network lookup fills them later.
            if (!TextUtils.isEmpty(friendFeedId)) {
                getToFriendFeed(friendFeedId);
            }

            // Runs after feedType is set, since types 12 and 13 pick their title from it.
            setTitle(entryType);
        } else
            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
    }

    /**
     * 设置头部标题
     *
     * @param entryType
     */
    public void setTitle(int entryType) {
        // Entry types not listed below, such as 0 left unresolved, get an empty title.
        String title = "";
        switch (entryType) {
            case 12:
            case 13:
                if (feedType == 2) {
                    title = mView.getContext().getResources().getString(R.string.relation_of_card_join_group);
                } else {
                    title = mView.getContext().getResources().getString(R.string.relation_of_card_exchange_card);
                }
                break;
            case 1:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                title = mView.getContext().getResources().getString(R.string.relation_of_card_exchange_card);
                break;
            case 2:
                title = mView.getContext().getResources().getString(R.string.relation_of_card_join_group);
                break;
        }

        mView.setTitle(title);
    }

    /**
     * Shows a loading dialog, then, per entry type, asks the server for the peer's join or
     * exchange mode, stores it in joinMethod (falling back to frameJoinMethod) and calls
     * initExchangeCard or initJoinGroup so the view can lay out the comment box. Every branch ends
     * by dismissing the dialog, either at once or in a callback.
     */
    @Override
    public void getJoinMethod() {
        if (mView == null) return;
        mView.showLoadingDialog(true);
        switch (entryType) {
            case 2:
                // Requests a single group by feed id with version 0, so only the first returned
                // item is read.
                TNPGetListGroupInputForm tnpGetListGroupInputForm = new TNPGetListGroupInputForm();
                List<TNPGetGroupInput> tnpFeedsBeen = new ArrayList<>();
                TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
                tnpGetGroupInput.setFeedId(friendFeedId);
                tnpGetGroupInput.setVersion(0L);
                tnpFeedsBeen.add(tnpGetGroupInput);
                tnpGetListGroupInputForm.setFeedList(tnpFeedsBeen);
                // The layout is drawn in onCompleted, after onNext has set joinMethod; onError and
                // onCompleted never both run, so it is drawn once.
                Subscription mSubscription1 = new GroupModuleRouter().getListGroup(tnpGetListGroupInputForm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            initJoinGroup();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the layout still appears, using the fallback mode.
                            joinMethod = frameJoinMethod;
                            initJoinGroup();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput tnpListGroupsOutputForm) {
                        if (mView != null) {
                            if (tnpListGroupsOutputForm != null && tnpListGroupsOutputForm.getList() != null && tnpListGroupsOutputForm.getList().get(0) != null) {
                                // The group's enroll type string is parsed into the mode; for
                                // example "0" gives joinMethod 0, which postJoinGroup later treats
                                // as a direct join.
                                joinMethod = Integer.parseInt(((TNPGroupOutputForm) tnpListGroupsOutputForm.getList().get(0)).getEnrollType());
                            } else {
                                joinMethod = frameJoinMethod;
                            }
                        }
                    }

                });
                // Registered so onDestroyPresenter can cancel it if the screen closes first.
                mSubscription.add(mSubscription1);
                break;
            // These phone-contact types need no server mode; initExchangeCard ignores joinMethod
            // for them, so the layout is drawn at once.
            case 8:
            case 9:
            case 10:
                initExchangeCard();
                mView.dismissLoadingDialog();
                break;
            case 1:
                // Scene card lookup: the result's join method becomes joinMethod and the layout is
                // drawn in onCompleted.
                Subscription mSubscription2 = new CardModel().getListCardNew(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGetListSceneCardResult>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            initExchangeCard();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            joinMethod = frameJoinMethod;
                            initExchangeCard();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetListSceneCardResult tnpListSceneCardOutput) {
                        if (mView != null) {
                            if (tnpListSceneCardOutput != null) {
                                joinMethod = tnpListSceneCardOutput.getJoinMethod();
                            } else {
                                joinMethod = frameJoinMethod;
                            }
                        }
                    }
                });
                mSubscription.add(mSubscription2);
                break;
            case 4:
                // For org and staff cards the layout is drawn in onNext, since onCompleted is
                // empty.
                Subscription orgSubscription = new ComModuleRouter().getListOrgCard(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            joinMethod = frameJoinMethod;
                            initExchangeCard();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(OrgCardEntity orgCardEntity) {
                        if (mView != null) {
                            if (orgCardEntity != null && orgCardEntity.getExchangeMode() != null) {
                                // The org card's exchange mode is used directly; a missing mode
                                // uses the fallback.
                                joinMethod = orgCardEntity.getExchangeMode();
                            } else {
                                joinMethod = frameJoinMethod;
                            }
                            initExchangeCard();
                            mView.dismissLoadingDialog();
                        }
                    }
                });
                mSubscription.add(orgSubscription);
                break;
            case 5:
                Subscription staffSubscription = new ComModuleRouter().getListStaffCard(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            joinMethod = frameJoinMethod;
                            initExchangeCard();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(StaffCardEntity staffCardEntity) {
                        if (mView != null) {
                            // staffUseStatus is later checked in judgeCardBeforeExchange. If the
                            // entity exists but has no exchange mode, joinMethod keeps its
                            // previous value, which is 0 for entry type 5, rather than the
                            // fallback.
                            if (staffCardEntity != null) {
                                if (staffCardEntity.getUseStatus() != null) {
                                    staffUseStatus = staffCardEntity.getUseStatus();
                                }
                                if (staffCardEntity.getExchangeMode() != null) {
                                    joinMethod = staffCardEntity.getExchangeMode();
                                }
                            } else {
                                joinMethod = frameJoinMethod;
                            }
                            initExchangeCard();
                            mView.dismissLoadingDialog();
                        }
                    }
                });
                mSubscription.add(staffSubscription);
                break;
            case 12:
            case 13:
                // The peer's card type picks the lookup: "1" uses the scene card list, "3" the
                // staff card and "2" the org card. Each callback then draws the group or exchange
                // layout by feedType.
                if (TextUtils.equals(feedModuleRouter.getCardType(friendFeedId, null), "1")) {
                    Subscription mSubscription3 = new CardModel().getListCardNew(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGetListSceneCardResult>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                if (feedType == 2) {
                                    initJoinGroup();
                                } else {
                                    initExchangeCard();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                joinMethod = frameJoinMethod;
                                if (feedType == 2) {
                                    initJoinGroup();
                                } else {
                                    initExchangeCard();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TNPGetListSceneCardResult tnpListSceneCardOutput) {
                            if (mView != null) {
                                if (tnpListSceneCardOutput != null) {
                                    joinMethod = tnpListSceneCardOutput.getJoinMethod();
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                            }
                        }
                    });
                    mSubscription.add(mSubscription3);
                } else if (TextUtils.equals(feedModuleRouter.
                        getCardType(friendFeedId, null), "3")) {
                    Subscription mSubscription4 = new ComModuleRouter().getListStaffCard(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StaffCardEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                joinMethod = frameJoinMethod;
                                if (feedType == 2) {
                                    initJoinGroup();
                                } else {
                                    initExchangeCard();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(StaffCardEntity staffCardEntity) {
                            if (mView != null) {
                                if (staffCardEntity != null) {
                                    if (staffCardEntity.getUseStatus() != null) {
                                        staffUseStatus = staffCardEntity.getUseStatus();
                                    }
                                    if (staffCardEntity.getExchangeMode() != null) {
                                        joinMethod = staffCardEntity.getExchangeMode();
                                    }
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                                if (feedType == 2) {
                                    initJoinGroup();
                                } else {
                                    initExchangeCard();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
                    mSubscription.add(mSubscription4);
                } else if (TextUtils.equals(feedModuleRouter.
                        getCardType(friendFeedId, null), "2")) {
                    Subscription mSubscription5 = new ComModuleRouter().getListOrgCard(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrgCardEntity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                joinMethod = frameJoinMethod;
                                if (feedType == 2) {
                                    initJoinGroup();
                                } else {
                                    initExchangeCard();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(OrgCardEntity orgCardEntity) {
                            if (mView != null) {
                                if (orgCardEntity != null && orgCardEntity.getExchangeMode() != null) {
                                    joinMethod = orgCardEntity.getExchangeMode();
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                                if (feedType == 2) {
                                    initJoinGroup();
                                } else {
                                    initExchangeCard();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
                    mSubscription.add(mSubscription5);
                }
                // This dismissal runs right after the request starts, before any result. If the
                // card type matches none of the three values, nothing is requested and showMyCard
                // is not called.
                mView.dismissLoadingDialog();
                break;
        }
    }

    /**
     * Picks the hint, tip and a length of 100 for the exchange layout. Types 8 and 10 keep the
     * card hint, 9 has no hint, and 12 has no tip. Type 13 drops the tip when a card is preset and
     * the hint in open mode. Other types use joinMethod: 1 gives no hint, 2 or 3 the card hint,
     * and 0 keeps the default hint.
     */
    private void initExchangeCard() {
        if (mView == null) return;
        String hint = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
        String tip = mView.getContext().getResources().getString(R.string.relation_of_card_card_tip);
        int length = LENGTH_OF_CARD;
        if (entryType == 8
                || entryType == 10) {
            // Same value as the default above; type 8 or 10 only takes this branch so that
            // joinMethod is not consulted.
            hint = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
        } else if (entryType == 9) {
            hint = null;
        } else if (entryType == 12) {
            // Type 12 always clears the tip, whatever joinMethod is.
            tip = "";
        } else if (entryType == 13) {
            if (!TextUtils.isEmpty(cardFeedId)) {
                tip = "";
            }
            if (joinMethod == MODE_OPEN) {
                hint = null;
            }
        } else {
            // Example: entry type 1 with joinMethod 1 passes a null hint, so no request text is
            // asked for; with 2 it passes the card hint.
            switch (joinMethod) {
                case MODE_OPEN:
                    hint = null;
                    break;
                case MODE_APPLY:
                case MODE_HIDDEN:
                    hint = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
                    break;
            }
        }

        mView.showMyCard(hint, tip, length, entryType, cardFeedId);
    }

    /**
     * Group layout: never a hint, a length of 40, and the group tip, which type 12 clears. Unlike
     * initExchangeCard it does not check mView, so callers do.
     */
    private void initJoinGroup() {
        String hint = null;
        String tip = mView.getContext().getResources().getString(R.string.relation_of_card_group_tip);
        int length = LENGTH_OF_GROUP;
        if (entryType == 12) {
            tip = "";
        }
        mView.showMyCard(hint, tip, length, entryType, cardFeedId);
    }

    /**
     * Loads the user's cards for the entry type, picks a default through checkFirstCard, and shows
     * them. For 12, or 13 with a preset card, it only resolves that card's title and returns
     * without a list. cardList then stays null, and getFeedByList falls back to FeedCardProvider.
     */
    @Override
    public void getRelationCardList() {
        if (entryType == 1
                || entryType == 4
                || entryType == 5) {
            // For person, org and staff exchanges only the cards that can swap with this peer are
            // offered.
            cardList = new BasicProvider().getCanSwapCards(friendFeedId);
        } else if (entryType == 8
                || entryType == 9
                || entryType == 10) {
            cardList = new BasicProvider().getAllMyCards(true);
        } else if (entryType == 2) {
            cardList = new BasicProvider().getAllMyCards(true);
        } else if (entryType == 12
                || (entryType == 13 && !TextUtils.isEmpty(cardFeedId))) {
            selectFeed = feedModuleRouter.getFeedById(cardFeedId);
            if (selectFeed != null) {
                userTitle = selectFeed.getTitle();
            } else {
                userTitle = "";
            }
            return;
        } else {
            cardList = new BasicProvider().getAllMyCards(true);
        }
        // Must run before showCardData: it picks the selection and appends the "-3" entry that the
        // view shows as the create or switch item.
        checkFirstCard();
        mView.showCardData(cardList, cardFeedId);
    }

    /**
     * 检查列表第一个名片信息
     */
    private void checkFirstCard() {
        // With no cards the list holds only the "-3" entry and cardFeedId stays as it was, so
        // rightButtonClick may see an empty id.
        if (cardList == null || cardList.isEmpty()) {
            cardList = new ArrayList<>();
        } else {
            //判断是否设置首选名片
            if (!TextUtils.isEmpty(cardFeedId)) {
                // A preset card id is resolved through the feed router and is not checked against
                // the list.
                selectFeed = feedModuleRouter.getFeedById(cardFeedId);
                if (selectFeed != null) {
                    userTitle = selectFeed.getTitle();
                }
            }
            //优先选择类型为1的名片
            if (selectFeed == null) {
                // With no card of enter type 1, the first card is taken below.
                for (TNPFeed feed : cardList) {
                    // The first non-null card with a non-empty id and enter type 1 wins; for a
                    // list of an org card, a type-1 card and a staff card, index 1 is picked.
                    if (feed != null && !TextUtils.isEmpty(feed.getFeedId()) &&
                            feedModuleRouter.getEnterType(feed.getFeedId()) == 1) {
                        selectFeed = feed;
                        break;
                    }
                }
                // Because selectFeed is a field, a value left from an earlier selection also skips
                // this search.
                if (selectFeed != null) {
                    cardFeedId = selectFeed.getFeedId();
                    userTitle = selectFeed.getTitle();
                } else {
                    // Otherwise the first card becomes the default.
                    selectFeed = cardList.get(0);
                    cardFeedId = selectFeed.getFeedId();
                    userTitle = selectFeed.getTitle();
                }
            }
        }
        //添加新增/切换全部名片切换屏
        cardList.add(addCreateCardData());
    }

    /**
     * Builds the trailing list item whose id "-3" listOnItemClick recognises; it has only an id
     * and a localized title.
     */
    private TNPFeed addCreateCardData() {
        TNPFeed add = new TNPFeed();
        add.setFeedId("-3");
        add.setTitle(mView.getContext().getResources().getString(R.string.relation_of_card_create_new_card));
        return add;
    }

    /**
     * Makes the clicked card the selection, keeping its org name only for "s_" ids, and redraws
     * with the new selection. Clicking the "-3" item opens the card scene screen and restores the
     * previous selection from lastPosition, which starts at 0. For example, picking index 2 and
     * then tapping "-3" at index 4 reverts to index 2 without redrawing.
     */
    @Override
    public void listOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == -1) return;
        // Reset first so an org name from an earlier card is not carried over to a personal card.
        orgName = null;
        selectFeed = cardList.get(position);
        if (selectFeed != null) {
            cardFeedId = selectFeed.getFeedId();
            userTitle = selectFeed.getTitle();
            if (!TextUtils.isEmpty(cardFeedId) && cardFeedId.startsWith("s_") && selectFeed instanceof TNPCardFeed) {
                orgName = ((TNPCardFeed) selectFeed).getOrgName();
            }
        }

        //点击的是切换名片列表的跳转项
        if ("-3".equals(cardFeedId)) {
            OpenCardAssist mOpenCardAssist = new OpenCardAssist();
            mOpenCardAssist.openCardMoreSceneActivity((Activity) mView.getContext(), "");
            // Reverts the fields to the last real selection, since "-3" is not a card.
            selectFeed = cardList.get(lastPosition);
            cardFeedId = selectFeed.getFeedId();
            userTitle = selectFeed.getTitle();
        } else {
            // Remembered so a later "-3" click can fall back to this card.
            lastPosition = position;
            mView.showCardData(cardList, cardFeedId);
        }
    }

    /**
     * Re-reads the chosen card, rejects an own card of enter type 5 whose stored status is
     * non-empty and not "1", and requires a card id. It then either asks for confirmation or goes
     * straight to doChangeCard. orgName is not reset here, so it keeps the value from the last
     * list click.
     */
    @Override
    public void rightButtonClick() {
        if (mView == null) return;
        //1. 判断我的名片是否有效
        //2. 判断我的名片是否为工作名片且离职
        selectFeed = getFeedByList(cardFeedId);
        if (selectFeed != null) {
            userTitle = selectFeed.getTitle();
            if (!TextUtils.isEmpty(cardFeedId) && cardFeedId.startsWith("s_") && selectFeed instanceof TNPCardFeed) {
                orgName = ((TNPCardFeed) selectFeed).getOrgName();
            }
        }
        // For example, an own type-5 card with status "0" shows the not-exist toast and stops; an
        // empty status passes.
        if (feedModuleRouter.getEnterType(cardFeedId) == 5) {
            String cardStatus = new FeedCardProvider().getCardStatusByFeedId(cardFeedId);
            if (!TextUtils.isEmpty(cardStatus) && !TextUtils.equals("1", cardStatus)) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist_of_mine));
                return;
            }
        }
        if (!TextUtils.isEmpty(cardFeedId)) {
            //是否要弹出切换名片确认对话框
            if (mView.getContext().getResources().getBoolean(R.bool.is_show_changecard_dialog_enter) && !TextUtils.isEmpty(orgName)) {
                final HashMap<String, Object> map = new HashMap<>();
                map.put("context", mView.getContext());
                map.put("title", mView.getContext().getResources().getString(R.string.card_change_title));
                String leftMsg = String.format(mView.getContext().getResources().getString(R.string.card_change_prompt), orgName);
                map.put("message", leftMsg);
                map.put("btnLeftContent", mView.getContext().getResources().getString(R.string.cancel));
                map.put("btnRightContent", mView.getContext().getResources().getString(R.string.ok));
                map.put("isNotCancel", true);
                // The dialog route replies 1 for the right button, which proceeds; 2 or any other
                // value does nothing.
                AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                            doChangeCard();
                        } else if (integer == 2) {

                        }
                    }
                });
            } else {
                doChangeCard();
            }
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_contains_one_card));
        }
    }

    /**
     * 切换名片
     */
    private void doChangeCard() {
        // Type 9 accepts a phone friend request, 8 and 10 send phone friend requests, and every
        // other type goes through postByType.
        if (entryType == 9) {
            acceptPhoneFriend();
        } else if (entryType == 8
                || entryType == 10) {
            addPhoneFriend();
        } else {
            postByType();
        }
    }

    /**
     * 通过 feedId 从列表中得到名片feed，列表为空时从我的名片中获取
     *
     * @param feedId
     * @return
     */
    private TNPFeed getFeedByList(String feedId) {
        // When a card list exists, only that list is searched and an id not in it gives null, even
        // if the card exists elsewhere. Only with no list, as for types 12 and 13 with a preset
        // card, is FeedCardProvider asked.
        TNPFeed feed = null;
        if (cardList != null) {
            Iterator<TNPFeed> iterator = cardList.iterator();
            while (iterator.hasNext()) {
                feed = iterator.next();
                if (feed != null && feed.getFeedId().equals(feedId))
                    return feed;
            }
            return null;
        } else {
            feed = new FeedCardProvider().getMyCardByFeedId(feedId);
        }
        return feed;

    }

    /**
     * 添加TOON好友
     */
    private void addPhoneFriend() {
        // Shows a sending dialog, then builds one contact entry per listed phone that has a user
        // id, with its nickname from phoneMap. All three collections must be non-empty, or an
        // error toast is shown instead. If no phone has a user id, the request still goes out with
        // an empty set.
        mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));

        List<TNPAddContactFriendInput.MobileContactSetBean> listData = new ArrayList<>();
        if (mobileNumberList != null && mobileNumberList.size() > 0 && phoneMap != null && !phoneMap.isEmpty() && mUserIdMap != null && !mUserIdMap.isEmpty()) {
            for (String mPhone : mobileNumberList) {
                if (!TextUtils.isEmpty(mPhone) && mUserIdMap.containsKey(mPhone)) {
                    TNPAddContactFriendInput.MobileContactSetBean mMobileContactSetBean = new TNPAddContactFriendInput.MobileContactSetBean();
                    mMobileContactSetBean.setMobileNick(phoneMap.get(mPhone));
                    mMobileContactSetBean.setMobilePhone(mPhone);
                    mMobileContactSetBean.setUserId(mUserIdMap.get(mPhone));
                    listData.add(mMobileContactSetBean);
                }
            }

            TNPAddContactFriendInput addContactFriendInput = new TNPAddContactFriendInput();
            addContactFriendInput.setMobileContactSet(listData);
            // The user's own mobile number is read from shared preferences, not from the bean.
            addContactFriendInput.setMobilePhone(SharedPreferencesUtil.getInstance().getMobile());
            addContactFriendInput.setFeedId(cardFeedId);
            addContactFriendInput.setTitle(userTitle);
            // The comment is only set when the view returns one.
            if (mView.getComment() != null)
                addContactFriendInput.setAddComment(mView.getComment());
            addContactFriendInput.setFromWhere(fromWhere);

            Subscription subscription = new ContactModuleRouter().addContactFriend(addContactFriendInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mView == null) return;
                    mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        int code = ((RxError) e).errorCode;
                        // For error 107011 the local new-friend message for this peer and mobile
                        // is deleted and a delete intent is sent on RxBus so other screens drop it
                        // too.
                        if (code == 107011) {
                            new RelationShipModuleRouter().deleteNewFriendMessage(friendFeedId, null, mobileNumber);
                            Intent mIntent = new Intent();
                            mIntent.setAction("com.contact.deletenewfriend");
                            RxBus.getInstance().send(mIntent);
                        }
                        // Errors that are not RxError only dismiss the dialog, with no toast.
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }

                @Override
                public void onNext(Object o) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_apply_success));
                        // Success closes the screen; the view's context is cast to Activity.
                        Activity mActivity = (Activity) mView.getContext();
                        mActivity.finish();
                    }
                }
            });

            mSubscription.add(subscription);
        } else {
            mView.dismissLoadingDialog();
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.contact_get_content_error));
        }
    }

    /**
     * 接受好友请求
     */
    private void acceptPhoneFriend() {
        // Runs only when judgeCardBeforeExchange finds no problem. This method shows no loading
        // dialog itself, though onError dismisses one.
        if (!judgeCardBeforeExchange()) {
            TNPAcceptContactFriendInput inputform = new TNPAcceptContactFriendInput();
            inputform.setFriendFeedId(friendFeedId);
            inputform.setFeedId(cardFeedId);
            inputform.setFriendTitle(friendTitle);
            inputform.setTitle(userTitle);
            inputform.setFriendUserId(friendUserId);
            inputform.setMobilePhone(mobileNumber);
            Subscription subscription = contactModuleRouter.acceptContactFriendRequest(inputform).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mView == null) return;
                    mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        int code = ((RxError) e).errorCode;
                        if (code == 107011) {
                            // Unlike addPhoneFriend, the message is deleted by both feed ids
                            // rather than by mobile number.
                            new RelationShipModuleRouter().deleteNewFriendMessage(friendFeedId, cardFeedId, null);
                            Intent mIntent = new Intent();
                            mIntent.setAction("com.contact.deletenewfriend");
                            RxBus.getInstance().send(mIntent);
                        }
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }

                @Override
                public void onNext(Object o) {
                    if (mView != null) {
                        // On success, contacts are refreshed, the local new-friend record is
                        // marked "1", the address book's exchange state is updated, and a refresh
                        // event is posted before the screen closes.
                        new ContactModuleRouter().updateAllContactFeed().call();
                        //本地数据库修改状态
                        new RelationShipModuleRouter().setNewFriendStatus(friendFeedId, cardFeedId, reqMobile, "1");

                        //手机通讯录交换成功更新状态
                        new AddressBookModuleRouter().setExchangeStatus(reqMobile, friendFeedId);
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_address_exchange_success));
                        RxBus.getInstance().send(new RefreshContactEvent());
                        if (mView != null) {
                            Activity mActivity = (Activity) mView.getContext();
                            mActivity.finish();
                        }
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    /**
     * 得到对方的名片信息
     *
     * @param friendFeedId
     */
    private void getToFriendFeed(String friendFeedId) {
        // Reads the peer from the local feed store first; only when absent does it fetch over the
        // network. Until that answer arrives friendUserId stays null, so an early exchange is
        // rejected. A non-numeric user id is ignored in both paths.
        TNPFeed tnpFeed = feedModuleRouter.getFeedById(friendFeedId);
        if (tnpFeed != null) {
            friendTitle = tnpFeed.getTitle();
            String friendUserId1 = tnpFeed.getUserId();
            if (!TextUtils.isEmpty(friendUserId1) && StringsUtils.isFullNumber(friendUserId1))
                friendUserId = friendUserId1;

        } else {
            Subscription subscription = feedModuleRouter.obtainFeed(friendFeedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPFeed>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof RxError) {
                        int errorCode = ((RxError) e).errorCode;
                        // Error 106019 marks the card deleted, and judgeCardBeforeExchange then
                        // blocks every exchange with the deleted toast.
                        if (mView != null && errorCode == 106019) {
                            isCardDelete = true;
                        }
                    }
                }

                @Override
                public void onNext(TNPFeed tnpFeed) {
                    if (mView != null && tnpFeed != null) {
                        friendTitle = tnpFeed.getTitle();
                        if (!TextUtils.isEmpty(tnpFeed.getUserId()) && StringsUtils.isFullNumber(tnpFeed.getUserId())) {
                            friendUserId = tnpFeed.getUserId();
                        }
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    /**
     * Sends the request for types that reach it: 12 and 13 by feedType, 1, 4 and 5 as card
     * exchange, and 2 as group join. Any other type, such as an unresolved 0, does nothing.
     */
    private void postByType() {
        switch (entryType) {
            case 12:
            case 13:
                if (feedType == 2) {
                    postJoinGroup();
                } else {
                    ifInitiative = 1;
                    postExchangeCard();
                }
                break;
            case 1:
            case 4:
            case 5:
                ifInitiative = 1;
                postExchangeCard();
                break;
            case 2:
                postJoinGroup();
                break;
        }
    }

    /**
     * 发起名片交换
     */
    private void postExchangeCard() {
        // After the checks pass, open mode adds the friend directly; apply, hidden or 0 sends a
        // request for approval; any other value only shows the network error toast. For example, a
        // staff peer whose exchange mode was missing leaves joinMethod 0 and sends an apply
        // request.
        if (mView == null || judgeCardBeforeExchange()) return;
        if (joinMethod == MODE_OPEN) {
            TNPAddFriendInput addFriendInput = new TNPAddFriendInput();
            addFriendInput.setFeedId(cardFeedId);
            addFriendInput.setFriendFeedId(friendFeedId);
            addFriendInput.setFromWhere(fromWhere);
            addFriendInput.setAddComment(mView.getComment());
            addFriendInput.setFriendTitle(friendTitle);
            addFriendInput.setTitle(userTitle);
            addFriendInput.setIfInitiative(ifInitiative);
            addFriendInput.setFriendUserId(friendUserId);
            // The dialog is shown only after all input fields are set, just before the call.
            mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
            Subscription subscription = new ContactModuleRouter().addFriend(addFriendInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPromptLong(mView.getContext(), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }
                }

                @Override
                public void onNext(Object object) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showImageViewPromptLong(mView.getContext(), ToonResourcesManager.getInstance(mView.getContext()).getString("relation_address_exchange_success"));
                        // After a direct add, contacts are refreshed; when that resolves, a
                        // "broadcast_refresh" intent with both feed ids goes out on RxBus, and a
                        // failure is only logged.
                        new ContactModuleRouter().updateAllContactFeed().call(new Resolve() {
                                                                                  @Override
                                                                                  public void call(Object obj) {
                                                                                      if (AppContextUtils.getAppContext() != null) {
                                                                                          RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", cardFeedId).putExtra("beVisitFeedId", friendFeedId));
                                                                                      }
                                                                                  }
                                                                              }, new Reject() {
                                                                                  @Override
                                                                                  public void call(Exception error) {
                                                                                      if (AppContextUtils.getAppContext() != null) {
                                                                                          ToonLog.log_i("androidRouter", AppContextUtils.getAppContext().getString(R.string.relation_of_card_error_update_all_contact));
                                                                                      }
                                                                                  }
                                                                              }
                        );

                        //与商家交换名片成功,需要调增加用户关系接口
                        if (feedModuleRouter.getEnterType(cardFeedId) != 1 || feedModuleRouter.getEnterType(friendFeedId) != 1) {
                            Subscription relationSubscription = new ComModuleRouter().addOrgCustomerRelation(cardFeedId, friendFeedId)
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
                                        public void onNext(Object obj) {

                                        }
                                    });
                            mSubscription.add(relationSubscription);
                        }
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) mView.getContext()).finish();
                    }
                }
            });
            mSubscription.add(subscription);
        } else if (joinMethod == MODE_APPLY || joinMethod == MODE_HIDDEN || joinMethod == 0) {
            TNPAskForFriendInput askForFriendInput = new TNPAskForFriendInput();
            askForFriendInput.setFeedId(cardFeedId);
            askForFriendInput.setFriendFeedId(friendFeedId);
            // As in addPhoneFriend, a null comment is left unset.
            if (mView.getComment() != null)
                askForFriendInput.setAddComment(mView.getComment());
            askForFriendInput.setFriendTitle(friendTitle);
            askForFriendInput.setTitle(userTitle);
            askForFriendInput.setFromWhere(fromWhere);
            askForFriendInput.setFriendUserId(friendUserId);
            mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
            Subscription subscription = new ContactModuleRouter().askForFriend(askForFriendInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }
                }

                @Override
                public void onNext(Object object) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // Success marks the result OK and closes the screen, like the direct add.
                        ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_apply_success));
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) mView.getContext()).finish();
                    }
                }
            });
            mSubscription.add(subscription);
        } else {
            //网络不佳，请稍后再试
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
        }
    }

    /**
     * 交换前验证
     *
     * @return true 不能交换
     */
    private boolean judgeCardBeforeExchange() {
        //1. 判断名片是否被删除，可能出现不可知情况
        //2. 判断验证名片跟当前用户是否相同
        //3. 是否在对方黑名单中
        //4. 是否在我的黑名单中
        if (isCardDelete) {
            // Checks run in order and the first failure shows its toast and returns true, meaning
            // the exchange must not go ahead.
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_is_delete));
            return true;
        } else if (TextUtils.isEmpty(friendUserId) || TextUtils.isEmpty(String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
            return true;
        } else if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
            return true;
        } else if (!TextUtils.isEmpty(friendFeedId) && feedModuleRouter.getEnterType(friendFeedId) != 2 && staffUseStatus != 1) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
            return true;
        } else if (getBlackListStatus(friendFeedId, cardFeedId)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
            return true;
        } else if (getBlackListStatus(cardFeedId, friendFeedId)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list_of_mine));
            return true;
        }

        return false;
    }

    /**
     * 是否在黑名单中
     * true 在黑名单 false 不在
     *
     * @param visitFeedId 访客
     * @return
     */
    private boolean getBlackListStatus(String visitFeedId, String beVisitFeedId) {
        // Missing ids, or no answer from the route, count as not blocked. A relation status of 1
        // or 2 counts as blocked.
        if (TextUtils.isEmpty(visitFeedId) || TextUtils.isEmpty(beVisitFeedId))
            return false;

        Integer status = new FeedRelationModuleRouter().getRelationById(visitFeedId, beVisitFeedId, 1);

        if (status != null && (status == IN_BLACKLIST || status == 2))
            return true;
        return false;
    }

    /**
     * 加入群组
     */
    private void postJoinGroup() {
        // The flag stops repeated taps from sending several join requests; it is set back to true
        // only in onError for an RxError while the view exists, since success closes the screen.
        if (!isJoinGroupEnable) return;
        isJoinGroupEnable = false;
        if (mView != null) {
            String myUserId = SharedPreferencesUtil.getInstance().getUserId();
            if (TextUtils.isEmpty(myUserId)) {
                ToastUtil.showTextViewPrompt(R.string.contact_error);
                ToonLog.log_e("RelationOfCardPresenter", "get userId fail");
                return;
            }
            TNPApplyJoinGroupInputForm tnpApplyJoinGroupInputForm = new TNPApplyJoinGroupInputForm();
            // For joinMethod 0 no application text is sent.
            if (joinMethod != 0) {
                tnpApplyJoinGroupInputForm.setApplyContent(mView.getComment());
            }
            tnpApplyJoinGroupInputForm.setCardFeedId(cardFeedId);
            // Apply mode 2 is sent to the server as 1, and the field itself changes, so onNext
            // sees 1. For example, enroll type 2 is sent as "1" and shows the apply success toast.
            if (joinMethod == 2) {
                /**将申请通过后直接加入上传1*/
                joinMethod = 1;
            }
            tnpApplyJoinGroupInputForm.setEnrollType("" + joinMethod);
            tnpApplyJoinGroupInputForm.setFeedId(friendFeedId);
            // The stored user id is sent as a number.
            tnpApplyJoinGroupInputForm.setCardUserId(Long.parseLong(myUserId));
            tnpApplyJoinGroupInputForm.setCardName(userTitle);
            Subscription subscription = new GroupModuleRouter().applyJoinGroup(tnpApplyJoinGroupInputForm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGroupAcceptJoinOutputForm>() {
                // Closes a loading dialog that getJoinMethod or the view may still show.
                @Override
                public void onCompleted() {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof RxError) {
                        int errorCode = ((RxError) e).errorCode;
                        if (mView != null) {
                            // Known error codes map to specific messages; 102003 also leaves the
                            // screen, and other codes use the shared error message.
                            if (errorCode == 13003) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_enroll_fail));
                            } else if (errorCode == 13004) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                            } else if (errorCode == 13010) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_be_reported));
                            } else if (errorCode == 13006) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_already));
                            } else if (errorCode == 102003) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_find_no_data));
                                mView.backPress();
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                            isJoinGroupEnable = true;
                        }
                    }
                }

                @Override
                public void onNext(TNPGroupAcceptJoinOutputForm tnpGroupAcceptJoinOutputForm) {
                    if (mView != null) {
                        // A direct join, mode 0, shows the join toast and asks for a group update;
                        // once it resolves, REFRESH_GROUP_BROADCAST is sent with both feed ids.
                        if (joinMethod == 0) {
                            ToastUtil.showImageViewPromptLong(mView.getContext(), mView.getContext().getResources().getString(R.string.relation_of_card_group_join_success_toast));
                            new GroupModuleRouter().groupIncrement().call(new Resolve() {
                                                                              @Override
                                                                              public void call(Object obj) {
                                                                                  if (AppContextUtils.getAppContext() != null) {
                                                                                      RxBus.getInstance().send(new Intent().setAction(REFRESH_GROUP_BROADCAST).putExtra("visitFeedId", cardFeedId).putExtra("beVisitFeedId", friendFeedId));
                                                                                  }
                                                                              }
                                                                          }, new Reject() {
                                                                              @Override
                                                                              public void call(Exception error) {
                                                                                  if (AppContextUtils.getAppContext() != null) {
                                                                                      ToonLog.log_i("androidRouter", AppContextUtils.getAppContext().getResources().getString(R.string.relation_of_card_error_group_increment));
                                                                                  }
                                                                              }
                                                                          }
                            );

                        }
                        // Mode 1, including modes changed from 2, shows the apply success toast;
                        // the screen closes in every case.
                        if (joinMethod == 1 || joinMethod == MODE_APPLY) {
                            ToastUtil.showImageViewPromptLong(mView.getContext(), mView.getContext().getResources().getString(R.string.relation_apply_success));
                        }
                        ((Activity) mView.getContext()).finish();
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    /**
     * Clears and drops the lists and maps, nulls mView so late callbacks that check it do nothing,
     * and cancels every pending request in mSubscription before dropping it.
     */
    @Override
    public void onDestroyPresenter() {
        if (mobileNumberList != null) {
            mobileNumberList.clear();
            mobileNumberList = null;
        }
        if (cardList != null) {
            cardList.clear();
            cardList = null;
        }
        if (mUserIdMap != null) {
            mUserIdMap.clear();
            mUserIdMap = null;
        }
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
