package app.ui.binding;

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

/**
 * Binding for the clip editor. It exposes the root and the layout field.
 */
public final class ClipEditorBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layout;

    /**
     * There are fifteen positional arguments, four of them RelativeLayout (rootView, bottom,
     * layout, timelinePanel). The thirteenth is the one stored as layout, so its position must not
     * change.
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
        this.layout = layout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer RelativeLayout, not layout.
        return rootView;
    }



}
