/*
 * Turns the upload callback into a coroutine resume. Success resumes with the publish result.
 * Failure or a verification request resumes with a PublishException3, and progress percentages go
 * to the listener.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PublishUploadCallback implements MusesPublishManager.UploadCallback {
    public final Continuation<MusesPublishManager.MusePublishResult> continuation;
    public final Function1<Integer, Unit> progressListener;

    public PublishUploadCallback(Continuation<? super MusesPublishManager.MusePublishResult> continuation, Function1<? super Integer, Unit> progressListener) {
        this.continuation = (Continuation<MusesPublishManager.MusePublishResult>) continuation;
        this.progressListener = (Function1<Integer, Unit>) progressListener;
    }

    @Override
    public void onFailed(MusesPublishManager.UploadCategory uploadCategory, int code, String message) {
        continuation.resumeWith(ResultKt.createFailure(new PublishException3(uploadCategory, code, message)));
    }

    @Override
    public void onProgress(int percent) {
        progressListener.invoke(percent);
    }

    @Override
    public void onRequestVerification(String qyIdToken, String url) {
        // A verification request becomes a failure with null category, code -1 and the URL as its
        // message; the token is not kept.
        continuation.resumeWith(ResultKt.createFailure(new PublishException3(null, -1, url)));
    }

    @Override
    public void onSucceed(MusesPublishManager.MusePublishResult result) {
        // Each end event resumes the continuation, so at most one of onSucceed, onFailed or
        // onRequestVerification may fire per upload.
        continuation.resumeWith(result);
    }
}
