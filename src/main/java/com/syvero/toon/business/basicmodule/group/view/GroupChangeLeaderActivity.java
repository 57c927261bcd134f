/*
 * Lets the current owner pick a member to take over the group, reusing the group-members layout
 * with its invite row hidden. The presenter is built in initDataForActivity from the visitFeedId
 * and beVisitFeedId extras and is asked for members at once. It then pushes member lists,
 * empty-state images and search-hint visibility back through the view methods. Search focus and
 * every text edit go to the presenter for filtering, and its result replaces the adapter data.
 * Picking a member first shows a confirmation dialog, and only OK passes the original click on.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.ParticipantMemberAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupChangeLeaderContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupChangeLeaderPresenter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.List;

/**
 * 转让群主（群组的其他设置页打开，OpenGroupAssist.openGroupChangeLeaderActivity）：群成员页的布局，没有邀请；
 * 点一个成员，确认后把群主交给他
 */
public class GroupChangeLeaderActivity extends BaseTitleActivity implements GroupChangeLeaderContract.View,
        AdapterView.OnItemClickListener {

    /**
     * Created in initDataForActivity, after the header and content views already exist.
     */
    private GroupChangeLeaderContract.Presenter mPresenter;
    private EditText mSearch;
    private View mSearchBgView;
    private View mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private ClassifyRecyclerView mList;
    /**
     * Has this activity as its click listener; setMemberData and filterResult each replace its
     * whole data set.
     */
    private ParticipantMemberAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.group_change_leader)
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
        View view = View.inflate(this, R.layout.activity_group_members, null);
        mSearch = (EditText) view.findViewById(R.id.search_input_et);
        mSearchBgView = view.findViewById(R.id.search_hint_view);
        // The invite entry is hidden because this screen only selects an existing member.
        view.findViewById(R.id.participant_member_invite_layout).setVisibility(View.GONE);
        mEmptyView = view.findViewById(R.id.participant_member_empty);
        mEmptyImage = (ImageView) view.findViewById(R.id.participant_member_image);
        mEmptyText = (TextView) view.findViewById(R.id.participant_member_text);
        mList = (ClassifyRecyclerView) view.findViewById(R.id.participant_member_listview);
        // Both extra constructor arguments are null here.
        mAdapter = new ParticipantMemberAdapter(this, null, null);
        mAdapter.setOnItemClickListener(this);
        // The classify list takes the wrapper, while mAdapter keeps the plain adapter for data
        // updates.
        mList.setWrapperAdapter(new RecyclerAdapterWrapper(mAdapter));
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new GroupChangeLeaderPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
        mPresenter.getGroupMemberData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The presenter gets the focus state and the trimmed query, and it decides whether
                // the hint overlay shows.
                mPresenter.searchListener(hasFocus, mSearch.getText().toString().trim());
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the raw Editable, untrimmed, on every change.
                mPresenter.searchAddListener(s);
            }
        });
    }

    /**
     * 先确认，再交给 Presenter
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The arguments are final so the dialog callback can pass the same position and id on OK.
        // Cancel does nothing, and no change is made.
        new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                mPresenter.onItemClickListener(parent, view, position, id);
            }

            @Override
            public void doCancel() {
            }
        }, getString(R.string.group_change_leader_confirm), getString(R.string.ok), getString(R.string.cancel)).show();
    }

    /**
     * 成员数的提示：Presenter 不用它
     */
    @Override
    public void setNotifyTip(int haveFriendNum) {
    }

    @Override
    public void setMemberData(List<ParticipantMemberBean> dataList) {
        mAdapter.setData(dataList);
    }

    @Override
    public void filterResult(List<ParticipantMemberBean> groupsBeanList) {
        mAdapter.setData(groupsBeanList);
    }

    @Override
    public void showDataView(boolean isHaveFriend, boolean isFriendApplying, int search, int applyingNum,
                             int groupSettingViewHaveFriendNumberValue, String filename) {
        // Two flags set visibility separately: the list shows when isHaveFriend is true and the
        // empty panel shows when isFriendApplying is true, so both or neither may show. search is
        // used as an image resource and filename as the empty text; applyingNum and the count
        // value are not used.
        mList.setVisibility(isHaveFriend ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(isFriendApplying ? View.VISIBLE : View.GONE);
        mEmptyImage.setImageResource(search);
        mEmptyText.setText(filename);
    }

    @Override
    public void showTextViewPrompt(String textViewPromptString) {
        ToastUtil.showTextViewPrompt(textViewPromptString);
    }

    @Override
    public void setSearchBgViewVisible(boolean isVisibility) {
        // INVISIBLE rather than GONE keeps its space in the layout when the hint hides.
        mSearchBgView.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showHaveSixGroupDialog(int num) {
        // Shows the user message looked up for the given code, and both buttons only close the
        // dialog.
        new DialogViewsTypeAsk(this, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
            }
        }, ErrorCodeUtil.getMessage(num).userMessage).show();
    }

    @Override
    public void setPresenter(GroupChangeLeaderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the activity is torn down.
        mPresenter.onDestroyPresenter();
    }
}
