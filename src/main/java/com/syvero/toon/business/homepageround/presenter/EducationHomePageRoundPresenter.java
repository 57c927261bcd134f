/*
 * Loads and drives an education home page. On show or refresh it checks connectivity. When offline
 * it pushes a single placeholder row to the view. When online it starts three RxJava requests
 * (news with banners, new groups, apps) on the io scheduler and delivers their results to the view
 * on the main thread. Placeholder beans built once in the constructor stand for the offline,
 * failed and empty news states. Item clicks all funnel into jumpHtml, which opens the target
 * through AppProvider and attaches the feed id of the user's first card, fetched via
 * AndroidRouter.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.group.mutual.DCOpenGroupAssist;
import com.syvero.toon.business.homepageround.bean.EducationAppResponse;
import com.syvero.toon.business.homepageround.bean.EducationBannerBean;
import com.syvero.toon.business.homepageround.bean.EducationBaseNewsBean;
import com.syvero.toon.business.homepageround.bean.EducationNewGroupResponse;
import com.syvero.toon.business.homepageround.bean.EducationNewsBean;
import com.syvero.toon.business.homepageround.bean.EducationNewsResponse;
import com.syvero.toon.business.homepageround.contract.EducationHomePageRoundContract;
import com.syvero.toon.business.homepageround.models.EducationHomePageRoundModel;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.app.presenter.AppProvider;

public class EducationHomePageRoundPresenter implements EducationHomePageRoundContract.Presenter {
    private EducationHomePageRoundContract.View view;
    private EducationHomePageRoundContract.Model model;
    private Context context;
    /**
     * Shared list reused for placeholder rows only; it is cleared before every placeholder is
     * added, so the view receives exactly one row in those cases.
     */
    private List<EducationNewsBean> newsData;
    /**
     * Placeholder shown when the network is unavailable; view type 1 with the open-network
     * message.
     */
    private EducationNewsBean openNet;
    /**
     * Placeholder shown when the news request fails or returns nothing; also view type 1, with the
     * empty-data message.
     */
    private EducationNewsBean emptyData;
    /**
     * Placeholder with view type -1 and no meta text, used when a response arrives but carries no
     * news items.
     */
    private EducationNewsBean noBack;
    private boolean isJump = false;
    /**
     * Only this code is matched in onActivityResult; it triggers a reload.
     */
    private final int REQ_CODE_OPEN_NET = 11;
    private final int REQ_CODE_OPEN_NEXT = 12;
    /**
     * Holds the new-group subscriptions. They are added on each request and not cancelled before
     * the next one.
     */
    private CompositeSubscription mSubscription;
    /**
     * Kept so that the next refresh can unsubscribe the previous news request before starting a
     * new one.
     */
    private Subscription subscribeNews;
    private Subscription subscribeapp;

    /**
     * Reads the context from the view at once, so the view must already return a valid context
     * here, since the placeholder texts come from its string resources.
     */
    public EducationHomePageRoundPresenter(EducationHomePageRoundContract.View view) {
        ToonLog.log_d("EducationHomePageRoundPresenter", " EducationHomePageRoundPresenter  初始化");
        this.view = view;
        this.model = new EducationHomePageRoundModel();
        this.context = view.getContext();
        this.isJump = true;
        newsData = new ArrayList<>();
        openNet = new EducationNewsBean();
        openNet.setViewType(1);
        openNet.setNewsTitle("");
        openNet.setNewsMeta(context.getString(com.syvero.toon.R.string.homepage_round_empty_open_net));
        emptyData = new EducationNewsBean();
        emptyData.setViewType(1);
        emptyData.setNewsTitle("");
        emptyData.setNewsMeta(context.getString(com.syvero.toon.R.string.homepage_round_empty_data));
        noBack = new EducationNewsBean();
        noBack.setViewType(-1);
        noBack.setNewsTitle("");
        mSubscription = new CompositeSubscription();

    }

    /**
     * First base-news group of the latest news response, read by moreClick for its more URL; it
     * stays null until a response with at least one base-news group arrives.
     */
    private EducationBaseNewsBean Tempnewsbase;

    @Override
    public void onShow() {
        // Every show reloads all three sections from scratch.
        refresh();
    }

    @Override
    public void refresh() {
        boolean isEnd = false;
        newsData.clear();
        // Without a network, no requests are made, and the list handed to the view ends up holding
        // only openNet.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            newsData.add(openNet);
            isEnd = true;
        }

        if (isEnd) {
            newsData.clear();
            newsData.add(openNet);
            view.getNewsList(newsData);
            view.onRefreshComplete();
        } else {
            requestData();
        }
    }

    /**
     * The three requests run concurrently, so their results can reach the view in any order. News
     * and groups each show the loading dialog, and every completion or error dismisses it.
     */
    private void requestData() {
        getNewsData();
        getnewGroupData();
        getAppData();
    }

    private void getnewGroupData() {
        view.showLoadingDialog();
        Subscription subscribenewgroup = model
                .getEduactionNewGroup()
                .filter(new Func1<List<EducationNewGroupResponse.DataBean>, Boolean>() {
                    @Override
                    public Boolean call(List<EducationNewGroupResponse.DataBean> data) {
                        return data != null;
                    }
                })//过滤失败数据
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EducationNewGroupResponse.DataBean>>() {

                    @Override
                    public void onCompleted() {
                        // 请求成功响应
                        ToonLog.log_d("skun", "onCompleted");
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败响应
                        ToonLog.log_d("skun", "error--->" + e.toString());
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }

                    }

                    @Override
                    public void onNext(List<EducationNewGroupResponse.DataBean> data) {
                        ToonLog.log_d("skun", "onNext");
                        // Empty or null group lists are ignored, leaving whatever the view showed
                        // before.
                        if (view != null && data != null && data.size() > 0) {
                            view.getNewGroupList(data);
                        }
                    }
                });
        if (mSubscription != null) {
            mSubscription.add(subscribenewgroup);
        }
    }

    private void getNewsData() {

        // Cancelling the earlier request keeps a slow response from a previous refresh from
        // overwriting a newer one.
        if (subscribeNews != null) {
            subscribeNews.unsubscribe();
        }
        view.showLoadingDialog();
        subscribeNews = model
                .getEduactionNews()
                .filter(new Func1<EducationNewsResponse, Boolean>() {
                    @Override
                    public Boolean call(EducationNewsResponse data) {
                        return data != null;
                    }
                })//过滤失败数据
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EducationNewsResponse>() {

                    @Override
                    public void onCompleted() {
                        // 请求成功响应
                        ToonLog.log_d("skun", "onCompleted");
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败响应
                        ToonLog.log_d("skun", "error--->" + e.toString());
                        // A failed news request replaces the list with the emptyData placeholder
                        // and ends the pull-to-refresh state.
                        if (view != null) {
                            newsData.clear();
                            newsData.add(emptyData);
                            view.getNewsList(newsData);
                            view.onRefreshComplete();
                            subscribeNews.unsubscribe();
                            view.dismissLoadingDialog();
                        }

                    }

                    @Override
                    public void onNext(EducationNewsResponse data) {
                        ToonLog.log_d("skun", "onNext");
                        // A null response shows emptyData. A response without base news, or whose
                        // first group has no news, shows noBack. Otherwise the first group's news
                        // list goes to the view directly rather than through newsData.
                        if (data != null) {
                            List<EducationBannerBean> bannerlist = data.getBanners();
                            // Banners are forwarded only when present, so an empty banner list
                            // keeps the previous banners.
                            if (view != null && bannerlist != null && bannerlist.size() > 0) {
                                view.getBannerList(bannerlist);
                            }
                            List<EducationBaseNewsBean> basenewslist = data.getBaseNews();
                            if (basenewslist != null && basenewslist.size() > 0) {
                                // Only the first base-news group is used; any further groups are
                                // ignored.
                                List<EducationNewsBean> newslist = basenewslist.get(0).getNews();
                                if (newslist != null && newslist.size() > 0) {
                                    view.getNewsList(newslist);
                                    view.onRefreshComplete();
                                } else {
                                    newsData.clear();
                                    newsData.add(noBack);
                                    view.getNewsList(newsData);
                                    view.onRefreshComplete();
                                }
                                // Saved for moreClick whether or not that group had news items.
                                Tempnewsbase = basenewslist.get(0);
                            } else {
                                newsData.clear();
                                newsData.add(noBack);
                                view.getNewsList(newsData);
                                view.onRefreshComplete();
                            }
                        } else {
                            newsData.clear();
                            newsData.add(emptyData);
                            view.getNewsList(newsData);
                            view.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Unlike the other two requests this one does not show the loading dialog, but it still
     * dismisses it when done.
     */
    private void getAppData() {
        if (subscribeapp != null) {
            subscribeapp.unsubscribe();
        }


        subscribeapp = model
                .getEduactionApp()
                .filter(new Func1<List<EducationAppResponse.DataBean>, Boolean>() {
                    @Override
                    public Boolean call(List<EducationAppResponse.DataBean> data) {
                        return data != null;
                    }
                })//过滤失败数据
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EducationAppResponse.DataBean>>() {

                    @Override
                    public void onCompleted() {
                        // 请求成功响应
                        ToonLog.log_d("skun", "onCompleted");
                        if (view != null) {
                            subscribeapp.unsubscribe();
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败响应
                        ToonLog.log_d("skun", "error--->" + e.toString());
                        if (view != null) {
                            subscribeapp.unsubscribe();
                            view.dismissLoadingDialog();

                        }
                    }

                    @Override
                    public void onNext(List<EducationAppResponse.DataBean> data) {
                        ToonLog.log_d("skun", "onNext");
                        if (view != null && data != null && data.size() > 0) {
                            // pad with empty items so the list fills whole pages of 8
                            if (data.size() > 8) {
                                if (data.size() % 8 != 0) {
                                    int coun = 8 - data.size() % 8;
                                    for (int i = 0; i < coun; i++) {
                                        EducationAppResponse.DataBean eardb = new EducationAppResponse.DataBean();
                                        data.add(eardb);
                                    }
                                }
                            }
                            view.getAppList(data);
                        }
                    }
                });
    }

    /**
     * True once onDestroyPresenter has cleared the view.
     */
    private boolean isRecycle() {
        return view == null;
    }

    @Override
    public void EducationFlowViewItemClick(EducationBannerBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getVisitUrl())) {
                jumpHtml(data.getVisitUrl(), "343");
            }

        }
    }

    @Override
    public void moreClick() {
        // Depends on a news response having arrived; before that, or with a blank more URL, the
        // click does nothing.
        if (Tempnewsbase != null) {
            if (!TextUtils.isEmpty(Tempnewsbase.getMoreUrl())) {
                jumpHtml(Tempnewsbase.getMoreUrl(), null);

            }

        }
    }

    @Override
    public void jumpGroup(EducationAppResponse.DataBean data) {
        // The clicked item is not used; it always opens the interest-group screen with request
        // code 100. The view's context must be an Activity.
        new DCOpenGroupAssist().openInterestGroup((Activity) view.getContext(), 100);

    }

    @Override
    public void EducationNewGroupItemClick(EducationNewGroupResponse.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getDetailUrl()) && !TextUtils.isEmpty(String.valueOf(data.getAgId()))) {
                jumpHtml(data.getDetailUrl() + "?agid=" + data.getAgId(), "343");
            }
        }
    }

    @Override
    public void EducationAppsItemClick(EducationAppResponse.DataBean data) {
        if (data != null) {
            // An app tile opens only when it has both an aim app id and an aim URL.
            if (!TextUtils.isEmpty(data.getAimAppId()) && !TextUtils.isEmpty(data.getAimUrl())) {
                jumpHtml(data.getAimUrl(), data.getAimAppId());
            }
        }
    }

    @Override
    public void EducationNewsItemClick(EducationNewsBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getNewsUrl())) {
                jumpHtml(data.getNewsUrl(), null);
            }
        }
    }


    /**
     * The app id is set only when non-empty, so news and more links open without one. The feed id
     * is the first card's id, or "" when the user has no cards. The view's context is cast to
     * Activity, so the view must still be attached.
     */
    private void jumpHtml(String url, String appId) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        if (!TextUtils.isEmpty(appId)) {
            info.appId = appId;
        }
        info.feedId = getMyFirstCard();
        info.visitType = 1;
        new AppProvider().openAppDisplay((android.app.Activity) view.getContext(), info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ToonLog.log_d("Home", " onActivityResult " + requestCode);
        // Any returning result marks a jump, but only REQ_CODE_OPEN_NET (11) reloads the page.
        isJump = true;
        switch (requestCode) {
            case REQ_CODE_OPEN_NET:
                refresh();
                break;

            default:
                break;
        }
    }

    /**
     * Asks the router's basic provider for the user's cards, sorted. It returns null when the
     * result is not a List, and casts elements to TNPFeed without checking them.
     */
    public List<TNPFeed> getAllMyCards() {
        Map<String, Object> params = new HashMap<>();
        params.put("isSort", true);
        Object object = AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", params).getValue();
        List<TNPFeed> feedList = null;
        if (null != object && object instanceof List)
            feedList = (List<TNPFeed>) object;
        return feedList;
    }

    /**
     * Returns "" when the card list is null, empty or starts with a null entry; otherwise the
     * first card's feed id.
     */
    private String getMyFirstCard() {
        List<TNPFeed> cardList = getAllMyCards();
        String firstCardId = "";
        if (cardList != null && cardList.size() > 0) {
            if (cardList.get(0) != null) {
                TNPFeed feed = cardList.get(0);
                firstCardId = feed.getFeedId();
            }
        }
        return firstCardId;
    }

    @Override
    public void onDestroyPresenter() {
        view = null;
        model = null;
        context = null;
    }
}
