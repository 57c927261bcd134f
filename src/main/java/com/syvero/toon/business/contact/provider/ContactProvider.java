/*
 * Implements the contact module's routes on top of the local models, the network model and the
 * pickers. One friend database model lives as long as the provider. Colleague models, network
 * models and OpenContactAssist are created fresh on each call. Read and delete calls return the
 * model's result unchanged. Open calls either start an activity for a result or hand off to
 * OpenContactAssist, so the caller's onActivityResult gets the outcome under its requestCode.
 * Startup friend sync goes to the increment provider. Several routes throw
 * UnsupportedOperationException.
 */
package com.syvero.toon.business.contact.provider;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.VPromise;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.contact.config.ContactConfig;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.view.CommonChooseCardFragment;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.taf.pluginmall.model.bean.ShowCardBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 路由 contactProvider：好友与联系人
 */
public class ContactProvider implements IContactProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("contacts area not built yet");
    }

    /**
     * This one instance serves every friend query and delete made through this provider.
     */
    private final IContactFriendDBModel mFriends = new ContactFriendDBModel();

    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        throw notBuilt();
    }

    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        throw notBuilt();
    }

    public Observable<Object> addFriend(TNPAddFriendInput input) {
        // The Observable from the network model is returned as is, so the caller subscribes to it
        // and receives the result or the error.
        return new ContactNetworkModel().addFriend(input);
    }

    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        return new ContactNetworkModel().askForFriend(input);
    }

    public Boolean isFriend(String myFeedId, String friendFeedId) {
        return mFriends.isFriend(myFeedId, friendFeedId);
    }

    public List<String> getContactMyFeedId(String friendFeedId) {
        return mFriends.getMyFeedIds(friendFeedId);
    }

    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        throw notBuilt();
    }

    /**
     * Does the same as deleteContacts: both clear this card's friends through the friend model.
     */
    public void deleteContact(String myFeedId) {
        mFriends.deleteContacts(myFeedId);
    }

    public void openContactChoosePeople(Activity activity, String feedId, int requestCode, int operateType, int groupChatOperate) {
        // No pre-selected ids are passed, and the limit is Integer.MAX_VALUE, so the picker sets
        // no upper bound on how many people can be chosen.
        new OpenContactAssist().openChoosePeople(activity, feedId, operateType, null, Integer.MAX_VALUE, requestCode);
    }

    @Override
    public void deleteContactByMyFeedIdList(List<String> myFeedIdList) {
        mFriends.deleteContactByMyFeedIdList(myFeedIdList);
    }

    /**
     * 启动的好友同步：IncrementProvider 以路由方法名报告结果
     */
    public void updateAllContactFeed(VPromise promise) {
        PublicProviderUtils.getProvider(IIncrementProvider.class).incrementUpdateContactFeed();
    }

    @Override
    public void deleteColleagueByMyFeedId(String myFeedId) {
        new ContactColleagueDBModel().deleteColleagueByMyFeedId(myFeedId);
    }

    @Override
    public boolean hasFriend(String myFeedId) {
        return mFriends.hasFriend(myFeedId);
    }

    @Override
    public void deleteContacts(String myFeedId) {
        mFriends.deleteContacts(myFeedId);
    }

    @Override
    public void insertColleagueInfo(List<TNPStaffCardItem> staffCardItems) {
        new ContactColleagueDBModel().insertColleagueInfo(staffCardItems);
    }

    @Override
    public List<TNPFeed> getColleaguesByFeedId(String myFeedId) {
        return new ContactColleagueDBModel().getColleaguesByFeedId(myFeedId);
    }

    @Override
    public List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String keyword) {
        // The argument order is swapped: the model takes the keyword first and the card id second,
        // the reverse of this method's parameters.
        return mFriends.getSearchResultByKeyword(keyword, myFeedId);
    }

    /**
     * 选名片页：SingleFragmentActivity 里的 CommonChooseCardFragment
     */
    @Override
    public void openChooseCard(Activity activity, ShowCardBean bean, int requestCode) {
        // SingleFragmentActivity learns which fragment to host from the "fragmentCls" extra. The
        // bean travels under ContactConfig.CHOOSE_CARD.
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        intent.putExtra("fragmentCls", CommonChooseCardFragment.class);
        intent.putExtra(ContactConfig.CHOOSE_CARD, bean);
        // The picked card arrives in the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openChooseMyCardActivity(Activity activity, String feedId, int requestCode) {
        // The feedId is wrapped in a fresh ShowCardBean as its default id, and openChooseCard is
        // reused, so both routes open the same page.
        ShowCardBean bean = new ShowCardBean();
        bean.setDefaultId(feedId);
        openChooseCard(activity, bean, requestCode);
    }

    @Override
    public void CreateGroupAddMember(Activity activity, String feedId, ArrayList<String> selectedFeedIds, int maxCount, int requestCode) {
        // Unlike openContactChoosePeople, the operation is fixed to
        // ContactConfig.CHOOSE_PEOPLE_OPERATR, and the caller's selected ids and maxCount reach
        // the picker.
        new OpenContactAssist().openChoosePeople(activity, feedId, ContactConfig.CHOOSE_PEOPLE_OPERATR, selectedFeedIds, maxCount, requestCode);
    }

    @Override
    public void openInviteNewMember(Activity activity, int type, String visitFeedId, String groupFeedId, int requestCode) {
        // The type becomes the picker's operation and visitFeedId the card to choose from. As in
        // openContactChoosePeople, nothing is pre-selected and there is no limit.
        new OpenContactAssist().openChoosePeople(activity, visitFeedId, type, null, Integer.MAX_VALUE, requestCode);
    }

    @Override
    public void openContactGroupActivity(Activity activity, String feedId, int source, int enterType, String title, int requestCode) {
        new OpenContactAssist().openCardHolderGroup(activity, feedId, source, enterType, title, requestCode);
    }

    /**
     * 建群完成后：这张名片的群组列表
     */
    @Override
    public void openContactGroupWorkBench(Activity activity, String feedId, int type, int tab, String title, boolean isCreate, String schoolCardId, int requestCode) {
        // Reuses openContactGroupActivity, passing type as the source and 0 as enterType.
        openContactGroupActivity(activity, feedId, type, 0, title, requestCode);
    }
}
