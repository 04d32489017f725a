package org.velreren.basecore.db;

import android.net.Uri;

import app.fry.AppHolder;

/**
 * The app's database content provider, as its callers reach it: the content URI of one of its
 * tables, content://&lt;package&gt;.qiyicontent/&lt;table&gt;. No provider answers that authority in this
 * build, so a query of it gives no cursor (UserStore then reads the user from the preferences).
 */
public final class QiyiContentProvider {

    private QiyiContentProvider() {
    }

    public static Uri buildUri(String table) {
        String packageName = AppHolder.application == null ? "com.iqiyi.jiandan" : AppHolder.application.getPackageName();
        return Uri.parse("content://" + packageName + ".qiyicontent/" + table);
    }
}
