/*
 * Constants: an assets scheme prefix, a LOOP_THRESHOLD limit and a log tag.
 */
package com.iqiyi.muses.manager.libfile;

public final class LoadBasicFileActionKt {

    public static final String SCHEME_ASSETS = "assets:///";

    public static final int LOOP_THRESHOLD = 3;

    public static final String TAG = "LoadBasicFileAction";
}
