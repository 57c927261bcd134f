/*
 * Shared base for the personal, staff and organization card frames. loadData stores both feed ids
 * and fetches the visited card's feed. The feed is kept in mFeed, shown, and passed to the
 * onFeedLoaded hook, where subclasses chain their own requests through load and loadCompanyName.
 * Every request goes through load, which runs it on the io scheduler, delivers it on the main
 * thread and adds it to one CompositeSubscription. onDestroyPresenter is meant to be the last
 * call: it drops the view and cancels everything. Exchange card and chat go through the router,
 * and the other entries only log.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.common.toontnp.company.CompanyInput;
import com.syvero.toon.common.toontnp.company.CompanyOutput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.card.RelationOfCardBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 三种 frame（个人、员工、组织名片）共用的部分：取被访问名片的 feed，交换名片、发消息与看大图经路由打开；
 * 项目中没有页面的入口（活动、圈子、测评、推荐、位置、电话、邮件等）只记日志
 */
public abstract class FramePresenter {

    /**
     * Nulled in onDestroyPresenter. load checks it before every delivery, so subclasses can use
     * their own typed view reference inside load callbacks without a null check.
     */
    protected FramePublicContract.View mFrameView;

    protected String mVisitFeedId;

    protected String mBeVisitFeedId;

    protected TNPFeed mFeed;

    /**
     * Holds every request started through load. Once it is unsubscribed in onDestroyPresenter,
     * RxJava's CompositeSubscription also unsubscribes anything added later straight away, so a
     * request started after teardown never delivers.
     */
    protected final CompositeSubscription mSubscription = new CompositeSubscription();

    protected FramePresenter(FramePublicContract.View view) {
        mFrameView = view;
    }

    /**
     * @param feedId 当前登录用户的 feedId
     * @param cardId 被访问名片的 feedId
     */
    public void loadData(String feedId, String cardId) {
        // Both ids are stored before the request so that onFeedLoaded and the open methods can
        // read them; StaffFramePresenter uses mBeVisitFeedId for its own query. If no feed
        // provider is registered, nothing loads and the view is not told.
        mVisitFeedId = feedId;
        mBeVisitFeedId = cardId;
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            load(provider.obtainFeed(cardId), new Action1<TNPFeed>() {
                @Override
                public void call(TNPFeed feed) {
                    // mFeed is set before the view and the hook run, so openBigIcon works from
                    // then on and subclasses can read it inside onFeedLoaded.
                    mFeed = feed;
                    mFrameView.showFeed(feed);
                    onFeedLoaded(feed);
                }
            });
        }
    }

    /**
     * feed 到后接着取各名片自己的数据
     */
    protected void onFeedLoaded(TNPFeed feed) {
    }

    /**
     * 在 io 线程请求，在主线程把非空的结果交给 onNext；页面关闭后不再交
     */
    protected <T> void load(Observable<T> request, final Action1<T> onNext) {
        Subscription subscription = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged: the view gets no error state, and the hook or
                        // callback for that request is never called.
                        ToonLog.log_e("FramePresenter", "frame data failed: " + e);
                    }

                    @Override
                    public void onNext(T t) {
                        // Null items are dropped, so callbacks can dereference their argument.
                        // Delivery also stops once the view has been cleared.
                        if (mFrameView != null && t != null) {
                            onNext.call(t);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 按 comId 从组织服务取公司名称
     */
    protected void loadCompanyName(String comId, final Action1<String> onName) {
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        // If comId is empty or the provider is missing, no request is made and the name callback
        // is never called.
        if (comProvider != null && !TextUtils.isEmpty(comId)) {
            CompanyInput input = new CompanyInput();
            input.setComId(comId);
            load(comProvider.getCompanyInfoByComId_User(input), new Action1<CompanyOutput>() {
                @Override
                public void call(CompanyOutput company) {
                    onName.call(company.getComName());
                }
            });
        }
    }

    protected Activity getActivity() {
        // Requires the view to implement IBaseView and its context to be an Activity; otherwise
        // the casts throw ClassCastException.
        return (Activity) ((com.syvero.toon.common.base.IBaseView) mFrameView).getContext();
    }

    /**
     * 交换名片：打开名片关系页（cardProvider /openRelationOfCard）
     */
    public void openExchangeCard() {
        RelationOfCardBean bean = new RelationOfCardBean();
        bean.setFromFeedId(mVisitFeedId);
        bean.setToFeedId(mBeVisitFeedId);
        Map<String, Object> params = new HashMap<>();
        // The relation page receives the application context, not the activity itself.
        params.put("context", getActivity().getApplication());
        params.put("bean", bean);
        AndroidRouter.open("toon", "cardProvider", "/openRelationOfCard", params).call();
    }

    /**
     * 发消息：单聊页（messageProvider /openChatActivity）
     */
    public void openCommunicate() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", getActivity());
        params.put("chatType", 52);
        params.put("myFeedId", mVisitFeedId);
        params.put("talker", mBeVisitFeedId);
        params.put("backType", 0);
        AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call();
    }

    public void openBigIcon() {
        // Does nothing until the feed has arrived.
        if (mFeed != null) {
            GetPhotoWay.getInstance().openBigIcon(getActivity(), mFeed.getAvatarId());
        }
    }

    private void noScreen(String entry) {
        ToonLog.log_i("FramePresenter", entry + ": no such screen in this project");
    }

    public void openMeasureList() {
        noScreen("measure list");
    }

    public void openActivitiesList() {
        noScreen("activities");
    }

    public void openCircleDetail(Object object) {
        noScreen("circle detail");
    }

    public void openCircle() {
        noScreen("circle");
    }

    public void openDynamic() {
        noScreen("dynamic");
    }

    public void openActivitiesDetail(Object object) {
        noScreen("activity detail");
    }

    public void openAppOrLink(Object object) {
        noScreen("app or link");
    }

    public void registerReceiver() {
    }

    public void openRecommend() {
        noScreen("recommend");
    }

    public void openMoreInfo() {
        noScreen("more info");
    }

    public void Savedata2local() {
    }

    public void openLocation() {
        noScreen("location");
    }

    public void onRightIconClick(View buttonRightView) {
        noScreen("right menu");
    }

    public void openPhone() {
        noScreen("phone");
    }

    public void openEmail() {
        noScreen("email");
    }

    public void onDestroyPresenter() {
        // Clearing the view also makes load's null check drop deliveries, alongside cancelling the
        // requests.
        mFrameView = null;
        mSubscription.unsubscribe();
    }
}
