/*
 * Binds an error view: a ConstraintLayout container with an image, a retry button and a text. bind
 * finds the four views in order and throws a NullPointerException naming the first one missing.
 * The root stays a plain View with no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class RetryErrorBinding implements ViewBinding {
  public final View rootView;

  public final ConstraintLayout container;

  public final ImageView image;

  public final Button retryButton;

  public final TextView text;

  public RetryErrorBinding(View rootView, ConstraintLayout container, ImageView image,
      Button retryButton, TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.retryButton = retryButton;
    this.text = text;
  }

  public static RetryErrorBinding bind(View rootView) {
    String missingId;
    missingId: {
      // The reported names are the id names, such as "constraintContainer" and "retryBtn", which
      // differ from the field names container and retryButton.
      ConstraintLayout container = rootView.findViewById(R.id.constraintContainer);
      if (container == null) {
        missingId = "constraintContainer";
        break missingId;
      }

      // image and text are looked up with ids from a second R class imported by its full name.
      // findViewById matches only a view whose id equals that int.
      ImageView image = rootView.findViewById(com.bun.miitmdid.R.id.image);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      Button retryButton = rootView.findViewById(R.id.retryBtn);
      if (retryButton == null) {
        missingId = "retryBtn";
        break missingId;
      }

      TextView text = rootView.findViewById(com.bun.miitmdid.R.id.text);
      if (text == null) {
        missingId = "text";
        break missingId;
      }

      return new RetryErrorBinding(rootView, container, image, retryButton, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
