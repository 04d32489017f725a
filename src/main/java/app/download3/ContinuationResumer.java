/*
 * A zero-argument function that, when invoked, resumes the held coroutine continuation
 * successfully with the stored string and returns Unit, so a value can be delivered from a later
 * callback.
 */
package app.download3;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContinuationResumer extends Lambda implements Function0 {

  public final CancellableContinuation<String> continuation;

  public final String value;

  public ContinuationResumer(CancellableContinuation<? super String> continuation, String value) {
    super(0);
    this.continuation = (CancellableContinuation<String>) continuation;
    this.value = value;
  }

  public final Object invoke() {
    this.continuation.resumeWith(this.value);
    return Unit.INSTANCE;
  }
}
