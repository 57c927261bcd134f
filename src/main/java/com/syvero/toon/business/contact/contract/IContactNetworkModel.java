/*
 * Declares the contact network calls for friend tags, friends, friend requests, VIP marks, contact
 * relations and switches. Most operations come twice. One form returns an rx Observable for the
 * caller to subscribe to. The other takes a ToonModelListener that is called back with the same
 * result type. The switch calls exist only in the Observable form.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.contact.TNPContactFriendInput;
import com.syvero.toon.common.toontnp.contact.TNPDeleteFeedIdInput;
import com.syvero.toon.common.toontnp.contact.TNPFriendTag;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagInputForm;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagList;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;

import java.util.List;

import rx.Observable;

/**
 * 好友、分组、VIP 和开关（屏蔽名单）的网络操作；成功后同步到本地库
 */
public interface IContactNetworkModel {

    /**
     * Every tag operation takes a TNPFriendTagInputForm. Adding a friend to several groups yields
     * a list of tags, while adding to one group yields a single tag.
     */
    Observable<List<TNPFriendTag>> addFriendToMultiGroup(TNPFriendTagInputForm inputForm);

    void addFriendToMultiGroup(TNPFriendTagInputForm inputForm, ToonModelListener<List<TNPFriendTag>> modelListener);

    Observable<TNPFriendTag> addFriendToOneGroup(TNPFriendTagInputForm inputForm);

    void addFriendToOneGroup(TNPFriendTagInputForm inputForm, ToonModelListener<TNPFriendTag> modelListener);

    Observable<TNPFriendTag> createFriendTag(TNPFriendTagInputForm inputForm);

    void createFriendTag(TNPFriendTagInputForm inputForm, ToonModelListener<TNPFriendTag> modelListener);

    /**
     * Delete, remove and update give back an untyped Object, so callers get no typed data from
     * them.
     */
    Observable<Object> deleteFriendTag(TNPFriendTagInputForm inputForm);

    void deleteFriendTag(TNPFriendTagInputForm inputForm, ToonModelListener<Object> modelListener);

    /**
     * The tag list comes wrapped in TNPFriendTagList rather than as a bare List.
     */
    Observable<TNPFriendTagList> getListFriendTag(TNPFriendTagInputForm inputForm);

    void getListFriendTag(TNPFriendTagInputForm inputForm, ToonModelListener<TNPFriendTagList> modelListener);

    Observable<Object> removeFriendFromGroup(TNPFriendTagInputForm inputForm);

    void removeFriendFromGroup(TNPFriendTagInputForm inputForm, ToonModelListener<Object> modelListener);

    Observable<Object> updateFriendTag(TNPFriendTagInputForm inputForm);

    void updateFriendTag(TNPFriendTagInputForm inputForm, ToonModelListener<Object> modelListener);

    /**
     * addFriend, askForFriend and addContactFriend each take their own input type. The listener
     * form and the Observable form of one operation always share that type.
     */
    void addFriend(TNPAddFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> askForFriend(TNPAskForFriendInput input);

    Observable<Object> addFriend(TNPAddFriendInput input);

    void askForFriend(TNPAskForFriendInput input, ToonModelListener<Object> modelListener);

    void addContactFriend(TNPAddContactFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> addContactFriend(TNPAddContactFriendInput input);

    /**
     * Uses TNPAcceptContactFriendInput, the same input type as acceptFriendRequest and
     * refuseFriendRequest.
     */
    void acceptContactFriendRequest(TNPAcceptContactFriendInput input, ToonModelListener<Object> modelListener);

    /**
     * Deleting a friend, renaming one and moving one into or out of VIP all take
     * TNPContactFriendInput, so one input shape serves all four.
     */
    Observable<Object> deleteFriend(TNPContactFriendInput input);

    Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input);

    void deleteFriend(TNPContactFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> updateRemarkName(TNPContactFriendInput input);

    void updateRemarkName(TNPContactFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> removeFriendFromVIP(TNPContactFriendInput input);

    void removeFriendFromVIP(TNPContactFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> addFriendToVIP(TNPContactFriendInput input);

    void addFriendToVIP(TNPContactFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> refuseFriendRequest(TNPAcceptContactFriendInput input);

    void refuseFriendRequest(TNPAcceptContactFriendInput input, ToonModelListener<Object> modelListener);

    Observable<Object> acceptFriendRequest(TNPAcceptContactFriendInput input);

    void acceptFriendRequest(TNPAcceptContactFriendInput input, ToonModelListener<Object> modelListener);

    /**
     * Removes a contact relation identified through a TNPDeleteFeedIdInput.
     */
    void deleteFeedIdContactRelation(TNPDeleteFeedIdInput input, ToonModelListener<Object> modelListener);

    Observable<Object> deleteFeedIdContactRelation(TNPDeleteFeedIdInput input);

    /**
     * querySwitchInfo reads the current switches as a TNPUserSwitchList. switchOff and switchOn
     * share TNPSetSwitchInput and return an untyped result.
     */
    Observable<TNPUserSwitchList> querySwitchInfo(TNPSetSwitchInput inputForm);

    Observable<Object> switchOff(TNPSetSwitchInput input);

    Observable<Object> switchOn(TNPSetSwitchInput input);
}
