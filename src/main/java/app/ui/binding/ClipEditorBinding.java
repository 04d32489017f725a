/*
 * Binds the clip editor layout (R.layout.clip_editor) to a holder that keeps its RelativeLayout
 * root, that same root a second time, and the view found under tmpl_player_layout. inflate builds
 * the view tree and hands it to bind. bind looks up fourteen child views in a fixed order and
 * builds the holder only if every one is found. Renaming or removing any of those ids in the
 * layout therefore makes bind throw a NullPointerException, even though the holder keeps only one
 * of them as a field.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.common.JDTimeLineScrollerView;
import com.iqiyi.fry.template.view.CropOverlayView;
import com.iqiyi.fry.template.view.JDClipVideoView;
import com.iqiyi.fry.template.view.TemplateEditScalablePlayer;
import com.iqiyi.fry.widget.ClipFrameScroller;

public final class ClipEditorBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /** The root again, under its id: the template editor view finds its views under it. */
    public final RelativeLayout editLayout;

    /**
     * Filled from the view with id tmpl_player_layout; no view with id layout is looked up.
     */
    @NonNull
    public final RelativeLayout layout;

    /**
     * Arguments come in the order bind finds them. Several share a type: rootView, bottom, layout
     * and timelinePanel are all RelativeLayout, and there are several ImageView and Button
     * arguments. A swap among those compiles silently, so callers must keep this order.
     */
    public ClipEditorBinding(@NonNull RelativeLayout rootView, @NonNull JDClipVideoView templateClipIv,
                             @NonNull ClipFrameScroller zimgRecycleView, @NonNull ImageView btnClip,
                             @NonNull LinearLayout clipRangeContainer, @NonNull Button clipSure,
                             @NonNull TextView clipTimeTv,
                             @NonNull RelativeLayout bottom, @NonNull ImageView leftCoverContainer,
                             @NonNull Button rightBtn, @NonNull JDTimeLineScrollerView slideLine,
                             @NonNull CropOverlayView coverCropView,
                             @NonNull RelativeLayout layout,
                             @NonNull RelativeLayout timelinePanel,
                             @NonNull TemplateEditScalablePlayer topLayout) {
        this.rootView = rootView;
        // editLayout and rootView refer to the same object, so a change made through either one is
        // seen through the other.
        this.editLayout = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ClipEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    // The caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. When parent is non-null, the inflater still uses it to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.clip_editor, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ClipEditorBinding bind(@NonNull View rootView) {
    // Each missingId assignment comes just before its lookup. For example, a layout lacking
    // template_duration_tx passes the first five checks, and the exception then names
    // template_duration_tx.
    String missingId;
    missing: {
      missingId = "clipView";
      JDClipVideoView templateClipIv = rootView.findViewById(R.id.clipView);
      if (templateClipIv == null) {
        break missing;
      }
      missingId = "frameScroller";
      ClipFrameScroller zimgRecycleView = rootView.findViewById(R.id.frameScroller);
      if (zimgRecycleView == null) {
        break missing;
      }
      missingId = "iv_back";
      ImageView btnClip = rootView.findViewById(R.id.iv_back);
      if (btnClip == null) {
        break missing;
      }
      missingId = "clipRangeContainer";
      LinearLayout clipRangeContainer = rootView.findViewById(R.id.clipRangeContainer);
      if (clipRangeContainer == null) {
        break missing;
      }
      missingId = "template_confirm_btn";
      Button clipSure = rootView.findViewById(R.id.template_confirm_btn);
      if (clipSure == null) {
        break missing;
      }
      missingId = "template_duration_tx";
      TextView clipTimeTv = rootView.findViewById(R.id.template_duration_tx);
      if (clipTimeTv == null) {
        break missing;
      }
      missingId = "bottom";
      RelativeLayout bottom = rootView.findViewById(R.id.bottom);
      if (bottom == null) {
        break missing;
      }
      missingId = "template_player_pause";
      ImageView leftCoverContainer = rootView.findViewById(R.id.template_player_pause);
      if (leftCoverContainer == null) {
        break missing;
      }
      missingId = "template_replace_btn";
      Button rightBtn = rootView.findViewById(R.id.template_replace_btn);
      if (rightBtn == null) {
        break missing;
      }
      missingId = "timeLineScrollView";
      JDTimeLineScrollerView slideLine = rootView.findViewById(R.id.timeLineScrollView);
      if (slideLine == null) {
        break missing;
      }
      missingId = "tmpl_edit_overlayView";
      CropOverlayView coverCropView = rootView.findViewById(R.id.tmpl_edit_overlayView);
      if (coverCropView == null) {
        break missing;
      }
      missingId = "tmpl_player_layout";
      RelativeLayout layout = rootView.findViewById(R.id.tmpl_player_layout);
      if (layout == null) {
        break missing;
      }
      missingId = "timelinePanel";
      RelativeLayout timelinePanel = rootView.findViewById(R.id.timelinePanel);
      if (timelinePanel == null) {
        break missing;
      }
      missingId = "video_player";
      TemplateEditScalablePlayer topLayout = rootView.findViewById(R.id.video_player);
      if (topLayout == null) {
        break missing;
      }
      // The root is cast to RelativeLayout, so a view tree whose root has another type throws
      // ClassCastException here, after all fourteen lookups have succeeded.
      return new ClipEditorBinding((RelativeLayout) rootView, templateClipIv, zimgRecycleView, btnClip, clipRangeContainer, clipSure, clipTimeTv, bottom, leftCoverContainer, rightBtn, slideLine, coverCropView, layout, timelinePanel, topLayout);
    }
    // Reached only by a break from the block above; a successful bind has already returned before
    // this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
