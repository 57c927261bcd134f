/*
 * Shows the trends home feed: a pull-to-refresh RecyclerView, a top bar with a shortened title, a
 * card avatar, a create icon and a red point, plus an empty view. The fragment is the passive side
 * of a presenter contract, so the presenter decides what to load and pushes results back through
 * updateList, setHeadInfo, showRedPoint and the other view methods. Like and comment counts are
 * refreshed in two steps. initLikeCommentViewList first records the visible item positions and
 * their views, and updateLikeComment later writes new values into exactly those views. onDestroy
 * tears down the presenter and drops most view references.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.TrendsHomePageAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.contract.TrendsHomePageContract;
import com.syvero.toon.business.trends.presenter.TrendsHomePagePresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendsMainFragment extends BaseFragment implements TrendsHomePageContract.View {

    private PullToRefreshRecyclerView mPtrfListView;
    private TrendsHomePageAdapter mAdapter;
    private TextView mPageTitleView;
    private RelativeLayout mTopView;
    private ImageView mCreateView, mRedPoint;
    private ShapeImageView mCardView;
    private TrendsHomePageContract.Presenter mPresenter;
    /**
     * Item count captured by initLikeCommentViewList; updateLikeComment uses it as the upper bound
     * for neighbour refreshes, not the adapter's current size.
     */
    private int count;
    private RecyclerView mRecyclerView;
    /**
     * Avatar id applied by the previous setHeadInfo call, used to skip reloading an unchanged
     * avatar.
     */
    private String mPreIcon;
    //点赞和评论
    private List<Integer> mPartPositionList = new ArrayList<>();
    /**
     * Parallel to mPartPositionList: entry i is the view found for the position at index i, and
     * may be null if the layout manager had no view for it.
     */
    private List<View> mPartViewList = new ArrayList<>();
    private View mView;
    private LinearLayout mEmptyView;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The header is built and hidden at once; the title and buttons the user sees come from
        // the inflated layout instead.
        Header.Builder mBuilder = new Header.Builder(getActivity(), headerLayout);
        mBuilder.setTitle(R.string.main_app_contacts);
        Header mHeader = mBuilder.build();
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    public void setHeadInfo(TNPFeed feed) {
        if (feed != null) {
            mPageTitleView.setText(getString(feed.getTitle()));
            String url = feed.getAvatarId();
            // The avatar reloads when the id is empty or differs from mPreIcon; for example, a
            // repeat of the same non-empty id skips the reload, while an empty id reloads every
            // time.
            if (TextUtils.isEmpty(url)||!TextUtils.isEmpty(url) && !url.equals(mPreIcon)) {
                AvatarUtils.showAvatar(getActivity(), FeedUtils.getCardType(feed.getFeedId()), url, mCardView);
            }
            // Stored even when empty, so the next call compares against it.
            mPreIcon = url;
        }
    }

    /**
     * Shortens a long title for the header. Titles of 4 characters or fewer, and titles of at most
     * 8 characters and 12 bytes in the platform default charset, come back unchanged. Otherwise the
     * result is the longest prefix within those limits, with "..." appended. A prefix always has
     * at least 4 characters. For a 10-character ASCII title the result is the first 8 characters
     * plus "...". If even the 4-character prefix is over 12 bytes, the result is the empty string.
     * A null title throws.
     */
    private String getString(String title) {
        if (title.length() > 4) {
            String target = "";
            for (int i = 4; i <= title.length(); i++) {
                String tempStr = title.substring(0, i);
                // The byte count uses the default charset, so wide characters hit the 12-byte
                // limit before 8 characters; with UTF-8 and 3-byte characters, 4 characters are
                // exactly 12 bytes and the fifth breaks out, giving those 4 plus "...".
                if (tempStr.length() > 8 || tempStr.getBytes().length > 12) {
                    return target;
                } else {
                    target = i == title.length() ? tempStr : tempStr + "...";
                }
            }
            return target;
        }
        return title;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    protected View onCreateContentView() {
        // mViewTop comes from the base fragment and is made visible only from API level 19 up.
        if (Build.VERSION.SDK_INT >= 19) {
            mViewTop.setVisibility(View.VISIBLE);
        }
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.trends_home_page, null);
        // Must run after inflation, because every lookup in initFragment reads from mView.
        initFragment();
        return mView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null,
                "1", "DT0001", null, null, "4");
        SensorsDataUtils.track("HomeDynamic");
        changeSkin();
        // The card selector is reinitialised and the red point state refreshed on every show,
        // while the list reloads only when the presenter already reports data.
        mPresenter.initCardSelector();
        if (mPresenter.isHasData()) {
            mPresenter.initDataList();
        }
        // The host activity must be a MainFunctionActivity, or this cast throws.
        mPresenter.refreshRedState((MainFunctionActivity) getCurrentActivity());
    }

    private void changeSkin() {
        mTopView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        mPageTitleView.setTextColor(ThemeUtil.getTitleTxtColor());
        mCreateView.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_trends_home_create",
                "title_bar_right_icon_color"));
    }

    private void initFragment() {
        mPageTitleView = (TextView) mView.findViewById(R.id.trends_home_page_title);
        mTopView = (RelativeLayout) mView.findViewById(R.id.trends_home_page_top);
        mCreateView = (ImageView) mView.findViewById(R.id.trends_home_page_create);
        mCardView = (ShapeImageView) mView.findViewById(R.id.trends_home_page_card);
        mRedPoint = (ImageView) mView.findViewById(R.id.trends_home_page_notice_state);
        mPtrfListView = (PullToRefreshRecyclerView) mView.findViewById(R.id.trends_home_page_list);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.trends_home_page_empty_view);
        // The presenter is created before setListener and setListView, because the click handlers
        // call it and the adapter is built with its listener.
        mPresenter = new TrendsHomePagePresenter(this);
        setListener();
        setListView();
    }

    @Override
    public void setFeedId(String visitFeedId) {
        // Valid only after setListView has created mAdapter.
        mAdapter.setVisitFeedId(visitFeedId);
    }

    @Override
    public void showRedPoint() {
        mRedPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRedPoint() {
        // INVISIBLE keeps the red point's space in the layout, so the top bar does not shift.
        mRedPoint.setVisibility(View.INVISIBLE);
    }

    private void setListView() {
        // Only pull-up loading starts enabled; pull-down refresh stays off until the presenter
        // calls setRefreshEnable(true).
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setScrollLoadEnabled(false);
        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TrendsHomePageAdapter(getActivity(), mPresenter.getListener());
        mRecyclerView.setAdapter(mAdapter);
        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.pullDownList();
                // The indicator is reset right after the request is issued, without waiting for
                // data; complete() resets it again when updateList arrives.
                mPtrfListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullUpList();
                mPtrfListView.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    public void setRefreshEnable(boolean refreshEnable) {
        mPtrfListView.setPullRefreshEnabled(refreshEnable);
    }

    private void setListener() {
        mCreateView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickToEditor();
            }
        });
        mCardView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The presenter receives the top bar view along with the click.
                mPresenter.clickToChangeCard(mTopView);
            }
        });
        mPageTitleView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(TrendsHomePageContract.Presenter presenter) {
        // Replaces the presenter created in initFragment, but the adapter keeps the listener it
        // got from the earlier presenter.
        this.mPresenter = presenter;
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> mDataList, boolean isPullDown) {
        mAdapter.update(mDataList);
        if (isPullDown) {
            // The scroll to the top is posted 100 ms later instead of run at once, so it happens
            // on a later main-thread pass after the adapter update.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }, 100);
        }
        complete(isPullDown);
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> mDataList) {
        for (int i = 0; i < mPartPositionList.size(); i++) {
            View view = mPartViewList.get(i);
            TrendsHomePageListItem bean = mDataList.get(mPartPositionList.get(i));

            ImageView mPraiseIcon = (ImageView) view.findViewById(R.id.trends_footer_praise_img);
            TextView mPraiseNum = (TextView) view.findViewById(R.id.trends_footer_praise_num);
            TextView mCommentNum = (TextView) view.findViewById(R.id.trends_footer_comment_num);
            Trends trends = bean.getTrends();
            if (trends.getLikeStatus() == 0) {
                if (mPraiseIcon != null) {
                    mPraiseIcon.setBackgroundResource(R.drawable.icon_circle_zan_undone);
                }
            } else {
                if (mPraiseIcon != null) {
                    mPraiseIcon.setBackgroundResource(R.drawable.icon_circle_zan_done);
                }
            }
            if (mPraiseNum != null) {
                mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount()));
            }
            if (mCommentNum != null) {
                mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount()));
            }
            LinearLayout mPraiseLayout = (LinearLayout) view.findViewById(R.id.trends_footer_praise);
            mPraiseLayout.setClickable(true);
        }
        // The adapter data is updated only after the on-screen views are patched, so items rebound
        // later also show the new counts.
        mAdapter.updateLikeCommentList(mDataList);
        // Guards the get(0) below when no like/comment item was visible.
        if (mPartPositionList.isEmpty()) {
            return;
        }
        // Example: visible positions 5..9 with count 12 check 4, 3 and 2 above and 10 and 11
        // below; 12 fails the bound, and only view types 1, 3 and 4 are notified.
        int first = mPartPositionList.get(0);
        int last = mPartPositionList.get(mPartPositionList.size() - 1);
        // refresh up to three neighbouring items on each side of the visible range
        for (int i = 1; i <= 3; i++) {
            if (first - i >= 0) {
                int type = mAdapter.getItemViewType(first - i);
                switch (type) {
                    case 1:
                    case 3:
                    case 4:
                        mAdapter.notifyItemChanged(first - i);
                        break;
                    default:
                        break;
                }
            }
            // count - 1 is the last valid position at the time the visible range was captured.
            if (last + i <= count - 1) {
                int type = mAdapter.getItemViewType(last + i);
                switch (type) {
                    case 1:
                    case 3:
                    case 4:
                        mAdapter.notifyItemChanged(last + i);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void initLikeCommentViewList() {
        // Fills mPartPositionList and mPartViewList for updateLikeComment. The item count and
        // visible range are snapshotted, both lists are cleared, and each visible position of view
        // type 1, 3 or 4 is recorded with its view. With a non-linear layout manager, the lists
        // keep their previous contents.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            count = linearManager.getItemCount();
            TNBLogUtil.info("count=" + count);
            int lastItemPosition = linearManager.findLastVisibleItemPosition();
            int firstItemPosition = linearManager.findFirstVisibleItemPosition();
            TNBLogUtil.info("原:" + firstItemPosition + "   " + lastItemPosition);
            mPartPositionList.clear();
            mPartViewList.clear();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                int type = mAdapter.getItemViewType(i);
                switch (type) {
                    case 1:
                    case 3:
                    case 4:
                        mPartPositionList.add(i);
                        View view = linearManager.findViewByPosition(i);
                        TNBLogUtil.info("view==null?" + (view == null));
                        mPartViewList.add(view);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public View getListView() {
        return mRecyclerView;
    }

    @Override
    public void updateShowStatus(int index) {
        // Null-checked because onDestroy clears mAdapter.
        if (mAdapter != null) {
            mAdapter.updateShowCountStatus(index);
        }
    }

    @Override
    public void complete(boolean isDown) {
        // Ends the indicator for the direction that was loading: true for pull-down, false for
        // pull-up.
        if (isDown) {
            mPtrfListView.onPullDownRefreshComplete();
        } else {
            mPtrfListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> mDataList) {
        mAdapter.update(mDataList);
    }

    @Override
    public void showEmtpyView() {
        // The list and the empty view are shown one at a time.
        mPtrfListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mPtrfListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    private BottomPopMenu selectPicPopupWindow;

    @Override
    public void showHideRecommendView() {
        // The popup is created once on first use and reused afterwards; its single option at
        // position 0 hides the recommendation through the presenter, after the popup is dismissed.
        if (selectPicPopupWindow == null) {
            List<String> result = new ArrayList<>();
            result.add("不感兴趣并隐藏");
            selectPicPopupWindow = new BottomPopMenu(getContext(), result, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The NBS trace calls bracket the handler as a pair, so the enter call and
                    // onItemClickExit must stay at its start and end.
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    selectPicPopupWindow.dismiss();
                    switch (position) {
                        case 0:
                            mPresenter.hideRecommend();
                            break;
                        default:
                            break;
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
        }
        selectPicPopupWindow.show();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down and nulled so its callbacks can no longer reach this
        // fragment.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mView = null;
        mPageTitleView = null;
        mCreateView = null;
        mCardView = null;
        mPtrfListView = null;
        mAdapter = null;
    }
}
