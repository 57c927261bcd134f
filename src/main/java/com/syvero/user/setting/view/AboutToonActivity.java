/*
 * Builds the about screen. onCreateContentView obtains the presenter, inflates the layout and
 * fills a RecyclerView adapter with the presenter's items. initDataForActivity asks the presenter
 * to set the version text and starts a version check, and setViewListener routes taps. The
 * presenter and adapter are created in onCreateContentView, so it must run before the other two,
 * which use them. The presenter is released in onDestroy.
 */
package com.syvero.user.setting.view;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.common.util.VersionUpdateUtils;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.contract.AboutToonContract;
import com.syvero.user.setting.presenter.AboutToonPresenter;

import syvero.com.user.R;

/**
 * 关于：显示版本号和协议等条目；打开时检查有没有新版本，有时弹出升级提示
 */
public class AboutToonActivity extends BaseTitleActivity implements AboutToonContract.View {

    private AboutToonContract.Presenter mPresenter;
    private CommonSettingItemAdapter mAdapter;
    private TextView tvVersion;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(getString(R.string.user_title_2, CommonConfig.APP_NAME))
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
        // The presenter is obtained from SpecialStartActivitiesUtil, given the presenter class and
        // this view, instead of being constructed here; setPresenter can still replace it.
        mPresenter = (AboutToonContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AboutToonPresenter.class, this);
        View view = View.inflate(this, R.layout.activity_about_toon, null);
        tvVersion = (TextView) view.findViewById(R.id.tv_about_version);
        RecyclerView rvAbout = (RecyclerView) view.findViewById(R.id.rv_about);
        rvAbout.setLayoutManager(new LinearLayoutManager(this));
        // The presenter's list is read once, when the content view is built.
        mAdapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
        rvAbout.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.setVersionInfo();
        // Runs the same VersionUpdateUtils check as the settings entry, every time this screen
        // opens.
        new VersionUpdateUtils().checkVersion(this);
    }

    @Override
    public void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids are checked before the operator URL, so an item with id 2, 4 or -1 never
                // follows its URL, and an item matching nothing does nothing.
                TNPUserCommonSettingItem item = mAdapter.getItem(position);
                if (item.getId() == 2) {
                    mPresenter.openUserProtocolToon();
                } else if (item.getId() == 4) {
                    mPresenter.openServiceUserProtocolToon();
                } else if (item.getId() == -1) {
                    mPresenter.openNewFunctionIntroduction();
                } else if (!TextUtils.isEmpty(item.getOperatorUrl())) {
                    // 条目自带路由（如 toon://appProvider/openAppDisplay）和参数
                    Uri uri = Uri.parse(item.getOperatorUrl());
                    // Only the scheme, host and path of the URL are used; any query string is
                    // ignored, and the parameters come from getOperatorParams instead.
                    AndroidRouter.open(uri.getScheme(), uri.getHost(), uri.getPath(), item.getOperatorParams()).call();
                }
            }
        });
    }

    @Override
    public void setBuildVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void setPresenter(AboutToonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity whose presenter was never obtained; calling
        // onDestroyPresenter lets the presenter release what it holds before the reference is
        // dropped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
