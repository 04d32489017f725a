/*
 * Wraps a root view together with a transform indicator and a hint text found under it. bind looks
 * both up by ID and returns a binding only when both exist; otherwise it throws. rootView stays a
 * plain View, so any root type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.edit.editplayer.ClipTransformIndicator;
import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ClipTransformBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final ClipTransformIndicator transformBox;
  @NonNull
  public final TextView transformHint;
  public ClipTransformBinding(@NonNull View rootView,
      @NonNull ClipTransformIndicator transformBox, @NonNull TextView transformHint) {
    this.rootView = rootView;
    this.transformBox = transformBox;
    this.transformHint = transformHint;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static ClipTransformBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is absent and reports its ID name.
    String missingId;
    missing: {
      // The label set before each lookup is the text reported if that lookup returns null.
      missingId = "transformBox";
      ClipTransformIndicator transformBox =
          (ClipTransformIndicator) rootView.findViewById(R.id.transformBox);
      if (transformBox == null) {
        break missing;
      }

      missingId = "transformHint";
      TextView transformHint = (TextView) rootView.findViewById(R.id.transformHint);
      if (transformHint == null) {
        break missing;
      }

      // Reached only when both lookups returned a view.
      return new ClipTransformBinding(rootView, transformBox, transformHint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
