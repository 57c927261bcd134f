/*
 * Storage contract for colleague records. It inserts staff-card items and reads colleagues as
 * TNPFeed lists by own feed id or search key. It also counts colleagues, looks up a myFeedId for a
 * feedId, builds a Node list and deletes by own feed id.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.List;

public interface IContactColleagueDBModel {

    void insertColleagueInfo(List<TNPStaffCardItem> staffCardItems);

    List<TNPFeed> getColleaguesByFeedId(String myFeedId);

    List<TNPFeed> searchColleagues(String searchKey);

    long getColleagueCount();

    List<TNPFeed> getGeneralList(String searchKey, int type);

    String getMyFeedIdByFeedId(String feedId);

    boolean isColleague(String myFeedId, String feedId);

    List<Node> getColleagueNodeList();

    int deleteColleagueByMyFeedId(String myFeedId);
}
