package app.video.editing;

import android.app.Dialog;

import app.stars.pingback.StarsPingback;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class DismissAndRelease extends Lambda implements Function1 {
  public final long editId;

  public DismissAndRelease(long j) {
    super(1);
    this.editId = j;
  }

  @Override
  public Object invoke(Object obj) {
    Dialog dialog = (Dialog) obj;
    Intrinsics.c(dialog, "dialog");
    // The dialog always closes, but only positive edit ids are reported.
    dialog.dismiss();
    long j = this.editId;
    if (j > 0) {
      StarsPingback.reportEditOk(j);
    }
    return Unit.INSTANCE;
  }
}
