/*
 * Inflates and binds a movie list title row, R.layout.item_movie_title2_layout, whose LinearLayout
 * root holds a single required TextView with id text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MovieTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public MovieTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it receives the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_movie_title2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    TextView text = root.findViewById(R.id.text);
    // Failing here names the missing view, "text", instead of leaving a null field.
    if (text == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("text"));
    }
    // This cast holds only if the layout's root element is a LinearLayout.
    return new MovieTitleBinding((LinearLayout) root, text);
  }
}
