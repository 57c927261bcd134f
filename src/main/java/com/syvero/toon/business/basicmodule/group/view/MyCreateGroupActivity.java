/*
 * Shows the groups the user created in a pull-to-refresh list that loads from both ends, with a
 * long press offering deletion. The intent's "fromType" picks the title, and the presenter is
 * built from it and two feed ids. initDataForActivity asks the presenter to updateData and
 * subscribes to the RxBus for a refresh intent that can close the screen. The presenter drives the
 * list through showData, setData, refreshData and listViewRefreshComplete, and asks for delete
 * confirmation through showDeleteDialog. Taps, long presses and pulls go back to it, and onDestroy
 * unsubscribes and tears the presenter down.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.MyCreateGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.MyCreateGroupPresenter;
import com.syvero.toon.business.contact.adapter.ContactListAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MyCreateGroupActivity extends BaseTitleActivity implements MyCreateGroupContract.View {
    private MyCreateGroupContract.Presenter mPresenter;
    private ContactListAdapter mAdapter;
    private PullToRefreshListView groupPullToRefreshListView;
    /**
     * Compared against "fromTypeForShow" and "fromTypeLayout" to choose the title; null when the
     * intent has no extras.
     */
    private String fromType;
    /**
     * Root content view, also used as the popup anchor and as the context for short text prompts.
     */
    private View mView;
    /**
     * String resource id for the header title, set in initDataFromFront before onCreateHeader
     * reads it.
     */
    private int titleId;
    private boolean isShowLeftText;
    /**
     * Holds the bus subscription so onDestroy can cancel it in one call.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private CCardPopupWindow deleteFriendPopupWindow;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromType = getIntent().getStringExtra("fromType");
            final String currentCardFeedId = getIntent().getStringExtra("currentCardFeedId");
            final String beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            // The presenter exists only when the intent carries extras; the header, list callbacks
            // and onDestroy all rely on it.
            mPresenter = new MyCreateGroupPresenter(this, fromType, currentCardFeedId, beVisitedFeedId);
        }
        // Example: "fromTypeForShow" gives the my_group title with isShowLeftText false, while
        // "fromTypeLayout", any other value or null give event_my_created_group with
        // isShowLeftText true. equals is called on the literal, so a null fromType falls through
        // to the last branch.
        if ("fromTypeForShow".equals(fromType)) {
            titleId = R.string.my_group;
            isShowLeftText = false;
        } else if ("fromTypeLayout".equals(fromType)) {
            titleId = R.string.event_my_created_group;
            isShowLeftText = true;
        } else {
            titleId = R.string.event_my_created_group;
            isShowLeftText = true;
        }
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setTitle(titleId);
        if (isShowLeftText) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Back is left to the presenter rather than finishing the screen directly.
                    mPresenter.onBackPressed();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.onBackPressed();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.updateData();
        // Listens for Intent events on the bus. Only those with action "refresh_setting_info_date"
        // pass the filter, and they are delivered on the main thread, with up to 1000 buffered if
        // delivery falls behind.
        Subscription msubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "refresh_setting_info_date");
                    }
                }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(1000).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Only an intent whose "isDel" extra is true closes the screen, returning
                        // result code 14 to the caller; other refresh intents are ignored.
                        if (intent != null && intent.getBooleanExtra("isDel", false)) {
                            setResult(14);
                            finish();
                        }
                    }
                });
        // Added to the composite so the unsubscribe in onDestroy stops delivery.
        mSubscriptions.add(msubscription);
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(getContext(), R.layout.activity_my_create_group, null);
        groupPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.group_listview);
        // BOTH enables pull-down and pull-up, which map to the two presenter refresh callbacks set
        // in setViewListener.
        groupPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        groupPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onListViewItemClick(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        groupPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true consumes the long press, so a normal item click is not also
                // fired.
                return true;
            }
        });

        groupPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullUpToRefresh();
            }
        });
    }

    @Override
    public void setData(List<TNPFeed> dataList) {
        // A null list shows the empty-group view and leaves the adapter alone. The first non-null
        // list creates and attaches the adapter, and later ones replace its data.
        if (dataList != null) {
            if (mAdapter == null) {
                mAdapter = new ContactListAdapter(getContext(), dataList, true);
                groupPullToRefreshListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(dataList);
            }
        } else {
            showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388);
        }
    }

    @Override
    public void showData(List<TNPFeed> groupListData) {
        // The empty view is hidden first, so a null list ends up showing it again through setData.
        dismissNoDataView();
        setData(groupListData);
    }

    @Override
    public void listViewRefreshComplete() {
        // Ends the pull indicator started by either pull direction.
        groupPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showDeleteDialog(final int position, final String cardId, final String groupId) {
        // A new popup is built on each call; the position, card id and group id are captured for
        // the delete call.
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Any tap dismisses the popup first. Only the button with id reject goes on to
                // delete, while accept only closes it.
                if (deleteFriendPopupWindow != null) {
                    deleteFriendPopupWindow.dismiss();
                }
                if (v.getId() == R.id.accept) {
                } else if (v.getId() == R.id.reject) {
                    mPresenter.deleteGroup(position, cardId, groupId);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Button1 gets smaller text, 10 dp of vertical padding converted to pixels by ScreenUtil,
        // and the delete title text. Button2 gets red text and the delete label.
        deleteFriendPopupWindow.getButton1().setTextSize(14);
        deleteFriendPopupWindow.getButton1().setPadding(0, ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10));
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.guide_red));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        deleteFriendPopupWindow.getButton1().setText(R.string.group_delete_title);
        deleteFriendPopupWindow.getButton2().setText(R.string.group_delete);
        // Anchored to the content view and shown at the bottom centre of the window.
        deleteFriendPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showImageViewPromptShort(String text) {
        // Uses the application context, while showTextViewPromptShort uses the content view's
        // context.
        ToastUtil.showImageViewPromptShort(AppContextUtils.getAppContext(), text);
    }

    @Override
    public void showTextViewPromptShort(String text) {
        ToastUtil.showTextViewPromptShort(mView.getContext(), text);
    }

    @Override
    public void refreshData() {
        if (mAdapter != null) {
            // Only redraws existing rows, and does nothing before the first non-null setData
            // creates the adapter.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(MyCreateGroupContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the bus callback from calling setResult and finish after the
        // screen is destroyed.
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        mSubscriptions = null;
        fromType = null;
        mAdapter = null;
        // The presenter is torn down after the local references are cleared and before its own
        // reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
