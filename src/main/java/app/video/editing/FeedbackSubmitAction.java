/*
 * Dialog handler for sending edit feedback that acts only when the network is connected. Online,
 * it dismisses the dialog, reports the edit id through StarsPingback.reportEditReport and shows a
 * fixed text toast. Offline, it only shows the network_error toast and leaves the dialog open, so
 * the user can submit again.
 */
package app.video.editing;

import android.app.Dialog;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;
import app.helper.AppHelperKt;
import app.stars.pingback.StarsPingback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackSubmitAction extends Lambda implements Function1 {
  public final VideoEditingFragment fragment;
  public final long editId;

  public FeedbackSubmitAction(long editId, VideoEditingFragment videoEditingFragment) {
    super(1);
    this.editId = editId;
    this.fragment = videoEditingFragment;
  }

  @Override
  public Object invoke(Object obj) {
    Dialog dialog = (Dialog) obj;
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    if (AppHelperKt.isNetworkConnected()) {
      dialog.dismiss();
      long j = this.editId;
      // An id of zero or below skips the report, but the dialog still closes and the toast still
      // shows.
      if (j > 0) {
        StarsPingback.reportEditReport(j);
      }
      ViewUtils2.showToast(this.fragment, "\u8c22\u8c22,\u5c0f\u521b\u5df2\u6536\u5230\u4f60\u7684\u53cd\u9988\u5566", 0);
      return Unit.INSTANCE;
    }
    ViewUtils2.showToast(this.fragment, R.string.network_error, 0);
    return Unit.INSTANCE;
  }
}
