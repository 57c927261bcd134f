/*
 * Shows the contact list for one selected card (feed id) as a letter-indexed recycler list, and
 * hands loading and actions to a ContactMainDetailPresenter. refresh stores the feed id, updates
 * the card icon and asks the presenter for address-book and friend data. The presenter answers
 * through setAdapterData, which builds the adapter wrapper on its first call and swaps the list in
 * on later calls. When the list is empty, it chooses an empty-state layout by source. Taps and
 * long presses are mapped back to entries of the shared data list and sent to the presenter. The
 * host must call setOnCallBack before loading, because mInterface is passed to every friend-data
 * load and is used to report a card change.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailContract;
import com.syvero.toon.business.contact.contract.ContactMainDetailInterface;
import com.syvero.toon.business.contact.presenter.ContactMainDetailPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dao.gateway.TNPGateWay;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class ContactMainDetailFragment extends BaseFragment implements ContactMainDetailContract.View,
        View.OnClickListener, ContactMainDetailInterface, ContactItemFilter.ILoadData, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ContactInterface mInterface;
    private ContactLetterAdapter feedStyleAdapter;
    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    private RelativeLayout mChangeNum;
    private TextView mExchangeNum;
    private View mView;
    private ClassifyRecyclerView recyclerView;
    /**
     * "-1" means no single card is selected; showCardIcon then shows the all-search icon.
     */
    private String mFeedId = "-1";
    private int itemTop;
    private int itemIndex;
    private View mSearch;
    private ImageView mFilter;
    private ShapeImageView mIconChange;
    private ListMessageDialog mItemLongDialog;
    private TextView mEmptyText;
    private View mEmptyLayout;
    private ImageView mEmptyImage;
    private TextView mEmptyContentTitle;
    private TextView mEmptyContentInfo;
    private View mColleagueEmptyLayout;
    private ImageView mColleagueImage;
    private TextView mColleagueTitleText;
    private TextView mColleagueInfoText;
    private TextView mCreateView;
    private ToonDisplayImageConfig option;
    /**
     * Source used for friend-data loads. It starts at 8, changes through refreshSource and goes
     * back to 8 whenever a card is picked from the panel.
     */
    private int mSource = 8;
    private ContactMainDetailContract.Presenter mPresenter;
    private ContactFooterView footerView = null;
    private TextView mAllNumber;
    /**
     * The list last given by the presenter. Adapter positions are offset into it by the wrapper's
     * header count.
     */
    private List<TNPFeed> data;
    private LinearLayout mLlNumber;

    @Override
    protected Header onCreateHeader(RelativeLayout rl_container) {
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // The presenter is created before the views exist and is used by every later call, so it
        // must stay the first step here.
        mPresenter = new ContactMainDetailPresenter(this, mSource);
        hideTitleView();
        // The same default head image stands in while loading, for an empty URI and on failure;
        // images are cached in memory and on disk.
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        initContentView();
        registerListener();
        return mView;
    }

    private void initContentView() {
        mView = View.inflate(getActivity(), R.layout.fragment_contact_main_detail_view, null);
        recyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.ryc_contact_detail);
        mChangeNum = (RelativeLayout) mView.findViewById(R.id.rl_not_exchange);
        mExchangeNum = (TextView) mView.findViewById(R.id.tv_not_exchange);
        mFilter = (ImageView) mView.findViewById(R.id.btn_filter);
        mSearch = mView.findViewById(R.id.search_input_et);
        mIconChange = (ShapeImageView) mView.findViewById(R.id.iv_change_feed);

        // The footer and both empty layouts are built here but attached later: the footer when the
        // adapter wrapper is first created, and an empty layout from setEmptyView.
        footerView = new ContactFooterView(getContext());
        mAllNumber = (TextView) footerView.findViewById(R.id.tv_number);
        mLlNumber = (LinearLayout) footerView.findViewById(R.id.ll_number);

        mEmptyLayout = View.inflate(getContext(), R.layout.contact_main_detail_friend_empty, null);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mEmptyContentTitle = (TextView) mEmptyLayout.findViewById(R.id.contact_empty_title);
        mEmptyContentInfo = (TextView) mEmptyLayout.findViewById(R.id.contact_empty_info);

        mColleagueEmptyLayout = View.inflate(getContext(), R.layout.contact_main_detail_colleague_empty, null);
        mColleagueImage = (ImageView) mColleagueEmptyLayout.findViewById(R.id.iv_contact_main_detail_colleague_empty);
        mColleagueTitleText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_title);
        mColleagueInfoText = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague_info);
        mCreateView = (TextView) mColleagueEmptyLayout.findViewById(R.id.tv_contact_main_detail_colleague);
    }

    private void registerListener() {
        mChangeNum.setOnClickListener(this);
        mIconChange.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mEmptyText.setOnClickListener(this);
        mCreateView.setOnClickListener(this);
    }

    @Override
    public void refreshSource(int source) {
        // Stores the new source so later loads and empty-state choices use it, then reloads friend
        // data for the current card with it.
        mSource = source;
        mPresenter.loadFriendData(mFeedId, source, mInterface);
    }

    @Override
    public void onPermissionGranted(List<String> permissionsName) {
        super.onPermissionGranted(permissionsName);
        // Once the requested permissions are granted, the presenter saves the phone contact.
        mPresenter.savePhone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 仅在详情页显示时刷新
        if (getActivity() instanceof ContactMainActivity && ((ContactMainActivity) getActivity()).getCurrentIndex() == ContactMainActivity.DETAIL_FRAGMENT_INDEX) {
            // Reloads with the feed id kept from the last refresh or panel choice.
            refresh(mFeedId);
        }
    }

    @Override
    public void refresh(String feedId) {
        this.mFeedId = feedId;
        showCardIcon();
        // Loads the address book before the friend data for the same card.
        mPresenter.loadAddressBook();
        mPresenter.loadFriendData(mFeedId, mSource, mInterface);
    }

    @Override
    public void showCardIcon() {
        if (TextUtils.equals("-1", mFeedId)) {
            mIconChange.setImageResource(R.drawable.iv_all_search);
        } else {
            // If no feed matches the id, the icon is left as it was.
            TNPFeed feedById = FeedProvider.getInstance().getFeedById(mFeedId);
            if (feedById != null) {
                String cardType = FeedUtils.getCardType(feedById.getFeedId(), feedById.getTag());
                // 根据名片类型切换头像形状
                if (cardType.equals("3") || cardType.equals("2")) {
                    mIconChange.changeShapeType(4);
                } else {
                    mIconChange.changeShapeType(1);
                }
                ToonImageLoader.getInstance().displayImage(feedById.getAvatarId(), mIconChange, option);
            }
        }
    }

    @Override
    public void showExchangeNum(String num) {
        mExchangeNum.setText(num);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_change_feed:
                // The panel drops down under the tapped view's parent and is given the current
                // feed id.
                new CardsListPanel(getActivity(), new CardsListPanel.OnClickListener() {
                    @Override
                    public void onClick(TNPFeed tnpFeed) {
                        mFeedId = tnpFeed.getFeedId();
                        if (mInterface != null) {
                            // When the host is ContactMainActivity, callBack moves the pager to
                            // the page for this id and refreshes the fragment shown there.
                            mInterface.callBack(mFeedId);
                        }
                        showCardIcon();
                        // A picked card resets the source to 8. Friend data is reloaded here only
                        // for a real card; "-1" just resets the source, because that id moves the
                        // host back to its total page.
                        if (!TextUtils.equals("-1", mFeedId)) {
                            mSource = 8;
                            mPresenter.loadFriendData(mFeedId, mSource, mInterface);
                        } else {
                            mSource = 8;
                        }
                    }
                }).showAsDropDown((View) view.getParent(), mFeedId);
                break;
            case R.id.search_input_et:
                mPresenter.searchSecond();
                break;
            case R.id.btn_filter:
                mPresenter.setSecondItemFilter(view, mSource);
                break;
            case R.id.tv_contact_main_detail_colleague:
                mPresenter.createCompany();
                break;
            case R.id.empty_text:
                mPresenter.showEmptyText();
                break;
            case R.id.rl_not_exchange:
                mPresenter.showNotExchange();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (data != null) {
            // Adapter positions include header rows, so the header count is subtracted. For
            // example, with one header, position 3 maps to data index 2.
            TNPFeed tnpFeed = data.get(position - recyclerAdapterWrapper.getHeadersCount());
            mPresenter.clickItemFeed(tnpFeed);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // The long-pressed entry's type decides the dialog. Contact feeds and staff cards offer
        // save-phone and edit, gateway entries offer only delete, and any other type shows no
        // dialog.
        final Object bean = data.get(position - recyclerAdapterWrapper.getHeadersCount());
        if (bean instanceof ContactFeed) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View dialogView) {
                    mPresenter.contactDialogOperation(view, bean, dialogView);
                    // Each dialog choice is handed to the presenter, and then the dialog is
                    // closed.
                    cancelItemLongDialog();
                }
            }, getContext().getString(R.string.save_phone), getContext().getString(R.string.edit));
        } else if (bean instanceof TNPStaffCardItem) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View dialogView) {
                    mPresenter.staffDialogOperation(view, bean, dialogView);
                    cancelItemLongDialog();
                }
            }, getContext().getString(R.string.save_phone), getContext().getString(R.string.edit));
        } else if (bean instanceof TNPGateWay) {
            showItemLongDialog(new ListMessageDialog.ListMessageListener() {
                @Override
                public void onItemClickListener(View dialogView) {
                    mPresenter.gateWayDialogOperation(mFeedId, view, bean, dialogView, mInterface);
                    cancelItemLongDialog();
                }
            }, getContext().getString(R.string.delete));
        }

        // Returning true consumes the long press for every entry, including those that show no
        // dialog.
        return true;
    }

    @Override
    public void setAdapterData(List<TNPFeed> data, int source) {
        this.data = data;
        // The footer count is updated on every call, before the adapter is created or refreshed.
        showFooterView(data, source);
        // The first call builds the adapter, attaches the wrapper to the recycler view and adds
        // the footer once. Later calls clear search highlighting, replace the list and show the
        // letter index only when the list has entries.
        if (recyclerAdapterWrapper == null) {
            feedStyleAdapter = new ContactLetterAdapter(getActivity(), data);
            feedStyleAdapter.setChangeBackground(true);
            feedStyleAdapter.setOnItemClickListener(this);
            feedStyleAdapter.setOnItemLongClickListener(this);
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(feedStyleAdapter);
            recyclerView.setWrapperAdapter(recyclerAdapterWrapper);
            recyclerAdapterWrapper.addFootView(footerView);
        } else {
            feedStyleAdapter.setSearchHighLight(false);
            feedStyleAdapter.replaceList(data);
            if (data != null && data.size() != 0) {
                recyclerView.showLetterView(true);
            } else {
                recyclerView.showLetterView(false);
            }
        }
        if (data == null || data.size() == 0) {
            // A null or empty list shows the empty state for the given source. setEmptyView uses
            // recyclerAdapterWrapper, which the branch above has already created by this point.
            setEmptyView(source);
        }
    }


    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... text) {
        // The previous dialog is dismissed first, so at most one long-press dialog is open at a
        // time.
        cancelItemLongDialog();
        mItemLongDialog = new ListMessageDialog(getActivity(), listener, text);
        mItemLongDialog.show();
    }

    @Override
    public void cancelItemLongDialog() {
        if (mItemLongDialog != null) {
            mItemLongDialog.dismiss();
            // Cleared so that a second cancel, or the next showItemLongDialog, does nothing to the
            // dismissed dialog.
            mItemLongDialog = null;
        }
    }

    @Override
    public void isShowLoadingDialog(boolean showLoading) {
        this.showLoadingDialog(showLoading);
    }

    @Override
    public void closeLoadingDialog() {
        this.dismissLoadingDialog();
    }

    @Override
    public void setEmptyView(int mSource) {
        // A resource flag decides whether the colleague empty layouts offer the create-company
        // action.
        Boolean hasCompany = getResources().getBoolean(R.bool.has_company);
        // The parameter hides the field of the same name, so the source passed in decides the
        // layout. Sources 3 and 2 and every unlisted value use the friend empty layout; 6 and 4
        // use the colleague layout.
        switch (mSource) {
            default:
                recyclerAdapterWrapper.setEmptyView(mEmptyLayout);
                // Without the unlisted-source case's phone-book flag set, the friend empty state
                // offers importing phone contacts in place of card exchange.
                if (SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
                    mEmptyImage.setBackgroundResource(R.drawable.icon_contact_friend_empty);
                    mEmptyText.setText(R.string.exchange_card);
                    mEmptyContentTitle.setText(R.string.relation_of_card_exchange_card);
                    mEmptyContentInfo.setText(R.string.contact_friend_card_hint);
                } else {
                    mEmptyImage.setBackgroundResource(R.drawable.icon_contact_not_open_phonebook);
                    mEmptyText.setText(R.string.contact_phone_import_contact);
                    mEmptyContentTitle.setText(R.string.chat_single_empty_contact_title);
                    mEmptyContentInfo.setText(R.string.chat_single_empty_contact_desc);
                }
                break;
            case 3:
                recyclerAdapterWrapper.setEmptyView(mEmptyLayout);
                mEmptyContentTitle.setText(R.string.contact_find_group_card);
                mEmptyContentInfo.setText(R.string.contact_find_group_card_hint);
                mEmptyImage.setBackgroundResource(R.drawable.icon_contact_group_empty);
                mEmptyText.setText(R.string.vicinity_find_group);
                break;
            case 2:
                recyclerAdapterWrapper.setEmptyView(mEmptyLayout);
                mEmptyImage.setBackgroundResource(R.drawable.icon_contact_service_empty);
                mEmptyText.setText(R.string.vicinity_find_friend);
                mEmptyContentTitle.setText(R.string.near_services);
                mEmptyContentInfo.setText(R.string.contact_near_services_hint);
                break;
            case 6:
                recyclerAdapterWrapper.setEmptyView(mColleagueEmptyLayout);
                mColleagueImage.setBackgroundResource(R.drawable.icon_contact_customer_empty);
                mColleagueTitleText.setText(R.string.create_company_button);
                mColleagueInfoText.setText(R.string.contact_enterprise_card_hint);
                if (hasCompany) {
                    mCreateView.setText(R.string.contact_enterprise_card);
                } else {
                    mCreateView.setVisibility(View.GONE);
                }
                break;
            case 4:
                recyclerAdapterWrapper.setEmptyView(mColleagueEmptyLayout);
                mColleagueImage.setBackgroundResource(R.drawable.icon_contact_colleague_empty);
                mColleagueTitleText.setText(R.string.colleague_card);
                mColleagueInfoText.setText(R.string.contact_colleague_card_hint);
                if (hasCompany) {
                    mCreateView.setText(R.string.contact_enterprise_card);
                } else {
                    mCreateView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showFooterView(List callingCardList, int source) {
        if (callingCardList != null && callingCardList.size() > 0) {
            String card = getContext().getString(R.string.contact_card_num);
            String total = getContext().getString(R.string.contact_total);
            // The count is placed between the two resource strings. For example, 12 entries give
            // the total text, then "12", then the card text.
            String footerViewText = total + callingCardList.size() + card;
            mLlNumber.setVisibility(View.VISIBLE);
            mAllNumber.setVisibility(View.VISIBLE);
            mAllNumber.setText(footerViewText);
        } else {
            // The count row and its text are hidden for a null or empty list.
            mLlNumber.setVisibility(View.GONE);
            mAllNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ContactMainDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so this is null whenever the fragment is not attached.
        return getActivity();
    }

    public void setOnCallBack(ContactInterface contactInterface) {
        // Must be set before any load, because this callback is passed to every friend-data load
        // and is called when a card is picked.
        this.mInterface = contactInterface;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results forwarded by ContactMainActivity end up with the presenter.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerAdapterWrapper != null) {
            // The wrapper and the presenter are released and set to null, so a repeated destroy
            // skips them.
            recyclerAdapterWrapper.release();
            recyclerAdapterWrapper = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
