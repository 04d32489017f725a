package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.speed.JDBezierSpeedView;
import com.iqiyi.fry.edit.speed.SpeedAddOrDeleteView;

/**
 * Holds the views of a speed editing layout. This class has no inflate or bind, so callers must
 * find the views and pass them in.
 */
public final class SpeedEditBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SpeedAddOrDeleteView addOrDeleteView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final JDBezierSpeedView bezierSpeedView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  /**
   * durationText, tipText, hintText, valueText and titleText are all TextView, so swapping any two
   * of them still compiles. Arguments are matched only by position and are not checked for null.
   */
  public SpeedEditBinding(@NonNull View rootView, @NonNull SpeedAddOrDeleteView addOrDeleteView,
      @NonNull TextView durationText, @NonNull ImageView iconView, @NonNull TextView tipText,
      @NonNull TextView hintText, @NonNull JDBezierSpeedView bezierSpeedView,
      @NonNull TextView valueText, @NonNull ImageView extraIcon, @NonNull TextView titleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.addOrDeleteView = addOrDeleteView;
    this.durationText = durationText;
    this.iconView = iconView;
    this.tipText = tipText;
    this.hintText = hintText;
    this.bezierSpeedView = bezierSpeedView;
    this.valueText = valueText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
