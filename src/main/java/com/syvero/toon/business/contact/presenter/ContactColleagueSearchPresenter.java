/*
 * Filters colleague search hits down to one staff card of mine and opens the picked colleague's
 * card. loadData only stores that card id; each text change then searches the colleague table
 * again, wraps each kept hit in a Node carrying its staff item, and shows either the results or
 * the empty page.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.ContactColleagueSearchContract;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在同事中搜：这张员工名片（"-1" 或空为全部）的同事中，名字含搜索词或拼音的一个字以它开头的；
 * 点一个打开他的名片页。搜索结果没有长按菜单（存到手机要用手机通讯录，见 README）
 */
public class ContactColleagueSearchPresenter implements ContactColleagueSearchContract.Presenter {

    private ContactColleagueSearchContract.View mView;
    private String mFeedId;

    public ContactColleagueSearchPresenter(ContactColleagueSearchContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(String feedId) {
        // Until this runs mFeedId is null, and every hit is kept.
        mFeedId = feedId;
    }

    /**
     * 没有搜索词时列表为空；有搜索词而没有找到时显示空页面
     */
    @Override
    public void setAddTextChangedListener(String keyWord) {
        List<Node> found = new ArrayList<>();
        if (!TextUtils.isEmpty(keyWord)) {
            for (TNPFeed feed : new ContactColleagueDBModel().searchColleagues(keyWord)) {
                // The cast requires every search result to be a TNPStaffCardItem; any other type
                // throws ClassCastException here.
                TNPStaffCardItem staff = (TNPStaffCardItem) feed;
                // Hits are kept by the id of my card they belong to, compared with the stored card
                // id.
                if (TextUtils.isEmpty(mFeedId) || "-1".equals(mFeedId) || mFeedId.equals(staff.getMyFeedId())) {
                    Node node = new Node(staff.getMyFeedId(), staff.getTitle(), 3);
                    node.setStaff(staff);
                    found.add(node);
                }
            }
            if (found.isEmpty()) {
                mView.showEmptyView();
                return;
            }
        }
        // With an empty keyword this passes an empty list, clearing earlier results rather than
        // showing the empty page.
        mView.showDataView(found, keyWord);
    }

    @Override
    public void setSelectedListItem(TNPStaffCardItem item) {
        IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (frameProvider != null) {
            // The visit is recorded under my card and the colleague's card before the frame opens,
            // and only when a frame provider exists.
            new ContactRecentDBModel().addAccessTime(item.getMyFeedId(), item.getFeedId());
            frameProvider.openFrame((Activity) mView.getContext(), item.getMyFeedId(), item.getFeedId(), "\u540c\u4e8b");
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setStaffSavePhone(Object object, View view, View view2) {
    }

    @Override
    public void savePhone() {
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
