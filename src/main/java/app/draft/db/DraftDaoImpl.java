/*
 * Implements data access for the jd_draft table on top of Room. The constructor prepares insert,
 * delete and update adapters and two reusable statements once; each write method then binds its
 * arguments, runs inside a database transaction and gives back what it acquired. The two
 * single-row reads build a DraftDbItem from the first cursor row, or return null when there is
 * none. The two factory methods bind a query and hand it to a paging DataSource.Factory, whose
 * create() builds a new data source over jd_draft on each call. Each blocking method first asserts
 * that it is not running inside a suspending transaction.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DraftDaoImpl implements ConversationDao {
    public final EntityDeletionOrUpdateAdapter<DraftDbItem> deletionAdapter;
    /**
     * Reusable delete-by-id statement. acquire() hands out the compiled statement, which must be
     * given back with release() after the transaction has ended, as deleteConversation does in its
     * finally block.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DraftDbItem> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<DraftDbItem> updateAdapter;
    /**
     * Reusable statement that rewrites only the isPublishing flag of matching rows and leaves
     * every other column as it was.
     */
    public final SharedSQLiteStatement updatePublishingStatement;

    /**
     * Paging factory for the filtered list. It keeps the already-bound query and gives it to every
     * DraftListLoader it creates, so each new data source reruns the same SQL with the same
     * isPublishing value.
     */
    public class DraftSourceFactory extends DataSource.Factory<Integer, DraftDbItem> {
        public final RoomSQLiteQuery statement;

        public DraftSourceFactory(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        @Override
        public DataSource create() {
            // The false and true flags go to LimitOffsetDataSource as its in-transaction and
            // observer settings. jd_draft is the table whose writes invalidate the source, and a
            // consumer that reacts to invalidation then calls create() for a fresh source.
            return new DraftListLoader(this, DraftDaoImpl.this.database, this.statement, false, true, "jd_draft");
        }
    }

    /**
     * Same shape as DraftSourceFactory, but its sources are built by DraftDbItemMapper over the
     * query from getConversationsFactory, which is capped at one row.
     */
    public class LatestDraftSourceFactory extends DataSource.Factory<Integer, DraftDbItem> {
        public final RoomSQLiteQuery statement;

        public LatestDraftSourceFactory(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        @Override
        public DataSource create() {
            // Passes the same flags and table name that DraftSourceFactory passes.
            return new DraftDbItemMapper(this, DraftDaoImpl.this.database, this.statement, false, true, "jd_draft");
        }
    }

    public DraftDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Insert adapter. bind() fills the 21 placeholders in the same order as the column list in
        // createQuery(), so adding or moving a column means changing both together. Nullable
        // strings are bound as SQL NULL, and booleans as 1 or 0.
        this.insertionAdapter = new EntityInsertionAdapter<DraftDbItem>(roomDatabase) {
            @Override 
            public void bind(SupportSQLiteStatement statement, DraftDbItem item) {
                // Index 1 passes through nullif(?, 0) in the query. An id of 0 becomes NULL, so
                // the table assigns a new row id. A nonzero id such as 5 is written as 5, and OR
                // REPLACE swaps out any row that clashes with it.
                statement.bindLong(1, item.id);
                if (item.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.title);
                }
                // Booleans are stored as 1 or 0; the read paths turn any nonzero value back into
                // true.
                statement.bindLong(3, item.hasTitle ? 1 : 0);
                if (item.hashTags == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.hashTags);
                }
                statement.bindLong(5, item.solicitActivityId);
                if (item.jdActivityData == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.jdActivityData);
                }
                if (item.cover == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.cover);
                }
                statement.bindLong(8, item.type);
                statement.bindLong(9, item.duration);
                statement.bindLong(10, item.createdTime);
                statement.bindLong(11, item.updateTime);
                statement.bindLong(12, item.width);
                statement.bindLong(13, item.height);
                if (item.data == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.data);
                }
                if (item.imageRatioInfos == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.imageRatioInfos);
                }
                if (item.coverTextStick == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.coverTextStick);
                }
                if (item.coverPicStick == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.coverPicStick);
                }
                if (item.originCoverPath == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.originCoverPath);
                }
                statement.bindLong(19, item.isPublishing ? 1 : 0);
                if (item.materialFolder == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.materialFolder);
                }
                statement.bindLong(21, item.version);
            }

            @Override 
            public String createQuery() {
                // OR REPLACE removes a clashing row and writes the new one instead of failing, so
                // this acts as an upsert. The 21 columns and 21 placeholders must stay aligned
                // with bind().
                return "INSERT OR REPLACE INTO `jd_draft` (`id`,`title`,`hasTitle`,`hashTags`,`solicit_activity_id`,`jd_activity_data`,`cover`,`type`,`duration`,`created_time`,`update_time`,`width`,`height`,`data`,`imageRatioInfos`,`coverTextStick`,`coverPicStick`,`originCoverPath`,`isPublishing`,`material_folder`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete adapter keyed only on id; every other field of the item is ignored.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DraftDbItem>(roomDatabase) {
            @Override 
            public void bind(SupportSQLiteStatement statement, DraftDbItem item) {
                statement.bindLong(1, item.id);
            }

            @Override 
            public String createQuery() {
                return "DELETE FROM `jd_draft` WHERE `id` = ?";
            }
        };
        // Update adapter. It binds the same 21 values as the insert adapter, then binds item.id
        // again at index 22 for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DraftDbItem>(roomDatabase) {
            @Override 
            public void bind(SupportSQLiteStatement statement, DraftDbItem item) {
                statement.bindLong(1, item.id);
                if (item.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.title);
                }
                statement.bindLong(3, item.hasTitle ? 1 : 0);
                if (item.hashTags == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.hashTags);
                }
                statement.bindLong(5, item.solicitActivityId);
                if (item.jdActivityData == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.jdActivityData);
                }
                if (item.cover == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.cover);
                }
                statement.bindLong(8, item.type);
                statement.bindLong(9, item.duration);
                statement.bindLong(10, item.createdTime);
                statement.bindLong(11, item.updateTime);
                statement.bindLong(12, item.width);
                statement.bindLong(13, item.height);
                if (item.data == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.data);
                }
                if (item.imageRatioInfos == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.imageRatioInfos);
                }
                if (item.coverTextStick == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.coverTextStick);
                }
                if (item.coverPicStick == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.coverPicStick);
                }
                if (item.originCoverPath == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.originCoverPath);
                }
                statement.bindLong(19, item.isPublishing ? 1 : 0);
                if (item.materialFolder == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.materialFolder);
                }
                statement.bindLong(21, item.version);
                // The WHERE id and the SET id both come from item.id, so an update never moves a
                // row to another id. If no row has that id, nothing changes.
                statement.bindLong(22, item.id);
            }

            @Override 
            public String createQuery() {
                // On a constraint violation, OR ABORT undoes just this statement and raises an
                // exception. That exception escapes updateConversation before
                // setTransactionSuccessful, so the enclosing transaction is rolled back as well.
                return "UPDATE OR ABORT `jd_draft` SET `id` = ?,`title` = ?,`hasTitle` = ?,`hashTags` = ?,`solicit_activity_id` = ?,`jd_activity_data` = ?,`cover` = ?,`type` = ?,`duration` = ?,`created_time` = ?,`update_time` = ?,`width` = ?,`height` = ?,`data` = ?,`imageRatioInfos` = ?,`coverTextStick` = ?,`coverPicStick` = ?,`originCoverPath` = ?,`isPublishing` = ?,`material_folder` = ?,`version` = ? WHERE `id` = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override 
            public String createQuery() {
                // Removes the rows whose id matches; a missing id deletes nothing and is not an
                // error.
                return "delete from jd_draft where id = ?";
            }
        };
        this.updatePublishingStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override 
            public String createQuery() {
                // Placeholder 1 is the new flag and placeholder 2 is the row id, matching the bind
                // order in updateConversationRead.
                return "update jd_draft set isPublishing = ? where id = ?";
            }
        };
    }

    @Override
    public void deleteConversation(long id) {
        // Throws if called from inside a coroutine-based Room transaction, where this blocking
        // call must not run.
        this.database.assertNotSuspendingTransaction();
        // Binding happens before beginTransaction, and release waits in the finally block until
        // after endTransaction. The shared statement is therefore returned even when the delete
        // throws.
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of affected rows, which is discarded here.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful has not run, endTransaction rolls the delete back.
            this.database.endTransaction();
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override 
    public DataSource.Factory<Integer, DraftDbItem> getUnreadConversationsFactory(boolean publishing) {
        // Selects rows whose isPublishing equals the bound flag, newest update_time first. The
        // query is not released here, because the factory and its data sources keep using it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from jd_draft where isPublishing = ? order by update_time desc", 1);
        // true binds 1 and false binds 0, matching how bind() stores the flag.
        statement.bindLong(1, publishing ? 1 : 0);
        return new DraftSourceFactory(statement);
    }

    @Override
    public DraftDbItem getConversationById(long id) {
        DraftDbItem draftDbItem;
        // Pooled query with one argument; it goes back to the pool in the finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from jd_draft where id = ?", 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks a column, so a schema without, say,
            // version fails here instead of reading the wrong column.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int hasTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasTitle");
            int hashTagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hashTags");
            int solicitActivityIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "solicit_activity_id");
            int jdActivityDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "jd_activity_data");
            int coverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int updateTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int imageRatioInfosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "imageRatioInfos");
            int coverTextStickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverTextStick");
            int coverPicStickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverPicStick");
            int originCoverPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originCoverPath");
            int isPublishingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPublishing");
            int materialFolderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "material_folder");
            int versionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // Only the first row is read. With no match, moveToFirst is false and the method
            // returns null.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                boolean hasTitle = cursor.getInt(hasTitleColumn) != 0;
                String hashTags = cursor.isNull(hashTagsColumn) ? null : cursor.getString(hashTagsColumn);
                long solicitActivityId = cursor.getLong(solicitActivityIdColumn);
                String jdActivityData = cursor.isNull(jdActivityDataColumn) ? null : cursor.getString(jdActivityDataColumn);
                String cover = cursor.isNull(coverColumn) ? null : cursor.getString(coverColumn);
                int type = cursor.getInt(typeColumn);
                int duration = cursor.getInt(durationColumn);
                long createdTime = cursor.getLong(createdTimeColumn);
                long updateTime = cursor.getLong(updateTimeColumn);
                int width = cursor.getInt(widthColumn);
                int height = cursor.getInt(heightColumn);
                String data = cursor.isNull(dataColumn) ? null : cursor.getString(dataColumn);
                String imageRatioInfos = cursor.isNull(imageRatioInfosColumn) ? null : cursor.getString(imageRatioInfosColumn);
                String coverTextStick = cursor.isNull(coverTextStickColumn) ? null : cursor.getString(coverTextStickColumn);
                String coverPicStick = cursor.isNull(coverPicStickColumn) ? null : cursor.getString(coverPicStickColumn);
                String originCoverPath = cursor.isNull(originCoverPathColumn) ? null : cursor.getString(originCoverPathColumn);
                boolean isPublishing = cursor.getInt(isPublishingColumn) != 0;
                String materialFolder = cursor.isNull(materialFolderColumn) ? null : cursor.getString(materialFolderColumn);
                int version = cursor.getInt(versionColumn);
                // Arguments follow the table's column order, which must match the parameter order
                // of the DraftDbItem constructor.
                draftDbItem = new DraftDbItem(rowId, title, hasTitle, hashTags, solicitActivityId, jdActivityData, cover, type, duration, createdTime, updateTime, width, height, data, imageRatioInfos, coverTextStick, coverPicStick, originCoverPath, isPublishing, materialFolder, version);
            } else {
                draftDbItem = null;
            }
        } finally {
            // Closing the cursor and releasing the query in finally keeps both from leaking if
            // reading a row throws.
            cursor.close();
            statement.release();
        }

        return draftDbItem;
    }

    /**
     * Sets isPublishing to 1 or 0 on the row with this id, inside its own transaction. It follows
     * the same acquire, bind, run, release sequence as deleteConversation.
     */
    @Override
    public void updateConversationRead(long id, boolean publishing) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updatePublishingStatement.acquire();
        statement.bindLong(1, publishing ? 1 : 0);
        statement.bindLong(2, id);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updatePublishingStatement.release(statement);
        }
    }

    /**
     * Like getUnreadConversationsFactory, but with limit 1, so its sources see at most the single
     * most recently updated row with the given flag.
     */
    @Override
    public DataSource.Factory<Integer, DraftDbItem> getConversationsFactory(boolean publishing) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from jd_draft where isPublishing = ? order by update_time desc limit 1", 1);
        statement.bindLong(1, publishing ? 1 : 0);
        return new LatestDraftSourceFactory(statement);
    }

    /**
     * Returns the row with the highest id whose hasTitle matches withTitle, skipping excludedId,
     * or null if there is none. Example: rows 3, 5 and 9 all have hasTitle 1. With excludedId 9
     * the result is row 5; with excludedId 4 it is row 9.
     */
    @Override
    public DraftDbItem getConversation(boolean withTitle, long excludedId) {
        DraftDbItem draftDbItem;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from jd_draft where hasTitle = ? and id != ? order by id desc limit 1", 2);
        statement.bindLong(1, withTitle ? 1 : 0);
        statement.bindLong(2, excludedId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int hasTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasTitle");
            int hashTagsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hashTags");
            int solicitActivityIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "solicit_activity_id");
            int jdActivityDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "jd_activity_data");
            int coverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int updateTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int imageRatioInfosColumn = CursorUtil.getColumnIndexOrThrow(cursor, "imageRatioInfos");
            int coverTextStickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverTextStick");
            int coverPicStickColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverPicStick");
            int originCoverPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originCoverPath");
            int isPublishingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isPublishing");
            int materialFolderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "material_folder");
            int versionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                boolean hasTitle = cursor.getInt(hasTitleColumn) != 0;
                String hashTags = cursor.isNull(hashTagsColumn) ? null : cursor.getString(hashTagsColumn);
                long solicitActivityId = cursor.getLong(solicitActivityIdColumn);
                String jdActivityData = cursor.isNull(jdActivityDataColumn) ? null : cursor.getString(jdActivityDataColumn);
                String cover = cursor.isNull(coverColumn) ? null : cursor.getString(coverColumn);
                int type = cursor.getInt(typeColumn);
                int duration = cursor.getInt(durationColumn);
                long createdTime = cursor.getLong(createdTimeColumn);
                long updateTime = cursor.getLong(updateTimeColumn);
                int width = cursor.getInt(widthColumn);
                int height = cursor.getInt(heightColumn);
                String data = cursor.isNull(dataColumn) ? null : cursor.getString(dataColumn);
                String imageRatioInfos = cursor.isNull(imageRatioInfosColumn) ? null : cursor.getString(imageRatioInfosColumn);
                String coverTextStick = cursor.isNull(coverTextStickColumn) ? null : cursor.getString(coverTextStickColumn);
                String coverPicStick = cursor.isNull(coverPicStickColumn) ? null : cursor.getString(coverPicStickColumn);
                String originCoverPath = cursor.isNull(originCoverPathColumn) ? null : cursor.getString(originCoverPathColumn);
                boolean isPublishing = cursor.getInt(isPublishingColumn) != 0;
                String materialFolder = cursor.isNull(materialFolderColumn) ? null : cursor.getString(materialFolderColumn);
                int version = cursor.getInt(versionColumn);
                draftDbItem = new DraftDbItem(rowId, title, hasTitle, hashTags, solicitActivityId, jdActivityData, cover, type, duration, createdTime, updateTime, width, height, data, imageRatioInfos, coverTextStick, coverPicStick, originCoverPath, isPublishing, materialFolder, version);
            } else {
                draftDbItem = null;
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return draftDbItem;
    }

    @Override
    public void insertConversation(DraftDbItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Upserts through the insert adapter and returns the row id SQLite used, so a caller passing
     * id 0 learns the newly assigned id, for example 12. The value is captured before
     * setTransactionSuccessful and returned from inside try, and endTransaction still runs in
     * finally.
     */
    @Override 
    public long insertConversationId(DraftDbItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes every column of the item over the row with the same id. Any exception from the OR
     * ABORT update skips setTransactionSuccessful, and the transaction rolls back.
     */
    @Override 
    public void updateConversation(DraftDbItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
