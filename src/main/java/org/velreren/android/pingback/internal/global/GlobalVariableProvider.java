package org.velreren.android.pingback.internal.global;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import f0.e.a.d.device.SessionManager;

/**
 * Hands the main process's pingback session (de, citime, session seq, sid update time) to the
 * app's other processes: they read it with call("getDe") and watch sessionUri for changes.
 * Its authority is the package name plus ".pingback.global".
 */
public class GlobalVariableProvider extends ContentProvider {

    public static volatile Uri sessionUri;

    public static void initSessionUri(Context context) {
        if (sessionUri == null) {
            sessionUri = Uri.parse("content://" + context.getPackageName() + ".pingback.global/session");
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getDe".equals(method)) {
            return null;
        }
        SessionManager.ensureSession();
        Bundle session = new Bundle();
        session.putString("de", SessionManager.sessionDe);
        session.putLong("citime", SessionManager.startTime);
        session.putInt("session_seq", SessionManager.sessionSeq);
        session.putLong("sid_update_time", SessionManager.sidUpdateTime);
        return session;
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

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
