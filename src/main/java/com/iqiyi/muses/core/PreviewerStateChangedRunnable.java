/*
 * Runs on the UI thread. It converts an engine previewer state to an int through ConverterUtils,
 * logs it, and passes it to the editor's previewer callback. Nothing happens if no callback is
 * set.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ConverterUtils;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;

import kotlin.jvm.internal.Intrinsics;

final class PreviewerStateChangedRunnable implements Runnable {
    final PreviewerListener listener;

    private final EditEngine_Enum.PreviewerState previewerState;

    PreviewerStateChangedRunnable(PreviewerListener previewerListener, EditEngine_Enum.PreviewerState previewerState) {
        this.listener = previewerListener;
        this.previewerState = previewerState;
    }

    @Override
    public final void run() {
        // The callback is checked here and read again below. Intrinsics.checkNotNull throws if it
        // is null at the second read.
        if (this.listener.getEditor().previewerCallback != null) {
            int convertPreviewerState = ConverterUtils.convertPreviewerState(this.previewerState);
            String TAG = MusesEditor.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            DebugLog.i(TAG, "Previewer: OnStateChanged called, state=" + convertPreviewerState);
            IMusePreviewerCallback iMusePreviewerCallback = this.listener.getEditor().previewerCallback;
            Intrinsics.checkNotNull(iMusePreviewerCallback);
            iMusePreviewerCallback.videoStateChanged(convertPreviewerState);
        }
    }
}
