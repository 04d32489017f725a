/*
 * Holds a RelativeLayout root with images, texts, a nested RelativeLayout, a button and a seek
 * bar. The constructor only assigns its arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeSeekBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  public final RelativeLayout relativeLayout;

  public final TextView textView2;

  public final Button button;

  public final SeekBar seekBar;

  public final ImageView imageView2;

  /**
   * Same-typed arguments are matched by position: the second becomes imageView and the last
   * imageView2, and the third becomes textView and the fifth textView2.
   */
  public RelativeSeekBinding(RelativeLayout rootView, ImageView imageView, TextView textView,
      RelativeLayout relativeLayout, TextView textView2, Button button, TextView textView3,
      SeekBar seekBar, ImageView imageView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.relativeLayout = relativeLayout;
    this.textView2 = textView2;
    this.button = button;
    this.seekBar = seekBar;
    this.imageView2 = imageView2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
