package app.mylibrary.select;

import android.app.Dialog;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * When the dialog is dismissed, the fragment's confirmDialog reference is dropped and the dialog
 * argument is ignored.
 */
public final class DialogDismissClearHandler extends Lambda implements Function1<Dialog, Unit>
{
  public final MediaLibraryFragment this$0;

  public DialogDismissClearHandler(MediaLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Dialog it) {
    Intrinsics.c(it, "it");
    this.this$0.confirmDialog = null;
    return Unit.a;
  }
}
