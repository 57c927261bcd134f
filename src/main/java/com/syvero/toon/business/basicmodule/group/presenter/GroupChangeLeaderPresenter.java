/*
 * Runs the transfer-owner screen. It asks the group service for the group's cards, resolves them
 * to feeds through IFeedProvider, sorts them by pinyin and keeps every member except permission
 * type "1". mShown always points at the list on screen, either all members or the search hits, so
 * a clicked position indexes the right member. A successful transfer marks my rows for the group
 * as joined ("3") in the local store, then closes with result 14.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.GroupChangeLeaderContract;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.utils.SortForPinYinUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 转让群主：群组服务的成员（群主除外）按拼音排，可按名字搜；点一个成员，群组服务把群主交给他，成功后
 * 我的名片在这个群组里成了加入者，以 14 关闭（群组的其他设置页随之关闭）
 */
public class GroupChangeLeaderPresenter implements GroupChangeLeaderContract.Presenter {

    private GroupChangeLeaderContract.View mView;
    private GroupChangeLeaderContract.Model mModel = new GroupModel();
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * The visiting card, meaning mine: the one that gives up ownership.
     */
    private String mCardId;
    /**
     * The group's feed id, which is the visited feed.
     */
    private String mGroupId;
    /**
     * The full member list, refilled in place on every load; searches filter from it.
     */
    private List<ParticipantMemberBean> mMembers = new ArrayList<>();
    /**
     * 列表显示的：全部成员或搜到的
     */
    private List<ParticipantMemberBean> mShown = mMembers;

    public GroupChangeLeaderPresenter(GroupChangeLeaderContract.View view, String visitFeedId, String beVisitFeedId) {
        mView = view;
        mCardId = visitFeedId;
        mGroupId = beVisitFeedId;
    }

    @Override
    public void getGroupMemberData() {
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        form.setFeedId(mGroupId);
        form.setVersion("0");
        form.setStatus("1");
        // The loading dialog is dismissed either on success after the feeds resolve or in
        // showNetError.
        mView.showLoadingDialog(true);
        mSubscription.add(mModel.getListGroupCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetError();
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput output) {
                        if (mView != null && output != null && output.getList() != null) {
                            getMemberFeeds(output.getList());
                        }
                    }
                }));
    }

    private void getMemberFeeds(final List<TNPGroupCardOutput> cards) {
        List<String> feedIds = new ArrayList<>();
        // The feed ids follow the order of the cards returned by the group service.
        for (TNPGroupCardOutput card : cards) {
            feedIds.add(card.getCardFeedId());
        }
        PublicProviderUtils.getProvider(IFeedProvider.class).obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                if (mView == null) {
                    return;
                }
                // Clearing first keeps a reload from adding duplicates.
                mMembers.clear();
                for (TNPFeed feed : SortForPinYinUtils.getSortMembers(feeds)) {
                    ParticipantMemberBean member = GroupMembersPresenter.toMember(mView.getContext(), feed,
                            GroupMembersPresenter.cardOf(cards, feed.getFeedId()));
                    // Members with permission type "1" cannot receive ownership and are left out
                    // of the list.
                    if (!TextUtils.equals("1", member.getPermissionType())) {
                        mMembers.add(member);
                    }
                }
                mView.dismissLoadingDialog();
                showMembers(mMembers, false);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                showNetError();
            }
        });
    }

    private void showNetError() {
        if (mView != null) {
            mView.dismissLoadingDialog();
            mView.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
        }
    }

    /**
     * 全部成员或搜到的，没有时空页面
     */
    private void showMembers(List<ParticipantMemberBean> members, boolean search) {
        // Recorded before anything is shown, so clicks index into exactly this list.
        mShown = members;
        // An empty result, whether from loading or from a search, shows the blank page rather than
        // an empty list.
        if (members.isEmpty()) {
            mView.showDataView(false, true, R.drawable.icon_empty_search, 480, 480,
                    mView.getContext().getString(R.string.chat_list_blank));
        } else if (search) {
            mView.showDataView(true, false, 0, 0, 0, "");
            mView.filterResult(members);
        } else {
            mView.showDataView(true, false, 0, 0, 0, "");
            mView.setMemberData(members);
        }
    }

    @Override
    public void onBackPressed() {
        ((Activity) mView.getContext()).finish();
    }

    /**
     * position 为列表显示的成员中的位置
     */
    @Override
    public void onChangeLeaderClickListener(AdapterView<?> adapterView, int position) {
        TNPExchangeGroupOwnerInput input = new TNPExchangeGroupOwnerInput();
        input.setFeedId(mGroupId);
        input.setCardFeedId(mCardId);
        // position refers to mShown. For example, if a search shows two members, position 1 is the
        // second hit, not mMembers.get(1).
        input.setExchangeCardFeedId(mShown.get(position).getCardId());
        mSubscription.add(mModel.exchangeGroupOwner(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Service errors arrive as RxError and their code goes to the dialog; any
                        // other failure is shown as a network error.
                        if (mView != null && e instanceof RxError) {
                            mView.showHaveSixGroupDialog(((RxError) e).errorCode);
                        } else {
                            showNetError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // My card is no longer the owner, so its local row for this group is
                            // changed to type "3" (joined).
                            GroupFeedDBMgr.getInstance().updateTypeByFeedId(mGroupId, "3");
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.group_change_leader_success));
                            Activity activity = (Activity) mView.getContext();
                            // Result 14 tells the screen that opened this one that ownership has
                            // changed.
                            activity.setResult(14);
                            activity.finish();
                        }
                    }
                }));
    }

    /**
     * 点一个成员（View 已确认）：把群主交给他
     */
    @Override
    public void onItemClickListener(AdapterView<?> adapterView, View view, int position, long id) {
        onChangeLeaderClickListener(adapterView, position);
    }

    @Override
    public void searchListener(boolean isMine, String GroupsName) {
        // The search background is shown only when the search is not the user's own and the search
        // text is empty.
        mView.setSearchBgViewVisible(!isMine && TextUtils.isEmpty(GroupsName));
    }

    /**
     * 名字含搜索词的成员，没有搜索词时全部
     */
    @Override
    public void searchAddListener(CharSequence searchAddView) {
        List<ParticipantMemberBean> found = new ArrayList<>();
        for (ParticipantMemberBean member : mMembers) {
            // The match is case-sensitive on the trimmed text; an empty search matches every
            // member, because every string contains "".
            if (member.getNickname().contains(searchAddView.toString().trim())) {
                found.add(member);
            }
        }
        showMembers(found, true);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the View first makes late callbacks return early, even before the requests are
        // cancelled.
        mView = null;
        mSubscription.unsubscribe();
    }
}
