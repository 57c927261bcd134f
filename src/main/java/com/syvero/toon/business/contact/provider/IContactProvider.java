package com.syvero.toon.business.contact.provider;

import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;

/**
 * 联系人模块对外的方法
 */
public interface IContactProvider {

    /**
     * 按关键字搜索好友
     */
    List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String keyword);
}
