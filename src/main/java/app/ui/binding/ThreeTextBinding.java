package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** Binds R.layout.layout_step6_video_group: the group header of the step-6 clip list. */
public final class ThreeTextBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView allVideoMaterial;

  public final TextView videoClipIndex;

  public final TextView videoGroupTitle;

  /**
   * All are TextViews, so a misordered call compiles silently; the order is the layout's
   * (allVideoMaterial, videoClipIndex, videoGroupTitle).
   */
  public ThreeTextBinding(ConstraintLayout rootView, TextView allVideoMaterial,
      TextView videoClipIndex, TextView videoGroupTitle) {
    this.root = rootView;
    this.allVideoMaterial = allVideoMaterial;
    this.videoClipIndex = videoClipIndex;
    this.videoGroupTitle = videoGroupTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
