/*
 * Reports a final play position to the editor's previewer callback. It uses regionFinalProgress
 * when set and the previewer's total duration otherwise.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMusePreviewerCallback;

import kotlin.jvm.internal.Intrinsics;

final class ProgressTimerStopRunnable implements Runnable {
    private final MusesEditor.ProgressTimer timer;

    ProgressTimerStopRunnable(MusesEditor.ProgressTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        int progress;
        // A regionFinalProgress of 3000 reports 3000, while null falls back to the total duration.
        if (timer.getEditor().regionFinalProgress == null) {
            progress = timer.getEditor().getTotalDurationOfPreviewer();
        } else {
            Integer num = timer.getEditor().regionFinalProgress;
            Intrinsics.checkNotNull(num);
            progress = num;
        }
        // The progress is computed even when no callback exists, but it is reported only when one
        // is set.
        if (timer.getEditor().previewerCallback != null) {
            IMusePreviewerCallback iMusePreviewerCallback = timer.getEditor().previewerCallback;
            Intrinsics.checkNotNull(iMusePreviewerCallback);
            iMusePreviewerCallback.videoPlayProgress(progress);
        }
    }
}
