/*
 * Bridges an upload callback to a suspended coroutine. Success resumes the continuation with the
 * publish result, and failure resumes it with an UploadException holding the category, code and
 * message. Progress percentages go to a separate listener.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuationUploadCallback implements MusesPublishManager.UploadCallback {
    public final Continuation<MusesPublishManager.MusePublishResult> continuation;
    public final Function1<Integer, Unit> progressListener;

    public ContinuationUploadCallback(Continuation<? super MusesPublishManager.MusePublishResult> continuation, Function1<? super Integer, Unit> function1) {
        // onSucceed and onFailed each resume the continuation, and a Kotlin continuation may be
        // resumed only once.
        this.continuation = (Continuation<MusesPublishManager.MusePublishResult>) continuation;
        this.progressListener = (Function1<Integer, Unit>) function1;
    }

    @Override
    public void onFailed(MusesPublishManager.UploadCategory cat, int code, String message) {
        // createFailure wraps the exception, so the awaiting coroutine throws it when it resumes.
        this.continuation.resumeWith(ResultKt.createFailure(new UploadException(cat, code, message)));
    }

    @Override
    public void onRequestVerification(String param, String param2) {
    }

    @Override
    public void onSucceed(MusesPublishManager.MusePublishResult musePublishResult) {
        Intrinsics.checkNotNullParameter(musePublishResult, "p0");
        this.continuation.resumeWith(musePublishResult);
    }

    @Override
    public void onProgress(int percent) {
        // Progress never resumes the continuation, so it may arrive any number of times before the
        // end.
        this.progressListener.invoke(Integer.valueOf(percent));
    }
}
