/*
 * Shows a tree of colleagues for one card (feed) or for all cards, and lets the user switch cards,
 * search, open a staff entry and save a staff member's phone. initDataFromFront reads the feed id
 * and title from the intent and builds the presenter. initDataForActivity then shows a loading
 * dialog and asks the presenter to load the tree. The presenter answers through the contract's
 * view methods: showDataView, showEmptyData and closeLoadingDialog. mCurrentFeedId is shared by
 * the header icons, the card panel and every reload, and mPresenter must exist before any load,
 * click or destroy call.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.adapter.ContactColleagueTreeAdapter;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.ContactListColleagueContract;
import com.syvero.toon.business.contact.presenter.ContactListColleaguePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 联系人--同事列表
 */
public class ContactListColleagueActivity extends BaseTitleActivity implements View.OnClickListener, ContactListColleagueContract.View {

    private TextView mSearchTextView;

    private ImageView mAllView;
    private ShapeImageView mChangeView;

    private ListView mListView;
    private RelativeLayout mEmptySearch;
    private TextView mEmptyTitle;
    private ImageView mEmptyIcon;
    /**
     * Id of the card whose colleagues are listed; "-1" or empty means no single card, which shows
     * the all-cards icon. It changes when a card is picked from the panel, and can become null if
     * the intent has extras but no "feedId".
     */
    private String mCurrentFeedId = "-1";
    private View mView;

    private ContactColleagueTreeAdapter mAdapter;
    private ToonDisplayImageConfig mToonImageConfig;
    private View mColleagueEmptyLayout;
    private ImageView mColleagueImage;
    private TextView mColleagueTitleText;
    private TextView mColleagueInfoText;
    private TextView mCreateView;

    private ListMessageDialog mItemLongDialog;
    /**
     * Expand depth handed to the tree adapter for a normal load; search results use one more level
     * (2) so matched entries deeper in the tree are already open.
     */
    public static final int DEFAULT_EXPAND_LEVEL = 1;

    private ContactListColleagueContract.Presenter mPresenter;
    private int mEnterType;
    private String mTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent()!=null && getIntent().getExtras()!=null){
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mEnterType = getIntent().getIntExtra(CommonConfig.ENTER_TYPE,0);
            mTitle = getIntent().getStringExtra("title");
        }
        // The presenter is created only after the intent is read, so it receives the feed id from
        // the intent or the "-1" default; setPresenter can replace it later.
        mPresenter = new ContactListColleaguePresenter(this, mCurrentFeedId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The dialog stays up until closeLoadingDialog dismisses it.
        showLoadingDialog(true,getResources().getString(R.string.contact_loading));
        mPresenter.loadData(mCurrentFeedId);
    }


    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);

        // A non-empty title from the intent wins; otherwise the default colleague title resource
        // is used.
        if(!TextUtils.isEmpty(mTitle)){
            builder.setTitle(mTitle);
        }else{
            builder.setTitle(R.string.relation_college);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ContactListColleagueActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setNormalIcon(R.drawable.contact_right_icon,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mPresenter.openContactRightSet();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }


    @Override
    public View onCreateContentView() {
        // One default head image covers the loading, empty-URI and failure cases. The config is
        // cached in memory and on disk, and showCardIcon reuses it for the chosen card's avatar.
        mToonImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mView = View.inflate(ContactListColleagueActivity.this, R.layout.activity_contact_list_colleague_view, null);
        mSearchTextView = (TextView) mView.findViewById(R.id.search_text);
        mAllView = (ImageView) mView.findViewById(R.id.iv_all_feed);
        mChangeView = (ShapeImageView) mView.findViewById(R.id.iv_change_feed);
        // Uses the same no-card rule as showCardIcon. For a specific card, both icons start
        // hidden, and the change icon appears only after a card is picked and showCardIcon runs.
        if (TextUtils.isEmpty(mCurrentFeedId) || "-1".equals(mCurrentFeedId)) {
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        } else {
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.GONE);
        }

        mListView = (ListView) mView.findViewById(R.id.lv_contact_list_contact);
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_list_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_list_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_list_empty);

        mColleagueEmptyLayout = mView.findViewById(R.id.colleague_empty_page);
        // The empty page stays hidden until showEmptyData shows it.
        mColleagueEmptyLayout.setVisibility(View.GONE);
        mColleagueImage = (ImageView) mColleagueEmptyLayout.findViewById(R.id.iv_contact_main_detail_colleague_empty);
        mColleagueTitleText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_title);
        mColleagueInfoText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_info);
        mCreateView = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague);

    }

    private void initListener() {
        mSearchTextView.setOnClickListener(this);
        mAllView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);

    }
    @Override
    public void onPermissionGranted(List<String> list) {
        super.onPermissionGranted(list);
        // The presenter may still be null here, so saving the phone is asked for only when one
        // exists.
        if(mPresenter != null){
            mPresenter.savePhone();
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Registered here and paired with onDestroyPresenter in onDestroy.
        mPresenter.setRefreshFrameReceiver();
        mCreateView.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (mAdapter != null) {
                    // position indexes the currently visible nodes, not the whole tree. For
                    // example, if the group at 0 is expanded with two staff under it, positions 1
                    // and 2 are those staff.
                    Node node = (Node) mAdapter.getShowNodeList().get(position);
                    // level 3 nodes are staff entries; the others are expandable groups
                    if (node.getLevel() == 3) {
                        mPresenter.setSelectedListItem(node.getStaff());
                    } else {
                        // Expanding or collapsing rebuilds the visible list, so the positions of
                        // later rows shift after this call.
                        mAdapter.expandOrCollapse(position);
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (mAdapter != null) {
                    final Node node = (Node) mAdapter.getShowNodeList().get(position);
                    // Only staff rows get the save-phone/edit dialog; a long press on a group row
                    // opens nothing.
                    if (node.getLevel() == 3) {
                        showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                            @Override
                            public void onItemClickListener(View v) {
                                mPresenter.setStaffSavePhone(node.getStaff(),v,view);
                                cancelItemLongDialog();
                            }
                        });
                    }
                }
                // Returning true for every row consumes the long press, so no item click fires
                // after it, even on group rows.
                return true;
            }
        });
    }

    @Override
    public void setPresenter(ContactListColleagueContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return ContactListColleagueActivity.this;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The provider is looked up on each click, although only the empty_text case uses it.
        IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        switch (view.getId()) {
            case R.id.search_text:
                mPresenter.openColleagueSearch(mCurrentFeedId);
                break;
            case R.id.iv_all_feed:
            // Both header icons open the same card panel. It is anchored to the icons' parent view
            // and given the current feed id.
            case R.id.iv_change_feed:
                new CardsListPanel(ContactListColleagueActivity.this, new CardsListPanel.OnClickListener() {
                    @Override
                    public void onClick(TNPFeed feed) {
                        // The id is updated first, so the icon, the loading dialog and the reload
                        // all use the newly chosen card.
                        mCurrentFeedId = feed.getFeedId();
                        showCardIcon(feed);
                        showLoadingDialog(true,getResources().getString(R.string.contact_loading));
                        mPresenter.loadData(mCurrentFeedId);
                    }
                }).showAsDropDown((View) view.getParent(), mCurrentFeedId);
                break;
            case R.id.tv_contact_main_detail_colleague:
                mPresenter.openCreateCompanyActivity();
                break;
            case R.id.empty_text:
                mPresenter.openAddContactActivity(addressBookProvider);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showItemLongDialog(ListMessageDialog.ListMessageListener listMessageListener) {
        // Any dialog already open is dismissed first, so mItemLongDialog never holds more than one
        // dialog.
        cancelItemLongDialog();
        // The dialog offers save-phone and edit. The listener receives the tapped option view v,
        // which is passed on so the presenter can act on the chosen option.
        mItemLongDialog = new ListMessageDialog(ContactListColleagueActivity.this,
                listMessageListener, getResources().getString(R.string.save_phone),getResources().getString(R.string.edit));
        mItemLongDialog.show();
    }

    private void cancelItemLongDialog() {
        if (null != mItemLongDialog) {
            mItemLongDialog.dismiss();
            mItemLongDialog = null;
        }
    }


    //头部选择变身图标过程。
    private void showCardIcon(TNPFeed feed) {
        // A real card id swaps the all-cards icon for the card's avatar. An empty id or "-1"
        // restores the all-cards icon.
        if (!TextUtils.isEmpty(feed.getFeedId()) && !"-1".equals(feed.getFeedId())) {
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.VISIBLE);

            String feedType = FeedUtils.getCardType(feed.getFeedId(),feed.getTag());
            // Card types "3" and "2" get shape type 4; every other type gets shape type 1.
            if(feedType.equals("3") || feedType.equals("2")) {
                mChangeView.changeShapeType(4);
            }else {
                mChangeView.changeShapeType(1);
            }

            ToonImageLoader.getInstance().displayImage(feed.getAvatarId(),
                    mChangeView,mToonImageConfig);
        } else {
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDataView(List<Node> nodeList, boolean isSearch, String filter) {
        mListView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
        mColleagueEmptyLayout.setVisibility(View.GONE);
        // The adapter is built once on the first result and later reused through refreshData. In
        // search mode the search key is set and the tree opens to level 2; otherwise it opens to
        // DEFAULT_EXPAND_LEVEL.
        if (null == mAdapter) {
            if (isSearch) {
                mAdapter = new ContactColleagueTreeAdapter(this, nodeList, DEFAULT_EXPAND_LEVEL + 1);
                mAdapter.setSearchKey(isSearch, filter);
            } else {
                mAdapter = new ContactColleagueTreeAdapter(this, nodeList, DEFAULT_EXPAND_LEVEL);
            }
            mListView.setAdapter(mAdapter);
        } else {
            if (isSearch) {
                // The key is set before refreshData, so the refreshed rows are built with the new
                // filter.
                mAdapter.setSearchKey(isSearch, filter);
                mAdapter.refreshData(nodeList, DEFAULT_EXPAND_LEVEL + 1);
            } else {
                mAdapter.refreshData(nodeList, DEFAULT_EXPAND_LEVEL);
            }
        }
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListAdapter(BaseAdapter baseAdapter) {
        // The list gets the given adapter directly, and mAdapter is left as it was.
        mListView.setAdapter(baseAdapter);
    }

    @Override
    public void showEmptyData() {
        // The list is hidden but mEmptySearch is left as is; showDataView shows the list again and
        // hides mColleagueEmptyLayout.
        mListView.setVisibility(View.GONE);
        mColleagueEmptyLayout.setVisibility(View.VISIBLE);
        mColleagueImage.setBackgroundResource(R.drawable.icon_contact_colleague_empty);
        mColleagueTitleText.setText(R.string.colleague_card);
        mColleagueInfoText.setText(R.string.contact_colleague_card_hint);

        // The boolean resource decides whether the create-company button appears. When it is
        // false, the button is hidden and its click case in onClick is unreachable.
        Boolean hasCompany = getResources().getBoolean(R.bool.has_company);
        if(hasCompany) {
            mCreateView.setText(R.string.contact_enterprise_card);
        } else {
            mCreateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(final TNPFeed obj, int position, final View view) {
        // Only staff card items open the dialog; long presses on any other feed type are ignored.
        if (obj instanceof TNPStaffCardItem) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View v) {
                    mPresenter.setStaffSavePhone(obj,v,view);
                    cancelItemLongDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base class has handled it.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is released and the presenter is told to clean up. This requires
        // mPresenter to be non-null by destroy time.
        mView = null;
        mPresenter.onDestroyPresenter();
    }
}
