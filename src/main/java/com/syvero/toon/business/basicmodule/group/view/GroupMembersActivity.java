/*
 * Shows a group's member list, with the first member pinned in a header row when that member's
 * permission type is "1" and others follow, plus a search box, an invite entry and an empty-state
 * panel. The activity is the passive view. It reads the feed ids and options from the launching
 * intent, builds the presenter from them and asks it for member data. The presenter then calls
 * back into setMemberData, filterResult, showDataView and the dialog methods. Clicks, focus
 * changes, typed text, back presses and list item clicks are all forwarded to the presenter, and
 * nothing is decided locally.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.adapter.ParticipantMemberAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupMembersContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupMembersPresenter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.List;

/**
 * Serves as the contract view and also as the item click and long-click listener for the full
 * member adapter, while search results get their own click listener.
 */
public class GroupMembersActivity extends BaseTitleActivity implements GroupMembersContract.View,
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    /**
     * These values are filled from intent extras and passed unchanged to the presenter's
     * constructor.
     */
    private String visitFeedId;
    private String beVisitedFeedId;
    private int aspect;
    private String backTitle;
    private String fromWhere;
    private RelativeLayout rlInviteView;
    private ClassifyRecyclerView mClassifyListView;
    private View mSearchBgView;
    private EditText etInput;
    /**
     * There are two adapters: memberAdapter only serves search results in filterResult, and
     * feedStyleAdapter serves the full list built in setMemberData.
     */
    private ParticipantMemberAdapter memberAdapter;
    private ParticipantMemberAdapter feedStyleAdapter;
    private LinearLayout llEmptyView;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private GroupMembersContract.Presenter mPresenter;
    /**
     * A member row layout is reused as a header for the pinned first member; the leader widget
     * fields below point into it.
     */
    private View mHeaderView;
    private ShapeImageView leaderAvatar;
    private TextView leaderName;
    private TextView leaderSpread;
    private TextView leaderAge;
    private TextView leaderIcon;
    private ImageView leaderSexImage;
    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    private View memberHeader;

    /**
     * These are candidate values for the from_where extra; this class itself only forwards
     * fromWhere to the presenter and adapters.
     */
    public static final String FROM_NEAR_BY = "1";
    public static final String FROM_OTHER = "0";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // When the intent carries no extras, the fields keep their Java defaults, so aspect stays
        // 0 rather than the fallback 1 used below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            visitFeedId = getIntent().getStringExtra("visitFeedId");
            beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            // The extra's key "beVisitFeedId" differs from the field name; callers must use this
            // key.
            aspect = getIntent().getIntExtra("aspect", 1);
            backTitle = getIntent().getStringExtra("backTitle");
            fromWhere = getIntent().getStringExtra("from_where");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(getString(R.string.frame_group_member));
        // The back arrow does not finish the activity itself; the presenter decides what back
        // means, matching onKeyDown.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is built from the fields read in initDataFromFront, so those fields must
        // already hold the intent values when this runs.
        mPresenter = new GroupMembersPresenter(this, visitFeedId, beVisitedFeedId, backTitle, fromWhere, aspect);
        mPresenter.getGroupMemberData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_group_members, null);
        View mSearchView = ViewHolder.get(view, R.id.participant_member_search_view);
        //初始化搜索框
        etInput = ViewHolder.get(mSearchView, R.id.search_input_et);
        mSearchBgView = ViewHolder.get(mSearchView, R.id.search_hint_view);
        //初始化邀请成员
        ImageView mInviteImageView = ViewHolder.get(view, R.id.participant_member_invite_imageview);
        mInviteImageView.setImageResource(R.drawable.contact_right_icon_add);
        rlInviteView = ViewHolder.get(view, R.id.participant_member_invite_layout);
        //初始化空页面
        llEmptyView = ViewHolder.get(view, R.id.participant_member_empty);
        ivEmpty = ViewHolder.get(llEmptyView, R.id.participant_member_image);
        tvEmpty = ViewHolder.get(llEmptyView, R.id.participant_member_text);
        //初始化列表
        mClassifyListView = ViewHolder.get(view, R.id.participant_member_listview);
        // The header is inflated from the member row layout; the join-time text view is reused as
        // the badge, and the rank row and selection checkbox are hidden.
        mHeaderView = View.inflate(getContext(),R.layout.item_group_members,null);
        leaderIcon = (TextView) ViewHolder.get(mHeaderView,R.id.member_join_time);
        memberHeader = ViewHolder.get(mHeaderView,R.id.v_member_header);
        memberHeader.setVisibility(View.VISIBLE);
        LinearLayout showInfo = (LinearLayout) ViewHolder.get(mHeaderView,R.id.member_info);
        LinearLayout showRank = ViewHolder.get(showInfo,R.id.setting_rank_rl);
        showRank.setVisibility(View.GONE);
        CheckBox changeLeaderCheck = (CheckBox)ViewHolder.get(showInfo,R.id.cb_change_groupLeader_select);
        changeLeaderCheck.setVisibility(View.GONE);
        leaderAvatar = (ShapeImageView) ViewHolder.get(showInfo,R.id.setting_avatar);
        leaderName = (TextView) ViewHolder.get(showInfo,R.id.setting_name);
        leaderSpread = (TextView) ViewHolder.get(showInfo,R.id.setting_service_subtitle);
        leaderSexImage = (ImageView) ViewHolder.get(showInfo,R.id.company_auth_status_iv);
        leaderAge = (TextView) ViewHolder.get(showInfo,R.id.setting_position);

        // Starts in list mode with the empty panel hidden until the presenter reports data or
        // emptiness.
        showDataView(true, false, 0, 0, 0, "");
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //邀请成员监听
        rlInviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onInviteMembersClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //搜索框焦点改变监听
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The trimmed text is sent along with the focus state, so leading or trailing
                // spaces alone count as no query.
                String searchContent = etInput.getText().toString().trim();
                mPresenter.searchListener(hasFocus, searchContent);
            }
        });
        //输入框改变监听
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit passes the raw, untrimmed text to the presenter, unlike the focus
                // listener.
                mPresenter.searchAddListener(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The header row only exists in the list after setMemberData adds it, so this click can
        // only happen once a pinned member is shown.
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onHeaderClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void setPresenter(GroupMembersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The back key is always consumed, returning true even when the presenter is already null
     * after onDestroy, so the base activity never handles back here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setInviteVisibility(boolean isVisible) {
        rlInviteView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The first element is pinned only when it has permission type "1" and the list has more than
     * one entry. It is then removed from the passed list itself, so the caller's list shrinks by
     * one.
     */
    @Override
    public void setMemberData(List<ParticipantMemberBean> participantBeans) {
        // For example, a list of one member sets this true, the header is skipped, and that single
        // member is shown as an ordinary row.
        boolean isOnlyLeader = false;
        if(participantBeans  != null && participantBeans.size()== 1){
            isOnlyLeader = true;
        }
        if (participantBeans != null && participantBeans.size() > 0) {
            //第一项是群主
            ParticipantMemberBean leaderBean = participantBeans.get(0);
            // Example: three members with the first of type "1" fill the header from element 0;
            // after the removal the adapter receives two rows.
            if(TextUtils.equals("1",leaderBean.getPermissionType())&& participantBeans.size() > 1){
                String localCardType = FeedUtils.getCardType(leaderBean.getCardId());
                AvatarUtils.showAvatar(getContext(),localCardType,leaderBean.getAvatar(),leaderAvatar);
                leaderName.setText(leaderBean.getNickname());
                leaderSpread.setText(leaderBean.getIntroduction());
                leaderAge.setText(leaderBean.getAge());
                // An empty sex value hides the icon with INVISIBLE, so the row keeps its layout
                // width; any non-empty value other than "男" gets the girl icon.
                if(!TextUtils.isEmpty(leaderBean.getSex())){
                    leaderSexImage.setVisibility(View.VISIBLE);
                    leaderSexImage.setImageResource(TextUtils.equals("男",leaderBean.getSex())?R.drawable.icon_sex_boy:R.drawable.icon_sex_girl);
                }else{
                    leaderSexImage.setVisibility(View.INVISIBLE);
                }
                leaderIcon.setVisibility(View.VISIBLE);
                leaderIcon.setText("群主");
                leaderIcon.setGravity(Gravity.CENTER);
                leaderIcon.setTextColor(getContext().getResources().getColor(R.color.c20));
                leaderIcon.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.item_single_contact_recommend_bg));
                // The removal happens after every header field is read from leaderBean; the local
                // reference stays valid for the check below.
                participantBeans.remove(0);
            }
            if(participantBeans.size()>0){
                // A new adapter and wrapper are created on every call, replacing any list set
                // earlier, including search results set through setAdapter.
                feedStyleAdapter = new ParticipantMemberAdapter(getContext(), participantBeans, fromWhere);
                feedStyleAdapter.setChangeBackground(true);
                feedStyleAdapter.setOnItemClickListener(this);
                feedStyleAdapter.setOnItemLongClickListener(this);
                recyclerAdapterWrapper = new RecyclerAdapterWrapper(feedStyleAdapter);
                mClassifyListView.setWrapperAdapter(recyclerAdapterWrapper);

                mClassifyListView.showLetterView(true);

                // Repeats the pinning condition so the header is attached only when the first
                // member was actually removed above.
                if(TextUtils.equals("1",leaderBean.getPermissionType())&&!isOnlyLeader){
                    mClassifyListView.showLetterView(!isOnlyLeader);
                    feedStyleAdapter.setHeaderVisible(isOnlyLeader?false:true);
                    recyclerAdapterWrapper.addHeaderView(mHeaderView);
                }
            }
        }
    }

    /**
     * groupId is captured and handed back unchanged on confirm; cancel does nothing.
     */
    @Override
    public void showDeleteDialog(final ParticipantMemberBean bean, final String groupId) {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                mPresenter.deleteMember(bean, groupId);
            }

            @Override
            public void doCancel() {

            }
        }, getResources().getString(R.string.event_join_member_delete), getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void showTextViewPrompt(String text) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), text);
    }

    /**
     * Both buttons are no-ops, so the dialog only shows the user message that ErrorCodeUtil maps
     * from the code.
     */
    @Override
    public void showHaveSixGroupDialog(int errorCode) {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {

            }

            @Override
            public void doCancel() {
            }
        }, ErrorCodeUtil.getMessage(errorCode).userMessage);
        dialog.show();
    }

    /**
     * INVISIBLE instead of GONE keeps the hint's space in the search bar.
     */
    @Override
    public void setSearchBgViewVisible(boolean isVisible) {
        mSearchBgView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The image and text are set even when the empty panel is hidden, so the panel always holds
     * the latest values.
     */
    @Override
    public void showDataView(boolean isList, boolean isEmptyView, int resid, int width, int height, String text) {
        mClassifyListView.setVisibility(isList ? View.VISIBLE : View.GONE);
        llEmptyView.setVisibility(isEmptyView ? View.VISIBLE : View.GONE);
        ivEmpty.setImageResource(resid);
        tvEmpty.setText(text);
    }

    /**
     * Switches the list to flat search mode: the letter index and adapter header are off, and item
     * clicks go to the search click handler instead of this activity.
     */
    @Override
    public void filterResult(List<ParticipantMemberBean> list) {
        // The adapter is created once with the first result list and then reused; later calls only
        // swap its contents.
        if (memberAdapter == null)
            memberAdapter = new ParticipantMemberAdapter(getContext(), list, fromWhere);
        mClassifyListView.showLetterView(false);
        memberAdapter.setHeaderVisible(false);
        memberAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onSearchItemClickListener(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The list gets this adapter directly rather than through the wrapper, so the pinned
        // header row is not part of search results.
        mClassifyListView.setAdapter(memberAdapter);
        // A null or empty result leaves the adapter's previous contents in place.
        if (list != null && list.size() > 0) {
            memberAdapter.replaceList(list);
        }
    }

    /**
     * The presenter is told to clean up before its reference is dropped; key events after this see
     * a null presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        backTitle = null;
        fromWhere = null;
        memberAdapter = null;
        // The wrapper only exists if setMemberData built a list, so it is released only in that
        // case.
        if(recyclerAdapterWrapper != null){
            recyclerAdapterWrapper.release();
            recyclerAdapterWrapper = null;
        }
    }

    /**
     * Handles clicks from the full member adapter; search result clicks use the listener set in
     * filterResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        mPresenter.onItemClickListener(parent, view, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Always returns true, so a long press is consumed and never also fires the normal click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemLongClickListener(parent, view, position, id);
        return true;
    }
}
