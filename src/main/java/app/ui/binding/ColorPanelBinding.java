/*
 * Holds the color panel's root and its three child views, filled in by bind, which looks each
 * child up under a given root view and throws naming the first one it cannot find. getRoot hands
 * back that root so callers can attach or inspect it.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.fry.edit.panel.ColorView;

public final class ColorPanelBinding implements androidx.viewbinding.ViewBinding {

    public final RelativeLayout root;
    public final ColorView colorView;
    public final View colorSelectedMask;
    public final ImageView colorDefault;

    /**
     * Arguments run colorDefault, colorSelectedMask, colorView, the reverse of the field order. None is checked for
     * null.
     */
    public ColorPanelBinding(RelativeLayout root, ImageView colorDefault, View colorSelectedMask, ColorView colorView) {
        this.root = root;
        this.colorDefault = colorDefault;
        this.colorSelectedMask = colorSelectedMask;
        this.colorView = colorView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ColorPanelBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step records its name in missingId before the lookup, so breaking out of this block
    // leaves missingId naming the view that was null; with colorDefault found but
    // colorSelectedMask missing, the message ends in colorSelectedMask.
    missing: {
      missingId = "colorDefault";
      ImageView colorDefault = rootView.findViewById(R.id.colorDefault);
      if (colorDefault == null) {
        break missing;
      }
      missingId = "colorSelectedMask";
      View colorSelectedMask = rootView.findViewById(R.id.colorSelectedMask);
      if (colorSelectedMask == null) {
        break missing;
      }
      missingId = "colorView";
      ColorView colorView = rootView.findViewById(R.id.colorView);
      if (colorView == null) {
        break missing;
      }
      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException instead
      // of the missing-view exception.
      return new ColorPanelBinding((RelativeLayout) rootView, colorDefault, colorSelectedMask, colorView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
