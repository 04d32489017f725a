/*
 * Forwards the success flag from the end of a reverse-video job to an IMuseEndCallback; start
 * events are ignored.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseEndCallback;
import com.iqiyi.nle_editengine.editengine.INLEReverseVideoProgressListener;

import kotlin.jvm.internal.Intrinsics;

final class ReverseVideoListener implements INLEReverseVideoProgressListener {
    private final IMuseEndCallback endCallback;

    ReverseVideoListener(IMuseEndCallback iMuseEndCallback) {
        this.endCallback = iMuseEndCallback;
    }

    @Override
    public void OnStart() {
    }

    @Override
    public void OnEnd(boolean success, String s, String s1) {
        // Both strings are only null-checked, and a null from the engine throws before the
        // callback runs.
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(s1, "s1");
        IMuseEndCallback iMuseEndCallback = this.endCallback;
        // A null endCallback throws NullPointerException here.
        Intrinsics.checkNotNull(iMuseEndCallback);
        iMuseEndCallback.end(success);
    }
}
