/*
 * Lists the user's bound bank cards in a RecyclerView, with a footer row and an empty-state panel
 * whose button and row both call gotoAddCard. onCreateContentView inflates the list and the
 * footer, creates the presenter and passes it the intent. Every onResume asks the presenter to
 * load the list, and the result arrives through showBankCardList or showEmptyBindBankCard. The
 * card adapter and its header/footer wrapper are built on the first call to showBankCardList and
 * reused afterwards, and onDestroy releases the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.util.RecyclerViewUtils;
import com.syvero.toon.business.toonpay.adapter.WalletMyBankCardListAdapter;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletMyBankCardListContract;
import com.syvero.toon.business.toonpay.presenter.WalletMyBankCardListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class WalletMyBankCardListActivity extends BaseTitleActivity implements WalletMyBankCardListContract.View {

    private WalletMyBankCardListContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private WalletMyBankCardListAdapter mAdapter;
    private LinearLayout mEmpty;
    private Button mGoAdd;

    private View mFooterView;
    private LinearLayout mAdd;
    /**
     * Wraps mAdapter so the footer can be shown below the cards; it is created once and then kept.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle("我的银行卡");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // The footer is inflated once here, before setViewListener wires mAdd, and is attached to
        // the list only when showBankCardList runs.
        mFooterView = View.inflate(this, R.layout.activity_wallet_my_bank_card_list_footer, null);
        mAdd = (LinearLayout) mFooterView.findViewById(R.id.ll_add_bank_card);
        // the presenter registers itself through setPresenter
        new WalletMyBankCardListPresenter(this);
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_my_bank_card_list, null);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_bank_card_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mGoAdd = (Button) view.findViewById(R.id.bt_go_add);

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAdd.setOnClickListener(clickListener);
        mGoAdd.setOnClickListener(clickListener);
    }

    /**
     * Shared by the footer row and the empty-state button; both ids fall through to the same
     * gotoAddCard call, and any other id is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_go_add:
                case R.id.ll_add_bank_card:
                    mPresenter.gotoAddCard();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Reloads on every resume, so coming back from another screen, such as the one opened by
        // gotoAddCard, requests the list again.
        super.onResume();
        mPresenter.loadBankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check here, so this relies on the presenter having been set during
        // onCreateContentView.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletMyBankCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBankCardList(List<TNPGetListBindBankCardOutput> data) {
        // Switches from the empty panel to the list; showEmptyBindBankCard does the reverse.
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        // The first call builds the adapter with data; later calls swap the list into the same
        // adapter through replaceList, so the wrapper below keeps pointing at it.
        if (mAdapter == null) {
            mAdapter = new WalletMyBankCardListAdapter(this, data);
        } else {
            mAdapter.replaceList(data);
        }
        if (mHeaderAdapter == null) {
            mHeaderAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        }
        // The wrapper is set again on every call and followed by the same footer view each time,
        // so the footer stays below the refreshed rows.
        mRecyclerView.setAdapter(mHeaderAdapter);
        RecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);
        setAdapterListener();
    }

    @Override
    public void showEmptyBindBankCard() {
        // Only visibility changes here; the adapter and its previous rows stay in place for the
        // next showBankCardList.
        mRecyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    private void setAdapterListener(){

    }
}
