/*
 * Loads a group's member list and turns it into rows for the view. It works in two async steps:
 * the model fetches the group's card entries, then the feed provider resolves each card's feed,
 * and both are merged into ParticipantMemberBean rows with the owner placed first. Clicks,
 * long-press deletion and search all index into groupMemberList or mFilterList, so they depend on
 * getGroupMemberData having filled those lists. A successful delete raises resultType, which
 * onBackPressed reads to broadcast a refresh. onDestroyPresenter clears the view, and every async
 * callback checks mView first.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.bean.GroupMembersBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupMembersContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.utils.SortForPinYinUtils;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群成员
 */
public class GroupMembersPresenter implements GroupMembersContract.Presenter {

    /**
     * Nulled by onDestroyPresenter; every async callback tests it so that results arriving after
     * the screen is gone are dropped.
     */
    private GroupMembersContract.View mView;
    private GroupMembersContract.Model mModel;
    /**
     * Rows in display order with the owner first. It is cleared at the start of each feed lookup
     * and becomes null after onDestroyPresenter.
     */
    private List<ParticipantMemberBean> groupMemberList = new ArrayList<>();//网络请求获取的列表数据
    /**
     * True when the card list held exactly one entry. It then suppresses the owner header
     * (haveLeader) and long-press deletion.
     */
    private boolean isOnlyLeader;
    /**
     * Set only when the first built row has permission type "1". Otherwise it stays null and no
     * header is shown.
     */
    private ParticipantMemberBean leaderBean;//群主信息
    private GroupMembersBean mBean;
    /**
     * Holds the last keyword matches from searchAddListener; onSearchItemClickListener indexes
     * into it by position.
     */
    private ArrayList<ParticipantMemberBean> mFilterList = new ArrayList<>();
    private CompositeSubscription mSubscription;
    /**
     * "0" until a delete succeeds, then "1"; onBackPressed only reports back to the caller when it
     * is "1".
     */
    private String resultType = "0";//是否需要强制刷新

    /**
     * aspect 1 is the view-only mode and hides the invite entry. Any other value shows it, and
     * onItemLongClickListener allows deletion only for aspect 3.
     */
    public GroupMembersPresenter(GroupMembersContract.View view, String visitFeedId, String beVisitedFeedId,
                                 String backTitle, String fromWhere, int aspect) {
        mView = view;
        mModel = new GroupModel();
        mBean = new GroupMembersBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVisitedFeedId);
        mBean.setBackTitle(backTitle);
        mBean.setFromWhere(fromWhere);
        mBean.setAspect(aspect);
        if (aspect == 1) {
            // 查看模式
            mView.setInviteVisibility(false);
        } else {
            mView.setInviteVisibility(true);
        }
        // Collects the Rx requests started here so that onDestroyPresenter can cancel them
        // together.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onInviteMembersClick() {

        IContactProvider iContactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (iContactProvider != null) {
            // Passes the current activity with the visitor and group feed ids; the two integer
            // arguments are passed as given.
            iContactProvider.openInviteNewMember(((Activity) mView.getContext()), 4,
                    mBean.getVisitFeedId(), mBean.getBeVisitedFeedId(), 8);
        }
    }

    /**
     * 获取群成员
     */
    @Override
    public void getGroupMemberData() {
        // Asks for the group's card entries. The group is the visited feed, with version "0" and
        // status "1".
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        form.setFeedId(mBean.getBeVisitedFeedId());
        form.setVersion("0");
        form.setStatus("1");
        // The dialog is closed by every outcome below, including the case where the member lookup
        // in getMemberFeedList fails.
        mView.showLoadingDialog(true);
        // The network call runs on the io scheduler, and the result is delivered on the main
        // thread so the view can be touched directly.
        Subscription subscription = mModel.getListGroupCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A failed card request shows the network error prompt and leaves the
                            // current list unchanged.
                            mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.net_error));

                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput tnpGroupCardListOutput) {
                        if (mView != null) {
                            if (tnpGroupCardListOutput != null && tnpGroupCardListOutput.getList() != null
                                    && tnpGroupCardListOutput.getList().size() > 0) {//已经有群成员信息了
                                // Moves the first card with permission type "1" to index 0, so
                                // that the first feed id sent to the feed lookup is the owner's.
                                // The loop breaks right after changing the list, because
                                // continuing to iterate it would throw
                                // ConcurrentModificationException.
                                for (TNPGroupCardOutput tnpFeed : tnpGroupCardListOutput.getList()) {
                                    if (tnpFeed != null && TextUtils.equals("1", tnpFeed.getPermissionType())) {
                                        tnpGroupCardListOutput.getList().remove(tnpFeed);//把群主排到第一位
                                        tnpGroupCardListOutput.getList().add(0, tnpFeed);
                                        break;
                                    }
                                }
                                //群里只有一个人
                                isOnlyLeader = tnpGroupCardListOutput.getList().size() == 1;
                                //此处循环去拿到所有群成员的cardIDList转换为feedId传入
                                getMemberFeedList(tnpGroupCardListOutput.getList());
                            } else {
                                // An empty or missing card list only closes the dialog; no data
                                // view or empty view is set here.
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Second step of loading: maps cards to feed ids in card order, resolves them through the feed
     * provider and builds the rows. For example, cards [owner A, B, C] become feed ids [A, B, C].
     */
    private void getMemberFeedList(final List<TNPGroupCardOutput> outputFormBean) {
        final List<String> feedList = new ArrayList<>();
        // Cleared before the asynchronous lookup, so a reload replaces the rows instead of
        // appending a second copy.
        if (groupMemberList != null && groupMemberList.size() > 0) {
            groupMemberList.clear();
        }
        for (TNPGroupCardOutput outputForm : outputFormBean) {
            feedList.add(outputForm.getCardFeedId());
        }
        final IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            provider.obtainFeedList(feedList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feedBeanList) {
                    if (mView != null) {
                        if (feedBeanList != null && feedBeanList.size() > 0) {
                            // The pinyin sort reorders the feeds, so the owner is moved back to
                            // the front afterwards.
                            List<TNPFeed> sortMembers = SortForPinYinUtils.getSortMembers(feedBeanList);
                            for (TNPFeed tnpFeed : sortMembers) {//把群主排到第一位
                                // feedList.get(0) is the owner's feed id only if
                                // getGroupMemberData found a permission "1" card. Otherwise the
                                // first card's member is moved to the front instead.
                                if (TextUtils.equals(feedList.get(0), tnpFeed.getFeedId())) {
                                    sortMembers.remove(tnpFeed);
                                    sortMembers.add(0, tnpFeed);
                                    break;
                                }
                            }
                            for (int i = 0; i < sortMembers.size(); i++) {
                                if (sortMembers.get(i) != null) {
                                    TNPFeed groupFeedBean = sortMembers.get(i);
                                    // Each feed is paired with its own card entry by feed id,
                                    // because the sorted feed order no longer matches the card
                                    // order.
                                    groupMemberList.add(toMember(mView.getContext(), groupFeedBean,
                                            cardOf(outputFormBean, groupFeedBean.getFeedId())));
                                }
                            }
                            mView.dismissLoadingDialog();
                            //设置群成员信息
                            if (TextUtils.equals(groupMemberList.get(0).getPermissionType(), "1")) {
                                leaderBean = groupMemberList.get(0);
                            }
                            mView.showDataView(true, false, 0, 0, 0, "");
                            mView.setMemberData(groupMemberList);
                        } else {
                            // An empty feed result shows the blank-list view with fixed image
                            // dimensions 550 by 394.
                            mView.dismissLoadingDialog();
                            //空界面
                            mView.showDataView(false, true, R.drawable.icon_empty_toon_helper,
                                    550, 394,
                                    mView.getContext().getResources().getString(R.string.chat_list_blank));
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.net_error));
                    }
                }
            });
        }
    }

    /**
     * 一个成员：他的名片（feed）和他在群里的那一项（card）
     */
    static ParticipantMemberBean toMember(Context context, TNPFeed groupFeedBean, TNPGroupCardOutput card) {
        // Every field gets a non-null fallback. Because of this, later code such as the nickname
        // search in searchAddListener can call methods on the values without null checks.
        ParticipantMemberBean bean = new ParticipantMemberBean();
        // Permission type, create time and group member tag come from
        // the member's entry of the card list; every other field comes
        // from the feed. A missing permission type becomes "3".
        bean.setPermissionType(card.getPermissionType() != null ?
                card.getPermissionType() : "3");
        bean.setCreateTime(card.getCreateTime() != null ?
                card.getCreateTime() : "");
        bean.setAvatar(groupFeedBean.getAvatarId() != null ? groupFeedBean.getAvatarId() : "");
        // The card id shown and opened elsewhere is the member's feed id, and "-1" is used when
        // the feed has none.
        bean.setCardId(groupFeedBean.getFeedId() != null ?
                groupFeedBean.getFeedId() : "-1");
        bean.setIntroduction(groupFeedBean.getSubtitle() != null ? groupFeedBean.getSubtitle() :
                context.getResources().getString(R.string.date_error));
        bean.setNickname(groupFeedBean.getTitle() != null ? groupFeedBean.getTitle() :
                context.getResources().getString(R.string.date_error));
        bean.setSocialLevel(groupFeedBean.getSocialLevel() != null ? groupFeedBean.getSocialLevel() : "0");
        bean.setConsumeLevel(groupFeedBean.getConsumeLevel() != null ? groupFeedBean.getConsumeLevel() : "0");
        bean.setServiceLevel(groupFeedBean.getServiceLevel() != null ? groupFeedBean.getServiceLevel() : "0");
        // Age is computed only from a non-empty birthday and is stored as text; an empty birthday
        // gives an empty age.
        bean.setAge(TextUtils.isEmpty(groupFeedBean.getBirthday()) ? "" :
                "" + BirthdayUtils.getAge(groupFeedBean.getBirthday()));
        bean.setSex(groupFeedBean.getSex() != null ? groupFeedBean.getSex() : "");
        bean.setTag(groupFeedBean.getTag() != null ? groupFeedBean.getTag() : "");
        bean.setGroupMemberTag(card.getGroupMemberTag() != null ?
                card.getGroupMemberTag() : "");
        bean.setFirstLetter(TextUtils.isEmpty(groupFeedBean.getTitlePinYin()) ? "" :
                groupFeedBean.getTitlePinYin());
        return bean;
    }

    /**
     * The member's entry of the card list (an empty one when the list does not hold it).
     */
    static TNPGroupCardOutput cardOf(List<TNPGroupCardOutput> cards, String cardFeedId) {
        // Linear scan, first match wins. Building all rows therefore costs one scan per member,
        // for example 100 members give up to 10,000 comparisons.
        for (TNPGroupCardOutput card : cards) {
            if (TextUtils.equals(cardFeedId, card.getCardFeedId())) {
                return card;
            }
        }
        // Returns a fresh object instead of null, so toMember can always call getters on the card.
        return new TNPGroupCardOutput();
    }

    /**
     * 群成员页面的Item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @id 打开选中的其他Feed流页面
     */
    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Guards against clicks arriving before the first load has filled the list.
        if (groupMemberList.size() > 0) {
            // position is the row's place in the member adapter (the owner's header row is not
            // counted), and the shown owner is no longer in groupMemberList.
            ParticipantMemberBean bean = groupMemberList.get(position);
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (provider != null) {
                // Opens the tapped member's feed page as seen from the visitor's feed.
                provider.openFrame((Activity) mView.getContext(), mBean.getVisitFeedId(), bean.getCardId(),"");
            }
        }
    }

    // 群成员列表中是否拥有“群主栏”
    public int haveLeader(){
        // Returns 1 when an owner row exists and the group has more than one card, otherwise 0.
        // Examples: owner alone gives 0, owner plus two members gives 1, and no owner found gives
        // 0.
        int result = 0;
        if(isOnlyLeader && leaderBean != null){
            result = 0;
        } else {
            if (leaderBean != null) {
                result = 1;
            }
        }
        return result;
    }
    /**
     * 搜索结果点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @id 打开选中的其他Feed流页面
     */
    @Override
    public void onSearchItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Position refers to the filtered list last shown by filterResult, not to groupMemberList.
        ParticipantMemberBean memberBean = mFilterList.get(position);
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            provider.openFrame((Activity) mView.getContext(), mBean.getVisitFeedId(), memberBean.getCardId(),"");
        }
    }

    @Override
    public void onHeaderClick() {

        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // Opens the owner's page, so it relies on leaderBean having been set by a load.
            provider.openFrame((Activity) mView.getContext(), mBean.getVisitFeedId(), leaderBean.getCardId(),"");
        }
    }

    /**
     * 长按删除群成员
     *
     * @param position
     */
    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Deletion is offered only when the group has more than one card, the screen is in manage
        // mode (aspect 3), and the pressed row is not the visitor's own card.
        if (groupMemberList.size() > 0) {
            if (!isOnlyLeader) {//列表长度>1的情况下长按显示删除
                ParticipantMemberBean bean = groupMemberList.get(position);
                if (bean != null) {
                    if (mBean.getAspect() == 3 && !TextUtils.equals(mBean.getVisitFeedId(), bean.getCardId())) {//管理模式才可删除成员
                        // The dialog receives the row and the group's feed id, which is the same
                        // pair that deleteMember takes.
                        mView.showDeleteDialog(bean, mBean.getBeVisitedFeedId());
                    }
                }
            }
        }
    }

    @Override
    public void deleteMember(ParticipantMemberBean bean, String groupId) {

        final IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (iFeedProvider != null) {
            // The member's locally known feed supplies the user id and name that the removal
            // request needs.
            TNPFeed cardFeed = iFeedProvider.getFeedById(bean.getCardId());//获取该成员的card信息
            TNPGetGroupInputForm inputForm = new TNPGetGroupInputForm();
            inputForm.setCardFeedId(bean.getCardId());
            inputForm.setFeedId(groupId);
            // Long.parseLong throws NumberFormatException for a non-numeric user id, and in that
            // case no request is sent.
            inputForm.setCardUserId(Long.parseLong(cardFeed.getUserId()));
            inputForm.setCardName(cardFeed.getTitle());
            // The acting user is the logged-in user read from shared preferences.
            inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = mModel.removeGroupMember(inputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGroupTimeStampOutputForm>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                // A failed removal only shows a toast; the list stays as it was.
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.group_delete_fail));
                            }
                        }

                        @Override
                        public void onNext(TNPGroupTimeStampOutputForm groupTimeStampOutputForm) {

                            if (mView != null) {
                                // Drops the row locally instead of reloading it from the server,
                                // and marks the screen so that a refresh is reported on exit.
                                groupMemberList.remove(bean);
                                resultType = "1";//设置为强制刷新
                                mView.showTextViewPrompt(mView.getContext().getResources().getString(R.string.group_delete_success));
                                // If the last remaining row was removed, the owner row is put back
                                // as the only row and the list is redrawn without calling
                                // showDataView.
                                if (groupMemberList.size() == 0 && !isOnlyLeader && leaderBean != null) {
                                    groupMemberList.add(leaderBean);
                                    mView.setMemberData(groupMemberList);
                                } else if (groupMemberList != null && groupMemberList.size() != 0) {
                                    // The shown owner is not in the list (the view took it out for
                                    // its header row): it goes back first, so the header stays.
                                    if (leaderBean != null && !isOnlyLeader && groupMemberList.get(0) != leaderBean) {
                                        groupMemberList.add(0, leaderBean);
                                    }
                                    mView.showDataView(true, false, 0, 0, 0, "");
                                    mView.setMemberData(groupMemberList);
                                } else {
                                    // This branch is reached only when the list is empty and no
                                    // owner row can be restored.
                                    mView.showDataView(false, true, R.drawable.icon_empty_toon_helper,
                                            550, 394,
                                            mView.getContext().getResources().getString(R.string.chat_list_blank));
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void searchListener(boolean hasFocus, String keyWord) {
        // Focus hides the search background; losing focus brings it back only when the box is
        // empty, and leaves it hidden when text is present.
        if (hasFocus) {
            mView.setSearchBgViewVisible(false);
        } else {
            if (TextUtils.isEmpty(keyWord)) {
                mView.setSearchBgViewVisible(true);
            }
        }

    }

    /**
     * 搜索监听
     *
     * @param s
     */
    @Override
    public void searchAddListener(CharSequence s) {
        //搜索会构建一个新的列表,添加群主的Bean
        if (!groupMemberList.isEmpty()
                && !TextUtils.equals("1", groupMemberList.get(0).getPermissionType())
                && leaderBean != null) {
            // Puts the owner back at the front when the view had taken it out for its header, so
            // the owner is both listed and searchable.
            groupMemberList.add(0, leaderBean);
        }
        String keyWord = s.toString();
        // Invite is hidden during any search. It is shown again only after the keyword is cleared
        // and the screen is not in view-only mode.
        mView.setInviteVisibility(false);
        if (TextUtils.isEmpty(keyWord)) {
            if (groupMemberList == null || groupMemberList.size() == 0) {
                mView.showDataView(false, true, R.drawable.icon_empty_search, 550, 394,
                        mView.getContext().getResources().getString(R.string.social_vicinity_search_not_data_hi));
            } else {
                if (mBean.getAspect() == 1) {//查看的群成员隐藏邀请
                    mView.setInviteVisibility(false);
                } else {
                    mView.setInviteVisibility(true);
                }
                mView.showDataView(true, false, 0, 0, 0, "");
                mView.setMemberData(groupMemberList);
            }
        } else {
            mFilterList.clear();
            for (ParticipantMemberBean bean : groupMemberList) {
                // Case-sensitive substring match on the nickname. Example: keyword "an" matches
                // "Dan" but not "AN".
                if (bean.getNickname().contains(keyWord)) {
                    mFilterList.add(bean);
                }
            }
            if (mFilterList.size() == 0) {
                // No matches shows the empty-search view at 480 by 480, which differs from the 550
                // by 394 used for an empty full list.
                mView.showDataView(false, true, R.drawable.icon_empty_search, 480, 480,
                        mView.getContext().getResources().getString(R.string.social_vicinity_search_not_data_hi));
            } else {
                mView.showDataView(true, false, 0, 0, 0, "");
                mView.filterResult(mFilterList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Activity activity = (Activity) mView.getContext();
        // Only after at least one successful delete: other screens are told over RxBus to refresh
        // this group, and the caller gets result code 12315 carrying resultType.
        if ((TextUtils.equals(resultType, "1"))) {
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                    .putExtra("resultType", "1")
                    .putExtra("visitFeedId", mBean.getVisitFeedId())
                    .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
            Intent intent = new Intent();
            intent.putExtra("resultType", resultType);
            activity.setResult(12315, intent);
        }
        // The activity closes whether or not anything changed.
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView makes the pending feed-provider callback, which is not part of
        // mSubscription, skip its work.
        mView = null;
        mModel = null;
        groupMemberList = null;
        mBean = null;
        mFilterList = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Cancels the outstanding card-list and removal requests, so their observers receive
            // nothing further.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
