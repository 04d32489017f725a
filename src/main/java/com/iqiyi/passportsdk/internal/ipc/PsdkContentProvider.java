package com.iqiyi.passportsdk.internal.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.runtime.PassportApi;

/**
 * Hands the signed-in user of the main process to the app's other processes: they call a()
 * instead of reading the session, which only the main process holds. Registered in the manifest
 * under the authority "<package>.psdk.provider".
 */
public class PsdkContentProvider extends ContentProvider {

    private static final String METHOD_USER = "user";

    /** The main process's current user; a signed-out user when it cannot be asked. */
    public static UserInfo a() {
        Context context = PassportApi.getAppContext();
        try {
            Bundle result = context.getContentResolver().call(
                    Uri.parse("content://" + context.getPackageName() + ".psdk.provider"), METHOD_USER, null, null);
            if (result != null) {
                result.setClassLoader(UserInfo.class.getClassLoader());
                UserInfo user = result.getParcelable(METHOD_USER);
                if (user != null) return user;
            }
        } catch (RuntimeException e) {
            // no provider to ask: fall through to a signed-out user
        }
        UserInfo user = new UserInfo();
        user.setLoginResponse(new UserInfo.LoginResponse());
        return user;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_USER.equals(method)) return null;
        Bundle result = new Bundle();
        result.putParcelable(METHOD_USER, PassportApi.getCurrentUser());
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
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
