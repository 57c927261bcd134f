/*
 * Runs a notice search for the view: it gathers beans from five model lookups, merges them, sorts
 * them and hands the list to the view or shows the empty state. setCurFeedId should be called
 * before start, because it fills the feed map that gives each result its own card title. start
 * fills mDataSet through loadData and rebuildSearchResultList, then sortByTime copies the set into
 * mDataList. Later calls such as handleQuitChatGroup and gotoNextPage read mDataList. After
 * onDestroyPresenter, loadData returns at once, so a new search shows the empty view.
 */
package com.syvero.toon.message.notification.presenter;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.IBasicProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.NoticeCommonSearchContract;
import com.syvero.toon.message.notification.model.NoticeCommonSearchModel;
import com.syvero.toon.message.notification.provider.INotificationProvider;
import com.syvero.toon.message.utils.NoticeToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoticeCommonSearchPresenter implements NoticeCommonSearchContract.Presenter {
    /**
     * "-1" stands for no single card: getAllMyCardsMap then loads every card, and the model
     * receives "-1" as the feed id.
     */
    private String mCurFeedId = "-1";
    /**
     * Last keyword searched; start compares against it to skip repeating the same search.
     */
    private String mKeyword;
    /**
     * Feed id to feed, used to set each result's own card title. It is never cleared before
     * onDestroyPresenter, so entries build up across setCurFeedId calls.
     */
    private Map<String, TNPFeed> mTotalFeedMap = new HashMap<>();
    private List<NoticeCommonSearchBean> mDataList;
    /**
     * Collects results from all sources so that beans equal under the bean's equals appear once;
     * mDataList is the sorted copy shown to the view.
     */
    private Set<NoticeCommonSearchBean> mDataSet;
    private NoticeCommonSearchContract.Model mModel;
    private NoticeCommonSearchContract.View mView;

    public NoticeCommonSearchPresenter(NoticeCommonSearchContract.View view) {
        mView = view;
        mModel = new NoticeCommonSearchModel();
    }

    @Override
    public void onDestroyPresenter() {
        mModel = null;
        mCurFeedId = null;
        mKeyword = null;
        if (mTotalFeedMap != null) {
            mTotalFeedMap.clear();
            mTotalFeedMap = null;
        }

        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }

        if (mDataSet != null) {
            mDataSet.clear();
            mDataSet = null;
        }
    }

    @Override
    public void start(String keyword) {
        if(mView == null) return;
        // Empty keyword shows one empty state; the same keyword as the last search shows the other
        // one, with no reload.
        if (TextUtils.isEmpty(keyword)) {
            mView.showEmptyView(false, true);
        } else if (TextUtils.isEmpty(keyword) || TextUtils.equals(keyword, mKeyword)) {
            mView.showEmptyView(true, false);
        } else {
            if (mDataSet == null) {
                mDataSet = new HashSet<>();
            }
            mDataSet.clear();
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            mDataList.clear();
            // Must be set before loadData, which reads mKeyword for every model call and for each
            // bean's highlight.
            mKeyword = keyword;
            loadData();
            // If nothing was found the set stays empty, sortByTime returns early, and the list
            // cleared above stays empty, which leads to the empty view.
            sortByTime();
            if (mDataList == null || mDataList.size() == 0) {
                mView.showEmptyView(false, true);
            } else {
                mView.updateUI(mDataList);
            }
        }
    }

    @Override
    public void setCurFeedId(String feedId) {
        // An empty id keeps the previous id, initially "-1", and the map is still refreshed for
        // it.
        if (!TextUtils.isEmpty(feedId)) {
            mCurFeedId = feedId;
        }
        getAllMyCardsMap();
    }

    @Override
    public void handleQuitChatGroup(String groupId) {
        if(mView == null || mDataList == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // Result chat ids carry the "gc_" prefix, so a bare id such as "123" is compared as
        // "gc_123".
        if(!groupId.startsWith("gc_")) {
            groupId = "gc_" + groupId;
        }
        // The scan stops at the first null bean or at the first bean that is not a chat group
        // (type 53), so it only checks the run of chat groups at the head of the list.
        for(NoticeCommonSearchBean searchBean : mDataList) {
            if(searchBean != null) {
                if(searchBean.getChatType() == 53) {
                    if(!TextUtils.isEmpty(searchBean.getChatId()) && TextUtils.equals(groupId, searchBean.getChatId())) {
                        mDataList.remove(searchBean);
                        // Leaving right after remove keeps the for-each iterator from being
                        // advanced over a changed list, which would throw.
                        break;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        if(mDataList.size() == 0) {
            mView.showEmptyView(false, true);
        } else {
            mView.updateUI(mDataList);
        }
    }

    @Override
    public void gotoNextPage(int pos) {
        // Ignores positions at or beyond the list size.
        if(mView == null || mDataList == null || mDataList.size() <= pos) {
            return;
        }
        NoticeCommonSearchBean searchBean = mDataList.get(pos);
        if(searchBean == null) {
            return;
        }
        // A bean with a session id is a notice and opens its catalog. Other beans open by chat
        // type: 50, 52 and 53 each have a screen, and any other type does nothing.
        if(!TextUtils.isEmpty(searchBean.getSessionId())) {
            INotificationProvider provider = PublicProviderUtils.getProvider(INotificationProvider.class);
            if(provider != null) {
                mView.openCatalogShellDetail(provider, searchBean.getSessionId(), searchBean.getTitle(), searchBean.getMyFeedId());
            }
        } else {
            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
            if(provider != null) {
                switch(searchBean.getChatType()) {
                    case 50:
                        mView.openGroupDynamicsDetail(provider, searchBean.getChatId(), searchBean.getMyFeedId());
                        break;
                    case 52:
                        mView.openChatSingleDetail(provider, searchBean.getChatId(), searchBean.getMyFeedId());
                        break;
                    case 53:
                        mView.openChatGroupDetail(provider, searchBean.getChatId());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void getAllMyCardsMap() {
        // For one card, only that feed is added; for "-1", every card the basic provider returns
        // is added, keyed by its feed id.
        if (!TextUtils.equals(mCurFeedId, "-1")) {
            IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if (feedProvider != null) {
                TNPFeed singleFeed = feedProvider.getFeedById(mCurFeedId);
                if (singleFeed != null) {
                    mTotalFeedMap.put(mCurFeedId, singleFeed);
                }
            }
        } else {
            IBasicProvider basicProvider = PublicProviderUtils.getProvider(IBasicProvider.class);
            if (basicProvider != null) {
                List<TNPFeed> allMyCards = basicProvider.getAllMyCards();
                if (allMyCards != null) {
                    for (TNPFeed tnpFeed : allMyCards) {
                        if (tnpFeed != null) {
                            mTotalFeedMap.put(tnpFeed.getFeedId(), tnpFeed);
                        }
                    }
                }
            }
        }
    }

    private void loadData() {
        // Null only after onDestroyPresenter; returning here also keeps the nulled model from
        // being used.
        if(mTotalFeedMap == null) return;
        // Asks for recent conversations of types 52 and 53. The order of the five sources does not
        // matter, because sortByTime re-sorts the merged set.
        List<NoticeCommonSearchBean> tempDataList = mModel.getRecentConversationList(mCurFeedId, mKeyword, 52, 53);
        rebuildSearchResultList(tempDataList);
        tempDataList = mModel.getGroupList(mCurFeedId, mKeyword);
        rebuildSearchResultList(tempDataList);
        tempDataList = mModel.getRNoticeList(mCurFeedId, mKeyword);
        rebuildSearchResultList(tempDataList);
        tempDataList = mModel.getFriendList(mCurFeedId, mKeyword);
        rebuildSearchResultList(tempDataList);
        tempDataList = mModel.getChatGroupList(mCurFeedId, mKeyword);
        rebuildSearchResultList(tempDataList);
    }

    private void rebuildSearchResultList(List<NoticeCommonSearchBean> beans) {
        if (beans == null || mTotalFeedMap == null) {
            return;
        }
        for (NoticeCommonSearchBean searchBean : beans) {
            if (searchBean == null) {
                continue;
            }
            //每条结果设置keyword
            searchBean.setKeyword(NoticeToolUtil.getKeywordByPinyin(searchBean.getTitle(), this.mKeyword));
            //如果是聊天群组但其人数为0，需要更新人数
            if (searchBean.getChatType() == 53 && searchBean.getCurNum() == 0) {
                updateCurNumForChatGroup(searchBean);
            }
            addFeedInfoForSearchResult(searchBean);
            mDataSet.add(searchBean);
        }
    }

    private void updateCurNumForChatGroup(NoticeCommonSearchBean searchBean) {
        IGroupMemberProvider groupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        // Member lists are keyed by the chat id without "gc_", e.g. "gc_123" is looked up as
        // "123". substring(3) drops the first three characters, so the prefix must be at the
        // start.
        if (groupMemberProvider != null && !TextUtils.isEmpty(searchBean.getChatId())) {
            String chatId = searchBean.getChatId();
            if (chatId.contains("gc_")) {
                chatId = chatId.substring(3);
            }
            List<TNPFeedGroupChatMember> memberBeans = groupMemberProvider.getGroupChatMemberList(chatId);
            if (memberBeans != null) {
                // Writes the count back through the provider as well as onto the bean, so later
                // searches can read it without reloading.
                groupMemberProvider.updateGroupCurrNum(chatId, memberBeans.size());
                searchBean.setCurNum(memberBeans.size());
            }
        }
    }

    private void addFeedInfoForSearchResult(NoticeCommonSearchBean dataBean) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getMyFeedId())) {
            return;
        }

        // Leaves myTitle unset when the bean's card is not in the map, e.g. after a single-card
        // setCurFeedId.
        TNPFeed tnpFeed = mTotalFeedMap.get(dataBean.getMyFeedId());
        if (tnpFeed != null) {
            dataBean.setMyTitle(tnpFeed.getTitle());
        }
    }

    private void sortByTime() {
        if(mDataSet == null || mDataSet.size() == 0) return;
        mDataList.clear();
        mDataList.addAll(mDataSet);
        // Orders by the bean's own compareTo.
        Collections.sort(mDataList);
    }


}
