/*
 * Turns the capture layout into a set of typed view fields. inflate builds the view tree without
 * attaching it and hands the root to bind. bind looks up each required id in turn and builds the
 * binding only when all ten are found. The root must be a RelativeLayout because bind casts it,
 * and getRoot returns it so the caller can put it on screen.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.capture.widget.FocusView;
import com.iqiyi.jiandan.R;

/**
 * Every field is final and set once in the constructor, so an instance is fixed to the views of
 * one inflated tree; a fresh tree needs a new binding.
 */
public final class CaptureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final GLSurfaceView glView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView textOne;

  /**
   * Stores the views exactly as given, with no lookup or check; bind is the path that takes them
   * all from one tree and makes sure each is present.
   */
  public CaptureBinding(@NonNull RelativeLayout rootView, @NonNull GLSurfaceView glView,
      @NonNull TextView titleText, @NonNull ImageView imageView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull FocusView focusView,
      @NonNull RelativeLayout shutterView, @NonNull TextView textOne,
      @NonNull RelativeLayout overlayView) {
    this.rootView = rootView;
    this.glView = glView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  /** Inflates fragment_capture_game (the game sticker's capture page). */
  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; addView below does that only when attachToParent
    // is true, and a true flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_capture_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureBinding bind(@NonNull View rootView) {
    int resId;
    // A break leaves this labeled block at the first null lookup, so the code after it runs only
    // on failure; the success path returns from inside.
    missingId: {
      // resId always holds the id being checked, so after a break it names the view that was not
      // found.
      resId = R.id.camera_glview;
      GLSurfaceView glView = rootView.findViewById(resId);
      if (glView == null) {
        break missingId;
      }
      resId = R.id.sticker_tip_txt;
      TextView titleText = rootView.findViewById(resId);
      if (titleText == null) {
        break missingId;
      }
      resId = R.id.item_tip_image;
      ImageView imageView = rootView.findViewById(resId);
      if (imageView == null) {
        break missingId;
      }
      resId = R.id.game_mask;
      ConstraintLayout containerLayout = rootView.findViewById(resId);
      if (containerLayout == null) {
        break missingId;
      }
      resId = R.id.game_btn;
      ImageView iconOne = rootView.findViewById(resId);
      if (iconOne == null) {
        break missingId;
      }
      resId = R.id.iv_back;
      ImageView iconTwo = rootView.findViewById(resId);
      if (iconTwo == null) {
        break missingId;
      }
      resId = R.id.focus_view;
      FocusView focusView = rootView.findViewById(resId);
      if (focusView == null) {
        break missingId;
      }
      resId = R.id.shutter_view;
      RelativeLayout shutterView = rootView.findViewById(resId);
      if (shutterView == null) {
        break missingId;
      }
      resId = R.id.game_back;
      TextView textOne = rootView.findViewById(resId);
      if (textOne == null) {
        break missingId;
      }
      resId = R.id.overlay_view;
      RelativeLayout overlayView = rootView.findViewById(resId);
      if (overlayView == null) {
        break missingId;
      }
      // The cast needs the layout's top element to be a RelativeLayout; any other root class
      // throws ClassCastException here even after every lookup succeeded.
      return new CaptureBinding((RelativeLayout) rootView, glView, titleText, imageView, containerLayout, iconOne, iconTwo, focusView, shutterView, textOne, overlayView);
    }
    // getResourceName gives the full name in the form package:id/name, e.g. one ending in
    // id/game_btn when that lookup failed.
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
