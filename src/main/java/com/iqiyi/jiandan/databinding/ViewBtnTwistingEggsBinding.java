// Generated-code shape: the view binding of res/layout/view_btn_twisting_eggs.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

public final class ViewBtnTwistingEggsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animView;

  private ViewBtnTwistingEggsBinding(@NonNull View rootView, @NonNull LottieAnimationView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnTwistingEggsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_btn_twisting_eggs, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBtnTwistingEggsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    LottieAnimationView animView = rootView.findViewById(R.id.animView);
    if (animView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.animView)));
    }
    return new ViewBtnTwistingEggsBinding(rootView, animView);
  }
}
