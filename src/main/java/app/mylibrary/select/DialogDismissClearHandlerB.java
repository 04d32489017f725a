/*
 * Dialog callback for MyLibraryFragment2 that resets its librarySelectionState to null; the Dialog
 * argument is checked for null and otherwise ignored.
 */
package app.mylibrary.select;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissClearHandlerB extends Lambda<Unit> implements Function1<Dialog, Unit>
{
  public final MyLibraryFragment2 this$0;

  public DialogDismissClearHandlerB(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Dialog it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // LibraryDeleteConfirmHandler clears the same field, but only when a library was selected.
    this.this$0.librarySelectionState = null;
    return Unit.INSTANCE;
  }
}
