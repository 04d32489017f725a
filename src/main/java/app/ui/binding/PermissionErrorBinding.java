/*
 * Binds the permission error layout. inflate builds it using parent for layout params, attaches it
 * only when asked, and passes the root to the private bind, which requires the permissionGo text
 * and a NestedScrollView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class PermissionErrorBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView goText;

  public PermissionErrorBinding(@NonNull NestedScrollView rootView, @NonNull TextView goText) {
    this.rootView = rootView;
    this.goText = goText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_music_permission_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so a binding can only come from inflate; a view inflated elsewhere cannot be bound
   * directly.
   */
  @NonNull
  private static PermissionErrorBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "permissionGo";
      TextView goText = rootView.findViewById(R.id.permissionGo);
      if (goText == null) {
        break missingId;
      }

      return new PermissionErrorBinding((NestedScrollView) rootView, goText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
