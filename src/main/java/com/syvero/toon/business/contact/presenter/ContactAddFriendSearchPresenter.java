/*
 * Runs the add-friend search screen. It keeps the typed key, runs paged searches for cards, groups
 * or gateways through the vicinity provider, and passes the merged rows to a list adapter.
 * afterTextChanged stores the trimmed key. The search action and the public search methods start
 * at page 1 and record which kind ran, so a pull-up continues that kind, while a pull-down always
 * restarts as a card search. The page counter, the row list, the kind and the adapter are shared
 * by every search. Each callback checks mView, so answers that arrive after onDestroyPresenter are
 * dropped.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactListAdapter;
import com.syvero.toon.business.contact.contract.ContactAddFriendSearchContract;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.provider.IDiscoveryVicinityProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactAddFriendSearchPresenter implements ContactAddFriendSearchContract.Presenter {
    /**
     * These values are stored in type to record which kind of search ran last. type starts at 0,
     * and the pull-up switch treats 0 like CARD.
     */
    private static final int CARD=1;
    private static final int GROUP=2;
    private static final int GATEWAY=3;
    private Context mContext;
    /**
     * The next page to request, counted from 1. A request asks for 20 rows from offset
     * (mPageNumber - 1) * 20, so page 3 starts at row 40. It advances only after an answer is
     * accepted.
     */
    private int mPageNumber=1;

    private ContactAddFriendSearchContract.View mView;
    /**
     * Holds all rows loaded for the current search. Page 1 replaces it and later pages append to
     * it.
     */
    private List<DiscoveryListBean> mSearchListData;
    private ContactListAdapter mAdapter;
    /**
     * The trimmed text from the input field. The private search methods send this field, not the
     * argument given to the public ones.
     */
    private String mSearchKey;
    private int type;
    public ContactAddFriendSearchPresenter(ContactAddFriendSearchContract.View mView) {
        this.mView = mView;
        this.mContext = mView.getContext();
    }

    /**
     * Clears the view's search key, then shows the empty view if there is no data. Otherwise it
     * keeps only rows whose feed has a non-empty feed id. The adapter is created and attached on
     * the first data and only refreshed after that. If every row is filtered out, the empty view
     * shows and the adapter keeps its earlier rows.
     */
    private void setDataList(List<DiscoveryListBean> showData) {
        mView.setSearchKey(null);
        if (showData == null || showData.size() <= 0) {
            mView.setEmptyViewVisibility(View.VISIBLE);
            return;
        }
        List<TNPFeed> mDataList = new ArrayList<>();
        for (DiscoveryListBean discoveryData : showData) {
            if (discoveryData.getFeed() != null && !TextUtils.isEmpty(discoveryData.getFeed().getFeedId())) {
                mDataList.add(discoveryData.getFeed());
            }
        }
        if (mDataList.size() > 0) {
            mView.showListView();
            mView.setEmptyViewVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new ContactListAdapter(mContext,mDataList);
                mView.setListAdapter(mAdapter);
            } else {
                mAdapter.setData(mDataList);
            }
        } else {
            mView.setEmptyViewVisibility(View.VISIBLE);
        }
    }

    //Start a card search on the keyboard's search action
    @Override
    public boolean onEditorActionListener(TextView v, int actionId, KeyEvent event) {
        // Returns true for the search action even when the key is empty, so that key press is
        // consumed. Any other action returns false and goes on to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            if (!TextUtils.isEmpty(mSearchKey)) {
                searchCard(mSearchKey);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSearchResultItem(AdapterView<?> parent, View view, int position, long id) {
        // Only TNPFeed items open a frame, with the feed id and the search label string. A missing
        // frame provider makes the tap do nothing.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof TNPFeed) {
            TNPFeed feed = (TNPFeed) obj;
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                provider.openFrame((Activity) mContext, null, feed.getFeedId(),
                        mContext.getString(R.string.et_search));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(mSearchKey)) {
            // Pull-down always restarts at page 1 as a card search, whatever kind ran before.
            mPageNumber=1;
            searchCard(mSearchKey);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(mSearchKey)) {
            // Continues from the current mPageNumber without resetting it, so the next page of the
            // last search kind is fetched.
            switch (type){
                case CARD:
                    searchCard();
                    break;
                case GROUP:
                    searchGroup();
                    break;
                case GATEWAY:
                    searchGateway();
                    break;
                default:
                    searchCard();
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the stored key and the view get the trimmed text. Nothing is searched until the
        // search action or a search method runs.
        mSearchKey=s.toString().trim();
        mView.setSearchKey(s.toString().trim());
    }

    /**
     * Search for cards.
     */
    @Override
    public void searchCard(String mSearchKey) {
        // Hides the keyboard even when the key is empty and no search runs.
        mView.showOrHideSoft(false);
        if (!TextUtils.isEmpty(mSearchKey)) {
            // Records the kind for later pull-ups and resets paging before the request.
            type=CARD;
            mPageNumber=1;
            searchCard();
        }
    }

    private void searchCard(){
        // The card entry is disabled while the request is in flight; its answer turns it back on.
        mView.setCardViewIsClick(false);
        IDiscoveryVicinityProvider discoveryVicinityProvider = PublicProviderUtils.getProvider(IDiscoveryVicinityProvider.class);
        if(discoveryVicinityProvider != null){
            // Asks for 20 rows starting at the current page's offset. For example, on page 2 the
            // offset is 20.
            discoveryVicinityProvider.getVicinityDataByCard(mSearchKey, (mPageNumber - 1)*20, 20,
                    new ModelListener<List<DiscoveryListBean>>() {
                        @Override
                        public void onSuccess(List<DiscoveryListBean> result) {
                            if (mView != null) {
                                mView.setCardViewIsClick(true);
                                mView.refreshListComplete();
                                // An empty answer on a later page only shows a no-more-data prompt
                                // and leaves the counter unchanged, so a further pull-up asks for
                                // the same page again.
                                if (mPageNumber > 1 && (result == null || result.size() == 0)) {
                                    ToastUtil.showTextViewPrompt(R.string.contact_not_more_data);
                                } else {
                                    if (mPageNumber == 1) {
                                        if(mSearchListData!=null && mSearchListData.size()>0){
                                            mSearchListData.clear();
                                        }
                                        // On page 1 the old list is emptied and replaced by the
                                        // result object itself, which later pages then append to.
                                        mSearchListData = result;
                                    } else {
                                        mSearchListData.addAll(result);
                                    }
                                    setDataList(mSearchListData);
                                    // Advances after each accepted answer, including an empty
                                    // first page.
                                    mPageNumber++;
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorStr) {
                            // Both outcomes re-enable the card entry and end the refresh
                            // animation. The error code is mapped to a user message.
                            if (mView != null) {
                                mView.setCardViewIsClick(true);
                                mView.refreshListComplete();
                                mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    });
        }
    }
    /**
     * Search for group.
     */
    @Override
    public void searchGroup(String mSearchKey) {
        mView.showOrHideSoft(false);
        if (!TextUtils.isEmpty(mSearchKey)) {
            type=GROUP;
            mPageNumber=1;
            searchGroup();
        }
    }
    private void searchGroup(){
        // Same flow as the card search, with the group entry disabled until the answer arrives.
        mView.setGroupViewIsClick(false);
        IDiscoveryVicinityProvider discoveryVicinityProvider = PublicProviderUtils.getProvider(IDiscoveryVicinityProvider.class);
        if(discoveryVicinityProvider != null){
            discoveryVicinityProvider.getVicinityDataByGroup(mSearchKey, (mPageNumber - 1)*20, 20,
                    new ModelListener<List<DiscoveryListBean>>() {
                        @Override
                        public void onSuccess(List<DiscoveryListBean> result) {
                            if (mView != null) {
                                mView.setGroupViewIsClick(true);
                                mView.refreshListComplete();
                                if (mPageNumber > 1 && (result == null || result.size() == 0)) {
                                    ToastUtil.showTextViewPrompt(R.string.contact_not_more_data);
                                } else {
                                    if (mPageNumber == 1) {
                                        if(mSearchListData!=null && mSearchListData.size()>0){
                                            mSearchListData.clear();
                                        }
                                        mSearchListData = result;
                                    } else {
                                        mSearchListData.addAll(result);
                                    }
                                    setDataList(mSearchListData);
                                    mPageNumber++;
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorStr) {
                            if (mView != null) {
                                mView.refreshListComplete();
                                mView.setGroupViewIsClick(true);
                                mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    });
        }
    }


    /**
     * Search for gateway.
     */
    @Override
    public void searchGateway(String mSearchKey) {
        mView.showOrHideSoft(false);
        if (!TextUtils.isEmpty(mSearchKey)) {
            type=GATEWAY;
            mPageNumber=1;
            searchGateway();
        }
    }
    private void searchGateway(){
        // Same flow again for gateways, with the gateway entry disabled while waiting.
        mView.setGatewayViewIsClick(false);
        IDiscoveryVicinityProvider discoveryVicinityProvider = PublicProviderUtils.getProvider(IDiscoveryVicinityProvider.class);
        if(discoveryVicinityProvider != null){
            discoveryVicinityProvider.getVicinityDataByGateway(mSearchKey, (mPageNumber - 1)*20, 20,
                    new ModelListener<List<DiscoveryListBean>>() {
                        @Override
                        public void onSuccess(List<DiscoveryListBean> result) {
                            if (mView != null) {
                                mView.setGatewayViewIsClick(true);
                                mView.refreshListComplete();
                                if (mPageNumber > 1 && (result == null || result.size() == 0)) {
                                    ToastUtil.showTextViewPrompt(R.string.contact_not_more_data);
                                } else {
                                    if (mPageNumber == 1) {
                                        if(mSearchListData!=null && mSearchListData.size()>0){
                                            mSearchListData.clear();
                                        }
                                        mSearchListData = result;
                                    } else {
                                        mSearchListData.addAll(result);
                                    }
                                    setDataList(mSearchListData);
                                    mPageNumber++;
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorStr) {
                            if (mView != null) {
                                mView.refreshListComplete();
                                mView.setGatewayViewIsClick(true);
                                mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    });
        }
    }


    @Override
    public void onDestroyPresenter() {
        // Releasing every reference makes the callbacks' mView check drop any later answer. The
        // public methods must not be called after this.
        if(mSearchListData!=null){
            mSearchListData=null;
        }
        if(mSearchKey!=null){
            mSearchKey=null;
        }
        if(mAdapter!=null){
            mAdapter=null;
        }
        if(mView!=null){
            mView=null;
        }
        if(mContext!=null){
            mContext=null;
        }
    }
}
