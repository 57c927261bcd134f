/*
 * Shows a contact list for one category of contacts and hands data loading and user actions to a
 * presenter, keeping only view state here. Intent extras are read first and used to build the
 * presenter, the header title and the header buttons. The first load then runs on a pool thread
 * behind a loading dialog. The presenter fills the screen back through the contract methods:
 * adapter, footer, data view, empty pages, long-press menus and closing with a result.
 * mCurrentFeedId and mType are the shared state that every loadData call and the separate search
 * screen use. Picking a card in the drop-down panel changes the feed id and reloads the list.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.contact.contract.ContactListContract;
import com.syvero.toon.business.contact.presenter.ContactListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.dao.gateway.TNPGateWay;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.ui.view.menu.view.MenuWindow;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;

import java.util.List;

public class ContactListActivity extends BaseTitleActivity implements View.OnClickListener, ContactListContract.View {
    public static final int DEFAULT_CASE = 0;
    public static final int WORK_BENCH_CASE = 1;
    public static final int H5_CASE = 2;

    private String mTitle;
    /**
     * "-1" marks that no single card is chosen. initView and showCardIcon treat it, an empty
     * string and null all as the "all cards" case.
     */
    private String mCurrentFeedId = "-1";
    /**
     * Source category read from the "source" extra. It is 1 when extras exist without that key,
     * and stays 0 when the intent has no extras at all. onCreateHeader maps it to a title, and
     * showEmptyData is called with it by the presenter.
     */
    private int mType;
    /**
     * Enter type from the intent. Only 0 gets the header right-side control and the footer. It is
     * also passed to the presenter.
     */
    private int mEnterType;

    private RelativeLayout headView;
    private View mView;
    private ImageView mAllView;
    private ShapeImageView mChangeView;
    private TextView mSearchTextView;
    private EditText mSearchEditView;
    private MenuWindow menu;
    private ClassifyRecyclerView mRecyclerView;
    private RelativeLayout mEmptySearch;
    private ImageView mEmptyIcon;
    private TextView mEmptyTitle;
    private View mEmptyLayout;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private TextView mEmptyContentTitle;
    private TextView mEmptyContentInfo;
    private ImageView mColleagueImage;
    private TextView mColleagueTitleText;
    private TextView mColleagueInfoText;
    private TextView mCreateView;
    private View mColleagueEmptyLayout;
    private Bitmap mBitmap;

    private ContactListContract.Presenter mPresenter;
    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    private ToonDisplayImageConfig mToonImageConfig;

    private ListMessageDialog mItemLongDialog;
    /**
     * Stays null until showFooterView receives a non-empty list, and is set back to null when the
     * list is empty or null.
     */
    private ContactFooterView footerView = null;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras bundle every field keeps its default, so mType is 0 and mTitle is null.
        // The header then falls back to the friend title.
        if (null != getIntent() && null != getIntent().getExtras()) {
            // getStringExtra gives null when "feedId" is absent, replacing "-1". The later
            // TextUtils.isEmpty checks treat that null the same as "-1".
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mType = getIntent().getIntExtra("source", 1);
            mEnterType = getIntent().getIntExtra(CommonConfig.ENTER_TYPE, 0);
            mTitle = getIntent().getStringExtra("title");
        }
        // The presenter is built only after the extras are read, so it gets the same feed id,
        // enter type and source as this view.
        mPresenter = new ContactListPresenter(this, mCurrentFeedId, mEnterType, mType);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The dialog is shown on the UI thread before the background load starts. It stays up
        // until closeLoadingDialog is called.
        showLoadingDialog(true, getResources().getString(R.string.contact_loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    mPresenter.loadData(mType, mCurrentFeedId);
                }
            }
        });
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        headView = container;
        Header.Builder builder = new Header.Builder(this, container);
        // An explicit title always wins. Otherwise mType picks the resource; for example, mType 6
        // with no title gives contact_customer. Any unlisted type, including 0, falls back to
        // contact_friend.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        } else if (mType == 1) {
            builder.setTitle(R.string.contact_friend);
        } else if (mType == 4) {
            builder.setTitle(R.string.relation_college);
        } else if (mType == 6) {
            builder.setTitle(R.string.contact_customer);
        } else if (mType == 2) {
            builder.setTitle(R.string.toobar_service);
        } else if (mType == 3) {
            builder.setTitle(R.string.group);
        } else if (mType == 7) {
            builder.setTitle(R.string.contact_portal_card);
        } else {
            builder.setTitle(R.string.contact_friend);
        }

        builder.setBackButton(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Hides the keyboard that showSearch may have opened for the colleague search
                // before the activity finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchEditView.getWindowToken(), 0);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only enter type 0 gets a right-side control. Type 7 gets a text button that opens the
        // vicinity screen; every other type gets an icon that opens the right-side settings.
        if (mEnterType == 0) {
            if (mType == 7) {
                builder.setRightButton(R.string.vicinity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.openVicinityNeighborhoods();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                builder.setNormalIcon(R.drawable.contact_right_icon, new View.OnClickListener() {//右侧按钮
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.openContactRightSet();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The same default head drawable is used while loading, for an empty URI and on failure.
        // showCardIcon uses this config for the chosen card's avatar.
        mToonImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // initView must run before initListener, because the listeners are set on views that
        // initView finds. mView, created in initView, becomes the content.
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mView = View.inflate(this, R.layout.activity_contact_list_view, null);
        mSearchTextView = mView.findViewById(R.id.search_text);
        mSearchEditView = mView.findViewById(R.id.search_edit);
        mAllView = mView.findViewById(R.id.iv_all_feed);
        mChangeView = mView.findViewById(R.id.iv_change_feed);
        // This relies on initDataFromFront having set mCurrentFeedId. When a specific card is
        // passed in, both switch icons are hidden, so the card cannot be changed. Otherwise only
        // the "all" icon shows until a card is picked.
        if (!TextUtils.isEmpty(mCurrentFeedId) && !"-1".equals(mCurrentFeedId)) {
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.GONE);
        } else {
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        }
        mRecyclerView = mView.findViewById(R.id.lv_contact_list_contact);
        //搜索页面
        mEmptySearch = mView.findViewById(R.id.rl_contact_list_empty);
        mEmptyTitle = mView.findViewById(R.id.tv_contact_list_empty);
        mEmptyIcon = mView.findViewById(R.id.iv_contact_list_empty);

        //通讯录页面
        mEmptyLayout = mView.findViewById(R.id.empty_page);
        // Both full-page empty layouts start hidden; showEmptyData reveals at most one of them.
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = mEmptyLayout.findViewById(R.id.empty_text);
        mEmptyContentTitle = mEmptyLayout.findViewById(R.id.contact_empty_title);
        mEmptyContentInfo = mEmptyLayout.findViewById(R.id.contact_empty_info);

        //同事页
        mColleagueEmptyLayout = mView.findViewById(R.id.colleague_empty_page);
        mColleagueImage = mColleagueEmptyLayout.findViewById(R.id.iv_contact_main_detail_colleague_empty);
        mColleagueTitleText = mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_title);
        mColleagueInfoText = mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_info);
        mCreateView = mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague);
        mColleagueEmptyLayout.setVisibility(View.GONE);
    }

    private void initListener() {
        // mEmptyText and mCreateView get their click listener later, in setViewListener.
        mSearchTextView.setOnClickListener(this);
        mAllView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        super.onPermissionGranted(permission);
        if (null != mPresenter) {
            // Once the requested permission is granted, the presenter's savePhone step is run.
            mPresenter.savePhone();
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Uses mPresenter, so this depends on initDataFromFront having run first.
        mPresenter.setRefreshFrameReceiver();
        mEmptyText.setOnClickListener(this);
        mCreateView.setOnClickListener(this);
        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed on every edit, so text made only of spaces reaches the presenter as an
                // empty string.
                String str = s.toString().trim();
                mPresenter.setAddTextChangedListener(str);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to refresh the selected contact each time the screen comes back to
        // the front, including after returning from another activity.
        mPresenter.updateSelectedContact();
    }

    @Override
    public void setPresenter(ContactListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The provider is looked up on every click, though only the empty_text case uses it.
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        switch (v.getId()) {
            case R.id.search_text:
                // Colleagues (type 4) search inline in the edit field. Every other type opens a
                // separate search screen with the current feed id and type.
                if (mType == 4) {
                    showSearch();
                    break;
                }
                mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                break;

            case R.id.iv_all_feed:
            case R.id.iv_change_feed:
                // When a card is picked, its feed id replaces the current one, the icon is updated
                // and the list reloads. Here loadData is called directly from the panel callback
                // rather than through ThreadPool.
                CardsListPanel cardsListPanel = new CardsListPanel(this, new CardsListPanel.OnClickListener() {
                    @Override
                    public void onClick(TNPFeed tnpFeed) {
                        mCurrentFeedId = tnpFeed.getFeedId();
                        showCardIcon(tnpFeed);
                        showLoadingDialog(true, getResources().getString(R.string.contact_loading));
                        int type = mType;
                        mPresenter.loadData(type, mCurrentFeedId);
                    }
                });
                // The panel drops down under the parent of the tapped icon and is given the
                // current feed id.
                cardsListPanel.showAsDropDown(((View) v.getParent()), mCurrentFeedId);
                break;

            case R.id.tv_contact_main_detail_colleague:
                mPresenter.openCreateCompanyActivity();
                break;

            case R.id.empty_text:
                mPresenter.openAddContactActivity(provider);
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Swaps the tap-to-search label for the editable field, gives it focus and opens the keyboard.
     * Typing then reaches the presenter through the TextWatcher set in setViewListener.
     */
    private void showSearch() {
        mSearchTextView.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        showSoft();
    }

    /**
     * 显示长按菜单对话框
     */
    private void showItemLongDialog(ListMessageDialog.ListMessageListener listener) {
        // Any open menu is dismissed first, so at most one long-press dialog exists and
        // mItemLongDialog always refers to it.
        cancelItemLongDialog();
        // Default menu with two entries: save phone and edit.
        mItemLongDialog = new ListMessageDialog(this, listener, getResources().getString(R.string.save_phone), getResources().getString(R.string.edit));
        mItemLongDialog.show();
    }

    /**
     * Variant whose caller supplies the entry labels; the gateway long press uses it with a single
     * delete entry.
     */
    private void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... strings) {
        cancelItemLongDialog();
        mItemLongDialog = new ListMessageDialog(this, listener, strings);
        mItemLongDialog.show();
    }

    /**
     * 关闭长按菜单对话框
     */
    private void cancelItemLongDialog() {
        // Dismissing and nulling together keep repeated calls harmless.
        if (null != mItemLongDialog) {
            mItemLongDialog.dismiss();
            mItemLongDialog = null;
        }
    }

    /**
     * 动态改变卡片类型
     */
    private void showCardIcon(TNPFeed cardItem) {
        // An empty or "-1" feed id goes back to the "all" icon. Otherwise the change icon shows
        // the card avatar. Card type "2" or "3" uses shape type 4, and any other type uses shape
        // type 1.
        if (TextUtils.isEmpty(cardItem.getFeedId()) || "-1".equals(cardItem.getFeedId())) {
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        } else {
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.VISIBLE);
            String cardType = FeedUtils.getCardType(cardItem.getFeedId(), cardItem.getTag());
            if (cardType.equals("3") || cardType.equals("2")) {
                mChangeView.changeShapeType(4);
            } else {
                mChangeView.changeShapeType(1);
            }
            ToonImageLoader.getInstance().displayImage(cardItem.getAvatarId(), mChangeView, mToonImageConfig);
        }
    }

    @Override
    public void showDataView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListAdapter(ContactLetterAdapter adapter) {
        // The wrapper is built once around the first adapter. Later calls reuse it and do not wrap
        // the adapter they are given.
        if (recyclerAdapterWrapper == null) {
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        }
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        // Adds whatever footerView holds at this moment. A footer created by a later
        // showFooterView call is not added here, so showFooterView must run first for the footer
        // to appear.
        if (mEnterType == 0) {
            recyclerAdapterWrapper.addFootView(footerView);
        }
    }

    @Override
    public void showFooterView(List<TNPFeed> tnpFeeds, int showType) {
        // For a non-empty list the footer is created once and reused. Its number text comes from
        // the presenter for that list and show type, and its number layout is made visible.
        if (null != tnpFeeds && tnpFeeds.size() > 0) {
            if (footerView == null) {
                footerView = new ContactFooterView(this);
            }
            String footerViewText = mPresenter.getFooterViewText(tnpFeeds, showType);
            footerView.getNumberLayout().setVisibility(View.VISIBLE);
            footerView.getNumberText().setText(footerViewText);
        } else {
            footerView = null;
        }
    }


    //搜索空页面
    @Override
    public void showEmptyView() {
        // Search-style empty view: the search icon plus the text that ToonResourcesManager returns
        // for the key "common_000_038".
        mEmptySearch.setVisibility(View.VISIBLE);
        setBitmapResource(mEmptyIcon, R.drawable.icon_empty_search);
        mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_038"));
    }

    @Override
    public void showEmptyData(int showType, int enterType, boolean isFilterSearch) {
        // This resource flag decides whether the create button stays visible on the colleague and
        // customer empty pages.
        Boolean hasCompany = getResources().getBoolean(R.bool.has_company);
        // The list is hidden in every branch. showDataView makes it visible again.
        mRecyclerView.setVisibility(View.GONE);
        // A filter search always shows the search empty view, whatever the enter type.
        if (isFilterSearch) {
            showEmptyView();
        } else if (enterType == 0) {
            switch (showType) {
                case 1:
                case 9:
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mColleagueEmptyLayout.setVisibility(View.GONE);
                    // The phonebook switch in preferences chooses between an exchange-card prompt
                    // and an import-contacts prompt. Both reuse mEmptyText, whose click opens the
                    // add-contact screen.
                    if (SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
                        setBitmapResource(mEmptyImage, R.drawable.icon_contact_friend_empty);
                        mEmptyText.setText(R.string.exchange_card);
                        mEmptyContentTitle.setText(R.string.relation_of_card_exchange_card);
                        mEmptyContentInfo.setText(R.string.contact_friend_card_hint);
                    } else {
                        setBitmapResource(mEmptyImage, R.drawable.icon_contact_not_open_phonebook);
                        mEmptyText.setText(R.string.contact_phone_import_contact);
                        mEmptyContentTitle.setText(R.string.chat_single_empty_contact_title);
                        mEmptyContentInfo.setText(R.string.chat_single_empty_contact_desc);
                    }
                    break;
                case 2:
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mColleagueEmptyLayout.setVisibility(View.GONE);
                    setBitmapResource(mEmptyImage, R.drawable.icon_contact_service_empty);
                    mEmptyText.setText(R.string.vicinity_find_friend);
                    mEmptyContentTitle.setText(R.string.near_services);
                    mEmptyContentInfo.setText(R.string.contact_near_services_hint);
                    break;
                case 4:
                    mColleagueEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    setBitmapResource(mColleagueImage, R.drawable.icon_contact_colleague_empty);
                    mColleagueTitleText.setText(R.string.colleague_card);
                    mColleagueInfoText.setText(R.string.contact_colleague_card_hint);
                    // Once hidden here, mCreateView is not made visible again by any code in this
                    // class.
                    if (hasCompany) {
                        mCreateView.setText(R.string.contact_enterprise_card);
                    } else {
                        mCreateView.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    mColleagueEmptyLayout.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    setBitmapResource(mColleagueImage, R.drawable.icon_contact_customer_empty);
                    mColleagueTitleText.setText(R.string.contact_enterprise_card);
                    mColleagueInfoText.setText(R.string.contact_enterprise_card_hint);
                    if (hasCompany) {
                        mCreateView.setText(R.string.contact_enterprise_card);
                    } else {
                        mCreateView.setVisibility(View.GONE);
                    }
                    break;
                // Any other show type leaves both layouts as they were, with the list still
                // hidden.
                default:
                    break;
            }
        } else {
            // A non-zero enter type uses the compact empty view. For example, show type 7 shows
            // the card icon with the text for key "common_000_030". Unlisted types such as 9 keep
            // the previous icon and text.
            mEmptySearch.setVisibility(View.VISIBLE);
            switch (showType) {
                case 1:
                    setBitmapResource(mEmptyIcon, R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_028"));
                    break;
                case 2:
                    setBitmapResource(mEmptyIcon, R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_028"));
                    break;
                case 4:
                    setBitmapResource(mEmptyIcon, R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_025"));
                    break;
                case 7:
                    setBitmapResource(mEmptyIcon, R.drawable.icon_empty_card);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_030"));
                    break;
                case 6:
                    setBitmapResource(mEmptyIcon, R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_027"));
                    break;
                case 3:
                    setBitmapResource(mEmptyIcon, R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("group_444_0012"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the drawable as the view background, not as its image content.
     */
    private void setBitmapResource(ImageView mImageView, int id) {
        mImageView.setBackgroundResource(id);
    }

    @Override
    public void closeActivity(Object object) {
        // The object must be a TNPFeed, or the cast throws. It goes back as the CONTACT_FEED extra
        // with RESULT_OK to the activity that started this screen for a result.
        TNPFeed tnpFeed = (TNPFeed) object;
        Intent intent = new Intent();
        intent.putExtra(CommonConfig.CONTACT_FEED, tnpFeed);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemLongClick(TNPFeed object, int selectId, final View itemView) {
        final TNPFeed obj = object;
        // ContactFeed and TNPStaffCardItem items get the save-phone and edit menu, and TNPGateWay
        // items get a delete-only menu. Any other type shows no menu.
        if (object instanceof ContactFeed) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View v) {
                    // Passes the clicked menu entry view and the long-pressed row to the
                    // presenter, then closes the menu.
                    mPresenter.setContactSavePhone(obj, v, itemView);
                    cancelItemLongDialog();
                }

            });
        } else if (object instanceof TNPStaffCardItem) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View v) {
                    mPresenter.setStaffSavePhone(obj, v, itemView);
                    cancelItemLongDialog();
                }

            });
        } else if(object instanceof TNPGateWay) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View v) {
                    // Unlike the other two branches, the gateway handler does not receive the row
                    // view.
                    mPresenter.setGateWaySavePhone(obj, v);
                    cancelItemLongDialog();
                }
            }, getResources().getString(R.string.delete));
        }
    }

    /**
     * 键盘
     */
    private void showSoft() {
        SysUtils.showKeyBoard(this);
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
        // Frees the bitmap if one is held and drops view references. The presenter is told to
        // clean up last.
        if (null != mBitmap) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mView = null;
        headView = null;
        menu = null;
        mPresenter.onDestroyPresenter();
    }

}
