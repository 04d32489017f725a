/*
 * Stores and looks up rows of the `materials` table as VideoMaterialDbItem objects through Room,
 * implementing CacheEntryDao. The constructor builds one insert-or-replace adapter and keeps it in
 * a field; insert writes through that adapter inside a transaction, and getById reads a row back
 * by its media URI. Both methods block the calling thread and throw if they are called inside a
 * suspending Room transaction.
 */
package app.draft.db;

import android.database.Cursor;

public final class MaterialDaoImpl
        implements CacheEntryDao {
    /**
     * Database that the adapter and the query run against; insert opens its transaction here.
     */
    public final androidx.room.RoomDatabase database;
    /**
     * Upserts a whole item, binding nine columns in the order of its SQL.
     */
    public final androidx.room.EntityInsertionAdapter<VideoMaterialDbItem> insertionAdapter;

    public MaterialDaoImpl(final androidx.room.RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<VideoMaterialDbItem>(db) {

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final VideoMaterialDbItem media_root_table) {
                statement.bindLong(1, media_root_table.id);
                if (media_root_table.sandBoxPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, media_root_table.sandBoxPath);
                }
                if (media_root_table.mediaUri == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, media_root_table.mediaUri);
                }
                if (media_root_table.systemPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, media_root_table.systemPath);
                }
                if (media_root_table.mediaType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, media_root_table.mediaType);
                }
                statement.bindLong(6, media_root_table.size);
                statement.bindLong(7, (long) media_root_table.width);
                statement.bindLong(8, (long) media_root_table.height);
                if (media_root_table.signature == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, media_root_table.signature);
                }
            }

            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, so an unsaved item is not written with the
                // literal key 0; a row that conflicts on a unique constraint is replaced.
                return "INSERT OR REPLACE INTO `materials` (`id`,`sandBoxPath`,`mediaUri`,`systemPath`,`mediaType`,`size`,`width`,`height`,`signature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<VideoMaterialDbItem>(db) {

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final VideoMaterialDbItem media_root_table) {
                statement.bindLong(1, media_root_table.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `materials` WHERE `id` = ?";
            }
        };
    }

    /**
     * Upserts the item on the calling thread; the transaction commits only if insert returns, and
     * otherwise endTransaction rolls it back. The generated row id is not returned, and the item's
     * id field is not changed here.
     */
    @Override
    public void insert(final VideoMaterialDbItem media_root_table) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(media_root_table);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Matches the argument against mediaUri, not against the id column, and returns the first
     * matching row, or null when none matches. A null argument is bound as NULL, which = never
     * matches, so the result is then null.
     */
    @Override
    public VideoMaterialDbItem getById(String id) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("select * from materials where mediaUri = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name and throw if missing, so the mapping does not depend on
            // the column order of select *.
            final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int sandBoxPathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sandBoxPath");
            final int mediaUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaUri");
            final int systemPathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "systemPath");
            final int mediaTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
            final int sizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int widthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int heightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int signatureIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            VideoMaterialDbItem media_root_table = null;
            // Only the first row is mapped; width and height are read as ints, matching the ints
            // they were bound from.
            if (cursor.moveToFirst()) {
                media_root_table = new VideoMaterialDbItem(cursor.getLong(idIndex), cursor.isNull(sandBoxPathIndex) ? null : cursor.getString(sandBoxPathIndex), cursor.isNull(mediaUriIndex) ? null : cursor.getString(mediaUriIndex), cursor.isNull(systemPathIndex) ? null : cursor.getString(systemPathIndex), cursor.isNull(mediaTypeIndex) ? null : cursor.getString(mediaTypeIndex), cursor.getLong(sizeIndex), cursor.getInt(widthIndex), cursor.getInt(heightIndex), cursor.isNull(signatureIndex) ? null : cursor.getString(signatureIndex));
            }
            return media_root_table;
        } finally {
            // The cursor and the pooled query are freed in finally, even if mapping throws.
            cursor.close();
            query.release();
        }
    }
}
