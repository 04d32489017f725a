/*
 * Inflates and binds the footer row of a movie list, R.layout.item_movie_foot_layout. Its root is
 * a LinearLayout holding one required TextView, feedBack.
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

public final class MovieFootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView feedBack;

  public MovieFootBinding(@NonNull LinearLayout rootView, @NonNull TextView feedBack) {
    this.rootView = rootView;
    this.feedBack = feedBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieFootBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; the view is added to parent just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_movie_foot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    TextView feedBack = root.findViewById(R.id.feedBack);
    // A layout without feedBack fails right away with a NullPointerException naming it, rather
    // than later at first use.
    if (feedBack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("feedBack"));
    }
    // This cast holds only when the layout's root element is a LinearLayout.
    return new MovieFootBinding((LinearLayout) root, feedBack);
  }
}
