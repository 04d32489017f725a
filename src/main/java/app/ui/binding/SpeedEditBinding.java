/*
 * Binds the curve speed panel from a view that is already inflated. bind looks up ten ids in order
 * and passes them, with the root uncast, to the constructor. The root can be of any View class,
 * and getRoot returns it as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.speed.JDBezierSpeedView;
import com.iqiyi.fry.edit.speed.SpeedAddOrDeleteView;
import com.iqiyi.jiandan.R;

/**
 * Holds the views of the curve speed panel (view_bezier_curve_panel).
 */
public final class SpeedEditBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The first id checked in bind, so its absence is the one reported even when other views are
   * missing too.
   */
  @NonNull
  public final SpeedAddOrDeleteView addOrDeleteView;

  @NonNull
  public final TextView applyDuration;

  /**
   * curveSpeedConfirm is an ImageView, while curveSpeedReset is a TextView.
   */
  @NonNull
  public final ImageView curveSpeedConfirm;

  @NonNull
  public final TextView curveSpeedName;

  @NonNull
  public final TextView curveSpeedReset;

  /**
   * The only JDBezierSpeedView field; bind finds it by R.id.curveView.
   */
  @NonNull
  public final JDBezierSpeedView curveView;

  @NonNull
  public final TextView originalDuration;

  @NonNull
  public final TextView speedTips;

  /**
   * applyDuration, curveSpeedName, curveSpeedReset, originalDuration and speedTips are all TextView, so swapping any two
   * of them still compiles. Arguments are matched only by position and are not checked for null.
   */
  public SpeedEditBinding(@NonNull View rootView, @NonNull SpeedAddOrDeleteView addOrDeleteView,
      @NonNull TextView applyDuration, @NonNull ImageView curveSpeedConfirm, @NonNull TextView curveSpeedName,
      @NonNull TextView curveSpeedReset, @NonNull JDBezierSpeedView curveView,
      @NonNull TextView originalDuration, @NonNull ImageView extraIcon, @NonNull TextView speedTips,
      @NonNull View divider) {
    this.rootView = rootView;
    this.addOrDeleteView = addOrDeleteView;
    this.applyDuration = applyDuration;
    this.curveSpeedConfirm = curveSpeedConfirm;
    this.curveSpeedName = curveSpeedName;
    this.curveSpeedReset = curveSpeedReset;
    this.curveView = curveView;
    this.originalDuration = originalDuration;
    this.speedTips = speedTips;
  }

  /** Looks the views up by id; a missing one is reported by its id name. */
  @NonNull
  public static SpeedEditBinding bind(@NonNull View rootView) {
    // missingId is assigned only just before each break; Java's definite-assignment rules accept
    // the throw below because it can only be reached through those breaks.
    String missingId;
    missingId: {
      // Each local's type fixes the result type of findViewById, so a view of another class at the
      // id throws ClassCastException instead of being reported missing.
      SpeedAddOrDeleteView addOrDeleteView = rootView.findViewById(R.id.addOrDeleteView);
      if (addOrDeleteView == null) { missingId = "addOrDeleteView"; break missingId; }
      TextView applyDuration = rootView.findViewById(R.id.applyDuration);
      if (applyDuration == null) { missingId = "applyDuration"; break missingId; }
      ImageView curveSpeedConfirm = rootView.findViewById(R.id.curveSpeedConfirm);
      if (curveSpeedConfirm == null) { missingId = "curveSpeedConfirm"; break missingId; }
      TextView curveSpeedName = rootView.findViewById(R.id.curveSpeedName);
      if (curveSpeedName == null) { missingId = "curveSpeedName"; break missingId; }
      TextView curveSpeedReset = rootView.findViewById(R.id.curveSpeedReset);
      if (curveSpeedReset == null) { missingId = "curveSpeedReset"; break missingId; }
      JDBezierSpeedView curveView = rootView.findViewById(R.id.curveView);
      if (curveView == null) { missingId = "curveView"; break missingId; }
      TextView originalDuration = rootView.findViewById(R.id.originalDuration);
      if (originalDuration == null) { missingId = "originalDuration"; break missingId; }
      // Looked up from R.id.speedIcon and passed in the constructor's extraIcon position.
      ImageView speedIcon = rootView.findViewById(R.id.speedIcon);
      if (speedIcon == null) { missingId = "speedIcon"; break missingId; }
      TextView speedTips = rootView.findViewById(R.id.speedTips);
      if (speedTips == null) { missingId = "speedTips"; break missingId; }
      // The last check; a layout that passes it has all ten views.
      View topDivider = rootView.findViewById(R.id.topDivider);
      if (topDivider == null) { missingId = "topDivider"; break missingId; }
      // rootView is passed without a cast, matching the View-typed field.
      return new SpeedEditBinding(rootView, addOrDeleteView, applyDuration, curveSpeedConfirm,
          curveSpeedName, curveSpeedReset, curveView, originalDuration, speedIcon, speedTips,
          topDivider);
    }
    // E.g. a panel without curveView throws "Missing required view with ID: curveView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
