/*
 * Keeps two lists of picked people for a friend-and-colleague picker: mFixedHeads, built once from
 * the ids given to getData, and mChosenHeads, which grows and shrinks with clicks. The view always
 * gets both through allHeads, fixed first, and the limit counts both, but only mChosenHeads goes
 * back to the caller. getData must run first, since it sets the limit and the card id that
 * setAllContactData reads. Main-list clicks use addSingleChatFriendData with the current ids as a
 * duplicate filter to choose between adding and removing.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.adapter.ContactChooseHeadAdapter;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.contract.ContactChoosePeopleContract;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 选人：这张名片的好友和同事，点一个选上（再点取消），顶部是已选的人；打开时已选的人（如建群时已加的
 * 成员）在顶部，不能取消，也不再交回。已选的人数（含打开时已选的）到了最多人数时不能再选，提示最多人数。
 * 确定时以 CommonConfig.CONTACT_FEED 交回这次选的人（ContactHeadBean 的列表）
 */
public class ContactChoosePeoplePresenter implements ContactChoosePeopleContract.Presenter {

    private ContactChoosePeopleContract.View mView;
    private String mFeedId;
    /**
     * Set by getData; until then it is zero, so setAllFriend refuses every pick.
     */
    private int mLimit;
    private ArrayList<ContactHeadBean> mFixedHeads = new ArrayList<>();
    private ArrayList<ContactHeadBean> mChosenHeads = new ArrayList<>();
    private List<ContactFeed> mContacts = new ArrayList<>();

    public ContactChoosePeoplePresenter(ContactChoosePeopleContract.View view) {
        mView = view;
    }

    /**
     * staffCardIds 为打开时已选的人
     */
    @Override
    public void getData(int operatr, int limit, int flag, String feedID, String eventID, String groupID, String groupName,
                        String from, String to, ArrayList<String> staffCardIds, String words, ContactHeadBean contactHeadBean) {
        mLimit = limit;
        mFeedId = feedID;
        if (staffCardIds != null) {
            for (String feedId : staffCardIds) {
                // An id with no stored card is skipped, so it neither shows at the top nor counts
                // toward the limit.
                TNPFeed feed = getFeedData(feedId);
                if (feed != null) {
                    // A null duplicate list means the head is always built.
                    mFixedHeads.add(addSingleChatFriendData(feed, null));
                }
            }
        }
        mView.showAlSelectFriend(allHeads());
        loadData();
    }

    @Override
    public void loadData() {
        setAllContactData();
    }

    /**
     * 好友，员工名片再加上同事，按字母排
     */
    @Override
    public void setAllContactData() {
        // Friends come first; they are copied into a new list so colleagues can be appended.
        List<TNPFeed> all = new ArrayList<TNPFeed>(new ContactFriendDBModel().getContactsByCardFeedId(mFeedId));
        for (TNPFeed colleague : new ContactColleagueDBModel().getColleaguesByFeedId(mFeedId)) {
            // Each colleague becomes a ContactFeed through a Gson round trip that copies fields
            // with matching names, so every entry can be cast to ContactFeed after sorting.
            all.add(new Gson().fromJson(new Gson().toJson(colleague), ContactFeed.class));
        }
        // Cleared before refilling, so a second load replaces the list that keyword search reads
        // instead of doubling it.
        mContacts.clear();
        for (TNPFeed feed : ContactToolUtil.formatTNPFeed(all)) {
            mContacts.add((ContactFeed) feed);
        }
        if (!isNoData()) {
            mView.showSearchLayout();
        }
        setListViewData(mContacts);
    }

    /**
     * 选上这个人，已到最多人数时不选并提示
     */
    @Override
    public void setAllFriend(ContactFeed contactFeed, ContactHeadBean contactHeadBean) {
        // Example: with a limit of 9, three fixed and six chosen people give 9, so the next pick
        // is refused and the toast shows 9.
        if (mFixedHeads.size() + mChosenHeads.size() >= mLimit) {
            mView.showToast(mView.getContext().getString(R.string.contact_choose_max, mLimit));
            return;
        }
        mChosenHeads.add(contactHeadBean);
        mView.changeRightButtonStatus(true, allHeads());
    }

    /**
     * 确定：交回这次选的人
     */
    @Override
    public void getChoseContacts() {
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, new Intent().putExtra(CommonConfig.CONTACT_FEED, mChosenHeads));
        mView.finishActivity();
    }

    /**
     * 这些人的 feedId，以逗号连接
     */
    @Override
    public String getChoseContacts(ArrayList<ContactHeadBean> contacts) {
        // Example: heads with ids "a" and "b" give "a,b"; an empty list gives an empty string.
        List<String> feedIds = new ArrayList<>();
        for (ContactHeadBean head : contacts) {
            feedIds.add(head.getFeedId());
        }
        return TextUtils.join(",", feedIds);
    }

    /**
     * 建群、邀请进群选的人都交回给打开的页面
     */
    @Override
    public void setGroupMember() {
        getChoseContacts();
    }

    @Override
    public void groupInvite() {
        getChoseContacts();
    }

    /**
     * 以下几种（直接建群、群聊、@人、群标签）没有打开选人页的调用者要
     */
    @Override
    public void startGroup() {
    }

    @Override
    public void openGroup() {
    }

    @Override
    public void openLabelUpdate() {
    }

    @Override
    public void startGroupChat() {
    }

    @Override
    public TNPFeed getFeedData(String id) {
        return FeedProvider.getInstance().getFeedById(id);
    }

    /**
     * 点一个人：没选的选上，这次选了的取消；打开时已选的不变
     */
    @Override
    public void onItemClickMainList(ContactLetterAdapter adapter, int position) {
        TNPFeed feed = adapter.getItem(position);
        // The ids of everyone shown at the top act as the duplicate filter, so a null head means
        // this person is already picked, fixed or chosen.
        ContactHeadBean head = addSingleChatFriendData(feed, getChoseContacts(allHeads()));
        if (head != null) {
            setAllFriend((ContactFeed) feed, head);
            return;
        }
        // Only mChosenHeads is searched, so clicking a fixed person removes nothing; every entry
        // with the same feedId is removed.
        for (Iterator<ContactHeadBean> it = mChosenHeads.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(feed.getFeedId(), it.next().getFeedId())) {
                it.remove();
            }
        }
        // Confirm stays enabled only while this session has picked someone.
        mView.changeRightButtonStatus(!mChosenHeads.isEmpty(), allHeads());
    }

    /**
     * 点顶部的一个人：这次选的取消
     */
    @Override
    public void onItemClickSelectList(ContactChooseHeadAdapter adapter, int position) {
        // remove(Object) compares with equals; a head not in mChosenHeads, such as a fixed one,
        // leaves the list unchanged.
        mChosenHeads.remove(adapter.getItem(position));
        mView.changeRightButtonStatus(!mChosenHeads.isEmpty(), allHeads());
    }

    /**
     * 名字含关键词的，没有关键词时全部
     */
    @Override
    public List<ContactFeed> getContactsByKeyWords(String keyWords) {
        List<ContactFeed> found = new ArrayList<>();
        for (ContactFeed feed : mContacts) {
            // Title match is a plain substring test, case-sensitive; an empty or null keyword
            // returns every contact in sorted order.
            if (TextUtils.isEmpty(keyWords) || (feed.getTitle() != null && feed.getTitle().contains(keyWords))) {
                found.add(feed);
            }
        }
        return found;
    }

    /**
     * duplicateFeedIds 里已有这个人时为 null
     */
    @Override
    public ContactHeadBean addSingleChatFriendData(TNPFeed tnpFeed, String duplicateFeedIds) {
        // Whole ids are compared after splitting, so "12" does not match inside "112".
        if (duplicateFeedIds != null && Arrays.asList(duplicateFeedIds.split(",")).contains(tnpFeed.getFeedId())) {
            return null;
        }
        ContactHeadBean head = new ContactHeadBean();
        head.setFeedId(tnpFeed.getFeedId());
        head.setTitle(tnpFeed.getTitle());
        head.setUserId(tnpFeed.getUserId());
        return head;
    }

    @Override
    public void setListViewData(List<ContactFeed> contactFeeds) {
        mView.showContactFriendList(contactFeeds);
        mView.setNoContent(contactFeeds, false);
    }

    /**
     * 这张名片没有可选的人
     */
    @Override
    public boolean isNoData() {
        return mContacts.isEmpty();
    }

    private ArrayList<ContactHeadBean> allHeads() {
        // A new list on each call, fixed heads first, so changes to it do not reach the
        // presenter's own lists.
        ArrayList<ContactHeadBean> heads = new ArrayList<>(mFixedHeads);
        heads.addAll(mChosenHeads);
        return heads;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
