/*
 * Presenter for a workbench card page that fills a header (avatar, title, subtitle, background)
 * and a plugin grid for one feed. updateCardData records the feed id and view type in
 * mWorkBenchBean and starts one of four load flows (card, service, organization, staff). Each flow
 * first shows a local plugin list, then starts RxJava requests on the io scheduler whose callbacks
 * run on the main thread and rewrite the shared showPluginData list and the reused
 * mPluginClickListener. Header results go into mWorkBenchBean and are drawn by showBasicsInfo,
 * which chooses by the stored view type. Every request is added to mSubscription, which clearData
 * cancels before it nulls all shared state.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.business.frame.adapter.FrameAppPluginAdapter;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.business.frame.bean.WorkBenchCardBean;
import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.contract.WorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.workbench.utils.LocalPluginUtils;
import com.syvero.toon.business.frame.utils.PluginClickListener;
import com.syvero.toon.business.myfocusandshare.provider.IMyFocusAndShareProvider;
import com.syvero.toon.business.qrcode.contract.IScannerProvider;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.OrgTagIconEntity;
import com.syvero.toon.common.toontnp.company.OrgTagInput;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.notification.provider.IRecentNoticeProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the view contract's presenter; a single view, bean, plugin list and click listener
 * are shared by every load flow and by every async callback.
 */
public class WorkBenchCardViewPresenter implements WorkBenchCardContract.Presenter {
    /**
     * Set to null by clearData; callbacks that test it for null skip their work once the page is
     * gone.
     */
    private WorkBenchCardContract.View mView;
    /**
     * Holds the current feed id and view type plus the card result, TNPFeed and staff entity
     * filled by the async callbacks; the open* methods read their ids from here.
     */
    private WorkBenchCardBean mWorkBenchBean;
    /**
     * Created the first time a plugin list is shown and afterwards re-pointed with setPluginData,
     * so later flows reuse one instance instead of building new ones.
     */
    private PluginClickListener mPluginClickListener;
    // 业务插件数据
    private List<Object> showPluginData = new ArrayList<>();
    // 员工插件数据
    private List<TNPGetListRegisterAppOutput> staffPlugin = new ArrayList<>();
    //rxJava
    private CompositeSubscription mSubscription;

    /**
     * Only builds empty state; no request is made until initCardData or updateCardData is called.
     */
    public WorkBenchCardViewPresenter(WorkBenchCardContract.View view) {
        mView = view;
        mWorkBenchBean = new WorkBenchCardBean();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Releases nothing; subscriptions and references are dropped only in clearData.
     */
    @Override
    public void onDestroyPresenter() {

    }

    /**
     * 是否有未读的收到的分享
     *
     * @param feedId
     */
    private void setBubbleStatus(String feedId) {
        // Asks the share provider, asynchronously, whether unread received shares exist; errors
        // are swallowed, so the bubble keeps its previous state, and nothing happens if the
        // provider is not registered.
        IMyFocusAndShareProvider mProvider = PublicProviderUtils.getProvider(IMyFocusAndShareProvider.class);
        if (mProvider != null) {
            mProvider.hasUnReadInfo(feedId, new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean show) {
                    // The answer can arrive after clearData, hence the null check before touching
                    // the view.
                    if (mView != null) {
                        mView.showBubble(show);
                    }
                }
            });
        }
    }

    @Override
    public void initCardData(String feedId) {
        // Only the bubble is loaded here; header and plugins come from updateCardData.
        setBubbleStatus(feedId);
    }

    //收到的分享
    @Override
    public void openShareForMe() {
        // The current feed id is passed as both feed arguments; the click is logged only when
        // navigation is actually attempted, that is when view, bean and provider all exist.
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (mView != null && mWorkBenchBean != null && provider != null) {
            provider.goToPersonalTrendsList((Activity) mView.getContext(), mWorkBenchBean.getFeedId(), mWorkBenchBean.getFeedId());
            /** 收到的分享-统计点击量 */
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mWorkBenchBean.getFeedId(), "1", "W0023", "", "", "4");
        }
    }

    @Override
    public void openCardSetting(int index) {
        // Chooses by the caller's index, not the stored view type: 3 and 5 open the company card
        // setting, 1 and 4 open the card provider's setting with the cached TNPFeed and 0, and any
        // other value does nothing.
        if (mWorkBenchBean != null && mView != null) {
            switch (index) {
                case 3:
                case 5:
                    TNAAOpenActivity.getInstance().openCompanyCardSetting((Activity) mView.getContext(), mWorkBenchBean.getFeedId());
                    break;
                case 1:
                case 4:
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null) {
                        provider.openCardSettingActivity((Activity) mView.getContext(), mWorkBenchBean.getFeedId()
                                , mWorkBenchBean.getmTNPFeed(), 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateCardHeadInfo(String url) {
        // Only patches the in-memory card result so that a later openImageHead or showCardInfo
        // uses the new avatar; the view is not redrawn here, and a null url or unloaded card
        // result leaves everything unchanged.
        if (url != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null) {
            mWorkBenchBean.getmCardResult().setAvatarId(url);
        }
    }

    @Override
    public void updateCardBackgroundInfo(String url) {
        // Same as updateCardHeadInfo but for the background id, which openImageBackground and
        // showCardInfo read later.
        if (url != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null) {
            mWorkBenchBean.getmCardResult().setBackgroundId(url);
        }
    }

    @Override
    public void openCardBrief() {
        // Chooses by the stored view type set in updateCardData; 3 and 5 open different more-info
        // screens with the same last argument 3, 1 opens the card preview, and types such as 4
        // fall through with no action.
        if (mView != null && mWorkBenchBean != null) {
            switch (mWorkBenchBean.getViewType()) {
                case 3:
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) mView.getContext(),
                            mWorkBenchBean.getFeedId(), 3);
                    break;
                case 5: {
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) mView.getContext(),
                            mWorkBenchBean.getFeedId(), 3);
                    break;
                }
                case 1: {
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null) {
                        provider.openCardPreviewActivity(mView.getContext(), mWorkBenchBean.getFeedId());
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void openQRCode() {
        // The current feed id is passed for both feed arguments of the QR code screen.
        if (mView != null && mWorkBenchBean != null) {
            IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
            if (scannerProvider != null) {
                scannerProvider.openQRCodeActivity(mView.getContext(), mWorkBenchBean.getFeedId(), mWorkBenchBean.getFeedId());
            }
        }
    }

    @Override
    public void openImageHead() {
        // Requires a loaded card result; both feed ids in the image bean come from that result
        // rather than from mWorkBenchBean.getFeedId(), type 0 and request code 9992 are used, and
        // a missing view also leads to the log branch below.
        if (mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null && mView != null) {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                SettingImageBean imageBean = new SettingImageBean();
                imageBean.setFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                imageBean.setCardFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                imageBean.setType(0);
                imageBean.setUrl(mWorkBenchBean.getmCardResult().getAvatarId());
                imageBean.setUpdate(true);
                cardProvider.openSettingImage((Activity) mView.getContext(), imageBean, 9992);
            }
        } else {
            ToonLog.log_i("info", "mWorkBenchBean.getmCardResult() is null");
        }
    }

    @Override
    public void openImageBackground() {
        // Mirrors openImageHead with type 1, the stored background id and request code 9993.
        if (mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null && mView != null) {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                SettingImageBean imageBean = new SettingImageBean();
                imageBean.setFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                imageBean.setCardFeedId(mWorkBenchBean.getmCardResult().getFeedId());
                imageBean.setType(1);
                imageBean.setUrl(mWorkBenchBean.getmCardResult().getBackgroundId());
                imageBean.setUpdate(true);
                cardProvider.openSettingImage((Activity) mView.getContext(), imageBean, 9993);
            }
        } else {
            ToonLog.log_i("info", "mWorkBenchBean.getmCardResult() is null");
        }
    }

    /**
     * 更新card数据
     *
     * @param feedId
     * @param viewType
     * @param isRef    加载结束回调，不为空时为刷新
     */
    @Override
    public void updateCardData(String feedId, int viewType, WorkbenchDismissCallBack isRef) {
        // A null feed id is ignored and the bean keeps its old values; otherwise feed id and view
        // type are stored before dispatch, so callbacks that later read the view type in
        // showBasicsInfo see this call's type, and a type other than 1, 3, 4 or 5 is stored but
        // loads nothing.
        if (feedId != null) {
            mWorkBenchBean.setFeedId(feedId);
            mWorkBenchBean.setViewType(viewType);
            if (1 == viewType) {
                updateCard(feedId, isRef);
            } else if (4 == viewType) {
                updateService(feedId, isRef);
            } else if (3 == viewType) {
                updateCompany(feedId, isRef);
            } else if (5 == viewType) {
                updateStaff(feedId, isRef);
            }
        }
    }

    /**
     * Card flow: the local type "1" plugins are shown at once, card info is requested, and the
     * registered apps are then appended by getAppPluginData when they arrive.
     */
    private void updateCard(String feedId, WorkbenchDismissCallBack isRef) {
        if (mView != null) {
            //优先加载本地
            showPluginData.clear();
            //添加业务插件
            List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "1", null);
            // Local list first so the grid is not empty while the network requests run.
            showPluginData.addAll(listLocalCard);
            //获取card基础信息
            getListCardInfo(feedId, isRef);
            // Listener arguments here are source "1" and "3" with the feed id used for both feed
            // parameters and no org id.
            if (mPluginClickListener == null) {
                mPluginClickListener = new PluginClickListener((Activity) mView.getContext(), showPluginData, "1",
                        "3", feedId, feedId, null);
            } else {
                mPluginClickListener.setPluginData(showPluginData, "1",
                        "3", feedId, feedId);
            }
            // Shown synchronously; getListCardInfo above only subscribed, and its results reach
            // the main thread later.
            mView.showAppPluginData(showPluginData, mPluginClickListener);
            //获取名片注册的应用
            getAppPluginData(feedId, null, "1", "1");
        }
    }

    /**
     * 更新服务号的数据
     *
     * @param feedId
     */
    private void updateService(String feedId, WorkbenchDismissCallBack isRef) {
        // Both requests get isRef, so on a refresh setDismissLoading can be called once by each of
        // them.
        if (mView != null) {
            // The service account shows no plugins, so the list is only emptied and the feed and
            // card list are loaded for its header.
            showPluginData.clear();
            getTNPFeed(feedId, isRef);
            getListCardInfo(feedId, isRef);
        }
    }

    /**
     * 更新组织数据
     *
     * @param feedId
     */
    private void updateCompany(String feedId, WorkbenchDismissCallBack isRef) {
        // Organization flow: local type "2" plugins are shown with source "3" and only the feed is
        // requested; no remote plugin request is made in this flow.
        if (mView != null) {
            showPluginData.clear();
            //优先加载本地
            List<Object> listLocalCompany = LocalPluginUtils.getLocalPluginOrAppList(3, "2", null);
            showPluginData.addAll(listLocalCompany);
            if (mPluginClickListener == null) {
                mPluginClickListener = new PluginClickListener((Activity) mView.getContext(), showPluginData, "3",
                        "3", feedId, feedId, null);
            } else {
                mPluginClickListener.setPluginData(showPluginData, "3", "3",
                        feedId, feedId);
            }
            mView.showAppPluginData(showPluginData, mPluginClickListener);
            getTNPFeed(feedId, isRef);
        }
    }

    /**
     * 更新员工页面的信息
     *
     * @param feedId
     */
    private void updateStaff(String feedId, WorkbenchDismissCallBack isRef) {
        // Staff flow: the feed request starts first, local type "3" plugins are put in the org
        // grid while the main grid is emptied, and getOrgStaffData then chains staff card, staff
        // apps and recommended apps.
        if (mView != null) {
            showPluginData.clear();
            getTNPFeed(feedId, isRef);
            //优先加载本地
            List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "3", null);
            // Type 3 is what makes setAppPluginData fill the org grid; pluginType "6" is passed to
            // its new click listener.
            setAppPluginData(listLocalCard, feedId, "6", 3, null);
            //获取员工信息及员工的应用
            getOrgStaffData(feedId, 0);
        }
    }

    /**
     * 获取插件
     *
     * @param feedId
     * @param orgFeedId
     * @param srcType
     * @param pluginType "6"时获取员工应用列表
     */
    @Override
    public void getAppPluginData(String feedId, String orgFeedId, String srcType, String pluginType) {
        // Any pluginType other than "6" asks for the feed's registered apps; "6" asks for a
        // staff's apps inside a company.
        if (!TextUtils.equals("6", pluginType)) {
            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (mProvider != null) {
                // The arguments after the org id are 0 and null; the result list is cached and
                // appended to showPluginData in onNext.
                Subscription subscribe = mProvider.getRegisteredAppList(feedId, orgFeedId, 0, null)
                        .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                            @Override
                            public Boolean call(List<TNPGetListRegisterAppOutput> list) {
                                if (mView != null) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                //加载本地插件数据
                                setFilterData();
                                if (mPluginClickListener == null) {
                                    mPluginClickListener = new PluginClickListener((Activity) mView.getContext(), showPluginData, pluginType,
                                            "3", feedId, feedId, orgFeedId);
                                } else {
                                    mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                                }
                                if (!TextUtils.equals(srcType, "2") && !TextUtils.equals(pluginType, "3")) {
                                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                    showPluginData.add(addIcon);
                                }
                                mView.showAppPluginData(showPluginData, mPluginClickListener);
                                mView.setAnimationStatus();
                            }

                            @Override
                            public void onNext(List<TNPGetListRegisterAppOutput> result) {
                                // Resetting first keeps repeated loads from stacking: local [A, B]
                                // plus remote [R] gives [A, B, R, ADD]; a second load finds ADD,
                                // resets to local [A, B] and gives [A, B, R2, ADD].
                                setFilterData();
                                // The registered apps go into the third argument slot of the
                                // cache, keyed by feed id; the other slots are passed null.
                                CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, result, null, null, null);
                                showPluginData.addAll(result);
                                // The add entry is a bare output object marked only by APP_ADD_ID
                                // and always goes last, which is what setFilterData looks for on
                                // the next load.
                                if (!TextUtils.equals(srcType, "2")
                                        && !TextUtils.equals(pluginType, "3")) {
                                    TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                    addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                    showPluginData.add(addIcon);
                                }
                                // The listener gets the same list and the caller's pluginType so
                                // taps map to the entries just shown.
                                if (mPluginClickListener == null) {
                                    mPluginClickListener = new PluginClickListener((Activity) mView.getContext(), showPluginData, pluginType,
                                            "3", feedId, feedId, orgFeedId);
                                } else {
                                    mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                                }
                                mView.showAppPluginData(showPluginData, mPluginClickListener);
                            }
                        });
                mSubscription.add(subscribe);
            }
        } else {
            // Paging values are strings: page "1" with size "9999" asks for the whole list in one
            // page; orgFeedId is sent as the company id.
            TNPListStaffRegisterAppInput input1 = new TNPListStaffRegisterAppInput();
            input1.setCompanyId(orgFeedId);
            input1.setStaffFeedId(feedId);
            input1.setPageNum("1");
            input1.setPageSize("9999");
            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (mProvider != null) {
                Subscription subscribe = mProvider.getListCompanyStaffRegisteredApp(input1)
                        .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                            @Override
                            public Boolean call(List<TNPGetListRegisterAppOutput> list) {
                                if (mView != null) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                            @Override
                            public void onCompleted() {
                                mView.setAnimationStatus();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure only ends the animation; the grids keep the local list
                                // shown by updateStaff.
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onNext(List<TNPGetListRegisterAppOutput> data) {
                                // The helper splits the response into staff apps and organization
                                // apps for the staff; a null result leaves both grids unchanged.
                                WorkBenchStaffAppBean bean = FrameUtils.filterDataForPlugin(data);
                                if (bean != null) {
                                    // staffPlugin must be replaced before getAppRecommendList is
                                    // called, because that call's onNext reads staffPlugin when it
                                    // rebuilds the main grid.
                                    staffPlugin.clear();
                                    staffPlugin = bean.getStaffAppPlugin();
                                    // srcType "3" selects the rebuild branch in
                                    // getAppRecommendList, where the size argument 0 is not used.
                                    getAppRecommendList(feedId, orgFeedId, "3",
                                            "6", 0);
                                    //获取本地插件
                                    List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "3", null);
                                    //获取切换的公司插件
                                    listLocalCard.addAll(bean.getOrgForStaffAppPlugin());
                                    // Organization apps go into the third cache slot and staff
                                    // apps into the last one for this staff feed id.
                                    CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, bean.getOrgForStaffAppPlugin(), null, null, bean.getStaffAppPlugin());
                                    setAppPluginData(listLocalCard, feedId, pluginType, 3, orgFeedId);
                                }
                            }
                        });
                mSubscription.add(subscribe);
            }
        }
    }

    //过滤数据
    public void setFilterData() {
        // Scans for the add entry; on the first match the whole list is replaced by the local type
        // "1" plugins and the scan stops, while a list without it, including an empty one, is left
        // as is.
        for (int i = 0; i < showPluginData.size(); i++) {
            if (showPluginData.get(i) instanceof TNPGetListRegisterAppOutput) {
                TNPGetListRegisterAppOutput appOut = (TNPGetListRegisterAppOutput) showPluginData.get(i);
                // The add entry is recognized only by its app id equalling APP_ADD_ID.
                if (FrameConfig.APP_ADD_ID.longValue() == appOut.getAppId()) {
                    showPluginData.clear();
                    //重新加载本地插件
                    List<Object> listLocalCard = LocalPluginUtils.getLocalPluginOrAppList(3, "1", null);
                    showPluginData.addAll(listLocalCard);
                    return;
                }
            }
        }
    }

    /**
     * 获取toon应用
     *
     * @param feedId
     * @param orgFeedId
     * @param srcType
     * @param pluginType
     * @param size:说明需要在size位置添加toon应用数据
     */
    @Override
    public void getAppRecommendList(String feedId, String orgFeedId, String srcType, String pluginType, int size) {
        // Requests the Toon app list for feedId only; orgFeedId and pluginType are used just for
        // the click listener.
        IAppProvider recommendList = PublicProviderUtils.getProvider(IAppProvider.class);
        if (recommendList != null) {
            TNPGetListToonAppInput input = new TNPGetListToonAppInput();
            input.setFeedId(feedId);
            Subscription subscribe = recommendList.getListToonApp(mView.getContext(), input)
                    .filter(new Func1<TNPToonAppListOutput, Boolean>() {
                        @Override
                        public Boolean call(TNPToonAppListOutput list) {
                            // Drops the result once the view is detached.
                            if (mView != null) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPToonAppListOutput>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.setAnimationStatus();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.setAnimationStatus();
                        }

                        @Override
                        public void onNext(TNPToonAppListOutput tnpToonAppListOutputs) {
                            // The response is cached in the fourth slot for this feed id before
                            // the grid is changed.
                            List<TNPToonAppOutput> list = tnpToonAppListOutputs.getList();
                            CardInfoDBMgr.getInstance().insertOrUpdate(feedId, null, null, tnpToonAppListOutputs, null, null);
                            // For the staff flow ("3"), the list is rebuilt from scratch, with
                            // Toon apps first, then staff apps, then the add entry. Either way the
                            // list is then shown in the main plugin grid.
                            if (TextUtils.equals("3", srcType)) {
                                showPluginData.clear();
                                showPluginData.addAll(0, list);
                                showPluginData.addAll(staffPlugin);
                                TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
                                addIcon.setAppId(FrameConfig.APP_ADD_ID);
                                showPluginData.add(addIcon);
                            } else {
                                // Inserts at index size, so size must lie between 0 and the
                                // current list length; for example size 2 with [A, B, C] and apps
                                // [T1, T2] gives [A, B, T1, T2, C].
                                showPluginData.addAll(size, list);
                            }
                            // Same reuse rule as in getAppPluginData, with the caller's pluginType
                            // and orgFeedId.
                            if (mPluginClickListener == null) {
                                mPluginClickListener = new PluginClickListener((Activity) mView.getContext(), showPluginData, pluginType,
                                        "3", feedId, feedId, orgFeedId);
                            } else {
                                mPluginClickListener.setPluginData(showPluginData, pluginType, "3", feedId, feedId);
                            }
                            mView.showAppPluginData(showPluginData, mPluginClickListener);
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * 设置业务插件数据
     *
     * @param pluginAndAppList
     * @param feedId
     * @param pluginType
     * @param type
     */
    private void setAppPluginData(List<?> pluginAndAppList, String feedId, String pluginType, int type, String orgFeedId) {
        // Builds a fresh listener that is not stored in mPluginClickListener, so the shared
        // listener used by the main grid is not changed.
        PluginClickListener mClickListener = new PluginClickListener((Activity) mView.getContext(), pluginAndAppList,
                pluginType, "3", feedId, feedId, orgFeedId);
        // Only type 3 draws anything: the list goes to the org grid and the main grid is given
        // null; every other type just ends the animation.
        if (3 == type) {
            mView.showAppOrgPluginData(pluginAndAppList, mClickListener);
            mView.showAppPluginData(null, mClickListener);
        }
        mView.setAnimationStatus();
    }

    /**
     * 设置业务插件数据的Adapter
     *
     * @param plugins
     * @return
     */
    @Override
    public FrameAppPluginAdapter showAppPluginData(List<?> plugins) {
        // Only wraps the given list in an adapter with null and 3 as fixed arguments;
        // showPluginData and the view are not touched.
        return new FrameAppPluginAdapter(mView.getContext(), plugins, null, 3);
    }


    @Override
    public void refresh(Intent intent) {
        // Dispatches on the intent action; a null intent is ignored and unknown actions do
        // nothing.
        if (intent != null) {
            String type = intent.getAction();
            switch (type) {
                case "broadcast_refresh":
                    // The outer check passes when either id is present, but only beVisitFeedId can
                    // trigger a reload.
                    if (intent.getExtras() != null && (intent.getExtras().getString("visitFeedId") != null
                            || intent.getExtras().getString("beVisitFeedId") != null)) {
                        String visit_feed_id = intent.getExtras().getString("visitFeedId");
                        String be_visit_feed_id = intent.getExtras().getString("beVisitFeedId");
                        if (be_visit_feed_id != null) {
                            // The page reloads only when the visited feed is one of the user's own
                            // cards, using the view type already stored in the bean.
                            boolean isMine = BasicProvider.getInstance().isMyCard(be_visit_feed_id);
                            if (isMine) {
                                // The callback hides the head view once loading finishes, provided
                                // the view is still attached.
                                mView.updatePageData(be_visit_feed_id, mWorkBenchBean.getViewType(), new WorkbenchDismissCallBack() {
                                    @Override
                                    public void setDismissLoading() {
                                        if (mView != null) {
                                            mView.showHeadViewHide();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                case "broadcast_notice_refresh":
                    // A missing catalogId reads as 0 from Bundle.getInt and is ignored; only
                    // catalog 142 asks for the unread count of the current feed.
                    if (intent.getExtras() != null && (intent.getExtras().getInt("catalogId") != 0)) {
                        int catalogId = intent.getExtras().getInt("catalogId");
                        if (catalogId == 142) {
                            IRecentNoticeProvider noticeProvider = PublicProviderUtils.getProvider(IRecentNoticeProvider.class);
                            if (noticeProvider != null) {
                                noticeProvider.getUnreadCount(catalogId, mWorkBenchBean.getFeedId());
                            }
                        }
                    }
                    break;


            }
        }
    }

    /**
     * 设置背景和头像
     *
     * @param feedId
     */
    private void getTNPFeed(String feedId, WorkbenchDismissCallBack isRef) {
        // Fetches the feed; onNext stores it, requests the company icon when the feed has a tag
        // and draws the header with isUpdate true only on a refresh, while onError falls back to
        // the local feed cache.
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            Subscription cardSubscription = provider.obtainFeed(feedId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {
                            //相关信息已加载
                            if (mView != null) {
                                // An Rx stream ends with either onCompleted or onError, so the
                                // loading callback is dismissed once per request.
                                if (isRef != null) {
                                    isRef.setDismissLoading();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isRef != null) {
                                isRef.setDismissLoading();
                            }
                            //网络异常时判断本地数据库有无数据,若有,则展示数据库数据
                            if (mView != null) {
                                // Only a cached feed is shown on failure; if none exists the
                                // header keeps what it had.
                                TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
                                if (feed != null) {
                                    if (mWorkBenchBean != null) {
                                        mWorkBenchBean.setmTNPFeed(feed);
                                        // The fallback always passes true, so the cached small
                                        // avatar is refreshed as well.
                                        showBasicsInfo(true);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if (mView != null && tnpFeed != null) {
                                if (mWorkBenchBean != null) {
                                    mWorkBenchBean.setmTNPFeed(tnpFeed);
                                    // An empty tag skips the icon request, leaving any icon shown
                                    // earlier.
                                    if (!TextUtils.isEmpty(tnpFeed.getTag())) {
                                        getCompanyICON(tnpFeed.getTag());
                                    }
                                    if (isRef == null) {
                                        showBasicsInfo(false);
                                    } else {
                                        showBasicsInfo(true);
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(cardSubscription);
        }
    }

    /**
     * 设置背景和头像
     *
     * @param feedId
     */
    private void getListCardInfo(String feedId, WorkbenchDismissCallBack back) {
        // Fetches the card list; onNext stores only the first element as the card result and
        // redraws, and a refresh (non-null back) passes true so the small avatar is updated too.
        ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (provider != null) {
            Subscription cardSubscription = provider.getListCard(feedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TNPGetListCardResult>>() {
                        @Override
                        public void onCompleted() {
                            //相关信息已加载
                            if (back != null) {
                                back.setDismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //相关信息已加载
                            if (back != null) {
                                back.setDismissLoading();
                            }
                            //网络异常时判断本地数据库有无数据,若有,则展示数据库数据
                            if (mView != null) {
                                // On failure the cached feed is stored, but types 1 and 4 draw
                                // from the card result, so the header changes only if a card
                                // result was loaded earlier.
                                TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
                                if (feed != null) {
                                    if (mWorkBenchBean != null) {
                                        mWorkBenchBean.setmTNPFeed(feed);
                                        if (back == null) {
                                            showBasicsInfo(false);
                                        } else {
                                            showBasicsInfo(true);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListCardResult> tnpGetListCardResults) {
                            if (mView != null && tnpGetListCardResults != null) {
                                if (mWorkBenchBean != null) {
                                    // Only the first card of the list is kept.
                                    mWorkBenchBean.setmCardResult(tnpGetListCardResults.get(0));
                                    if (back == null) {
                                        showBasicsInfo(false);
                                    } else {
                                        showBasicsInfo(true);
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(cardSubscription);
        }
    }

    /**
     * 获取组织的背景
     *
     * @param feedId
     * @param size
     */
    @SuppressWarnings("unchecked")
    public void getOrgInfo(String feedId, int size) {
        // Fetches the organization card and shows its background; failure stops the animation and
        // shows the network error toast, and the size argument is not read.
        IComProvider companyProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (companyProvider != null) {
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(feedId);
            IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
            if (comProvider != null) {
                Subscription subscription = comProvider.getListOrgCard(input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OrgCardEntity>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
                                }
                            }

                            @Override
                            public void onNext(OrgCardEntity data) {
                                if (mView != null && data != null) {
                                    if (mWorkBenchBean != null) {
                                        mView.showBackground(data.getBackgroundId());
                                    }
                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * 获取公司ICON
     *
     * @param orgTag
     */
    @SuppressWarnings("unchecked")
    void getCompanyICON(String orgTag) {
        // Looks up an icon by organization tag; errors are swallowed and an empty url is skipped,
        // so a failed lookup leaves the previous icon.
        IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (comProvider != null) {
            OrgTagInput oti = new OrgTagInput();
            oti.setOrgTag(orgTag);
            Subscription subscription = comProvider.getIconUrlByOrgTag(oti)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrgTagIconEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(OrgTagIconEntity orgTagIconEntity) {
                            if (orgTagIconEntity != null) {
                                if (mView != null) {
                                    if (!TextUtils.isEmpty(orgTagIconEntity.getIconUrl())) {
                                        mView.showCompanyICON(orgTagIconEntity.getIconUrl());
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 获取当前staff信息数据
     */
    @SuppressWarnings("unchecked")
    public void getOrgStaffData(final String feedId, int size) {
        // Fetches the staff card; onNext stores it, shows its background and then requests the
        // staff's apps with pluginType "6", using the staff's company id turned into a string as
        // the org id.
        IComProvider companyProvider = PublicProviderUtils.getProvider(IComProvider.class);
        if (companyProvider != null) {
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(feedId);
            IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
            if (comProvider != null) {
                Subscription subscription = comProvider.getListStaffCard(input)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StaffCardEntity>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.setAnimationStatus();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the cached feed, if any, is stored and the header is
                                // drawn without updating the small avatar; showStaffInfo draws
                                // nothing when no feed is stored.
                                if (mWorkBenchBean != null) {
                                    TNPFeed tnpCardFeed = FeedProvider.getInstance().getFeedById(feedId);
                                    if (tnpCardFeed != null) {
                                        mWorkBenchBean.setmTNPFeed(tnpCardFeed);
                                    }
                                    showBasicsInfo(false);
                                }
                            }

                            @Override
                            public void onNext(StaffCardEntity data) {
                                if (data != null) {
                                    if (mWorkBenchBean != null) {
                                        if (mView != null) {
                                            mWorkBenchBean.setTNPStaff(data);
                                            mView.showBackground(data.getBackgroundId());
                                            // srcType "3" and pluginType "6" send this into the
                                            // staff branch of getAppPluginData, which in turn
                                            // starts getAppRecommendList.
                                            getAppPluginData(feedId, data.getComId() + "", "3", "6");
                                        }
                                    }

                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * Types 1 and 4 draw from the card result, 3 and 5 from the TNPFeed; any other type draws
     * nothing.
     */
    private void showBasicsInfo(boolean isUpdate) {
        switch (mWorkBenchBean.getViewType()) {
            case 1:
                // Card-Header，背景
                showCardInfo(isUpdate);
                break;
            case 3:
                // 组织-头像，名字，副标题
                showCompanyInfo(isUpdate);
                break;
            case 5:
                // 员工-头像，名字，副标题
                showStaffInfo(isUpdate);
                break;
            case 4:
                // 服务号- 背景
                showCardInfo(isUpdate);
                break;
        }
    }

    public void showCardInfo(boolean isUpdate) {
        // Needs a loaded card result; avatar, title, subtitle and background all come from it, and
        // isUpdate also refreshes the cached small avatar.
        if (mView != null && mWorkBenchBean != null && mWorkBenchBean.getmCardResult() != null) {
            mView.showAvatar(mWorkBenchBean.getmCardResult().getFeedId(), mWorkBenchBean.getmCardResult().getAvatarId());
            mView.showTitle(mWorkBenchBean.getmCardResult().getTitle());
            mView.showSubtitle(mWorkBenchBean.getmCardResult().getSubtitle());
            mView.showBackground(mWorkBenchBean.getmCardResult().getBackgroundId());
            if (isUpdate) {
                //更新缓存头像
                mView.showSmallImageView(mWorkBenchBean.getmCardResult().getFeedId(),
                        mWorkBenchBean.getmCardResult().getAvatarId());
            }
        }
    }

    public void showStaffInfo(boolean isUpdate) {
        // The background is not set here; in the staff flow it comes from the staff card in
        // getOrgStaffData.
        if (mView != null && mWorkBenchBean != null && mWorkBenchBean.getmTNPFeed() != null) {
            if (isUpdate) {
                //更新缓存头像
                mView.showSmallImageView(mWorkBenchBean.getmTNPFeed().getFeedId(),
                        mWorkBenchBean.getmTNPFeed().getAvatarId());
            }
            mView.showAvatar(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
            mView.showTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            mView.showSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
        }
    }

    public void showCompanyInfo(boolean isUpdate) {
        // 组织信息为空时，使用TNPFeed展示
        if ((mView == null || mWorkBenchBean == null || mWorkBenchBean.getTNPOrg() == null)
                && mView != null && mWorkBenchBean != null && mWorkBenchBean.getmTNPFeed() != null) {
            if (isUpdate) {
                //更新缓存头像
                mView.showSmallImageView(mWorkBenchBean.getmTNPFeed().getFeedId(),
                        mWorkBenchBean.getmTNPFeed().getAvatarId());
            }
            mView.showAvatar(mWorkBenchBean.getmTNPFeed().getFeedId(), mWorkBenchBean.getmTNPFeed().getAvatarId());
            mView.showTitle(mWorkBenchBean.getmTNPFeed().getTitle());
            mView.showSubtitle(mWorkBenchBean.getmTNPFeed().getSubtitle());
        }
    }

    @Override
    public void clearData() {
        // Unsubscribing first cancels pending requests so none of their callbacks runs against the
        // fields nulled below; the presenter cannot be reused afterwards because the load methods
        // add to mSubscription and fill showPluginData.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mWorkBenchBean = null;
        mPluginClickListener = null;
        staffPlugin = null;
        showPluginData = null;
    }
}
