/*
 * Keeps the staff_feed rows that tie colleagues to my staff cards, and turns them into list items,
 * search hits and a company, department and colleague tree. Writes go through insertColleagueInfo,
 * which keeps at most one row per pair of my card and colleague. Reads pass through colleagues(),
 * which joins each row with its card from FeedProvider and drops rows whose card is not found. The
 * tree also reads colleague_group, colleague_group_relation and toon_card through their own
 * sessions. mDao is shared by every method and is only set in initAccess, so that must run before
 * any query.
 */
package com.syvero.toon.business.contact.model;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.ColleagueGroup;
import com.syvero.toon.common.dao.entity.ColleagueGroupDao;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelationDao;
import com.syvero.toon.common.dao.entity.StaffFeed;
import com.syvero.toon.common.dao.entity.StaffFeedDao;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 同事：staff_feed 的一行是我的一张员工名片（myFeedId）下的一个同事（feedId），名片内容在 feed 表
 */
public class ContactColleagueDBModel extends BaseDao implements IContactColleagueDBModel {

    private StaffFeedDao mDao;

    public ContactColleagueDBModel() {
        connectionToonDB();
    }

    @Override
    public void initAccess() {
        mDao = getSession(StaffFeedDao.class).getStaffFeedDao();
    }

    /**
     * Returns the single row for a pair of my card and colleague, or null when there is none.
     */
    private StaffFeed find(String myFeedId, String feedId) {
        return mDao.queryBuilder().where(StaffFeedDao.Properties.MyFeedId.eq(myFeedId),
                StaffFeedDao.Properties.FeedId.eq(feedId)).limit(1).unique();
    }

    /**
     * An item in use ("1") is stored once per my card; any other use status removes it.
     */
    @Override
    public synchronized void insertColleagueInfo(List<TNPStaffCardItem> staffCardItems) {
        // A null list writes nothing.
        if (staffCardItems == null) {
            return;
        }
        for (TNPStaffCardItem item : staffCardItems) {
            StaffFeed row = find(item.getMyFeedId(), item.getFeedId());
            // Any status other than "1", null included, deletes the pair's row; an item like that
            // with no row is ignored.
            if (!TextUtils.equals("1", item.getUseStatus())) {
                if (row != null) {
                    mDao.delete(row);
                }
            } else if (row == null) {
                // A "1" item is inserted only when absent, so a repeated sync adds no duplicate,
                // and an existing row keeps its stored status.
                mDao.insert(new StaffFeed(null, item.getFeedId(), item.getMyFeedId(), item.getUseStatus()));
            }
        }
    }

    private List<TNPStaffCardItem> toItems(List<StaffFeed> rows) {
        List<TNPStaffCardItem> items = new ArrayList<>();
        for (StaffFeed row : rows) {
            TNPFeed feed = FeedProvider.getInstance().getFeedById(row.getFeedId());
            // Rows whose card FeedProvider cannot return are dropped, so lists, counts and the
            // tree show only colleagues whose card is known.
            if (feed == null) {
                continue;
            }
            // Ids and status come from the row, display fields from the card.
            TNPStaffCardItem item = new TNPStaffCardItem();
            item.setFeedId(row.getFeedId());
            item.setMyFeedId(row.getMyFeedId());
            item.setUseStatus(row.getUseStatus());
            item.setTitle(feed.getTitle());
            item.setTitlePinYin(feed.getTitlePinYin());
            item.setSubtitle(feed.getSubtitle());
            item.setAvatarId(feed.getAvatarId());
            item.setTag(feed.getTag());
            item.setComId(feed.getComId());
            items.add(item);
        }
        return items;
    }

    private List<TNPStaffCardItem> colleagues(String myFeedId) {
        // An empty id or "-1" reads every row under all my cards, so a colleague held by two of my
        // cards appears twice.
        if (TextUtils.isEmpty(myFeedId) || "-1".equals(myFeedId)) {
            return toItems(mDao.queryBuilder().list());
        }
        return toItems(mDao.queryBuilder().where(StaffFeedDao.Properties.MyFeedId.eq(myFeedId)).list());
    }

    @Override
    public List<TNPFeed> getColleaguesByFeedId(String myFeedId) {
        return new ArrayList<TNPFeed>(colleagues(myFeedId));
    }

    /**
     * Colleagues whose title holds the key, or whose pinyin starts a word with it.
     */
    @Override
    public List<TNPFeed> searchColleagues(String searchKey) {
        List<TNPFeed> result = new ArrayList<>();
        for (TNPStaffCardItem item : colleagues(null)) {
            // An empty key returns every colleague. Both the pinyin and the key get a leading
            // space, so the key must start a word: for "zhang san", "san" matches through " san",
            // but "an" does not.
            String pinyin = item.getTitlePinYin() == null ? "" : " " + item.getTitlePinYin();
            if (TextUtils.isEmpty(searchKey) || (item.getTitle() != null && item.getTitle().contains(searchKey))
                    || pinyin.contains(" " + searchKey)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public long getColleagueCount() {
        // Counts joined items rather than rows, so rows without a known card are left out.
        return colleagues(null).size();
    }

    @Override
    public List<TNPFeed> getGeneralList(String searchKey, int type) {
        // type is not used; the result is the same as searchColleagues.
        return searchColleagues(searchKey);
    }

    @Override
    public String getMyFeedIdByFeedId(String feedId) {
        // A colleague held by several of my cards has several rows, and the query sets no order,
        // so which myFeedId comes back is not fixed.
        StaffFeed row = mDao.queryBuilder().where(StaffFeedDao.Properties.FeedId.eq(feedId)).limit(1).unique();
        return row == null ? null : row.getMyFeedId();
    }

    @Override
    public boolean isColleague(String myFeedId, String feedId) {
        return find(myFeedId, feedId) != null;
    }

    /**
     * One company node per staff card of mine (named by the org name stored with my card, else the
     * staff card's subtitle), under it the company's departments from colleague_group (by order,
     * with or without members), and the colleagues under each department that
     * colleague_group_relation puts them in for my card, or under the company when in none.
     */
    @Override
    public List<Node> getColleagueNodeList() {
        // companies holds one node per myFeedId in first-seen order. departments is keyed
        // "myFeedId/groupId", so the same group under two of my cards stays two nodes.
        Map<String, Node> companies = new LinkedHashMap<>();
        // A flat list: each company, then its departments, then colleagues as they are met, with a
        // colleague added once per parent.
        List<Node> nodes = new ArrayList<>();
        ColleagueGroupRelationDao relationDao = getSession(ColleagueGroupRelationDao.class).getColleagueGroupRelationDao();
        ColleagueGroupDao groupDao = getSession(ColleagueGroupDao.class).getColleagueGroupDao();
        Map<String, Node> departments = new LinkedHashMap<>();
        for (TNPStaffCardItem item : colleagues(null)) {
            Node company = companies.get(item.getMyFeedId());
            if (company == null) {
                // Here the third argument is 1 for a company, 2 for a department and 3 for a
                // colleague.
                company = new Node(item.getMyFeedId(), companyName(item.getMyFeedId()), 1);
                companies.put(item.getMyFeedId(), company);
                nodes.add(company);
                // Departments load only when the company node is first made, using the comId of
                // the first colleague seen for that card, sorted by OrderValue ascending.
                for (ColleagueGroup group : groupDao.queryBuilder().where(ColleagueGroupDao.Properties.ComId.eq(String.valueOf(item.getComId())))
                        .orderAsc(ColleagueGroupDao.Properties.OrderValue).list()) {
                    Node department = new Node(item.getMyFeedId(), group.getGroupName(), 2);
                    company.addChild(department);
                    departments.put(item.getMyFeedId() + "/" + group.getGroupId(), department);
                    nodes.add(department);
                }
            }
            List<Node> parents = new ArrayList<>();
            // Relations match the colleague by StaffId and my card by FeedId; a group id with no
            // loaded department is skipped.
            for (ColleagueGroupRelation relation : relationDao.queryBuilder().where(ColleagueGroupRelationDao.Properties.StaffId.eq(item.getFeedId()),
                    ColleagueGroupRelationDao.Properties.FeedId.eq(item.getMyFeedId())).list()) {
                Node department = departments.get(item.getMyFeedId() + "/" + relation.getGroupId());
                if (department != null) {
                    parents.add(department);
                }
            }
            // A colleague in no known department hangs directly under the company.
            if (parents.isEmpty()) {
                parents.add(company);
            }
            for (Node parent : parents) {
                // Each parent gets its own node, so a colleague in two departments is listed
                // twice.
                Node colleague = new Node(item.getMyFeedId(), item.getTitle(), 3);
                colleague.setStaff(item);
                parent.addChild(colleague);
                nodes.add(colleague);
            }
        }
        return nodes;
    }

    /**
     * Prefers the org name on my toon_card row. A missing or empty one falls back to my card's
     * subtitle from FeedProvider, and to null when that card is unknown.
     */
    private String companyName(String myFeedId) {
        ToonCard card = getSession(ToonCardDao.class).getToonCardDao().queryBuilder()
                .where(ToonCardDao.Properties.FeedId.eq(myFeedId)).limit(1).unique();
        if (card != null && !TextUtils.isEmpty(card.getOrgName())) {
            return card.getOrgName();
        }
        TNPFeed staffCard = FeedProvider.getInstance().getFeedById(myFeedId);
        return staffCard == null ? null : staffCard.getSubtitle();
    }

    @Override
    public int deleteColleagueByMyFeedId(String myFeedId) {
        // Deletes all rows of that card in one transaction and returns how many there were, 0 when
        // none.
        List<StaffFeed> rows = mDao.queryBuilder().where(StaffFeedDao.Properties.MyFeedId.eq(myFeedId)).list();
        mDao.deleteInTx(rows);
        return rows.size();
    }
}
