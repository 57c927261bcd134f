/*
 * Shows one card's trends and implements the View side of PersonalTrendsContract.
 * onCreateContentView builds a pull-to-refresh list with a card header row, creates the presenter
 * from the intent, and gives the adapter the viewer's "visit_feedId" and the presenter's listener.
 * Pulling down or up asks the presenter for the first or next page, and the presenter fills the
 * list, header, counts and empty or loading views back through the setters here. The publish
 * button in the title bar starts creating a trend, and the presenter shows or hides it.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.PersonalTrendsAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.contract.PersonalTrendsContract;
import com.syvero.toon.business.trends.presenter.PersonalTrendsPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张名片的动态列表（PersonalTrendsContract 的 View）：名片头（头像、名称、动态数）、动态列表（下拉刷新，
 * 上拉下一页）、空页面，我的名片有"发布"
 */
public class PersonalTrendsActivity extends BaseTitleActivity implements PersonalTrendsContract.View {

    private PersonalTrendsContract.Presenter mPresenter;
    private PersonalTrendsAdapter mAdapter;
    private PullToRefreshListView mListView;
    private ShapeImageView mHeadIcon;
    private TextView mHeadTitle;
    private TextView mShareNum;
    private View mEmptyView;
    private View mLoadingView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.myfocusandshare_main_body);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.rich_edit_publite, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The presenter decides whether publishing applies; hideCreateBtn and
                // showCreateBtn toggle this button.
                mPresenter.clickToCreateTrends();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_personal_trends, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.personal_trends_list);
        mEmptyView = view.findViewById(R.id.personal_trends_empty);
        mLoadingView = view.findViewById(R.id.personal_trends_loading);
        View head = View.inflate(this, R.layout.header_personal_trends, null);
        mHeadIcon = (ShapeImageView) head.findViewById(R.id.personal_trends_head_icon);
        mHeadTitle = (TextView) head.findViewById(R.id.personal_trends_head_title);
        mShareNum = (TextView) head.findViewById(R.id.personal_trends_head_num);
        head.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickMyFeedHeader();
            }
        });
        ListView listView = mListView.getRefreshableView();
        // The card header is added to the inner ListView before the adapter is set.
        listView.addHeaderView(head);
        mPresenter = new PersonalTrendsPresenter(this, getIntent());
        mAdapter = new PersonalTrendsAdapter(this, true, getIntent().getStringExtra("visit_feedId"), mPresenter.getListener());
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down refresh and pull-up paging on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getPullDonwList();
                // The refresh indicator is closed right after the request is issued, without
                // waiting for the data.
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getPullUpList();
                refreshView.onRefreshComplete();
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(PersonalTrendsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void setFeedHead(Feed feed) {
        mHeadTitle.setText(feed.getTitle());
        AvatarUtils.showAvatar(this, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), mHeadIcon);
    }

    @Override
    public void setHeadTitle(String title) {
        mHeader.setTitle(title);
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> itemList, boolean isRefresh) {
        // isRefresh is ignored here; the adapter always receives a copy of the presenter's list,
        // whether it is a full refresh or an appended page.
        mAdapter.updateList(new ArrayList<>(itemList));
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> itemList) {
        mAdapter.updateLikeCommentList(new ArrayList<>(itemList));
        // An explicit notifyDataSetChanged follows the like and comment update.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToFirst() {
        mListView.setSelection(0);
    }

    @Override
    public void setFeedShareNum(String num) {
        // The count arrives already as a string and is placed into the trends_personal_count text.
        mShareNum.setText(getString(R.string.trends_personal_count, num));
    }

    @Override
    public void updateImageCountStatus(int count) {
        mAdapter.updateShowCountStatus(count);
    }

    @Override
    public void hideCreateBtn() {
        mHeader.setRightButtonVisibility(View.GONE);
    }

    @Override
    public void showCreateBtn() {
        mHeader.setRightButtonVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingImageView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingImageView() {
        mLoadingView.setVisibility(View.GONE);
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
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }
}
