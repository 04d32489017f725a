package app.ui.binding;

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

// 片段编辑页
public final class ClipEditBinding implements ViewBinding {
    /**
     * Only rootLayout and contentLayout have fields on this binding; the other views passed in
     * have none.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * rootLayout and contentLayout are both ConstraintLayout, first and fourteenth in the argument
     * list. Swapping them compiles, but getRoot would then return contentLayout.
     */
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
}
