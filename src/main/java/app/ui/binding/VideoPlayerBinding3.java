/*
 * Keeps final references to a ConstraintLayout root holding an editor layout, a control layout, a
 * seek bar, the video player and a footer layout. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.quick.widget.JDOKMuseVideoPlayer;
import com.iqiyi.fry.quick.widget.OKEditorLayout;
import com.iqiyi.fry.widget.PlayControlSeekBar;

public final class VideoPlayerBinding3 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final OKEditorLayout editorLayout;

    @NonNull
    public final ConstraintLayout controlLayout;

    @NonNull
    public final PlayControlSeekBar seekBar;

    @NonNull
    public final JDOKMuseVideoPlayer videoPlayer;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * The parameters follow the field order exactly, and all six must be non-null; nothing is
     * looked up or checked here.
     */
    public VideoPlayerBinding3(
            @NonNull ConstraintLayout rootView,
            @NonNull OKEditorLayout editorLayout,
            @NonNull ConstraintLayout controlLayout,
            @NonNull PlayControlSeekBar seekBar,
            @NonNull JDOKMuseVideoPlayer videoPlayer,
            @NonNull ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.editorLayout = editorLayout;
        this.controlLayout = controlLayout;
        this.seekBar = seekBar;
        this.videoPlayer = videoPlayer;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
