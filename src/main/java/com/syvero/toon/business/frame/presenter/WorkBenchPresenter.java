/*
 * Presenter for a workbench screen that pages through the user's own cards and keeps the pager,
 * the title avatar and the choice menu in step. refreshChoiceData rebuilds the card lists from
 * BasicProvider into the shared WorkBenchBean, and later calls map pager positions to feed ids
 * through that bean. The last chosen card is saved to SharedPreferencesUtil and restored from it.
 * Refresh intents arrive through the RxBus subscription made in registerRefreshReceiver, are
 * filtered by action and handled on the main thread, some after a one-second delay. Card lookups
 * report success through the static WorkBenchSettingConfig.IS_HAVE_SAVE flag, and
 * onDestroyPresenter ends the subscription and drops the view, model and bean.
 */
package com.syvero.toon.business.frame.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.bean.WorkBenchBean;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.WorkBenchContract;
import com.syvero.toon.business.frame.model.WorkBenchModel;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.myfocusandshare.provider.IMyFocusAndShareProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class WorkBenchPresenter implements WorkBenchContract.Presenter {

    private WorkBenchContract.View mView;
    /**
     * Shared state for every method here: both card lists, the first card, the current feed id and
     * feed, the pager index (viewIndex), the type-derived currentIndex, and the one-shot "only"
     * flag for the guide.
     */
    private WorkBenchBean mWorkBenchBean;
    private WorkBenchModel mModel;
    /**
     * Collects the RxBus subscription so onDestroyPresenter can unsubscribe it in one call.
     */
    private CompositeSubscription mSubscriptions;

    public WorkBenchPresenter(WorkBenchContract.View view) {
        mView = view;
        mModel = new WorkBenchModel();
        mWorkBenchBean = new WorkBenchBean();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void workBenchShow() {
        if (mView != null) {
            boolean status = SharedPreferencesUtil.getInstance().getWorkBenchGuideStatus();
            if (!status) {
                // The guide appears at most once per presenter, because setOnly(false) runs before
                // showing it, and only while the activity's tab index is 4; the cast requires the
                // view's context to be a MainFunctionActivity.
                if (mWorkBenchBean.isOnly() && 4 == ((MainFunctionActivity) mView.getContext()).getCurrentTabIndex()) {
                    mWorkBenchBean.setOnly(false);
                    mView.showGuidePage();
                }
            }
        }
    }

    @Override
    public void setChoiceData() {
        // Rebuilds the lists, shows the menu, then moves the pager to the first card; any
        // exception is swallowed, so a failure leaves the menu as it was without notice.
        try {
            refreshChoiceData();
            mView.showChoiceMenu();
            if (null != mWorkBenchBean.getFirstFeed() && null != mView) {
                setCurrentPage(mWorkBenchBean.getFirstFeed().getFeedId());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setOnClick(View view) {
        try {
            refreshChoiceData();
            // The popup receives allCards, which includes the extra "-3" entry, not the pager
            // list.
            mView.showWorkBenchChoicePopupWindow(mWorkBenchBean.getAllCards(), mWorkBenchBean.getCurrentFeedId());
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshChoiceData() {
        if (mWorkBenchBean != null) {
            // allCards feeds the choice menu, while allCardsView holds only real cards, so pager
            // positions index allCardsView; with 3 cards, allCards has 4 entries and allCardsView
            // has 3.
            ArrayList<TNPFeed> allCards = new ArrayList<TNPFeed>();
            // 存的是用于生成head的数据
            ArrayList<TNPFeed> allCardsView = new ArrayList<TNPFeed>();
            List<TNPFeed> allMyCards = BasicProvider.getInstance().getAllMyCards(true);
            mView.setLoadingView();
            if (allMyCards != null && allMyCards.size() > 0) {
                // The first card is only replaced when the provider returns cards, so an empty
                // result keeps the first card from an earlier call.
                mWorkBenchBean.setFirstFeed(allMyCards.get(0));
                allCards.addAll(allMyCards);
                allCardsView.addAll(allMyCards);
            }

            // An entry with feed id "-3" and an empty title is appended to allCards on every
            // rebuild, even when the user has no cards.
            TNPFeed cardCreate = new TNPFeed();
            cardCreate.setFeedId("-3");
            cardCreate.setTitle("");
            allCards.add(cardCreate);
            mWorkBenchBean.setAllCards(allCards);
            mWorkBenchBean.setAllCardsView(allCardsView);
        }
    }

    @Override
    public void registerRefreshReceiver() {
        // Buffers up to 1000 pending intents and delivers them on the main thread; the error
        // callback is empty, and under Rx rules an error ends this subscription.
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class).onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh") || TextUtils
                                .equals(intent.getAction(), "broadcast_notice_refresh")) {
                            setRefreshFrameReceive(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(mSubscription);
    }

    @Override
    public void setTitleImageView(int index) {
        try {
            if (mWorkBenchBean.getAllCardsView() != null) {
                // An index outside allCardsView throws, and the exception is caught and printed,
                // so the avatar simply stays unchanged.
                TNPFeed mTNPFeed = mWorkBenchBean.getAllCardsView().get(index);
                if (null != mTNPFeed)
                    mView.setSmallImage(mTNPFeed.getFeedId(), mTNPFeed.getAvatarId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentPage(String feedId) {
        if (mWorkBenchBean.getAllCardsView() != null) {
            int size = mWorkBenchBean.getAllCardsView().size();
            // Linear search for the first card with a matching feed id; with no match, neither the
            // pager nor the current id changes.
            for (int i = 0; i < size; i++) {
                if (android.text.TextUtils.equals(mWorkBenchBean.getAllCardsView().get(i).getFeedId(), feedId)) {
                    mView.setCurrentPage(i);
                    setCurrentFeedId(feedId);
                    break;
                }
            }
        }
    }

    @Override
    public int getIndexForCurrent() {
        // Returns the stored pager index, or 0 when the bean is gone.
        if (null != mWorkBenchBean && mWorkBenchBean.getViewIndex() != 0) {
            return mWorkBenchBean.getViewIndex();
        }
        return 0;
    }

    @Override
    public void saveFeedId() {
        if (null != mWorkBenchBean && mWorkBenchBean.getCurrentTNPFeed() != null) {
            // Persists the current card's id; exChangCardView and getSaveFeedId read this same
            // preference back.
            SharedPreferencesUtil.getInstance().putWorkBenchCheckedFeedId(mWorkBenchBean.getCurrentTNPFeed().getFeedId());
        }
    }

    @Override
    public String getSaveFeedId() {
        return SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId();
    }

    @Override
    public void onPageScrolled(int position) {
        // Assumes the position lies inside allCardsView, then updates the id, the feed, the title
        // avatar and the pager index in that order.
        if (mWorkBenchBean.getAllCardsView() != null) {
            if (mWorkBenchBean.getAllCardsView().size() > 0) {
                setCurrentFeedId(mWorkBenchBean.getAllCardsView().get(position).getFeedId());
                setCurrentTNPFeed(mWorkBenchBean.getAllCardsView().get(position));
                setTitleImageView(position);
                setCurrentIndex(position);
            }
        }
    }

    @Override
    public void setCurrentFeedId(String feedId) {
        mWorkBenchBean.setCurrentFeedId(feedId);
        // Maps the card type to currentIndex ("1" to 1, "2" to 3, "3" to 5); any other type keeps
        // the previous value. exChangCardView uses currentIndex as its fallback pager position.
        switch (FeedUtils.getCardType(feedId)) {
            case "1":
                mWorkBenchBean.setCurrentIndex(1);
                break;
            case "2":
                mWorkBenchBean.setCurrentIndex(3);
                break;
            case "3":
                mWorkBenchBean.setCurrentIndex(5);
                break;
        }
    }

    /**
     * 更改cardView
     *
     * @param intent
     */
    private void refreshView(Intent intent) {
        // Hands the refresh intent straight to the view, which decides what to redraw.
        mView.refreshView(intent);
    }

    @Override
    public void setCurrentTNPFeed(TNPFeed feed) {
        // A null feed is ignored, so the previous current feed stays.
        if (null != feed) {
            mWorkBenchBean.setCurrentTNPFeed(feed);
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        mWorkBenchBean.setViewIndex(index);
    }

    /**
     * 查询当前名片是否有未读信息，结果不做处理
     */
    @Override
    public void setActivityForResult(int requestCode) {
        // Asks the provider whether the current card has unread info; the subscriber ignores every
        // outcome, and nothing is asked when the provider cannot be found.
        final IMyFocusAndShareProvider mProvider = PublicProviderUtils.getProvider(IMyFocusAndShareProvider.class);
        if (mProvider != null) {
            mProvider.hasUnReadInfo(mWorkBenchBean.getCurrentFeedId(), new Subscriber<Boolean>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean show) {

                }
            });
        }
    }

    @Override
    public void setActivityForResultSetHeadView(Intent data) {
        // 9992 selects the avatar branch of updateCardView.
        updateCardView(data, 9992);
    }


    /**
     * 更新 数据
     */
    private void updateCardView(Intent data, int type) {
        // Does nothing unless there is a current feed id and the intent carries extras.
        if (null != mWorkBenchBean && mWorkBenchBean.getCurrentFeedId() != null && null != data && null != data.getExtras()) {
            switch (type) {
                case 9992:
                    //头像
                    refreshChoiceData();
                    String avatarId = data.getExtras().getString("avatarUrl");
                    mView.setSmallImage(mWorkBenchBean.getCurrentFeedId(), avatarId);
                    // 大头像
                    mView.showViewHead(avatarId);
                    break;
                case 9993:
                    // 背景图
                    String url = data.getExtras().getString("avatarUrl");
                    mView.showViewBackground(url);
                    break;
            }
        }
    }

    @Override
    public void setActivityForResultSetBackView(Intent data) {
        updateCardView(data, 9993);
    }

    @Override
    public void WorkBenchHandleMessage(Message msg) {
        // what == 2 closes the choice popup if it is showing; any other message with "from" equal
        // to "1" jumps the pager to its "feedId".
        switch (msg.what) {
            case 2:
                if (mView.isWorkBenchChoicePopupWindow()) {
                    mView.dismissWorkBenchChoicePopupWindow();
                }
                break;
            default:
                if (null != msg.getData()) {
                    String mFeedId = msg.getData().getString("feedId");
                    String mFrom = msg.getData().getString("from");
                    if (android.text.TextUtils.equals("1", mFrom)) {
                        setCurrentPage(mFeedId);
                    }
                }
                break;
        }
    }

    private void setRefreshFrameReceive(final Intent intent) {
        if (mView != null && mWorkBenchBean != null) {
            // Assumes the intent has extras; when IS_REFRESH is set, the work runs 1000 ms later
            // on the view's handler, which is why the view and bean are checked again inside.
            if (intent.getExtras().getBoolean(CommonConfig.IS_REFRESH)) {
                mView.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null && mWorkBenchBean != null) {
                            refreshChoiceData();
                            String feedId = intent.getExtras().getString("beVisitFeedId");
                            String typeStaff = intent.getExtras().getString("typeStaff");
                            // With no visited feed id, the saved card is restored instead.
                            if (null == feedId) {
                                exChangCardView();
                                return;
                            }
                            String localCardType = FeedUtils.getCardType(feedId);

                            //点击发现跳转 其他账号  不刷新
                            if (TextUtils.equals("5", localCardType)) {

                            } else {
                                boolean isMine = BasicProvider.getInstance().isMyCard(feedId);
                                //当前卡不是我的名片且名片列表中存在第一张名片
                                if (!isMine && mWorkBenchBean.getFirstFeed() != null) {
                                    if (TextUtils.equals(feedId, mWorkBenchBean.getCurrentFeedId())) {
                                        mView.setViewPagerInit(0);
                                        mWorkBenchBean.setCurrentFeedId(mWorkBenchBean.getFirstFeed().getFeedId());
                                    } else {
                                        exChangCardView();
                                    }
                                } else {
                                    //更改当前view
                                    if (null != mWorkBenchBean.getAllCardsView()) {
                                        boolean idCreate = intent.getExtras().getBoolean(CommonConfig.IS_CREATE);
                                        // The flag is cleared before the search so a stale true
                                        // from an earlier search cannot hide a miss; a miss resets
                                        // the pager to 0.
                                        if (idCreate || TextUtils.equals(localCardType, "2")) {
                                            WorkBenchSettingConfig.IS_HAVE_SAVE = false;
                                            cardListHaveTheFeed(feedId);
                                            if (!WorkBenchSettingConfig.IS_HAVE_SAVE) {
                                                mView.setViewPagerInit(0);
                                            }
                                        } else {
                                            exChangCardView();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, 1000L);
            } else {
                // Without IS_REFRESH, a card refresh runs at once, but only when either visit id
                // is non-empty.
                if (intent.getExtras().getBoolean(CommonConfig.IS_REFRESH_CARD)) {
                    if (!TextUtils.isEmpty(intent.getExtras().getString("beVisitFeedId"))
                            || !TextUtils.isEmpty(intent.getExtras().getString("visitFeedId"))) {
                        refreshChoiceData();
                        refreshView(intent);
                    }
                }
            }
        }

    }

    /**
     * 切换到保存的名片，未找到时按当前索引初始化
     */
    private void exChangCardView() {
        // No saved id resets the pager to 0; a saved id that is not found falls back to
        // currentIndex, e.g. 3 when the last current card had type "2".
        String saveFeedId = SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId();
        if (null == saveFeedId) {
            mView.setViewPagerInit(0);
        } else {
            WorkBenchSettingConfig.IS_HAVE_SAVE = false;
            cardListHaveTheFeed(saveFeedId);
            if (WorkBenchSettingConfig.IS_HAVE_SAVE == false) {
                mView.setViewPagerInit(mWorkBenchBean.getCurrentIndex());
            }
        }
    }

    @Override
    public void cardListHaveTheFeed(String feedId) {
        // Assumes allCardsView is not null; a match moves the pager, stores the index and id, and
        // sets the static flag, which the instance never resets itself, so callers clear it first.
        int size =mWorkBenchBean.getAllCardsView().size();
        for (int i=0;i<size;i++){
            if (TextUtils.equals(mWorkBenchBean.getAllCardsView().get(i).getFeedId(), feedId)) {
                mView.setViewPagerInit(i);
                mWorkBenchBean.setViewIndex(i);
                mWorkBenchBean.setCurrentFeedId(feedId);
                WorkBenchSettingConfig.IS_HAVE_SAVE = true;
                break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops new refresh intents from reaching the view while the fields
        // below are cleared.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        if (null != mWorkBenchBean.getAllCards()) {
            // The card list is emptied before the reference is dropped, which also empties it for
            // anyone still holding that list.
            mWorkBenchBean.getAllCards().clear();
            mWorkBenchBean.setAllCards(null);
        }

        if (null != mView) {
            mView = null;
        }

        if (null != mModel) {
            mModel = null;
        }

        if (null != mWorkBenchBean) {
            mWorkBenchBean = null;
        }
    }
}
