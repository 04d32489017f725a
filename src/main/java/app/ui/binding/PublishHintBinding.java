/*
 * Binds four children of a publish hint, two texts and two images, under a root of any view type.
 * bind looks them up by ID one after another and builds the binding only when every lookup
 * succeeds. Otherwise it throws with the name of the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PublishHintBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final TextView arrowHint;
  @NonNull
  public final TextView publishHint;
  @NonNull
  public final ImageView publishIcon;
  public PublishHintBinding(@NonNull View rootView, @NonNull TextView arrowHint,
      @NonNull ImageView publishArrow, @NonNull TextView publishHint,
      @NonNull ImageView publishIcon) {
    this.rootView = rootView;
    this.arrowHint = arrowHint;
    this.publishHint = publishHint;
    this.publishIcon = publishIcon;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static PublishHintBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is absent and reports its ID name.
    String missingId;
    missing: {
      missingId = "arrowHint";
      TextView arrowHint = (TextView) rootView.findViewById(R.id.arrowHint);
      if (arrowHint == null) {
        break missing;
      }

      // publishArrow must exist too; without it bind throws even when the other three views are
      // present.
      missingId = "publishArrow";
      ImageView publishArrow = (ImageView) rootView.findViewById(R.id.publishArrow);
      if (publishArrow == null) {
        break missing;
      }

      missingId = "publishHint";
      TextView publishHint = (TextView) rootView.findViewById(R.id.publishHint);
      if (publishHint == null) {
        break missing;
      }

      missingId = "publishIcon";
      ImageView publishIcon = (ImageView) rootView.findViewById(R.id.publishIcon);
      if (publishIcon == null) {
        break missing;
      }

      // Arguments alternate TextView and ImageView, matching the constructor's order arrowHint,
      // publishArrow, publishHint, publishIcon.
      return new PublishHintBinding(rootView, arrowHint, publishArrow, publishHint, publishIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
