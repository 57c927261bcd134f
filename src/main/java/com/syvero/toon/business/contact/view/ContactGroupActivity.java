/*
 * Android screen that lists the group chats belonging to one card (feed), or to every card when
 * the feed id is "-1", and lets the user switch cards, search, create a group or look for nearby
 * groups. The activity only draws and routes clicks, while ContactGroupPresenter loads data and
 * calls back into showGroupListData or showEmptyData. The presenter is built in initDataFromFront,
 * and the views come from initView through onCreateContentView. setViewListener relies on both
 * already existing, because it touches the views and asks the presenter to register its receiver.
 * mCurrentFeedId is shared state: it starts from the intent, changes when another card is picked,
 * and is sent with every reload and search.
 */
package com.syvero.toon.business.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.contact.presenter.ContactGroupPresenter;
import com.syvero.toon.business.contact.util.RecyclerViewUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;

import java.util.List;

/**
 * 群聊列表
 */
public class ContactGroupActivity extends BaseTitleActivity implements View.OnClickListener, ContactGroupContract.View {

    private RelativeLayout mEmptySearch;
    private LinearLayout mGroupLayout;
    private ImageView mEmptyIcon;
    private TextView mEmptyTitle;
    private TextView mSearchTextView;
    /**
     * Set only inside setViewListener, so a card-switch tap before that point does nothing because
     * setChangeFeed checks for null.
     */
    private OnViewClickListener mListener;

    private int mType;
    /**
     * The value "-1" is the all-cards case: showCardIcon tests for it to show the all-cards icon
     * instead of a card avatar.
     */
    private String mCurrentFeedId = "-1";
    private ContactGroupContract.Presenter mPresenter;
    private ListMessageDialog itemLongDialog;
    private ContactSearchAdapter_new mAdapter;
    private ToonDisplayImageConfig option;
    /**
     * Values compared with the intent's "enterType" and "source" extras, which decide which header
     * controls and which empty page are shown.
     */
    private static final int ALL = 0;
    private static final int SEARCH_INPUT = 1;
    private View mView;
    private View searchLayout;
    private ContactFooterView footerView = null;
    /**
     * Read only by the no-argument showEmptyData, where true picks the search-style empty panel.
     */
    private boolean mSearchMode = false;
    private String mFromWhere;
    private int mEnterType;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderFooterAdapter;
    private View mEmptyLayout;
    private TextView mEmptyText;
    /**
     * Built on first use in showRightMenuPop and then reused for later taps.
     */
    private ContactGroupRightMenuPopWindow mRightMenuPop;
    private ImageView mAllView;
    private ShapeImageView mChangeView;
    private View createGroupLine;

    private void setOnViewClickListener(OnViewClickListener listener){
        mListener = listener;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Defaults apply only when extras exist but lack a key: source falls back to SEARCH_INPUT
        // (1) and enterType to ALL (0). A missing "feedId" makes getStringExtra return null, which
        // replaces the "-1" default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mType = getIntent().getIntExtra("source", SEARCH_INPUT);
            mEnterType = getIntent().getIntExtra("enterType", ALL);
            mFromWhere = getIntent().getStringExtra("from");
        }
        // The presenter gets the same feed id that initDataForActivity later passes to
        // loadGroupData.
        mPresenter = new ContactGroupPresenter(this, mCurrentFeedId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The loading dialog stays up until the presenter reports back through showGroupListData
        // or showEmptyData.
        showLoadingDialog(true, getResources().getString(R.string.creation_holding));
        mPresenter.loadGroupData(mCurrentFeedId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.group);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler in this class brackets its work with a matching enter and
                // exit trace call, so the exit must run on every path.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SysUtils.dismissKeyBoard(ContactGroupActivity.this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only the "trends" entry gets the add icon, whose popup offers group creation and group
        // search in place of the create-group row that initView hides for the same value.
        if("trends".equals(mFromWhere)) {
            builder.setNormalIcon(R.drawable.beacon_add_key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    showRightMenuPop(container);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return builder.build();
    }

    /**
     * 初始化视图
     */
    public void initView(int type, int enterType) {
        mView = View.inflate(this, R.layout.activity_contact_group, null);
        createGroupLine = mView.findViewById(R.id.create_group_line);
        searchLayout = mView.findViewById(R.id.contact_search);
        mSearchTextView = (TextView) mView.findViewById(R.id.search_text);

        mAllView =(ImageView)mView.findViewById(R.id.iv_all_feed);
        mChangeView = (ShapeImageView)mView.findViewById(R.id.iv_change_feed);
        // The all-cards icon is visible by default and is hidden only in the search-input branch
        // below. Example: enterType 1 with type 2 hides both card icons, while type 3 keeps them
        // but hides the search box.
        mAllView.setVisibility(View.VISIBLE);
        if (enterType == SEARCH_INPUT) {
            if (type == 3) {
                searchLayout.setVisibility(View.GONE);
            } else {
                mAllView.setVisibility(View.GONE);
                mChangeView.setVisibility(View.GONE);
            }
        }

        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        footerView = new ContactFooterView(ContactGroupActivity.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data, so later results go through setData in
        // showGroupListData rather than through a new adapter.
        mAdapter = new ContactSearchAdapter_new(this, null,null,null);
        mAdapter.setChangeBackground(true);
        mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mHeaderFooterAdapter);
        // The footer shows the group count, and it is attached through the header/footer wrapper
        // rather than through the inner adapter.
        RecyclerViewUtils.setFooterView(recyclerView, footerView);

        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_group_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_group_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_group_empty);

        // 空数据页面
        mEmptyLayout = mView.findViewById(R.id.empty_page);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mGroupLayout = (LinearLayout) mView.findViewById(R.id.group_layout);
        // Keeps the create-group row and its divider in step with the header: "trends" hides both
        // here because onCreateHeader adds the add-icon popup instead.
        if ("trends".equals(mFromWhere)) {
            mGroupLayout.setVisibility(View.GONE);
            createGroupLine.setVisibility(View.GONE);
        } else {
            mGroupLayout.setVisibility(View.VISIBLE);
            createGroupLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateContentView() {
        // Every avatar shown by showCardIcon uses this config, with the default head image for
        // loading, empty-uri and failure cases and caching in memory and on disk. It must be built
        // before the first card is picked.
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        initView(mType, mEnterType);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mGroupLayout.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        mAllView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
        // Requires initDataFromFront to have created the presenter already, otherwise this call
        // would fail on a null reference.
        mPresenter.setRegisterReceiver();
        mEmptyText.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.openListViewItem(mAdapter, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // Choice 0 opens the card picker anchored at the search layout and passes the current feed
        // id. Picking a card updates mCurrentFeedId and the header icon, then reloads the list
        // behind a loading dialog.
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(int view_define, View view) {
                switch (view_define) {
                    case 0:
                        //选择信息卡名称
                        new CardsListPanel(ContactGroupActivity.this, new CardsListPanel.OnClickListener() {
                            @Override
                            public void onClick(TNPFeed tnpFeed) {
                                mCurrentFeedId = tnpFeed.getFeedId();
                                showCardIcon(tnpFeed);
                                showLoadingDialog(true, getResources().getString(R.string.creation_holding));
                                mPresenter.loadGroupData(mCurrentFeedId);
                            }
                        }).showAsDropDown(view, mCurrentFeedId);
                        break;
                    case 1:
                        mPresenter.openCommContactSearchView();
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            //创建群
            case R.id.group_layout:
                mPresenter.createGroup();
                break;
            // 搜索框
            case R.id.search_text:
                mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                break;
            // Both the all-cards icon and the single-card avatar open the same card picker through
            // setChangeFeed.
            case R.id.iv_all_feed:
            case R.id.iv_change_feed:
                setChangeFeed();
                break;
            // 进入添加群聊
            case R.id.empty_text:
                // Tapping the text of the all-cards empty page hands off to the presenter to find
                // groups to join.
                mPresenter.openVicinityInterest();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setChangeFeed(){
        // Passes searchLayout so the card picker drops down below the search bar.
        if(mListener != null){
            mListener.onClick(0,searchLayout);
        }
    }
    @Override
    public void setUnregisterReceiver(BroadcastReceiver receiver) {
        // Lets the presenter unregister a receiver through this activity's context.
        this.unregisterReceiver(receiver);
    }

    @Override
    public void cancelItemLongDialog() {
        // Clearing the reference after dismissing means a second call, or a call before any dialog
        // exists, does nothing.
        if (itemLongDialog != null) {
            itemLongDialog.dismiss();
            itemLongDialog = null;
        }
    }

    private ImageView mEmptyImage;

    private void showCardIcon(TNPFeed tnpFeed){
        // The "-1" check comes first, so the all-cards case never reaches the card-type lookup or
        // loads an avatar.
        if(tnpFeed.getFeedId().equals("-1")){
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        }else{
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.VISIBLE);
            if(tnpFeed != null){
                String type = FeedUtils.getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
                // Card types "2" and "3" use shape 4 and every other type uses shape 1, so the
                // avatar outline differs by card kind.
                if(type.equals("3") || type.equals("2")){
                    mChangeView.changeShapeType(4);
                }else{
                    mChangeView.changeShapeType(1);
                }
            }
            ToonImageLoader.getInstance().displayImage(tnpFeed.getAvatarId(), mChangeView, option);

        }
    }

    private void showEmptyData(int enterType, boolean isSearch) {
        // The list is hidden in every branch. Only the not-searching ALL branch uses the
        // empty_page layout with a tappable prompt, while the other two reuse the
        // rl_contact_group_empty panel with a different icon and text.
        recyclerView.setVisibility(View.GONE);
        if (isSearch) {
            mEmptySearch.setVisibility(View.VISIBLE);
            mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_search);
            mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_038"));
        } else {
            if (enterType == ALL) {
                recyclerView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptySearch.setVisibility(View.GONE);
                mEmptyImage.setBackgroundResource(R.drawable.icon_contact_group_empty);
                mEmptyText.setText(R.string.vicinity_find_group);

            } else {
                mEmptySearch.setVisibility(View.VISIBLE);
                mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_group);
                mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("group_444_005"));
            }
        }
    }

    @Override
    public void showGroupListData(int count, List<Object> groupList) {
        // Undoes whatever showEmptyData hid, because one activity instance can switch between data
        // and empty states as cards change.
        recyclerView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);

        String footerViewText;
        // initView already creates the footer, so this fallback only matters if showGroupListData
        // runs before it.
        if (footerView == null) {
            footerView = new ContactFooterView(this);
        }
        // Example: a count of 5 gives the contact_total string, then "5", then the
        // contact_group_num string. A count of 0 or less hides the number row entirely.
        if (count > 0) {
            footerView.getNumberLayout().setVisibility(View.VISIBLE);
            footerViewText = getResources().getString(
                    R.string.contact_total)
                    + count + getResources().getString(R.string.contact_group_num);
            footerView.getNumberText().setText(footerViewText);
        }else{
            footerView.getNumberLayout().setVisibility(View.GONE);
        }

        // The adapter is normally created in initView, so the usual path is setData. This branch
        // builds and attaches a new adapter and footer only when none exists.
        if (mAdapter == null) {
            mAdapter = new ContactSearchAdapter_new(this, groupList, null,null);
            mAdapter.setChangeBackground(true);

            mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            recyclerView.setAdapter(mHeaderFooterAdapter);
            RecyclerViewUtils.setFooterView(recyclerView, footerView);
        }else {
            mAdapter.setData(groupList,null,null);
        }
    }

    @Override
    public void showEmptyData() {
        // Uses the entry type and search flag held by the activity, so the presenter does not need
        // to know which empty page applies.
        showEmptyData(mEnterType, mSearchMode);
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... strings) {
        // Closing any open dialog first means only one long-press dialog is held in itemLongDialog
        // at a time.
        cancelItemLongDialog();
        itemLongDialog = new ListMessageDialog(this, listener, strings);
        itemLongDialog.show();
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener) {
        // With no item labels given, the dialog offers two fixed choices: save phone and edit.
        cancelItemLongDialog();
        itemLongDialog = new ListMessageDialog(this, listener, getResources().getString(R.string.save_phone),
                        getResources().getString(R.string.edit));
        itemLongDialog.show();
    }

    private void showRightMenuPop(RelativeLayout container) {
        // The listener is bound only once, so both menu actions always use the presenter held when
        // the popup was first built.
        if (mRightMenuPop == null) {
            mRightMenuPop = new ContactGroupRightMenuPopWindow();
            mRightMenuPop.init(this, container, new ContactGroupRightMenuPopWindow.ChooseOperationListener() {
                @Override
                public void onCreateGroup() {
                    mPresenter.createGroup();
                }

                @Override
                public void onSearchGroup() {
                    // 搜索群
                    Intent intent = new Intent(ContactGroupActivity.this, ContactSearchGroupActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Shows the popup on every tap, including repeat taps on the reused window.
        mRightMenuPop.showAsDown();
    }

    @Override
    public void setPresenter(ContactGroupContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront, and any later loads and clicks go
        // to the new one.
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // Lets the presenter release its own resources before the reference is dropped. The null
        // check keeps a repeated destroy from calling it twice.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * The first argument selects the action in setViewListener's switch, with 0 for the card
     * picker and 1 for the common contact search.
     */
    public interface OnViewClickListener{
        public void onClick(int view_define, View view);
    }
}
