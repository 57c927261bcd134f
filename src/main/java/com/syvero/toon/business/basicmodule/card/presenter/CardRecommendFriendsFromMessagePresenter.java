/*
 * Drives a recommended-friends list opened from a message. It fetches every recommended feed
 * through ICardProvider and shows them directly when there are at most eight. With more, it keeps
 * the full list in finalFeeds and shows its first eight. Each changeLot call rotates finalFeeds
 * forward by eight and, after at least TIME_INTERVAL milliseconds, shows the new first eight, so
 * repeated calls page through the list. The presenter also opens frames and card-exchange screens,
 * shows the top-right avatar for mFeedId, and trims subtitles.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.CardRecommendFriendsFromMessageContract;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardRecommendFriendsFromMessagePresenter implements CardRecommendFriendsFromMessageContract.Presenter {
    private CardsListPanel cardsListPanel;
    /**
     * "-1" marks that no feed has been chosen; sortFeeds treats it like an empty id.
     */
    private String mFeedId = "-1";
    private CardRecommendFriendsFromMessageContract.View mView;
    private CardRecommendFriendsFromMessageContract.Model mModel;
    private CompositeSubscription mSubscription;
    //换一批中两次操作中的时间间隔
    private int TIME_INTERVAL = 1500;
    //默认显示的条目数量
    private int QUANTITY = 8;

    /**
     * Set only when more than QUANTITY results arrive. It is the provider's list object itself,
     * and changeLot reorders it in place.
     */
    private List<TNPFeed> finalFeeds;

    public CardRecommendFriendsFromMessagePresenter(CardRecommendFriendsFromMessageContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Shows the first QUANTITY feeds as a subList; a null list or one shorter than QUANTITY is
     * ignored. It passes 0 as the second argument, whereas the short-list path in loadData passes
     * QUANTITY.
     */
    private void filterDataAndShow(List<TNPFeed> tnpFeeds) {
        if (tnpFeeds == null || tnpFeeds.size() < QUANTITY) {
            return;
        }
        tnpFeeds = tnpFeeds.subList(0, QUANTITY);
        mView.showListData(tnpFeeds, 0);

    }

    @Override
    public void loadData() {
        final ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (provider != null) {
            provider.findAllRecommendFriends()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPFeed>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPFeed> feeds) {
                            // Runs on the main thread after observeOn and drops results once
                            // onDestroyPresenter has nulled the view.
                            return mView == null ? Boolean.valueOf(false) : Boolean.valueOf(true);
                        }
                    })
                    .subscribe(new Observer<List<TNPFeed>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures reach the user, with a message looked up by
                            // error code; any other error is ignored.
                            if (e instanceof RxError && mView != null) {
                                RxError rxError = (RxError) e;
                                mView.dismissLoadingDialog();
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                mView.showEmptyView();
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> tnpFeeds) {
                            if (tnpFeeds != null && tnpFeeds.size() != 0) {
                                // 如果数据不超过8条，直接显示，不过滤
                                if (tnpFeeds.size() <= QUANTITY) {
                                    // Five feeds, for example, are all shown at once, with
                                    // QUANTITY as the second argument.
                                    mView.showListData(tnpFeeds, QUANTITY);
                                    return;
                                }
                                // 如果数据大于8条了，再过滤数据
                                finalFeeds = tnpFeeds;
                                // Twenty feeds, for example, are all kept for changeLot, and only
                                // f0 to f7 are shown.
                                filterDataAndShow(tnpFeeds);
                            } else {
                                // A null or empty result shows the empty view.
                                mView.showEmptyView();
                            }
                        }
                    });
        }
    }

    @Override
    public void openCardFrame(String toFeedId) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // Casts the view context to Activity and passes null and an empty string for the other
            // two arguments.
            provider.openFrame((Activity) mView.getContext(), null, toFeedId, "");
        }
    }

    @Override
    public void openExchange(String toFeedId) {
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        //普通名片交换(关注)
        if (cardProvider != null) {
            // Builds the relation with an empty first and last argument and the target feed id
            // second, the same values CardRecommendFriendsPresenter uses.
            RelationOfCardBean bean = new RelationOfCardBean("", toFeedId, 1, "3", "");
            cardProvider.openRelationOfCard((Activity) mView.getContext(), bean);
        }
    }

    /**
     * 加载右上角头像
     */
    @Override
    public void loadRightIcon(String feedId) {
        // mFeedId is updated even when no feed with that id is found locally.
        mFeedId = feedId;
        TNPFeed tnpFeed = FeedProvider.getInstance().getFeedById(mFeedId);
        if (tnpFeed != null) {
            // The icon is shown only for a locally known feed that has both a tag and a feed id.
            if (tnpFeed.getTag() == null || tnpFeed.getFeedId() == null) {
                return;
            }
            mView.showRightIcon(tnpFeed);
        }
    }

    /**
     * 换头像
     *
     * @param view
     */
    @Override
    public void changePanelAvatar(View view) {
        // The panel is built once and reused. Its click handler only stores the picked feed id in
        // mFeedId and toasts it, and the next drop-down is opened with that id.
        if (cardsListPanel == null) {
            cardsListPanel = new CardsListPanel((Activity) mView.getContext(), new CardsListPanel.OnClickListener() {
                @Override
                public void onClick(TNPFeed feed) {
                    mFeedId = feed.getFeedId();
                    Toast.makeText(mView.getContext(), "feedId:" + mFeedId, Toast.LENGTH_SHORT).show();
                }
            });
        }
        cardsListPanel.showAsDropDown(view, mFeedId);
    }


    @Override
    public void changeLot() {
        // The refresh waits for the larger of the rotation time and TIME_INTERVAL; if rotating
        // takes 3 ms, the wait is 1500 ms.
        long timeStartOperation = System.currentTimeMillis();
        if(finalFeeds != null && finalFeeds.size() >= QUANTITY){
            // With twenty feeds f0 to f19, eight single moves leave f8 first, so the next display
            // shows f8 to f15. With exactly eight feeds, the order returns to where it started.
            for(int i = 0; i< QUANTITY; i++) {
                changeDataFeeds(finalFeeds);
            }
        }
        long timeEndOperation = System.currentTimeMillis();
        long timeDuring = timeEndOperation-timeStartOperation; // 操作的时间间隔

        long angle = (timeDuring >= TIME_INTERVAL ? timeDuring : TIME_INTERVAL);

        // filterDataAndShow的结果，刷新初始化界面
        Observable.timer(angle, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // Skips the display if the view was destroyed before the timer fired.
                        return mView == null ? Boolean.valueOf(false):Boolean.valueOf(true);
                    }
                })

                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        filterDataAndShow(finalFeeds);
                    }
                });
    }

    @Override
    public void filterSubtitle(String subtitle) {
        // Only subtitles with more than three comma-separated parts are cut to the first three:
        // "a,b,c,d" becomes "a,b,c", while "a,b,c" leaves the view unchanged. split drops trailing
        // empty parts, so "a,b,c," also leaves it unchanged.
        if (TextUtils.isEmpty(subtitle)) return;
        if (!subtitle.contains(",")) {
            return;
        }
        String[] temp = subtitle.split(",");
        if (temp.length > 3) {
            String subStr = temp[0] + "," + temp[1] + "," + temp[2];
            if(mView!=null){
                mView.setSubtitle(subStr);
            }
        }
    }


    // 数组中，把第一个元素内容转移到最后一个
    private void changeDataFeeds(List<TNPFeed> tnpFeeds) {
            // Moves the first feed to the end; the list must be non-empty, which changeLot's size
            // check ensures.
            TNPFeed temp = tnpFeeds.get(0);
            tnpFeeds.remove(0);
            tnpFeeds.add(temp);
    }

    @Override
    public void onDestroyPresenter() {

        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            // Cancels everything added to the container and drops it.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 按照性别来排序
     *
     * @param tnpFeeds
     */
    private List<TNPFeed> sortFeeds(List<TNPFeed> tnpFeeds) {
        // Keeps feeds in three groups, in order: sex different from the located feed's, sex equal
        // to it, then sex empty; each group keeps input order. If the located sex is "A" and the
        // feeds have sexes A, B, empty and A, the result is B, A, A, empty. An empty or "-1"
        // mFeedId, or a located feed without a sex, returns the input list itself.
        List<TNPFeed> finalFeeds = new ArrayList<>();

        List<TNPFeed> male = new ArrayList<>();
        List<TNPFeed> female = new ArrayList<>();
        List<TNPFeed> other = new ArrayList<>();


        TNPFeed feedLocated = FeedProvider.getInstance().getFeedById(mFeedId);
        String oppositeSex = feedLocated.getSex();

        if (TextUtils.isEmpty(mFeedId) || TextUtils.equals("-1", mFeedId) || TextUtils.isEmpty(oppositeSex)) {
            finalFeeds = tnpFeeds;
        } else {
            for (TNPFeed temp : tnpFeeds) {
                if (TextUtils.isEmpty(temp.getSex())) {
                    other.add(temp);
                } else {
                    if (TextUtils.equals(oppositeSex, temp.getSex())) {
                        female.add(temp);
                    }else {
                        male.add(temp);
                    }
                }
            }
            // 组装到一块
            finalFeeds.addAll(male);
            finalFeeds.addAll(female);
            finalFeeds.addAll(other);
        }
        return finalFeeds;
    }
}
