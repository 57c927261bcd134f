/*
 * Displays a list of custom fields for the feed id passed in the intent extras under "feedId".
 * initDataForActivity creates a StaffFrameMoreInfoPresenter and asks it to load that feed. Results
 * arrive through showStaffOtherInfo, which hides the list when it is empty and otherwise fills it
 * through one CardCustomFieldAdapter that is created once and refreshed on later calls. onDestroy
 * releases the presenter and clears its state.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.CardCustomFieldAdapter;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.frame.contract.StaffFrameMoreInfoContract;
import com.syvero.toon.business.frame.presenter.StaffFrameMoreInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;

import java.util.List;

public class StaffFrameMoreInfoActivity extends BaseTitleActivity implements StaffFrameMoreInfoContract.View {

    private String feedId;
    private NoScrollListView lvsStaffOtherInfo;
    private CardCustomFieldAdapter cardCustomFieldAdapter;
    private StaffFrameMoreInfoContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle(getString(R.string.frame_more_info));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The id is read once. A missing key leaves null, which is then passed to loadData.
        feedId = getIntent().getExtras().getString("feedId");
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.activity_staff_frame_more_info, null);
        lvsStaffOtherInfo = (NoScrollListView) view.findViewById(R.id.lvs_staff_other_info);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here rather than with the views, so mPresenter stays null until
        // this runs, which is why onDestroy checks it.
        mPresenter = new StaffFrameMoreInfoPresenter(this);
        mPresenter.loadData(feedId);
    }

    @Override
    public void setPresenter(StaffFrameMoreInfoContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showStaffOtherInfo(List<CustomFieldBean> customFields) {
        // An empty list hides the list view entirely instead of showing empty rows.
        if (customFields.size() == 0) {
            lvsStaffOtherInfo.setVisibility(View.GONE);
        } else {
            lvsStaffOtherInfo.setVisibility(View.VISIBLE);
            // The first non-empty list creates the adapter and attaches it. Later lists go through
            // refreshData, so the list view keeps the same adapter.
            if (cardCustomFieldAdapter == null) {
                cardCustomFieldAdapter = new CardCustomFieldAdapter(getContext(), customFields, false);
                lvsStaffOtherInfo.setAdapter(cardCustomFieldAdapter);
            } else {
                cardCustomFieldAdapter.refreshData(customFields);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            // Nulling the field drops the reference and keeps the presenter from being released
            // twice.
            mPresenter = null;
        }
        feedId = null;
    }
}
