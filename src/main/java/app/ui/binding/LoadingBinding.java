/*
 * Holds a LinearLayout root with an image, a plain Button, a JDLoadingButton and two text views.
 * The constructor only assigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDLoadingButton;

public final class LoadingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageView;

  public final Button button;

  public final JDLoadingButton loadingButton;

  public final TextView textView;

  public final TextView textView2;

  /**
   * The two TextView arguments are matched by position: the fifth becomes textView and the sixth
   * becomes textView2.
   */
  public LoadingBinding(LinearLayout rootView, ImageView imageView, Button button,
      JDLoadingButton loadingButton, TextView textView, TextView textView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.loadingButton = loadingButton;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
