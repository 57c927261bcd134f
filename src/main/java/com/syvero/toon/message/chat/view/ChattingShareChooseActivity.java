/*
 * Lets the user pick a contact or a group chat and send a serialized share payload into it. The
 * payload is read from the launching intent. A presenter loads lists for the current card id and
 * pushes them back through setContactData or setGroupChatData, which swap the single ListView's
 * adapter and toggle the empty notice. Tapping a row opens a confirm dialog, and confirming hands
 * the row position, card id and payload to the presenter. The activity is registered as a send
 * listener, and a success or failure callback shows a toast and closes the screen. The header icon
 * opens a card panel that changes the card id and reloads the data.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.adapter.ContactListAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CardsListPanel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;
import com.syvero.toon.message.MsgListenerManager;
import com.syvero.toon.message.chat.adapter.TotalChatGroupAdapter;
import com.syvero.toon.message.chat.contract.ChattingShareChooseContract;
import com.syvero.toon.message.chat.presenter.ChattingShareChoosePresenter;
import com.syvero.toon.message.dispatch.MsgServiceManager;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;

import java.util.List;

public class ChattingShareChooseActivity extends BaseTitleActivity implements MsgListenerManager.OnCenterSendMsgListener
        ,ChattingShareChooseContract.View{

    /**
     * Intent extra key; the value is cast to TNBShareContent in initDataFromFront, so it must hold
     * that Serializable type.
     */
    public static final String SHARE_OBJECT="share_object";

    private ChattingShareChooseContract.Presenter mPresenter;
    private TNBShareContent mTnbShareContent;
    private ToonDisplayImageConfig mOption;

    private RelativeLayout mRlShareContact;
    private View mChooseCard;
    private RelativeLayout mRlShareGroup;
    private View mChooseGroup;

    private ContactListAdapter mContactAdapter;
    private TotalChatGroupAdapter mGroupAdapter;
    private ListView mListView;
    private ClearEditText mEtSearch;
    private View mTvNoConstant;
    private TextView mTvNotice;
    /**
     * "-1" is the starting value and the value showCardIcon checks to restore the generic header
     * icon; every presenter call receives whatever value is current here.
     */
    private String mMyFeedId = "-1";
    /**
     * Set on each text change and read by the empty-state methods to choose which notice text to
     * show.
     */
    private boolean mIsSearch = false;//是否搜索

    @Override
    public void setPresenter(ChattingShareChooseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("分享到聊天");
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setIcon(R.drawable.iv_all_search, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card panel drops down anchored to the header container, not to the icon
                // itself.
                initPop(container);
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // getSerializableExtra returns null when the extra is absent, so mTnbShareContent can be
        // null here.
        mTnbShareContent = (TNBShareContent) getIntent().getSerializableExtra(SHARE_OBJECT);
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_share_contact_choose_people, null);

        mEtSearch = (ClearEditText) mView.findViewById(R.id.search_input_et);
        // Starts the search box unfocusable so the keyboard stays hidden on open; focus is granted
        // only when the box is touched.
        clearOnFocus();
        mListView = (ListView) mView.findViewById(R.id.lvContact);
        mTvNoConstant = mView.findViewById(R.id.no_data);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_notice);

        mRlShareContact = (RelativeLayout) mView.findViewById(R.id.rb_share_contact);
        mChooseCard = mView.findViewById(R.id.choose_card);
        mRlShareGroup = (RelativeLayout) mView.findViewById(R.id.rb_share_group);
        mChooseGroup = mView.findViewById(R.id.choose_group);

        setListener();

        /**
         * 图片加载参数
         */
        mOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.circle_url_icon)            // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.circle_url_icon)        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.circle_url_icon)                // 设置图片加载或解码过程中发生错误显示的图片
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)                                    // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                                      // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                               // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        // The presenter is created after the views are bound and the listeners set; the listeners
        // read mPresenter only when they fire, and initDataForActivity needs this instance to
        // exist.
        mPresenter = new ChattingShareChoosePresenter(this);
        return mView;
    }

    private void clearOnFocus() {
        // 屏蔽EditText焦点
        mEtSearch.setFocusableInTouchMode(false);
        mEtSearch.setFocusable(false);
        mEtSearch.clearFocus();
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes whichever adapter is currently on the list, contacts or groups.
                showSendShareDialog(position);
            }
        });

        mEtSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestEditTextFocus();
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and opening the keyboard once focus is enabled.
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // etTextChange runs twice, and when the box is blank each run also shows the list,
                // hides the keyboard and drops focus. For example, clearing "ab" to "" gives
                // mIsSearch false, and the presenter receives false and "".
                mIsSearch = etTextChange();
                mPresenter.onTextChanged(etTextChange(), s.toString().trim());
            }
        });

        mRlShareContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs pass the current card id, so switching cards first changes what these
                // buttons load.
                mPresenter.chooseCard(mMyFeedId);
            }
        });

        mRlShareGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.chooseGroup(mMyFeedId);
            }
        });

    }

    private void showSendShareDialog(final int position) {
        DialogViewsTypeAsk shareDialog = new DialogViewsTypeAsk(this, mTnbShareContent
                , mOption
                , new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                // 分享
                mPresenter.clickItem(position, mMyFeedId, mTnbShareContent);
            }

            @Override
            public void doCancel() {

            }
        });
        shareDialog.show();
    }

    //ET申请焦点
    private void requestEditTextFocus() {
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setFocusable(true);
        // requestFocus is called only when the box is not already focused.
        if (!mEtSearch.hasFocus()) {
            mEtSearch.requestFocus();
        }
    }

    /**
     * 检测输入框是否有文字输入
     *
     * @return true 输入框有文字 false 输入框无内容
     */
    public boolean etTextChange() {
        boolean isChange = false;
        String searchContent = mEtSearch.getText().toString().trim();
        if (searchContent.length() > 0) {
            isChange = true;
        } else {
            // An empty query restores the normal list view and hides the no-data panel before it
            // returns false.
            mTvNoConstant.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            hideSoft();
            clearOnFocus();
        }
        return isChange;
    }

    //隐藏软键盘
    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard unconditionally, using the search box's window token.
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // On the first load this is "-1", because showCardIcon has not run yet.
        mPresenter.initData(mMyFeedId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume, while removal happens once, in onDestroy.
        MsgServiceManager.getInstance().registerIMMsgListener(null, this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then the fields, and the send listener is removed just
        // before super.onDestroy.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        setNull(mContactAdapter);
        setNull(mGroupAdapter);
        setNull(mTnbShareContent);
        setNull(mOption);
        setNull(mListView);
        setNull(mEtSearch);
        setNull(mTvNoConstant);
        setNull(mTvNotice);
        setNull(mRlShareContact);
        setNull(mRlShareGroup);
        setNull(mChooseCard);
        setNull(mChooseGroup);
        MsgServiceManager.getInstance().removeIMMsgListener(null, this);
        super.onDestroy();
    }

    @Override
    public void setContactData(List<ContactFeed> data) {
        // The contact adapter is built once with the application context and reused afterwards.
        // setAdapter is called again in the else branch because the list may currently hold the
        // group adapter.
        if (mContactAdapter == null) {
            mContactAdapter = new ContactListAdapter(getApplicationContext(), data);
            mListView.setAdapter(mContactAdapter);
        } else {
            mListView.setAdapter(mContactAdapter);
            mContactAdapter.setData(data);
        }
        // Marks the contact tab as selected, hiding the group marker.
        showChooseView(true);
        setContactNoContent(data, mIsSearch);
        if (data != null && data.size() > 0) {
            mTvNoConstant.setVisibility(View.GONE);
        }
    }

    public void showChooseView(boolean isContact) {
        if(isContact) {
            mChooseCard.setVisibility(View.VISIBLE);
            mChooseGroup.setVisibility(View.GONE);
        } else {
            mChooseCard.setVisibility(View.GONE);
            mChooseGroup.setVisibility(View.VISIBLE);
        }
    }

    public void setContactNoContent(List<ContactFeed> data, boolean isSearch) {
        // null and an empty list are treated alike: the list is hidden and the notice is shown.
        // Its text comes from "relation_521_001" during a search and from "relation_509_001"
        // otherwise.
        if (data != null && data.size() >= 1) {
            mListView.setVisibility(View.VISIBLE);
            mTvNoConstant.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mTvNoConstant.setVisibility(View.VISIBLE);
            if (isSearch) {
                mTvNotice.setText(ToonResourcesManager.getInstance(this).getString("relation_521_001"));
            } else {
                mTvNotice.setText(ToonResourcesManager.getInstance(this).getString("relation_509_001"));
            }
        }
    }

    @Override
    public void setGroupChatData(List<TNPFeedGroupChat> data) {
        // Unlike the contact adapter, this one is built lazily with the activity context. It is
        // always reattached because the contact adapter may be showing.
        if(mGroupAdapter == null) {
            mGroupAdapter = new TotalChatGroupAdapter(this);
        }
        mListView.setAdapter(mGroupAdapter);
        mGroupAdapter.setData(data);
        showChooseView(false);
        setGroupNoContent(data, mIsSearch);
        if (data != null && data.size() > 0) {
            mTvNoConstant.setVisibility(View.GONE);
        }
    }

    public void setGroupNoContent(List<TNPFeedGroupChat> data, boolean isSearch) {
        // Same empty-state rules as setContactNoContent, applied to group data.
        if (data != null && data.size() >= 1) {
            mListView.setVisibility(View.VISIBLE);
            mTvNoConstant.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mTvNoConstant.setVisibility(View.VISIBLE);
            if (isSearch) {
                mTvNotice.setText(ToonResourcesManager.getInstance(this).getString("relation_521_001"));
            } else {
                mTvNotice.setText(ToonResourcesManager.getInstance(this).getString("relation_509_001"));
            }
        }
    }

    /*弹出卡片列表*/
    private void initPop(View view) {
        CardsListPanel cardsListPanel = new CardsListPanel(this, new CardsListPanel.OnClickListener() {
            @Override
            public void onClick(TNPFeed feed) {
                showCardIcon(feed.getFeedId());
            }
        });
        // The current card id is passed along with the anchor view when the panel opens.
        cardsListPanel.showAsDropDown(view, mMyFeedId);
    }

    private void showCardIcon(String feedId) {
        // The id is stored before the reload, so later tab clicks and shares use the newly picked
        // card.
        mMyFeedId = feedId;
        if (TextUtils.equals("-1", feedId)) {
            mHeader.setIcon(R.drawable.iv_all_search);
        } else {
            TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
            // If the feed is not found locally, "" is passed as the icon.
            mHeader.setIcon(feed != null ? feed.getAvatarId() : "");
        }
        // Reloads the lists for the newly chosen card; picking "-1" reloads the default view.
        mPresenter.initData(feedId);
    }

    /**
     * 发送成功
     *
     * @param msgId id
     * @param chatType 聊天类型
     * @param seqId 序列号
     */
    @Override
    public void onSendSuccess(String msgId, int chatType, long seqId) {
        shareFinish(true);
    }

    /**
     * 发送失败
     *
     * @param msgId id
     * @param chatType 聊天类型
     */
    @Override
    public void onSendFail(String msgId, int chatType) {
        shareFinish(false);
    }

    @Override
    public void onSendProgress(String msgId, int chatType, int progress) {

    }

    public void shareFinish(final boolean isSuccess) {
        // runOnUiThread runs the toast and finish on the main thread, whichever thread delivers
        // the send callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    ToastUtil.showTextViewPrompt("分享成功");
                } else {
                    ToastUtil.showTextViewPrompt("分享失败");
                }
                // The screen closes after either result, so a failed share is not retried here.
                finish();
            }
        });
    }

    @Override
    public ContactFeed getContactFeed(int position) {
        // Relies on setContactData having created mContactAdapter; position indexes its current
        // data.
        return (ContactFeed) mContactAdapter.getItem(position);
    }

    @Override
    public TNPFeedGroupChat getFeedGroup(int position) {
        // Relies on setGroupChatData having created mGroupAdapter; the cast assumes group rows are
        // TNPFeedGroupChat.
        return (TNPFeedGroupChat) mGroupAdapter.getItem(position);
    }
}
