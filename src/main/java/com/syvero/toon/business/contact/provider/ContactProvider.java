package com.syvero.toon.business.contact.provider;

import android.app.Activity;

import com.solbeto.router.VPromise;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;

import java.util.List;

import rx.Observable;

/**
 * 路由 contactProvider：好友与联系人
 */
public class ContactProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("contacts area not built yet");
    }

    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        throw notBuilt();
    }

    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        throw notBuilt();
    }

    public Observable<Object> addFriend(TNPAddFriendInput input) {
        throw notBuilt();
    }

    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        throw notBuilt();
    }

    public Boolean isFriend(String myFeedId, String friendFeedId) {
        throw notBuilt();
    }

    public List<String> getContactMyFeedId(String friendFeedId) {
        throw notBuilt();
    }

    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        throw notBuilt();
    }

    public void deleteContact(String myFeedId) {
        throw notBuilt();
    }

    public void openContactChoosePeople(Activity activity, String feedId, int requestCode, int operateType, int groupChatOperate) {
        throw notBuilt();
    }

    public void deleteContactByMyFeedIdList(List<String> myFeedIdList) {
        throw notBuilt();
    }

    public void updateAllContactFeed(VPromise promise) {
        throw notBuilt();
    }
}
