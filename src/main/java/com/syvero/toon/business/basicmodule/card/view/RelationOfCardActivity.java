/*
 * Screen where the user picks one of their cards and writes a note for a card relation request.
 * RelationOfCardPresenter drives it. initDataForActivity creates the presenter with the intent's
 * bean and asks it for the card list and the join method. The presenter answers through setTitle,
 * showCardData and showMyCard. Card taps and the confirm button are forwarded to the presenter,
 * which reads the note through getComment.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.ContactChooseMyCardAdapter;
import com.syvero.toon.business.basicmodule.card.contract.RelationOfCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.RelationOfCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.router.provider.card.RelationOfCardBean;

import java.util.List;

/**
 * 名片关系页（交换名片、加入群组、手机联系人加好友），RelationOfCardPresenter 的 View：
 * 上方选我的名片，下方填备注（有长度限制），标题栏右侧“确定”发送。打开时的参数为 extra "bean"
 */
public class RelationOfCardActivity extends BaseTitleActivity implements RelationOfCardContract.View {

    /**
     * Intent extra key for the Serializable RelationOfCardBean that configures this screen.
     */
    public static final String BEAN = "bean";

    private RelationOfCardContract.Presenter mPresenter;
    private RelationOfCardBean mBean;
    private RecyclerView mCards;
    private TextView mTip;
    private EditText mComment;
    private TextView mLength;
    private ContactChooseMyCardAdapter mAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The cast does not check for a missing extra, so mBean is null when the caller omits
        // BEAN, and the presenter receives that null.
        mBean = (RelationOfCardBean) getIntent().getSerializableExtra(BEAN);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.rightButtonClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_relation_of_card, null);
        mCards = (RecyclerView) view.findViewById(R.id.rv_relation_cards);
        // Cards are shown in a grid four columns wide.
        mCards.setLayoutManager(new GridLayoutManager(this, 4));
        mTip = (TextView) view.findViewById(R.id.tv_relation_tip);
        mComment = (EditText) view.findViewById(R.id.et_relation_comment);
        mLength = (TextView) view.findViewById(R.id.tv_relation_length);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here, after the content view exists, because its callbacks
        // write to the views found in onCreateContentView.
        mPresenter = new RelationOfCardPresenter(this, mBean);
        mPresenter.getRelationCardList();
        mPresenter.getJoinMethod();
    }

    @Override
    public void setTitle(String title) {
        // mHeader is the header that onCreateHeader built and returned.
        mHeader.setTitle(title);
    }

    @Override
    public void showMyCard(String hint, String tip, int length, int entryType, String cardFeedId) {
        mTip.setText(tip);
        mTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        mComment.setHint(hint);
        // setFilters replaces any earlier filters, so a repeat call swaps the length limit instead
        // of stacking it. The filter is given mLength so it can update the counter as text
        // changes.
        mComment.setFilters(new InputFilter[]{new EditTextLengthFilter(this, length, mLength, null)});
        // Shows the current count against the limit right away, for example "0/50" for an empty
        // note with a limit of 50.
        mLength.setText(mComment.length() + "/" + length);
    }

    @Override
    public void showCardData(List<TNPFeed> cardList, String cardFeedId) {
        // The first call builds the adapter and hooks card taps to the presenter. Later calls
        // reuse it and only swap the data and the selected feedId.
        if (mAdapter == null) {
            mAdapter = new ContactChooseMyCardAdapter(this, cardList, cardFeedId);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPresenter.listOnItemClick(parent, view, position, id);
                }
            });
            mCards.setAdapter(mAdapter);
        } else {
            mAdapter.setNotifyData(cardList);
            mAdapter.setSelectIndex(cardFeedId);
        }
    }

    @Override
    public String getComment() {
        return mComment.getText().toString();
    }

    @Override
    public void showLoadDialog(boolean cancelable, String message) {
        showLoadingDialog(cancelable, message);
    }

    @Override
    public void backPress() {
        finish();
    }

    @Override
    public void setPresenter(RelationOfCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Guarded because mPresenter is only assigned in initDataForActivity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
