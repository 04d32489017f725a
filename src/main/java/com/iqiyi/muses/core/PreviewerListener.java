/*
 * Listens to the engine previewer. On each state change it drives the editor's progress timer on
 * the calling thread, starting it for Playing and stopping it for any other state. It then posts
 * the state to the UI thread through PreviewerStateChangedRunnable. OnWaiting only logs.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.CommonUtils;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;

import kotlin.jvm.internal.Intrinsics;

final class PreviewerListener implements INLEPreviewerListener {
    private final MusesEditor editor;

    PreviewerListener(MusesEditor musesEditor) {
        this.editor = musesEditor;
    }

    @Override
    public void OnWaiting(boolean waiting) {
        // checkNotNullExpressionValue throws if the editor's TAG is null.
        String TAG = MusesEditor.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        DebugLog.e(TAG, "Previewer: OnWaiting called, waiting=" + waiting);
    }

    public final MusesEditor getEditor() {
        return this.editor;
    }

    @Override
    public void OnStateChanged(EditEngine_Enum.PreviewerState previewerState) {
        Intrinsics.checkNotNullParameter(previewerState, "previewerState");
        if (previewerState != EditEngine_Enum.PreviewerState.PreviewerState_Playing) {
            MusesEditor musesEditor = this.editor;
            // Stopping passes true only for Complete; every other non-playing state passes false.
            boolean complete = true;
            if (previewerState != EditEngine_Enum.PreviewerState.PreviewerState_Complete) {
                complete = false;
            }
            musesEditor.stopProgressTimer(complete);
        } else {
            this.editor.startProgressTimer();
        }
        // Posted for every state, including Playing, after the timer has been updated.
        CommonUtils.postOnUi(new PreviewerStateChangedRunnable(this, previewerState));
    }
}
