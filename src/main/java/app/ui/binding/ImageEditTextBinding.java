/*
 * Binds four views under a given root: a search icon, an input field, a guide text and a clear
 * icon. bind looks them up one at a time and stops at the first that is absent, reporting that
 * view by its resource name. When all four are found, the constructor stores them. getRoot returns
 * the same root that was passed in, with no cast, so a root of any View type works.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class ImageEditTextBinding implements ViewBinding {
  public final View rootView;

  public final JDImageView searchIcon;

  public final ExtendEditText inputEt;

  public final TextView searchGuide;

  public final ImageView clearIcon;

  /**
   * Positional parameters. searchGuide and clearIcon differ in type, but inputEt must still come
   * second.
   */
  public ImageEditTextBinding(View rootView, JDImageView searchIcon, ExtendEditText inputEt,
      TextView searchGuide, ImageView clearIcon) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.inputEt = inputEt;
    this.searchGuide = searchGuide;
    this.clearIcon = clearIcon;
  }

  /** Binds layout_search_view's views under rootView (the JDSearchView it was inflated into). */
  public static ImageEditTextBinding bind(View rootView) {
    // id always holds the id being looked up, so when a lookup fails, the code after the nested
    // ifs knows which view was absent.
    int id = R.id.searchIcon;
    JDImageView searchIcon = rootView.findViewById(id);
    if (searchIcon != null) {
      id = R.id.inputEt;
      ExtendEditText inputEt = rootView.findViewById(id);
      if (inputEt != null) {
        id = R.id.searchGuide;
        TextView searchGuide = rootView.findViewById(id);
        if (searchGuide != null) {
          id = R.id.clearIcon;
          ImageView clearIcon = rootView.findViewById(id);
          if (clearIcon != null) {
            return new ImageEditTextBinding(rootView, searchIcon, inputEt, searchGuide, clearIcon);
          }
        }
      }
    }
    // The message carries getResourceName's package-qualified name, in the form package:id/entry,
    // rather than the bare name used by the other bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
