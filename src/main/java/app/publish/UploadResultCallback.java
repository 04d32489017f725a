/*
 * Bridges an upload callback to a suspended coroutine, with no progress reporting. Success resumes
 * it with the publish result. A failure and a verification request both resume it with a
 * PublishException3.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;


import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class UploadResultCallback implements MusesPublishManager.UploadCallback {
    public final Continuation<MusesPublishManager.MusePublishResult> continuation;

    public UploadResultCallback(Continuation<? super MusesPublishManager.MusePublishResult> continuation) {
        this.continuation = (Continuation<MusesPublishManager.MusePublishResult>) continuation;
    }

    @Override
    public void onSucceed(MusesPublishManager.MusePublishResult musePublishResult) {
        this.continuation.resumeWith(musePublishResult);
    }

    @Override
    public void onFailed(MusesPublishManager.UploadCategory uploadCategory, int i, String str) {
        // createFailure wraps the exception, so the awaiting coroutine throws it when it resumes.
        this.continuation.resumeWith(ResultKt.createFailure(new PublishException3(uploadCategory, i, str)));
    }

    @Override
    public void onRequestVerification(String param, String param2) {
        // A verification request counts as a failure with no category, code -1, and the second
        // argument as the message.
        this.continuation.resumeWith(ResultKt.createFailure(new PublishException3(null, -1, param2)));
    }

    @Override
    public void onProgress(int percent) {
    }
}
