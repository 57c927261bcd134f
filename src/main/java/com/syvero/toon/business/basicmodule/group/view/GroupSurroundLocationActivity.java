/*
 * Offers a two-row choice for a group's surrounding location, one row for hiding location
 * information and one for its region. initDataFromFront reads the back-button label, a "type" and
 * an "address" from the intent extras and builds the presenter from them. initDataForActivity then
 * calls setType so the presenter can mark the starting choice. Row taps and activity results go to
 * the presenter, which answers through setHiddenLocationChoose or setLocationChoose; each of those
 * shows one check mark and hides the other, so only one row looks selected.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupSurroundLocationContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupSurroundLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class GroupSurroundLocationActivity extends BaseTitleActivity implements GroupSurroundLocationContract.View {
    private GroupSurroundLocationContract.Presenter mPresenter;
    private ImageView ivLocationTo;
    private ImageView ivLocationHidden;
    /**
     * Label for the header's back button, taken from the "backTitle" extra; it stays null when the
     * intent has no extras.
     */
    private String backTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if ( getIntent() != null && getIntent().getExtras() != null )
        {
            backTitle = getIntent().getStringExtra("backTitle");
            String type = getIntent().getExtras().getString("type");
            String locationAddress = getIntent().getStringExtra("address");
            // The presenter is built only when extras exist; setType in initDataForActivity, the
            // row clicks, activity results and onDestroy all use it.
            mPresenter = new GroupSurroundLocationPresenter(this,type,locationAddress);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(backTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back only closes the screen; the presenter is not consulted.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setTitle(R.string.event_surround_location);
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.setType();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View mView = View.inflate(getContext(), R.layout.activity_group_surround_location, null);

        //隐藏位置信息
        RelativeLayout rlLocationHidden = (RelativeLayout) mView.findViewById(R.id.group_surround_location_hidden);
        rlLocationHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onHiddenLocationClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //所在区域
        RelativeLayout rlLocationTo = (RelativeLayout) mView.findViewById(R.id.group_surround_location_to);
        rlLocationTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onToLocationClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Kept as fields because the presenter's choose callbacks toggle them after the view is
        // built.
        ivLocationTo = (ImageView) mView.findViewById(R.id.group_surround_location_to_select);
        ivLocationHidden = (ImageView) mView.findViewById(R.id.group_surround_location_hidden_select);

        return mView;
    }

    @Override
    public void setHiddenLocationChoose() {
        // Showing this check mark while hiding the other keeps a single row marked.
        ivLocationHidden.setVisibility(View.VISIBLE);
        ivLocationHidden.setImageResource(R.drawable.common_selected_blue);
        ivLocationTo.setVisibility(View.GONE);
    }

    @Override
    public void setLocationChoose() {
        ivLocationTo.setVisibility(View.VISIBLE);
        ivLocationTo.setImageResource(R.drawable.common_selected_blue);
        // Mirror of setHiddenLocationChoose, with the roles of the two check marks swapped.
        ivLocationHidden.setVisibility(View.GONE);

    }

    @Override
    public void setPresenter(GroupSurroundLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three values are passed, so the presenter can check the result code itself.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backTitle = null;
        // backTitle is cleared and the presenter torn down before its reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
