/*
 * Shows the body of a link shared to trends and implements the View side of LinkBodyContract.
 * onCreateHeader and onCreateContentView build the header and the list, and create the presenter
 * and a DetailContentAdapter that shares it. onCreate then hands the intent to the presenter,
 * which fills the page back through the setters below. Clicks on the tabs switch the adapter
 * between comment and like rows locally; every other click goes to the presenter. onActivityResult
 * and onDestroy are forwarded to the presenter as well.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.adapter.DetailContentAdapter;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.contract.LinkBodyContract;
import com.syvero.toon.business.trends.presenter.LinkBodyPresenter;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 分享到动态的一条链接的正文（LinkBodyContract 的 View）：分享人、写的话、链接（点开网页）、
 * 评论与点赞的人两页、底部的评论、赞、分享；我分享的可以删除
 */
public class LinkBodyActivity extends BaseTitleActivity implements LinkBodyContract.View, View.OnClickListener {

    private LinkBodyContract.Presenter mPresenter;
    private DetailContentAdapter mAdapter;
    private View mHeadView;
    private ListView mListView;
    private TextView mCommentTab;
    private TextView mFavourTab;
    private CheckBox mFavourButton;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.myfocusandshare_main_body);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickBack();
            }
        });
        builder.setNormalIcon(R.drawable.icon_myfocusandshare_del, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickDelBtn();
            }
        });
        // mHeader must be assigned before isShowDelBtn, which reads it. The delete icon starts
        // hidden until the presenter decides the link is mine.
        mHeader = builder.build();
        isShowDelBtn(false);
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_link_body, null);
        mListView = (ListView) view.findViewById(R.id.link_body_list);
        mHeadView = View.inflate(this, R.layout.header_link_body, null);
        // The header view is added before setAdapter, since older ListView versions reject
        // addHeaderView after an adapter is set.
        mListView.addHeaderView(mHeadView);
        mCommentTab = (TextView) mHeadView.findViewById(R.id.btn_comment);
        mFavourTab = (TextView) mHeadView.findViewById(R.id.btn_favour);
        mFavourButton = (CheckBox) view.findViewById(R.id.btn_bottom_favour);
        mCommentTab.setOnClickListener(this);
        mFavourTab.setOnClickListener(this);
        mFavourButton.setOnClickListener(this);
        mHeadView.findViewById(R.id.img_head).setOnClickListener(this);
        mHeadView.findViewById(R.id.link_body_link).setOnClickListener(this);
        view.findViewById(R.id.btn_bottom_comment).setOnClickListener(this);
        view.findViewById(R.id.btn_bottom_share).setOnClickListener(this);
        // The presenter is created here, so onCreate can call it only if this method has already
        // run by then.
        mPresenter = new LinkBodyPresenter(this);
        mAdapter = new DetailContentAdapter(this);
        mAdapter.setPresenter(mPresenter);
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.initDataFromFront(getIntent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_comment || id == R.id.btn_favour) {
            // Mode 1 shows comment rows and 0 shows like rows. Exactly one tab is marked selected
            // to match.
            mAdapter.switchMode(id == R.id.btn_comment ? 1 : 0);
            mCommentTab.setSelected(id == R.id.btn_comment);
            mFavourTab.setSelected(id == R.id.btn_favour);
        } else if (id == R.id.btn_bottom_favour) {
            mPresenter.clickZanBtn(v);
        } else if (id == R.id.btn_bottom_comment) {
            mPresenter.clickCommentBtn();
        } else if (id == R.id.btn_bottom_share) {
            mPresenter.clickShare(v);
        } else if (id == R.id.img_head) {
            mPresenter.openFrame();
        } else if (id == R.id.link_body_link) {
            mPresenter.openH5Link();
        }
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
    public void setPresenter(LinkBodyContract.Presenter presenter) {
        // Replaces the presenter made in onCreateContentView; the adapter still holds the earlier
        // one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setFeedInfo(TNPFeed feed) {
        ((TextView) mHeadView.findViewById(R.id.tv_title)).setText(feed.getTitle());
        ((TextView) mHeadView.findViewById(R.id.tv_subTitle)).setText(feed.getSubtitle());
        // The avatar style comes from the card type derived from the feedId.
        AvatarUtils.showAvatar(this, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(),
                (ImageView) mHeadView.findViewById(R.id.img_head));
    }

    @Override
    public void scrollToHeader() {
        // Position 0 is mHeadView, so position 1 puts the first comment or like row at the top.
        mListView.setSelection(1);
    }

    @Override
    public void refreshFavourData(List<FavourResultBean> favourList) {
        mAdapter.setFavourData(favourList);
    }

    @Override
    public void refreshCommentData(List<CommentItemBean> commentList, String baseId) {
        mAdapter.setCommentData(commentList, baseId);
    }

    @Override
    public void setFavourCount(int favourCount) {
        // The count is formatted through DateUtil.getNum and inserted into the tab title string;
        // setCommentCount works the same way.
        mFavourTab.setText(getString(R.string.myfocusandshare_detail_favour_title, DateUtil.getNum(favourCount)));
    }

    @Override
    public void setCommentCount(int commentCount) {
        mCommentTab.setText(getString(R.string.myfocusandshare_detail_comment_title, DateUtil.getNum(commentCount)));
    }

    @Override
    public void isFavourHave(boolean isFavourEnable) {
        mFavourButton.setChecked(isFavourEnable);
    }

    @Override
    public void setSummaryData(String comment, String iconUrl, String title, Long createTime) {
        ((TextView) mHeadView.findViewById(R.id.link_body_comment)).setText(comment);
        ((TextView) mHeadView.findViewById(R.id.tv_link)).setText(title);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(iconUrl), (ImageView) mHeadView.findViewById(R.id.img_link));
        // A null createTime leaves the date text as it was.
        if (createTime != null) {
            ((TextView) mHeadView.findViewById(R.id.tv_date)).setText(DateUtil.getTime_Circle(createTime));
        }
    }

    @Override
    public void isShowDelBtn(boolean isShow) {
        // getNormalView is the delete icon added in onCreateHeader.
        mHeader.getNormalView().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDelDialog() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this,
                getString(R.string.myfocusandshare_read_del_verify), getString(R.string.cancel), getString(R.string.ok),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // Only the confirm button acts; cancel just closes the dialog.
                        mPresenter.clickDelDialogSureBtn();
                    }

                    @Override
                    public void btnLeftCancel() {
                    }
                });
    }

    @Override
    public void showOrHideTab(boolean isShow) {
        // Hides or shows the comment and like tab group in the list header.
        mHeadView.findViewById(R.id.radio_group).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
