/*
 * Reads and writes rows of the `jd_ok_local_music` table as LocalMusicRecord objects through Room,
 * implementing LibraryDao. The constructor builds the reusable statements once and keeps them in
 * final fields: an insert-or-replace adapter, a full-row update adapter and two shared delete
 * statements. The lookups findByName and observeLibraries size an IN list to their status varargs
 * and map each column back through the thirteen-argument LocalMusicRecord constructor. The write
 * methods insert, update, findById and updatePath run through CoroutinesRoom.execute and wrap
 * their statement in an explicit transaction, which commits only if that statement returns without
 * throwing.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// @formatter:off
public final class LocalMusicDaoImpl implements LibraryDao {

    /**
     * Database that every statement below is bound to; the write methods open their transactions
     * on it and findByName checks its transaction state first.
     */
    public final androidx.room.RoomDatabase database;
    /**
     * Upserts a whole record; used by insert, which hands the resulting row id back to the caller.
     */
    public final androidx.room.EntityInsertionAdapter<LocalMusicRecord> insertionAdapter;
    /**
     * Rewrites all thirteen columns of the row whose id matches the record's id; used by update.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<LocalMusicRecord> updateAdapter;
    /**
     * Deletes one row by id; findById acquires it and releases it again on each call, so one
     * compiled statement serves every call.
     */
    public final androidx.room.SharedSQLiteStatement deleteByIdQuery;
    /**
     * Deletes every row whose musicName and author both match; used by updatePath.
     */
    public final androidx.room.SharedSQLiteStatement deleteByNameQuery;

    /**
     * Builds every reusable statement once, so the methods borrow them instead of preparing new
     * SQL on each call.
     */
    public LocalMusicDaoImpl(androidx.room.RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<LocalMusicRecord>(db) {

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocalMusicRecord local_music_info_table) {
                // Placeholders 1 to 13 follow the column list in createQuery; nullable strings are
                // bound as SQL NULL through bindNull, and primitive fields are bound directly.
                statement.bindLong(1, local_music_info_table.id);
                if (local_music_info_table.filePath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, local_music_info_table.filePath);
                }
                statement.bindLong(3, local_music_info_table.serverId);
                statement.bindLong(4, local_music_info_table.status);
                if (local_music_info_table.coverUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, local_music_info_table.coverUrl);
                }
                if (local_music_info_table.musicName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, local_music_info_table.musicName);
                }
                if (local_music_info_table.author == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, local_music_info_table.author);
                }
                statement.bindLong(8, local_music_info_table.duration);
                statement.bindLong(9, local_music_info_table.fileLength);
                if (local_music_info_table.mimeType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, local_music_info_table.mimeType);
                }
                statement.bindLong(11, local_music_info_table.uploadProgress);
                statement.bindLong(12, local_music_info_table.createdTime);
                statement.bindLong(13, local_music_info_table.modifiedTime);
            }

            @Override
            public final String createQuery() {
                // nullif turns an id of 0 into NULL, so a new record (the no-arg LocalMusicRecord
                // constructor sets id 0) is not written with the literal key 0. On a uniqueness
                // conflict OR REPLACE removes the old row before inserting. The mimeType field is
                // stored in the column spelled `mineType`.
                return "INSERT OR REPLACE INTO `jd_ok_local_music` (`id`,`filePath`,`serverId`,`status`,`coverUrl`,`musicName`,`author`,`duration`,`fileLength`,`mineType`,`uploadProgress`,`createdTime`,`modifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<LocalMusicRecord>(db) {

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocalMusicRecord local_music_info_table) {
                statement.bindLong(1, local_music_info_table.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `jd_ok_local_music` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<LocalMusicRecord>(db) {

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, LocalMusicRecord local_music_info_table) {
                // Binds the same thirteen values as the insert adapter, then binds the id again at
                // index 14 for the WHERE clause, so the row is located by id and its id is
                // rewritten to the same value.
                statement.bindLong(1, local_music_info_table.id);
                if (local_music_info_table.filePath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, local_music_info_table.filePath);
                }
                statement.bindLong(3, local_music_info_table.serverId);
                statement.bindLong(4, local_music_info_table.status);
                if (local_music_info_table.coverUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, local_music_info_table.coverUrl);
                }
                if (local_music_info_table.musicName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, local_music_info_table.musicName);
                }
                if (local_music_info_table.author == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, local_music_info_table.author);
                }
                statement.bindLong(8, local_music_info_table.duration);
                statement.bindLong(9, local_music_info_table.fileLength);
                if (local_music_info_table.mimeType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, local_music_info_table.mimeType);
                }
                statement.bindLong(11, local_music_info_table.uploadProgress);
                statement.bindLong(12, local_music_info_table.createdTime);
                statement.bindLong(13, local_music_info_table.modifiedTime);
                statement.bindLong(14, local_music_info_table.id);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement instead of replacing
                // another row; if no row has the id, nothing changes.
                return "UPDATE OR ABORT `jd_ok_local_music` SET `id` = ?,`filePath` = ?,`serverId` = ?,`status` = ?,`coverUrl` = ?,`musicName` = ?,`author` = ?,`duration` = ?,`fileLength` = ?,`mineType` = ?,`uploadProgress` = ?,`createdTime` = ?,`modifiedTime` = ? WHERE `id` = ?";
            }
        };
        this.deleteByIdQuery = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from `jd_ok_local_music` where id = ?";
            }
        };
        this.deleteByNameQuery = new androidx.room.SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Under SQL's = a NULL never matches, so a null musicName or a null author deletes
                // nothing.
                return "delete from `jd_ok_local_music` where musicName = ? AND author = ?";
            }
        };
    }

    /**
     * Returns the first row whose filePath equals the given string and whose status is one of the
     * given values, or null when none match; the string is compared with filePath, not with
     * musicName. For statuses {1, 2} the SQL becomes "... where filePath = ? AND status in (?,?)"
     * with 3 arguments: the path at index 1 and the statuses at 2 and 3. Runs on the calling
     * thread, and with several matches the first row is not fixed, since there is no ORDER BY.
     */
    @Override
    public LocalMusicRecord findByName(String name, int... statuses) {

        StringBuilder builder = new StringBuilder("select * from `jd_ok_local_music` where filePath = ").append("?").append(" AND status in (");
        int length = statuses.length;
        androidx.room.util.StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        // The argument count is the number of statuses plus one for the path placeholder, and it
        // must equal the number of '?' in the SQL.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(builder.toString(), length + 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        // Status bindings start at 2 because index 1 holds the path.
        int i = 2;
        for (int i2 : statuses) {
            query.bindLong(i, (long) i2);
            i++;
        }
        // Room check that fails if the caller is inside a suspending transaction; this read blocks
        // the calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name and throw if absent, so the mapping below does not depend
            // on the column order of select *.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int coverUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverUrl");
            int musicNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "musicName");
            int authorIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int durationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int fileLengthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileLength");
            int mimeTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mineType");
            int uploadProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadProgress");
            int createdTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
            int modifiedTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modifiedTime");
            LocalMusicRecord local_music_info_table = null;
            // Only the first row is mapped; each nullable string column is tested with isNull so
            // that NULL becomes Java null.
            if (cursor.moveToFirst()) {
                local_music_info_table = new LocalMusicRecord(cursor.getLong(idIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(serverIdIndex), cursor.getInt(statusIndex), cursor.isNull(coverUrlIndex) ? null : cursor.getString(coverUrlIndex), cursor.isNull(musicNameIndex) ? null : cursor.getString(musicNameIndex), cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex), cursor.getLong(durationIndex), cursor.getLong(fileLengthIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.getInt(uploadProgressIndex), cursor.getLong(createdTimeIndex), cursor.getLong(modifiedTimeIndex));
            }
            return local_music_info_table;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws; the query
            // must not be used after release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Upserts the record and resumes the continuation with its row id. The transaction commits
     * only after insertAndReturnId returns; if it throws, endTransaction runs without the success
     * mark and rolls the insert back.
     */
    @Override
    public Object insert(final LocalMusicRecord local_music_info_table, kotlin.coroutines.Continuation<? super Long> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                LocalMusicDaoImpl.this.database.beginTransaction();
                try {
                    // When the record's id is 0 the key comes from the table; this code does not
                    // write the returned id back into the record's id field.
                    long rowId = LocalMusicDaoImpl.this.insertionAdapter.insertAndReturnId(local_music_info_table);
                    LocalMusicDaoImpl.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    LocalMusicDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns LiveData that reruns the status query whenever Room reports a write to
     * `jd_ok_local_music`, emitting every row whose status is in the given set, in no fixed order.
     * The query is built and bound once here, so later changes to the caller's array do not reach
     * it. For statuses {3} the SQL is "... where status in (?)" with one argument, bound at index
     * 1.
     */
    @Override
    public LiveData<List<LocalMusicRecord>> observeLibraries(int... statuses) {
        StringBuilder builder = new StringBuilder();
        builder.append("select * from `jd_ok_local_music` where status in (");
        int length = statuses.length;
        androidx.room.util.StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        // There is no path placeholder here, so the argument count is just the number of statuses.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(builder.toString(), length + 0);
        int i = 1;
        for (int i2 : statuses) {
            query.bindLong(i, (long) i2);
            i++;
        }
        // The table name array tells the invalidation tracker which writes trigger a requery;
        // inTransaction is false, so each run reads without opening a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"jd_ok_local_music"}, false, new Callable<List<LocalMusicRecord>>() {
            @Override
            public List<LocalMusicRecord> call() {
                // Runs again on each invalidation while the LiveData is observed and reuses the
                // same bound query; only the cursor is closed after each run.
                Cursor cursor = androidx.room.util.DBUtil.query(LocalMusicDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
                    int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int coverUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverUrl");
                    int musicNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "musicName");
                    int authorIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "author");
                    int durationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int fileLengthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileLength");
                    int mimeTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mineType");
                    int uploadProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uploadProgress");
                    int createdTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                    int modifiedTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modifiedTime");
                    // The list is presized to the row count, and it is empty, not null, when no
                    // row matches.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new LocalMusicRecord(cursor.getLong(idIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(serverIdIndex), cursor.getInt(statusIndex), cursor.isNull(coverUrlIndex) ? null : cursor.getString(coverUrlIndex), cursor.isNull(musicNameIndex) ? null : cursor.getString(musicNameIndex), cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex), cursor.getLong(durationIndex), cursor.getLong(fileLengthIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.getInt(uploadProgressIndex), cursor.getLong(createdTimeIndex), cursor.getLong(modifiedTimeIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // The shared query is released only when this callable is garbage-collected, because
            // the query must outlive every single run of call.
            @Override // java.lang.Object
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Rewrites every column of the row whose id equals the record's id, then resumes with Unit; if
     * handle throws, the transaction is rolled back.
     */
    @Override
    public Object update(final LocalMusicRecord local_music_info_table, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                LocalMusicDaoImpl.this.database.beginTransaction();
                try {
                    LocalMusicDaoImpl.this.updateAdapter.handle(local_music_info_table);
                    LocalMusicDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    LocalMusicDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row with the given id and resumes with Unit; nothing is read back, and an id
     * with no row deletes nothing.
     */
    @Override
    public Object findById(final long id, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The shared statement is bound before the transaction starts and is released in
                // finally, so it goes back for reuse even if the delete throws.
                androidx.sqlite.db.SupportSQLiteStatement acquire = LocalMusicDaoImpl.this.deleteByIdQuery.acquire();
                acquire.bindLong(1, id);
                LocalMusicDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    LocalMusicDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    LocalMusicDaoImpl.this.database.endTransaction();
                    LocalMusicDaoImpl.this.deleteByIdQuery.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row whose musicName and author both equal the arguments, then resumes with
     * Unit; no path is written. A null argument is bound as NULL, which matches no row under =.
     */
    @Override
    public Object updatePath(final String musicName, final String author, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                androidx.sqlite.db.SupportSQLiteStatement acquire = LocalMusicDaoImpl.this.deleteByNameQuery.acquire();
                if (musicName == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, musicName);
                }
                if (author == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, author);
                }
                LocalMusicDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    LocalMusicDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    LocalMusicDaoImpl.this.database.endTransaction();
                    // The release happens after endTransaction, inside finally, so the next call
                    // can acquire the statement again even after a failure.
                    LocalMusicDaoImpl.this.deleteByNameQuery.release(acquire);
                }
            }
        }, continuation);
    }
}
// @formatter:on
