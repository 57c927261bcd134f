/*
 * Drives the discovery home screen by fetching the find-page result through the model, caching
 * each section as JSON, and pushing banner, menu, list and group sections to the view on the main
 * thread. When the fetch fails, it resets the home bean and rebuilds the group section from the
 * cached "fxqz" and "fxmk" entries. The group section is filled by a chain of calls:
 * getGroupListData requests group names for the feed ids, then getGroupListNumData requests member
 * counts, then setGroupListData merges both into mGroupListBean and redraws. Click handlers open
 * apps, menu activities or search, passing the current coordinates. Every Rx subscription goes
 * into one CompositeSubscription; onDestroyPresenter cancels them, unregisters the connectivity
 * receiver and nulls the view, which isRecycle checks.
 */
package com.syvero.toon.business.discovery.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.bean.DiscoveryHomeBannerBean;
import com.syvero.discovery.bean.DiscoveryHomeBean;
import com.syvero.toon.bean.DiscoveryHomeConfigsBean;
import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.toon.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMenuLayoutBean;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.toon.bean.DiscoveryServiceBean;
import com.syvero.toon.bean.DiscoveryTeacherBean;
import com.syvero.toon.business.discovery.contract.DiscoveryHomeContract;
import com.syvero.discovery.model.DiscoveryHomeCacheDBMgr;
import com.syvero.discovery.model.DiscoveryHomeModel;
import com.syvero.toon.business.discovery.util.DiscoveryFeedItemClickListener;
import com.syvero.toon.business.discovery.util.DiscoverySimpleHandler;
import com.syvero.toon.business.discovery.util.MenuItemClickOpenActivityUtil;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 发现首页控制器
 */
public class DiscoveryHomePresenter implements IBasePresenter, DiscoverySimpleHandler.ISimpleHandler, DiscoveryHomeContract.Presenter {
    /**
     * What-code sent through mHandler by the location callback in startLocation once coordinates
     * are set; handleMessage switches on it.
     */
    private static final int MESSAGE_LOCATION_SUCCESS = 0x02;//请求位置信息成功
    //View和Model
    private DiscoveryHomeContract.View mDiscoveryView;
    /**
     * Created in the constructor and set to null in onDestroyPresenter.
     */
    private DiscoveryHomeContract.Model mDiscoveryModel;
    /**
     * Holds every request subscription so that onDestroyPresenter can cancel all pending calls
     * with one unsubscribe.
     */
    private CompositeSubscription mSubscription;
    //是否正在获取发现页的数据与热门列表数据
    private boolean mIsObtainLayoutConfigRunning;
    /**
     * init starts a request only while mIsObtainLayoutConfigRunning is false, and onNext sets it
     * back to false. startLocation starts a location request only while
     * mIsObtainHotListDataRunning is false and then sets it to true; handleMessage also sets it to
     * true.
     */
    private boolean mIsObtainHotListDataRunning;
    //请求定位信息所需的数据
    private ToonLocationUtil mToonLocationUtil;
    /**
     * mLatitude, mLongitude and mAdCode start at 0, 0 and "" and are filled by the location
     * callback or by repairLocation; menu clicks and the search intent read them.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    private String mAdCode = "";
    //handler
    private DiscoverySimpleHandler<DiscoveryHomePresenter> mHandler = new DiscoverySimpleHandler<>(this);
    /**
     * Registered in the constructor and unregistered in onDestroyPresenter; the two calls must
     * stay paired on the same activity.
     */
    private BroadcastReceiver mConnectedReceiver;
    private MenuItemClickOpenActivityUtil menuItemClickOpenActivityUtil;
    /**
     * Feed ids of the most recent group request, in the same order as the request inputs;
     * getGroupListData reuses and clears this list, and the member-count request receives it.
     */
    private List<String> groupNum;
    private DiscoveryFeedItemClickListener mFeedItemClickListener = new DiscoveryFeedItemClickListener(null, null);//点击feed项的监听器


    /**
     * Receives each DiscoveryResultBean through setData; its getters supply the sections handed to
     * the view.
     */
    private DiscoveryHomeBean mDiscoveryHomeBean;


    /**
     * registReceiver runs inside the constructor, so the view must already return its activity
     * from getCurrentActivity when the presenter is built.
     */
    public DiscoveryHomePresenter(DiscoveryHomeContract.View discoveryView) {
        this.mDiscoveryView = discoveryView;
        mDiscoveryModel = new DiscoveryHomeModel();
        mSubscription = new CompositeSubscription();
        mDiscoveryHomeBean = new DiscoveryHomeBean();
        menuItemClickOpenActivityUtil = new MenuItemClickOpenActivityUtil();
        registReceiver();
    }

    /**
     * Builds a receiver for connectivity broadcasts and registers it on the view's current
     * activity.
     */
    private void registReceiver() {
        mConnectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when no network is active, which the null
                    // check handles before isConnected is read.
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.isConnected()) {

                    }
                }
            }
        };
        mDiscoveryView.getCurrentActivity().registerReceiver(mConnectedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void init() {
        // The network state only sets the view's flag; the page request below runs either way.
        if(!NetWorkUtils.isNetworkAvailable(mDiscoveryView.getCurrentActivity())) {
            mDiscoveryView.setNetWorkState(false);
        }else {
            mDiscoveryView.setNetWorkState(true);
        }
        if (!mIsObtainLayoutConfigRunning) {
            DiscoveryHomeInput input = new DiscoveryHomeInput();
            DiscoveryHomeCacheDBMgr.getInstance().getUpdateTime();
            // The update time sent with the request is "-1", so the empty-string branch below does
            // not apply to this value.
            String data = "-1";
            if(TextUtils.isEmpty(data)) {
                input.setUpdateTime("0");
            }else {
                input.setUpdateTime(data);
            }
            // The request runs on the IO scheduler and its callbacks run on the Android main
            // thread, so the view can be updated directly in them.
            Subscription subscription =  mDiscoveryModel.getFindPage(input)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<DiscoveryResultBean>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {
                      Log.e("error", e.toString());
                      // The view can be null or detached by the time the error arrives; in that
                      // case nothing is shown.
                      if(mDiscoveryView != null && mDiscoveryView.getContext() != null) {
                          if (mDiscoveryHomeBean != null) {
                              // On failure the home bean is reset with an empty result, so banner,
                              // menu and list sections come from that empty bean; only the group
                              // section is rebuilt from the cache.
                              DiscoveryResultBean result = new DiscoveryResultBean();
                              mDiscoveryHomeBean.setData(result);
                              // These cache keys match the ones written in setDiscoveryHomeCache:
                              // "fxqz" holds the group list and "fxmk" holds the module configs.
                              String data = DiscoveryHomeCacheDBMgr.getInstance().getData("fxqz");
                              Gson gson = new Gson();
                              java.lang.reflect.Type type = new TypeToken<List<DiscoveryRecommendedGroupBean>>() {
                              }.getType();
                              List<DiscoveryRecommendedGroupBean> bean = NBSGsonInstrumentation.fromJson(gson,data, type);
                              String configData = DiscoveryHomeCacheDBMgr.getInstance().getData("fxmk");
                              Gson configGson = new Gson();
                              java.lang.reflect.Type cType = new TypeToken<List<DiscoveryHomeConfigsBean>>() {
                              }.getType();
                              List<DiscoveryHomeConfigsBean> cBean = NBSGsonInstrumentation.fromJson(configGson,configData, cType);
                              if (cBean != null) {
                                  for (DiscoveryHomeConfigsBean b : cBean) {
                                      // Each config whose code is "fxqz" sends the cached groups
                                      // to the view under that config's name as the title; the
                                      // counts are not requested on this path.
                                      if(TextUtils.equals("fxqz", b.getCode())) {
                                          mDiscoveryView.updateGroupView(bean, b.getName());
                                      }
                                  }
                              }
                              mDiscoveryView.updateBannerView(mDiscoveryHomeBean.getBannerBeans());
                              mDiscoveryView.updateAppMenuView(mDiscoveryHomeBean.getColumnBeans());
                              // The list section and the model config are handed to the view only
                              // when config beans are present.
                              if (null != mDiscoveryHomeBean.getConfigBeans()){
                                  mDiscoveryView.updateListView(
                                          mDiscoveryHomeBean.getConfigBeans(),
                                          mDiscoveryHomeBean.getActivityBeans(),
                                          mDiscoveryHomeBean.getServiceBeans(),
                                          mDiscoveryHomeBean.getTeacherBeans(),
                                          mDiscoveryHomeBean.getMasterBean(),
                                          mDiscoveryHomeBean.getAboutFastBeans()
                                  );
                                  mDiscoveryView.setDiscoveryHomeModel(mDiscoveryHomeBean.getConfigBeans());
                              }
                          }
                      }
                  }

                  @Override
                  public void onNext(DiscoveryResultBean result) {

                      if(DiscoveryHomePresenter.this.mDiscoveryView != null) {
                          // The flag is cleared before the discard checks, so a result that is
                          // dropped here still lets a later init start a new request.
                          mIsObtainLayoutConfigRunning = false;
                          if (isRecycle() || (result == null)) {
                              return;
                          }
                          if(mDiscoveryView != null && mDiscoveryView.getContext() != null) {
                              // The whole result is written to the cache before it is applied, so
                              // the error path can rebuild from it later.
                              setDiscoveryHomeCache(result);

                              mDiscoveryHomeBean.setData(result);
                              // mGroupListBean is rebuilt for each result; setGroupListData later
                              // writes counts and names into these same bean objects.
                              mGroupListBean.clear();
                              if (result.getFxqz() != null) {
                                  mGroupListBean.addAll(result.getFxqz());
                                  // Only the first "fxqz" config starts the group chain because of
                                  // the break; the cache fallback below starts it for every
                                  // matching config.
                                  for (DiscoveryHomeConfigsBean bean : result.getFxmk()) {
                                      if (TextUtils.equals("fxqz", bean.getCode())) {
                                          getGroupListData(result.getFxqz(), bean.getName());
                                          break;
                                      }
                                  }
                              } else {
                                  // When the result carries no group list, the groups and module
                                  // configs are read back from the cache instead.
                                  String data = DiscoveryHomeCacheDBMgr.getInstance().getData("fxqz");
                                  Gson gson = new Gson();
                                  java.lang.reflect.Type type = new TypeToken<List<DiscoveryRecommendedGroupBean>>() {
                                  }.getType();
                                  List<DiscoveryRecommendedGroupBean> bean = NBSGsonInstrumentation.fromJson(gson, data, type);
                                  if (bean != null) {
                                      mGroupListBean.addAll(bean);
                                  }
                                  String configData = DiscoveryHomeCacheDBMgr.getInstance().getData("fxmk");
                                  Gson configGson = new Gson();
                                  java.lang.reflect.Type cType = new TypeToken<List<DiscoveryHomeConfigsBean>>() {
                                  }.getType();
                                  List<DiscoveryHomeConfigsBean> cBean = NBSGsonInstrumentation.fromJson(configGson, configData, cType);
                                  // The group chain starts only if both cached lists parsed to
                                  // non-null values and the config list has at least one entry.
                                  if (bean != null && cBean != null && cBean.size() > 0) {
                                      for (DiscoveryHomeConfigsBean b : cBean) {
                                          if (TextUtils.equals("fxqz", b.getCode())) {
                                              getGroupListData(bean, b.getName());
                                          }
                                      }
                                  }
                              }
                              // The banner and menu sections are pushed on every accepted result,
                              // whatever happened in the group branch.
                              mDiscoveryView.updateBannerView(mDiscoveryHomeBean.getBannerBeans());
                              mDiscoveryView.updateAppMenuView(mDiscoveryHomeBean.getColumnBeans());
                              if (null != mDiscoveryHomeBean.getConfigBeans()){
                                  mDiscoveryView.updateListView(
                                          mDiscoveryHomeBean.getConfigBeans(),
                                          mDiscoveryHomeBean.getActivityBeans(),
                                          mDiscoveryHomeBean.getServiceBeans(),
                                          mDiscoveryHomeBean.getTeacherBeans(),
                                          mDiscoveryHomeBean.getMasterBean(),
                                          mDiscoveryHomeBean.getAboutFastBeans()
                                  );
                                  mDiscoveryView.setDiscoveryHomeModel(mDiscoveryHomeBean.getConfigBeans());
                              }
                          }
                      }
                  }
              });
            mSubscription.add(subscription);
        }
    }

    /**
     * Serializes each of the nine section lists to JSON under its code key, for example getFxfw
     * under "fxfw" and getFxqz under "fxqz", and stores the map with the result's update time in a
     * single addOrUpdateData call.
     */
    private void setDiscoveryHomeCache(DiscoveryResultBean result) {
        Map<String, String> map = new HashMap<>();

        Gson gson = new Gson();
        List<DiscoveryServiceBean> serviceBeanList = result.getFxfw();
        map.put("fxfw", NBSGsonInstrumentation.toJson(gson, serviceBeanList));

        List<DiscoveryMasterBean> masterBeanList = result.getFxdr();
        map.put("fxdr", NBSGsonInstrumentation.toJson(gson, masterBeanList));

        List<DiscoveryHotActivityBean> activityBeanList = result.getFxhd();
        map.put("fxhd", NBSGsonInstrumentation.toJson(gson, activityBeanList));

        List<DiscoveryColumnBean> columnBeanList = result.getFxlm();
        map.put("fxlm", NBSGsonInstrumentation.toJson(gson, columnBeanList));

        List<DiscoveryHomeBannerBean> bannerBeanList = result.getFxgg();
        map.put("fxgg", NBSGsonInstrumentation.toJson(gson, bannerBeanList));

        List<DiscoveryTeacherBean> teacherBeanList = result.getFxms();
        map.put("fxms", NBSGsonInstrumentation.toJson(gson, teacherBeanList));

        List<DiscoveryHomeConfigsBean> configsBeanList = result.getFxmk();
        map.put("fxmk", NBSGsonInstrumentation.toJson(gson, configsBeanList));

        List<DiscoveryRecommendedGroupBean> groupBeanList = result.getFxqz();
        map.put("fxqz", NBSGsonInstrumentation.toJson(gson, groupBeanList));

        List<DiscoveryHomeAboutFastBeans> aboutBeanList = result.getFxky();
        map.put("fxky", NBSGsonInstrumentation.toJson(gson, aboutBeanList));
        DiscoveryHomeCacheDBMgr.getInstance().addOrUpdateData(map,result.getUpdateTime());
    }

    /**
     * Shared between onNext, which fills it, and setGroupListData, which updates its beans in
     * place and hands the same list to the view.
     */
    private List<DiscoveryRecommendedGroupBean> mGroupListBean = new ArrayList<>();

    /**
     * Builds one group input per recommended group, requests the group list from the group
     * provider, and passes the returned names on to the member-count request.
     */
    private void getGroupListData(final List<DiscoveryRecommendedGroupBean> data, final String title) {
        final List<TNPGetGroupInput> feedList = new ArrayList<>();
        // The list is created on first use and cleared on later calls, so it holds only the feed
        // ids of the current data list.
        if(groupNum == null) {
            groupNum = new ArrayList<>();
        }else {
            groupNum.clear();
        }
        // Each bean adds its feed id both to the request inputs and to groupNum, so the two lists
        // stay in the same order.
        for (DiscoveryRecommendedGroupBean bean : data) {
            TNPGetGroupInput input = new TNPGetGroupInput();
            input.setFeedId(bean.getFeedId());
            feedList.add(input);
            groupNum.add(bean.getFeedId());
        }
        TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
        inputForm.setFeedList(feedList);
        // When no group provider is found, no request is made and the group section keeps its
        // previous state.
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (groupProvider != null) {
            Subscription subscription = groupProvider.getListGroup(inputForm)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<TNPGroupOutput>() {
                  @Override
                  public void onCompleted() {

                  }

                  // A failure here is ignored, which stops the chain before the member-count
                  // request.
                  @Override
                  public void onError(Throwable e) {
                  }

                  @Override
                  public void onNext(TNPGroupOutput tnpGroupOutput) {
                      // The name list from this response is carried forward so that
                      // setGroupListData can attach names once the counts arrive.
                      getGroupListNumData(groupNum, tnpGroupOutput.getList(), title);
                  }
              });
            mSubscription.add(subscription);
        }
    }

    /**
     * Requests member counts for the given feed ids, then turns the earlier name list into a
     * feed-id-to-name map for setGroupListData.
     */
    private void getGroupListNumData(List<String> feedList, final List<TNPGroupOutputForm> nameResult, final String title) {
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        inputForm.setList(feedList);
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (groupProvider != null) {
            Subscription subscription = groupProvider.getGroupMemberCount(inputForm)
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
                      // If a feed id appears twice in the name list, the later entry's name
                      // overwrites the earlier one in the map.
                      Map<String, String> map = new HashMap<>();
                      for (TNPGroupOutputForm bean : nameResult) {
                          map.put(bean.getFeedId(), bean.getName());
                      }
                      setGroupListData(map, tnpGroupOutput, title);
                  }
              });
            mSubscription.add(subscription);
        }
    }

    /**
     * Writes each group's member count and name into the matching bean of mGroupListBean, then
     * sends that list to the view under the given title.
     */
    private void setGroupListData(Map<String, String> names, TNPGetGroupMemberCountOutput tnpGroupOutput, String title) {
        for (DiscoveryRecommendedGroupBean bean : mGroupListBean) {
            // The count map is keyed by feed id; an entry in mGroupListBean without a count in
            // the member-count result is left as it is.
            Integer groupCnt = tnpGroupOutput.getUserListCounts().get(bean.getFeedId());
            if (groupCnt == null) {
                continue;
            }
            // A feed id that has a count but no entry in the names map gets a null group name.
            String groupName = names.get(bean.getFeedId());
            bean.setGroupNum(groupCnt);
            bean.setGroupName(groupName);
        }

        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        List<DiscoveryRecommendedGroupBean> beanList = mGroupListBean;
        map.put("fxqz", NBSGsonInstrumentation.toJson(gson, beanList));
        // The view receives the shared mGroupListBean itself, not a copy, so later changes to that
        // list reach the same object.
        mDiscoveryView.updateGroupView(mGroupListBean, title);
    }

    @Override
    public void handleMessage(int what, Object obj) {
        switch (what) {
            case MESSAGE_LOCATION_SUCCESS://请求位置信息成功
                // After destruction the view is null, so a message that arrives late leaves the
                // flag unchanged.
                if (!isRecycle()) {
                    mIsObtainHotListDataRunning = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The view's context is cast to Activity, so it must be an Activity for the click to be
     * handled.
     */
    @Override
    public void listViewItemClick(DiscoveryListBean bean) {
        //交由FeedItemClickListener处理即可
        mFeedItemClickListener.itemClick((Activity) mDiscoveryView.getContext(), bean);
    }

    /**
     * Acts only when the clicked view's tag is a DiscoveryHomeConfigsBean and an app provider
     * exists; it then opens the config's target and submits an operation log.
     */
    @Override
    public void moreViewClick(View v) {
        Object category = v.getTag();
        if (category != null) {
            IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
            if (appProvider != null) {
                OpenAppInfo appInfo = new OpenAppInfo();
                if (category instanceof DiscoveryHomeConfigsBean) {
                    DiscoveryHomeConfigsBean bean = (DiscoveryHomeConfigsBean) category;
                    // A null feed id makes jumpHtml use the user's first card of type "0".
                    jumpHtml(bean.getRedirectTarget(),bean.getAppId(), null);

                    String functionId = "";
                    // The config code must not be null, because a switch on a null String throws
                    // NullPointerException.
                    switch (bean.getCode()){
                        // The codes "fxfw", "fxhd" and "fxky" each select a fixed function id; any
                        // other code leaves functionId as "".
                        case "fxfw":
                            functionId = "YFX0053";
                            break;
                        case "fxhd":
                            functionId = "YFX0054";
                            break;
                        case "fxky":
                            functionId = "YFX0055";
                            break;
                    }
                    // The log is submitted for every config click, including those where
                    // functionId stayed empty.
                    TNLLogger.OptInfoSubmit(mDiscoveryView.getContext(),"-1","1",functionId,"7",null,"4");
                }
            }
        }
    }

    /**
     * Fills an OpenAppInfo with the url, the app id and a feed id, then opens it through the app
     * provider using the view's context as the Activity.
     */
    private void jumpHtml(String url ,String appId,String feedId){
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        if(TextUtils.isEmpty(feedId)){
            // Without a given feed id, the first card returned for type "0" is used; if the list
            // is null or empty, or its first entry is null, no feed id is set.
            List<TNPFeed> myCards = FeedCardProvider.getInstance().getMyCardsByType("0");
            if(myCards != null && myCards.size() > 0) {
                if(myCards.get(0) != null) {
                    info.feedId = myCards.get(0).getFeedId();
                }
            }
        }else{
            info.feedId = feedId;
        }
        info.visitType = 1;

        // When no app provider is found, nothing is opened.
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if(appProvider != null) {
            appProvider.openAppDisplay((Activity) mDiscoveryView.getContext(),info);
        }
    }

    /**
     * 开启一次定位,获取位置信息后通知handler
     */
    private void startLocation() {
        // The flag stops a second location request from starting while one is already running.
        if (!mIsObtainHotListDataRunning) {
            mIsObtainHotListDataRunning = true;
            mToonLocationUtil = new ToonLocationUtil(mDiscoveryView.getContext().getApplicationContext(), new LocationChangeListener() {
                @Override
                public void mapLocation(GpsBean gpsBean, int errorCode) {
                    if (!isRecycle()) {
                        // A null GpsBean means the fix failed, and a fixed default coordinate is
                        // used instead.
                        if (gpsBean != null) {
                            mLatitude = gpsBean.getLatitude();
                            mLongitude = gpsBean.getLongitude();
                            mAdCode = gpsBean.getAdCode();
                        } else {
                            //定位失败时使用默认坐标
                            GpsBean gpsBean1 = ToonLocationUtil.gcjToGps84(39.996598, 116.457803);
                            // The fallback coordinates are the ones gcjToGps84 returns for the
                            // fixed input, not the input values themselves.
                            mLatitude = gpsBean1.getLatitude();
                            mLongitude = gpsBean1.getLongitude();
                            mAdCode = "110000";
                        }
                        // Location updates stop after the first callback, so each startLocation
                        // call sends one MESSAGE_LOCATION_SUCCESS.
                        if (mToonLocationUtil != null) {
                            mToonLocationUtil.stopLocation();
                        }
                        // The handler delivers this message to handleMessage.
                        mHandler.sendEmptyMessage(MESSAGE_LOCATION_SUCCESS);
                    }
                }
            }, 500);
        }
    }

    /**
     * Fills in coordinates only when either value is zero or negative: it first tries the
     * "lat,lng" string in MainFunctionActivity.latLong, then falls back to fixed values.
     */
    private void repairLocation(){
        if(mLatitude <= 0 || mLongitude <= 0){
            // The string must split on commas into exactly two parts; for example "39.9,116.4"
            // gives a latitude of 39.9 and a longitude of 116.4.
            if (!com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils.isNull(MainFunctionActivity.latLong) && MainFunctionActivity.latLong.split(",").length == 2) {
                // parseDouble returns the default 0 for a part it cannot parse, which sends that
                // case on to the fixed fallback below.
                mLatitude = com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils.parseDouble(MainFunctionActivity.latLong.split(",")[0], 0);
                mLongitude = com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils.parseDouble(MainFunctionActivity.latLong.split(",")[1], 0);
                mAdCode =  "110000";
            }
            // The check is repeated because the latLong branch may be skipped, or may still yield
            // zero values.
            if (mLatitude <= 0 || mLongitude <= 0) {
                //仍无有效坐标时使用默认坐标
                mLatitude = 39.996598;
                mLongitude = 116.457803;
                mAdCode =  "110000";
            }
        }
    }

    /**
     * Submits an operation log that carries the menu's app id and a module id of "20", then opens
     * the menu's activity with the current coordinates.
     */
    @Override
    public void dynamicMenuClick(DiscoveryMenuLayoutBean m) {
        JSONObject bd = new JSONObject();
        try {
            // JSONObject.put declares the checked JSONException, so the call needs this catch
            // block.
            bd.put("moduleId", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TNLLogger.OptInfoSubmit(mDiscoveryView.getContext(),"-1","1",m.getAppId(),"7",NBSJSONObjectInstrumentation.toString((JSONObject) bd),"4");
        // The coordinates are passed as strings through concatenation; without a fix they are
        // "0.0", because repairLocation is not called here.
        menuItemClickOpenActivityUtil.openActivity((Activity) mDiscoveryView.getContext(), m, mLatitude + "", mLongitude + "", mAdCode);
    }

    /**
     * Starts the given activity with the latitude, longitude and ad code as string extras.
     */
    @Override
    public void openSearchActivity(Class<?> tClass) {
        // repairLocation runs first, so the extras carry positive coordinates rather than the
        // initial zeros.
        repairLocation();

        Intent intent = new Intent(mDiscoveryView.getContext(),tClass);
        intent.putExtra("latitude",String.valueOf(this.mLatitude));
        intent.putExtra("longitude",String.valueOf(this.mLongitude));
        intent.putExtra("adcode",this.mAdCode);
        mDiscoveryView.getContext().startActivity(intent);
    }


    /**
     * Returns true once onDestroyPresenter has nulled the view, and callbacks use it to drop late
     * results.
     */
    private boolean isRecycle() {
        return mDiscoveryView == null;
    }

    /**
     * Tears down in this order: clears queued handler messages, unregisters the receiver while the
     * view and its activity are still reachable, drops references, then cancels all pending
     * requests.
     */
    @Override
    public void onDestroyPresenter() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDiscoveryView != null) {
            // Unregistering needs the view's activity, so this step must run before mDiscoveryView
            // is set to null below.
            mDiscoveryView.getCurrentActivity().unregisterReceiver(mConnectedReceiver);
            mConnectedReceiver = null;
        }
        mDiscoveryModel = null;
        // With the view null, isRecycle returns true for any callback that was already queued.
        mDiscoveryView = null;
        mToonLocationUtil = null;
        mFeedItemClickListener = null;
        mHandler = null;
        if (mSubscription != null) {
            // Unsubscribing the composite cancels every request added with mSubscription.add,
            // including the group-name and member-count requests.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        menuItemClickOpenActivityUtil = null;
        mAdCode = null;
        mFeedItemClickListener = null;
        menuItemClickOpenActivityUtil = null;
    }
}
