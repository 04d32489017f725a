package app.download3;

import com.liulishuo.filedownloader.FileDownloadListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes only the single-argument a(task) and the error callback on to the given functions. The
 * overloads with byte counts do nothing.
 */
public final class DownloadListener2 extends FileDownloadListener {

  public final Function0<Unit> onComplete;

  public final Function1<Throwable, Unit> onError;

  /**
   * Both callbacks are required when the listener is built.
   */
  public DownloadListener2(Function0<Unit> onComplete, Function1<? super Throwable, Unit> onError) {
    Intrinsics.checkNotNullParameter(onComplete, "onComplete");
    Intrinsics.checkNotNullParameter(onError, "onError");
    this.onComplete = onComplete;
    this.onError = (Function1<Throwable, Unit>) onError;
  }

  public final void a(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
  }

  public final void b(com.liulishuo.filedownloader.BaseDownloadTask task) {
  }

  public final void b(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
  }

  public final void c(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
  }

  public final void a(com.liulishuo.filedownloader.BaseDownloadTask task) {
    onComplete.invoke();
  }

  public final void a(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable error) {
    onError.invoke(error);
  }
}
