package app.draft.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class LocalMediaLibraryDaoImpl implements ExtractMusicDao3 {
    public final androidx.room.RoomDatabase database;

    public final androidx.room.EntityInsertionAdapter<LocalMediaLibraryDbItem> insertionAdapter;

    public final androidx.room.SharedSQLiteStatement deleteByLibraryStatement;

    public final androidx.room.SharedSQLiteStatement deleteByItemAndLibraryStatement;

    public LocalMediaLibraryDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<LocalMediaLibraryDbItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `local_media_library` (`id`,`item_id`,`library_id`,`mime_type`,`name`,`local_path`,`duration`,`size`,`width`,`height`,`time_stamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LocalMediaLibraryDbItem value) {
                stmt.bindLong(1, value.id);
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
        database.b();
        database.c();
        try {
            insertionAdapter.a(localMediaLibraryDbItem);
            database.i();
            return;
        } finally {
            database.d();
        }
    }

    @Override
    public void deleteById(long libraryId) {
        database.b();
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteByLibraryStatement.a();
        int _argIndex = 1;
        statement.bindLong(_argIndex, libraryId);
        database.c();
        try {
            statement.executeUpdateDelete();
            database.i();
            return;
        } finally {
            database.d();
            deleteByLibraryStatement.a(statement);
        }
    }

    @Override
    public void deleteByTimeRange(long startTime, long endTime) {
        database.b();
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteByItemAndLibraryStatement.a();
        int _argIndex = 1;
        statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        statement.bindLong(_argIndex, endTime);
        database.c();
        try {
            statement.executeUpdateDelete();
            database.i();
            return;
        } finally {
            database.d();
            deleteByItemAndLibraryStatement.a(statement);
        }
    }

    @Override
    public List<LocalMediaLibraryDbItem> getAll() {
        final androidx.room.RoomSQLiteQuery roomStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM local_media_library", 0);
        database.b();
        final Cursor cursor = unnamed.l.a(database, roomStatement, false, null);
        try {
            final int cursorIndexOfId = unnamed.l.a(cursor, "");
            final int cursorIndexOfItemId = unnamed.l.a(cursor, "item_id");
            final int cursorIndexOfLibraryId = unnamed.l.a(cursor, "library_id");
            final int cursorIndexOfMimeType = unnamed.l.a(cursor, "mime_type");
            final int cursorIndexOfName = unnamed.l.a(cursor, "name");
            final int cursorIndexOfLocalPath = unnamed.l.a(cursor, "local_path");
            final int cursorIndexOfDuration = unnamed.l.a(cursor, "duration");
            final int cursorIndexOfSize = unnamed.l.a(cursor, "size");
            final int cursorIndexOfWidth = unnamed.l.a(cursor, "width");
            final int cursorIndexOfHeight = unnamed.l.a(cursor, "height");
            final int cursorIndexOfTimeStamp = unnamed.l.a(cursor, "time_stamp");
            final List<LocalMediaLibraryDbItem> list = new ArrayList<LocalMediaLibraryDbItem>(cursor.getCount());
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
            roomStatement.e();
        }
    }

    @Override
    public List<LocalMediaLibraryDbItem> getByMusicId(long musicId) {
        final androidx.room.RoomSQLiteQuery roomStatement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM local_media_library WHERE library_id = ? order by time_stamp desc", 1);
        int _argIndex = 1;
        roomStatement.bindLong(_argIndex, musicId);
        database.b();
        final Cursor cursor = unnamed.l.a(database, roomStatement, false, null);
        try {
            final int cursorIndexOfId = unnamed.l.a(cursor,"");
            final int cursorIndexOfItemId = unnamed.l.a(cursor, "item_id");
            final int cursorIndexOfLibraryId = unnamed.l.a(cursor, "library_id");
            final int cursorIndexOfMimeType = unnamed.l.a(cursor, "mime_type");
            final int cursorIndexOfName = unnamed.l.a(cursor, "name");
            final int cursorIndexOfLocalPath = unnamed.l.a(cursor, "local_path");
            final int cursorIndexOfDuration = unnamed.l.a(cursor, "duration");
            final int cursorIndexOfSize = unnamed.l.a(cursor, "size");
            final int cursorIndexOfWidth = unnamed.l.a(cursor, "width");
            final int cursorIndexOfHeight = unnamed.l.a(cursor, "height");
            final int cursorIndexOfTimeStamp = unnamed.l.a(cursor, "time_stamp");
            final List<LocalMediaLibraryDbItem> list = new ArrayList<LocalMediaLibraryDbItem>(cursor.getCount());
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
            roomStatement.e();
        }
    }
}
