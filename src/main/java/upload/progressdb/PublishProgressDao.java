/*
 * Reads and writes upload-progress rows in the SQLite table publish_progress, found by file key or
 * by md5. Every method uses the static db, which must be assigned before any call; because that
 * state is static, all instances share one database. Both queries turn rows into UploadRecords
 * through readRows and swallow failures by printing them, while insert and delete let SQLite
 * exceptions reach the caller.
 */
package upload.progressdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.video.uploader.storage.progressdb.model.ProgressDbHelper;
import com.video.uploader.storage.progressdb.model.UploadRecord;

public final class PublishProgressDao {

    public static final PublishProgressDao instance = new PublishProgressDao();

    public static ProgressDbHelper dbHelper;
    public static SQLiteDatabase db;

    /**
     * Columns fetched by both queries. readRows looks each one up by name, so their order here
     * does not matter.
     */
    public static final String[] PROJECTION_COLUMNS = {
            "fileKey",
            "uploadType",
            "uploadId",
            "md5",
            "progressIndex",
            "progress",
            "keyCreateTime",
            "endpoint"
    };

    public final void insert(UploadRecord publishProgress) {
        final ContentValues values = new ContentValues();
        values.put("fileKey", publishProgress.fileKey);
        values.put("uploadType", publishProgress.uploadType);
        values.put("uploadId", publishProgress.uploadId);
        values.put("md5", publishProgress.md5);
        values.put("progressIndex", publishProgress.progressIndex);
        values.put("progress", publishProgress.progress);
        values.put("keyCreateTime", publishProgress.keyCreateTime);
        values.put("endpoint", publishProgress.endpoint);
        // CONFLICT_REPLACE deletes any row that clashes with this one on a unique or primary key
        // and then inserts the new row, so a clash overwrites the old row instead of failing.
        db.insertWithOnConflict("publish_progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final UploadRecord queryByKey(String fileKey) {
        String selection = "fileKey = ?";
        String[] selectionArgs = {fileKey};
        // Every matched row has the same fileKey, so this ordering does not decide which row comes
        // first.
        String sortOrder = "fileKey DESC";

        UploadRecord publishProgress = null;
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "publish_progress",
                    PROJECTION_COLUMNS,            // The array of columns to return (pass null to get all)
                    selection,                    // The columns for the WHERE clause
                    selectionArgs,                // The values for the WHERE clause
                    null,                // don't group the rows
                    null,                 // don't filter by row groups
                    sortOrder                     // The sort order
            );

            if (cursor == null) {
                // A null cursor returns null at once, and the finally block still runs.
                return null;
            }
            List<UploadRecord> temp = readRows(cursor);
            if (!temp.isEmpty()) {
                // Only the first row read is returned. With no rows, or after a caught failure,
                // the result stays null.
                publishProgress = temp.get(0);
            }
        } catch (Exception e) {
            // Any failure, including a missing column in readRows, is printed and swallowed, so
            // the caller only sees null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return publishProgress;
    }

    public final List<UploadRecord> queryByMd5(String md5) {
        String selection = "md5 = ?";
        String[] selectionArgs = {md5};
        String sortOrder = "md5 DESC";

        Cursor cursor = null;
        List<UploadRecord> temp = new ArrayList<>();
        try {
            cursor = db.query(
                    "publish_progress",
                    PROJECTION_COLUMNS,            // The array of columns to return (pass null to get all)
                    selection,                    // The columns for the WHERE clause
                    selectionArgs,                // The values for the WHERE clause
                    null,                // don't group the rows
                    null,                 // don't filter by row groups
                    sortOrder                     // The sort order
            );

            if (cursor == null) {
                // This returns null, but no matching rows give an empty list, so callers must
                // handle both.
                return null;
            }

            temp.addAll(readRows(cursor));
        } catch (Exception e) {
            // addAll runs only after readRows completes, so after a failure the returned list is
            // empty.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return temp;
    }

    public final void deleteByKey(String fileKey) {
        // Only rows whose fileKey equals the given key exactly are deleted.
        String selection = "fileKey = ?";
        String[] selectionArgs = {fileKey};
        // Unlike the queries, nothing is caught here, so an SQLite error reaches the caller.
        db.delete("publish_progress", selection, selectionArgs);
    }

    public final List<UploadRecord> readRows(Cursor cursor) {
        List<UploadRecord> result = new ArrayList<>();
        UploadRecord publishProgress;
        String fileKey;
        String uploadType;
        String uploadId;
        String md5;
        int progressIndex;
        String progress;
        long keyCreateTime;
        String endpoint;
        // A fresh query cursor starts before the first row, so every row is read. A cursor the
        // caller has already advanced yields only the remaining rows.
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
            // named column.
            fileKey = cursor.getString(cursor.getColumnIndexOrThrow("fileKey"));
            uploadType = cursor.getString(cursor.getColumnIndexOrThrow("uploadType"));
            uploadId = cursor.getString(cursor.getColumnIndexOrThrow("uploadId"));
            md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
            // progressIndex is read as an int and keyCreateTime as a long; the other six columns
            // are read as strings.
            progressIndex = cursor.getInt(cursor.getColumnIndexOrThrow("progressIndex"));
            progress = cursor.getString(cursor.getColumnIndexOrThrow("progress"));
            keyCreateTime = cursor.getLong(cursor.getColumnIndexOrThrow("keyCreateTime"));
            endpoint = cursor.getString(cursor.getColumnIndexOrThrow("endpoint"));
            publishProgress = new UploadRecord(
                    fileKey,
                    uploadType,
                    uploadId,
                    md5,
                    progressIndex,
                    progress,
                    keyCreateTime,
                    endpoint
            );
            result.add(publishProgress);
        }

        return result;
    }
}
