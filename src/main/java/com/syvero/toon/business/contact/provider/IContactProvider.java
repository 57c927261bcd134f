/*
 * Declares what other modules may ask of the contact module. That covers local friend and
 * colleague data (query, keyword search, insert, delete), adding a friend over the network, and
 * opening the card, people and group pickers. ContactProvider implements it. The open methods
 * start pages for a result, so callers receive the choice in onActivityResult under the
 * requestCode they pass. The several delete methods are keyed either by one of my cards or by a
 * list of them.
 */
package com.syvero.toon.business.contact.provider;

import com.syvero.toon.router.provider.contact.TNPAddFriendInput;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.List;

import rx.Observable;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import android.app.Activity;
import com.syvero.toon.taf.pluginmall.model.bean.ShowCardBean;
import java.util.ArrayList;

/**
 * 联系人模块对其他模块公开的方法：好友与同事的本地数据
 */
public interface IContactProvider {

    /**
     * 删除这些我的名片的好友
     */
    void deleteContactByMyFeedIdList(List<String> myFeedIds);

    /**
     * 删除我的一张员工名片的同事
     */
    void deleteColleagueByMyFeedId(String myFeedId);

    /**
     * 这张我的名片有没有好友
     */
    boolean hasFriend(String myFeedId);

    /**
     * 删掉这张我的名片的好友
     */
    void deleteContacts(String myFeedId);

    /**
     * ContactProvider hands the list straight to the colleague database model, which stores the
     * staff cards as colleague rows.
     */
    void insertColleagueInfo(List<TNPStaffCardItem> staffCardItems);

    /**
     * 这张我的员工名片的同事（"" 为我所有员工名片的）
     */
    List<TNPFeed> getColleaguesByFeedId(String myFeedId);

    /**
     * friendFeedId 是否为 myFeedId 的好友
     */
    Boolean isFriend(String myFeedId, String friendFeedId);

    /**
     * 加好友（联系人服务）
     */
    Observable<Object> addFriend(TNPAddFriendInput input);


    /**
     * 按关键字搜索好友
     */
    List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String keyword);

    /**
     * 选一张我的名片（建群、附近、学校时）
     */
    void openChooseCard(Activity activity, ShowCardBean bean, int requestCode);

    /**
     * 选一张我的名片，feedId 为选中的（"-1" 为全部名片）
     */
    void openChooseMyCardActivity(Activity activity, String feedId, int requestCode);

    /**
     * 建群时从这张名片的好友里选成员，已选的 feedId 带着
     */
    void CreateGroupAddMember(Activity activity, String feedId, ArrayList<String> selectedFeedIds, int maxCount, int requestCode);

    /**
     * 邀请新成员进群
     */
    void openInviteNewMember(Activity activity, int type, String visitFeedId, String groupFeedId, int requestCode);

    /**
     * 打开群组列表（feedId 为 "-1" 时全部名片的群组）
     */
    void openContactGroupActivity(Activity activity, String feedId, int source, int enterType, String title, int requestCode);

    /**
     * 打开这张名片的群组列表（工作台进入的联系人群组页）
     */
    void openContactGroupWorkBench(Activity activity, String feedId, int type, int tab, String title, boolean isCreate, String schoolCardId, int requestCode);
}
