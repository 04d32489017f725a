// Generated-code shape: the view binding of res/layout/page_state_view.xml, as ViewBinding writes it.
package app.common.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class PageStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button stateButton;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ImageView stateImage;

  private PageStateViewBinding(@NonNull LinearLayout rootView, @NonNull Button stateButton, @NonNull TextView stateText, @NonNull ImageView stateImage) {
    this.rootView = rootView;
    this.stateButton = stateButton;
    this.stateText = stateText;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateViewBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.stateButton;
      Button stateButton = rootView.findViewById(resId);
      if (stateButton == null) {
        break missingId;
      }
      resId = R.id.stateText;
      TextView stateText = rootView.findViewById(resId);
      if (stateText == null) {
        break missingId;
      }
      resId = R.id.stateImage;
      ImageView stateImage = rootView.findViewById(resId);
      if (stateImage == null) {
        break missingId;
      }
      return new PageStateViewBinding((LinearLayout) rootView, stateButton, stateText, stateImage);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
