/*
 * Holds typed references to a card row in a ConstraintLayout with a cover image, a title and a
 * divider. bind finds four required children in order, and the constructor keeps three of them,
 * dropping the one under id view.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * view is required by bind and passed in, but no field keeps it.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull View divider) {
    this.root = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      // Setting missingId before each lookup, rather than on failure, means a break always carries
      // the name of the view just searched for.
      missingId = "view";
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missing;
      }
      missingId = "coverImage";
      ImageView coverImage = rootView.findViewById(R.id.coverImage);
      if (coverImage == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missing;
      }
      // The cast requires the passed view itself to be a ConstraintLayout; any other root throws
      // ClassCastException even when all four children exist.
      return new CardItemBinding((ConstraintLayout) rootView, view, coverImage, titleText, divider);
    }
    // Example: with coverImage absent, the message ends in coverImage, and titleText and divider
    // are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
