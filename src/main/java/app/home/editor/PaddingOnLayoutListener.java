/*
 * One-shot layout listener that sets the view's top padding when its first layout change arrives.
 */
package app.home.editor;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PaddingOnLayoutListener implements View.OnLayoutChangeListener {
   public final IntellectCreationFragment host;

   public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // Removed before the padding is set, so later layout changes, including any caused by
      // setPadding, do not apply it again.
      view.removeOnLayoutChangeListener(this);
      view.setPadding(0, host.hasNotch() ? host.isDialogShowing() : host.getStatusBarHeight(), 0, 0);
   }

   public PaddingOnLayoutListener(IntellectCreationFragment host) {
      this.host = host;
   }
}
