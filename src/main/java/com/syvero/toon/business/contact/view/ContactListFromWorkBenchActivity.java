/*
 * Shows a contact list opened from the workbench and hands all loading and navigation to a
 * presenter built from the launching intent. initDataFromFront reads the feed id, source type and
 * enter type and then creates the presenter. initDataForActivity shows a loading dialog and runs
 * the first load on a ThreadPool thread. The presenter answers through the contract's view
 * methods: setListAdapter, showDataView, showEmptyData, showFooterView and closeLoadingDialog. The
 * numeric source type (1, 4, 6 or 7) picks the header title and the empty-state text, and decides
 * whether search opens inline or as a separate screen.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.contact.contract.ContactListFromWorkBenchContract;
import com.syvero.toon.business.contact.presenter.ContactListFromWorkBenchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;

import java.util.List;

/**
 * Serves as the view side of ContactListFromWorkBenchContract and as the click listener for the
 * search text, the card switcher and the empty-state link, all handled in one onClick switch.
 */
public class ContactListFromWorkBenchActivity extends BaseTitleActivity
        implements View.OnClickListener, ContactListFromWorkBenchContract.View {
    //传入的类型
    public static final int DEFAULT_CASE = 0;   //默认参数
    /**
     * Used as the fallback for the "source" extra, so a launch that omits it still uses type 1,
     * which the header maps to the friend title.
     */
    public static final int WORK_BENCH_CASE = 1;   //从工作台(功能)进入

    private LinearLayout mSearchLayout;
    private TextView mSearchTextView;
    private EditText mSearchEditView;

    private int mEnterType;     //进入类型标识
    /**
     * Holds the "source" extra. It stays 0 when the intent has no extras, and 0 falls to the
     * default friend title and to no branch in showEmptyData.
     */
    private int mType;          //接口请求参数
    private String mTitle;      //初始化标题titlebar（工作台、校内、自定义）

    /**
     * Starts at -1 and is passed to the presenter on every resume.
     */
    private int mPosition = -1;

    /**
     * "-1" selects all cards. showCardIcon checks that value to show the all-icon instead of an
     * avatar.
     */
    private String mCurrentFeedId = "-1";          //标识（-1为总的）
    private ShapeImageView mChangeView;
    private RelativeLayout mEmptySearch;
    private TextView mEmptyTitle;
    private ImageView mEmptyIcon;
    private TextView tvEmpty;
    private TextView mAllNumber;
    private LinearLayout mLlNumber;

    private ContactListFromWorkBenchContract.Presenter mPresenter;

    private ToonDisplayImageConfig mToonImageConfig;
    private RecyclerAdapterWrapper recyclerAdapterWrapper;
    private ClassifyRecyclerView mRecyclerView;

    private View mView;
    private View mFooterView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // Extras are read only when a bundle is present. Otherwise the field defaults stay: feed
        // id "-1", type 0, enter type 0 and no title.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //请求数据的feedId
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            mType = getIntent().getIntExtra("source", WORK_BENCH_CASE);
            mEnterType = getIntent().getIntExtra(CommonConfig.ENTER_TYPE, DEFAULT_CASE);
            mTitle = getIntent().getStringExtra("title");
        }
        // Runs after the extras are read so the presenter gets their values. It is created even
        // when there are no extras.
        mPresenter = new ContactListFromWorkBenchPresenter(this, mCurrentFeedId, mEnterType, mType);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        showLoadingDialog(true, getResources().getString(R.string.contact_loading));
        // The first load runs off the main thread. The dialog shown just before it is closed when
        // the presenter calls closeLoadingDialog.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadData(mType, mCurrentFeedId);
            }
        });
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // An explicit title extra wins over the type mapping. For example, type 4 with no title
        // shows relation_college, while type 4 with the title "Sales" shows "Sales".
        if (!TextUtils.isEmpty(mTitle)){
            builder.setTitle(mTitle);
        } else if (mType == 1) {
            builder.setTitle(R.string.contact_friend);
        } else if (mType == 4) {
            builder.setTitle(R.string.relation_college);
        } else if (mType == 6) {
            builder.setTitle(R.string.contact_customer);
        } else if (mType == 7) {
            builder.setTitle(R.string.contact_portal_card);
        } else {
            builder.setTitle(R.string.contact_friend);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        //初始化中间显示内容
        mToonImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // initView must run first because initListener attaches to views that initView looks up.
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mView = View.inflate(this, R.layout.activity_contact_list_work_bench, null);
        mSearchLayout = (LinearLayout) mView.findViewById(R.id.contact_list_work_bench_contact_search);
        mSearchTextView = (TextView) mView.findViewById(R.id.search_text);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_edit);
        mChangeView = (ShapeImageView) mView.findViewById(R.id.iv_change_feed);
        // The card switcher starts hidden, although its click handler is still registered in
        // initListener.
        mChangeView.setVisibility(View.GONE);
        mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_list_work_bench_contact);
        //初始化数据为空时，界面显示内容
        mEmptySearch = (RelativeLayout) mView.findViewById(R.id.rl_contact_list_work_bench_empty);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_contact_list_work_bench_empty);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_contact_list_work_bench_empty);
        tvEmpty = (TextView) mView.findViewById(R.id.tv_contact_list_work_bench_text);
        // The footer is inflated on its own and attached to the list only when the presenter calls
        // setListAdapter.
        mFooterView = View.inflate(this, R.layout.contact_foot_view, null);
        mAllNumber = (TextView) mFooterView.findViewById(R.id.tv_number);
        mLlNumber = (LinearLayout) mFooterView.findViewById(R.id.ll_number);
    }

    //初始化点击
    private void initListener() {
        mSearchTextView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Registers the presenter's refresh receiver once the views exist. onDestroyPresenter in
        // onDestroy is the matching release point.
        mPresenter.setRefreshFrameReceiver();
        tvEmpty.setOnClickListener(this);
        mSearchEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    //刷新界面
    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to refresh the selection each time the screen returns, for example
        // after coming back from the add or search screens.
        mPresenter.updateSelectedContact(mPosition);
    }

    /********************************* MVP中M->V接口的实现 *********************************/
    //MVP中约束V层和P层
    @Override
    public void setPresenter(ContactListFromWorkBenchContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront with whichever one is passed in.
        mPresenter = presenter;
    }

    //获得展示的View
    @Override
    public Context getContext() {
        return ContactListFromWorkBenchActivity.this;
    }

    //具体点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_text:
                // Type 4 searches inline by swapping the label for the edit field. Every other
                // type opens the separate list search screen with the current feed id.
                if(mType == 4){
                    showSearch();
                }else {
                    mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                }
                break;
            case R.id.iv_change_feed://切换名片
                new CardsListPanel(this, new CardsListPanel.OnClickListener() {
                    @Override
                    public void onClick(TNPFeed feed) {
                        // Switching card updates the feed id, the icon and the list together. This
                        // reload calls loadData directly from the click callback, unlike the first
                        // load, which goes through ThreadPool.
                        mCurrentFeedId = feed.getFeedId();
                        showCardIcon(feed);
                        showLoadingDialog(true, getResources().getString(R.string.contact_loading));
                        int type = mType;
                        mPresenter.loadData(type, mCurrentFeedId);
                    }
                }).showAsDropDown((View) v.getParent(), mCurrentFeedId);
                break;
            case R.id.tv_contact_list_work_bench_text:  //空数据时跳转到添加人界面
                IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                mPresenter.openAddContactActivity(addressBookProvider);
                break;
        }
    }

    //显示搜索
    private void showSearch() {
        mSearchTextView.setVisibility(View.GONE);
        mSearchEditView.setVisibility(View.VISIBLE);
        mSearchEditView.setFocusable(true);
        mSearchEditView.setFocusableInTouchMode(true);
        mSearchEditView.requestFocus();
        showSoft();
    }

    //显示页面切换图标
    private void showCardIcon(TNPFeed feed) {
        // The all-cards id shows a fixed icon. Any other feed loads its avatar with the
        // placeholder config built in onCreateContentView.
        if (feed.getFeedId().equals("-1")) {
            mChangeView.setImageResource(R.drawable.iv_all_search);
        } else {
            ToonImageLoader.getInstance().displayImage(feed.getAvatarId(), mChangeView, mToonImageConfig);
        }

    }

    //显示界面上的内容
    @Override
    public void showDataView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptySearch.setVisibility(View.GONE);
    }

    //关闭dialog
    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    //设置adapter
    @Override
    public void setListAdapter(ContactLetterAdapter adapter) {
        // The wrapper is built from the first adapter passed in and then kept. Later calls
        // reattach that same wrapper and add the footer to it again.
        if(recyclerAdapterWrapper == null) {
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        }
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        recyclerAdapterWrapper.addFootView(mFooterView);
    }

    //界面底部显示的内容
    @Override
    public void showFooterView(List<TNPFeed> contactList, int type) {
        // The footer row is shown only for a non-empty list, with its text computed by the
        // presenter from the list and type. A null or empty list hides both the row and the count.
        if (contactList != null && contactList.size() > 0) {
            String footerViewText = mPresenter.getFooterViewText(contactList, type);
            mLlNumber.setVisibility(View.VISIBLE);
            mAllNumber.setVisibility(View.VISIBLE);
            mAllNumber.setText(footerViewText);
        } else {
            mLlNumber.setVisibility(View.GONE);
            mAllNumber.setVisibility(View.GONE);
        }
    }

    //隐藏搜索
    @Override
    public void hideSearch() {
        mSearchLayout.setVisibility(View.GONE);
    }

    //界面内容显示为空时的界面
    @Override
    public void showEmptyData(int type, int enterType, boolean isSearch) {
        // A search result takes precedence: it hides the add link and shows the search icon
        // whatever the type. Otherwise type 1 keeps the add link and sets its text, types 4 and 6
        // hide it, type 7 leaves its visibility as it was, and any other type changes only the
        // container visibility.
        mRecyclerView.setVisibility(View.GONE);
        if (isSearch) {//搜索
            tvEmpty.setVisibility(View.GONE);
            mEmptySearch.setVisibility(View.VISIBLE);
            mEmptyIcon.setBackgroundResource(R.drawable.social_vicinity_search_not_data_ic);
            mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_038"));
        } else {
            mEmptySearch.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_036"));
                    tvEmpty.setText(R.string.contact_add_no_data_contact);
                    break;
                case 6:
                    mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_027"));
                    tvEmpty.setVisibility(View.GONE);
                    break;
                case 4:
                    mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_025"));
                    tvEmpty.setVisibility(View.GONE);
                    break;
                case 7:
                    mEmptyIcon.setBackgroundResource(R.drawable.icon_empty_contact);
                    mEmptyTitle.setText(ToonResourcesManager.getInstance(this).getString("common_000_030"));
                    break;
            }
        }
    }

    //显示软键盘
    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    /**
     * 下面代码的生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inflated view and shuts the presenter down. The null check covers a presenter
        // that was replaced with null through setPresenter.
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Declares a click callback that reports the item position together with the clicked view.
     */
    public interface OnViewClickListener {
        void onClick(int position, View holder);
    }

}
