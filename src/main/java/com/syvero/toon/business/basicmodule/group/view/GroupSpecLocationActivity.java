/*
 * Lets the user pick one saved common location and save it as the card's location.
 * initDataFromFront builds the presenter from the intent's "address" extra and a version string
 * from UserModel, and starts loading at once. initDataForActivity later calls showData, after the
 * adapter exists. The presenter drives the screen back through setAdapterData, setPosition,
 * isRightBtnEnable and showTextViewPrompt. List taps, the add-address row, the back and finish
 * buttons and activity results are all passed to it, and onDestroy releases the adapter and the
 * presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.SpecLocationAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupSpecLocationContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupSpecLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.ta.mystuffs.home.models.UserModel;

import java.util.List;

public class GroupSpecLocationActivity extends BaseTitleActivity implements GroupSpecLocationContract.View {
    /**
     * Created in onCreateContentView and cleared in onDestroy; setAdapterData does nothing while
     * this is null.
     */
    private SpecLocationAdapter mAdapter;
    private GroupSpecLocationContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both values stay "" when their source is missing, so the presenter gets empty strings
        // rather than null in that case. getStringExtra still yields null when extras exist
        // without an "address" entry.
        String updateTime = "";
        String mLocationData  = "";
        if (UserModel.getInstance().getCommonLocationUpdateTime() != null) {
            updateTime = UserModel.getInstance().getConmLocaVersion();
        }
        if ( getIntent() != null && getIntent().getExtras() != null )
        {
            mLocationData = getIntent().getStringExtra("address");
        }
        mPresenter = new GroupSpecLocationPresenter(this,updateTime,mLocationData);
        // Loading starts here, before the content view and adapter exist; results reach the list
        // only once showData runs in initDataForActivity.
        mPresenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onBackButtonClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.card_setting_lbs_mode_spec);
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Saving happens only when the presenter reports a chosen item; otherwise the
                // finish tap does nothing.
                if (mPresenter.isChoose()) {
                    mPresenter.saveCardLocation();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Needs mPresenter from initDataFromFront and mAdapter from onCreateContentView.
        mPresenter.showData();
    }

    @Override
    public View onCreateContentView() {
        // The adapter is made before initView so that initView can attach it to the list.
        mAdapter = new SpecLocationAdapter(this);
        return initView();
    }

    private View initView() {
        View mView = View.inflate(getContext(), R.layout.activity_spec_location, null);

        NoScrollListView mLocationListView = (NoScrollListView) mView.findViewById(R.id.location_list);
        TextView mAddLocationView = (TextView) mView.findViewById(R.id.tv_add_location);

        mLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onItemClickListener(parent,view,position,id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mAddLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onAddNewAddressClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mLocationListView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void isRightBtnEnable(boolean isEnable) {
        mHeader.setRightBtnEnable(isEnable);
    }

    @Override
    public void setAdapterData(List<TNPUserCommonPosition> locationList,int position) {
        // A null list is ignored rather than clearing the rows, and calls after onDestroy are
        // dropped because the adapter is then null.
        if (locationList == null || mAdapter == null){
            return;
        }
        mAdapter.setData(locationList,position);
    }

    @Override
    public void setPosition(int position) {
        // Unlike setAdapterData this does not check the adapter, so it must only be called while
        // the screen is alive.
        mAdapter.setPosition(position);
    }

    @Override
    public void showTextViewPrompt(String text) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), text);
    }

    @Override
    public void setPresenter(GroupSpecLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not passed on, so the presenter works from the request code and the
        // returned data alone.
        mPresenter.onActivityResult(requestCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        // The presenter is told to tear down before its reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
