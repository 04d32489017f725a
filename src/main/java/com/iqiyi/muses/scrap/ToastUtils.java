/*
 * Shows a short-duration toast for a message, rejecting a null context or text; duration 0 is
 * Toast.LENGTH_SHORT.
 */
package com.iqiyi.muses.scrap;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    public static final void defaultToast(Context appContext, String msg) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Toast.makeText(appContext, msg, 0).show();
    }
}
