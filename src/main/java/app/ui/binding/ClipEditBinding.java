/*
 * Binds the clip edit page layout. inflate creates the layout with no parent and hands it to bind.
 * bind requires contentLayout, looks up the clip view, thumbnail list, overlay and player by id,
 * and casts the root to ConstraintLayout. Of the constructor's sixteen view arguments, only the
 * root and contentLayout are kept in fields, so those two are the only views callers can reach
 * through the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.template.view.CropOverlayView;
import com.iqiyi.fry.template.view.JDClipVideoView;
import com.iqiyi.fry.template.view.TemplateEditScalablePlayer;
import com.iqiyi.jiandan.R;

// 片段编辑页
public final class ClipEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    public ClipEditBinding(@NonNull ConstraintLayout rootLayout, @NonNull JDClipVideoView clipVideoView,
                          @NonNull RelativeLayout rlThumbnailStrip, @NonNull RelativeLayout rlThumbnailStripBig,
                          @NonNull TextView tvDeleteClip, @NonNull View clCenterIndicator,
                          @NonNull View clLeftIndicator, @NonNull RecyclerView rvThumbnails,
                          @NonNull TextView tvClipDuration, @NonNull TextView tvTimelineTime,
                          @NonNull RelativeLayout rlTopView, @NonNull ImageView preview,
                          @NonNull CropOverlayView cropOverlayView, @NonNull ConstraintLayout contentLayout,
                          @NonNull RelativeLayout rlBottomBackground,
                          @NonNull TemplateEditScalablePlayer templateEditScalablePlayer) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates R.layout.clip_edit (not attached to a parent) and binds it. */
    @NonNull
    public static ClipEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach set to false, the returned tree is detached and its root
        // carries no layout params generated by a parent.
        return bind(inflater.inflate(R.layout.clip_edit, null, false));
    }

    /**
     * Binds the clip edit page; the views the layout has no id for (the thumbnail strips, the
     * indicators, the delete and time texts, the top, preview and bottom views) are not looked up.
     */
    @NonNull
    public static ClipEditBinding bind(@NonNull View rootView) {
        // contentLayout is the only id checked here. A layout without it fails with a
        // NullPointerException naming contentLayout, before the root is cast or any other lookup
        // runs.
        ConstraintLayout contentLayout = rootView.findViewById(R.id.contentLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("contentLayout"));
        }
        // Arguments line up by position with the constructor's sixteen parameters. The root cast
        // throws ClassCastException if the inflated root is not a ConstraintLayout.
        return new ClipEditBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.clipView), null, null,
                null, null, null, rootView.findViewById(R.id.segmentThumbnailList), null, null, null, null,
                rootView.findViewById(R.id.tmpl_edit_overlayView), contentLayout, null,
                rootView.findViewById(R.id.video_player));
    }
}
