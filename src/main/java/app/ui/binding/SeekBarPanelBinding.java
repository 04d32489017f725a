package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.NumberedMiddleSeekBar;

/**
 * Holds a constraint-root panel with two images, a list, a label and a numbered seek bar.
 */
public final class SeekBarPanelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public final TextView textView;

  public final ImageView imageView2;

  public final NumberedMiddleSeekBar numberedSeekBar;

  /**
   * Positional parameters with two ImageViews and several views of shared base types. Keep call
   * sites in this exact order or the wrong view gets bound.
   */
  public SeekBarPanelBinding(ConstraintLayout rootView, ImageView imageView,
      RecyclerView recyclerView, Group group, TextView textView, ImageView imageView2,
      NumberedMiddleSeekBar numberedSeekBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.imageView2 = imageView2;
    this.numberedSeekBar = numberedSeekBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
