/*
 * Stores and reads PublishDbItem rows in the jd_publish table through Room. The constructor builds
 * one statement adapter each for insert, update and delete, and each adapter binds item fields to
 * positional parameters in a fixed column order. The write methods run their adapter inside a
 * transaction that commits only if no exception is thrown. findByStatus queries once and returns a
 * list. observeByOwner returns LiveData whose Callable re-runs the owner query whenever Room's
 * invalidation tracker sees jd_publish change. Both readers map columns to PublishDbItem
 * constructor arguments in the same order.
 */
package app.draft.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PublishDaoImpl implements PublishDao {
    /**
     * Shared by every adapter and query; all transactions and cursors go through it.
     */
    public final RoomDatabase __db;
    /**
     * Room's adapters cache their compiled statement, so these are built once in the constructor
     * and reused on every call.
     */
    public final EntityInsertionAdapter<PublishDbItem> __insertionAdapterOfPublishDbItem;
    public final EntityDeletionOrUpdateAdapter<PublishDbItem> __deletionAdapterOfPublishDbItem;
    public final EntityDeletionOrUpdateAdapter<PublishDbItem> __updateAdapterOfPublishDbItem;

    public PublishDaoImpl(RoomDatabase db) {
        __db = db;
        // Parameter positions 1 to 15 follow the column list in createQuery, so adding or
        // reordering a column means changing both together; null strings are bound as SQL NULL.
        __insertionAdapterOfPublishDbItem = new EntityInsertionAdapter<PublishDbItem>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PublishDbItem publish) {
                // Bound into nullif(?, 0), so an id of 0 is written as NULL instead of 0. Any
                // other id is written as is and, with OR REPLACE, replaces an existing row that
                // has that id.
                statement.bindLong(1, publish.id);
                String title = publish.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String hashTag = publish.hashTags;
                if (hashTag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hashTag);
                }
                String videoPath = publish.videoPath;
                if (videoPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoPath);
                }
                // int fields are widened to long for binding.
                statement.bindLong(5, publish.videoWidth);
                statement.bindLong(6, publish.videoHeight);
                String videoCoverPath = publish.videoCoverPath;
                if (videoCoverPath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoCoverPath);
                }
                String publishEntity = publish.publishContent;
                if (publishEntity == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, publishEntity);
                }
                statement.bindLong(9, publish.publishStatus);
                statement.bindLong(10, publish.uploadProgress);
                statement.bindLong(11, publish.failOn);
                statement.bindLong(12, publish.draftId);
                statement.bindLong(13, publish.createTime);
                String ownerId = publish.ownerId;
                if (ownerId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, ownerId);
                }
                String musesDraft = publish.musesDraft;
                if (musesDraft == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, musesDraft);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a conflicting row is deleted and the new one inserted, rather
                // than the statement failing.
                return "INSERT OR REPLACE INTO `jd_publish` (`id`,`title`,`hash_tag`,`video_path`,`videoWidth`,`videoHeight`,`video_cover_path`,`publish_entity`,`publish_status`,`upload_progress`,`publish_fail_on`,`draftId`,`createTime`,`ownerId`,`muses_draft`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only the id is bound; every other field of the item is ignored when deleting.
        __deletionAdapterOfPublishDbItem = new EntityDeletionOrUpdateAdapter<PublishDbItem>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PublishDbItem publish) {
                statement.bindLong(1, publish.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `jd_publish` WHERE `id` = ?";
            }
        };
        __updateAdapterOfPublishDbItem = new EntityDeletionOrUpdateAdapter<PublishDbItem>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PublishDbItem publish) {
                // Parameters 1 to 15 are the SET values in the same order as the insert, and
                // parameter 16 is the WHERE id, so an update rewrites every column of the row
                // whose id matches.
                statement.bindLong(1, publish.id);
                String title = publish.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String hashTag = publish.hashTags;
                if (hashTag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hashTag);
                }
                String videoPath = publish.videoPath;
                if (videoPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoPath);
                }
                statement.bindLong(5, publish.videoWidth);
                statement.bindLong(6, publish.videoHeight);
                String videoCoverPath = publish.videoCoverPath;
                if (videoCoverPath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoCoverPath);
                }
                String publishEntity = publish.publishContent;
                if (publishEntity == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, publishEntity);
                }
                statement.bindLong(9, publish.publishStatus);
                statement.bindLong(10, publish.uploadProgress);
                statement.bindLong(11, publish.failOn);
                statement.bindLong(12, publish.draftId);
                statement.bindLong(13, publish.createTime);
                String ownerId = publish.ownerId;
                if (ownerId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, ownerId);
                }
                String musesDraft = publish.musesDraft;
                if (musesDraft == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, musesDraft);
                }
                // The same id is bound again for the WHERE clause, so the row keeps its id.
                statement.bindLong(16, publish.id);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement; if no row
                // has the id, nothing changes and no error is raised.
                return "UPDATE OR ABORT `jd_publish` SET `id` = ?,`title` = ?,`hash_tag` = ?,`video_path` = ?,`videoWidth` = ?,`videoHeight` = ?,`video_cover_path` = ?,`publish_entity` = ?,`publish_status` = ?,`upload_progress` = ?,`publish_fail_on` = ?,`draftId` = ?,`createTime` = ?,`ownerId` = ?,`muses_draft` = ? WHERE `id` = ?";
            }
        };
        // Created but never kept.
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from jd_publish where id = ?";
            }
        };
    }

    @Override
    public long insert(PublishDbItem publish) {
        // Room's check that the call is not made inside a suspending coroutine transaction runs
        // before any work starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long id;
        try {
            // insertAndReturnId returns the row id of the row just written, and the method hands
            // it back after the commit.
            id = __insertionAdapterOfPublishDbItem.insertAndReturnId(publish);
            // Marking success before endTransaction makes the transaction commit; if the adapter
            // throws, this line is skipped and the finally block rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return id;
    }

    @Override
    public void update(PublishDbItem publish) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle's count of affected rows is dropped, so callers cannot tell whether a row
            // matched.
            __updateAdapterOfPublishDbItem.handle(publish);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PublishDbItem publish) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the row matching the item's id is removed; an item whose id has no row leaves
            // the table unchanged.
            __deletionAdapterOfPublishDbItem.handle(publish);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<PublishDbItem>> observeByOwner(String ownerId) {
        // Acquires a pooled query with one argument slot; it stays bound for the LiveData's whole
        // lifetime.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from jd_publish where ownerId = ?", 1);
        // A null owner binds NULL, and ownerId = NULL never matches in SQL, so the list is then
        // always empty.
        if (ownerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerId);
        }
        // Room evaluates the Callable on its query executor when the LiveData becomes active and
        // again after each change to jd_publish; false means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"jd_publish"}, false, new Callable<List<PublishDbItem>>() {
            @Override
            public List<PublishDbItem> call() {
                // Each run opens a fresh cursor with no cancellation signal and without copying
                // the result.
                Cursor cursor = DBUtil.query(__db, query, false, null);
                ArrayList<PublishDbItem> list;
                try {
                    // Column indexes are resolved on every run; a missing column throws before any
                    // row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int hashTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash_tag");
                    int videoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_path");
                    int videoWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoWidth");
                    int videoHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoHeight");
                    int videoCoverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_cover_path");
                    int publishEntityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_entity");
                    int publishStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_status");
                    int uploadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_progress");
                    int publishFailOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_fail_on");
                    int draftIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draftId");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int musesDraftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "muses_draft");
                    // Sized to the row count so the list never grows while it fills.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String hashTag = cursor.isNull(hashTagIndex) ? null : cursor.getString(hashTagIndex);
                        String videoPath = cursor.isNull(videoPathIndex) ? null : cursor.getString(videoPathIndex);
                        int videoWidth = cursor.getInt(videoWidthIndex);
                        int videoHeight = cursor.getInt(videoHeightIndex);
                        String videoCoverPath = cursor.isNull(videoCoverPathIndex) ? null : cursor.getString(videoCoverPathIndex);
                        String publishEntity = cursor.isNull(publishEntityIndex) ? null : cursor.getString(publishEntityIndex);
                        int publishStatus = cursor.getInt(publishStatusIndex);
                        int uploadProgress = cursor.getInt(uploadProgressIndex);
                        int publishFailOn = cursor.getInt(publishFailOnIndex);
                        long draftId = cursor.getLong(draftIdIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        String owner = cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex);
                        String musesDraft;
                        if (cursor.isNull(musesDraftIndex)) {
                            musesDraft = null;
                        } else {
                            musesDraft = cursor.getString(musesDraftIndex);
                        }
                        // Arguments are passed in the column order used by the insert adapter.
                        list.add(new PublishDbItem(id, title, hashTag, videoPath, videoWidth, videoHeight, videoCoverPath, publishEntity, publishStatus, uploadProgress, publishFailOn, draftId, createTime, owner, musesDraft));
                    }
                } finally {
                    // Closed in finally so that a mapping failure does not leak the cursor; the
                    // query is not released here because the next run reuses it.
                    cursor.close();
                }
                return list;
            }

            @Override
            public void finalize() {
                // Returns the shared query to Room's pool once the Callable is garbage collected,
                // since no single run can release it.
                query.release();
            }
        });
    }

    @Override
    public List<PublishDbItem> findByStatus(int status) {
        // Unlike observeByOwner, this query is used once, so it is released right after reading.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from jd_publish where publish_status = ?", 1);
        query.bindLong(1, status);
        __db.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread, and the list is fully built before the method
        // returns.
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList<PublishDbItem> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int hashTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash_tag");
            int videoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_path");
            int videoWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoWidth");
            int videoHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoHeight");
            int videoCoverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_cover_path");
            int publishEntityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_entity");
            int publishStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_status");
            int uploadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_progress");
            int publishFailOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_fail_on");
            int draftIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draftId");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
            int musesDraftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "muses_draft");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String hashTag = cursor.isNull(hashTagIndex) ? null : cursor.getString(hashTagIndex);
                String videoPath = cursor.isNull(videoPathIndex) ? null : cursor.getString(videoPathIndex);
                int videoWidth = cursor.getInt(videoWidthIndex);
                int videoHeight = cursor.getInt(videoHeightIndex);
                String videoCoverPath = cursor.isNull(videoCoverPathIndex) ? null : cursor.getString(videoCoverPathIndex);
                String publishEntity = cursor.isNull(publishEntityIndex) ? null : cursor.getString(publishEntityIndex);
                int publishStatus = cursor.getInt(publishStatusIndex);
                int uploadProgress = cursor.getInt(uploadProgressIndex);
                int publishFailOn = cursor.getInt(publishFailOnIndex);
                long draftId = cursor.getLong(draftIdIndex);
                long createTime = cursor.getLong(createTimeIndex);
                String ownerId = cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex);
                String musesDraft;
                if (cursor.isNull(musesDraftIndex)) {
                    musesDraft = null;
                } else {
                    musesDraft = cursor.getString(musesDraftIndex);
                }
                list.add(new PublishDbItem(id, title, hashTag, videoPath, videoWidth, videoHeight, videoCoverPath, publishEntity, publishStatus, uploadProgress, publishFailOn, draftId, createTime, ownerId, musesDraft));
            }
        } finally {
            cursor.close();
            // Releases the query to the pool after the cursor closes, even when reading throws;
            // the query must not be used afterwards.
            query.release();
        }
        return list;
    }
}
