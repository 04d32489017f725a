package org.velreren.context.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.area.AreaConfig;
import app.status.AppStatusMonitor;

/**
 * Shares the main process's context data with the app's other processes. "areamode" (the area
 * setting) is read through call; "appstatus" takes another process's activity counts through
 * update. Its authority is the package name plus ".qycontext".
 */
public class QyContextProvider extends ContentProvider {

    public static Uri getUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".qycontext/" + path);
    }

    /** The main process's value for key, or null when there is none or the provider can't be reached. */
    public static Object getData(Context context, String key) {
        try {
            Bundle result = context.getContentResolver().call(getUri(context, key), "getData", key, null);
            return result == null ? null : result.getSerializable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("getData".equals(method) && "areamode".equals(arg)) {
            Bundle result = new Bundle();
            result.putSerializable(arg, AreaConfig.getAreaMode());
            return result;
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if ("appstatus".equals(uri.getLastPathSegment()) && values != null) {
            AppStatusMonitor.InstanceHolder.INSTANCE.updateProcessActivity(getContext(), values);
            return 1;
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
}
