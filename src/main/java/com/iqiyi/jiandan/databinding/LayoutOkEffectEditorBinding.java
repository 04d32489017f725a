// Generated-code shape: the view binding of res/layout/layout_ok_effect_editor.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class LayoutOkEffectEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View frameScroller;

  @NonNull
  public final View menuView;

  @NonNull
  public final FrameLayout oneClickPanelContainer;

  @NonNull
  public final View timeLineScroller;

  @NonNull
  public final RecyclerView effectListView;

  @NonNull
  public final FrameLayout trackContainer;

  private LayoutOkEffectEditorBinding(@NonNull LinearLayout rootView, @NonNull View frameScroller, @NonNull View menuView, @NonNull FrameLayout oneClickPanelContainer, @NonNull View timeLineScroller, @NonNull RecyclerView effectListView, @NonNull FrameLayout trackContainer) {
    this.rootView = rootView;
    this.frameScroller = frameScroller;
    this.menuView = menuView;
    this.oneClickPanelContainer = oneClickPanelContainer;
    this.timeLineScroller = timeLineScroller;
    this.effectListView = effectListView;
    this.trackContainer = trackContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOkEffectEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOkEffectEditorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ok_effect_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOkEffectEditorBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.frameScroller;
      View frameScroller = rootView.findViewById(resId);
      if (frameScroller == null) {
        break missingId;
      }
      resId = R.id.menuView;
      View menuView = rootView.findViewById(resId);
      if (menuView == null) {
        break missingId;
      }
      resId = R.id.oneClickPanelContainer;
      FrameLayout oneClickPanelContainer = rootView.findViewById(resId);
      if (oneClickPanelContainer == null) {
        break missingId;
      }
      resId = R.id.timeLineScroller;
      View timeLineScroller = rootView.findViewById(resId);
      if (timeLineScroller == null) {
        break missingId;
      }
      resId = R.id.effectListView;
      RecyclerView effectListView = rootView.findViewById(resId);
      if (effectListView == null) {
        break missingId;
      }
      resId = R.id.trackContainer;
      FrameLayout trackContainer = rootView.findViewById(resId);
      if (trackContainer == null) {
        break missingId;
      }
      return new LayoutOkEffectEditorBinding((LinearLayout) rootView, frameScroller, menuView, oneClickPanelContainer, timeLineScroller, effectListView, trackContainer);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
