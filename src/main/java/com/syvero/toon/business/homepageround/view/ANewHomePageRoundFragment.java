/*
 * Runs a screen with a pull-to-refresh result list, a list header holding search history and a
 * horizontal category row, and a floating copy of that row and of the history button that sits
 * over the list once the header scrolls away. The fragment is the view of
 * ANewHomePageRoundPresenter, which it creates itself: the presenter fills the adapters' data and
 * calls back setType, setCity, updateRoundListView, updateHistoryListView, updateList and
 * onRefreshComplete. tempType holds the selected category, and every page load goes through
 * loadRounDada with it. After setType, both category adapters hold the same list, and clicks and
 * scrolls in one row are copied to the other. The first onShow starts a pull-down refresh; each
 * pull disables the list and buttons until the presenter's callbacks enable them again.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.ANewHomePageRoundListAdapter;
import com.syvero.homepage.business.homepage.adapter.GalleryAdapter;
import com.syvero.toon.business.homepageround.adapter.HistoryHomePageRoundListAdapter;
import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.homepage.business.homepage.bean.SearchOfAmbitusResponse;
import com.syvero.homepage.business.homepage.contract.ANewHomePageRoundContract;
import com.syvero.toon.business.homepageround.presenter.ANewHomePageRoundPresenter;
import com.syvero.toon.business.homepageround.widget.AllTypePopupWindow;
import com.syvero.homepage.business.homepage.widget.MyDialogStyle;
import com.syvero.homepage.business.homepage.widget.Tag;
import com.syvero.toon.business.homepageround.widget.TagListView;
import com.syvero.toon.business.homepageround.widget.TagViews;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

public  class ANewHomePageRoundFragment extends BaseFragment implements ANewHomePageRoundContract.View, TagListView.OnTagClickListener, TagListView.OnLongItemClickListener,View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>{
    /**
     * Assigned in onCreateContentView rather than through setPresenter, whose body is empty.
     */
    private ANewHomePageRoundContract.Presenter presenter;
    private ListView listView;                  // 动态显示数据的ListView
    private PullToRefreshListView pullToRefreshListView;
    private ANewHomePageRoundListAdapter adapter;
    private View noNetView;   // 加载失败或无网络提示

    private View searchhead_view;
    private View parentView;
    private TextView CityText;
    private LinearLayout ll_search;


    /**
     * True only until the first onShow, which uses it to start one automatic pull-down refresh.
     */
    private boolean firstTime;//控制首次自动加载

    private View headView;
    private ImageView dustbinBtn;
    private ImageView tempdustbinBtn;
    /**
     * The history controls inside the list header; setHistoryAllShow swaps this with
     * tempcommonView when history is expanded or collapsed.
     */
    private View commonView;
    private View tempcommonView;
    private View moveBtn;
    private View top_moveBtn;
    private LinearLayout ll_history_header;
    private LinearLayout ll_round_header;
    private NoScrollListView noScrollListView;
    private RecyclerView mRecyclerView;
    private RecyclerView top_recyclerview;
    private HistoryHomePageRoundListAdapter hisAdapter;
    /**
     * The category the list is loaded for. It stays null until setType gets a non-empty list, and
     * until then loadRounDada does nothing.
     */
    private SearchOfAmbitusResponse tempType;

    /**
     * mAdapter feeds the row in the list header and top_mAdapter feeds the floating row. After
     * setType they share one list, so each index means the same category in both.
     */
    private GalleryAdapter mAdapter;
    private GalleryAdapter top_mAdapter;
    private List<SearchOfAmbitusResponse> dataList;
    /**
     * The category list for the popup, padded with blank entries to a multiple of three. setType
     * only fills it when there are more than three categories.
     */
    private List<SearchOfAmbitusResponse> allTypeList;

    /**
     * Created on the first move-button click that finds allTypeList non-empty, then reused.
     */
    private AllTypePopupWindow mAllAllTypePopu;

    /**
     * Read once in getWindowparameter. onClick uses screenH to pick the popup's anchor, and the
     * popup's constructor receives it too.
     */
    private int screenW;
    private int screenH;

    private View lineView;
    private View typeview;

    /**
     * Shown only while the list header is scrolled off screen; see ListViewScrollListener.
     */
    private View ll_floating;

    @Override
    protected Header onCreateHeader(RelativeLayout rootContainer) {
        // The container is hidden, so the built header and its title never show.
        rootContainer.setVisibility(View.GONE);
        Header.Builder builder = new Header.Builder(getActivity(), rootContainer);
        builder.setTitle(R.string.homepage_round_title_main);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {

        // mViewTop comes from BaseFragment and is made visible only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
        }

        firstTime = true;

        // Must come before InitHeadView, which asks the presenter for history data.
        presenter = new ANewHomePageRoundPresenter(this);

        getWindowparameter();

        allTypeList = new ArrayList<>();

        View view = View.inflate(getContext(), R.layout.fragment_homepageround_new, null);
        searchhead_view = view.findViewById(R.id.searchhead_view);
        parentView = view.findViewById(R.id.parentView);
        CityText = (TextView) view.findViewById(R.id.CityText);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

        noNetView = view.findViewById(R.id.noNetView);
        noNetView.setOnClickListener(this);
        // The order matters. InitPullToRefreshListView sets listView, and InitHeadView creates
        // mAdapter, which the round adapter receives below. The header view is added before
        // setAdapter, which older ListView versions require. It also shifts every row position by
        // one.
        InitPullToRefreshListView(view);
        InitTopView(view);
        InitHeadView();
        listView.addHeaderView(headView);

        // The presenter keeps this list, changes it and then calls updateList or
        // updateRoundListView so the adapter redraws.
        List<OpenSearchResponse.DocsBean> roundData = presenter.getRoundData();
        adapter = new ANewHomePageRoundListAdapter(getContext(), roundData, 2, (ANewHomePageRoundPresenter) presenter,mAdapter);
        listView.setAdapter(adapter);
        ToonLog.log_i("jpc"," onCreateContentView ");
        // Runs last because it attaches listeners to views from all three init steps.
        setListeners();
        return view;
    }


    private void InitPullToRefreshListView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Loading on pull-up is on and loading on scroll-to-end is off. updateRoundListView later
        // turns pull-up loading off when the first row has view type 1.
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);

        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.c20));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list stays disabled until onRefreshComplete finds at least one row.
        listView.setEnabled(false);
    }

    /**
     * Sets up the floating copy of the header controls. Its history button starts disabled and its
     * move button unclickable, until updateList and setType enable them.
     */
    private void InitTopView(View view){
        tempcommonView = view.findViewById(R.id.tempcommonView);
        tempcommonView.setVisibility(View.GONE);
        tempdustbinBtn = (ImageView)view.findViewById(R.id.tempdustbinBtn);
        tempdustbinBtn.setEnabled(false);
        ll_floating = view.findViewById(R.id.ll_floating);
        top_moveBtn = view.findViewById(R.id.top_moveBtn);
        top_moveBtn.setClickable(false);
        top_recyclerview = (RecyclerView) view.findViewById(R.id.top_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        top_recyclerview.setLayoutManager(linearLayoutManager);

        top_mAdapter = new GalleryAdapter(getContext(), getActivity());
        top_recyclerview.setAdapter(top_mAdapter);
    }

    /**
     * Sets up the history list and the category row inside the list header. The history starts
     * collapsed, via getHistoryData(false).
     */
    private void InitHeadView(){
        hisAdapter = new HistoryHomePageRoundListAdapter(getContext());
        headView = View.inflate(getContext(), R.layout.fragment_homepageround_listview_header, null);
        commonView = headView.findViewById(R.id.commonView);
        moveBtn = headView.findViewById(R.id.moveBtn);
        moveBtn.setClickable(false);
        mRecyclerView = (RecyclerView)headView.findViewById(R.id.id_recyclerview_horizontal);
        noScrollListView = (NoScrollListView)headView.findViewById(R.id.noScrollListView);
        noScrollListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        noScrollListView.setAdapter(hisAdapter);
        typeview = headView.findViewById(R.id.typeview);
        typeview.setVisibility(View.GONE);
        lineView = headView.findViewById(R.id.lineView);
        ll_history_header = (LinearLayout) headView.findViewById(R.id.ll_history);
        ll_round_header = (LinearLayout) headView.findViewById(R.id.ll_round);


        dustbinBtn = (ImageView)headView.findViewById(R.id.dustbinBtn);
        dustbinBtn.setEnabled(false);

        List<Tag> listtag = presenter.getHistoryData(false);
        // The cast means the presenter must return an ArrayList here; another List type would
        // throw ClassCastException.
        hisAdapter.setList((ArrayList<Tag>) listtag);

        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext());
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);

        mAdapter = new GalleryAdapter(getContext(), getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Both category rows get their own RecyclerViewScrollListener, so scrolling either one moves
     * the other.
     */
    private void setListeners() {
        noNetView.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        listView.setOnItemClickListener(new classifyDataItemListener());
        listView.setOnScrollListener(new ListViewScrollListener());

        top_moveBtn.setOnClickListener(this);
        top_mAdapter.setOnItemClickLitener(new TopTypeItemClick());
        top_recyclerview.addOnScrollListener(new RecyclerViewScrollListener());
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        noScrollListView.setOnItemClickListener(new HistoryItemListener());
        noScrollListView.setOnItemLongClickListener(new HistoryLongItemListener());
        dustbinBtn.setOnClickListener(this);
        tempdustbinBtn.setOnClickListener(this);
        moveBtn.setOnClickListener(this);
        mAdapter.setOnItemClickLitener(new TypeItemClick());
    }

    /**
     * Stores the default display's size in pixels.
     */
    private void getWindowparameter(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenH = wm.getDefaultDisplay().getHeight();
        screenW = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void setPresenter(ANewHomePageRoundContract.Presenter presenter) {
    }

    /**
     * Returns the hosting activity. The dialog and permission methods cast it to
     * MainFunctionActivity, so the fragment must be hosted there.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    protected void onShow() {
        super.onShow();
        ToonLog.log_d("skun", " onShow ");
        searchhead_view.setBackgroundColor(ThemeUtil.getTitleBgColor());

        // Sends an event to the logger with fixed arguments each time the fragment is shown.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                null,"1","ZY0001",null,null,"4");
        // doPullRefreshing shows the refresh indicator and reaches onPullDownToRefresh, which
        // calls presenter.refresh. Because firstTime is cleared, this happens only on the first
        // show.
        if (pullToRefreshListView!=null&&firstTime) {
            firstTime = false;
            pullToRefreshListView.doPullRefreshing(true, 200);
        }
        presenter.onShow();
    }

    @Override
    public void updateTypeListView(List<SearchOfAmbitusResponse> data) {
    }

    /**
     * The first adapter row decides the layout. A view-type 1 row named "openNet" swaps the list
     * for noNetView. Any other view-type 1 row keeps the list but turns off pull-up loading; other
     * types turn it on. When getItem(0) is null, nothing changes and no notify is sent.
     */
    @Override
    public void updateRoundListView() {
        OpenSearchResponse.DocsBean item = adapter.getItem(0);
        if (item != null) {
            if (1 == item.getViewType() && "openNet".equals(item.getName())) {
                if (noNetView.getVisibility() != View.VISIBLE) {
                    noNetView.setVisibility(View.VISIBLE);
                }
                if (pullToRefreshListView.getVisibility() != View.GONE) {
                    pullToRefreshListView.setVisibility(View.GONE);
                }
            } else {
                if (1 == item.getViewType()) {
                    pullToRefreshListView.setPullLoadEnabled(false);
                } else {
                    pullToRefreshListView.setPullLoadEnabled(true);
                }

                if (noNetView.getVisibility() != View.GONE) {
                    noNetView.setVisibility(View.GONE);
                }
                if (pullToRefreshListView.getVisibility() != View.VISIBLE) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The header row is shown or hidden by hasHistory. The history is then reloaded, keeping the
     * expanded state: more than three rows currently shown means getHistoryData(true). For
     * example, five rows shown and five returned gives up arrows. An empty or null result leaves
     * the old rows and arrows in place.
     */
    @Override
    public void updateHistoryListView(boolean hasHistory) {
        if(hasHistory){
            if(ll_history_header.getVisibility() != View.VISIBLE){
                ll_history_header.setVisibility(View.VISIBLE);
            }
        }else{
            if( ll_history_header.getVisibility() != View.GONE){
                ll_history_header.setVisibility(View.GONE);
            }
        }

        List<Tag> getHistoryData = presenter.getHistoryData(hisAdapter.getCount() > 3);

        if(getHistoryData!=null&&getHistoryData.size()>0){
            hisAdapter.setList((ArrayList<Tag>) getHistoryData);
            if(getHistoryData.size()>3){
                dustbinBtn.setImageResource(R.drawable.up_arrows);
                tempdustbinBtn.setImageResource(R.drawable.up_arrows);
            }else{
                dustbinBtn.setImageResource(R.drawable.down_arrows);
                tempdustbinBtn.setImageResource(R.drawable.down_arrows);
            }
        }
    }

    /**
     * Hiding needs an empty category row. Once mAdapter has categories, a request to hide is
     * ignored.
     */
    @Override
    public void showOrHideRoundHeader(boolean isShow)  {
        if (isShow) {
            if (ll_round_header.getVisibility() != View.VISIBLE) {
                ll_round_header.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_round_header.getVisibility() != View.GONE && mAdapter.getItemCount() == 0) {
                ll_round_header.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.network_anomaly);
    }

    @Override
    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.no_more_data);
    }

    /**
     * The list is enabled only when it has rows. Both pull directions are ended, so one callback
     * serves refresh and load-more alike.
     */
    @Override
    public void onRefreshComplete() {
        if (adapter != null && adapter.getCount() > 0) {
            listView.setEnabled(true);
        }
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
    }

    /**
     * The dialog shows only when the activity's current tab index is 2. The left button does
     * nothing in the callback; the right button goes back to the presenter.
     */
    @Override
    public void showOpenGpsDia() {

        if (2 == ((MainFunctionActivity) getContext()).getCurrentTabIndex()) {
            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(), getString(R.string.homepage_round_need_open_gps), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
                @Override
                public void btnLeftCancel() {

                }

                @Override
                public void btnRightConfirm() {
                    presenter.clickOpenGpsDialogSureClick();

                }
            });
        }
    }

    /**
     * Same tab check and button handling as showOpenGpsDia, for the location-permission case.
     */
    @Override
    public void showOpenGpsPermissionDia() {
        if (2 == ((MainFunctionActivity) getContext()).getCurrentTabIndex()) {
            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(), getString(R.string.homepage_round_need_open_gps_permission), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
                @Override
                public void btnLeftCancel() {

                }

                @Override
                public void btnRightConfirm() {
                    presenter.clickOpenGpsPremissionDialogSureClick();
                }
            });

        }
    }

    /**
     * Same tab check and button handling as showOpenGpsDia, for the network case.
     */
    @Override
    public void showOpenNetDia() {
        if (2 == ((MainFunctionActivity) getContext()).getCurrentTabIndex()) {
            DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(), getString(R.string.myfocusandshare_create_cancel), getString(R.string.close), getString(R.string.homepage_round_to_open), new DialogViewListener() {
                @Override
                public void btnLeftCancel() {

                }

                @Override
                public void btnRightConfirm() {
                    presenter.clickOpenNetDialogSureClick();
                }
            });

        }
    }

    /**
     * Passes results straight to the presenter without calling the superclass method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The request goes through MainFunctionActivity, and its outcome arrives in
     * onPermissionGranted or onPermissionDenied.
     */
    @Override
    public void requestPermissions(String... permissions) {
        ((MainFunctionActivity) getActivity()).requestPermissions(permissions);
    }

    /**
     * Also re-enables both history buttons, undoing the setButtonEnable(false) done when a pull
     * starts.
     */
    @Override
    public void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setButtonEnable(true);
    }

    /**
     * Selects the first category and loads its first page. Both null checks focus the same object,
     * data.get(0), and put it back at index 0. Both adapters get the same list object, so focus
     * flags are shared. The move buttons become clickable only here, after a pull disabled them.
     */
    @Override
    public void setType(List<SearchOfAmbitusResponse> data,String distanceField) {
        if(data!=null&&data.size()>0){

            if(mAdapter!=null){
                SearchOfAmbitusResponse sor = data.get(0);
                sor.setFocus(true);
                data.set(0,sor);
                tempType = sor;
            }
            if(top_mAdapter!=null){
                SearchOfAmbitusResponse sor = data.get(0);
                sor.setFocus(true);
                data.set(0,sor);
            }
            dataList = data;
            mAdapter.setList(data);
            top_mAdapter.setList(data);
            // Offset "0" with isGoOn false asks for a fresh first page for tempType.
            loadRounDada("0", false);

            typeview.setVisibility(View.VISIBLE);
            top_moveBtn.setClickable(true);
            moveBtn.setClickable(true);

            if(dataList!=null){
                // Pads to a multiple of three. With 7 categories, 7 % 3 = 1 and coun = 2, so
                // allTypeList holds 9 entries, 2 of them blank. With 6, it is copied as is. With
                // three or fewer, allTypeList is not touched and keeps its earlier contents, which
                // may be empty.
                if(dataList.size()>3&&dataList.size()%3!=0){
                    int coun = 3 - dataList.size()%3;
                    allTypeList.clear();
                    allTypeList.addAll(dataList);
                    for(int i=0 ; i<coun ; i++){
                        SearchOfAmbitusResponse eardb = new SearchOfAmbitusResponse();
                        allTypeList.add(eardb);
                    }
                }else if(dataList.size()>3&&dataList.size()%3==0){
                    allTypeList.clear();
                    allTypeList.addAll(dataList);
                }

            }
        }
    }

    /**
     * An empty name leaves the current text and visibility unchanged.
     */
    @Override
    public void setCity(String city) {
        if(!TextUtils.isEmpty(city)){
            CityText.setText(city);
            CityText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setButtonEnable(boolean enable) {
        if(enable){
            dustbinBtn.setEnabled(true);
            tempdustbinBtn.setEnabled(true);
        }else{
            dustbinBtn.setEnabled(false);
            tempdustbinBtn.setEnabled(false);
        }
    }

    /**
     * startPos is the row offset as a string, and isGoOn is true when appending a page on pull-up.
     * Nothing is requested while tempType or adapter is null.
     */
    private void loadRounDada(String startPos, boolean isGoOn) {
        if (tempType != null&&adapter!=null) {
            presenter.loadData(tempType,startPos,isGoOn);
        }
    }

    /**
     * Only a grant that includes fine or coarse location, while tab index 2 is current, triggers
     * presenter.refresh.
     */
    @Override
    public void onPermissionGranted(List<String> permissions) {
        ToonLog.log_d("Home", " onPermissionGranted  当权限被授权 ");
        if (permissions != null && (permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains("android.permission.ACCESS_COARSE_LOCATION"))) {
            if (presenter != null) {
                if (2 == ((MainFunctionActivity) getActivity()).getCurrentTabIndex()) {
                    presenter.refresh();
                }
            }
        }
    }

    /**
     * Same filter as onPermissionGranted; matching denials go to the presenter.
     */
    @Override
    public void onPermissionDenied(List<String> permissions) {
        ToonLog.log_d("Home", " onPermissionDenied  当权限被拒绝  ");
        if (permissions != null && (permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains("android.permission.ACCESS_COARSE_LOCATION"))) {
            if (presenter != null) {
                if (2 == ((MainFunctionActivity) getActivity()).getCurrentTabIndex()) {
                    presenter.onPermissionDenied(permissions);
                }
            }
        }
    }

    /**
     * Locks the list, the move buttons and the history buttons for the refresh. Closes the popup
     * and puts the history back in its collapsed header state (down arrows, commonView shown,
     * tempcommonView hidden) before presenter.refresh. updateList and setType later restore the
     * locked controls.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        ToonLog.log_d("HomePageRoundFragment", "onPullDownToRefresh ");
        listView.setEnabled(false);
        top_moveBtn.setClickable(false);
        moveBtn.setClickable(false);
        setButtonEnable(false);
        if (top_mAdapter != null) {
            if (top_mAdapter.getItemCount() > 0) {
            }
        }
        if (mAllAllTypePopu != null) {
            mAllAllTypePopu.isDismiss();
        }

        dustbinBtn.setImageResource(R.drawable.down_arrows);
        tempdustbinBtn.setImageResource(R.drawable.down_arrows);

        commonView.setVisibility(View.VISIBLE);
        tempcommonView.setVisibility(View.GONE);

        presenter.refresh();
    }

    /**
     * The next page starts at the current row count; with 20 rows the offset is "20". isGoOn true
     * marks it as a continuation.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        ToonLog.log_d("HomePageRoundFragment", "onPullUpToRefresh ");
        listView.setEnabled(false);
        setButtonEnable(false);
        loadRounDada("" + adapter.getCount(), true);
    }

    @Override
    public void onClick(View view) {
        // Every return path passes through onClickEventExit at the end, pairing with this enter
        // call.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()){
            case R.id.noNetView:
                presenter.refresh();
                break;
            case R.id.dustbinBtn:
            case R.id.tempdustbinBtn:
                setHistoryAllShow();
                break;
            case R.id.moveBtn:
            case R.id.top_moveBtn:
                // Opens the category popup only when setType has filled allTypeList. setData
                // refills a popup that holds no data.
                if(allTypeList!=null&&allTypeList.size()>0){
                    if(mAllAllTypePopu==null){
                        mAllAllTypePopu = new AllTypePopupWindow(getContext(), allTypeList, this,screenH);
                    }
                    if( 0 == mAllAllTypePopu.getDataSize()){
                        mAllAllTypePopu.setData(allTypeList);
                    }

                    int[] location = new int[2];
                    ll_round_header.getLocationOnScreen(location);
                    int y = location[1];

                    // Compares the header's on-screen y with half the screen height. With screenH
                    // 1920 and y 700, 960 > 700, so the popup is anchored to searchhead_view with
                    // true; otherwise to parentView with false.
                    if (screenH / 2 > y) {
                        mAllAllTypePopu.setWindowP(searchhead_view,true);
                    } else {
                        mAllAllTypePopu.setWindowP(parentView,false);
                    }
                }
                break;
            case R.id.ll_search:
                presenter.searchViewClick(tempType);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Toggles between collapsed and expanded history. With three or fewer rows shown, all history
     * is requested; otherwise the short list is requested. For example, 3 rows shown gives
     * getHistoryData(true). commonView's visibility tells which mode is current.
     */
    private void setHistoryAllShow(){
        if(hisAdapter!=null){
            boolean isAll = (hisAdapter.getCount() <= 3) ? true :false;

            List<Tag> getHistoryData = presenter.getHistoryData(isAll);

            if(getHistoryData!=null&&getHistoryData.size()>0){
                hisAdapter.setList((ArrayList<Tag>) getHistoryData);
                // Expanding hides the category header, moves the history controls to the floating
                // copy, turns off both pull directions and passes the round list to
                // presenter.setNullHeight. Collapsing reverses each step and passes null.
                if(commonView.getVisibility() == View.VISIBLE){
                    dustbinBtn.setImageResource(R.drawable.up_arrows);
                    tempdustbinBtn.setImageResource(R.drawable.up_arrows);
                    presenter.setNullHeight(adapter.getList());
                    ll_round_header.setVisibility(View.GONE);
                    commonView.setVisibility(View.GONE);
                    tempcommonView.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setPullLoadEnabled(false);
                    pullToRefreshListView.setPullRefreshEnabled(false);
                }else{
                    dustbinBtn.setImageResource(R.drawable.down_arrows);
                    tempdustbinBtn.setImageResource(R.drawable.down_arrows);
                    presenter.setNullHeight(null);
                    ll_round_header.setVisibility(View.VISIBLE);
                    commonView.setVisibility(View.VISIBLE);
                    tempcommonView.setVisibility(View.GONE);
                    pullToRefreshListView.setPullLoadEnabled(true);
                    pullToRefreshListView.setPullRefreshEnabled(true);
                }
            }else if(getHistoryData!=null&&getHistoryData.size()==0){
                if(ll_round_header.getVisibility() == View.GONE&&tempcommonView.getVisibility() == View.VISIBLE){
                    dustbinBtn.setImageResource(R.drawable.down_arrows);
                    tempdustbinBtn.setImageResource(R.drawable.down_arrows);
                    presenter.setNullHeight(null);
                    ll_round_header.setVisibility(View.VISIBLE);
                    commonView.setVisibility(View.VISIBLE);
                    tempcommonView.setVisibility(View.GONE);
                    pullToRefreshListView.setPullLoadEnabled(true);
                    pullToRefreshListView.setPullRefreshEnabled(true);

                }
            }
        }
    }



    @Override
    public void onTagClick(TagViews view, Tag tag) {

    }

    @Override
    public void onLongItemClickListener(TagViews view, Tag tag) {
    }


    /**
     * Scrolls both rows to the same index so they stay aligned after a selection.
     */
    private void AllTypeSetPosition(int position){
        mRecyclerView.smoothScrollToPosition(position);
        top_recyclerview.smoothScrollToPosition(position);
    }
    /**
     * Selects a category by position in mAdapter's list, reloads page 0 and closes the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view1,i,this);
        List<SearchOfAmbitusResponse> listtype = mAdapter.getLists();

        // A position at or beyond mAdapter's list size returns early. With 7 categories padded to
        // 9, positions 7 and 8 end here.
        if (i >= listtype.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        if(listtype!=null){

            if(listtype!=null&&listtype.size()>0){
                for(int index=0;index<listtype.size();index++){
                    // Every entry sharing the clicked type code gets focus, and so does the same
                    // index in top_mAdapter's list. That relies on both lists having equal length,
                    // which setType ensures by giving them the same list.
                    if(listtype.get(index).getTypeCode().equals(listtype.get(i).getTypeCode())){
                        listtype.get(index).setFocus(true);
                        top_mAdapter.getLists().get(index).setFocus(true);
                        tempType = listtype.get(index);
                    }else{
                        listtype.get(index).setFocus(false);
                        top_mAdapter.getLists().get(index).setFocus(false);
                    }

                }
                AllTypeSetPosition(i);

            }

            // tempType ends as the clicked entry, even if the loop last set it to another entry
            // with the same code.
            tempType=listtype.get(i);

            mAdapter.notifyDataSetChanged();
            top_mAdapter.notifyDataSetChanged();

            loadRounDada("0",false);
            if(mAllAllTypePopu!=null){
                mAllAllTypePopu.isDismiss();
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }



     /**
      * Handles taps on result rows. The header takes position 0, so row i maps to adapter item i -
      * 1. The presenter gets the raw position along with the item.
      */
     private class classifyDataItemListener implements android.widget.AdapterView.OnItemClickListener {
         @Override
         public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
             NBSEventTraceEngine.onItemClickEnter(view1,i,this);
             if(adapter.getItem(i-1) == null)
             {
                 NBSEventTraceEngine.onItemClickExit();
                 return;
             }
             presenter.NewroundListViewItemClick(i,adapter.getItem(i-1));
             NBSEventTraceEngine.onItemClickExit();
         }
     }

    private class ListViewScrollListener implements AbsListView.OnScrollListener{
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Position 0 is the header view, so the floating bar appears once the header has
            // scrolled off.
            if (firstVisibleItem >= 1) {
                ll_floating.setVisibility(View.VISIBLE);
            } else
                ll_floating.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the popup and has the presenter save the history each time the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(mAllAllTypePopu!=null){
            mAllAllTypePopu.isDismiss();
        }

        presenter.saveHistoryToFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroyPresenter();
    }

    /**
     * Handles taps in the header category row. Like the fragment's onItemClick, but entries with
     * an empty type code keep their focus. There is no bounds check, no scroll sync and no popup
     * dismissal.
     */
    private class TypeItemClick implements GalleryAdapter.OnItemClickLitener{

        @Override
        public void onItemClick(View view, int position) {
            List<SearchOfAmbitusResponse> listtype = mAdapter.getLists();

            if(listtype!=null&&listtype.size()>0){
                for(int i=0;i<listtype.size();i++){
                    if(!TextUtils.isEmpty(listtype.get(i).getTypeCode())&&!TextUtils.isEmpty(listtype.get(position).getTypeCode())){
                        if(listtype.get(i).getTypeCode().equals(listtype.get(position).getTypeCode())){
                            listtype.get(i).setFocus(true);
                            top_mAdapter.getLists().get(i).setFocus(true);
                            tempType = listtype.get(i);
                        }else{
                            listtype.get(i).setFocus(false);
                            top_mAdapter.getLists().get(i).setFocus(false);
                        }
                    }
                }
                // Set even when the tapped entry's code is empty and the loop changed nothing.
                tempType=listtype.get(position);

                mAdapter.notifyDataSetChanged();
                top_mAdapter.notifyDataSetChanged();

                loadRounDada("0",false);


            }
        }
    }

    /**
     * The floating row's version of TypeItemClick, with the roles of the two adapters swapped.
     */
    private class TopTypeItemClick implements GalleryAdapter.OnItemClickLitener{
        @Override
        public void onItemClick(View view, int position) {
            List<SearchOfAmbitusResponse> listtype = top_mAdapter.getLists();

            if(listtype!=null&&listtype.size()>0){
                for(int i=0;i<listtype.size();i++){
                    if(!TextUtils.isEmpty(listtype.get(i).getTypeCode())&&!TextUtils.isEmpty(listtype.get(position).getTypeCode())){
                        if(listtype.get(i).getTypeCode().equals(listtype.get(position).getTypeCode())){
                            listtype.get(i).setFocus(true);
                            mAdapter.getLists().get(i).setFocus(true);
                            tempType = listtype.get(i);
                        }else{
                            listtype.get(i).setFocus(false);
                            mAdapter.getLists().get(i).setFocus(false);
                        }
                    }
                }
                tempType=listtype.get(position);

                top_mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                loadRounDada("0",false);

            }
        }

    }

    /**
     * On every scroll state change, reads the first visible child's left offset and adapter
     * position, then jumps the other row to the same spot so the rows match. Each row has its own
     * instance, so lastPosition and lastOffset are not shared.
     */
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        private int lastPosition = 0;
        private int lastOffset = 0;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (recyclerView.getId()){
                case R.id.id_recyclerview_horizontal:
                    View topView = mRecyclerView.getLayoutManager().getChildAt(0);
                    lastOffset = topView.getLeft();
                    lastPosition = mRecyclerView.getLayoutManager().getPosition(topView);
                    ((LinearLayoutManager) top_recyclerview.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
                    break;
                case R.id.top_recyclerview:
                    View topViews = top_recyclerview.getLayoutManager().getChildAt(0);
                    lastOffset = topViews.getLeft();
                    lastPosition = top_recyclerview.getLayoutManager().getPosition(topViews);
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * NoScrollListView has no header view, so i indexes the history list directly. Tags with no db
     * are ignored.
     */
    private class HistoryItemListener implements android.widget.AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
            NBSEventTraceEngine.onItemClickEnter(view1,i,this);
            List<Tag> list = hisAdapter.getList();
            if (list != null && list.size() > 0) {

                Tag tag = list.get(i);
                if (tag != null) {
                    if (tag.getDb() == null) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    presenter.historyListViewItemClick(tag.getDb());
                }
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    /**
     * Long-pressing a history row offers deletion, and Confirm passes the tag to
     * presenter.delHistory. Returning true consumes the long press, so no item click follows it.
     */
    private class HistoryLongItemListener implements android.widget.AdapterView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            List<Tag> list = hisAdapter.getList();
            if (list != null && list.size() > 0) {

                final Tag tag = list.get(position);
                if (tag != null) {
                    final MyDialogStyle style = new MyDialogStyle(getContext(), getContext().getResources().getString(R.string.delete_history),
                            "",
                            getContext().getResources().getString(R.string.beacon_scan_cancel), getContext().getResources().getString(R.string.ok));

                    style.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
                        //对话框接口回调方法
                        @Override
                        public void Confirm() {
                            presenter.delHistory(tag);
                        }

                        @Override
                        public void Cancel() {
                        }

                    });
                }
            }
            return true;
        }

    }

}
