package com.video.uploader.storage.progressdb.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the uploader's progress database, which holds the publish_progress table that
 * PublishProgressDao reads and writes: one row per file key.
 */
public final class ProgressDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "upload_progress.db";
    public static final int DATABASE_VERSION = 1;

    public ProgressDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS publish_progress ("
                + "fileKey TEXT PRIMARY KEY, "
                + "uploadType TEXT, "
                + "uploadId TEXT, "
                + "md5 TEXT, "
                + "progressIndex INTEGER, "
                + "progress TEXT, "
                + "keyCreateTime INTEGER, "
                + "endpoint TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS publish_progress");
        onCreate(db);
    }
}
