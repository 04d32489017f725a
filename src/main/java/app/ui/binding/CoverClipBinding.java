package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.publish.cover.view.JDCoverClipView;

/**
 * Holds the cover clip view, title and cover image of the cover clip layout; getRoot returns the
 * ConstraintLayout root.
 */
public final class CoverClipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JDCoverClipView coverClipView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  /**
   * Arguments are positional and two of them are TextViews, so autoCropText and titleText can be
   * swapped without a compile error.
   */
  public CoverClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoCropText, @NonNull JDCoverClipView coverClipView,
      @NonNull TextView titleText, @NonNull ImageView coverImage,
      @NonNull RelativeLayout videoCropLayout) {
    this.rootView = rootView;
    this.coverClipView = coverClipView;
    this.titleText = titleText;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
