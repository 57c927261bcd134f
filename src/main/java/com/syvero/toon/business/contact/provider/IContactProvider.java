package com.syvero.toon.business.contact.provider;

import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.List;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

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

    void insertColleagueInfo(List<TNPStaffCardItem> staffCardItems);


    /**
     * 按关键字搜索好友
     */
    List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String keyword);
}
