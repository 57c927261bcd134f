/*
 * Shows the user's group chats as a multiple-choice ListView and leaves the link limit and the
 * Finish action to the presenter. The presenter fills the list through showData. Each tap updates
 * both the row's check state and the chat object's checked marker. The Finish button is enabled
 * only while a row is checked or when the presenter enables it. Activity results and destruction
 * are forwarded to the same presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.presenter.ForumAddGroupChatPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把我的群聊链接到论坛：勾选还没链接的群聊，点完成一起链接；也可以新建一个群聊
 */
public class ForumAddGroupChatActivity extends BaseTitleActivity implements ForumAddGroupChatContract.View {

    private ForumAddGroupChatContract.Presenter mPresenter;
    private TextView tvMyGroupChat;
    private ListView lvGroupChat;
    /**
     * This list must stay in the same order as the adapter rows, because a click position is used
     * directly as an index into it.
     */
    private List<TNPFeedGroupChat> mList = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.forum_add_group_chat).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first blocks a second press while the request runs. The
                // presenter can turn it back on through setButtonEnable.
                setRightBtnEnable(false);
                mPresenter.onRightButtonPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter receives the three intent extras before anything else uses it. A missing
        // extra arrives as null.
        mPresenter = new ForumAddGroupChatPresenter(this);
        // 名片、论坛（群组）和论坛名
        mPresenter.initData(getIntent().getStringExtra("visitFeedId"), getIntent().getStringExtra("beVisitFeedId"),
                getIntent().getStringExtra("groupName"));
        View view = View.inflate(this, R.layout.activity_forum_add_group_chat, null);
        tvMyGroupChat = (TextView) view.findViewById(R.id.tv_my_group_chat);
        lvGroupChat = (ListView) view.findViewById(R.id.lv_group_chat);
        view.findViewById(R.id.tv_create_group_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openCreateGroupChat();
            }
        });
        lvGroupChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onChatClick(position);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Finish starts disabled while loading begins.
        setRightBtnEnable(false);
        mPresenter.loadData();
    }

    /**
     * 勾选时先看链接数是否已到上限
     */
    private void onChatClick(int position) {
        // In multiple-choice mode the ListView has already flipped this row before calling the
        // listener, so isItemChecked reports the new state. For example, checking one more row
        // while isGroupChatMax is true unchecks it again and shows the limit toast. Unchecking is
        // never blocked.
        TNPFeedGroupChat chat = mList.get(position);
        if (lvGroupChat.isItemChecked(position) && mPresenter.isGroupChatMax()) {
            lvGroupChat.setItemChecked(position, false);
            ToastUtil.showTextViewPrompt(getString(R.string.forum_group_chat_max));
        }
        // "2" marks a chat as checked and null clears it; showData reads the same marker back.
        chat.setChecked(lvGroupChat.isItemChecked(position) ? "2" : null);
        // This counts every checked row, including rows pre-checked by showData.
        setRightBtnEnable(lvGroupChat.getCheckedItemCount() > 0);
    }

    @Override
    public void showData(List<TNPFeedGroupChat> list) {
        // The activity keeps the presenter's list itself, so setChecked in onChatClick changes the
        // same objects the presenter holds.
        mList = list;
        List<String> names = new ArrayList<>();
        for (TNPFeedGroupChat chat : list) {
            names.add(chat.getGroupName());
        }
        lvGroupChat.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Check states are applied after setAdapter, because giving a ListView a new adapter
        // clears them.
        for (int i = 0; i < list.size(); i++) {
            lvGroupChat.setItemChecked(i, "2".equals(list.get(i).getChecked()));
        }
    }

    @Override
    public void showMyGroupText() {
        tvMyGroupChat.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMyGroupText() {
        tvMyGroupChat.setVisibility(View.GONE);
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public void setButtonEnable() {
        setRightBtnEnable(true);
    }

    @Override
    public void setPresenter(ForumAddGroupChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter gets every result, unfiltered, with its request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
