/*
 * Shows one feed's trends as a paged list. The constructor reads the two feed ids from the
 * launching Intent and builds the request; initData and the pull-down and pull-up methods fetch
 * pages through PersonalTrendsModel; replaceFeedInfo pairs each trend with its author's feed
 * before handing the shared mDataList to the view. Row clicks arrive through mListener, which
 * opens detail, comment, share, frame or card screens and sends like toggles through
 * LikeShareModel. Results from those screens come back through onActivityResult, and delete events
 * arrive over RxBus; both update mDataList and trendsCount. Every Rx subscription goes into one
 * CompositeSubscription, which onDestroyPresenter cancels before it drops the view.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.trends.bean.LikeCommentNumInput;
import com.syvero.toon.business.trends.bean.PersonTrendsInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.bean.TrendsContentListBean;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.LikeShareContract;
import com.syvero.toon.business.trends.contract.PersonalTrendsContract;
import com.syvero.toon.business.trends.listener.OnRecommendUpdateListener;
import com.syvero.toon.business.trends.listener.OnShareViewShowListener;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.model.PersonalTrendsModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.business.trends.view.RichEditActivity;
import com.syvero.toon.business.trends.view.ShareView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.rxevent.TrendsDelete;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalTrendsPresenter implements PersonalTrendsContract.Presenter {
    /**
     * Set in the constructor and cleared in onDestroyPresenter; the async callbacks that check it
     * for null skip their work after destroy.
     */
    private PersonalTrendsContract.View mView;
    private PersonalTrendsContract.Model mModel;
    private LikeShareContract.Model mLikeShareModel;
    /**
     * The rows currently shown, in display order. Refreshes clear it, pull-ups append to it, and
     * like, comment and delete updates change it in place before it is passed back to the view.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    /**
     * Feed whose trends are listed, read from the "visited_feedId" extra. It is the request's
     * feedId and the target of the header and create actions.
     */
    private String mVisitedFeedId;
    /**
     * Read from the "visit_feedId" extra. It is sent as the request's myFeedId, and the listener
     * uses it as the viewer side when opening other screens.
     */
    private String mVisitFeedId;
    /**
     * True until the first non-empty page arrives. Only that page sets trendsCount from the
     * server; after that, local events adjust the count.
     */
    private boolean mIsFirst = true;
    private PersonTrendsInput mInput;
    /**
     * True when the next result should replace the list (first load, pull-down, after publishing)
     * and false for a pull-up that appends. It is also passed to updateList.
     */
    private boolean mIsDown = true;
    private CompositeSubscription mSubscription;
    /**
     * Total shown as the share number. It is taken from the server once, raised by one after each
     * accepted publish result and lowered by one for each row removed by a delete event.
     */
    private int trendsCount = 0;
    /**
     * Set when the visited feed id starts with "o". Such feeds hide the create button and show the
     * empty view without loading any page.
     */
    private boolean mIsCompany = false;

    /**
     * Callbacks for list rows. Methods that leave for a detail or comment screen first record
     * mClickRssId, so onActivityResult with request code 1 can refresh that row's counts. Several
     * navigation methods take a visitFeedId argument but use mVisitFeedId instead.
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
        @Override
        public void toComment(TextView praiseView, TextView commentNumView, String rssId, int currentCommentNum, String visitFeedId, int type, Long trendsId, TNPFeed feed, String appId) {
            mClickRssId = rssId;
            // With no comments yet, the add-comment screen opens directly. Otherwise the screen
            // for the row's type opens: type 1 opens the rich detail, types 3 and 4 open the link
            // body, and any other type does nothing.
            if (currentCommentNum == 0) {
                TrendsAssist.toAddCommentActivity(mView.getCurrentActivity(), rssId, mVisitFeedId, 1);
            } else {
                switch (type) {
                    case 1:
                        TrendsAssist.openRichDetailActivity(mView.getCurrentActivity(), rssId, mVisitFeedId, 1, 1);
                        break;
                    case 3:
                    case 4:
                        TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mVisitFeedId, trendsId, feed, 1, 1);
                        break;
                }
            }
        }

        @Override
        public void doLikeAndCancel(String rssId, String visitFeedId, int likeStatus) {
            // Checked before the request is built, so an offline tap only shows a toast and sends
            // nothing.
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                Toast.makeText(mView.getCurrentActivity(), mView.getContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            } else {
                PraiseInput input = new PraiseInput();
                input.setFeedId(visitFeedId);
                input.setRssId(rssId);
                // The request runs on the IO scheduler and delivers on the main thread, where
                // updatePraiseAndComment rewrites each row with the same rssId and pushes the list
                // to the view.
                Subscription sub = mLikeShareModel
                        .doLikeAndCancel(input, likeStatus)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PraiseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error toast is shown only while the view is still attached.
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
        public void share(String rssId, String visitFeedId, View view) {
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                Toast.makeText(mView.getCurrentActivity(), mView.getContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            } else {
                //按钮不可点击
                if (view != null) {
                    view.setClickable(false);
                }
                // The share button stays unclickable until ShareView reports either onShow or
                // onShowErr, so taps made while the share view loads are ignored.
                ShareView shareView = new ShareView(mView.getCurrentActivity());
                // The returned subscription is kept so onDestroyPresenter can cancel a share that
                // is still loading.
                Subscription sub = shareView.show(rssId, visitFeedId, new OnShareViewShowListener() {
                    @Override
                    public void onShow() {
                        //设置可点击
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
        public void toPersonalFrame(String visitedFeedId) {
            // For one of the user's own cards, the card type picks the screen: "1" opens the card
            // preview and "2" and "3" open the two info screens, while any other type opens
            // nothing. Any other feed opens its frame.
            boolean isMe = BasicProvider.getInstance().isMyCard(visitedFeedId);
            if (isMe) {
                String feedId = visitedFeedId;
                switch (FeedUtils.getCardType(feedId)) {
                    case "1":
                        ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                        if (provider != null) {
                            provider.openCardPreviewActivity(mView.getContext(), feedId);
                        }
                        break;
                    case "2":
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(),
                                feedId, 3);
                        break;
                    case "3":
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(),
                                feedId, 3);
                        break;
                }
            } else {
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                provider.openFrame(mView.getCurrentActivity(), mVisitFeedId, visitedFeedId,
                        mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
            }
        }

        @Override
        public void toFrame(String visitedFeedId) {
            // The aspect between the viewer and the target feed picks the screen. 1 opens the
            // frame, 2 opens another PersonalTrendsActivity with the same extras this class's
            // constructor reads, 3 opens a card screen chosen by card type, and any other value
            // does nothing.
            int aspect = BasicProvider.getInstance().getAspect(mVisitFeedId, visitedFeedId);
            switch (aspect) {
                case 1:
                    IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                    if (provider != null) {
                        provider.openFrame(mView.getCurrentActivity(), mVisitFeedId, visitedFeedId, "动态");
                    }
                    break;
                case 2:
                    Intent intent = new Intent(mView.getContext(), PersonalTrendsActivity.class);
                    intent.putExtra("visit_feedId", mVisitFeedId);
                    intent.putExtra("visited_feedId", visitedFeedId);
                    mView.getContext().startActivity(intent);
                    break;
                case 3:
                    switch (FeedUtils.getCardType(visitedFeedId)) {
                        case "1":
                            ICardProvider providerPerson = PublicProviderUtils.getProvider(ICardProvider.class);
                            if (providerPerson != null) {
                                providerPerson.openCardPreviewActivity(mView.getContext(), visitedFeedId);
                            }
                            break;
                        case "2":
                            TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(),
                                    visitedFeedId, 3);
                            break;
                        case "3":
                            TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(),
                                    visitedFeedId, 3);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void toRichDetail(String rssId, String visitFeedId, String visitedFeedId, String appId, long trendsId) {
            mClickRssId = rssId;
            // Only rssId and mVisitFeedId go into the Intent; the visitFeedId, visitedFeedId,
            // appId and trendsId arguments are not passed on.
            Intent intent = new Intent(mView.getCurrentActivity(), RichDetailActivity.class);
            intent.putExtra("rssId", rssId);
            intent.putExtra("visit_feedId", mVisitFeedId);
            mView.getCurrentActivity().startActivity(intent);
        }

        @Override
        public void openLinkBody(String rssId, String myFeedId, long trendsId, TNPFeed shareFeed, String appId) {
            mClickRssId = rssId;
            TrendsProvider.openLinkBodyActivity(mView.getCurrentActivity(), mVisitFeedId, trendsId, shareFeed, 0, 1);
        }

        @Override
        public void openHtml(String visitFeedId, String linkUrl, String visitedFeedId, String appId) {
            // Builds the launch info for a web link. visitType is 1, and the aspect is the numeric
            // relation between mVisitFeedId and the visited feed, stored as a string; for example,
            // an aspect of 2 becomes "2".
            OpenAppInfo info = new OpenAppInfo(mVisitFeedId, visitedFeedId, null, null,
                    linkUrl, null, null, true, 0);
            info.visitType = 1;
            info.aspect = "" + BasicProvider.getInstance().getAspect(mVisitFeedId, visitedFeedId);
            info.appId = appId;
            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (appProvider != null) {
                appProvider.openAppDisplay(mView.getCurrentActivity(), info);
            }
        }

        // This and the callbacks below have empty bodies, so the screen takes no action for them.
        @Override
        public void changeFriend(TNPFeed mTNPFeed, OnRecommendUpdateListener listener) {

        }

        @Override
        public void toGroup() {

        }

        @Override
        public void toActivity() {

        }

        @Override
        public void toMessageList(TrendsMessageCountBean mTrendsMessageCountBean) {

        }

        @Override
        public void hideRecommend() {

        }
    };

    /**
     * 跳评论和点赞前 记录的rssId
     */
    private String mClickRssId;

    @Override
    public OnTrendsItemClickListener getListener() {
        return mListener;
    }

    /**
     * Expects the "visited_feedId" and "visit_feedId" extras. The first is dereferenced right away
     * by startsWith, so it must be present.
     */
    public PersonalTrendsPresenter(PersonalTrendsContract.View view, Intent intent) {
        mView = view;
        mModel = new PersonalTrendsModel();
        mLikeShareModel = new LikeShareModel();
        mVisitedFeedId = intent.getStringExtra("visited_feedId");
        mIsCompany = mVisitedFeedId.startsWith("o");
        mVisitFeedId = intent.getStringExtra("visit_feedId");
        // The first request asks for 20 items, with both the start id and the end id at "0". The
        // pull methods and onActivityResult change only these ids afterwards.
        mInput = new PersonTrendsInput();
        mInput.setFeedId(mVisitedFeedId);
        mInput.setMyFeedId(mVisitFeedId);
        mInput.setEndId("0");
        mInput.setStartId("0");
        mInput.setLine("20");
        // getRelationType reads both feed ids, so this call must come after they are assigned.
        mInput.setRelationType(getRelationType() + "");
        // Must be created before registDelete, which adds its subscription to it.
        mSubscription = new CompositeSubscription();
        registDelete();
    }
    /**
     * Merges a like or unlike result into the list. Each row whose rssId matches gets the new like
     * count, like status, comment count and update time, and the whole list then goes to
     * updateLikeComment. An empty list returns early without touching the view.
     */
    private void updatePraiseAndComment(PraiseBean bean) {
        String rssId = bean.getRssId();
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        // Indexes are collected first, so a trend that appears in several rows, for example rows 2
        // and 5 with the same rssId, is updated in each of them.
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
        mView.updateLikeComment(mDataList);
    }
    /**
     * Listens on the app-wide RxBus for TrendsDelete events for as long as mSubscription is
     * active. A delete that is not an rss delete removes the first row with that trendsId; an rss
     * delete removes every row with that rssId. Each removed row lowers trendsCount by one, and
     * the view then gets the new list, count and empty state. Errors and completion are ignored.
     */
    private void registDelete() {
        Subscription subscription = RxBus.getInstance().toObservable(TrendsDelete.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TrendsDelete>() {
                    @Override
                    public void call(TrendsDelete event) {
                        if (event == null) {
                            return;
                        }
                        if (mDataList.size() <= 0) {
                            return;
                        }
                        if (!event.isDeleteRss()) {
                            int index = 0;
                            for (TrendsHomePageListItem item : mDataList) {
                                // Adding 0 turns both sides into plain numbers, so boxed ids are
                                // compared by value.
                                if (item.getTrends().getTrendsId() + 0 == event.getTrendsId() + 0) {
                                    trendsCount--;
                                    break;
                                }
                                index++;
                            }
                            // If no row matched, index has run up to mDataList.size() and nothing
                            // is removed. For example, with 3 rows and no match, index ends at 3;
                            // the view is still refreshed with an unchanged count.
                            if (index < mDataList.size()) {
                                mDataList.remove(index);
                            }
                            if (mView != null) {
                                mView.updateList(mDataList, mIsDown);
                                mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                                showHideEmptyView();
                            }
                            return;
                        }
                        List<Integer> indexList = new ArrayList<>();
                        int index = 0;
                        for (TrendsHomePageListItem item : mDataList) {
                            if (item.getTrends().getRssId().equals(event.getRssId())) {
                                indexList.add(index);
                                trendsCount--;
                            }
                            index++;
                        }
                        if (indexList.size() > 0) {
                            // Removing from the highest index down keeps the lower stored indexes
                            // valid. Removing index 1 before index 4 would shift the second target
                            // to position 3.
                            for (int i = indexList.size() - 1; i >= 0; i--) {
                                // Adding 0 unboxes the Integer, so remove(int) is called rather
                                // than remove(Object), which would search for an equal Integer
                                // element.
                                mDataList.remove(indexList.get(i) + 0);
                            }
                            if (mView != null) {
                                mView.updateList(mDataList, mIsDown);
                                mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                                showHideEmptyView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getPullUpList() {
        // The last shown trendsId becomes the end id, so the next page continues after it; a last
        // row with trendsId 8812 sends endId "8812". With an empty list, the previous end id is
        // sent unchanged.
        mIsDown = false;
        if (mDataList != null && mDataList.size() > 0) {
            mInput.setEndId(mDataList.get(mDataList.size() - 1).getTrends().getTrendsId() + "");
        }
        getDataList();
    }

    @Override
    public void clickToCreateTrends() {
        // Request code 0 matches the publish branch of onActivityResult, which reloads from the
        // top when the editor returns RESULT_OK.
        Intent intent = new Intent(mView.getContext(), RichEditActivity.class);
        intent.putExtra("feedId", mVisitedFeedId);
        mView.getCurrentActivity().startActivityForResult(intent, 0);
    }

    @Override
    public void initData() {
        mIsDown = true;
        // The header feed is requested separately from, and alongside, the trend list.
        setFeedInfo();
        // The create button follows whether the visited feed is among the user's cards. A company
        // feed hides it in any case and never requests a page.
        if (isMyFeedId()) {
            mView.showCreateBtn();
        } else {
            mView.hideCreateBtn();
        }
        if (mIsCompany) {
            mView.hideCreateBtn();
            mView.setHeadTitle("公司动态");
        }
        if (mIsCompany) {
            mView.showEmptyView();
        } else {
            getDataList();
        }
    }

    @Override
    public void getPullDonwList() {
        // Resets the cursor and empties the list before loading, so the reply fills the list from
        // the first page and the view scrolls to the top.
        mIsDown = true;
        mInput.setEndId("0");
        mInput.setStartId("0");
        mDataList.clear();
        getDataList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 refreshes only the counts of the row recorded in mClickRssId; no
            // other rows are reloaded.
            case 1:
                //详情返回的
                if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                    getLikeCommentNum(mClickRssId);
                } else {
                    ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
                }
                break;
            // Codes 0 and 2 with RESULT_OK reset paging, clear the list, add one to trendsCount
            // and reload the first page. Any other result code leaves everything as it is.
            case 0:
                //发布的
                if (resultCode == Activity.RESULT_OK) {
                    mIsDown = true;
                    mDataList.clear();
                    mInput.setEndId("0");
                    mInput.setStartId("0");
                    trendsCount++;
                    getDataList();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mIsDown = true;
                    mDataList.clear();
                    mInput.setEndId("0");
                    mInput.setStartId("0");
                    trendsCount++;
                    getDataList();
                }
                break;
            default:
                break;
        }
        // Runs for every request code after the switch. If a social SSO handler is registered for
        // this code, it receives the result.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Requests the like and comment numbers for a single rssId, merges the first returned entry
     * into each matching row, then redraws through updateList. An empty result, a detached view or
     * an empty list ends without any change, and errors are ignored.
     */
    private void getLikeCommentNum(String clickRssId) {
        LikeCommentNumInput input = new LikeCommentNumInput();
        input.setFeedId(mVisitFeedId);
        List<String> list = new ArrayList<>();
        list.add(clickRssId);
        input.setRssIdList(list);
        Subscription sub = mModel
                .getLikeCommentNumList(input)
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
                        if (mView == null) {
                            return;
                        }
                        if (praiseBeen == null || praiseBeen.size() <= 0) {
                            return;
                        }
                        PraiseBean bean = praiseBeen.get(0);
                        //赞数据
                        String rssId = bean.getRssId();
                        if (mDataList == null || mDataList.size() <= 0) {
                            return;
                        }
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
                        mView.updateList(mDataList, mIsDown);
                    }
                });
        mSubscription.add(sub);
    }

    private void getDataList() {
        // Offline, only a warning toast is shown, and neither the request nor the loading dialog
        // starts.
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // Each of the three subscriber callbacks dismisses the dialog while the view is
            // attached, so it closes on success, error or completion.
            mView.showLoadDialog();
            Subscription sub = mModel
                    .getTrendsList(mInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TrendsContentListBean>() {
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
                        public void onNext(TrendsContentListBean bean) {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                if (bean != null) {
                                    mView.updateImageCountStatus(bean.getImageCountStatus());
                                }
                                // A non-empty page is filtered and then paired with author feeds
                                // in replaceFeedInfo, which fills the list asynchronously. An
                                // empty page on a refresh shows the empty state, and an empty
                                // pull-up leaves the list as it is.
                                if (bean != null && bean.getTrendsContentList() != null && bean.getTrendsContentList().size() > 0) {
                                    bean.setTrendsContentList(deleteTrendsByType(bean.getTrendsContentList()));
                                    replaceFeedInfo(bean.getTrendsContentList());
                                    if (mIsFirst) {
                                        trendsCount = bean.getTrendsCount();
                                        mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                                        mIsFirst = false;
                                    }
                                } else {
                                    if (mIsDown) {
                                        showHideEmptyView();
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
        }
    }

    /**
     * 移除空项及按展示类型需删除的动态
     */
    private List<Trends> deleteTrendsByType(List<Trends> list) {
        // Null or empty input is returned as is.
        if (list == null || list.size() <= 0) {
            return list;
        }
        int size = list.size();
        // Walking from the end means removing index i never shifts an element not yet visited. The
        // list is changed in place and also returned.
        for (int i = size - 1; i >= 0; i--) {
            Trends item = list.get(i);
            if (item == null) {
                TNBLogUtil.info("删除了数据 item==null");
                list.remove(i);
            } else {
                // Rows with no show type are kept; the others are dropped when
                // TrendsConfig.isDeletePersonal returns true for their show type.
                if (item.getShowType() != null && TrendsConfig.isDeletePersonal(item.getShowType())) {
                    TNBLogUtil.info("删除了数据");
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * Toggles the empty view from the current size of mDataList and does nothing once the view is
     * gone.
     */
    private void showHideEmptyView() {
        if (mView != null) {
            if (mDataList.size() == 0) {
                mView.showEmptyView();
            } else {
                mView.hideEmptyView();
            }
        }
    }

    /**
     * 拉取FeedInfo
     */
    private void replaceFeedInfo(List<Trends> trendses) {
        // When mIsDown is set, mDataList is cleared just before the new rows are added, so the
        // list ends up holding only the new page; otherwise rows are appended after the existing
        // ones. With no view, the rows are not added. A failed feed lookup only writes an error
        // log.
        getFeedInfos(trendses, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> result) {
                if (mIsDown) {
                    mDataList.clear();
                }
                if (mView != null) {
                    mDataList.addAll(result);
                    mView.updateList(mDataList, mIsDown);
                    mView.setFeedShareNum(DateUtil.getNum(trendsCount) + "");
                    if (mIsDown) {
                        mView.scrollToFirst();
                    }
                }
                showHideEmptyView();
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                TNBLogUtil.error("errorCode=" + errorCode + "  errorStr=" + errorStr);
            }
        });
    }

    private void setFeedInfo() {
        // Looks up only the visited feed and shows the first returned feed in the header. Failures
        // are ignored.
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            feedIds.add(mVisitedFeedId);
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    if (feeds != null && feeds.size() > 0 && mView != null) {
                        mView.setFeedHead(feeds.get(0));
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                }
            });
        }
    }

    /**
     * Compares the visited feed id with each card returned by getAllMyCards(true). A null card
     * list counts as no match.
     */
    private boolean isMyFeedId() {
        List<TNPFeed> list = BasicProvider.getInstance().getAllMyCards(true);
        if (list != null) {
            for (TNPFeed feed : list) {
                if (feed.getFeedId().equals(mVisitedFeedId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void clickMyFeedHeader() {
        // Uses the same card-type routing as the listener's toPersonalFrame, applied to this
        // screen's visited feed.
        boolean isMe = BasicProvider.getInstance().isMyCard(mVisitedFeedId);
        if (isMe) {
            String feedId = mVisitedFeedId;
            switch (FeedUtils.getCardType(feedId)) {
                case "1":
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null) {
                        provider.openCardPreviewActivity(mView.getContext(), feedId);
                    }
                    break;
                case "2":
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(),
                            feedId, 3);
                    break;
                case "3":
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(),
                            feedId, 3);
                    break;
            }
        } else {
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            provider.openFrame(mView.getCurrentActivity(), mVisitFeedId, mVisitedFeedId,
                    mView.getContext().getResources().getString(R.string.myfocusandshare_main_body));
        }

    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending request and the RxBus delete listener. The view and like model are
        // then dropped, so the callbacks that check mView do nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mLikeShareModel = null;
        mView = null;
    }

    private int getRelationType() {
        // Numeric relation between the viewer and the visited feed; the constructor sends it as
        // the request's relationType string.
        return BasicProvider.getInstance().getAspect(mVisitFeedId, mVisitedFeedId);
    }
    /**
     * Resolves each trend's author feed (getFrom) in one batch and builds one row per trend in
     * input order. A trend whose author feed is missing from the reply gets a null feed, and if
     * two returned feeds share an id, the later one wins. When no IFeedProvider is available,
     * neither listener callback runs.
     */
    private void getFeedInfos(final List<Trends> list, final ModelListener<List<TrendsHomePageListItem>> listener) {
        final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            List<String> feedIds = new ArrayList<>();
            for (Trends item : list) {
                feedIds.add(item.getFrom());
            }
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    HashMap<String, TNPFeed> feedHashMap = new HashMap<String, TNPFeed>();
                    if (feeds != null) {
                        for (TNPFeed feed : feeds) {
                            feedHashMap.put(feed.getFeedId(), feed);
                        }
                    }
                    for (Trends item : list) {
                        TrendsHomePageListItem bean = new TrendsHomePageListItem();
                        bean.setFeed(feedHashMap.get(item.getFrom()));
                        bean.setTrends(item);
                        feedsItems.add(bean);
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
}
