/*
 * Shows a short-duration toast with the given message, passing the Context straight to
 * Toast.makeText.
 */
package com.iqiyi.muses.camera.scrap;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    public static final void defaultToast(Context appContext, String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
