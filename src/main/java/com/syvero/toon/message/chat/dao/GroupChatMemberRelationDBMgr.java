/*
 * Keeps a local store of group chats, their members and which member feed belongs to which chat,
 * over three tables: group_chatdes for chat details, group_chat_member for member profiles and
 * group_chat_member_relation linking a chat id to a member feed id. Most reads build raw SQL joins
 * between these tables and map cursor columns by position into TNP beans. Single-row lookups and
 * batch member writes go through the greenDAO access wrappers set up in initAccess. Callers get
 * the shared instance from getmInstance, which reconnects the database on every call. Member
 * profiles are shared across chats, so the member deletes count relation rows and must run before
 * the matching relations are removed. Most methods log and swallow database errors, returning
 * null, false or 0, and bulk detail writes run in one transaction under a lock on
 * AbstractDao.class.
 */
package com.syvero.toon.message.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.GroupChatDes;
import com.syvero.toon.common.dao.entity.GroupChatDesDao;
import com.syvero.toon.common.dao.entity.GroupChatMember;
import com.syvero.toon.common.dao.entity.GroupChatMemberDao;
import com.syvero.toon.common.dao.entity.GroupChatMemberRelation;
import com.syvero.toon.common.dao.entity.GroupChatMemberRelationDao;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.utils.NoticeToolUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class GroupChatMemberRelationDBMgr extends BaseDao {
    /**
     * Relation rows are keyed by a Long id, so a given chat and feed pair can only be found again
     * by querying both columns, as getGroupChatMemberRelationById does.
     */
    private IDBAccess<GroupChatMemberRelation, Long> groupChatMemberRelationAccess;
    /**
     * Member profiles are keyed by the member's feed id string, so one profile row serves every
     * chat that feed belongs to.
     */
    private IDBAccess<GroupChatMember, String> groupChatMemberAccess;
    /**
     * Chat detail rows keyed by a String; used only for the unique lookup in getGroupChatDesById,
     * while the other chat detail reads and writes go through raw SQL.
     */
    private IDBAccess<GroupChatDes, String> groupChatDesAccess;
    /**
     * Lazily created shared instance; the fast path reads it without a lock and creation happens
     * under the class lock.
     */
    private static GroupChatMemberRelationDBMgr mInstance = null;

    @Override
    public void initAccess() {
        // Each wrapper takes its DAO from the session that BaseDao's getSession returns for that
        // DAO class. The greenDAO-style queries and insertOrReplace calls below depend on these
        // fields, so they must be set before any of those run.
        groupChatMemberRelationAccess = new GreenDaoAccess<>(getSession(GroupChatMemberRelationDao.class).getGroupChatMemberRelationDao());
        groupChatMemberAccess = new GreenDaoAccess<>(getSession(GroupChatMemberDao.class).getGroupChatMemberDao());
        groupChatDesAccess = new GreenDaoAccess<>(getSession(GroupChatDesDao.class).getGroupChatDesDao());
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static GroupChatMemberRelationDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (GroupChatMemberRelationDBMgr.class) {
                if (mInstance == null)
                    mInstance = new GroupChatMemberRelationDBMgr();
            }
        }
        // Runs on every call, not only on creation, so each caller gets the instance after
        // connectionToonDB has been invoked again.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * 根据自己的feedId获取群聊的详情
     *
     * @param feedId
     * @return
     */
    public List<TNPFeedGroupChat> getGroupDesByFeedId(final String feedId, String groupType) {
        // Joins chat details to relation rows on the chat id, then filters by the caller's feed
        // and by groupType. groupType goes into an IN list as given, so it must already be a
        // comma-separated list such as "1,2". Returns one bean per matching relation row, an empty
        // list when nothing matches, and null when the cursor is null or the query throws.
        String tableGroupChatDes = "group_chatdes";
        String tableGroupChatMemberRelation = "group_chat_member_relation";
        String[] args = null;
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        // An empty feed id or "-1" means all of the user's own cards. Their feed ids come from
        // FeedCardProvider and are written into an IN list with no bind arguments, so args stays
        // null.
        if (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId)) {
            List<String> list = FeedCardProvider.getInstance().getMyCardFeedIdsByType("");
            // If the user has no cards, the feed filter is left out entirely and the where clause
            // starts straight with the join condition, so relations of every feed match.
            if (list != null && list.size() > 0) {
                where.append(tableGroupChatMemberRelation).append(".").append(GroupChatMemberRelationDao.Properties.FeedId.columnName);
                where.append(" IN (").append(DBUtils.buildStringWithList(list)).append(")");
                where.append(" AND ");
            }
        } else {
            where.append(tableGroupChatMemberRelation).append(".").append(GroupChatMemberRelationDao.Properties.FeedId.columnName)
                    .append("=?").append(" AND ");
            // Only this branch uses a placeholder. For feedId "f1" the clause reads "where
            // group_chat_member_relation.<feed column>=? AND ..." with args {"f1"}.
            args = new String[]{feedId};
        }

        // The join condition is written into the where clause, because buildSelectSqlWithTwoTable
        // receives both tables and relies on this comparison to pair their rows.
        DBUtils.buildColumn(where, tableGroupChatDes, GroupChatDesDao.Properties.GroupChatId.columnName);
        where.append("=");
        DBUtils.buildColumn(where, tableGroupChatMemberRelation, GroupChatMemberRelationDao.Properties.GroupChatId.columnName);
        where.append(" AND ");
        where.append(tableGroupChatDes).append(".").append(GroupChatDesDao.Properties.GroupType.columnName)
                .append(" IN (").append(groupType).append(")");
        Cursor c = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(
                    DBUtils.buildSelectSqlWithTwoTable(tableGroupChatDes, tableGroupChatMemberRelation, where.toString(),
                            tableGroupChatDes + "." + GroupChatDesDao.Properties.GroupChatId.columnName,
                            tableGroupChatDes + "." + GroupChatDesDao.Properties.GroupChatName.columnName,
                            tableGroupChatDes + "." + GroupChatDesDao.Properties.GroupChatHeadUrl.columnName,
                            tableGroupChatDes + "." + GroupChatDesDao.Properties.GroupType.columnName,
                            tableGroupChatDes + "." + GroupChatDesDao.Properties.CurrentNum.columnName,
                            tableGroupChatMemberRelation + "." + GroupChatDesDao.Properties.FeedId.columnName).toString(), args);
            // A null cursor yields null rather than an empty list, so callers must tell the two
            // apart.
            if (c == null) {
                return null;
            }
            List<TNPFeedGroupChat> list = new ArrayList<>();
            // Column indexes follow the select list above: 0 chat id, 1 name, 2 head image, 3
            // group type, 4 current count, 5 the feed id taken from the relation table.
            while (c.moveToNext()) {
                TNPFeedGroupChat bean = new TNPFeedGroupChat();
                bean.setGroupId(c.getString(0));
                bean.setGroupName(c.getString(1));
                bean.setGroupHeadImage(c.getString(2));
                bean.setGroupType(c.getInt(3));
                bean.setCurrNum(c.getLong(4));
                bean.setMyFeedId(c.getString(5));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            // The error is logged and control falls through to the null return below, after
            // finally has closed the cursor.
            ToonLog.log_e("database", "getGroupDesByFeedId is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 根据自己的feedId获取总群聊的数量
     *
     * @param feedId
     * @return
     */
    public long getGroupDesCountByFeedId(final String feedId, String groupType) {
        // Counts the rows getGroupDesByFeedId would return, with the same feed filter rules and
        // join, but builds the SQL by hand instead of through buildSelectSqlWithTwoTable. Each
        // joined relation row counts once, so a chat the user joined under two of their feeds
        // counts twice when all cards are included.
        String tableGroupChatDes = "group_chatdes";
        String tableGroupChatMemberRelation = "group_chat_member_relation";
        String[] args = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" select count(");
        sb.append(tableGroupChatDes).append(".").append(GroupChatDesDao.Properties.GroupChatId.columnName).append(")");
        sb.append(" from ").append(tableGroupChatDes).append(",").append(tableGroupChatMemberRelation).append(" where ");
        // Same rule as getGroupDesByFeedId: an empty feed id or "-1" widens to all of the user's
        // card feed ids, and having no cards drops the feed filter.
        if (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId)) {
            List<String> list = FeedCardProvider.getInstance().getMyCardFeedIdsByType("");
            if (list != null && list.size() > 0) {
                sb.append(tableGroupChatMemberRelation).append(".").append(GroupChatMemberRelationDao.Properties.FeedId.columnName);
                sb.append(" IN (").append(DBUtils.buildStringWithList(list)).append(")");
                sb.append(" AND ");
            }
        } else {
            sb.append(tableGroupChatMemberRelation).append(".").append(GroupChatMemberRelationDao.Properties.FeedId.columnName)
                    .append("=?").append(" AND ");
            args = new String[]{feedId};
        }
        DBUtils.buildColumn(sb, tableGroupChatDes, GroupChatDesDao.Properties.GroupChatId.columnName);
        sb.append("=");
        DBUtils.buildColumn(sb, tableGroupChatMemberRelation, GroupChatMemberRelationDao.Properties.GroupChatId.columnName);
        sb.append(" AND ");
        sb.append(tableGroupChatDes).append(".").append(GroupChatDesDao.Properties.GroupType.columnName)
                .append(" IN (").append(groupType).append(")");
        Cursor c = null;
        try {
            c = getDatabase(GroupChatMemberRelationDao.class).rawQuery(sb.toString(), args);
            // A count query always yields one row, so moveToFirst fails only when the cursor is
            // not usable, and the 0 below acts mostly as the failure value.
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupDesByFeedId is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Returned when the cursor is null or the query threw; callers cannot tell this from a
        // real count of 0.
        return 0;

    }

    /**
     * Lists the chat ids a feed is a member of, read straight from the relation table. Unlike the
     * methods above, "-1" is not special here and is looked up as a literal id. An empty feed id
     * returns null without running a query.
     */
    public List<String> getChatGroupIdsByFeedId(final String feedId) {
        List<String> list = null;
        if (TextUtils.isEmpty(feedId)) {
            return list;
        }
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        where.append(GroupChatMemberRelationDao.Properties.FeedId.columnName).append("=?");
        Cursor c = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(DBUtils.buildSelectSql("group_chat_member_relation", where.toString(), GroupChatMemberRelationDao.Properties.GroupChatId.columnName).toString(), new String[]{feedId});
            // A null cursor gives null, while no matching rows give an empty list.
            if (c == null) {
                return null;
            }
            list = new ArrayList<>();
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getChatGroupIdsByFeedId is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 获取群成员列表
     *
     * @param groupChatId
     * @return
     */
    public List<TNPFeedGroupChatMember> getGroupChatMemberList(final String groupChatId) {
        // Joins member profiles to relation rows on feed id and keeps the rows whose chat id
        // equals the bound groupChatId. Returns one bean per member of that chat, an empty list
        // for no members, and null on a null cursor or an error.
        String tableGroupChatMember = "group_chat_member";
        String tableGroupChatMemberRelation = "group_chat_member_relation";
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        DBUtils.buildColumn(where, tableGroupChatMember, GroupChatMemberDao.Properties.FeedId.columnName);
        where.append("=");
        DBUtils.buildColumn(where, tableGroupChatMemberRelation, GroupChatMemberRelationDao.Properties.FeedId.columnName);
        where.append(" AND ");
        DBUtils.buildColumn(where, tableGroupChatMemberRelation, GroupChatMemberRelationDao.Properties.GroupChatId.columnName);
        where.append("=?");
        Cursor c = null;
        try {
            // String.valueOf turns a null groupChatId into the text "null", so the query still
            // runs with that text bound instead of failing at binding.
            c = getDatabase(GroupChatDesDao.class).rawQuery(
                    DBUtils.buildSelectSqlWithTwoTable(tableGroupChatMember, tableGroupChatMemberRelation, where.toString(),
                            tableGroupChatMember + "." + GroupChatMemberDao.Properties.FeedId.columnName,
                            tableGroupChatMember + "." + GroupChatMemberDao.Properties.AvatarId.columnName,
                            tableGroupChatMember + "." + GroupChatMemberDao.Properties.Remark.columnName,
                            tableGroupChatMemberRelation + "." + GroupChatMemberRelationDao.Properties.GroupChatId.columnName).toString(),
                    new String[]{String.valueOf(groupChatId)});
            if (c == null) {
                return null;
            }
            List<TNPFeedGroupChatMember> list = new ArrayList<>();
            // Indexes follow the select list: feed id, avatar id, remark used as the nickname,
            // then the chat id from the relation table.
            while (c.moveToNext()) {
                TNPFeedGroupChatMember bean = new TNPFeedGroupChatMember();
                bean.setFeedId(c.getString(0));
                bean.setHeadImage(c.getString(1));
                bean.setNickname(c.getString(2));
                bean.setGroupId(c.getString(3));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupChatMemberList is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 根据群成员的id获取群成员的详情
     *
     * @param feedId
     * @return
     */
    public TNPFeedGroupChatMember getGroupChatMemberById(final String feedId) {
        // Finds one member profile by feed id, together with a chat id taken from one of that
        // feed's relation rows. A feed in several chats produces several joined rows and only the
        // first is used, so the chat id is whichever relation the cursor returns first.
        String tableGroupChatMember = "group_chat_member";
        String tableGroupChatMemberRelation = "group_chat_member_relation";
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        DBUtils.buildColumn(where, tableGroupChatMemberRelation, GroupChatMemberRelationDao.Properties.FeedId.columnName);
        where.append("=? AND ");
        DBUtils.buildColumn(where, tableGroupChatMember, GroupChatMemberRelationDao.Properties.FeedId.columnName);
        where.append("=");
        DBUtils.buildColumn(where, tableGroupChatMemberRelation, GroupChatMemberDao.Properties.FeedId.columnName);
        Cursor c = null;
        TNPFeedGroupChatMember bean = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(
                    DBUtils.buildSelectSqlWithTwoTable(tableGroupChatMember, tableGroupChatMemberRelation, where.toString(),
                            tableGroupChatMember + "." + GroupChatMemberDao.Properties.FeedId.columnName,
                            tableGroupChatMember + "." + GroupChatMemberDao.Properties.AvatarId.columnName,
                            tableGroupChatMember + "." + GroupChatMemberDao.Properties.Remark.columnName,
                            tableGroupChatMemberRelation + "." + GroupChatMemberRelationDao.Properties.GroupChatId.columnName).toString(),
                    new String[]{String.valueOf(feedId)});
            // When no row matches, bean stays null and that null is returned after the cursor is
            // closed.
            if (c != null && c.moveToFirst()) {
                bean = new TNPFeedGroupChatMember();
                bean.setFeedId(c.getString(0));
                bean.setHeadImage(c.getString(1));
                bean.setNickname(c.getString(2));
                bean.setGroupId(c.getString(3));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupChatMemberById is failed:" + e.getMessage());
            // Returning from catch still runs the finally block, so the cursor is closed on this
            // path too.
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bean;
    }

    /**
     * 将群成员的关系添加到数据库
     *
     * @param groupChatMember，chatId
     */
    public void addGroupChatMember(GroupChatMember groupChatMember, String chatId) {
        // A null groupChatMember throws here, before anything is written.
        String feedId = groupChatMember.getFeedId();
        // Reusing an existing relation for this chat and feed lets insertOrReplace overwrite that
        // row by its id. A new relation has no id yet and goes in as a fresh row, so repeated
        // calls for the same pair reuse one row. If the lookup fails it returns null, and a new
        // relation is created.
        GroupChatMemberRelation relation = getGroupChatMemberRelationById(chatId, feedId);
        if (relation == null) {
            relation = new GroupChatMemberRelation();
        }
        relation.setFeedId(feedId);
        relation.setGroupChatId(chatId);
        groupChatMemberRelationAccess.insertOrReplace(relation);

        // The profile is written after the relation and keyed by feed id, so it replaces the
        // profile shared by every chat that feed is in.
        groupChatMemberAccess.insertOrReplace(groupChatMember);
    }

    /**
     * 更新群成员的详情
     *
     * @param groupChatMember
     */
    public void updateGroupChatMember(TNPFeedGroupChatMember groupChatMember) {
        // Copies only the feed id, the avatar and the nickname (stored as remark) into a new
        // entity and updates the row whose key is that feed id. No chat is involved, so the change
        // shows in every chat of that member.
        GroupChatMember member = new GroupChatMember();
        member.setFeedId(groupChatMember.getFeedId());
        member.setAvatarId(groupChatMember.getHeadImage());
        member.setRemark(groupChatMember.getNickname());
        groupChatMemberAccess.update(member);
    }

    /**
     * 更新群聊中的myFeedId
     *
     * @param myFeedId,chatId
     */
    public void updateGroupMyFeedId(String myFeedId, String chatId) {
        // Sets the user's own feed id on one chat details row, matched by chat id. Both values
        // pass through String.valueOf, so a null becomes the text "null". Failures are logged and
        // ignored.
        StringBuilder update = new StringBuilder();
        update.append("update ").append("group_chatdes").append(" set ");
        update.append(GroupChatDesDao.Properties.MyFeedId.columnName).append("=?");
        update.append(" where ");
        update.append(GroupChatDesDao.Properties.GroupChatId.columnName)
                .append("=?");
        Object[] bindArgs = new Object[]{String.valueOf(myFeedId), String.valueOf(chatId)};
        try {
            SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
            // The Object cast lets this type test compile across the two unrelated SQLiteDatabase
            // classes. A platform database runs through the NBSSQLiteInstrumentation wrapper; any
            // other runs directly with execSQL. The same branch recurs in every raw write below.
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(update.toString(), bindArgs);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, update.toString(), bindArgs);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupMyFeedId is failed:" + e.getMessage());
        }
    }

    /**
     * 将群成员的关系数据添加到数据库
     *
     * @param groupChatMembers，grpupChatId
     */
    public void addGroupChatMembers(List<TNPFeedGroupChatMember> groupChatMembers, String groupChatId) {
        // Turns each incoming member into a profile and a relation for groupChatId, then writes
        // the profiles and the relations as two batch calls. The per-member relation lookup lets
        // an existing pair keep its relation id, so the batch replaces that row instead of adding
        // one. An empty list writes nothing; a null list throws.
        List<GroupChatMemberRelation> relations = new ArrayList<>();
        List<GroupChatMember> members = new ArrayList<>();
        for (int i = 0, size = groupChatMembers.size(); i < size; i++) {
            TNPFeedGroupChatMember one = groupChatMembers.get(i);
            GroupChatMember member = new GroupChatMember();
            String feedId = one.getFeedId();
            GroupChatMemberRelation relation = getGroupChatMemberRelationById(groupChatId, feedId);
            if (relation == null) {
                relation = new GroupChatMemberRelation();
            }
            relation.setFeedId(feedId);
            member.setFeedId(feedId);
            relation.setGroupChatId(groupChatId);
            member.setAvatarId(one.getHeadImage());
            member.setRemark(one.getNickname());
            members.add(member);
            relations.add(relation);
        }
        // Profiles are written before relations. These are two separate calls, so they do not
        // succeed or fail as one unit.
        groupChatMemberAccess.insertOrReplaceInTx(members);
        groupChatMemberRelationAccess.insertOrReplaceInTx(relations);
    }

    /**
     * 删除已退出群聊成员的关系（不删除群成员的数据）
     *
     * @param feedId
     */
    public void removeGroupChatMember(String feedId, String chatId) {
        // Deletes relation rows for a chat; member profiles stay. An empty feed id or "-1" drops
        // the feed condition and removes every relation of the chat. Errors are not caught here
        // and reach the caller.
        String tableGroupChatMemberRelation = "group_chat_member_relation";
        String sql = "delete from " + tableGroupChatMemberRelation + " where ";
        sql += GroupChatMemberRelationDao.Properties.GroupChatId.columnName + "=?";
        List<Object> bindArgs = new ArrayList<>();
        bindArgs.add(String.valueOf(chatId));
        // Example: feedId "f1" and chatId "c9" give "delete ... where <chat>=? AND <feed>=?" with
        // args {"c9","f1"}. feedId "-1" keeps only the chat condition, with args {"c9"}.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            sql += " AND " + GroupChatMemberRelationDao.Properties.FeedId.columnName + "=?";
            bindArgs.add(feedId);
        }
        SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql, bindArgs.toArray());
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql, bindArgs.toArray());
        }
    }

    /**
     * Deletes a member profile only when its feed id appears in exactly one relation row, that is,
     * when it belongs to a single chat. A feed in chats A and B has a count of 2 and is kept. A
     * feed with no relation rows is missing from the subquery and is kept too. Call this before
     * removing the member's last relation, or the count is already 0 and the profile stays. Errors
     * propagate.
     */
    public void deleteGroupMemberById(String feedId) {
        String sql = "delete from " + "group_chat_member" + " where ";
        sql += GroupChatMemberDao.Properties.FeedId.columnName + "=? AND ";
        sql += GroupChatMemberDao.Properties.FeedId.columnName + " IN ( select " + GroupChatMemberRelationDao.Properties.FeedId.columnName + " from " + "group_chat_member_relation";
        sql += " GROUP BY " + GroupChatMemberRelationDao.Properties.FeedId.columnName + " HAVING COUNT (" + GroupChatMemberRelationDao.Properties.FeedId.columnName + " ) =1)";
        Object[] bindArgs = new Object[]{String.valueOf(feedId)};
        SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            db.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql, bindArgs);
        }
    }

    /**
     * 删除群聊中的群成员数据
     *
     * @param chatId
     */
    public void deleteMembersByChatId(String chatId) {
        // Deletes the profiles of this chat's members that belong to no other chat: the outer
        // subquery picks the chat's member feeds, and the inner one keeps those with exactly one
        // relation row. It must run before removeGroupChatMember clears this chat's relations,
        // because after that the outer subquery is empty and nothing is deleted. Relation rows are
        // not touched here.
        String tableGroupChatMemberRelation = "group_chat_member_relation";
        try {
            String sql = "delete from " + "group_chat_member" + " where ";
            // Example for chat c9 with members f1 (only in c9) and f2 (in c9 and c3): f1 has a
            // count of 1 and its profile is deleted; f2 has a count of 2 and its profile stays.
            sql += GroupChatMemberDao.Properties.FeedId.columnName + " IN ( select " + GroupChatMemberRelationDao.Properties.FeedId.columnName + " from " + tableGroupChatMemberRelation
                    + " where " + GroupChatMemberRelationDao.Properties.GroupChatId.columnName + "=? AND ";
            sql += GroupChatMemberRelationDao.Properties.FeedId.columnName + " IN ( select " + GroupChatMemberRelationDao.Properties.FeedId.columnName + " from " + tableGroupChatMemberRelation
                    + " GROUP BY " + GroupChatMemberRelationDao.Properties.FeedId.columnName + " HAVING COUNT (" + GroupChatMemberRelationDao.Properties.FeedId.columnName + ")=1))";
            Object[] bindArgs = new Object[]{String.valueOf(chatId)};


            SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql, bindArgs);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql, bindArgs);
            }
        } catch (Exception e) {
            // Unlike deleteGroupMemberById, failures here are logged and swallowed.
            ToonLog.log_e("database", "deleteMembersByChatId is failed:" + e.getMessage());

        }
    }

    /**
     * 判断自己的feedId是否在群内
     *
     * @param chatId
     * @param feedId
     * @return
     */
    public boolean isExistInGroup(String chatId, String feedId) {
        // Tests whether a relation row exists for the chat and feed pair. If either value is
        // empty, it returns false without a query; query errors also give false.
        boolean flag = false;
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(feedId)) {
            StringBuilder where = new StringBuilder();
            where.append(" where ");
            where.append(GroupChatMemberRelationDao.Properties.GroupChatId.columnName)
                    .append("=?")
                    .append(" AND ");
            where.append(GroupChatMemberRelationDao.Properties.FeedId.columnName)
                    .append("=?");
            Cursor c = null;
            try {
                c = getDatabase(GroupChatDesDao.class).rawQuery(DBUtils.buildSelectSql("group_chat_member_relation", where.toString(), GroupChatMemberRelationDao.Properties.RelationId.columnName).toString(), new String[]{chatId, feedId});
                if (c == null) {
                    return false;
                }
                // Any matching row, duplicates included, counts as membership.
                if (c.getCount() > 0) {
                    flag = true;
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "isExistInGroup is failed:" + e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return flag;
    }


    /**
     * 获取群聊id和群成员id的关系数据
     *
     * @param chatId,feedId
     * @return relation
     */
    private GroupChatMemberRelation getGroupChatMemberRelationById(String chatId, String feedId) {
        // unique() expects at most one relation for the pair. With several it throws, the error is
        // logged and null is returned, so addGroupChatMember and addGroupChatMembers then build a
        // new relation instead of reusing one.
        GroupChatMemberRelation relation;
        try {
            relation = groupChatMemberRelationAccess.queryBuilder().where(GroupChatMemberRelationDao.Properties.FeedId.eq(feedId), GroupChatMemberRelationDao.Properties.GroupChatId.eq(chatId)).unique();
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupChatMemberRelationById is failed:" + e.getMessage());
            return null;
        }
        return relation;
    }

    /**
     * Loads the full chat details entity by chat id through greenDAO. Returns null when no row
     * exists or when the lookup throws, for example because more than one row has that id.
     */
    public GroupChatDes getGroupChatDesById(String chatId) {
        GroupChatDes des;
        try {
            des = groupChatDesAccess.queryBuilder().where(GroupChatDesDao.Properties.GroupChatId.eq(chatId)).unique();
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupChatDesById is failed:" + e.getMessage());
            return null;
        }
        return des;
    }


    /**
     * 根据群主feedId和群类型检索所有群
     *
     * @param ownerFeedId
     * @param groupType
     * @return
     */
    public List<TNPFeedGroupChat> getGroupChatsByOwnerAndType(String ownerFeedId, int groupType) {
        // Lists the chats owned by ownerFeedId that have one group type. groupType is an int, so
        // appending it to the SQL text only ever adds a number; the owner is bound as a parameter.
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        where.append(GroupChatDesDao.Properties.GroupChatOwner.columnName).append("=?");
        where.append(" AND ");
        where.append(GroupChatDesDao.Properties.GroupType.columnName).append("=").append(groupType);
        Cursor c = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(DBUtils.buildSelectSql("group_chatdes", where.toString(),
                    GroupChatDesDao.Properties.GroupChatId.columnName,
                    GroupChatDesDao.Properties.GroupChatName.columnName,
                    GroupChatDesDao.Properties.GroupChatHeadUrl.columnName,
                    GroupChatDesDao.Properties.GroupChatOwner.columnName,
                    GroupChatDesDao.Properties.MyFeedId.columnName,
                    GroupChatDesDao.Properties.IsShowMyName.columnName,
                    GroupChatDesDao.Properties.IsVip.columnName,
                    GroupChatDesDao.Properties.GroupType.columnName,
                    GroupChatDesDao.Properties.GroupId.columnName,
                    GroupChatDesDao.Properties.CurrentNum.columnName).toString(), new String[]{String.valueOf(ownerFeedId)});
            if (c == null) {
                return null;
            }
            List<TNPFeedGroupChat> list = new ArrayList<>();
            // Mapping by select position: 0 chat id, 1 name, 2 head url, 3 owner, 4 own feed id, 6
            // the IsVip column read as the disturb status, 7 type, 8 group id read as the chat
            // room id, 9 current count. Reading IsVip as the disturb status matches bindValues,
            // which stores the disturb status in that column.
            while (c.moveToNext()) {
                TNPFeedGroupChat bean = new TNPFeedGroupChat();
                bean.setGroupId(c.getString(0));
                bean.setGroupName(c.getString(1));
                bean.setGroupHeadImage(c.getString(2));
                bean.setCreatorFeedId(c.getString(3));
                bean.setMyFeedId(c.getString(4));
                bean.setDisturbStatus(c.getInt(6));
                bean.setGroupType(c.getInt(7));
                bean.setChatRoomId(c.getString(8));
                bean.setCurrNum(c.getLong(9));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupChatsByOwnerAndType is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }


    /**
     * 获取群聊中成员的feedId
     *
     * @param chatId
     * @return
     */
    public List<String> getFeedIdsById(String chatId) {
        // Returns every member feed id of a chat from the relation table, in cursor order. Returns
        // null on a null cursor or an error, and an empty list when the chat has no relations.
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        where.append(GroupChatMemberRelationDao.Properties.GroupChatId.columnName).append("=?");
        Cursor c = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(DBUtils.buildSelectSql("group_chat_member_relation", where.toString(),
                    GroupChatMemberRelationDao.Properties.FeedId.columnName).toString(), new String[]{String.valueOf(chatId)});
            if (c == null) {
                return null;
            }
            List<String> list = new ArrayList<>();
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            return list;
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedIdsById is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 根据群id获取群的详情
     *
     * @param chatId
     * @return
     */
    public TNPFeedGroupChat getGroupChatById(String chatId) {
        // Reads one chat's details with the same column list and mapping as
        // getGroupChatsByOwnerAndType. Only the first row is used; null means no row, a null
        // cursor or an error.
        StringBuilder where = new StringBuilder();
        where.append(" where ");
        where.append(GroupChatDesDao.Properties.GroupChatId.columnName).append("=?");
        Cursor c = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(DBUtils.buildSelectSql("group_chatdes", where.toString(),
                    GroupChatDesDao.Properties.GroupChatId.columnName,
                    GroupChatDesDao.Properties.GroupChatName.columnName,
                    GroupChatDesDao.Properties.GroupChatHeadUrl.columnName,
                    GroupChatDesDao.Properties.GroupChatOwner.columnName,
                    GroupChatDesDao.Properties.MyFeedId.columnName,
                    GroupChatDesDao.Properties.IsShowMyName.columnName,
                    GroupChatDesDao.Properties.IsVip.columnName,
                    GroupChatDesDao.Properties.GroupType.columnName,
                    GroupChatDesDao.Properties.GroupId.columnName,
                    GroupChatDesDao.Properties.CurrentNum.columnName).toString(), new String[]{String.valueOf(chatId)});
            if (c != null && c.moveToFirst()) {
                TNPFeedGroupChat bean = new TNPFeedGroupChat();
                bean.setGroupId(c.getString(0));
                bean.setGroupName(c.getString(1));
                bean.setGroupHeadImage(c.getString(2));
                bean.setCreatorFeedId(c.getString(3));
                bean.setMyFeedId(c.getString(4));
                bean.setDisturbStatus(c.getInt(6));
                bean.setGroupType(c.getInt(7));
                bean.setChatRoomId(c.getString(8));
                bean.setCurrNum(c.getLong(9));
                return bean;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getGroupChatById is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;

    }



    /**
     * 添加或修改群聊天信息
     *
     * @param data
     */
    public void addOrUpdateChatDes(List<TNPFeedGroupChat> data) {
        // Locks AbstractDao.class, so this batch excludes any other code that locks the same class
        // object. One transaction covers the whole list: each chat is updated when its id already
        // exists and inserted otherwise. addGroupChatDes and updateGroupChatDes catch their own
        // errors, so a failing row is skipped and the rest still commit. Only an error thrown by
        // this loop itself, such as from a null list, leaves setTransactionSuccessful uncalled and
        // rolls everything back.
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
            // Built once and reused for every insert in the batch. The column order here fixes the
            // parameter positions that bindValues fills.
            String insertSql = DBUtils.buildInsertSql("group_chatdes",
                    GroupChatDesDao.Properties.GroupChatOwner.columnName,
                    GroupChatDesDao.Properties.GroupChatName.columnName,
                    GroupChatDesDao.Properties.GroupChatHeadUrl.columnName,
                    GroupChatDesDao.Properties.MyFeedId.columnName,
                    GroupChatDesDao.Properties.LastModifyTime.columnName,
                    GroupChatDesDao.Properties.CreateTime.columnName,
                    GroupChatDesDao.Properties.IsShowMyName.columnName,
                    GroupChatDesDao.Properties.Status.columnName,
                    GroupChatDesDao.Properties.GroupType.columnName,
                    GroupChatDesDao.Properties.GroupChatNoticePublictie.columnName,
                    GroupChatDesDao.Properties.IsVip.columnName,
                    GroupChatDesDao.Properties.GroupChatId.columnName,
                    GroupChatDesDao.Properties.GroupId.columnName,
                    GroupChatDesDao.Properties.CurrentNum.columnName,
                    GroupChatDesDao.Properties.TitlePinYin.columnName).toString();
            try {
                db.beginTransaction();
                for (TNPFeedGroupChat groupChat : data) {
                    // An existing chat gets a partial update that keeps the columns the bean
                    // leaves null; a new chat gets a full insert.
                    if(isGroupExist(groupChat.getGroupId())) {
                        updateGroupChatDes(db, groupChat);
                    } else {
                        addGroupChatDes(db, insertSql, groupChat);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdateChatDes is failed:" + e.getMessage());
            } finally {
                // Always ends the transaction; without the success mark set above, the work is
                // rolled back.
                db.endTransaction();
            }
        }


    }

    /**
     * 将群聊天数据添加到数据库
     *
     * @param db
     * @param insertSql
     * @param groupChat
     */
    public void addGroupChatDes(SQLiteDatabase db, String insertSql, TNPFeedGroupChat groupChat) {
        // Inserts one chat details row. A null db or an empty insertSql is replaced by defaults,
        // so the method also works outside addOrUpdateChatDes. The default statement lists the
        // same columns in the same order, which bindValues depends on.
        SQLiteStatement stat = null;
        try {
            if (db == null) {
                db = getDatabase(GroupChatDesDao.class);
            }
            if (TextUtils.isEmpty(insertSql)) {
                insertSql = DBUtils.buildInsertSql("group_chatdes",
                        GroupChatDesDao.Properties.GroupChatOwner.columnName,
                        GroupChatDesDao.Properties.GroupChatName.columnName,
                        GroupChatDesDao.Properties.GroupChatHeadUrl.columnName,
                        GroupChatDesDao.Properties.MyFeedId.columnName,
                        GroupChatDesDao.Properties.LastModifyTime.columnName,
                        GroupChatDesDao.Properties.CreateTime.columnName,
                        GroupChatDesDao.Properties.IsShowMyName.columnName,
                        GroupChatDesDao.Properties.Status.columnName,
                        GroupChatDesDao.Properties.GroupType.columnName,
                        GroupChatDesDao.Properties.GroupChatNoticePublictie.columnName,
                        GroupChatDesDao.Properties.IsVip.columnName,
                        GroupChatDesDao.Properties.GroupChatId.columnName,
                        GroupChatDesDao.Properties.GroupId.columnName,
                        GroupChatDesDao.Properties.CurrentNum.columnName,
                        GroupChatDesDao.Properties.TitlePinYin.columnName).toString();
            }
            stat = db.compileStatement(insertSql);
            // bindValues returns null here only for a null groupChat; the next line then throws,
            // and the catch logs it.
            stat = bindValues(stat, groupChat);
            stat.executeInsert();
            stat.close();
        } catch (Exception e) {
            ToonLog.log_e("database", "addGroupChatDes is failed:" + e.getMessage());
        }
    }

    /**
     * 更新群聊中的isVip
     *
     * @param chatId,feedId,isVip
     */
    public void updateGroupVip(String chatId, String feedId, int isVip) {
        // Sets IsVip on one chat, the column that bindValues fills from the disturb status. With a
        // real feed id, the row must also have that MyFeedId; an empty feed id or "-1" matches on
        // chat id alone. isVip is an int written into the SQL text, while the chat id and feed id
        // are bound.
        String update = "update " + "group_chatdes" + " set " + GroupChatDesDao.Properties.IsVip.columnName + "=" + isVip;
        update += " where " + GroupChatDesDao.Properties.GroupChatId.columnName + "=?";
        List<Object> bindArgs = new ArrayList<>();
        bindArgs.add(String.valueOf(chatId));
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            update += " AND " + GroupChatDesDao.Properties.MyFeedId.columnName + "=?";
            bindArgs.add(feedId);
        }
        try {
            SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(update, bindArgs.toArray());
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, update, bindArgs.toArray());
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupVip is failed:" + e.getMessage());
        }
    }

    /**
     * 更新群聊中的当前人数
     *
     * @param chatId,currNum
     */
    public void updateGroupCurrNum(String chatId, int currNum) {
        // Writes the member count for one chat. currNum is an int written into the SQL text and
        // the chat id is bound. A missing chat is not created; the update simply changes no row.
        String update = "update " + "group_chatdes" + " set " + GroupChatDesDao.Properties.CurrentNum.columnName + "=" + currNum;
        update += " where " + GroupChatDesDao.Properties.GroupChatId.columnName + "=?";
        Object[] bindArgs = new Object[]{String.valueOf(chatId)};
        try {
            SQLiteDatabase db = getDatabase(GroupChatDesDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(update, bindArgs);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, update, bindArgs);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupCurrNum is failed:" + e.getMessage());
        }
    }


    /**
     * 更新群聊天详情
     *
     * @param db
     * @param groupChat
     */
    public void updateGroupChatDes(SQLiteDatabase db, TNPFeedGroupChat groupChat) {
        // Partial update of one chat details row, matched by chat id. Only the own feed id, owner,
        // name and head image are written, each only when non-null, so a null field keeps its
        // stored value. Type, status, count and pinyin are set on insert and never changed here.
        try {
            if (db == null) {
                db = getDatabase(GroupChatDesDao.class);
            }
            String whereSql = GroupChatDesDao.Properties.GroupChatId.columnName + "=?";
            String[] whereArgs = new String[]{String.valueOf(groupChat.getGroupId())};
            ContentValues cv = new ContentValues();
            if (groupChat.getMyFeedId() != null)
                cv.put(GroupChatDesDao.Properties.MyFeedId.columnName, groupChat.getMyFeedId());
            if (groupChat.getCreatorFeedId() != null)
                cv.put(GroupChatDesDao.Properties.GroupChatOwner.columnName, groupChat.getCreatorFeedId());
            if (groupChat.getGroupName() != null)
                cv.put(GroupChatDesDao.Properties.GroupChatName.columnName, groupChat.getGroupName());
            if (groupChat.getGroupHeadImage() != null)
                cv.put(GroupChatDesDao.Properties.GroupChatHeadUrl.columnName, groupChat.getGroupHeadImage());
            // If all four fields were null, the ContentValues is empty. The update call rejects
            // empty values with an exception, which the catch logs.
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.update("group_chatdes", cv, whereSql, whereArgs);
            } else {
                NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "group_chatdes", cv, whereSql, whereArgs);
            }

        } catch (Exception e) {
            ToonLog.log_e("database", "updateGroupChatDes is failed:" + e.getMessage());
        }
    }


    /**
     * 删除群聊天信息
     *
     * @param db
     * @param deleteSql
     * @param groupChatId
     */
    public void deleteGroupChatDes(SQLiteDatabase db, String deleteSql, String groupChatId) {
        // Deletes one chat details row. A null db or an empty deleteSql is replaced by defaults,
        // and a supplied statement must take the chat id as its only parameter. A null groupChatId
        // makes bindString throw, which is logged. finally closes the statement on every path.
        SQLiteStatement stat = null;
        try {
            if (db == null) {
                db = getDatabase(GroupChatDesDao.class);
            }
            if (TextUtils.isEmpty(deleteSql)) {
                deleteSql = DBUtils.buildDeleteSql("group_chatdes", GroupChatDesDao.Properties.GroupChatId.columnName).toString();
            }
            stat = db.compileStatement(deleteSql);
            stat.bindString(1, groupChatId);
            stat.executeUpdateDelete();
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteGroupChatDes is failed:" + e.getMessage());
        } finally {
            if (stat != null)
                stat.close();
        }
    }

    /**
     * 验证群是否存在
     *
     * @param groupChatId
     * @return
     */
    public boolean isGroupExist(String groupChatId) {
        // True when at least one details row has this chat id. A null cursor or an error gives
        // false, so addOrUpdateChatDes then takes the insert path.
        String where = " where " + GroupChatDesDao.Properties.GroupChatId.columnName + "=?";
        Cursor c = null;
        try {
            c = getDatabase(GroupChatDesDao.class).rawQuery(
                    DBUtils.buildSelectSql("group_chatdes", where, GroupChatDesDao.Properties.GroupChatId.columnName).toString(),
                    new String[]{String.valueOf(groupChatId)});
            if (c == null) {
                return false;
            }
            int count = c.getCount();
            return count > 0 ? true : false;
        } catch (Exception e) {
            ToonLog.log_e("database", "isGroupExist is failed:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * 将群聊数据填入预编译语句
     *
     * @param stat
     * @param bean
     * @return
     */
    private SQLiteStatement bindValues(SQLiteStatement stat, TNPFeedGroupChat bean) {
        // Positions follow the column order of the insert statement: 1 owner, 2 name, 3 head
        // image, 4 own feed id, 8 status, 9 type, 11 IsVip filled from the disturb status, 12 chat
        // id, 14 current count, 15 pinyin. bindString rejects null values, so null string fields
        // are skipped. Those fields, and positions not bound here, stay NULL in the inserted row.
        if (stat != null && bean != null) {
            if (bean.getCreatorFeedId() != null)
                stat.bindString(1, bean.getCreatorFeedId());
            if (bean.getGroupName() != null)
                stat.bindString(2, bean.getGroupName());
            if (bean.getGroupHeadImage() != null)
                stat.bindString(3, bean.getGroupHeadImage());
            if (bean.getMyFeedId() != null)
                stat.bindString(4, bean.getMyFeedId());
            stat.bindLong(8, bean.getStatus());
            stat.bindLong(9, bean.getGroupType());
            stat.bindLong(11, bean.getDisturbStatus());
            // The chat id has no null check, so a bean without one throws here, and the caller's
            // catch abandons that insert.
            stat.bindString(12, bean.getGroupId());
            stat.bindLong(14, bean.getCurrNum());
            if (bean.getTitlePinyin() != null) {
                stat.bindString(15, bean.getTitlePinyin());
            }
        } else {
            // A null statement or a null bean makes the method return null.
            stat = null;
        }
        return stat;
    }

    /**
     * 根据关键字搜索群聊
     *
     * @param keyword
     */
    public List<NoticeCommonSearchBean> searchChatGroupByKeyword(String feedId, String keyword) {
        // Matches chats whose name contains the keyword anywhere, whose pinyin starts with it, or
        // whose pinyin has a word starting with it after a space. For keyword "zh" the filter is
        // name like '%zh%' or pinyin like 'zh%' or pinyin like '% zh%'. The keyword goes into the
        // SQL text after FeedUtils.sqLiteEscape; only the optional feed id is bound. Results are
        // sorted by pinyin.
        String keywordDeal = FeedUtils.sqLiteEscape(keyword);
        String filter = " where (" + GroupChatDesDao.Properties.GroupChatName.columnName + " like '%" +
                keywordDeal + "%'";
        filter += " or " + GroupChatDesDao.Properties.TitlePinYin.columnName + " like '" + keywordDeal + "%'";
        filter += " or " + GroupChatDesDao.Properties.TitlePinYin.columnName + " like '% " + keywordDeal + "%')";
        String[] args = null;
        // An empty feed id or "-1" searches the chats of every own feed; otherwise only chats
        // whose MyFeedId equals the given id match.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals(feedId, "-1")) {
            filter += " and " + GroupChatDesDao.Properties.MyFeedId.columnName + "=?";
            args = new String[]{feedId};
        }
        filter += " order by " + GroupChatDesDao.Properties.TitlePinYin.columnName;
        StringBuilder sql =
                DBUtils.buildSelectSql("group_chatdes", filter
                        , GroupChatDesDao.Properties.GroupChatId.columnName//0
                        , GroupChatDesDao.Properties.GroupChatName.columnName//1
                        , GroupChatDesDao.Properties.GroupChatHeadUrl.columnName//2
                        , GroupChatDesDao.Properties.GroupType.columnName//3
                        , GroupChatDesDao.Properties.CurrentNum.columnName//4
                        , GroupChatDesDao.Properties.MyFeedId.columnName//5
                );
        Cursor cs = null;
        try {
            cs = getDatabase(GroupChatDesDao.class).rawQuery(sql.toString(), args);
            // A null cursor or an error gives null; no matches give an empty list.
            if (cs == null) {
                return null;
            }
            ArrayList<NoticeCommonSearchBean> arrayList = new ArrayList<>();
            while (cs.moveToNext()) {
                arrayList.add(Cursor2NoticeSearch(cs));
            }
            return arrayList;
        } catch (Exception e) {
            ToonLog.log_e("database", "searchChatGroupByKeyword is filed:" + e);
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return null;
    }

    /**
     * Maps one search row to a notice search bean. The chat id gets the "gc_" prefix, so chat
     * "123" becomes "gc_123". The pinyin is computed again from the name by NoticeToolUtil rather
     * than read from the stored pinyin column. Group type 1 maps to chat type 53 and type 2 to 50;
     * for any other type setChatType is never called. The session id is always set to null.
     */
    private NoticeCommonSearchBean Cursor2NoticeSearch(Cursor cs) {
        NoticeCommonSearchBean rc = null;
        if (cs != null) {
            rc = new NoticeCommonSearchBean();
            rc.setChatId("gc_" + cs.getString(0));
            rc.setTitle(cs.getString(1));
            rc.setTitlePinYin(NoticeToolUtil.ToPinYinString(cs.getString(1)));
            rc.setAvatarId(cs.getString(2));
            int groupType = cs.getInt(3);
            if (groupType == 1) {
                rc.setChatType(53);
            }
            if (groupType == 2) {
                rc.setChatType(50);
            }
            rc.setCurNum(cs.getInt(4));
            rc.setMyFeedId(cs.getString(5));
            rc.setSessionId(null);
        }
        return rc;
    }
}
