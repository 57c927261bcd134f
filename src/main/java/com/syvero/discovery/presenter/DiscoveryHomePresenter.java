/*
 * Drives the discovery home screen: it fetches the page configuration through the model, stores
 * each section as JSON in DiscoveryHomeCacheDBMgr and pushes banners, hot labels, app menu and
 * module lists to the view. When the device is offline it renders whatever mDiscoveryHomeBean
 * reports instead, or an empty state with a changed search bar. A recommended-group section starts
 * a three-step chain: group details are fetched, then member counts, then both are merged into
 * mGroupListBean, which is cached under "fxqz" and sent to the group view. Connectivity events
 * from RxBus re-run init when the network returns. Every Rx subscription lives in one
 * CompositeSubscription that onDestroyPresenter unsubscribes, together with the broadcast
 * receiver.
 */
package com.syvero.discovery.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.discovery.bean.DiscoveryHomeBean;
import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.discovery.model.DiscoveryHomeCacheDBMgr;
import com.syvero.discovery.model.DiscoveryHomeModel;
import com.syvero.discovery.router.AppModuleRouter;
import com.syvero.discovery.router.FeedCardModuleRouter;
import com.syvero.discovery.router.GroupModuleRouter;
import com.syvero.discovery.router.SearchModuleRouter;
import com.syvero.toon.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonNetChangeReceiver;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps mutable screen state across callbacks; the Rx callbacks below all observe on the Android
 * main thread, where they read and write these fields.
 */
public class DiscoveryHomePresenter implements IBasePresenter, DiscoveryHomeContract.Presenter {
    private DiscoveryHomeContract.View mDiscoveryView;
    private DiscoveryHomeContract.Model mDiscoveryModel;
    /**
     * Collects every request and event subscription so onDestroyPresenter can cancel them in one
     * call; it is null after destruction.
     */
    private CompositeSubscription mSubscription;
    /**
     * Wraps the current DiscoveryResultBean; both the network path and isExitDataOfCache replace
     * its data, and the render code reads its lists from here.
     */
    private DiscoveryHomeBean mDiscoveryHomeBean;
    /**
     * Recommended groups from the last response; onNext refills it and setGroupListAllData
     * enriches the same objects in place before caching them.
     */
    private List<DiscoveryRecommendedGroupBean> mGroupListBean = new ArrayList<>();
    /**
     * While true, requestDataFromNet sends nothing; onCompleted of the page request sets it back
     * to false.
     */
    private boolean mIsObtainLayoutConfigRunning;
    private BroadcastReceiver mConnectedReceiver;
    //搜索
    private SearchModuleRouter searchModuleRouter = new SearchModuleRouter();
    //圈子
    private GroupModuleRouter groupModuleRouter = new GroupModuleRouter();
    /**
     * Feed ids of the groups last sent to getListGroup, in the same order, reused as the input
     * list for the member-count request.
     */
    private List<String> groupNum;
    /**
     * Last known connectivity; the RxBus handler re-runs init only on a transition from false to
     * connected.
     */
    private boolean isNetwork = true;
    /**
     * Set after init finishes, so later offline calls to init return early and do not replace an
     * already rendered screen with cache or the empty state.
     */
    private boolean isShowed;
    /**
     * True after the offline path switched the search bar, so the next online init switches it
     * back exactly once.
     */
    private boolean isChangeSearchBar = false;

    /**
     * The receiver is registered here, so the view must already return a current activity;
     * onDestroyPresenter undoes the registration.
     */
    public DiscoveryHomePresenter(DiscoveryHomeContract.View discoveryView) {
        this.mDiscoveryView = discoveryView;
        mDiscoveryModel = new DiscoveryHomeModel();
        mSubscription = new CompositeSubscription();
        mDiscoveryHomeBean = new DiscoveryHomeBean();
        registReceiver();

    }

    /**
     * Registers ToonNetChangeReceiver for connectivity broadcasts and subscribes to EventNetChange
     * on RxBus; the subscription joins mSubscription so it ends with the presenter.
     */
    public void registReceiver() {
        mConnectedReceiver = new ToonNetChangeReceiver();
        mDiscoveryView.getCurrentActivity().registerReceiver(mConnectedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Subscription rxSubscription =
                RxBus.getInstance()
                        .toObservable(EventNetChange.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<EventNetChange>() {
                            @Override
                            public void call(EventNetChange eventNetChange) {
                                // Example: with isNetwork true, a disconnect event sets it false;
                                // a later connect event calls init if the app is in the
                                // foreground, and init rechecks the network and sets isNetwork
                                // back to true. A connect event while isNetwork is already true
                                // does nothing, and in the background the flag stays false so the
                                // next connect event tries again.
                                if (eventNetChange.isConnect && !isNetwork) {
                                    if (mDiscoveryView != null && mDiscoveryView.isAppOnForeground()) {
                                        init();
                                    }
                                } else if (!eventNetChange.isConnect && isNetwork) {
                                    isNetwork = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only logged; after onError this RxBus subscription
                                // receives no further events.
                                ToonLog.log_e("error", throwable.getMessage());
                            }
                        });
        mSubscription.add(rxSubscription);
    }

    @Override
    public void init() {
        if (NetWorkUtils.isNetworkAvailable(mDiscoveryView.getCurrentActivity())) {
            if (isChangeSearchBar) {
                mDiscoveryView.changeSearchBar(false);
                isChangeSearchBar = false;
            }
            mDiscoveryView.setViewState(true);
            requestDataFromNet();
            isNetwork = true;
        } else {
            isNetwork = false;
            if (isShowed) {
                return;
            }
            if (isExitDataOfCache()) {
                mDiscoveryView.setViewState(true);
                showDataFromCache();
            } else {
                mDiscoveryView.changeSearchBar(true);
                isChangeSearchBar = true;
                mDiscoveryView.setViewState(false);
            }
        }
        isShowed = true;
    }

    private void requestDataFromNet() {
        if (!mIsObtainLayoutConfigRunning) {
            DiscoveryHomeInput input = new DiscoveryHomeInput();
            // The update time is the literal "-1", which is not empty, so the request sends "-1";
            // the "0" branch applies only if this value is empty.
            String updateTime = "-1";
            if (TextUtils.isEmpty(updateTime)) {
                input.setUpdateTime("0");
            } else {
                input.setUpdateTime(updateTime);
            }
            Subscription s = mDiscoveryModel.getFindPage(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DiscoveryResultBean>() {

                        @Override
                        public void onCompleted() {
                            mIsObtainLayoutConfigRunning = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the screen falls back to whatever isExitDataOfCache
                            // finds, else to the empty state.
                            if (isExitDataOfCache()) {
                                showDataFromCache();
                            } else {
                                mDiscoveryView.setViewState(false);
                            }
                        }

                        @Override
                        public void onNext(DiscoveryResultBean data) {
                            if (mDiscoveryView == null || data == null) {
                                return;
                            }
                            // The raw response is cached before rendering, so a later offline
                            // start can read the sections written here.
                            setDiscoveryHomeCache(data);
                            mDiscoveryHomeBean.setData(data);
                            // Drops groups from the previous response, since the enrichment chain
                            // below writes into these same objects.
                            mGroupListBean.clear();
                            if (data.getFxmk() != null && data.getFxmk().size() > 0) {
                                // Only the first module config with code "fxqz" counts; the loop
                                // stops there even when the response has no fxqz list, and then no
                                // group request is made.
                                for (DiscoveryHomeConfigsBean configsBean : data.getFxmk()) {
                                    if (TextUtils.equals("fxqz", configsBean.getCode())) {
                                        if (data.getFxqz() != null) {
                                            mGroupListBean.addAll(data.getFxqz());
                                            // Starts the asynchronous group chain with that
                                            // module's name as the title; the view updates below
                                            // run before its results arrive.
                                            getGroupListData(mGroupListBean, configsBean.getName());
                                        }
                                        break;
                                    }
                                }
                            }
                            //banner
                            mDiscoveryView.updateBannerView(mDiscoveryHomeBean.getBannerBeans());
                            //label
                            mDiscoveryView.updateHotView(mDiscoveryHomeBean.getHotBeans());
                            //功能
                            mDiscoveryView.updateAppMenuView(mDiscoveryHomeBean.getColumnBeans());
                            // model list
                            if (mDiscoveryHomeBean.getConfigBeans() != null) {
                                // The module list is rendered only when config beans exist, while
                                // banners, hot labels and menu are passed to the view even if
                                // null.
                                mDiscoveryView.updateListView(mDiscoveryHomeBean.getConfigBeans(), mDiscoveryHomeBean.getActivityBeans(),
                                        mDiscoveryHomeBean.getServiceBeans(), mDiscoveryHomeBean.getTeacherBeans(), mDiscoveryHomeBean.getMasterBean(),
                                        mDiscoveryHomeBean.getAboutFastBeans(), mDiscoveryHomeBean.getRecommendBeans());
                                mDiscoveryView.setDiscoveryHomeModel(mDiscoveryHomeBean.getConfigBeans());
                            }

                        }
                    });
            mSubscription.add(s);
        }

    }

    /**
     * Replaces the data of mDiscoveryHomeBean with a newly constructed DiscoveryResultBean, then
     * returns true when any of the config, banner, hot or column lists it exposes is non-empty.
     * Returns false when the view, its context or the bean is null. Because of the replacement,
     * data set earlier by onNext is discarded, and showDataFromCache renders what the bean holds
     * after this call.
     */
    private boolean isExitDataOfCache() {
        if (mDiscoveryView != null && mDiscoveryView.getContext() != null && mDiscoveryHomeBean != null) {
            DiscoveryResultBean data = new DiscoveryResultBean();
            mDiscoveryHomeBean.setData(data);
            if ((mDiscoveryHomeBean.getConfigBeans() != null && mDiscoveryHomeBean.getConfigBeans().size() > 0) ||
                    (mDiscoveryHomeBean.getBannerBeans() != null && mDiscoveryHomeBean.getBannerBeans().size() > 0) ||
                    (mDiscoveryHomeBean.getHotBeans() != null && mDiscoveryHomeBean.getHotBeans().size() > 0) ||
                    (mDiscoveryHomeBean.getColumnBeans() != null && mDiscoveryHomeBean.getColumnBeans().size() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders from the current mDiscoveryHomeBean as onNext does, but reads the group list from
     * the "fxqz" entry of DiscoveryHomeCacheDBMgr, so it shows the enriched list if
     * setGroupListAllData has run. The group view is left untouched when the entry decodes to null
     * or an empty list.
     */
    private void showDataFromCache() {
        if (mDiscoveryHomeBean.getConfigBeans() != null && mDiscoveryHomeBean.getConfigBeans().size() > 0) {
            for (DiscoveryHomeConfigsBean b : mDiscoveryHomeBean.getConfigBeans()) {
                if (TextUtils.equals("fxqz", b.getCode())) {
                    String bannerBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxqz");
                    // Gson returns null for a null or empty string, which the check below handles.
                    List<DiscoveryRecommendedGroupBean> bean = new Gson().fromJson(bannerBean, new TypeToken<List<DiscoveryRecommendedGroupBean>>() {
                    }.getType());
                    if (bean != null && bean.size() > 0) {
                        mDiscoveryView.updateGroupView(bean, b.getName());
                    }
                    break;
                }
            }
        }
        //banner
        mDiscoveryView.updateBannerView(mDiscoveryHomeBean.getBannerBeans());
        //label
        mDiscoveryView.updateHotView(mDiscoveryHomeBean.getHotBeans());
        //功能
        mDiscoveryView.updateAppMenuView(mDiscoveryHomeBean.getColumnBeans());
        // model list
        if (mDiscoveryHomeBean.getConfigBeans() != null) {
            mDiscoveryView.updateListView(mDiscoveryHomeBean.getConfigBeans(), mDiscoveryHomeBean.getActivityBeans(),
                    mDiscoveryHomeBean.getServiceBeans(), mDiscoveryHomeBean.getTeacherBeans(), mDiscoveryHomeBean.getMasterBean(),
                    mDiscoveryHomeBean.getAboutFastBeans(), mDiscoveryHomeBean.getRecommendBeans());
            mDiscoveryView.setDiscoveryHomeModel(mDiscoveryHomeBean.getConfigBeans());
        }
    }

    /**
     * Stores ten response sections as JSON strings keyed by their codes, together with the
     * response update time; Gson writes a null section as the string "null".
     */
    private void setDiscoveryHomeCache(DiscoveryResultBean data) {
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        map.put("fxfw", gson.toJson(data.getFxfw()));
        map.put("fxdr", gson.toJson(data.getFxdr()));
        map.put("fxhd", gson.toJson(data.getFxhd()));
        map.put("fxlm", gson.toJson(data.getFxlm()));
        map.put("fxgg", gson.toJson(data.getFxgg()));
        map.put("fxms", gson.toJson(data.getFxms()));
        map.put("fxmk", gson.toJson(data.getFxmk()));
        map.put("fxqz", gson.toJson(data.getFxqz()));
        map.put("fxky", gson.toJson(data.getFxky()));
        map.put("fxtj", gson.toJson(data.getFxtj()));
        DiscoveryHomeCacheDBMgr.getInstance().addOrUpdateData(map, data.getUpdateTime());
    }

    /**
     * 分销圈子
     *
     * @param data
     */
    private void getGroupListData(List<DiscoveryRecommendedGroupBean> data, final String title) {
        // Builds one TNPGetGroupInput per recommended group and keeps groupNum in the same order,
        // then requests group details; failures are ignored, so the group view stays as it was.
        // Example: groups A and B give feedList [A, B] and groupNum [A, B].
        List<TNPGetGroupInput> feedList = new ArrayList<>();
        if (groupNum == null) {
            groupNum = new ArrayList<>();
        } else {
            groupNum.clear();
        }
        for (DiscoveryRecommendedGroupBean bean : data) {
            TNPGetGroupInput input = new TNPGetGroupInput();
            input.setFeedId(bean.getFeedId());
            feedList.add(input);
            groupNum.add(bean.getFeedId());
        }
        TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
        inputForm.setFeedList(feedList);
        Subscription s = groupModuleRouter.getListGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TNPGroupOutput tnpGroupOutput) {
                        // Passes the groupNum field itself as the member-count input, together
                        // with the returned group forms.
                        getGroupListNumData(groupNum, tnpGroupOutput.getList(), title);
                    }
                });
        mSubscription.add(s);
    }

    /**
     * 获取圈子的成员数量
     *
     * @param feedList
     * @param nameResult
     */
    private void getGroupListNumData(List<String> feedList, final List<TNPGroupOutputForm> nameResult, final String title) {
        // Requests member counts for feedList; as with the group request, failures are ignored.
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        inputForm.setList(feedList);
        Subscription s = groupModuleRouter.getGroupMemberCount(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput tnpGroupOutput) {
                        // Indexes the group forms by feedId so setGroupListAllData can match them;
                        // if two forms share a feedId, the later one wins.
                        final Map<String, TNPGroupOutputForm> map = new HashMap<>();
                        for (TNPGroupOutputForm bean : nameResult) {
                            map.put(bean.getFeedId(), bean);
                        }
                        setGroupListAllData(map, tnpGroupOutput, title);
                    }
                });
        mSubscription.add(s);
    }

    /**
     * 分销圈子的赋值
     *
     * @param datas
     * @param tnpGroupOutput
     */
    private void setGroupListAllData(Map<String, TNPGroupOutputForm> datas, TNPGetGroupMemberCountOutput tnpGroupOutput, String title) {
        // Example: mGroupListBean holds A and B, the counts contain A→12, and the forms contain A
        // and B. A gets group number 12 plus the name, broadcast category, card feed id, enroll
        // type and user id from its form, while B keeps its old values.
        for (DiscoveryRecommendedGroupBean bean : mGroupListBean) {
            // The count comes from a map and is unboxed into an int, and the source form comes
            // from a second map. Both lookups are keyed by feedId, so every entry in
            // mGroupListBean without a count or a form is left as it is.
            Integer groupCnt = tnpGroupOutput.getUserListCounts().get(bean.getFeedId());
            TNPGroupOutputForm sourceBean = datas.get(bean.getFeedId());
            if (groupCnt == null || sourceBean == null) {
                continue;
            }
            String groupName = sourceBean.getName();
            bean.setGroupNum(groupCnt);
            bean.setGroupName(groupName);
            bean.setBroadcastCategory(sourceBean.getBroadcastCategory());
            bean.setCardFeedId(sourceBean.getCardFeedId());
            bean.setEnrollType(sourceBean.getEnrollType());
            bean.setUserId(sourceBean.getUserId());
        }
        // Caches the whole list under "fxqz" with a null update time, overwriting the raw list
        // stored by setDiscoveryHomeCache, so showDataFromCache later gets the enriched entries.
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        map.put("fxqz", gson.toJson(mGroupListBean));
        DiscoveryHomeCacheDBMgr.getInstance().addOrUpdateData(map, null);
        // Reached only after both requests succeed, so the group view receives names and counts.
        mDiscoveryView.updateGroupView(mGroupListBean, title);
    }

    @Override
    public void moreViewClick(View v) {
        Object category = v.getTag();
        // instanceof is already false for null, so any tag that is not a DiscoveryHomeConfigsBean
        // is ignored.
        if (category == null || !(category instanceof DiscoveryHomeConfigsBean)) {
            return;
        }
        DiscoveryHomeConfigsBean bean = (DiscoveryHomeConfigsBean) category;
        jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
        behaviorRecord("", "", bean.getCode());
    }

    /**
     * code: 20
     *
     * @param url 数据id
     */
    @Override
    public void behaviorRecord(String url, String appId, String type) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        // The codes "fxfw", "fxhd" and "fxky" select a function id and send a tracking event with
        // an empty JSON body, and "20" builds bizData instead. Any other code still submits, with
        // an empty function id and null bizData.
        String functionId = "";
        String bizData = null;
        JSONObject jsonObject = new JSONObject();
        switch (type) {
            case "fxfw"://服务
                functionId = "YFX0053";
                SensorsDataUtils.track("FServiceMore", jsonObject);
                break;
            case "fxhd"://活动
                functionId = "YFX0054";
                SensorsDataUtils.track("FActivityMore", jsonObject);
                break;
            case "fxky":
                functionId = "YFX0055";
                SensorsDataUtils.track("FAccompanyMore", jsonObject);
                break;
            case "20"://通用
                functionId = "";
                // Example: url "abc" with an empty appId gives {"moduleId":"20","dataId":"abc"};
                // empty fields are left out.
                JSONObject bd = new JSONObject();
                try {
                    bd.put("moduleId", "20");
                    if (!TextUtils.isEmpty(url)) {
                        bd.put("dataId", url);
                    }
                    if (!TextUtils.isEmpty(appId)) {
                        bd.put("appId", appId);
                    }
                    bizData = bd.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Submitted for every type, including unmatched ones.
        TNLLogger.OptInfoSubmit(mDiscoveryView.getContext(), "-1", "1", functionId, "7", bizData, "4");
    }

    /**
     * 讯飞语音输入
     */
    @Override
    public void voiceSearch() {
        searchModuleRouter.showXunFeiWindow(mDiscoveryView.getContext());
    }

    /**
     * 跳转到HTML页面
     *
     * @param url      html url
     * @param feedId   user feedId
     * @param bean
     */
    @Override
    public void jumpHtml(String url, String appId, String feedId, Object bean) {
        // If feedId is empty, it uses the feed id of the first card returned for type "0"; when
        // there is none, info.feedId stays unset. The bean travels to the opened app under the
        // "openAppExtraCustomInfo" key.
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCards = FeedCardModuleRouter.getMyCardsByType("0");
            if (myCards != null && myCards.size() > 0 && myCards.get(0) != null) {
                feedId = myCards.get(0).getFeedId();
                info.feedId = feedId;
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;
        Map<String, Object> customMapping = new HashMap<>();
        customMapping.put("openAppExtraCustomInfo", bean);
        info.setCustomMapping(customMapping);
        // The view context must be an Activity, otherwise this cast throws ClassCastException.
        AppModuleRouter.openAppDisplay((Activity) mDiscoveryView.getContext(), info);
    }

    /**
     * 搜索跳转
     */
    @Override
    public void openSearchActivity() {
        searchModuleRouter.openSearchActivity_Discovery(mDiscoveryView.getCurrentActivity(), null, 0);
    }

    @Override
    public void onDestroyPresenter() {
        if (mDiscoveryView != null) {
            // Unregisters through the current activity, which must be the one used in the
            // constructor; Android throws IllegalArgumentException for a receiver not registered
            // there.
            mDiscoveryView.getCurrentActivity().unregisterReceiver(mConnectedReceiver);
            mConnectedReceiver = null;
        }
        // From here on the fields are null, so calling other methods on this presenter afterwards
        // meets null references; a new instance is needed.
        mDiscoveryModel = null;
        mDiscoveryView = null;
        if (mSubscription != null) {
            // Cancels pending page, group and member-count requests and the RxBus listener, so no
            // callback reaches the released view.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        isShowed = false;
        isNetwork = true;
        searchModuleRouter = null;
        groupModuleRouter = null;
        mDiscoveryHomeBean = null;
        if (groupNum != null) {
            groupNum.clear();
            groupNum = null;
        }
        if (mGroupListBean != null) {
            mGroupListBean.clear();
            mGroupListBean = null;
        }
    }
}
