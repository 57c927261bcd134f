/*
 * Builds the shared card frame screen. It reads the visitor id, the visited feed id and an
 * optional back label from the launching intent. It then inflates a layout with avatar, title,
 * subtitle and a row container, and wires the avatar and the exchange and chat buttons to a
 * presenter. Subclasses only supply that presenter through createPresenter. initDataForActivity
 * creates it and starts loading, so it must come after initDataFromFront has set the ids. The
 * presenter answers through showFeed and the subclasses' show methods, which add rows with
 * showField. onDestroy releases the presenter.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.List;

/**
 * 名片的框架页（frameProvider /openFrame）：被访问名片的头像、标题、副标题，一行行的资料（没有内容的行不显示），
 * 交换名片与发消息两个按钮。个人、员工、组织名片各由子类作为各自契约的 View
 */
public abstract class FrameBaseActivity extends BaseTitleActivity implements FramePublicContract.View, View.OnClickListener {

    /**
     * Visitor feed id from the intent, the first loadData argument; null when the extra is absent.
     */
    protected String mVisitFeedId;

    /**
     * Feed id of the card being viewed, passed as the second loadData argument.
     */
    protected String mBeVisitFeedId;

    /**
     * Optional back-button label; null or empty means the plain back button.
     */
    private String mBackTitle;

    private ImageView mAvatar;

    private TextView mTitle;

    private TextView mSubtitle;

    /**
     * Holds the detail rows; each row is tagged with its label so showField can find it again.
     */
    private LinearLayout mFields;

    /**
     * Null until initDataForActivity runs; onDestroy guards for that case.
     */
    private FramePublicContract.Presenter mFramePresenter;

    /**
     * Called exactly once, from initDataForActivity; each subclass returns a new presenter bound
     * to itself.
     */
    protected abstract FramePublicContract.Presenter createPresenter();

    @Override
    public void initDataFromFront() {
        mVisitFeedId = getIntent().getStringExtra(FrameProvider.VISIT_FEED_ID);
        mBeVisitFeedId = getIntent().getStringExtra(FrameProvider.BE_VISIT_FEED_ID);
        mBackTitle = getIntent().getStringExtra(FrameProvider.BACK_TITLE);
    }

    @Override
    public Header onCreateHeader(RelativeLayout containerLayout) {
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing engine's enter and exit calls bracket the back action, as they do
                // the other click handler.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        Header.Builder hb = new Header.Builder(this, containerLayout);
        // TextUtils.isEmpty treats null and zero-length alike, so a missing extra gets the
        // unlabelled back button.
        if (TextUtils.isEmpty(mBackTitle)) {
            hb.setBackButton(back);
        } else {
            hb.setBackButton(mBackTitle, back);
        }
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        // Views are looked up once and cached here, so showFeed and showField depend on this
        // having run.
        View view = View.inflate(this, R.layout.activity_frame, null);
        mAvatar = (ImageView) view.findViewById(R.id.iv_frame_avatar);
        mTitle = (TextView) view.findViewById(R.id.tv_frame_title);
        mSubtitle = (TextView) view.findViewById(R.id.tv_frame_subtitle);
        mFields = (LinearLayout) view.findViewById(R.id.ll_frame_fields);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAvatar.setOnClickListener(this);
        findViewById(R.id.btn_frame_exchange).setOnClickListener(this);
        findViewById(R.id.btn_frame_chat).setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        mFramePresenter = createPresenter();
        // Loading starts with the ids read from the intent; results arrive through the View
        // callbacks.
        mFramePresenter.loadData(mVisitFeedId, mBeVisitFeedId);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each known id forwards to one presenter action; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_frame_avatar:
                mFramePresenter.openBigIcon();
                break;
            case R.id.btn_frame_exchange:
                mFramePresenter.openExchangeCard();
                break;
            case R.id.btn_frame_chat:
                mFramePresenter.openCommunicate();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showFeed(TNPFeed feed) {
        // The card type for the avatar is derived from the feed id rather than read from the feed.
        AvatarUtils.showAvatar(this, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), mAvatar);
        mTitle.setText(feed.getTitle());
        mSubtitle.setText(feed.getSubtitle());
    }

    /**
     * 一行资料：名称与内容；同名的行只有一行，内容为空时不显示
     */
    protected void showField(String name, String value) {
        // Rows stay in the order their labels were first shown. A later call for a known label
        // only rewrites that row's value.
        View row = mFields.findViewWithTag(name);
        if (row == null) {
            row = View.inflate(this, R.layout.item_card_custom_field, null);
            row.setTag(name);
            ((TextView) row.findViewById(R.id.tv_custom_field_name)).setText(name);
            mFields.addView(row);
        }
        ((TextView) row.findViewById(R.id.tv_custom_field_value)).setText(value);
        // GONE takes no space. The value is always written, so a later non-empty call just makes
        // the row visible again.
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    protected void showFields(List<CustomFieldBean> fields) {
        // A null list changes nothing. A field named like an existing row updates that row instead
        // of adding one.
        if (fields != null) {
            for (CustomFieldBean field : fields) {
                showField(field.getFieldName(), field.getFieldValue());
            }
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Released before the superclass teardown; null if the activity ends before
        // initDataForActivity.
        if (mFramePresenter != null) {
            mFramePresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
