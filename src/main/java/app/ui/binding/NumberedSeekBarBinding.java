/*
 * Holds typed references to a LinearLayout with a RecyclerView, a footer LinearLayout and a
 * NumberedSeekBar, storing what its constructor receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.NumberedSeekBar;

public final class NumberedSeekBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NumberedSeekBar seekBar;

  /**
   * linearLayout, imageView and textView are accepted but stored nowhere, so those views cannot be
   * reached through this binding. linearLayout and footerLayout share a type and differ only by
   * position.
   */
  public NumberedSeekBarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout footerLayout, @NonNull NumberedSeekBar seekBar,
      @NonNull TextView textView) {
    this.root = rootView;
    this.itemList = itemList;
    this.footerLayout = footerLayout;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
