/*
 * Wraps the layout_star_search_title layout and binds only its LinearLayout root. inflate builds
 * it against parent, adds it when asked, and wraps the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class StarSearchTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public StarSearchTitleBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StarSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps parent's layout params while adding the
    // view at most once; parent must be non-null when attachToParent is true.
    View rootView = inflater.inflate(R.layout.layout_star_search_title, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LinearLayout; another type throws
    // ClassCastException.
    return new StarSearchTitleBinding((LinearLayout) rootView);
  }
}
