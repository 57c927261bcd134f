/*
 * Drives the share-to-chat picker. mIsGroup records which tab is shown; the chooseCard and
 * chooseGroup methods load that tab's full list into mContacts or mGroups, and onTextChanged
 * filters that stored list. A click looks up the item on the view by position, packs a link
 * message from the share content and sends it through the router's messageProvider. initData must
 * run after the view is attached, and after onDestroyPresenter the view field is null.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;
import com.syvero.toon.message.ChatConfig;
import com.syvero.toon.message.chat.bean.ChatMsgBodyBean;
import com.syvero.toon.message.chat.contract.ChattingShareChooseContract;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享到聊天：好友一栏是我这张名片（"-1" 为全部）的好友，群聊一栏是它所在的群聊（类型 1）；确认后分享内容作为
 * 链接消息经 messageProvider /sendMessageByBodyContent 发出，发送的结果由页面听到后关闭页面
 */
public class ChattingShareChoosePresenter implements ChattingShareChooseContract.Presenter {

    private ChattingShareChooseContract.View mView;
    /**
     * This starts as false, so initData shows the friends tab until chooseGroup has been called.
     */
    private boolean mIsGroup;
    private List<ContactFeed> mContacts = new ArrayList<>();
    private List<TNPFeedGroupChat> mGroups = new ArrayList<>();

    public ChattingShareChoosePresenter(ChattingShareChooseContract.View view) {
        mView = view;
    }

    @Override
    public void initData(String myFeedId) {
        if (mIsGroup) {
            chooseGroup(myFeedId);
        } else {
            chooseCard(myFeedId);
        }
    }

    @Override
    public void chooseCard(String myFeedId) {
        mIsGroup = false;
        List<ContactFeed> contacts = new ContactFriendDBModel().getContactsByCardFeedId(myFeedId);
        // A null result becomes an empty list. The view gets a copy, so later filtering never
        // changes the stored full list.
        mContacts = contacts != null ? contacts : new ArrayList<ContactFeed>();
        mView.setContactData(new ArrayList<>(mContacts));
    }

    @Override
    public void chooseGroup(String myFeedId) {
        mIsGroup = true;
        IGroupMemberProvider provider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        List<TNPFeedGroupChat> groups = provider != null
                ? provider.getGroupDesByFeedId(TextUtils.equals("-1", myFeedId) ? "" : myFeedId, 1) : null;
        mGroups = groups != null ? groups : new ArrayList<TNPFeedGroupChat>();
        mView.setGroupChatData(new ArrayList<>(mGroups));
    }

    @Override
    public void onTextChanged(boolean isSearch, String keyword) {
        if (mIsGroup) {
            List<TNPFeedGroupChat> found = new ArrayList<>();
            for (TNPFeedGroupChat group : mGroups) {
                // When isSearch is false, the whole stored list is shown again. Matching is a
                // case-sensitive substring test, and null names never match.
                if (!isSearch || (group.getGroupName() != null && group.getGroupName().contains(keyword))) {
                    found.add(group);
                }
            }
            mView.setGroupChatData(found);
        } else {
            List<ContactFeed> found = new ArrayList<>();
            for (ContactFeed contact : mContacts) {
                if (!isSearch || (contact.getTitle() != null && contact.getTitle().contains(keyword))) {
                    found.add(contact);
                }
            }
            mView.setContactData(found);
        }
    }

    @Override
    public void clickItem(int position, String myFeedId, TNBShareContent shareContent) {
        // Without share content nothing is sent and the view is not asked for any item.
        if (shareContent == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (mIsGroup) {
            // The position refers to the view's current, possibly filtered list, not to mGroups,
            // so the view resolves the item.
            TNPFeedGroupChat group = mView.getFeedGroup(position);
            // 53 marks a group chat and 52 a one-to-one chat, the same values the
            // recent-conversation table uses.
            params.put("chatType", 53);
            // myFeedId comes from the chosen item, not from the parameter, so sharing from "all
            // cards" still sends from the card that owns the chat.
            params.put("myFeedId", group.getMyFeedId());
            params.put("talker", group.getGroupId());
        } else {
            ContactFeed contact = mView.getContactFeed(position);
            params.put("chatType", 52);
            params.put("myFeedId", contact.getMyFeedId());
            params.put("talker", contact.getFeedId());
        }
        ChatMsgBodyBean body = new ChatMsgBodyBean();
        body.setTitle(shareContent.getShareToonTitle());
        body.setText(shareContent.getShareToonText());
        body.setUrl(shareContent.getShareUrl());
        params.put("msgType", ChatConfig.MsyType.MSG_URL);
        // The message body is sent as a JSON string of title, text and URL.
        params.put("msgBody", NBSGsonInstrumentation.toJson(new Gson(), body));
        // The call does not wait for a result; the send result reaches the page some other way.
        AndroidRouter.open("toon", "messageProvider", "/sendMessageByBodyContent", params).call();
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view reference; any later call that touches mView will throw.
        mView = null;
    }
}
