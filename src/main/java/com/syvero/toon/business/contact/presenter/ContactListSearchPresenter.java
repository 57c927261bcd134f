/*
 * Searches my friends, colleagues and groups on a pool thread for one key, then hands the sorted
 * hits to the view on the main thread. The type alone decides which sources are read; friends and
 * colleagues are filtered here, while groups come already filtered from the group provider.
 * Opening a hit or using its long-press menu works out which of my cards to act from, falling back
 * to the card stored by the latest loadData.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.contract.ContactListSearchContract;
import com.syvero.toon.business.contact.contract.ContactSearchContract;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一类联系人里搜（source：1 好友，3 群组，4 同事，其他为好友、同事与群组一起）；myFeedId 为
 * "-1" 或空时在我的全部名片中搜
 */
public class ContactListSearchPresenter implements ContactSearchContract.Presenter {

    private final ContactListSearchContract.View mView;
    private final Context mContext;
    private final IContactFriendDBModel mFriendModel;
    private String mMyFeedId;

    public ContactListSearchPresenter(ContactListSearchContract.View view, IContactFriendDBModel friendModel,
                                      IContactNetworkModel networkModel) {
        mView = view;
        mContext = view.getContext();
        mFriendModel = friendModel;
    }

    @Override
    public void loadData(final int type, final String myFeedId, final String searchKey) {
        // Stored even for an empty key, so openFeed still has a card; an empty key then returns
        // without touching the view, leaving earlier results shown.
        mMyFeedId = myFeedId;
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<TNPFeed> found = new ArrayList<>();
                // Example: type 1 reads friends only, 3 groups only, 4 colleagues only; any other
                // value, such as 0, reads all three, friends then colleagues then groups, before
                // sorting.
                if (type != 3 && type != 4) {
                    found.addAll(matching(mFriendModel.getFriendsByFeedId(myFeedId), searchKey));
                }
                if (type != 1 && type != 3) {
                    found.addAll(matching(new ContactColleagueDBModel().getColleaguesByFeedId(myFeedId), searchKey));
                }
                if (type != 1 && type != 4) {
                    // The key goes to the group provider, so groups are not passed through
                    // matching.
                    found.addAll(FeedGroupProvider.getInstance().getMyGroupBySearch(myFeedId, "1", searchKey));
                }
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The title argument is null; loadSearchData uses only the key and the
                        // list.
                        loadSearchData(searchKey, null, ContactToolUtil.formatTNPFeed(found));
                    }
                });
            }
        });
    }

    /**
     * The cards whose title holds the key, or whose pinyin starts a word with it.
     */
    private static List<TNPFeed> matching(List<TNPFeed> feeds, String key) {
        List<TNPFeed> found = new ArrayList<>();
        for (TNPFeed feed : feeds) {
            // Example: pinyin "li si" with key "si" matches through " si"; a null pinyin can only
            // match by title.
            String pinyin = feed.getTitlePinYin() == null ? "" : " " + feed.getTitlePinYin();
            if ((feed.getTitle() != null && feed.getTitle().contains(key)) || pinyin.contains(" " + key)) {
                found.add(feed);
            }
        }
        return found;
    }

    @Override
    public void loadSearchData(String searchKey, String title, List<TNPFeed> feeds) {
        mView.showSearchListViewData(feeds, searchKey);
    }

    /**
     * A friend or colleague opens from the card of mine it belongs to, a group from the card
     * searched in.
     */
    @Override
    public void openFeed(Object feeds) {
        TNPFeed feed = (TNPFeed) feeds;
        String myFeedId = myFeedId(feed);
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // The visit is recorded only when a frame provider exists, just before the frame
            // opens.
            new ContactRecentDBModel().addAccessTime(myFeedId, feed.getFeedId());
            provider.openFrame((Activity) mContext, myFeedId, feed.getFeedId(), mContext.getString(R.string.contact_commun));
        }
    }

    private String myFeedId(TNPFeed feed) {
        // Any item that is neither a ContactFeed nor a TNPStaffCardItem takes the card id from the
        // latest loadData, which may be "-1" or empty.
        return feed instanceof ContactFeed ? ((ContactFeed) feed).getMyFeedId()
                : feed instanceof TNPStaffCardItem ? ((TNPStaffCardItem) feed).getMyFeedId() : mMyFeedId;
    }

    /**
     * Friends and colleagues get the long-press menu; "编辑" opens the card's operation page.
     */
    @Override
    public void longPressItem(Object obj, final Object feeds, View v) {
        // Groups and any other item types get no menu.
        if (!(feeds instanceof ContactFeed) && !(feeds instanceof TNPStaffCardItem)) {
            return;
        }
        mView.showItemLongDialog(new ListMessageDialog.ListMessageListener() {
            @Override
            public void onItemClickListener(View item) {
                // The dialog closes for any menu item; only an item tagged with the Integer 1 goes
                // further.
                mView.dismissItemLongDialog();
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                // Integer.valueOf(1).equals handles a null or non-Integer tag without a cast.
                if (provider != null && Integer.valueOf(1).equals(item.getTag())) {
                    TNPFeed feed = (TNPFeed) feeds;
                    provider.openFrameOperator((Activity) mContext, new FrameOperateBean(2, feed.getFeedId(), myFeedId(feed),
                            feed.getTitle(), mContext.getString(R.string.contact_commun), "0"), 1);
                }
            }
        });
    }

    @Override
    public void savePhone() {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyPresenter() {
    }
}
