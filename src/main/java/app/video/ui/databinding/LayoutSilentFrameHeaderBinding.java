// Generated-code shape: the view binding of res/layout/layout_silent_frame_header.xml, as ViewBinding writes it.
package app.video.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class LayoutSilentFrameHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView silentIcon;

  @NonNull
  public final TextView silentHint;

  private LayoutSilentFrameHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView silentIcon, @NonNull TextView silentHint) {
    this.rootView = rootView;
    this.silentIcon = silentIcon;
    this.silentHint = silentHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSilentFrameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSilentFrameHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_silent_frame_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSilentFrameHeaderBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.silentIcon;
      ImageView silentIcon = rootView.findViewById(resId);
      if (silentIcon == null) {
        break missingId;
      }
      resId = R.id.silentHint;
      TextView silentHint = rootView.findViewById(resId);
      if (silentHint == null) {
        break missingId;
      }
      return new LayoutSilentFrameHeaderBinding((LinearLayout) rootView, silentIcon, silentHint);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
