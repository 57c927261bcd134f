/*
 * Lets the group creator hand leadership to someone else or delete the group, with a confirmation
 * dialog in front of deletion. The presenter is built from two intent extras and receives every
 * action: back, the two row clicks, activity results and teardown. Whether the rows appear depends
 * on the "can_delete_group" extra, read when the content is inflated, not on the presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupOtherSettingContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupOtherSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 群组的其他设置：群主可转让群组、解散群组（先确认）
 */
public class GroupOtherSettingActivity extends BaseTitleActivity implements GroupOtherSettingContract.View {

    /**
     * Assigned in initDataFromFront; setPresenter can later replace it.
     */
    private GroupOtherSettingContract.Presenter mPresenter;
    private View mChangeLeader;
    private View mDelete;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Missing extras reach the presenter as null.
        mPresenter = new GroupOtherSettingPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        return new Header.Builder(this, headerLayout)
                .setTitle(R.string.group_other_setting)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.onBackPressed();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_other_setting, null);
        mChangeLeader = view.findViewById(R.id.group_change_leader);
        mDelete = view.findViewById(R.id.group_delete);
        // Defaults to false, so a launch without the extra hides both actions; one flag controls
        // both rows together.
        boolean isCreator = getIntent().getBooleanExtra("can_delete_group", false);
        mChangeLeader.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        mDelete.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Listeners are attached even when the rows are GONE, but a gone view receives no touches,
        // so these only fire when the flag was true.
        mChangeLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changeGroupLeader();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the right-hand confirm button; the left cancel button
                // does nothing.
                DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(GroupOtherSettingActivity.this,
                        getString(R.string.group_delete_title), getString(R.string.cancel), getString(R.string.group_delete),
                        new DialogViewListener() {
                            @Override
                            public void btnRightConfirm() {
                                mPresenter.deleteGroup();
                            }

                            @Override
                            public void btnLeftCancel() {
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter unchanged, after the base class has handled it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showTextViewPromptShort(String text) {
        ToastUtil.showTextViewPromptShort(this, text);
    }

    @Override
    public void setPresenter(GroupOtherSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Here the base class is destroyed before the presenter is released.
        mPresenter.onDestroyPresenter();
    }
}
