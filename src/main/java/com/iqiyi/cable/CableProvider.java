package com.iqiyi.cable;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cable.ipc.BundleCursor;
import cable.ipc.Cable;
import cable.ipc.IpcBridge;

/**
 * Hands this process's cable bridge binder to other processes: a query on {@link #getUri} gives a
 * cursor whose extras hold it.
 */
public class CableProvider extends ContentProvider {

    /** The provider's authority for a process: its name with ":" as ".", then ".cable". */
    public static Uri getUri(String processName) {
        return Uri.parse("content://" + processName.replace(':', '.') + ".cable");
    }

    @Override
    public boolean onCreate() {
        if (Cable.appContext == null && getContext() != null) {
            Cable.appContext = getContext().getApplicationContext();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return new BundleCursor(BundleCursor.EMPTY_COLUMNS, IpcBridge.getInstance());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
