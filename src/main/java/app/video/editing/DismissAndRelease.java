/*
 * Dialog callback that dismisses the dialog and reports the captured edit id through
 * StarsPingback.reportEditOk.
 */
package app.video.editing;

import android.app.Dialog;

import app.stars.pingback.StarsPingback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissAndRelease extends Lambda implements Function1 {
  public final long editId;

  public DismissAndRelease(long editId) {
    super(1);
    this.editId = editId;
  }

  @Override
  public Object invoke(Object obj) {
    Dialog dialog = (Dialog) obj;
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    long j = this.editId;
    // An id of zero or below skips the report, but the dialog has already been dismissed.
    if (j > 0) {
      StarsPingback.reportEditOk(j);
    }
    return Unit.INSTANCE;
  }
}
