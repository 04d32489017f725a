/*
 * A one-argument function that, given a throwable, wraps it in DownloadException and resumes the
 * held continuation with that failure, so the suspended caller sees the exception thrown.
 */
package app.download3;


import kotlinx.coroutines.CancellableContinuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorResumer extends Lambda implements Function1 {

  public final CancellableContinuation<String> continuation;

  public ErrorResumer(CancellableContinuation<? super String> continuation) {
    super(1);
    this.continuation = (CancellableContinuation<String>) continuation;
  }

  public final Object invoke(Object obj) {
    Throwable th = (Throwable) obj;
    continuation.resumeWith(ResultKt.createFailure(new DownloadException(th)));
    return Unit.INSTANCE;
  }
}
