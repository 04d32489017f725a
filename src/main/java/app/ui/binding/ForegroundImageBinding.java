/*
 * Inflates a RelativeLayout-rooted layout holding a foreground image and a text and binds both:
 * inflate creates the view tree, optionally attaches it to parent, and passes it to bind, which
 * casts the root and looks up the two children by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.widget.ForegroundImageView;
import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class ForegroundImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ForegroundImageView foregroundImage;

  public final TextView text;

  public ForegroundImageBinding(RelativeLayout rootView,
      ForegroundImageView foregroundImage, TextView text) {
    this.rootView = rootView;
    this.foregroundImage = foregroundImage;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ForegroundImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_foreground_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing here checks for null: an absent foregroundImage or text ID leaves that field null, and
   * a root that is not a RelativeLayout throws ClassCastException.
   */
  public static ForegroundImageBinding bind(View root) {
    return new ForegroundImageBinding((RelativeLayout) root,
        (ForegroundImageView) root.findViewById(R.id.foregroundImage), (TextView) root.findViewById(R.id.text));
  }
}
