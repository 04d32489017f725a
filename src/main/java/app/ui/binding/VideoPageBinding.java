/*
 * Keeps final references to the views under a RelativeLayout root: an action button, a cover
 * image, another image, a frame layout, a surface view, a RecyclerView and a VideoControl.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.VideoControl;
import com.iqiyi.fry.template.TemplateFancyTextView;

public final class VideoPageBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView coverView;

    /**
     * Unlike the other fields, this one may be null, so callers must check it before use.
     */
    @Nullable
    public final SurfaceView surfaceView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final VideoControl videoControl;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * imageView is the second parameter though its field follows frameLayout, so arguments must
     * follow this signature. surfaceView is the only stored view allowed to be null.
     */
    public VideoPageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imageView,
            @NonNull Button actionButton,
            @NonNull ImageView coverView,
            @NonNull FrameLayout frameLayout,
            @Nullable SurfaceView surfaceView,
            @Nullable TemplateFancyTextView custom,
            @NonNull RecyclerView recyclerView,
            @NonNull VideoControl videoControl) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.coverView = coverView;
        this.frameLayout = frameLayout;
        this.surfaceView = surfaceView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.videoControl = videoControl;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
