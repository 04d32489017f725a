/*
 * Stores and reads rows of the local_media_library table, each linking a media item id to a
 * library id along with its file details. The constructor builds one insert adapter and two
 * reusable delete statements on the given RoomDatabase. Each write then runs inside its own
 * begin/commit/end transaction. Both reads map cursor columns back into LocalMediaLibraryDbItem
 * objects with the same null handling. Every method is blocking and first asserts that it is not
 * running inside a suspending transaction.
 */
package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class LocalMediaLibraryDaoImpl implements ExtractMusicDao3 {
    // Database that owns every statement below; all writes and reads go through it.
    public final androidx.room.RoomDatabase database;

    // Writes whole LocalMediaLibraryDbItem rows with the INSERT OR REPLACE query defined below; it
    // is created once and reused by each insert call.
    public final androidx.room.EntityInsertionAdapter<LocalMediaLibraryDbItem> insertionAdapter;

    // Compiled once and shared: deletes every row of one library. It must be acquired before use
    // and released afterwards.
    public final androidx.room.SharedSQLiteStatement deleteByLibraryStatement;

    // Shared statement that deletes one item from one library; a row goes only when both ids
    // match.
    public final androidx.room.SharedSQLiteStatement deleteByItemAndLibraryStatement;

    public LocalMediaLibraryDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<LocalMediaLibraryDbItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new row from fromItem (id 0) gets
                // an id assigned by the database. A non-zero id, together with OR REPLACE,
                // overwrites whatever row it clashes with on a unique key. Parameters 1 to 11
                // follow the column list in order.
                return "INSERT OR REPLACE INTO `local_media_library` (`id`,`item_id`,`library_id`,`mime_type`,`name`,`local_path`,`duration`,`size`,`width`,`height`,`time_stamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LocalMediaLibraryDbItem value) {
                // The primitive int id is always bound; a value of 0 becomes NULL through nullif.
                stmt.bindLong(1, value.id);
                // Each nullable field binds SQL NULL when it is null, so the stored row keeps
                // absent values distinct from zero.
                if (value.itemId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.itemId);
                }
                if (value.libraryId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.libraryId);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.mimeType);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.localPath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.localPath);
                }
                if (value.duration == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.duration);
                }
                if (value.size == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.size);
                }
                if (value.width == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.width);
                }
                if (value.height == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.height);
                }
                if (value.timeStamp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.timeStamp);
                }
            }
        };
        this.deleteByLibraryStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from local_media_library where library_id = ?";
            }
        };
        this.deleteByItemAndLibraryStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from local_media_library where item_id = ? and library_id = ?";
            }
        };
    }

    @Override
    public void insert(LocalMediaLibraryDbItem localMediaLibraryDbItem) {
        // Fails fast if the current thread is inside a suspending transaction, where this blocking
        // call must not run.
        database.assertNotSuspendingTransaction();
        // Begin, mark successful, then end in finally: if the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(localMediaLibraryDbItem);
            // The return inside try still runs the finally block, so endTransaction executes after
            // the commit is marked.
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByLibraryId(long libraryId) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. The release in the finally block hands it back even
        // if the delete throws, so later calls can reuse it.
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteByLibraryStatement.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction starts, and index 1 is the only placeholder. Rows
        // with a NULL library_id never match.
        statement.bindLong(_argIndex, libraryId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return;
        } finally {
            // The transaction is ended first and the statement released second, the reverse of the
            // order in which they were taken.
            database.endTransaction();
            deleteByLibraryStatement.release(statement);
        }
    }

    @Override
    public void deleteItemFromLibrary(long itemId, long libraryId) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteByItemAndLibraryStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 is item_id and placeholder 2 is library_id, matching the query text.
        // Swapping them would delete the wrong rows or none.
        statement.bindLong(_argIndex, itemId);
        _argIndex = 2;
        statement.bindLong(_argIndex, libraryId);
        database.beginTransaction();
        try {
            // Removes every matching row, so duplicate item/library pairs all go at once.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
            deleteByItemAndLibraryStatement.release(statement);
        }
    }

    @Override
    public List<LocalMediaLibraryDbItem> getAllLibraryData() {
        // Pooled query with 0 bind arguments. It is released in the finally block after the cursor
        // is closed.
        final androidx.room.RoomSQLiteQuery roomStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM local_media_library", 0);
        database.assertNotSuspendingTransaction();
        // Runs the query synchronously, without copying the cursor and without a cancellation
        // signal.
        final Cursor cursor = androidx.room.util.DBUtil.query(database, roomStatement, false, null);
        try {
            // Column positions are looked up once, before the loop. A missing column throws here
            // rather than yielding wrong data.
            final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
            final int cursorIndexOfLibraryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "library_id");
            final int cursorIndexOfMimeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            final int cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int cursorIndexOfLocalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            final int cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp");
            // Sized from the row count; an empty table gives an empty list, never null.
            final List<LocalMediaLibraryDbItem> list = new ArrayList<LocalMediaLibraryDbItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                // id is read as an int, matching the int field in LocalMediaLibraryDbItem.
                final int tmpId = cursor.getInt(cursorIndexOfId);
                final Long tmpItemId;
                // isNull is checked first because getLong on a NULL column returns 0, which would
                // turn a missing value into a real zero.
                if (cursor.isNull(cursorIndexOfItemId)) {
                    tmpItemId = null;
                } else {
                    tmpItemId = cursor.getLong(cursorIndexOfItemId);
                }
                final Long tmpLibraryId;
                if (cursor.isNull(cursorIndexOfLibraryId)) {
                    tmpLibraryId = null;
                } else {
                    tmpLibraryId = cursor.getLong(cursorIndexOfLibraryId);
                }
                final String tmpMimeType;
                if (cursor.isNull(cursorIndexOfMimeType)) {
                    tmpMimeType = null;
                } else {
                    tmpMimeType = cursor.getString(cursorIndexOfMimeType);
                }
                final String tmpName;
                if (cursor.isNull(cursorIndexOfName)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(cursorIndexOfName);
                }
                final String tmpLocalPath;
                if (cursor.isNull(cursorIndexOfLocalPath)) {
                    tmpLocalPath = null;
                } else {
                    tmpLocalPath = cursor.getString(cursorIndexOfLocalPath);
                }
                final Long tmpDuration;
                if (cursor.isNull(cursorIndexOfDuration)) {
                    tmpDuration = null;
                } else {
                    tmpDuration = cursor.getLong(cursorIndexOfDuration);
                }
                final Long tmpSize;
                if (cursor.isNull(cursorIndexOfSize)) {
                    tmpSize = null;
                } else {
                    tmpSize = cursor.getLong(cursorIndexOfSize);
                }
                final Integer tmpWidth;
                if (cursor.isNull(cursorIndexOfWidth)) {
                    tmpWidth = null;
                } else {
                    // width and height are read with getInt to match their Integer fields.
                    tmpWidth = cursor.getInt(cursorIndexOfWidth);
                }
                final Integer tmpHeight;
                if (cursor.isNull(cursorIndexOfHeight)) {
                    tmpHeight = null;
                } else {
                    tmpHeight = cursor.getInt(cursorIndexOfHeight);
                }
                final Long tmpTimeStamp;
                if (cursor.isNull(cursorIndexOfTimeStamp)) {
                    tmpTimeStamp = null;
                } else {
                    tmpTimeStamp = cursor.getLong(cursorIndexOfTimeStamp);
                }
                // The constructor takes the eleven values in the table's column order.
                list.add(new LocalMediaLibraryDbItem(tmpId, tmpItemId, tmpLibraryId, tmpMimeType, tmpName, tmpLocalPath, tmpDuration, tmpSize, tmpWidth, tmpHeight, tmpTimeStamp));
            }
            // A new list is built on each call, so changing it does not touch the table.
            return list;
        } finally {
            // The cursor is closed first and the pooled query returned second; both happen even
            // when mapping throws.
            cursor.close();
            roomStatement.release();
        }
    }

    @Override
    public List<LocalMediaLibraryDbItem> queryByLibraryId(long libraryId) {
        // Same mapping as getAllLibraryData, but limited to one library and ordered by time_stamp,
        // newest first. SQLite puts rows with a NULL time_stamp last in descending order. Because
        // fromItem stamps currentTimeMillis, the most recently added item comes first.
        final androidx.room.RoomSQLiteQuery roomStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM local_media_library WHERE library_id = ? order by time_stamp desc", 1);
        int _argIndex = 1;
        // Fills the single argument slot reserved by acquire(..., 1) before the query runs.
        roomStatement.bindLong(_argIndex, libraryId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(database, roomStatement, false, null);
        try {
            final int cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
            final int cursorIndexOfLibraryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "library_id");
            final int cursorIndexOfMimeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            final int cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int cursorIndexOfLocalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            final int cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp");
            final List<LocalMediaLibraryDbItem> list = new ArrayList<LocalMediaLibraryDbItem>(cursor.getCount());
            // Row mapping here is identical to getAllLibraryData; keep both copies in step when
            // columns change.
            while (cursor.moveToNext()) {
                final int tmpId = cursor.getInt(cursorIndexOfId);
                final Long tmpItemId;
                if (cursor.isNull(cursorIndexOfItemId)) {
                    tmpItemId = null;
                } else {
                    tmpItemId = cursor.getLong(cursorIndexOfItemId);
                }
                final Long tmpLibraryId;
                if (cursor.isNull(cursorIndexOfLibraryId)) {
                    tmpLibraryId = null;
                } else {
                    tmpLibraryId = cursor.getLong(cursorIndexOfLibraryId);
                }
                final String tmpMimeType;
                if (cursor.isNull(cursorIndexOfMimeType)) {
                    tmpMimeType = null;
                } else {
                    tmpMimeType = cursor.getString(cursorIndexOfMimeType);
                }
                final String tmpName;
                if (cursor.isNull(cursorIndexOfName)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(cursorIndexOfName);
                }
                final String tmpLocalPath;
                if (cursor.isNull(cursorIndexOfLocalPath)) {
                    tmpLocalPath = null;
                } else {
                    tmpLocalPath = cursor.getString(cursorIndexOfLocalPath);
                }
                final Long tmpDuration;
                if (cursor.isNull(cursorIndexOfDuration)) {
                    tmpDuration = null;
                } else {
                    tmpDuration = cursor.getLong(cursorIndexOfDuration);
                }
                final Long tmpSize;
                if (cursor.isNull(cursorIndexOfSize)) {
                    tmpSize = null;
                } else {
                    tmpSize = cursor.getLong(cursorIndexOfSize);
                }
                final Integer tmpWidth;
                if (cursor.isNull(cursorIndexOfWidth)) {
                    tmpWidth = null;
                } else {
                    tmpWidth = cursor.getInt(cursorIndexOfWidth);
                }
                final Integer tmpHeight;
                if (cursor.isNull(cursorIndexOfHeight)) {
                    tmpHeight = null;
                } else {
                    tmpHeight = cursor.getInt(cursorIndexOfHeight);
                }
                final Long tmpTimeStamp;
                if (cursor.isNull(cursorIndexOfTimeStamp)) {
                    tmpTimeStamp = null;
                } else {
                    tmpTimeStamp = cursor.getLong(cursorIndexOfTimeStamp);
                }
                list.add(new LocalMediaLibraryDbItem(tmpId, tmpItemId, tmpLibraryId, tmpMimeType, tmpName, tmpLocalPath, tmpDuration, tmpSize, tmpWidth, tmpHeight, tmpTimeStamp));
            }
            return list;
        } finally {
            cursor.close();
            roomStatement.release();
        }
    }
}
