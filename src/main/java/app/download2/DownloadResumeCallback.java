package app.download2;

import z.s.Continuation;
import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * Resumes the waiting coroutine with an empty string whatever download object arrives.
 */
public final class DownloadResumeCallback extends Lambda implements Function1 {
    public final Continuation<String> continuation;

    @Override
    public Object invoke(Object downloadObject) {
        // A continuation may be resumed only once, so this must not fire twice.
        continuation.resumeWith("");
        return Unit.a;
    }

    @SuppressWarnings("unchecked")
    public DownloadResumeCallback(Continuation<? super String> continuation) {
        super(1);
        this.continuation = (Continuation<String>) continuation;
    }
}
