/*
 * Handles confirmation in a dialog. It dismisses the dialog, applies the captured subtitle with
 * its custom resource and resource path through the fragment's text controller, then tells the
 * fragment the resource was applied and refreshes its views.
 */
package app.video.editing;

import android.app.Dialog;

import com.iqiyi.muses.resource.custom.entity.MusesCustomRes;

import app.edit.effect.TextSubtitle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmExportAction extends Lambda implements Function1 {
  public final VideoEditingFragment fragment;
  public final TextSubtitle subtitle;
  public final MusesCustomRes customRes;
  public final String resPath;

  public ConfirmExportAction(VideoEditingFragment videoEditingFragment, TextSubtitle textSubtitle, MusesCustomRes musesCustomRes, String resPath) {
    super(1);
    this.fragment = videoEditingFragment;
    this.subtitle = textSubtitle;
    this.customRes = musesCustomRes;
    this.resPath = resPath;
  }

  @Override
  public Object invoke(Object obj) {
    Dialog dialog = (Dialog) obj;
    // A null dialog throws here, so nothing is dismissed or applied.
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    // The subtitle is applied before the two fragment calls, so onResourceApplied and refreshViews
    // both run after it is in place.
    VideoEditingFragment.getTextController(this.fragment).applySubtitle(this.subtitle, this.customRes, this.resPath);
    this.fragment.onResourceApplied();
    this.fragment.refreshViews();
    return Unit.INSTANCE;
  }
}
