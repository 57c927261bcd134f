/*
 * Final create-group screen. It unpacks every field gathered in earlier steps from the launching
 * intent into a CreateGroupPrefectPresenter, then works as a thin view that draws what the
 * presenter pushes and passes clicks back to it. The presenter is built in initDataFromFront,
 * before the header and content exist, and is asked for member feeds in initDataForActivity, after
 * the views are bound. The back and done buttons, the join, location and member rows, and activity
 * results all go to the presenter, which decides navigation and submission.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupPrefectContract;
import com.syvero.toon.business.basicmodule.group.presenter.CreateGroupPrefectPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

/**
 * 创建群组的最后一步：看一遍头像、名称、简介和分类，选加入方式和位置，点“完成”创建
 */
public class CreateGroupPrefectActivity extends BaseTitleActivity implements CreateGroupPrefectContract.View {

    /**
     * Set in initDataFromFront; every click handler and onDestroy use it.
     */
    private CreateGroupPrefectContract.Presenter mPresenter;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mDesc;
    private TextView mSort;
    private TextView mJoin;
    private TextView mLocation;
    /**
     * Shows the member count and starts adding members when tapped.
     */
    private TextView mMembers;

    @SuppressWarnings("unchecked")
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // The invite list arrives as a serializable extra and is cast without a check. The other
        // extras are all Strings, so their order must match the presenter constructor exactly, and
        // any extra the caller left out arrives as null.
        mPresenter = new CreateGroupPrefectPresenter(this,
                (List<TNPInviteGroupMemberInput>) intent.getSerializableExtra("groupInviteMembers"),
                intent.getStringExtra("school"), intent.getStringExtra("createFeedId"),
                intent.getStringExtra("groupAvatar"), intent.getStringExtra("groupName"),
                intent.getStringExtra("groupDesc"), intent.getStringExtra("broadcastCategory"),
                intent.getStringExtra("enrollType"), intent.getStringExtra("isSpecifyLocation"),
                intent.getStringExtra("address"), intent.getStringExtra("lat"), intent.getStringExtra("lng"),
                intent.getStringExtra("create_group_from_where"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        return new Header.Builder(this, headerLayout)
                .setTitle(R.string.create_group)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracing hooks bracket the click so the event is recorded around the
                        // presenter call.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.onBackPressed();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setRightButton(R.string.create_card_done, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Done passes submission to the presenter; the screen checks nothing
                        // itself.
                        mPresenter.onRightButtonClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_create_group_prefect, null);
        mAvatar = (ImageView) view.findViewById(R.id.create_group_prefect_avatar);
        mName = (TextView) view.findViewById(R.id.create_group_prefect_name);
        mDesc = (TextView) view.findViewById(R.id.create_group_prefect_desc);
        mSort = (TextView) view.findViewById(R.id.create_group_prefect_sort);
        mJoin = (TextView) view.findViewById(R.id.create_group_prefect_join);
        mLocation = (TextView) view.findViewById(R.id.create_group_prefect_location);
        mMembers = (TextView) view.findViewById(R.id.create_group_prefect_members);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Runs after onCreateContentView has bound the views that the presenter will fill.
        mPresenter.getMemberFeed();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onJoinTypeClick();
            }
        });
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onLocationTypeClick();
            }
        });
        mMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddMemberClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pickers that the presenter opened go back to it after the base class has
        // seen them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setGroupAvatar(String url) {
        // Uses the same avatar kind string that GroupInfoActivity uses for the group avatar.
        AvatarUtils.showAvatar(this, "2", url, mAvatar);
    }

    @Override
    public void setGroupName(String name) {
        mName.setText(name);
    }

    @Override
    public void setGroupDesc(String desc) {
        mDesc.setText(desc);
    }

    @Override
    public void setGroupSort(String sort) {
        mSort.setText(sort);
    }

    @Override
    public void setJoinModel(String joinModel) {
        mJoin.setText(joinModel);
    }

    @Override
    public void setLocationType(String locationType) {
        mLocation.setText(locationType);
    }

    /**
     * There is no background or member-avatar widget here, so this callback and showGroupMembers
     * do nothing.
     */
    @Override
    public void showBackgroundImage(String url) {
    }

    @Override
    public void showGroupMembers(List<TNPFeed> feedList) {
    }

    @Override
    public void showGroupNumber(String number) {
        // The number string is formatted into the member-count resource.
        mMembers.setText(getString(R.string.group_member_count, number));
    }

    @Override
    public void showPromptWindow(String str) {
        // Shows a one-button dialog titled with the create-group string.
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, getString(R.string.create_group), str);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CreateGroupPrefectContract.Presenter presenter) {
        // If called, it replaces the presenter built in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the presenter can release its pending work.
        mPresenter.onDestroyPresenter();
    }
}
