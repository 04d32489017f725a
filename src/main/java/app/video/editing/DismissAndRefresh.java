/*
 * Dialog callback that dismisses the dialog it receives, then calls the fragment's static
 * onDialogDismissed hook for the captured fragment.
 */
package app.video.editing;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissAndRefresh extends Lambda implements Function1 {
  public final VideoEditingFragment fragment;

  public DismissAndRefresh(VideoEditingFragment videoEditingFragment) {
    super(1);
    this.fragment = videoEditingFragment;
  }

  @Override
  public Object invoke(Object obj) {
    Dialog dialog = (Dialog) obj;
    // A null dialog throws before the dismiss or the hook run.
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    VideoEditingFragment.onDialogDismissed(this.fragment);
    return Unit.INSTANCE;
  }
}
