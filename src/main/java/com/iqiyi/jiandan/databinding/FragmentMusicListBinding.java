// Generated-code shape: the view binding of res/layout/fragment_music_list.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.quick.widget.BtnTwistingEggsView;
import com.iqiyi.jiandan.R;

public final class FragmentMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final BtnTwistingEggsView btnTwistingEggsView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMusicListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout headerContainer, @NonNull BtnTwistingEggsView btnTwistingEggsView, @NonNull LottieAnimationView animView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerContainer = headerContainer;
    this.btnTwistingEggsView = btnTwistingEggsView;
    this.animView = animView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicListBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(resId);
      if (recyclerView == null) {
        break missingId;
      }
      resId = R.id.headerContainer;
      FrameLayout headerContainer = rootView.findViewById(resId);
      if (headerContainer == null) {
        break missingId;
      }
      resId = R.id.btnTwistingEggsView;
      BtnTwistingEggsView btnTwistingEggsView = rootView.findViewById(resId);
      if (btnTwistingEggsView == null) {
        break missingId;
      }
      resId = R.id.animView;
      LottieAnimationView animView = rootView.findViewById(resId);
      if (animView == null) {
        break missingId;
      }
      resId = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(resId);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentMusicListBinding((LinearLayout) rootView, recyclerView, headerContainer, btnTwistingEggsView, animView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
