/*
 * Behaves like DownloadResumeCallback: invoking it resumes the held continuation with an empty
 * string and ignores its argument. The unchecked cast in the constructor only drops the wildcard,
 * since the resumed value is a String.
 */
package app.download2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadResumeFallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Continuation<String> continuation;

    @Override
    public Unit invoke(Object downloadObject) {
        continuation.resumeWith("");
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public DownloadResumeFallback(Continuation<? super String> continuation) {
        super(1);
        this.continuation = (Continuation<String>) continuation;
    }
}
