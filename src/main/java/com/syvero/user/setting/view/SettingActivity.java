/*
 * Lists the settings from the presenter in an inflated layout that also holds a quit button, and
 * forwards item taps and quit to the presenter. The presenter and adapter are created together in
 * onCreateContentView. setViewListener attaches the handlers afterwards, and onRestart refreshes
 * the rows from the presenter, so both fields must be set before either of those runs. onDestroy
 * releases the presenter and clears the field.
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
import com.syvero.user.setting.contract.SettingContract;
import com.syvero.user.setting.presenter.SettingPresenter;

import syvero.com.user.R;

/**
 * 设置：各项设置的列表，下面是退出登录
 */
public class SettingActivity extends BaseTitleActivity implements SettingContract.View {

    private SettingContract.Presenter mPresenter;
    private CommonSettingItemAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.setting)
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
        // The cast needs the object that getCurrentVersionObj returns for SettingPresenter to
        // implement SettingContract.Presenter; otherwise a ClassCastException follows.
        mPresenter = (SettingContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingPresenter.class, this);
        View view = View.inflate(this, R.layout.activity_setting, null);
        RecyclerView rvSetting = (RecyclerView) view.findViewById(R.id.rv_setting);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
        rvSetting.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClick(mAdapter.getItem(position));
            }
        });
        // This searches the activity's own view tree, not the inflated view, so the layout from
        // onCreateContentView must already be the content when this runs; otherwise findViewById
        // returns null.
        findViewById(R.id.tv_setting_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.userQuit();
            }
        });
    }

    /**
     * Runs when the screen comes back from another activity. setData replaces the whole list, so a
     * row the presenter now adds or drops shows without recreating the screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 版本检查可能改变了“检查新版本”是否显示
        mAdapter.setData(mPresenter.getListData());
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
