/*
 * Shows the common settings as a plain RecyclerView list and hands each tapped item to a
 * presenter. onCreateContentView gets the presenter through SpecialStartActivitiesUtil and builds
 * the adapter from its list data. setViewListener then wires taps to the presenter, so it depends
 * on mAdapter already existing. The presenter field is shared by every callback and is released
 * once, in onDestroy.
 */
package com.syvero.user.setting.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.contract.SetUpContract;
import com.syvero.user.setting.presenter.SetUpPresenter;

import syvero.com.user.R;

/**
 * 通用设置：个人信息、常用地址与清除缓存
 */
public class SetUpActivity extends BaseTitleActivity implements SetUpContract.View {

    private SetUpContract.Presenter mPresenter;
    private CommonSettingItemAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.common_setting)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        // The returned object is cast to the contract interface. Whatever getCurrentVersionObj
        // yields for SetUpPresenter must implement SetUpContract.Presenter, or this throws
        // ClassCastException.
        mPresenter = (SetUpContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SetUpPresenter.class, this);
        RecyclerView rvSetUp = new RecyclerView(this);
        rvSetUp.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
        rvSetUp.setAdapter(mAdapter);
        return rvSetUp;
    }

    @Override
    public void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mPresenter is read when the tap happens, not when the listener is made, so a
                // presenter assigned later through setPresenter is the one that receives it.
                mPresenter.onItemClick(mAdapter.getItem(position));
            }
        });
    }

    @Override
    public void setPresenter(SetUpContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after onDestroyPresenter keeps the presenter from being released
        // twice.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
