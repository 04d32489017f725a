package app.download3;

import r.m.a.i;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes only the single-argument a(task) and the error callback on to the given functions. The
 * overloads with byte counts do nothing.
 */
public final class DownloadListener2 extends i {

  public final Function0<Unit> onComplete;

  public final Function1<Throwable, Unit> onError;

  /**
   * Both callbacks are required when the listener is built.
   */
  public DownloadListener2(Function0<Unit> onComplete, Function1<? super Throwable, Unit> onError) {
    Intrinsics.c(onComplete, "onComplete");
    Intrinsics.c(onError, "onError");
    this.onComplete = onComplete;
    this.onError = (Function1<Throwable, Unit>) onError;
  }

  public final void a(r.m.a.a task, int soFarBytes, int totalBytes) {
  }

  public final void b(r.m.a.a task) {
  }

  public final void b(r.m.a.a task, int soFarBytes, int totalBytes) {
  }

  public final void c(r.m.a.a task, int soFarBytes, int totalBytes) {
  }

  public final void a(r.m.a.a task) {
    onComplete.invoke();
  }

  public final void a(r.m.a.a task, Throwable error) {
    onError.invoke(error);
  }
}
