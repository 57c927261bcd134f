/*
 * Shows the group chats that a card has already added, and passes every user action to a
 * presenter. initDataFromFront builds the presenter from the "visitFeedId" and "beVisitFeedId"
 * extras, and initDataForActivity then asks it to load the list. The presenter answers through
 * showAdapterData, showDeleteDialog and showTextViewPrompt. The header buttons, the hardware back
 * key, item clicks, long presses and activity results are all forwarded to the same presenter.
 * onDestroy notifies it and drops both references.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.GroupChatListAdapter;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupChatListContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupChatListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.List;

public class GroupChatListActivity extends BaseTitleActivity implements GroupChatListContract.View {
    /**
     * Built in initDataFromFront or replaced through setPresenter, and set to null in onDestroy,
     * so callbacks arriving after destruction would find it gone.
     */
    private GroupChatListContract.Presenter mPresenter;
    /**
     * Created in initView with no data; loaded lists are pushed into it later through setData.
     */
    private GroupChatListAdapter myAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is only created when the launching intent carries extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // "visitFeedId" becomes the presenter's card id and "beVisitFeedId" its group id, in
            // that argument order.
            String cardId = getIntent().getStringExtra("visitFeedId");
            String groupId = getIntent().getStringExtra("beVisitFeedId");
            //创建GroupChatListPresenter实例
            mPresenter = new GroupChatListPresenter(this, cardId, groupId);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Uses the presenter created in initDataFromFront; the loaded list comes back through
        // showAdapterData.
        mPresenter.getGroupChatListData();
    }

    @Override
    public void setPresenter(GroupChatListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder build = new Header.Builder(this, container);
        build.setTitle(R.string.group_added_group_chat);
        // Back does not call finish here; the presenter decides what leaving means, the same path
        // the hardware back key takes in onKeyDown.
        build.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing enter and exit calls bracket the forwarded click so the event is
                // recorded around the presenter's work.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The right "add" button only notifies the presenter, which chooses what screen or action
        // follows.
        build.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onRightButtonPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return build.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        //传递一个空的数据集合合适吗？
        myAdapter = new GroupChatListAdapter(getContext(), null);
        View view = View.inflate(getContext(), R.layout.activity_group_chat_list, null);
        ListView myApplicationView = (ListView) view.findViewById(R.id.group_chat_list_view);
        myApplicationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onItemClickListener(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        myApplicationView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true consumes the long press, so the short-click listener above is not
                // also fired for the same touch.
                return true;//不响应点击事件
            }
        });
        myApplicationView.setAdapter(myAdapter);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back event is handled; auto-repeated events while the key is held have a
        // repeat count above 0 and fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mPresenter.onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void showAdapterData(List<GroupChatListBean> listBean) {
        // The adapter made in initView normally exists here, so a new list replaces its data
        // through setData.
        if (myAdapter == null) {
            myAdapter = new GroupChatListAdapter(getContext(), listBean);
        } else {
            myAdapter.setData(listBean);
        }
    }

    @Override
    public void showDeleteDialog(final GroupChatListBean chatBean, final int position) {
        // Confirming calls deleteGroupChat with the same bean and position the presenter passed
        // in; cancelling does nothing and leaves the list unchanged.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(GroupChatListActivity.this, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                mPresenter.deleteGroupChat(chatBean, position);
            }

            @Override
            public void doCancel() {

            }

        }, getResources().getString(R.string.group_remove_group_chat)
                , getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel));
        dialog.show();
    }

    /**
     * 显示文本框提示
     */
    @Override
    public void showTextViewPrompt(String text) {
        // The application context is passed rather than this activity, so the prompt does not
        // depend on this screen's lifetime.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter started are handed back to it after the base class
        // has seen them.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told first, then both references are cleared.
        mPresenter.onDestroyPresenter();
        myAdapter = null;
        mPresenter = null;
    }
}
