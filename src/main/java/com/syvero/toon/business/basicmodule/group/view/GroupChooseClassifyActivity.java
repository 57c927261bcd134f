/*
 * Lets the user pick a category for a new group in a two-column grid. initDataFromFront reads
 * "create_group_from_where": "0" reads invited members and a school card id, and any other value
 * reads the alternate field set (location, member ids, background, name, description, avatar).
 * Every value goes to the presenter in one constructor call. The value "1" also adds a confirm
 * button to the header and a status result on back. initDataForActivity builds the adapter with
 * the earlier choice, and the presenter's initData fills the grid through setDataList. The
 * presenter reads the current choice back through getSelectedCategory.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.GroupChooseClassifyAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupChooseClassifyContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupChooseClassifyPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.toontnp.group.CreateGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

public class GroupChooseClassifyActivity extends BaseTitleActivity implements GroupChooseClassifyContract.View {

    /**
     * Category chosen earlier, from "broadcastCategory"; the adapter uses it as the starting
     * selection.
     */
    private String mSelectedCategory;
    private RecyclerView mRecyclerView;
    private GroupChooseClassifyAdapter mAdapter;
    private GroupChooseClassifyContract.Presenter mPresenter;

    /**
     * Read from "broadcast_selected" and cleared in onDestroy.
     */
    private String mFrom;
    /*是否显示右侧按钮*/
    private boolean isShowRight;
    /**
     * The "create_group_from_where" extra; it picks which extras are read and what back returns.
     */
    private String fromWhere;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle(R.string.group_classify_head);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (isShowRight) {
            // Confirm passes the launching intent to the presenter so it can use the original
            // extras.
            header.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.clickSure(getIntent());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return header.build();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        // Back always returns RESULT_OK with an intent. Only when fromWhere is "1" does the intent
        // carry a CreateGroupOutput with status code "4" under "create_group_result_for_h5".
        if(TextUtils.equals(fromWhere, "1")){
            //直接用CreateGroupOutput
            CreateGroupOutput groupOutput = new CreateGroupOutput();
            groupOutput.setStatusCode("4");
            intent.putExtra("create_group_result_for_h5", groupOutput);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public View onCreateContentView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_group_choose_classify, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.group_choose_classify_recyclerview);
        // A span count of 2 lays the categories out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new GroupChooseClassifyItemDecoration());
        return view;
    }

    @Override
    public void initDataFromFront() {

        // Fields the chosen branch does not read stay empty strings; fields it does read may
        // become null if their extra is missing.
        String backgroundUrl = "";
        String groupName = "";
        String groupDesc = "";
        String avatarUrl = "";
        String schoolCardId = "";
        String enrollType = "";
        String isSpecifyLocation = "";
        String address = "";
        String lat = "";
        String lng = "";

        //获取上次选择的二级分类或者上次页面的分类
        mSelectedCategory = getIntent().getStringExtra("broadcastCategory");
        mFrom = getIntent().getStringExtra("broadcast_selected");
        String cardFeedId = getIntent().getStringExtra("createFeedId");

        // Unlike the other reads, this goes through getExtras(), so the intent must carry extras.
        fromWhere = getIntent().getExtras().getString("create_group_from_where");
        // True only for "1". A value like "2" still takes the non-"0" branch below but shows no
        // confirm button.
        isShowRight = TextUtils.equals(fromWhere, "1") ? true : false;

        // Empty defaults for the branch that does not fill them; the Serializable casts can
        // replace them with null when the extra is absent.
        List<TNPInviteGroupMemberInput> groupMemberList = new ArrayList<TNPInviteGroupMemberInput>();
        List<String> idsList = new ArrayList<String>();

        // Only "0" takes this path; null and every other value take the else branch.
        if(TextUtils.equals(fromWhere, "0")){
            /*初始化*/
            //创建群聊需要的数据
            groupMemberList = (List<TNPInviteGroupMemberInput>) getIntent().getExtras().getSerializable("groupInviteMembers");
            //课花群名片id
            schoolCardId = getIntent().getStringExtra("school");
        }else{//来自h5

            /*地址*/
            enrollType = getIntent().getExtras().getString("enrollType");
            isSpecifyLocation = getIntent().getExtras().getString("isSpecifyLocation");
            address = getIntent().getExtras().getString("address");
            lat = getIntent().getExtras().getString("lat");
            lng = getIntent().getExtras().getString("lng");

            idsList = (List<String>) getIntent().getExtras().getSerializable("members");

            backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            groupName = getIntent().getExtras().getString("groupName");
            groupDesc = getIntent().getExtras().getString("groupDesc");
            avatarUrl = getIntent().getExtras().getString("groupAvatar");
        }

        //创建Presenter
        mPresenter = new GroupChooseClassifyPresenter(this, backgroundUrl, groupName, groupDesc, avatarUrl,
                groupMemberList, idsList, schoolCardId, cardFeedId,
                enrollType, isSpecifyLocation, address, lat, lng, fromWhere, isShowRight);
    }

    @Override
    public void initDataForActivity() {
        //Adapter对象
        mAdapter = new GroupChooseClassifyAdapter(this, new GroupChooseClassifyAdapter.OnClickClassifyItemListener() {
            @Override
            public void onItemClick(View view, TNPSubscribeCategory dataBean) {
                mPresenter.clickItem(view, dataBean, getIntent());
            }
        }, mSelectedCategory, isShowRight);
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached, because the presenter's data arrives through
        // setDataList, which writes into mAdapter.
        mPresenter.initData();
    }

    @Override
    public void setDataList(List<TNPSubscribeCategory> dataList) {
        mAdapter.setDataList(dataList);
    }

    @Override
    public String getSelectedCategory() {
        // The adapter, not the activity, holds the current selection.
        return mAdapter.getSelectedCategory();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(GroupChooseClassifyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is nulled in onDestroy, so results arriving afterwards are ignored.
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps a second destroy pass from calling the presenter again.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        mSelectedCategory = null;
        mFrom = null;
    }
}
