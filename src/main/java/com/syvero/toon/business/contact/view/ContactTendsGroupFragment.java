/*
 * Shows the user's groups for one feed in a list and lets the user switch the feed through a
 * drop-down card panel. It also opens search, group creation and the find-groups page.
 * onCreateHeader runs initData, which reads feedId, source and enterType from the host activity's
 * intent, creates the ContactGroupPresenter and starts the first load behind a loading dialog.
 * onCreateContentView then builds the views from those values and wires the clicks. The View
 * callbacks showGroupListData and showEmptyData put each result into the list with a footer count,
 * or into one of two empty pages.
 */
package com.syvero.toon.business.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.syvero.toon.common.base.BaseFragment;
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

public class ContactTendsGroupFragment extends BaseFragment implements View.OnClickListener,ContactGroupContract.View {
    /**
     * ALL and SEARCH_INPUT are used three ways: as enter-type values, as the default for the
     * source extra, and as the codes passed to OnViewClickListener.
     */
    private static final int ALL = 0;
    private static final int SEARCH_INPUT = 1;
    private View mView;
    private TextView mSearchTextView;
    private View searchLayout;
    private ImageView mAllView;
    private ShapeImageView mChangeView;
    private ContactGroupContract.Presenter mPresenter;
    private ListMessageDialog itemLongDialog;
    private ContactSearchAdapter_new mAdapter;
    private ContactGroupRightMenuPopWindow mRightMenuPop;
    /**
     * "-1" is the id that showCardIcon treats as all feeds; it stays when the intent carries no
     * extras.
     */
    private String mCurrentFeedId = "-1";
    private LinearLayout llNumber;
    private LinearLayout mGroupLayout;//标签分组
    private RecyclerView recyclerView;
    private ImageView mEmptyIcon;
    private TextView mEmptyTitle;
    private RelativeLayout mEmptySearch;//空容器
    private View mEmptyLayout;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    //来源类型
    private int mType;
    //入口类型
    private int mEnterType;
    /**
     * Selects the search-style empty page in showEmptyData().
     */
    private boolean mSearchMode = false;
    private HeaderAndFooterRecyclerViewAdapter mHeaderFooterAdapter;
    private ContactFooterView footerView = null;
    private ToonDisplayImageConfig option;
    /**
     * Set by setViewListener; setChangeFeed does nothing while it is null.
     */
    private OnViewClickListener mListener;
    private View createGroupLine;
    private void setOnViewClickListener(OnViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Must run before initView, which reads the mType and mEnterType set here. Without extras the
     * feed stays "-1" and both ints stay 0. With extras but no source or enterType key, source
     * becomes 1 (SEARCH_INPUT) and enterType becomes 0 (ALL).
     */
    public void initData() {
        if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            mCurrentFeedId = getActivity().getIntent().getStringExtra("feedId");
            mType = getActivity().getIntent().getIntExtra("source",SEARCH_INPUT);
            mEnterType = getActivity().getIntent().getIntExtra("enterType",ALL);
        }
        // The presenter gets the feed id in its constructor and again in loadGroupData;
        // setViewListener calls into it later, so it must exist before the content view is built.
        mPresenter = new ContactGroupPresenter(this,mCurrentFeedId);
        showLoadingDialog(true, getResources().getString(R.string.creation_holding));
        mPresenter.loadGroupData(mCurrentFeedId);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public Header onCreateHeader(RelativeLayout bodyLayout) {
        // onCreateContentView relies on the fields and presenter that initData sets, so this call
        // has to come before it.
        initData();
        Header.Builder builder = new Header.Builder(getActivity(), bodyLayout);
        builder.setTitle(R.string.my_group);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              NBSEventTraceEngine.onClickEventEnter(v, this);
              // Hides the keyboard before closing the host activity.
              SysUtils.dismissKeyBoard(getActivity());
              getActivity().finish();
              NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton(R.string.create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.createGroup();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    /**
     * With EnterType 1 and SouceType 3, only the search bar is hidden. With EnterType 1 and any
     * other source, both feed icons are hidden and search stays. Any other EnterType leaves the
     * all-feeds icon and the search bar visible. Example: source 2 and enter 1 give a search bar
     * with no feed switch.
     */
    public void initView(int SouceType,int EnterType) {
        mView = View.inflate(getActivity(), R.layout.activity_contact_group, null);
        createGroupLine = mView.findViewById(R.id.create_group_line);
        searchLayout =  mView.findViewById(R.id.contact_search);
        mSearchTextView = (TextView) mView.findViewById(R.id.search_text);
        mAllView = (ImageView) mView.findViewById(R.id.iv_all_feed);
        mChangeView = (ShapeImageView) mView.findViewById(R.id.iv_change_feed);
        mAllView.setVisibility(View.VISIBLE);
        if(EnterType == SEARCH_INPUT) {
            if(SouceType == 3)
                searchLayout.setVisibility(View.GONE);
            else {
                mAllView.setVisibility(View.GONE);
                mChangeView.setVisibility(View.GONE);
            }
        }
        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        footerView = new ContactFooterView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts without data, and showGroupListData fills it later. Wrapping it in
        // HeaderAndFooterRecyclerViewAdapter lets RecyclerViewUtils attach footerView below the
        // rows.
        mAdapter = new ContactSearchAdapter_new(getActivity(), null,null, null);
        mAdapter.setChangeBackground(true);
        mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mHeaderFooterAdapter);
        RecyclerViewUtils.setFooterView(recyclerView, footerView);
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_group_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_group_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_group_empty);
        mEmptyLayout = mView.findViewById(R.id.empty_page);
        // The find-group empty page stays hidden until showEmptyData picks it.
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyImage = (ImageView) mEmptyLayout.findViewById(R.id.iv_contact_main_detail_empty);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        //标签分组
        mGroupLayout = (LinearLayout) mView.findViewById(R.id.group_layout);
        mGroupLayout.setVisibility(View.GONE);
        createGroupLine.setVisibility(View.GONE);
    }

    /**
     * Builds the avatar load option used by showCardIcon, then the views and listeners, and
     * returns the inflated layout.
     */
    @Override
    public View onCreateContentView() {
        // 使用 ToonDisplayImageConfig.Builder() 创建 ToonDisplayImageConfig
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_head_person132) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head_person132) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 构建完成
        // Uses the mType and mEnterType that initData read from the intent.
        initView(mType,mEnterType);
        setViewListener();
        return mView;
    }

    private void setViewListener()
    {
        mGroupLayout.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        mAllView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
        // Needs the mPresenter created in initData.
        mPresenter.setRegisterReceiver();
        mEmptyText.setOnClickListener(this);

        //item点击事件
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.openListViewItem(mAdapter,position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // Both feed icons reach this listener through setChangeFeed, with code ALL and
        // searchLayout as the anchor. The panel drops down below the search bar with the current
        // feed id passed in.
        setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(int view_define, View view) {
                switch (view_define)
                {
                    case ALL:
                        new CardsListPanel(getActivity(), new CardsListPanel.OnClickListener() {
                            @Override
                            public void onClick(TNPFeed feed) {
                                // Picking a card switches the feed. The id is stored first so that
                                // the icon, the reload and later searches from onClick all use it.
                                mCurrentFeedId = feed.getFeedId();
                                showCardIcon(feed);
                                showLoadingDialog(true, getResources().getString(R.string.creation_holding));
                                mPresenter.loadGroupData(mCurrentFeedId);
                            }
                        }).showAsDropDown(view,mCurrentFeedId);
                        break;
                    case SEARCH_INPUT:
                        // Reached only when a caller passes code SEARCH_INPUT to mListener.
                        mPresenter.openCommContactSearchView();
                        break;
                    default:
                        break;

                }

            }
        });
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_text:
                // Passes the feed id chosen last through the card panel and the source type from
                // the intent.
                mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                break;
            case R.id.iv_all_feed:
            case R.id.iv_change_feed:
                setChangeFeed();
                break;
            // empty_text belongs to the empty page that showEmptyData shows for enter type ALL.
            case R.id.empty_text:
                mPresenter.openVicinityInterest();
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Opens the card panel; it has effect only after setViewListener has set mListener.
     */
    public void setChangeFeed() {
        if(mListener != null) {
            mListener.onClick(ALL,searchLayout);
        }
    }

    @Override
    public void setUnregisterReceiver(BroadcastReceiver receicer) {
        // Removes the receiver handed over by the presenter from the host activity.
        getActivity().unregisterReceiver(receicer);
    }

    @Override
    public void cancelItemLongDialog() {
        // Dismisses the dialog and drops the reference, so at most one long-press dialog is held.
        if (itemLongDialog != null) {
            itemLongDialog.dismiss();
            itemLongDialog = null;
        }
    }

    /**
     * show the card icon
     */
    private void showCardIcon(TNPFeed chooseCards) {
        // Feed id "-1" shows the all-feeds icon, and any other id shows that card's avatar. Card
        // types "2" and "3" from FeedUtils.getCardType get shape 4; every other type gets shape 1.
        if (chooseCards.getFeedId().equals("-1")) {
            mAllView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.GONE);
        } else {
            mAllView.setVisibility(View.GONE);
            mChangeView.setVisibility(View.VISIBLE);
            if(chooseCards != null) {
                String type = FeedUtils.getCardType(chooseCards.getFeedId(),chooseCards.getTag());
                if(type.equals("3") || type.equals("2")) {
                    mChangeView.changeShapeType(4);
                } else {
                    mChangeView.changeShapeType(1);
                }
            }
            // Loads the avatar with option, so an empty, failing or still-loading image shows
            // default_head_person132.
            ToonImageLoader.getInstance().displayImage(chooseCards.getAvatarId(),mChangeView,option);
        }
    }

    /**
     * 显示空数据
     */
    private void showEmptyData(int enterType,boolean isSearch) {
        // The list is hidden in every case. Search mode and a non-ALL enter type both use
        // mEmptySearch, each with its own icon and text. ALL uses mEmptyLayout instead, whose text
        // opens openVicinityInterest.
        recyclerView.setVisibility(View.GONE);
        if (isSearch) {
            mEmptySearch.setVisibility(View.VISIBLE);
            mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_search);
            mEmptyTitle.setText(ToonResourcesManager.getInstance(getActivity()).getString("common_000_038"));
        } else {
            if (enterType == ALL) {
                recyclerView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                // Hides the other empty page in case an earlier result showed it.
                mEmptySearch.setVisibility(View.GONE);
                mEmptyImage.setBackgroundResource(R.drawable.icon_contact_group_empty);
                mEmptyText.setText(R.string.vicinity_find_group);
            } else {
                mEmptySearch.setVisibility(View.VISIBLE);
                mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_group);
                mEmptyTitle.setText(ToonResourcesManager.getInstance(getActivity()).getString("group_444_005"));
            }
        }
    }

    @Override
    public void showGroupListData(int feedsTotals,List<Object> datas)
    {
        // Any empty page left by an earlier result is hidden again.
        recyclerView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        // footerView is normally created in initView; this line builds one only if the field is
        // null.
        if (footerView == null) {
            footerView = new ContactFooterView(getActivity());
        }
        // A positive total writes a text like "total" + 5 + "groups" into the footer. A total of 0
        // or below hides the count in the footer attached by initView.
        if(feedsTotals > 0) {
            footerView.getNumberLayout().setVisibility(View.VISIBLE);
            String footerViewText = getResources().getString(R.string.contact_total) + feedsTotals
                    + getResources().getString(R.string.contact_group_num);
            footerView.getNumberText().setText(footerViewText);
        } else {
            footerView.getNumberLayout().setVisibility(View.GONE);
        }

        // Without an adapter, the whole chain is built with datas and the footer is attached
        // again. Otherwise only the data is replaced, and the wrapper keeps the footer that is
        // already attached.
        if (mAdapter == null) {
            mAdapter = new ContactSearchAdapter_new(getActivity(), datas,null, null);
            mAdapter.setChangeBackground(true);
            mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            recyclerView.setAdapter(mHeaderFooterAdapter);
            RecyclerViewUtils.setFooterView(recyclerView, footerView);
        } else {
            mAdapter.setData(datas,null,null);
        }
    }

    @Override
    public void showEmptyData()
    {
        // Uses the enter type from the intent and the current search flag.
        showEmptyData(mEnterType,mSearchMode);
    }

    @Override
    public void setPresenter(ContactGroupContract.Presenter presenter)
    {
        mPresenter = presenter;
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener,String... dataArrText) {
        // Closes any open dialog first, so only one is shown and referenced.
        cancelItemLongDialog();
        itemLongDialog =new ListMessageDialog(getActivity(),listener,dataArrText);
        itemLongDialog.show();
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener) {
        cancelItemLongDialog();
        // The default options are save phone and edit.
        itemLongDialog =new ListMessageDialog(getActivity(),listener,getResources().getString(R.string.save_phone),getResources().getString(R.string.edit));
        itemLongDialog.show();
    }

    @Override
    public Context getContext()
    {
        // Returns the host activity, which is null before attach and after detach.
        return getActivity();
    }

    /**
     * Callback used by the feed icons: view_define is ALL or SEARCH_INPUT, and view is the anchor
     * for any popup.
     */
    public interface OnViewClickListener {
        void onClick(int view_define, View view);
    }

    @Override
    public void onDestroy()
    {
        // Calls onDestroyPresenter before dropping the reference, and releases the inflated view.
        super.onDestroy();
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
