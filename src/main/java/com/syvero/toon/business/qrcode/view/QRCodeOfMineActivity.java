/*
 * Lists the user's own cards and hands each tapped row to QRCodeOfMinePresenter.
 * onCreateContentView creates the presenter and the list, and initDataForActivity then asks the
 * presenter for data. The presenter calls back through showMyCardData, which builds a fresh
 * adapter for each result. onDestroy releases the presenter before the base class tears down.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.CardListAdapter;
import com.syvero.toon.business.qrcode.contract.QRCodeOfMineContract;
import com.syvero.toon.business.qrcode.presenter.QRCodeOfMinePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.menu.config.MenuConfig;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.MenuUtils;

import java.util.List;

public class QRCodeOfMineActivity extends BaseTitleActivity implements QRCodeOfMineContract.View, AdapterView.OnItemClickListener{
    private QRCodeOfMinePresenter mPresenter;
    private PullToRefreshListView mListView;


    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle(R.string.my_scanner_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls wrap the click so the tap on back is
                // recorded.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Sets up the header's menu with an empty title and the TWO_TYPE menu layout.
        MenuUtils.initTitleView(this, getHeader(), "", MenuConfig.MENU_TYPE.TWO_TYPE.ordinal());
        // The presenter is built here, so initDataForActivity depends on onCreateContentView
        // having run first.
        mPresenter = new QRCodeOfMinePresenter(this);
        View v = View.inflate(this, R.layout.activity_card_list, null);
        mListView = (PullToRefreshListView) v.findViewById(R.id.card_list);
        // Pull-to-refresh is switched off, so the list only changes when showMyCardData is called
        // again.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Requests the card list once the base class has done its own data setup.
        mPresenter.getData();
    }

    /**
     * The activity creates its own presenter, so the one passed in is ignored.
     */
    @Override
    public void setPresenter(QRCodeOfMineContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMyCardData(List<TNPFeed> cardList) {
        // Each call replaces the previous adapter instead of updating it.
        CardListAdapter adapter = new CardListAdapter(this,cardList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        // Cleared after release so the destroyed presenter is no longer held.
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The raw click arguments go to the presenter, which decides what the tap opens.
        mPresenter.myCardListClick(parent,view,position,id);
        NBSEventTraceEngine.onItemClickExit();
    }
}
