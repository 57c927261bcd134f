/*
 * Drives the trends home page: it loads a feed of posts for the currently selected card, keeps the
 * rows in mDataList and pushes them to the view, and handles every tap on a row through the
 * mListener callbacks. A full load runs as a chain: message count, then recommended feeds, then
 * the paged trends list from the server, or from the local database when offline. Fetched trends
 * are paired with their author feeds before being appended. A head row (showType -2) is then
 * placed at index 0, a recommend row (-1) near the top and an empty placeholder (-3) when only the
 * head remains. The selected card id is shared by all requests and is persisted in shared
 * preferences. Every Rx subscription goes into one CompositeSubscription, and onDestroyPresenter
 * cancels it and unregisters the broadcast receiver added in the constructor.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedRelationProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.myfocusandshare.bean.DoAndCancelFollowBean;
import com.syvero.toon.business.myfocusandshare.input.DoAndCancelFollowInput;
import com.syvero.toon.business.myfocusandshare.provider.IMyFocusAndShareProvider;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.bean.RecommendBean;
import com.syvero.toon.business.trends.bean.RecommendHideBean;
import com.syvero.toon.business.trends.bean.RecommendInput;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsContentListInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.bean.TrendsMessageCountInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LikeShareContract;
import com.syvero.trends.listener.OnRefreshTrendsTabListener;
import com.syvero.toon.business.trends.contract.TrendsHomePageContract;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnShareViewShowListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.business.trends.model.TrendsHomePageModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.view.FeedCardSelect;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.business.trends.view.ShareView;
import com.syvero.toon.business.trends.view.TrendsMessageActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.TrendsDelete;
import com.syvero.toon.common.rxevent.TrendsReceiveNewMsg;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every asynchronous callback checks mView before touching the UI, because onDestroyPresenter sets
 * mView, mModel and mDataList to null while requests may still be running; only the subscriptions
 * held in mSubscription are cancelled at that point.
 */
public class TrendsHomePagePresenter implements TrendsHomePageContract.Presenter {
    /**
     * Exchange modes compared in handleExchange against the staff card's exchange mode or the
     * first card's join method; mode 1 adds the friend directly, while modes 2 and 3 both open the
     * relation-of-card screen instead.
     */
    private final int MODE_OPEN = 1;// 直接交换 
    private final int MODE_APPLY = 2;// 申请名片 
    private final int MODE_HIDDEN = 3;// 不许交换 
    private TrendsHomePageContract.Model mModel;
    private LikeShareContract.Model mLikeShareModel;
    private TrendsHomePageContract.View mView;
    /**
     * Rows in display order, mixing real trends with synthetic rows told apart by showType: -2
     * head, -1 recommend, -3 empty placeholder. It is set to null on destroy, so later code must
     * not run after onDestroyPresenter.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    private FeedCardSelect.FeedCardSelectCallBack callBack;
    private FeedCardSelect feedCardSelect;
    /**
     * Paging state for the server and database queries: startId and endId are reset to "0" for a
     * fresh load, and after each page endId becomes the trendsId of the last item so the next
     * pull-up continues from there.
     */
    private TrendsContentListInput mTrendsInput = new TrendsContentListInput();//最新版动态列表请求参数
    /**
     * Page size sent to the server; getDataFromDb also parses it with Integer.parseInt, so it must
     * stay a numeric string.
     */
    private final String LINE = "20";
    /**
     * Feed id of the card the user is browsing as; it is chosen by getAllCardList or by the
     * card-select callback, and it is copied into each request input just before use.
     */
    private String mMyFeedId;
    private CompositeSubscription mSubscription;
    private boolean mIsDown = true;//加载动态的方向，是下拉（上面加载动态）还是上拉（下面加载更多）
    /**
     * Allows the recommend row to be inserted once per pull-down cycle; pullDownList sets it to
     * true and addRecommend clears it after inserting.
     */
    private boolean mIsToAddRecommend = true;
    /**
     * Feed ids returned by the recommend request, resolved into feeds by getFeedInByFeedId.
     */
    private List<String> mFeedIdList = new ArrayList<>();
    /**
     * At most MAX_RECOMMEND_NUM recommended feeds, shared by the head row and the recommend row;
     * clearing it makes pullDownList run the full message and recommend chain again.
     */
    private List<TNPFeed> mFeedList = new ArrayList<>();
    private RecommendInput mRecommendInput = new RecommendInput();
    private TNPFeed mFeed;
    private final int MAX_RECOMMEND_NUM = 5;
    private final int RECOMMEND_POSITION = 3;
    /**
     * Starts true and turns false on the first initDataList; isHasData returns this flag as it
     * stands.
     */
    private boolean mIsFirst = true;
    /**
     * All of the user's cards, staff cards first and personal cards after, rebuilt on every
     * getAllCardList call.
     */
    private List<TNPFeed> all = new ArrayList<>();
    /**
     * Allows the head row to be inserted once per pull-down cycle; reset by pullDownList and
     * cleared by addHead.
     */
    private boolean mIsAddHead = true;
    private TrendsMessageCountInput mMessageCountInput = new TrendsMessageCountInput();
    private TrendsMessageCountBean mMessage;
    /**
     * Remembers the rss id of the last row opened, so that onActivityResult for request code 1 can
     * refresh that row's like and comment counts.
     */
    private String mClickRssId;
    /**
     * Kept from the last friend-exchange attempt and notified in onActivityResult for request code
     * 3, when the relation-of-card screen returns.
     */
    private OnRecommendUpdateListener mRecommendUpdateListener;
    /**
     * Row callbacks handed to the view through getListener; each uses mMyFeedId as the visiting
     * feed rather than the visitFeedId argument passed by the row.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
        @Override
        public void toComment(final TextView praiseView, final TextView commentNumView, final String rssId,
                              final int currentCommentNum, final String visitFeedId, int trendsType, Long trendsId, TNPFeed shareFeed, String appId) {
            // Stored so the counts of this row can be refreshed once the comment or detail screen
            // returns.
            mClickRssId = rssId;
            // With no comments yet, the add-comment screen opens directly. Otherwise the detail
            // screen depends on the trend type: 1 opens rich detail, 3 and 4 open the link body
            // screen, and any other type does nothing.
            if (currentCommentNum == 0) {
                TrendsAssist.toAddCommentActivity(mView.getCurrentActivity(), rssId, mMyFeedId, 1);
            } else {
                switch (trendsType) {
                    case 1: //文本
                        TrendsAssist.openRichDetailActivity(mView.getCurrentActivity(), rssId,
                                mMyFeedId, 1, 1);
                        break;
                    case 3:
                    case 4:
                        TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mMyFeedId, trendsId, shareFeed, 1, 1);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, final int likeStatus) {
            // When offline, only a network error toast is shown and no request is sent.
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                Toast.makeText(mView.getCurrentActivity(), mView.getContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            } else {
                mClickRssId = rssId;
                PraiseInput praiseInput = new PraiseInput();
                praiseInput.setFeedId(mMyFeedId);
                praiseInput.setRssId(rssId);
                // Toggles the like using the current likeStatus; the returned counts are written
                // into every row with the same rss id through updatePraiseAndComment. The
                // subscription is kept in mSubscription so onDestroyPresenter cancels it.
                Subscription sub = mLikeShareModel.doLikeAndCancel(praiseInput, likeStatus)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PraiseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    TrendsDelToast.trendsDelToast(e);
                                }
                            }

                            @Override
                            public void onNext(PraiseBean praiseBean) {
                                updatePraiseAndComment(praiseBean);
                            }
                        });
                mSubscription.add(sub);
            }
        }

        @Override
        public void share(final String rssId, String visitFeedId, final View view) {
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                Toast.makeText(mView.getCurrentActivity(), mView.getContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            } else {
                // The share button stays unclickable until the share view reports it is shown or
                // has failed, so repeated taps cannot start several share views at once.
                if (view != null) {
                    view.setClickable(false);
                }
                ShareView shareView = new ShareView(mView.getCurrentActivity());
                Subscription sub = shareView.show(rssId, mMyFeedId, new OnShareViewShowListener() {
                    @Override
                    public void onShow() {
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }

                    @Override
                    public void onShowErr(Throwable e) {
                        if (view != null) {
                            TrendsDelToast.trendsDelToast(e);
                            if (view != null) {
                                view.setClickable(true);
                            }
                        }
                    }
                });
                mSubscription.add(sub);
            }
        }

        @Override
        public void toFrame(String feedId) {
            // The aspect between the current card and the tapped feed picks the target: 1 opens
            // the frame page, 2 opens that feed's personal trends, and 3 opens one of the user's
            // own card pages by card type; any other value does nothing.
            int relation = BasicProvider.getInstance().getAspect(mMyFeedId, feedId);
            switch (relation) {
                case 1:
                    IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                    if (frameProvider != null) {
                        frameProvider.openFrame(mView.getCurrentActivity(), mMyFeedId, feedId, "动态");
                    }
                    break;
                case 2:
                    Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
                    intent.putExtra("visit_feedId", mMyFeedId);
                    intent.putExtra("visited_feedId", feedId);
                    mView.getContext().startActivity(intent);
                    break;
                case 3:
                    // Card type strings "1", "2" and "3" map to 0, 1 and 2, and any other string
                    // leaves -1, so nothing opens. For example, "2" becomes 1 and opens the
                    // company card info page with mode 3.
                    String workBenchFeedType = FeedUtils.getCardType(feedId);
                    int type = -1;
                    switch (workBenchFeedType) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                    }
                    switch (type) {
                        case 0:
                            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                            if (cardProvider != null) {
                                cardProvider.openCardPreviewActivity(mView.getContext(), feedId);
                            }
                            break;
                        case 1:
                            TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), feedId, 3);
                            break;
                        case 2:
                            TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), feedId, 3);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void toPersonalFrame(String feedId) {
            // Own cards open the matching card detail page by card type, in the same way as aspect
            // 3 in toFrame; other feeds open the frame page with the current card as visitor.
            boolean isMine = BasicProvider.getInstance().isMyCard(feedId);
            if (isMine) {
                String workBenchFeedType = FeedUtils.getCardType(feedId);
                int type = -1;
                switch (workBenchFeedType) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 0:
                        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                        if (cardProvider != null) {
                            cardProvider.openCardPreviewActivity(mView.getContext(), feedId);
                        }
                        break;
                    case 1:
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), feedId, 3);
                        break;
                    case 2:
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), feedId, 3);
                        break;
                }
            } else {
                IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                frameProvider.openFrame(mView.getCurrentActivity(), mMyFeedId, feedId, mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
            }
        }

        @Override
        public void toRichDetail(final String rssId, String visitFeedId, String visitedFeedId, String appId, long trendsId) {
            // Records the tap for analytics with the row's visit feed, trend id and app id before
            // the detail screen opens.
            BuriedPointUtil.trendsMainFragment(visitFeedId, trendsId + "", appId);
            mClickRssId = rssId;
            // Started for result with request code 1, so onActivityResult can remove a trend
            // deleted inside the detail screen and then refresh the clicked row's counts.
            Intent intent = new Intent(mView.getCurrentActivity(), RichDetailActivity.class);
            intent.putExtra("rssId", rssId);
            intent.putExtra("visit_feedId", mMyFeedId);
            intent.putExtra("visit_type", 0);
            mView.getCurrentActivity().startActivityForResult(intent, 1);
        }

        @Override
        public void openLinkBody(String rssId, String visitFeedId, long trendsId, TNPFeed shareFeed, String appId) {
            BuriedPointUtil.trendsMainFragment(visitFeedId, trendsId + "", appId);
            mClickRssId = rssId;
            // Same screen as toComment's type 3 and 4 branch, but with 0 instead of 1 as the fifth
            // argument.
            TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mMyFeedId, trendsId, shareFeed, 0, 1);
        }

        @Override
        public void openHtml(String visitFeedId, String linkUrl, String tokenId, String appId) {
            // The tokenId fills both the second constructor argument and the aspect lookup, and
            // the page opens with visit type 1 under the row's app id.
            OpenAppInfo openAppInfo = new OpenAppInfo(mMyFeedId, tokenId, null, null, linkUrl, null, null, true, 0);
            openAppInfo.visitType = 1;
            openAppInfo.aspect = BasicProvider.getInstance().getAspect(mMyFeedId, tokenId) + "";
            openAppInfo.appId = appId;
            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (appProvider != null) {
                appProvider.openAppDisplay(mView.getCurrentActivity(), openAppInfo);
            }
        }

        @Override
        public void toGroup() {
            clickToGroup();
        }

        @Override
        public void toActivity() {
            clickToActivity();
        }

        @Override
        public void hideRecommend() {
            // Only asks the view to show its hide-recommend view; the server request that removes
            // the recommend rows is the presenter's own hideRecommend().
            if (mView != null) {
                mView.showHideRecommendView();
            }
        }

        @Override
        public void changeFriend(TNPFeed feed, OnRecommendUpdateListener listener) {
            // Enter type 1 reads the exchange rule from the card list and 5 from the staff card;
            // any other enter type does nothing.
            int feedType = FeedUtils.getEnterType(feed.getFeedId());
            switch (feedType) {
                case 1:
                    getToonCardExchangeMode(feed, listener);
                    break;
                case 5:
                    getToonStaffExchangeMode(feed, listener);
                    break;
            }
        }

        @Override
        public void toMessageList(TrendsMessageCountBean messageCount) {
            // Requires mDataList to be non-empty, since row 0 is read directly. Clearing the
            // message on the head row removes the unread hint before the message list screen opens
            // with the current count.
            TrendsHomePageListItem messageItem = mDataList.get(0);
            if (messageItem != null) {
                messageItem.setMessage(null);
                mDataList.set(0, messageItem);
            }
            Intent intent = new Intent(mView.getCurrentActivity(), TrendsMessageActivity.class);
            intent.putExtra("feedId", mMyFeedId);
            intent.putExtra("count", messageCount.getMsgCount());
            mView.getCurrentActivity().startActivity(intent);

        }

    };

    /**
     * Fetches the staff card for the feed. The staff card's use status becomes the supportSwitch
     * checked later in judgeCardBeforeExchange, and its exchange mode picks the branch in
     * handleExchange.
     */
    private void getToonStaffExchangeMode(TNPFeed feed, OnRecommendUpdateListener listener) {

        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(feed.getFeedId());

        // The loading dialog is closed by whichever of onNext, onError or onCompleted runs first;
        // later calls to dismiss run as well.
        mView.showLoadDialog();
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            Subscription subscription = comProvider.getListStaffCard(form).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<StaffCardEntity>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNext(StaffCardEntity staffCardEntity) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (staffCardEntity != null) {
                                    int supportSwitch = staffCardEntity.getUseStatus();
                                    int exchangeMode = staffCardEntity.getExchangeMode();
                                    handleExchange(exchangeMode, feed, supportSwitch, listener);
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }

    }

    /**
     * Reads the card list for the friend's feed and uses the join method of the first entry as the
     * exchange mode. supportSwitch is always passed as 1 on this path, so the card-type check in
     * judgeCardBeforeExchange never blocks it.
     */
    private void getToonCardExchangeMode(TNPFeed feed, OnRecommendUpdateListener listener) {
        final String friendFeedId = feed.getFeedId();
        mRecommendUpdateListener = listener;
        final ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider != null) {
            mView.showLoadDialog();
            Subscription cardSubscription = cardProvider.getListCard(friendFeedId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPGetListCardResult>>() {

                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListCardResult> tnpGetListCardResults) {
                            if (mView != null) {
                                mView.dismissLoadDialog();

                                // An empty or null card list ends the flow silently after the
                                // dialog closes.
                                if (tnpGetListCardResults != null && !tnpGetListCardResults.isEmpty()) {
                                    TNPGetListCardResult entity = tnpGetListCardResults.get(0);
                                    int feedType = entity.getJoinMethod();
                                    handleExchange(feedType, feed, 1, listener);
                                }
                            }

                        }
                    });
            mSubscription.add(cardSubscription);
        }
    }

    /**
     * Routes an exchange by mode. Mode 1 tries a direct friend add. Modes 2 and 3 open the
     * relation-of-card screen with request code 3, whose return calls mRecommendUpdateListener in
     * onActivityResult. Unknown modes do nothing.
     */
    private void handleExchange(int feedType, TNPFeed feed, int supportSwitch, OnRecommendUpdateListener listener) {
        String friendfeedId = feed.getFeedId();
        mRecommendUpdateListener = listener;
        switch (feedType) {
            case MODE_OPEN:
                exchangeOpen(feed, supportSwitch, listener);//直接发送申请，另一方无需审核
                break;
            case MODE_APPLY://另一方审核
            case MODE_HIDDEN://功能隐藏
                final ICardProvider cardProvider = PublicProviderUtils.getProvider(CardProvider.class);
                if (cardProvider != null) {
                    RelationOfCardBean data = new RelationOfCardBean();
                    data.setFromFeedId(mMyFeedId);
                    data.setToFeedId(friendfeedId);
                    cardProvider.openRelationOfCard(mView.getCurrentActivity(), data, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Direct exchange: validates the target, sends an add-friend request, and on success adds an
     * org customer relation when needed, adds a follow relation and then closes the activity
     * hosting the view.
     */
    private void exchangeOpen(TNPFeed feed, int supportSwitch, OnRecommendUpdateListener listener) {
        String friendfeedId = feed.getFeedId();
        if (!judgeCardBeforeExchange(friendfeedId, feed.getUserId(), supportSwitch)) {
            TNPAddFriendInput input = new TNPAddFriendInput();
            input.setFeedId(mMyFeedId);
            input.setFriendFeedId(friendfeedId);
            // Parses to 4. The friend's user id is parsed as an int too, so it must be a numeric
            // string; judgeCardBeforeExchange runs first but only checks it for emptiness and for
            // being the user's own id.
            input.setFromWhere(Integer.parseInt("4"));
            input.setFriendTitle(feed.getTitle());
            // Uses the title of mFeed, the card picked by getAllCardList, as the requester's
            // title, so mFeed must be set before any exchange.
            input.setTitle(mFeed.getTitle());
            input.setIfInitiative(1);
            input.setFriendUserId(Integer.parseInt(feed.getUserId()));

            mView.showLoadDialog();
            final IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
            if (contactProvider != null) {
                Subscription subscription = contactProvider.addFriend(input).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadDialog();
                                    if (e instanceof RxError) {
                                        RxError rxError = (RxError) e;
                                        ToastUtil.showTextViewPromptLong(mView.getContext(), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mView != null) {
                                    mView.dismissLoadDialog();
                                    ToastUtil.showImageViewPromptLong(mView.getContext(), ToonResourcesManager.getInstance(mView.getContext()).getString("relation_address_exchange_success"));
                                    IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                                    // Adds the org customer relation when either side is not enter
                                    // type 1. For example, an enter type 1 card adding an enter
                                    // type 5 card makes the second test true, so the relation
                                    // request is sent.
                                    if ((FeedUtils.getEnterType(mMyFeedId) != 1)
                                            || (FeedUtils.getEnterType(friendfeedId) != 1)) {
                                        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
                                        if (comProvider != null) {
                                            TNPAddOrgCustomerForm input = new TNPAddOrgCustomerForm();
                                            input.setFeedId(mMyFeedId);
                                            input.setFriendFeedId(friendfeedId);
                                            // Its result and errors are ignored; the subscription
                                            // is kept only so destroy can cancel it.
                                            Subscription subscribe = comProvider.addOrgCustomerRelation(input).subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).
                                                    subscribe(new Observer<Object>() {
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
                                            mSubscription.add(subscribe);
                                        }
                                    }
                                    IMyFocusAndShareProvider myFocusAndShareProvider = PublicProviderUtils.getProvider(IMyFocusAndShareProvider.class);
                                    if (myFocusAndShareProvider != null) {
                                        DoAndCancelFollowInput doAndCancelFollowInput = new DoAndCancelFollowInput();
                                        doAndCancelFollowInput.feedId = mMyFeedId;
                                        doAndCancelFollowInput.beFeedId = friendfeedId;
                                        // A follow relation is added after every successful friend
                                        // add, and its errors show the mapped user message only
                                        // for RxError failures.
                                        Subscription subscription = myFocusAndShareProvider.addFollowRelation(doAndCancelFollowInput).subscribeOn(Schedulers.io()).
                                                observeOn(AndroidSchedulers.mainThread()).
                                                subscribe(new Observer<DoAndCancelFollowBean>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (mView != null) {
                                                            if (e instanceof RxError) {
                                                                RxError error = (RxError) e;
                                                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onNext(DoAndCancelFollowBean doAndCancelFollowBean) {

                                                    }
                                                });
                                        mSubscription.add(subscription);
                                    }
                                    ((Activity) mView.getContext()).finish();
                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    //验证要交换的名片是否符合交换规则
    /*
        1：名片是否存在
        2：user_id与本人是否一致，
        3：名片类型及员工名片状态是否允许交换
        4：是否被拉黑
     */
    private boolean judgeCardBeforeExchange(String friendfeedId, String userId, int supportSwitch) {
        boolean flag = false;//允许交换
        if (TextUtils.isEmpty(String.valueOf(userId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
            flag = true;
        } else if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(userId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
            flag = true;
        } else if (!TextUtils.isEmpty(friendfeedId) && FeedUtils.getEnterType(friendfeedId) != 2 && supportSwitch != 1) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
            flag = true;
        } else if (getBlackListStatus(friendfeedId, mMyFeedId)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
            flag = true;
        }
        return flag;
    }

    /**
     * Treats relation status 1 or 3 as a block. Empty ids or a missing relation provider count as
     * not blocked.
     */
    private boolean getBlackListStatus(String friendfeedId, String mMyFeedId) {
        if (TextUtils.isEmpty(friendfeedId) || TextUtils.isEmpty(mMyFeedId)) {
            return false;
        }
        boolean flag = false;
        IFeedRelationProvider relationProvider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
        if (relationProvider != null) {
            int status = relationProvider.getRelationById(friendfeedId, mMyFeedId, 1);
            if (status == 1) {
                return true;
            }
            if (status == 3) {
                return true;
            }
        }
        return flag;
    }

    /**
     * Asks the server to hide recommendations for the current card and, on success, removes every
     * recommend row (showType -1) from the list.
     */
    @Override
    public void hideRecommend() {
        mView.showLoadDialog();

        RecommendInput input = new RecommendInput();
        input.setFeedId(mMyFeedId);
        Subscription sub = mModel.hideRecommend(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendHideBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onNext(RecommendHideBean recommendHideBean) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                        if (recommendHideBean != null) {
                            // Indexes are inserted at the front so they end up in descending
                            // order. For example, rows at 3 and 7 give [7, 3], and removing 7
                            // first leaves index 3 unchanged.
                            List<Integer> indexList = new ArrayList<>();
                            int index = 0;
                            for (TrendsHomePageListItem item : mDataList) {
                                if (item.getTrends().getShowType() == -1) {
                                    indexList.add(0, index);
                                }
                                index++;
                            }
                            for (int i = 0; i < indexList.size(); i++) {
                                // The cast makes Java choose remove(int index) rather than
                                // remove(Object), which would look for an Integer element and
                                // remove nothing.
                                mDataList.remove((int) indexList.get(i));
                            }
                            if (mView != null) {
                                mView.updateList(mDataList);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * The view must already have a current activity, because the receiver is registered on it
     * here. The card-select callback is built before any card can be chosen, and paging starts
     * from "0" with a page size of LINE.
     */
    public TrendsHomePagePresenter(TrendsHomePageContract.View view) {
        this.mView = view;
        mModel = new TrendsHomePageModel();
        mLikeShareModel = new LikeShareModel();
        mSubscription = new CompositeSubscription();
        initCardView();
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        mTrendsInput.setLine(LINE);
        registBroadCast();
    }

    private void registBroadCast() {
        // Listens for refresh broadcasts until onDestroyPresenter unregisters the receiver from
        // the same activity.
        mView.getCurrentActivity().registerReceiver(mReceiver, new IntentFilter("broadcast_work_bench_refresh"));
    }

    /**
     * Resolves the current card first, then copies its feed id into the trends and message inputs
     * and into the view; it must run before initDataList, which sends those inputs.
     */
    @Override
    public void initCardSelector() {
        getAllCardList();
        mTrendsInput.setFeedId(mMyFeedId);
        mMessageCountInput.setFeedId(mMyFeedId);
        mView.setHeadInfo(mFeed);
        mView.setFeedId(mMyFeedId);
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /**
     * Passes true when any feed still has unread new trends, according to the local database.
     */
    private void refTrendsTabRedState(OnRefreshTrendsTabListener listener) {
        if (listener != null) {
            listener.reFreshTrendsTab(TrendsDBAPIModel.getAllFeedHasNewMsgState());
        }
    }

    /**
     * Removes a deleted item from the list. For a single trend, it removes the first row whose
     * trendsId matches; rows without an id are skipped, and with no match the index reaches the
     * list size so nothing is removed. For a deleted rss, it removes every row with that rss id.
     */
    private void deleteSuccess(TrendsDelete deleteData) {
        if (deleteData != null && mDataList.size() > 0) {
            if (!deleteData.isDeleteRss()) {
                int index = 0;
                for (TrendsHomePageListItem item : mDataList) {
                    if (item.getTrends().getTrendsId() == null) {
                        index++;
                        continue;
                    }
                    // Adding 0 unboxes both ids to numbers, so the comparison is by value rather
                    // than by Long object identity, which would fail for ids outside the small
                    // cached range.
                    if (item.getTrends().getTrendsId() + 0 == deleteData.getTrendsId() + 0) {
                        break;
                    }
                    index++;
                }
                if (index < mDataList.size()) {
                    mDataList.remove(index);
                }
                if (mView != null) {
                    // A size of 1 means only the head row is left, so the empty placeholder goes
                    // in at index 1.
                    if (mDataList.size() == 1) {
                        addEmpty();
                    }
                    mView.updateList(mDataList, mIsDown);
                    showHideEmptyView();
                }
            } else {
                List<Integer> indexList = new ArrayList<>();
                int index = 0;
                for (TrendsHomePageListItem item : mDataList) {
                    String rssId = item.getTrends().getRssId();
                    if (!TextUtils.isEmpty(rssId) && rssId.equals(deleteData.getRssId())) {
                        indexList.add(index);
                    }
                    index++;
                }
                if (indexList.size() > 0) {
                    for (int i = indexList.size() - 1; i >= 0; i--) {
                        // Adding 0 yields an int so remove(int index) is used, and looping from
                        // the end keeps the remaining stored indexes valid.
                        mDataList.remove(indexList.get(i) + 0);
                    }
                    if (mView != null) {
                        if (mDataList.size() == 1) {
                            addEmpty();
                        }
                        mView.updateList(mDataList, mIsDown);
                        showHideEmptyView();
                    }
                }
            }
        }
    }

    /**
     * On a refresh broadcast it reloads the cards, which triggers a pull-down if the current card
     * changed, and starts another subscription to new-message events.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            TNBLogUtil.info("接收到到广播");
            getAllCardList();
            // The view's context must implement OnRefreshTrendsTabListener, or this cast fails.
            receiveRxBus((OnRefreshTrendsTabListener) mView.getContext());
        }
    };

    /**
     * Each TrendsReceiveNewMsg event on the bus marks the trends tab and shows the red point. If
     * the stream errors, the error is logged and a new subscription is made with the view's
     * context as the listener.
     */
    private void receiveRxBus(final OnRefreshTrendsTabListener listener) {
        Subscription subscription = RxBus.getInstance()
                .toObservable(TrendsReceiveNewMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrendsReceiveNewMsg>() {
                    @Override
                    public void call(TrendsReceiveNewMsg trendsReceiveNewMsg) {
                        if (listener != null) {
                            listener.reFreshTrendsTab(true);
                        }
                        mView.showRedPoint();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_i("Trends", " IM 接收逻辑异常 " + throwable.getMessage() + " ,再次注册");
                        receiveRxBus((OnRefreshTrendsTabListener) mView.getContext());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * Starts a full reload from scratch: clears the rows, resets paging, turns off pull-to-refresh
     * while loading and starts the chain at getMessageCount.
     */
    @Override
    public void initDataList() {
        mIsDown = true;
        mIsFirst = false;
        mDataList.clear();
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        mView.setRefreshEnable(false);
        getMessageCount();
    }

    /**
     * When offline with rows on screen it only re-enables refresh, and when offline with no rows
     * it reads the database. When online, the count is fetched and both success and error continue
     * to getRecommendList.
     */
    private void getMessageCount() {
        mMessageCountInput.setFeedId(mMyFeedId);
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mDataList != null && mDataList.size() > 0) {
                if (mView != null) {
                    mView.setRefreshEnable(true);
                }
            } else {
                getDataFromDb();
            }
        } else {
            Subscription sub = mModel.getMessageCount(mMessageCountInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TrendsMessageCountBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            getRecommendList();
                        }

                        @Override
                        public void onNext(TrendsMessageCountBean messageCountBean) {
                            mMessage = messageCountBean;
                            if (mMessage != null) {
                                //需要显示消息提示，进行feed信息补充
                                getMessageFeedInfos();
                            }
                            getRecommendList();
                        }
                    });
            mSubscription.add(sub);
        }
    }

    /**
     * Resets paging and the head and recommend flags for a refresh from the top. If recommended
     * feeds are already loaded, the message and recommend requests are skipped and only the trends
     * page is fetched; otherwise the full chain runs.
     */
    @Override
    public void pullDownList() {
        mView.setRefreshEnable(false);
        mIsToAddRecommend = true;
        mIsAddHead = true;
        mIsDown = true;
        mTrendsInput.setStartId("0");
        mTrendsInput.setEndId("0");
        TNBLogUtil.info("setEndId=0");
        mTrendsInput.setFeedId(mMyFeedId);
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mFeedList != null && mFeedList.size() > 0) {
                getData();
            } else {
                getMessageCount();
            }
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
            if (mView != null) {
                mView.setRefreshEnable(true);
            }
        }
    }

    /**
     * Loads recommended feed ids. Offline, it behaves like getMessageCount. Online, every path
     * ends in getTrendsList, through getFeedInByFeedId when ids came back and directly otherwise.
     */
    private void getRecommendList() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mDataList != null && mDataList.size() > 0) {
                if (mView != null) {
                    mView.setRefreshEnable(true);
                }
            } else {
                getDataFromDb();
            }
        } else {
            mRecommendInput.setFeedId(mMyFeedId);
            mView.showLoadDialog();
            Subscription sub = mModel.getRecommendList(mRecommendInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<RecommendBean>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                            getTrendsList();
                        }

                        @Override
                        public void onNext(List<RecommendBean> recommendList) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                            if (recommendList != null && recommendList.size() > 0) {
                                mFeedIdList.clear();
                                for (RecommendBean bean : recommendList) {
                                    mFeedIdList.add(bean.getFeedId());
                                }
                                if (mFeedIdList != null && mFeedIdList.size() > 0) {
                                    getFeedInByFeedId();
                                } else {
                                    getTrendsList();
                                }
                            } else {
                                getTrendsList();
                            }
                        }
                    });
            mSubscription.add(sub);
        }
    }

    /**
     * Resolves the recommended ids into feeds and samples them, then loads trends; a failed lookup
     * still continues to getTrendsList.
     */
    private void getFeedInByFeedId() {
        getFeedByFeedId(mFeedIdList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feedList) {
                getRoundList(feedList);
                getTrendsList();
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                getTrendsList();
            }
        });
    }

    /**
     * Keeps at most MAX_RECOMMEND_NUM feeds by picking distinct random indexes until five are
     * collected; for example, 8 feeds give 5 of them in random order. Lists of five or fewer are
     * used as they stand, and a null or empty list leaves mFeedList unchanged.
     */
    private void getRoundList(List<TNPFeed> feedList) {
        if (feedList != null && feedList.size() > 0) {
            mFeedList.clear();
            if (feedList.size() > MAX_RECOMMEND_NUM) {
                int size = feedList.size();
                List<Integer> indexList = new ArrayList<>();
                while (true) {
                    // Math.random() is in [0, 1), so the index ranges over 0 to size - 1; repeats
                    // are skipped by the contains check.
                    int index = (int) (Math.random() * size);
                    if (!indexList.contains(index)) {
                        indexList.add(index);
                        mFeedList.add(feedList.get(index));
                    }
                    if (indexList.size() == MAX_RECOMMEND_NUM) {
                        break;
                    }
                }
            } else {
                mFeedList = feedList;
            }
        }
    }

    /**
     * Fetches the next page after the stored endId and appends it, leaving the current rows in
     * place.
     */
    @Override
    public void getPullUpList() {
        mIsDown = false;
        mTrendsInput.setFeedId(mMyFeedId);
        getData();
    }

    /**
     * Fetches fresh like and comment counts for one rss id, writes them into the matching rows,
     * and saves them to the local database; errors are ignored.
     */
    private void getLikeCommentNum(String rssId) {
        LikeCommentNumInput input = new LikeCommentNumInput();
        input.setFeedId(mMyFeedId);
        List<String> rssIdList = new ArrayList<>();
        rssIdList.add(rssId);
        input.setRssIdList(rssIdList);
        Subscription sub = mModel.getLikeCommentNumList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PraiseBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PraiseBean> praiseBeen) {
                        if (mView != null) {
                            if (praiseBeen != null && praiseBeen.size() > 0) {
                                PraiseBean praiseBean = praiseBeen.get(0);
                                updatePraiseAndComment(praiseBean);
                                Subscription sub = new TrendsDBAPIModel().updateCommentCountLikeCountLikeStatus(praiseBean.getRssId(), praiseBean.getCommentCount(), praiseBean.getLikeCount(), praiseBean.getLikeStatus())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                                mSubscription.add(sub);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Copies the like count, like status, comment count and update time into every row with the
     * bean's rss id, because the same rss can appear more than once. The bean's rss id must not be
     * null, since equals is called on it.
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        mView.initLikeCommentViewList();
        String rssId = bean.getRssId();
        if (mDataList != null && mDataList.size() > 0) {
            List<Integer> indexList = new ArrayList<>();
            int index = 0;
            for (TrendsHomePageListItem item : mDataList) {
                if (rssId.equals(item.getTrends().getRssId())) {
                    indexList.add(index);
                }
                index++;
            }
            if (indexList.size() > 0) {
                for (Integer i : indexList) {
                    TrendsHomePageListItem item = mDataList.get(i);
                    Trends trend = item.getTrends();
                    trend.setLikeCount(bean.getLikeCount());
                    trend.setLikeStatus(bean.getLikeStatus());
                    trend.setCommentCount(bean.getCommentCount());
                    trend.setLastUpdateTime(bean.getLastUpdateTime());
                    item.setTrends(trend);
                    mDataList.set(i, item);
                }
            }
            if (mView != null) {
                mView.updateLikeComment(mDataList);
            }
        }
    }

    @Override
    public void toPersonTrends() {
        Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
        intent.putExtra("visit_feedId", mMyFeedId);
        intent.putExtra("visited_feedId", mMyFeedId);
        mView.getContext().startActivity(intent);
    }

    @Override
    public String getVisitFeedId() {
        return mMyFeedId;
    }

    private void getData() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // Offline reads page after page from the cached database, using the same endId cursor
            // as the server path.
            getDataFromDb();//网络不正常，则从数据库拿数据
        } else {
            getTrendsList();//网络正常，从网络拿数据
        }
    }


    /**
     * Fetches one page from the server. A pull-down replaces the rows, while a pull-up appends.
     * Items of configured types are dropped, the page is cached locally, and rows are added only
     * after author feeds are resolved in replaceFeedInfo.
     */
    private void getTrendsList() {
        mView.showLoadDialog();
        Subscription sub = mModel.getTrendsList(mTrendsInput)
                .subscribeOn(Schedulers.io())//请求从网络服务端获取
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsContentListBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.complete(mIsDown);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.complete(mIsDown);
                            mView.setRefreshEnable(true);
                        }
                        showHideEmptyView();
                    }

                    @Override
                    public void onNext(TrendsContentListBean listBean) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            if (listBean != null) {
                                // Passes the server's image count status to the view before any
                                // rows change.
                                mView.updateShowStatus(listBean.getImageCountStatus());
                            }
                        }
                        //在本地过滤掉配置为需要删除的类型
                        if (listBean != null) {
                            listBean.setTrendsContentList(deleteTrendsByType(listBean.getTrendsContentList()));
                        }
                        // On a pull-down, the current card's new-trends flag is cleared, and the
                        // red point then shows only whether other cards still have new trends.
                        if (mIsDown) {
                            new TrendsDBAPIModel().setFeedHasNewMsgState(false, mMyFeedId);
                            if (TrendsDBAPIModel.getAllFeedHasNewMsgState()) {
                                mView.showRedPoint();
                            } else {
                                mView.hideRedPoint();
                            }
                            mDataList.clear();
                        }
                        // The current activity must be a MainFunctionActivity, or this cast fails.
                        refreshRedState((MainFunctionActivity) mView.getCurrentActivity());
                        if (listBean != null && listBean.getTrendsContentList() != null && listBean.getTrendsContentList().size() > 0) {
                            int length = listBean.getTrendsContentList().size();
                            // The cursor uses the filtered list, so its last kept item sets the
                            // next start. For example, a page ending with trendsId 9050 sets endId
                            // to "9050".
                            mTrendsInput.setEndId(listBean.getTrendsContentList().get(length - 1).getTrendsId() + "");
                            TNBLogUtil.info("setEndId=" + listBean.getTrendsContentList().get(length - 1).getTrendsId());
                            replaceFeedInfo(listBean.getTrendsContentList());
                            // Caches the page for offline use; the save result is ignored and the
                            // subscription is not tracked.
                            mModel.saveTrendsListToLocalDb(listBean.getTrendsContentList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                        } else if (mIsDown) {
                            addHead();
                            addEmpty();
                            mView.updateList(mDataList, mIsDown);
                            showHideEmptyView();
                            mView.setRefreshEnable(true);
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Removes null items and items whose showType TrendsConfig marks for deletion, working in
     * place and from the end so removals do not skip the next item; items with a null showType are
     * kept.
     */
    private List<Trends> deleteTrendsByType(List<Trends> trendsList) {
        if (trendsList != null && trendsList.size() > 0) {
            int size = trendsList.size();
            for (int i = size - 1; i >= 0; i--) {
                Trends trends = trendsList.get(i);
                if (trends == null) {
                    TNBLogUtil.info("删除了数据 item==null");
                    trendsList.remove(i);
                } else {
                    if (trends.getShowType() != null) {
                        if (TrendsConfig.isDelete(trends.getShowType())) {
                            TNBLogUtil.info("删除了数据");
                            trendsList.remove(i);
                        }
                    }
                }
            }
        }
        return trendsList;
    }

    /**
     * Reads up to LINE cached trends for the current feed after endId; results go through the same
     * replaceFeedInfo path as server data, and a non-empty result advances endId.
     */
    private void getDataFromDb() {
        Subscription sub = mModel.queryTrendsFromLocalDb(Long.parseLong(mTrendsInput.getEndId()),
                mTrendsInput.getFeedId(), Integer.parseInt(mTrendsInput.getLine()))
                .subscribeOn(Schedulers.io())//请求从数据库获取
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Trends>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.complete(mIsDown);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.complete(mIsDown);
                            mView.setRefreshEnable(true);
                        }
                    }

                    @Override
                    public void onNext(List<Trends> listBean) {
                        refreshRedState((MainFunctionActivity) mView.getCurrentActivity());
                        if (listBean != null && listBean.size() > 0) {
                            int length = listBean.size();
                            mTrendsInput.setEndId(listBean.get(length - 1).getTrendsId() + "");
                            replaceFeedInfo(listBean);
                        } else {
                            if (mView != null) {
                                mView.setRefreshEnable(true);
                            }
                        }
                        showHideEmptyView();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void refreshRedState(MainFunctionActivity activity) {
        refTrendsTabRedState(activity);
    }

    @Override
    public boolean isHasData() {
        return mIsFirst;
    }

    /**
     * Once author feeds are resolved, the rows are appended and the synthetic rows are added in a
     * fixed order: head first, so that RECOMMEND_POSITION counts the head, then recommend, then
     * the empty placeholder. For example, head plus five trends puts the recommend row at index 3,
     * after the second trend.
     */
    private void replaceFeedInfo(List<Trends> list) {
        getFeedInfos(list, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> list) {
                if (mView != null) {
                    mDataList.addAll(list);
                    addHead();
                    addRecommend();
                    addEmpty();
                    mView.updateList(mDataList, mIsDown);
                }
                showHideEmptyView();
                mView.setRefreshEnable(true);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                TNBLogUtil.error("errorCode=" + errorCode + "  errorStr=" + errorStr);
                showHideEmptyView();
                mView.setRefreshEnable(true);
            }
        });
    }

    /**
     * Runs only when the global recommend flag is on, once per pull-down, and only with sampled
     * feeds. Lists shorter than RECOMMEND_POSITION get the row appended; for example, head plus
     * one trend has size 2, so the row goes to index 2.
     */
    private void addRecommend() {
        if (TrendsConfig.mFlagRecommend) {
            if (mIsToAddRecommend) {
                if (mFeedList != null && mFeedList.size() > 0) {
                    TrendsHomePageListItem itemHot = new TrendsHomePageListItem();
                    Trends bean = new Trends();
                    bean.setShowType(-1);
                    itemHot.setTrends(bean);
                    itemHot.setList(mFeedList);
                    if (mDataList.size() >= RECOMMEND_POSITION) {
                        mDataList.add(RECOMMEND_POSITION, itemHot);
                    } else {
                        mDataList.add(itemHot);
                    }
                    mIsToAddRecommend = false;
                }
            }
        }
    }

    /**
     * Puts the head row, carrying the recommended feeds and the current message, at index 0 once
     * per pull-down. It is not added again when row 0 already has showType -2.
     */
    private void addHead() {
        TNBLogUtil.info("mIsAddHed=" + mIsAddHead);
        if (mIsAddHead) {
            TrendsHomePageListItem itemHead = new TrendsHomePageListItem();
            Trends bean = new Trends();
            bean.setShowType(-2);
            itemHead.setTrends(bean);
            itemHead.setList(mFeedList);
            itemHead.setMessage(mMessage);
            if (mDataList != null && mDataList.size() > 0) {
                if (mDataList.get(0).getTrends().getShowType() != -2) {
                    mDataList.add(0, itemHead);
                }
            } else {
                if (mDataList != null) {
                    mDataList.add(0, itemHead);
                }
            }
            mIsAddHead = false;
        }
    }

    /**
     * Only a list holding the head alone gets the placeholder, so a page with real trends never
     * shows it.
     */
    private void addEmpty() {
        if (mDataList != null && mDataList.size() == 1) {
            TrendsHomePageListItem itemEmpty = new TrendsHomePageListItem();
            Trends bean = new Trends();
            bean.setShowType(-3);
            itemEmpty.setTrends(bean);
            mDataList.add(1, itemEmpty);
        }
    }

    /**
     * Any row, even the head alone, counts as content here, so the empty view shows only when the
     * list is completely empty.
     */
    private void showHideEmptyView() {
        if (mDataList != null && mDataList.size() > 0) {
            if (mView != null) {
                mView.hideEmptyView();
            }
        } else {
            if (mView != null) {
                mView.showEmtpyView();
            }
        }
    }

    @Override
    public void clickToGroup() {
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            // The view's context must be an Activity; the contact group screen opens with fixed
            // arguments.
            contactProvider.openContactGroupActivity((Activity) mView.getContext(), "-1", 3, 0, "", 0);
        }
    }


    /**
     * Opens a fixed web app entry for the current card visiting itself, with the same visit type 1
     * setup as openHtml.
     */
    @Override
    public void clickToActivity() {
        String url = "http://signon.app.example/transfer/index.html?entry=102";
        String appId = "89";
        OpenAppInfo openAppInfo = new OpenAppInfo(mMyFeedId, mMyFeedId, null, null, url, null, null, true, 0);
        openAppInfo.visitType = 1;
        openAppInfo.aspect = BasicProvider.getInstance().getAspect(mMyFeedId, mMyFeedId) + "";
        openAppInfo.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay(mView.getCurrentActivity(), openAppInfo);
        }
    }

    /**
     * Builds the callback used by the card picker. Choosing a card clears its new-trends flag,
     * makes it the current card, updates the header and red point, persists the choice, clears the
     * recommended feeds and rows, and then reloads with pullDownList.
     */
    private void initCardView() {
        callBack = new FeedCardSelect.FeedCardSelectCallBack() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onFeedCardItemSelected(TNPFeed feed) {
                new TrendsDBAPIModel().setFeedHasNewMsgState(false, feed.getFeedId());
                mMyFeedId = feed.getFeedId();
                if (mView != null) {
                    mView.setHeadInfo(feed);
                    //更新红点
                    if (TrendsDBAPIModel.getAllFeedHasNewMsgState()) {
                        mView.showRedPoint();
                    } else {
                        mView.hideRedPoint();
                    }
                    mView.setFeedId(mMyFeedId);
                }
                SharedPreferencesUtil.getInstance().setObject("trends_local_feedid", mMyFeedId);
                if (mFeedList != null) {
                    mFeedList.clear();
                }
                if (mDataList != null) {
                    mDataList.clear();
                }
                pullDownList();
            }
        };
    }

    /**
     * Rebuilds the card list and picks the current card: the persisted id if it is among the
     * cards, otherwise the first card. For example, a stored id not found among [S1, P1] selects
     * S1. A reload starts only when a previous non-empty id differs from the new one, so the first
     * call never reloads by itself.
     */
    private void getAllCardList() {
        all.clear();
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");
        if (STAFF != null) {
            all.addAll(STAFF);
        }
        if (PERSON != null) {
            all.addAll(PERSON);
        }
        String oldMyFeeId = mMyFeedId;
        mMyFeedId = SharedPreferencesUtil.getInstance().getObject("trends_local_feedid", String.class);
        mFeed = null;
        if (!TextUtils.isEmpty(mMyFeedId) && all.size() > 0) {
            for (TNPFeed feed : all) {
                if (feed.getFeedId().equals(mMyFeedId)) {
                    mFeed = feed;
                    break;
                }
            }
        }
        if (mFeed == null && all.size() > 0) {
            mFeed = all.get(0);
            mMyFeedId = mFeed.getFeedId();
        }
        if (!TextUtils.isEmpty(oldMyFeeId)) {
            if (!mMyFeedId.equals(oldMyFeeId)) {
                SharedPreferencesUtil.getInstance().setObject("trends_local_feedid", mMyFeedId);
                if (mFeedList != null) {
                    mFeedList.clear();
                }
                pullDownList();
            }
        }
    }

    /**
     * Refreshes the card list before showing the picker; the popup is created once and later shown
     * again with the new list and current id.
     */
    @Override
    public void clickToChangeCard(View view) {
        getAllCardList();
        if (feedCardSelect == null) {
            feedCardSelect = new FeedCardSelect((Activity) mView.getContext(), all, mMyFeedId, callBack);
            feedCardSelect.showPopupWindow(mView.getCurrentActivity(), view);
        } else {
            feedCardSelect.showPopupWindow(mView.getCurrentActivity(), view, all, mMyFeedId);
        }
    }

    @Override
    public void clickToEditor() {
        TrendsAssist.openRichEditActivity(mView.getCurrentActivity(), mMyFeedId, 0);
    }

    /**
     * Looks up the author feed of every trend in one request and pairs each trend with its feed in
     * the original order. A trend whose author was not returned gets a null feed. If there is no
     * feed provider, the listener is never called.
     */
    private void getFeedInfos(final List<Trends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIdList = new ArrayList<>();
            for (Trends item : list) {
                feedIdList.add(item.getFrom());
            }

            provider.obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> tnpFeeds) {
                    HashMap<String, TNPFeed> feedItems = new HashMap<>();
                    if (tnpFeeds != null) {
                        for (TNPFeed item : tnpFeeds) {
                            feedItems.put(item.getFeedId(), item);
                        }
                    }
                    for (Trends item : list) {
                        TrendsHomePageListItem feedsItem = new TrendsHomePageListItem();
                        TNPFeed feed = feedItems.get(item.getFrom());
                        feedsItem.setFeed(feed);
                        feedsItem.setTrends(item);
                        feedsItems.add(feedsItem);
                    }
                    listener.onSuccess(feedsItems);
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    listener.onFail(errorCode, errorStr);
                }
            });
        }
    }

    /**
     * Fills mMessage with the feed of the last sender when the lookup succeeds; failures leave the
     * message without a feed.
     */
    private void getMessageFeedInfos() {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIdList = new ArrayList<>();
            feedIdList.add(mMessage.getLastSendFeedId());

            provider.obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> tnpFeeds) {
                    if (tnpFeeds != null && tnpFeeds.size() > 0) {
                        mMessage.setFeed(tnpFeeds.get(0));
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {

                }
            });
        }
    }

    /**
     * Forwards the lookup result to the given listener; with no feed provider, neither callback
     * runs.
     */
    private void getFeedByFeedId(List<String> list, final ModelListener<List<TNPFeed>> listener) {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            provider.obtainFeedList(list, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> tnpFeeds) {
                    listener.onSuccess(tnpFeeds);
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    listener.onFail(errorCode, errorStr);
                }
            });
        }
    }

    /**
     * Cancels all tracked subscriptions and unregisters the receiver while mView is still set,
     * then releases the models, view and rows; callbacks already running rely on their mView null
     * checks.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView.getCurrentActivity().unregisterReceiver(mReceiver);
        }
        mModel = null;
        mLikeShareModel = null;
        mView = null;
        mDataList = null;
        if (feedCardSelect != null) {
            feedCardSelect.destroy();
            feedCardSelect = null;
        }
    }

    private String getMyFirsFeedId() {
        List<TNPFeed> list = BasicProvider.getInstance().getAllMyCards(true);
        String feedId = null;
        if (list != null && list.size() > 0) {
            mFeed = list.get(0);
            feedId = list.get(0).getFeedId();
        } else {
            feedId = null;
        }
        return feedId;
    }

    /**
     * Handles screens returning to the host activity. Codes 0 and 2 with RESULT_OK clear the rows
     * and reload. Code 1 applies a deletion from the detail screen and refreshes the clicked row's
     * counts. Code 3 reports a finished card relation to the recommend listener whatever the
     * result. Every code is then passed to the social sharing SSO handler, if one matches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    // The reload is posted through the list view's handler, so it runs on the main
                    // thread 300 ms later.
                    mView.getListView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullDownList();
                        }
                    }, 300);
                }
                break;
            case 1:
                if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        int deleteType = data.getIntExtra("deleteType", -1);
                        if (deleteType == 1) {
                            TrendsDelete deleteData = (TrendsDelete) data.getSerializableExtra("deleteData");
                            deleteSuccess(deleteData);
                        }
                    }
                    // Runs on every return while online, even when nothing was deleted, because
                    // likes or comments may have changed in the detail screen.
                    getLikeCommentNum(mClickRssId);
                } else {
                    ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
                    if (mView != null) {
                        mView.setRefreshEnable(true);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    mView.getListView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullDownList();
                        }
                    }, 300);
                }
                break;
            case 3:
                if(mRecommendUpdateListener!=null){
                    mRecommendUpdateListener.onSuccess();
                }

                break;
        }
        // The sharing library's SSO handler needs the result for login flows that the share view
        // starts, so it is forwarded for every request code.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
