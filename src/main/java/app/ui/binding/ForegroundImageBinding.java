package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.widget.ForegroundImageView;

import androidx.viewbinding.ViewBinding;

public final class ForegroundImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ForegroundImageView foregroundImage;

  public final TextView text;

  /**
   * Arguments follow field order. getRoot returns the RelativeLayout root, not foregroundImage.
   * Nothing here checks for null.
   */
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
}
