/*
 * Dialog callback that sets the MediaLibraryFragment's confirmDialog to null whatever dialog is
 * passed; the argument is only checked for null.
 */
package app.mylibrary.select;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissClearHandler extends Lambda<Unit> implements Function1<Dialog, Unit>
{
  public final MediaLibraryFragment this$0;

  public DialogDismissClearHandler(MediaLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Dialog it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // The field is cleared unconditionally, unlike the confirm path, which clears it only when a
    // library exists.
    this.this$0.confirmDialog = null;
    return Unit.INSTANCE;
  }
}
