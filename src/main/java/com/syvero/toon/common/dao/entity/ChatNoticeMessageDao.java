/*
 * Maps ChatNoticeMessage objects to rows of the SQLite table chat_notice_message through the
 * greenDAO AbstractDao base class, keyed by a Long id stored in the _id column. The static
 * createTable and dropTable build and remove the table and its five indexes. The Properties
 * ordinals fix one column order that the CREATE TABLE statement, both bindValues overloads and
 * both readEntity overloads follow. On write, bindValues copies each non-null getter result into
 * statement parameter ordinal plus one; on read, readEntity turns each column back into a boxed
 * value, mapping SQL NULL to Java null. After an insert, updateKeyAfterInsert writes the row id
 * SQLite assigned back into the entity, and getKey and hasKey expose that id to the base class.
 */
package com.syvero.toon.common.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "chat_notice_message".
*/
public class ChatNoticeMessageDao extends AbstractDao<ChatNoticeMessage, Long> {

    /**
     * Bare table name; createTable and dropTable spell the same name in their own string literals,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "chat_notice_message";

    /**
     * Properties of entity ChatNoticeMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor column index relative to offset and is one less than the
         * bind parameter index. Id is the only property flagged as key, stored as _id, which
         * createTable declares INTEGER PRIMARY KEY so that it aliases SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property SeqId = new Property(2, Long.class, "seqId", false, "SEQ_ID");
        public final static Property Catalog = new Property(3, String.class, "catalog", false, "CATALOG");
        /**
         * Integer-typed properties such as this one are written with bindLong, which widens the
         * value without loss, and read back with getInt.
         */
        public final static Property HeadFlag = new Property(4, Integer.class, "headFlag", false, "HEAD_FLAG");
        public final static Property HeadFeed = new Property(5, String.class, "headFeed", false, "HEAD_FEED");
        public final static Property BubbleFlag = new Property(6, Integer.class, "bubbleFlag", false, "BUBBLE_FLAG");
        public final static Property Session_id = new Property(7, Long.class, "session_id", false, "SESSION_ID");
        public final static Property FromId = new Property(8, String.class, "fromId", false, "FROM_ID");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property RelationSouresId = new Property(10, Long.class, "relationSouresId", false, "RELATION_SOURES_ID");
        public final static Property Content_type = new Property(11, Integer.class, "content_type", false, "CONTENT_TYPE");
        public final static Property OperateStatus = new Property(12, Integer.class, "operateStatus", false, "OPERATE_STATUS");
        public final static Property Summary = new Property(13, String.class, "summary", false, "SUMMARY");
        public final static Property Action_type = new Property(14, Integer.class, "action_type", false, "ACTION_TYPE");
        public final static Property Biz_no = new Property(15, String.class, "biz_no", false, "BIZ_NO");
        public final static Property IsHandle = new Property(16, Integer.class, "isHandle", false, "IS_HANDLE");
        public final static Property IsRead = new Property(17, Integer.class, "isRead", false, "IS_READ");
        public final static Property HandleTime = new Property(18, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property Time_stamp = new Property(19, Long.class, "time_stamp", false, "TIME_STAMP");
        public final static Property StartTime = new Property(20, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(21, Long.class, "endTime", false, "END_TIME");
        /**
         * IsHide is a String, unlike the Integer IsHandle and IsRead, so it is stored as TEXT,
         * bound with bindString and read with getString.
         */
        public final static Property IsHide = new Property(22, String.class, "isHide", false, "IS_HIDE");
        public final static Property Mark = new Property(23, String.class, "mark", false, "MARK");
        public final static Property SubCatalog = new Property(24, String.class, "subCatalog", false, "SUB_CATALOG");
        public final static Property SubCatalog_id = new Property(25, Integer.class, "subCatalog_id", false, "SUB_CATALOG_ID");
        public final static Property ExtInfo = new Property(26, String.class, "extInfo", false, "EXT_INFO");
        public final static Property Reserved = new Property(27, String.class, "reserved", false, "RESERVED");
        /**
         * Show_flag is the leading column of the composite index built in createTable, followed by
         * ToId and Catalog_id.
         */
        public final static Property Show_flag = new Property(28, Long.class, "show_flag", false, "SHOW_FLAG");
        public final static Property ToId = new Property(29, String.class, "toId", false, "TO_ID");
        /**
         * Catalog_id has the last ordinal, 30, giving 31 columns in total; bind parameters
         * therefore run from 1 to 31 and readEntity reads columns offset through offset + 30.
         */
        public final static Property Catalog_id = new Property(30, Integer.class, "catalog_id", false, "CATALOG_ID");
    }


    /**
     * The DaoConfig carries the table and column metadata the base class uses to prepare its
     * statements; this form passes no DaoSession to the base class.
     */
    public ChatNoticeMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class along with the config.
     */
    public ChatNoticeMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for every CREATE INDEX below, so with ifNotExists true a
        // repeated call leaves both the existing table and its indexes in place instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in the same order as the Properties ordinals, as the trailing
        // comments show. MSG_ID carries a UNIQUE constraint, so inserting a second row with an
        // existing non-null msgId fails with a constraint error, while any number of rows may have
        // a NULL MSG_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_notice_message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT UNIQUE ," + // 1: msgId
                "\"SEQ_ID\" INTEGER," + // 2: seqId
                "\"CATALOG\" TEXT," + // 3: catalog
                "\"HEAD_FLAG\" INTEGER," + // 4: headFlag
                "\"HEAD_FEED\" TEXT," + // 5: headFeed
                "\"BUBBLE_FLAG\" INTEGER," + // 6: bubbleFlag
                "\"SESSION_ID\" INTEGER," + // 7: session_id
                "\"FROM_ID\" TEXT," + // 8: fromId
                "\"CONTENT\" TEXT," + // 9: content
                "\"RELATION_SOURES_ID\" INTEGER," + // 10: relationSouresId
                "\"CONTENT_TYPE\" INTEGER," + // 11: content_type
                "\"OPERATE_STATUS\" INTEGER," + // 12: operateStatus
                "\"SUMMARY\" TEXT," + // 13: summary
                "\"ACTION_TYPE\" INTEGER," + // 14: action_type
                "\"BIZ_NO\" TEXT," + // 15: biz_no
                "\"IS_HANDLE\" INTEGER," + // 16: isHandle
                "\"IS_READ\" INTEGER," + // 17: isRead
                "\"HANDLE_TIME\" INTEGER," + // 18: handleTime
                "\"TIME_STAMP\" INTEGER," + // 19: time_stamp
                "\"START_TIME\" INTEGER," + // 20: startTime
                "\"END_TIME\" INTEGER," + // 21: endTime
                "\"IS_HIDE\" TEXT," + // 22: isHide
                "\"MARK\" TEXT," + // 23: mark
                "\"SUB_CATALOG\" TEXT," + // 24: subCatalog
                "\"SUB_CATALOG_ID\" INTEGER," + // 25: subCatalog_id
                "\"EXT_INFO\" TEXT," + // 26: extInfo
                "\"RESERVED\" TEXT," + // 27: reserved
                "\"SHOW_FLAG\" INTEGER," + // 28: show_flag
                "\"TO_ID\" TEXT," + // 29: toId
                "\"CATALOG_ID\" INTEGER);"); // 30: catalog_id
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_notice_message_MSG_ID ON chat_notice_message" +
                " (\"MSG_ID\");");
        // Single-column indexes on SEQ_ID, BIZ_NO and TIME_STAMP let lookups and ordering on those
        // columns avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_notice_message_SEQ_ID ON chat_notice_message" +
                " (\"SEQ_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_notice_message_BIZ_NO ON chat_notice_message" +
                " (\"BIZ_NO\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_notice_message_TIME_STAMP ON chat_notice_message" +
                " (\"TIME_STAMP\");");
        // Composite index in the order SHOW_FLAG, TO_ID, CATALOG_ID; SQLite can use it only for
        // conditions that constrain a leading prefix of these columns, so a filter on TO_ID alone
        // does not benefit from it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_chat_notice_message_SHOW_FLAG_TO_ID_CATALOG_ID ON chat_notice_message" +
                " (\"SHOW_FLAG\",\"TO_ID\",\"CATALOG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it does nothing. Dropping the table also removes its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_notice_message\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatNoticeMessage entity) {
        // Clearing first matters because a compiled statement can be reused across entities: a
        // null field simply skips its bind, and only this clear makes that parameter NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid to this
        // INTEGER PRIMARY KEY column; a non-null id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter index is the property ordinal plus one because SQLite parameters are 1-based:
        // msgId, ordinal 1, binds to parameter 2. For an entity with msgId "m1" and a null seqId,
        // parameter 2 becomes "m1" and parameter 3 stays NULL.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(3, seqId);
        }
 
        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(4, catalog);
        }
 
        // Integer fields go through bindLong, which widens the int; SQLite keeps both in the same
        // INTEGER storage class.
        Integer headFlag = entity.getHeadFlag();
        if (headFlag != null) {
            stmt.bindLong(5, headFlag);
        }
 
        String headFeed = entity.getHeadFeed();
        if (headFeed != null) {
            stmt.bindString(6, headFeed);
        }
 
        Integer bubbleFlag = entity.getBubbleFlag();
        if (bubbleFlag != null) {
            stmt.bindLong(7, bubbleFlag);
        }
 
        Long session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindLong(8, session_id);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(9, fromId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        Long relationSouresId = entity.getRelationSouresId();
        if (relationSouresId != null) {
            stmt.bindLong(11, relationSouresId);
        }
 
        Integer content_type = entity.getContent_type();
        if (content_type != null) {
            stmt.bindLong(12, content_type);
        }
 
        Integer operateStatus = entity.getOperateStatus();
        if (operateStatus != null) {
            stmt.bindLong(13, operateStatus);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        Integer action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindLong(15, action_type);
        }
 
        // biz_no, time_stamp, seqId and msgId each have an index, so the values bound for them
        // here also update those indexes on every insert or update.
        String biz_no = entity.getBiz_no();
        if (biz_no != null) {
            stmt.bindString(16, biz_no);
        }
 
        Integer isHandle = entity.getIsHandle();
        if (isHandle != null) {
            stmt.bindLong(17, isHandle);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(18, isRead);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(19, handleTime);
        }
 
        Long time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindLong(20, time_stamp);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(21, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(22, endTime);
        }
 
        // isHide is a String, so it is bound with bindString even though its name resembles the
        // Integer flags around it.
        String isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindString(23, isHide);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(24, mark);
        }
 
        String subCatalog = entity.getSubCatalog();
        if (subCatalog != null) {
            stmt.bindString(25, subCatalog);
        }
 
        Integer subCatalog_id = entity.getSubCatalog_id();
        if (subCatalog_id != null) {
            stmt.bindLong(26, subCatalog_id);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(27, extInfo);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(28, reserved);
        }
 
        Long show_flag = entity.getShow_flag();
        if (show_flag != null) {
            stmt.bindLong(29, show_flag);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(30, toId);
        }
 
        // catalog_id is the last field, at parameter 31, the highest index this method binds.
        Integer catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindLong(31, catalog_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0, the id, is read; a NULL there yields null rather than a number
        // because the isNull check runs before getLong, which returns a primitive.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatNoticeMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 31 columns positionally, in ordinal order, starting
        // at offset, so the constructor's parameter order has to follow the Properties ordinals.
        // The offset lets these columns sit after others in the cursor: with offset 5, id comes
        // from column 5 and catalog_id from column 35. Each column is checked with isNull first,
        // because getLong and getInt return primitives that cannot express NULL.
        ChatNoticeMessage entity = new ChatNoticeMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // seqId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalog
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // headFlag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headFeed
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bubbleFlag
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // session_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // relationSouresId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // content_type
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // operateStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // summary
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // action_type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // biz_no
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // isHandle
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // isRead
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // handleTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // time_stamp
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // startTime
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // endTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // isHide
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mark
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // subCatalog
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // subCatalog_id
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extInfo
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // reserved
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // show_flag
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // toId
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30) // catalog_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatNoticeMessage entity, int offset) {
        // Refills an existing instance instead of allocating one, overwriting every field
        // including the id; columns that are NULL set the field to null, so no earlier value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeqId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCatalog(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadFlag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeadFeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBubbleFlag(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSession_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFromId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelationSouresId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContent_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOperateStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSummary(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAction_type(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBiz_no(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsHandle(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsRead(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHandleTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setTime_stamp(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setStartTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setEndTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setIsHide(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMark(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSubCatalog(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSubCatalog_id(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setExtInfo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReserved(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShow_flag(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setToId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCatalog_id(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
     }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, ChatNoticeMessage entity) {
        // Same mapping as the SQLiteStatement overload but against greenDAO's DatabaseStatement
        // wrapper. The two must stay in step, since changing the parameter order in one overload
        // alone would make writes differ depending on which statement type the base class uses;
        // the clear serves the same purpose as above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        Long seqId = entity.getSeqId();
        if (seqId != null) {
            stmt.bindLong(3, seqId);
        }
 
        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(4, catalog);
        }
 
        Integer headFlag = entity.getHeadFlag();
        if (headFlag != null) {
            stmt.bindLong(5, headFlag);
        }
 
        String headFeed = entity.getHeadFeed();
        if (headFeed != null) {
            stmt.bindString(6, headFeed);
        }
 
        Integer bubbleFlag = entity.getBubbleFlag();
        if (bubbleFlag != null) {
            stmt.bindLong(7, bubbleFlag);
        }
 
        Long session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindLong(8, session_id);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(9, fromId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        Long relationSouresId = entity.getRelationSouresId();
        if (relationSouresId != null) {
            stmt.bindLong(11, relationSouresId);
        }
 
        Integer content_type = entity.getContent_type();
        if (content_type != null) {
            stmt.bindLong(12, content_type);
        }
 
        Integer operateStatus = entity.getOperateStatus();
        if (operateStatus != null) {
            stmt.bindLong(13, operateStatus);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(14, summary);
        }
 
        Integer action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindLong(15, action_type);
        }
 
        String biz_no = entity.getBiz_no();
        if (biz_no != null) {
            stmt.bindString(16, biz_no);
        }
 
        Integer isHandle = entity.getIsHandle();
        if (isHandle != null) {
            stmt.bindLong(17, isHandle);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(18, isRead);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(19, handleTime);
        }
 
        Long time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindLong(20, time_stamp);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(21, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(22, endTime);
        }
 
        String isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindString(23, isHide);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(24, mark);
        }
 
        String subCatalog = entity.getSubCatalog();
        if (subCatalog != null) {
            stmt.bindString(25, subCatalog);
        }
 
        Integer subCatalog_id = entity.getSubCatalog_id();
        if (subCatalog_id != null) {
            stmt.bindLong(26, subCatalog_id);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(27, extInfo);
        }
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(28, reserved);
        }
 
        Long show_flag = entity.getShow_flag();
        if (show_flag != null) {
            stmt.bindLong(29, show_flag);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(30, toId);
        }
 
        Integer catalog_id = entity.getCatalog_id();
        if (catalog_id != null) {
            stmt.bindLong(31, catalog_id);
        }
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatNoticeMessage entity, long rowId) {
        // rowId is the value SQLite returned for the inserted row; because _id is INTEGER PRIMARY
        // KEY it equals the stored key. If the entity was inserted with a null id and SQLite
        // assigned 42, the entity's id becomes 42 and 42 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatNoticeMessage entity) {
        // Returns null for a null entity as well as for one whose id has not been set yet, such as
        // before its first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatNoticeMessage entity) {
        // Unlike getKey, this calls getId without a null check, so the entity passed in must not
        // be null. A false result means the entity has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares to the base DAO that instances of this entity may be modified
        // after they are created, as updateKeyAfterInsert does when it sets the id.
        return true;
    }
    
}
