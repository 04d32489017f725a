package com.iqiyi.muses.scrap;

import android.content.Context;
import android.widget.Toast;

import z.v.c.Intrinsics;

public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    public static final void defaultToast(Context appContext, String msg) {
        Intrinsics.c(appContext, "appContext");
        Intrinsics.c(msg, "msg");
        Toast.makeText(appContext, msg, 0).show();
    }
}
