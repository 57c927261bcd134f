/*
 * Drives the home nearby-places screen. refresh checks the network, requests location permission
 * or starts a one-shot location fix, and loads the place types. loadData then pages through places
 * of a chosen type near the current location, PAGE_SIZE at a time. Results build up in roundData,
 * which the view's list reads; when there is nothing to show, it holds a single tip row instead.
 * Tapping a place records it in history and opens its page. onDestroyPresenter stops location,
 * cancels requests and drops the view.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.homepage.business.homepage.bean.SearchOfAmbitusResponse;
import com.syvero.homepage.business.homepage.contract.ANewHomePageRoundContract;
import com.syvero.homepage.business.homepage.models.ANewHomePageRoundModel;
import com.syvero.homepage.business.homepage.widget.Tag;
import com.syvero.network.common.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.util.HistoryUtil;
import com.syvero.toon.business.homepageround.view.NewHomePageRoundSearchActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.app.presenter.AppProvider;

/**
 * 首页周边：定位后取周边类型（/user/searchType），按选中的类型分页开放搜索周边地点；点过的地点记入搜索历史
 */
public class ANewHomePageRoundPresenter implements ANewHomePageRoundContract.Presenter {

    /**
     * Page size, sent as the rows value of every loadData search.
     */
    public static final String PAGE_SIZE = "20";
    /**
     * Request codes for the settings screens; onActivityResult re-runs refresh when either
     * returns.
     */
    private static final int REQ_CODE_OPEN_NET = 11;
    private static final int REQ_CODE_OPEN_GPS = 13;
    /**
     * Number of history entries listed while history is collapsed.
     */
    private static final int HISTORY_SHORT = 3;

    private ANewHomePageRoundContract.View view;
    private ANewHomePageRoundContract.Model model = new ANewHomePageRoundModel();
    /**
     * One list shared with the view's adapter, so it is always cleared and refilled in place,
     * never replaced.
     */
    private final List<OpenSearchResponse.DocsBean> roundData = new ArrayList<>();
    /**
     * Holds every request so they can be cancelled together. After unsubscribe, anything added is
     * cancelled at once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Non-null only while a location fix is running; stopLocation clears it so a later refresh can
     * start another.
     */
    private ToonLocationUtil locationUtil;
    /**
     * Starts as the main screen's last known position and becomes latitude,longitude after a
     * successful fix. loadData uses it, and it is passed on to the search page.
     */
    private String location = MainFunctionActivity.latLong;
    /**
     * True while history is expanded; the list adapter reads it for every row.
     */
    private boolean nullHeight;

    public ANewHomePageRoundPresenter(ANewHomePageRoundContract.View view) {
        this.view = view;
    }

    /**
     * 列表里的提示行：viewType 1，name 为 "openNet"（无网络）或 "emptyData"（无数据）
     */
    public static OpenSearchResponse.DocsBean tipRow(String name) {
        // Tip rows have no url, so openDoc skips them, and item clicks return early on viewType 1.
        OpenSearchResponse.DocsBean bean = new OpenSearchResponse.DocsBean();
        bean.setViewType(1);
        bean.setName(name);
        return bean;
    }

    /**
     * 开放搜索的一页：location 为 "纬度,经度"
     */
    public static Observable<OpenSearchResponse> search(ANewHomePageRoundContract.Model model, String typeCode, String keyword,
                                                        String location, String start, String rows) {
        OpenSearchInput input = new OpenSearchInput();
        input.setTypeCode(typeCode);
        input.setKeyword(keyword);
        input.setLocation(location);
        input.setStart(start);
        input.setRows(rows);
        // The request runs on the io scheduler and results arrive on the main thread, so observers
        // can touch views directly.
        return model.openSearch(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 打开地点的页面（有地址时）
     */
    public static void openDoc(Context context, OpenSearchResponse.DocsBean bean) {
        // Opens only rows with a url when the context is an Activity; anything else is skipped
        // without notice.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl()) && context instanceof Activity) {
            OpenAppInfo info = new OpenAppInfo();
            info.url = bean.getUrl();
            info.visitType = 1;
            new AppProvider().openAppDisplay((Activity) context, info);
        }
    }

    @Override
    public List<OpenSearchResponse.DocsBean> getRoundData() {
        return roundData;
    }

    @Override
    public List<Tag> getHistoryData(boolean isAll) {
        // Each place becomes a Tag with its index as id and position, carrying the bean so
        // delHistory can remove it. Example: with 5 entries, isAll false gives tags 0 to 2 and
        // isAll true gives all 5.
        List<OpenSearchResponse.DocsBean> history = HistoryUtil.getInstance().getHistory();
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < history.size() && (isAll || i < HISTORY_SHORT); i++) {
            Tag tag = new Tag(i, history.get(i).getName());
            tag.setDb(history.get(i));
            tag.setPosition(i);
            tags.add(tag);
        }
        return tags;
    }

    @Override
    public void onShow() {
        // The history section shows only when there is an entry. The city label is left unchanged
        // if no city is saved.
        view.updateHistoryListView(!HistoryUtil.getInstance().getHistory().isEmpty());
        SelectCity city = SharedPreferencesUtil.getInstance().getObject("savecityinfo", SelectCity.class);
        if (city != null) {
            view.setCity(city.getName());
        }
    }

    @Override
    public void refresh() {
        // Without a network, the no-network tip and the open-network dialog show and nothing is
        // requested.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            showTip("openNet");
            view.showOpenNetDia();
            return;
        }
        Context context = view.getContext();
        // Without fine-location permission, permission is requested but the type list below is
        // still loaded with the last known location.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            view.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (locationUtil == null) {
            locationUtil = new ToonLocationUtil(context.getApplicationContext(), new LocationChangeListener() {
                @Override
                public void mapLocation(GpsBean gpsBean, int errorCode) {
                    // On failure the old location is kept and the GPS dialog shows if the view
                    // still exists. On success, latitude 30.5 and longitude 114.3 give 30.5,114.3.
                    if (errorCode == ToonLocationUtil.CODE_FAILED) {
                        if (view != null) {
                            view.showOpenGpsDia();
                        }
                    } else {
                        location = gpsBean.getLatitude() + "," + gpsBean.getLongitude();
                    }
                    stopLocation();
                }
            }, 500);
        }
        // Sent without waiting for the location fix; location is read only later, when loadData
        // builds a request.
        mSubscription.add(model.onSearchRound().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchOfAmbitusResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed type request replaces the list with the no-network tip and
                        // reports the failure.
                        showTip("openNet");
                        view.NetworkAnomaly();
                    }

                    @Override
                    public void onNext(List<SearchOfAmbitusResponse> types) {
                        // The type list view is updated even when empty; only a non-empty list is
                        // passed on to setType.
                        view.updateTypeListView(types);
                        if (types == null || types.isEmpty()) {
                            showTip("emptyData");
                        } else {
                            view.setType(types, null);
                        }
                    }
                }));
    }

    private void showTip(String name) {
        // Leaves exactly one tip row, then has the view redraw and end any refresh in progress.
        roundData.clear();
        roundData.add(tipRow(name));
        view.updateRoundListView();
        view.onRefreshComplete();
        view.updateList();
    }

    @Override
    public void loadData(SearchOfAmbitusResponse type, String startPos, final boolean isGoOn) {
        // startPos is the caller's offset as a string. isGoOn true appends the page; false
        // replaces the list.
        mSubscription.add(search(model, type.getTypeCode(), null, location, startPos, PAGE_SIZE)
                .subscribe(new Observer<OpenSearchResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed follow-on page keeps the loaded rows and only reports the
                        // failure. A failed first page is replaced by the no-network tip.
                        if (isGoOn) {
                            view.NetworkAnomaly();
                            view.onRefreshComplete();
                            view.updateList();
                        } else {
                            showTip("openNet");
                        }
                    }

                    @Override
                    public void onNext(OpenSearchResponse response) {
                        // A null response is handled like an empty page.
                        List<OpenSearchResponse.DocsBean> docs = response == null ? null : response.getDocs();
                        if (!isGoOn) {
                            roundData.clear();
                        }
                        if (docs != null) {
                            roundData.addAll(docs);
                        }
                        // Example: a first page with 0 docs leaves the list empty, so the no-data
                        // tip is added. A follow-on page with 0 docs after 20 rows keeps the 20
                        // and signals LoadCompleted.
                        if (roundData.isEmpty()) {
                            roundData.add(tipRow("emptyData"));
                        } else if (isGoOn && (docs == null || docs.isEmpty())) {
                            view.LoadCompleted();
                        }
                        // Every successful page shows the header and refreshes the view, empty or
                        // not.
                        view.showOrHideRoundHeader(true);
                        view.updateRoundListView();
                        view.onRefreshComplete();
                        view.updateList();
                    }
                }));
    }

    @Override
    public void searchViewClick(SearchOfAmbitusResponse type) {
        // Passes the selected type code (null when none is selected) and the current location
        // string.
        Intent intent = new Intent(view.getContext(), NewHomePageRoundSearchActivity.class);
        intent.putExtra("typeCode", type == null ? null : type.getTypeCode());
        intent.putExtra("location", location);
        view.getContext().startActivity(intent);
    }

    @Override
    public void NewroundListViewItemClick(int position, OpenSearchResponse.DocsBean bean) {
        // Tip rows are not places, so tapping one does nothing.
        if (bean.getViewType() == 1) {
            return;
        }
        historyListViewItemClick(bean);
    }

    @Override
    public void historyListViewItemClick(OpenSearchResponse.DocsBean bean) {
        // The place is recorded before its page opens, and the history section is shown because it
        // now has an entry.
        HistoryUtil.getInstance().addHistory(bean);
        view.updateHistoryListView(true);
        openDoc(view.getContext(), bean);
    }

    @Override
    public void delHistory(Tag tag) {
        // Removes by the bean attached in getHistoryData, then hides the section if that was the
        // last entry.
        HistoryUtil.getInstance().remove(tag.getDb());
        view.updateHistoryListView(!HistoryUtil.getInstance().getHistory().isEmpty());
    }

    @Override
    public void saveHistoryToFile() {
        HistoryUtil.getInstance().saveHistory();
    }

    /**
     * 展开全部历史时周边列表的行高为 0（list 非空），收起时恢复（null）
     */
    @Override
    public void setNullHeight(List<OpenSearchResponse.DocsBean> list) {
        // Only nullness matters; the list's contents are never read.
        nullHeight = list != null;
        view.updateList();
    }

    public boolean isNullHeight() {
        return nullHeight;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from either settings screen re-runs the full refresh, whatever the result
        // code, so network and permission are checked again.
        if (requestCode == REQ_CODE_OPEN_NET || requestCode == REQ_CODE_OPEN_GPS) {
            refresh();
        }
    }

    @Override
    public void clickOpenGpsDialogSureClick() {
        openSettings(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_OPEN_GPS);
    }

    @Override
    public void clickOpenGpsPremissionDialogSureClick() {
        // Opens this app's details page by package; it shares the GPS request code, so returning
        // refreshes too.
        openSettings(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", view.getContext().getPackageName(), null)), REQ_CODE_OPEN_GPS);
    }

    @Override
    public void clickOpenNetDialogSureClick() {
        openSettings(new Intent(Settings.ACTION_WIRELESS_SETTINGS), REQ_CODE_OPEN_NET);
    }

    /**
     * The view's context must be an Activity for the cast below.
     */
    private void openSettings(Intent intent, int requestCode) {
        ((Activity) view.getContext()).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        // Any denial shows the permission dialog; the denied list is not inspected.
        view.showOpenGpsPermissionDia();
    }

    private void stopLocation() {
        if (locationUtil != null) {
            // Clearing the field lets the next refresh start a new fix and makes repeated calls
            // harmless.
            locationUtil.stopLocation();
            locationUtil = null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Location and requests stop before the view is dropped. The location callback checks for
        // the null view, and cancelled requests deliver nothing more.
        stopLocation();
        mSubscription.unsubscribe();
        view = null;
    }
}
