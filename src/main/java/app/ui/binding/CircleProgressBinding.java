/*
 * Builds typed references to a cancel button, a circular progress view, an icon and two text views
 * in an inflated layout. inflate creates the view tree from the layout and passes it to bind. bind
 * looks up each child by resource ID in a fixed order and returns a binding holding all five, or
 * throws naming the first absent ID. The root is cast to ConstraintLayout, so the layout's top
 * element must be of that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.CircleProgressView;
import com.iqiyi.jiandan.R;

public final class CircleProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final CircleProgressView progressView;
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  public CircleProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull CircleProgressView progressView, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates download_dialog (the save-to-album download ring). */
  @NonNull
  public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attaching false lets the inflater give the root the parent's layout
    // params without adding it yet; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleProgressBinding bind(@NonNull View rootView) {
    // resId holds the ID being looked up at each step, so after a break it still names the view
    // that was missing.
    int resId;
    missingId: {
      // IDs differ from field names: btn_cancel feeds actionButton, success_icon feeds coverImage,
      // text_progress feeds titleText and txt_text_success feeds subtitleText.
      resId = R.id.btn_cancel;
      Button actionButton = rootView.findViewById(resId);
      if (actionButton == null) {
        break missingId;
      }
      resId = R.id.circle_progress_view;
      CircleProgressView progressView = rootView.findViewById(resId);
      if (progressView == null) {
        break missingId;
      }
      resId = R.id.success_icon;
      ImageView coverImage = rootView.findViewById(resId);
      if (coverImage == null) {
        break missingId;
      }
      resId = R.id.text_progress;
      TextView titleText = rootView.findViewById(resId);
      if (titleText == null) {
        break missingId;
      }
      resId = R.id.txt_text_success;
      TextView subtitleText = rootView.findViewById(resId);
      if (subtitleText == null) {
        break missingId;
      }
      return new CircleProgressBinding((ConstraintLayout) rootView, actionButton, progressView, coverImage, titleText, subtitleText);
    }
    // Resolves the numeric ID to its full package:type/entry resource name, for example the name
    // of R.id.success_icon when that icon is absent.
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
