/*
 * Drives a screen listing the group chats linked to one group. It fetches the list through
 * GroupModel on an io thread, hands it to the view on the main thread, and keeps it in mList, the
 * one copy that removal, the add screen and the view all read. A long press only asks the view to
 * confirm; the view then calls deleteGroupChat, which drops the entry locally once the server call
 * succeeds. Any removal, or an OK result from the add screen, sets isChanged so that onBackPressed
 * returns RESULT_OK to the caller. onDestroyPresenter cancels pending requests and clears mView,
 * which every callback checks.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupChatListContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组关联的群聊：从群组服务取列表，点一行进群聊，长按可取消关联，右上角添加我还没关联的群聊
 */
public class GroupChatListPresenter implements GroupChatListContract.Presenter {

    private GroupChatListContract.View mView;
    private final GroupModel mModel = new GroupModel();
    /**
     * Holds every request this presenter starts, so that onDestroyPresenter can cancel them all at
     * once.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final String cardId;
    private final String groupId;
    /**
     * Starts empty, so opening the add screen before the first load succeeds passes an empty list
     * rather than null.
     */
    private List<GroupChatListBean> mList = new ArrayList<>();
    /**
     * Once any link is added or removed this stays true for the life of the screen; nothing resets
     * it.
     */
    private boolean isChanged;

    public GroupChatListPresenter(GroupChatListContract.View view, String cardId, String groupId) {
        mView = view;
        this.cardId = cardId;
        this.groupId = groupId;
    }

    @Override
    public void getGroupChatListData() {
        mView.showLoadingDialog(true);
        mSubscription.add(mModel.getListGroupChat(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GroupChatListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter, so results that arrive after the
                        // screen closes are dropped.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(List<GroupChatListBean> list) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null answer becomes an empty list, so later removals and the copy
                            // handed to the add screen never meet null.
                            mList = list == null ? new ArrayList<GroupChatListBean>() : list;
                            mView.showAdapterData(mList);
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        Activity activity = (Activity) mView.getContext();
        if (isChanged) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @Override
    public void onRightButtonPressed() {
        // Passes a copy of the current list so the next screen can hide chats that are already
        // linked; its result comes back through onActivityResult with GROUP_CHAT_ITEM as the
        // request code.
        new OpenGroupAssist().openUnAddedGroupChatList((Activity) mView.getContext(), groupId, cardId,
                new ArrayList<>(mList), GroupConfigs.GROUP_CHAT_ITEM);
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        GroupChatListBean bean = (GroupChatListBean) parent.getItemAtPosition(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", mView.getContext());
        params.put("myFeedId", cardId);
        // The chat is opened through the router under the card id this screen was built with, and
        // backToPrev is sent as 0.
        params.put("groupChatId", bean.getGroupChatId());
        params.put("backToPrev", 0);
        AndroidRouter.open("toon", "messageProvider", "/openGroupChatActivityById", params).call();
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        mView.showDeleteDialog((GroupChatListBean) parent.getItemAtPosition(position), position);
    }

    @Override
    public void deleteGroupChat(final GroupChatListBean chatBean, final int position) {
        mSubscription.add(mModel.removeGroupChat(groupId, chatBean.getGroupChatId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the list stays as it was; this request showed no loading
                            // dialog, so there is none to dismiss.
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // The entry is removed by the bean itself, not by the position
                            // argument, and the whole list is then passed to the view again.
                            mList.remove(chatBean);
                            isChanged = true;
                            mView.showAdapterData(mList);
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the list alone; on success the
        // whole list is fetched again rather than merged.
        if (requestCode == GroupConfigs.GROUP_CHAT_ITEM && resultCode == Activity.RESULT_OK) {
            isChanged = true;
            getGroupChatListData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
