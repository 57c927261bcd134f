/*
 * Lists the chats the current card belongs to that are not yet linked to the group, and links one
 * when it is tapped. loadData fetches the card's chats through GroupModel and passes them through
 * unAdded, which drops the ones in the list the caller already shows. A tap calls addGroupChat
 * and, on success, finishes the activity with RESULT_OK, which the listing screen takes as a
 * signal to reload. Every callback checks mView, which onDestroyPresenter clears after cancelling
 * requests.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupChatListUnAddedContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我（这张名片）的群聊里还没关联到这个群组的：点一行就关联它并返回
 */
public class GroupChatListUnAddedPresenter implements GroupChatListUnAddedContract.Presenter {

    private GroupChatListUnAddedContract.View mView;
    private final GroupModel mModel = new GroupModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final String groupId;
    private final String cardFeedId;

    public GroupChatListUnAddedPresenter(GroupChatListUnAddedContract.View view, String groupId, String cardFeedId) {
        mView = view;
        this.groupId = groupId;
        this.cardFeedId = cardFeedId;
    }

    @Override
    public void loadData(final List<GroupChatListBean> addChatList) {
        mSubscription.add(mModel.getMyGroupChats(cardFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeedGroupChat>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failed fetch still gives the view an empty list, so it can show
                            // its empty state instead of waiting.
                            mView.showData(new ArrayList<TNPFeedGroupChat>());
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeedGroupChat> chats) {
                        if (mView != null) {
                            mView.showData(unAdded(chats, addChatList));
                        }
                    }
                }));
    }

    /**
     * 去掉已经关联的群聊
     */
    static List<TNPFeedGroupChat> unAdded(List<TNPFeedGroupChat> chats, List<GroupChatListBean> added) {
        // Matches by group chat id with TextUtils.equals, so two null ids also count as a match.
        // Example: chats with ids a, b and c, and added holding b, give a and c in their original
        // order. A null added list filters nothing, and a null chats list gives an empty result.
        // The inner loop never stops early, so the work is the size of chats times the size of
        // added.
        List<TNPFeedGroupChat> result = new ArrayList<>();
        if (chats == null) {
            return result;
        }
        for (TNPFeedGroupChat chat : chats) {
            boolean isAdded = false;
            if (added != null) {
                for (GroupChatListBean bean : added) {
                    isAdded |= TextUtils.equals(bean.getGroupChatId(), chat.getGroupChatId());
                }
            }
            if (!isAdded) {
                result.add(chat);
            }
        }
        return result;
    }

    @Override
    public void listItemClick(AdapterView<?> parent, int position) {
        // The tapped item is read from the adapter, so the list given to showData must hold
        // TNPFeedGroupChat objects for this cast to work.
        TNPFeedGroupChat chat = (TNPFeedGroupChat) parent.getItemAtPosition(position);
        mSubscription.add(mModel.addGroupChat(groupId, chat.getGroupChatId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failed link leaves the screen open, so another row can be tried.
                            ToastUtil.showTextViewPrompt(mView.getContext(), mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            Activity activity = (Activity) mView.getContext();
                            // RESULT_OK tells the opener that a link was added; finishing right
                            // after means only one chat is linked per visit.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
