/*
 * Saves the editor's draft and archives it, then blocks until the save reports its end, and
 * finally posts the outcome to the UI thread. A failure while waiting, such as an interruption, is
 * logged under "runSafe" and is not thrown, and in that case no UI callback is posted.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.draft.DraftHolder;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.CommonUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CommitMusesDraftAction extends Lambda implements Function0 {
    private final MusesEditor editor;

    final IMuseProgressCallback callback;

    CommitMusesDraftAction(MusesEditor musesEditor, IMuseProgressCallback iMuseProgressCallback) {
        super(0);
        this.editor = musesEditor;
        this.callback = iMuseProgressCallback;
    }

    @Override
    public Object invoke() {
        saveAndArchive();
        return Unit.INSTANCE;
    }

    public final void saveAndArchive() {
        // The latch of one is released by onEncodeEnd; the flag starts true and can only become
        // false.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        this.editor.saveDraft(new CommitMusesDraftProgressCallback(atomicBoolean, countDownLatch));
        DraftHolder draftHolder = this.editor.draftHolder;
        // Intrinsics.checkNotNull throws NullPointerException if the editor has no draft holder.
        Intrinsics.checkNotNull(draftHolder);
        // Archiving starts as soon as saveDraft returns, before the wait below.
        draftHolder.archiveDraft(0);
        Object result;
        try {
            // The UI post happens only after the latch opens, so the flag it reads is final.
            countDownLatch.await();
            CommonUtils.postOnUi(new CommitMusesDraftUiRunnable(this, countDownLatch, atomicBoolean));
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            String message = failure.getLocalizedMessage();
            if (message == null) {
                // A null message is logged as an empty string.
                message = "";
            }
            DebugLog.w("runSafe", message);
        }
    }
}
