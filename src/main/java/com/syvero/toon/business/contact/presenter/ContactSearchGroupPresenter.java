/*
 * Loads groups near the device's location for a contact group-search screen and routes taps from
 * its classify and nearby lists. loadSearchGroupData shows a loading dialog, asks for one location
 * fix and shows group categories from the group provider. The location callback stores latitude
 * and longitude and posts a message whose handler calls getData(0). getData fetches one page of
 * nearby results, getGroupPersonNumber fills member counts, and getFeedInfo attaches feed details
 * and hands the list to the view. Every request subscription goes into one CompositeSubscription
 * that onDestroyPresenter unsubscribes; destroy also nulls the view reference, which the mView
 * null checks rely on.
 */
package com.syvero.toon.business.contact.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.contact.adapter.ContactChooseClassifyAdapter;
import com.syvero.toon.business.contact.adapter.FeedStyleAdapter;
import com.syvero.toon.business.contact.contract.ContactSearchGroupContract;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.model.DiscoveryVicinityHomeModel;
import com.syvero.toon.business.discovery.util.DiscoveryStringUtils;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.search.TNPSearchData;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.core.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactSearchGroupPresenter implements ContactSearchGroupContract.Presenter {

    /**
     * The only message id the handler reacts to; it is sent once a location value has been stored.
     */
    private static final int MESSAGE_LOCATION_SUCCESS_ACTION = 1;
    private List<Object> mDataList = new ArrayList<Object>();
    private List<Object> mSearchList = new ArrayList<Object>();
    private ContactSearchGroupContract.View mView;
    private Context mContext;
    private FeedStyleAdapter mAdapter;
    private ToonLocationUtil mToonLocationUtil;
    /**
     * Used as the search filter "tags=" plus this value.
     */
    private String mCategory = "群组";
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Page size; the request offset is mCurrentPage times this value.
     */
    private static final int mPageLimit = 20;
    /**
     * Zero-based page index. getData sets it, and getVicinityDataError steps it back on failure.
     */
    private int mCurrentPage = 0;
    private List<TNPSubscribeCategory> mCategoryList;
    private CompositeSubscription mSubscription;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOCATION_SUCCESS_ACTION:
                    if(mView!=null){
                        getData(0);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public ContactSearchGroupPresenter(ContactSearchGroupContract.View view){
        mView = view;
        mContext = mView.getContext();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 根据获取到的定位 去获取同城群组
     */
    @Override
    public void getData(final int pager) {
        // Returns at once after destroy, so a late location message does nothing.
        if(mView == null){
            return;
        }
        mCurrentPage = pager;
        TNPSearchInput input = new TNPSearchInput();
        TNPSearchData data  = new TNPSearchData();
        data.setDistance("10");
        // Without a usable coordinate, no request is sent: the dialog is hidden and error type 1
        // either shows the empty view on page 0 or steps the page back.
        if(!isLocationEffective(mLatitude) || !isLocationEffective(mLongitude)) {
            mView.dismissLoadingDialog();
            getVicinityDataError(1);
            return;
        }
        // Sent as a single "latitude,longitude" string.
        data.setLocation(mLatitude + "," + mLongitude);
        // Asks only for the feed id and the computed distance for each hit.
        data.setFl("feedId,distance()");
        List<String> fq = new ArrayList<String>();
        fq.add("tags=" + mCategory);
        data.setFq(fq);
        // For example, page 2 gives offset 40 and limit 20.
        data.setOffset(mCurrentPage * mPageLimit);
        data.setLimit(mPageLimit);
        data.setSort("score desc,distance() asc");
        input.setDataObj(data);
        // The data object is turned into JSON and stored as the request's string payload alongside
        // the object itself.
        JSONObject object = NetWorkUtils.beanToJson(input.getDataObj());
        input.setData(!(object instanceof JSONObject) ? object.toString()
                : NBSJSONObjectInstrumentation.toString((JSONObject) object));
        DiscoveryVicinityHomeModel mSocialModel = new DiscoveryVicinityHomeModel();
        Subscription subscription = mSocialModel.getVicinityData(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscoveryListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // The empty view changes only for RxError: error code -1 gives type -1 and any
                    // other code gives type 0. Other exceptions just hide the dialog and refresh.
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.refreshListView();
                        if (e instanceof RxError) {
                            RxError mRxError = (RxError) e;
                            int code = mRxError.errorCode;
                            if (code == -1) {
                                getVicinityDataError(-1);
                            } else {
                                getVicinityDataError(0);
                            }
                        }
                    }

                    // Only entries with view type "2" and a non-empty feed id count as groups to
                    // enrich. If none match, the loading ends with empty type 0; otherwise the
                    // dialog stays open for the chained count and feed requests.
                    @Override
                    public void onNext(List<DiscoveryListBean> result) {
                        mView.refreshListView();
                        try {
                            List<String> groupIds = new ArrayList<>();
                            for (DiscoveryListBean p : result) {
                                if ("2".equals(p.getViewType()) && !TextUtils.isEmpty(p.getFeedId())) {
                                    groupIds.add(p.getFeedId());
                                }
                            }

                            if (groupIds.size() > 0) {
                                ContactSearchGroupPresenter.this.getGroupPersonNumber(result, groupIds);
                            } else {
                                mView.dismissLoadingDialog();
                                getVicinityDataError(0);
                            }
                        } catch (Exception e) {
                            mView.dismissLoadingDialog();
                            e.printStackTrace();
                            onError(null);
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 判断传过来的经纬度是否有效
     */
    private boolean isLocationEffective(String latLongitude) {
        // Rejects whatever the isNull helper flags and the literal "0.0", the string form of a
        // zero coordinate.
        return !DiscoveryStringUtils.isNull(latLongitude) && !"0.0".equals(latLongitude);
    }

    /**
     * A failure on a later page undoes that page so the next load-more asks for it again. For
     * example, failing page 3 resets mCurrentPage to 2, and only a failure on page 0 shows the
     * empty view.
     */
    private void getVicinityDataError(int type) {
        if (mCurrentPage > 0) {
            mCurrentPage--;
        } else {
            mView.showEmptyData(type);
        }
    }

    /**
     * Member counts are written into the same bean objects passed in, so getFeedInfo and the view
     * see them.
     */
    private void getGroupPersonNumber(final List<DiscoveryListBean> svs, final List<String> groupIds) {
        if (mView == null) {
            return;
        }
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(groupIds);
        // This local name hides the field; the field is reached through this.mSubscription below.
        Subscription mSubscription = TNPGroupService.getGroupMemberCount(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A count failure does not stop the load: feeds are still fetched and the
                        // beans keep their existing counts.
                        if (mView != null) {
                            mView.refreshListView();
                            getFeedInfo(svs, groupIds);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if (data != null) {
                            Map<String, Integer> groups = data.getUserListCounts();
                            if (groups != null) {
                                // Beans whose feed id is missing from the returned map keep their
                                // previous count.
                                for (DiscoveryListBean sv : svs) {
                                    if (groups.containsKey(sv.getFeedId())) {
                                        sv.setCounts(groups.get(sv.getFeedId()));
                                    }
                                }
                            }

                        }
                        if (mView != null) {
                            getFeedInfo(svs, groupIds);
                        }
                    }
                });
        this.mSubscription.add(mSubscription);
    }

    /**
     * Nothing is requested when no feed provider is registered.
     */
    private void getFeedInfo(final List<DiscoveryListBean> svs, final List<String> groupIds) {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            Subscription subscription = provider.obtainFeedList(groupIds).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeed>>() {
                        // On the success path, this is where the loading dialog closes.
                        @Override
                        public void onCompleted() {
                            mView.dismissLoadingDialog();
                            mView.refreshListView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            mView.refreshListView();
                            if (e instanceof RxError) {
                                RxError mRxError = (RxError) e;
                                int code = mRxError.errorCode;
                                if (code == -1) {
                                    getVicinityDataError(-1);
                                } else {
                                    getVicinityDataError(0);
                                }
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> result) {
                            if (mView == null) {
                                return;
                            }
                            if (result != null) {
                                // Each returned feed is attached to every bean with an equal feed
                                // id, so duplicates in svs all get it.
                                for (TNPFeed fd : result) {
                                    if (fd != null && fd.getFeedId() != null) {
                                        for (DiscoveryListBean sv : svs) {
                                            if (fd.getFeedId().equals(sv.getFeedId())) {
                                                sv.setFeed(fd);
                                            }
                                        }
                                    }
                                }
                                int len = svs.size();
                                DiscoveryListBean d;
                                // Walks backwards so that remove(i) does not shift the indexes
                                // still to be visited. Entries whose feed id matched no feed are
                                // dropped, while entries with an empty feed id are kept.
                                for (int i = len - 1; i >= 0; i--) {
                                    d = svs.get(i);
                                    if (!TextUtils.isEmpty(d.getFeedId()) && d.getFeed() == null) {
                                        svs.remove(i);
                                    }
                                }

                                ContactSearchGroupPresenter.this.mView.updateListView(svs);
                            } else {
                                // A null feed result passes null to the view instead of the
                                // partial list.
                                ContactSearchGroupPresenter.this.mView.updateListView(null);
                            }
                        }
                    });
            ContactSearchGroupPresenter.this.mSubscription.add(subscription);
        }
    }

    @Override
    public int getCurrentPager() {
        return mCurrentPage;
    }

    @Override
    public void loadSearchGroupData(String feedId) {
        //加载动画
        mView.showLoadingDialog(true);
        //定位
        startLocation();
        IGroupProvider provider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if(provider != null){
            mCategoryList = provider.obtainGroupClassifyList();
        }
        mView.showClassifyData(mCategoryList);



    }

    /**
     * 点击分类中具体分类的Item
     */
    @Override
    public void onClassifyItemClick(ContactChooseClassifyAdapter mClassifyAdapter, int position) {
        // Opens the classify-group screen for the tapped category's id and name; a null item does
        // nothing.
        TNPSubscribeCategory categoryBean = mClassifyAdapter.getItem(position);
        if (categoryBean != null) {
            OpenContactAssist assist = new OpenContactAssist();
            assist.openClassifyGroup((Activity) mView.getContext(), categoryBean.getCategoryId(),categoryBean.getCategoryName());
        }
    }

    @Override
    public void onAroundItemClick(DiscoveryHomeAdapter adapter, int position) {
        // Opens the frame for the tapped entry's card and feed ids; nothing happens if the item or
        // the frame provider is null.
        DiscoveryListBean aroundBean = adapter.getItem(position);
        if (aroundBean != null) {
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                provider.openFrame((Activity) mContext, aroundBean.getCardFeedId(), aroundBean.getFeedId(), "群组");
            }
        }
    }


    @Override
    public void openSearchView() {
        OpenContactAssist assist = new OpenContactAssist();
        assist.openSearchGroup((Activity) mView.getContext());
    }

    /**
     * Creates a new location helper on each call. The callback stores a coordinate in every case:
     * the fix when one is given, otherwise a fixed fallback passed through gcjToGps84.
     */
    private void startLocation() {
        mToonLocationUtil = new ToonLocationUtil(mView.getContext().getApplicationContext(), new LocationChangeListener() {

            @Override
            public void mapLocation(GpsBean bean, int errorCode) {
                if (bean != null) {
                    mLatitude = String.valueOf(bean.getLatitude());
                    mLongitude = String.valueOf(bean.getLongitude());
                } else {
                    GpsBean gps84 = ToonLocationUtil.gcjToGps84(39.996598d, 116.457803d);//定位失败，设置为北京经纬度
                    mLatitude = String.valueOf(gps84.getLatitude());
                    mLongitude = String.valueOf(gps84.getLongitude());
                }
                // Posting the message moves the data load onto the handler's thread. Stopping
                // right after means each call delivers only one coordinate.
                mHandler.sendEmptyMessage(MESSAGE_LOCATION_SUCCESS_ACTION);
                mToonLocationUtil.stopLocation();
            }
        }, 500);

    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing drops pending request callbacks, and the field is nulled so this runs only
        // once.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // With the view gone, the handler and the null checks in the request callbacks skip their
        // work.
        mView = null;
        if (mDataList != null) {
            mDataList = null;
        }
        if (mSearchList != null) {
            mSearchList = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }
}
