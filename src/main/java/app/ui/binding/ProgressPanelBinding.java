package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;

/**
 * Binding for a progress panel: a background image and title, a bottom progress container, a
 * JDProgressView, and progress and rate texts.
 */
public final class ProgressPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final JDImageView backgroundImg;

    @NonNull
    public final TextView backgroundTitle;

    @NonNull
    public final FrameLayout bottomProgress;

    @NonNull
    public final JDProgressView progressJd;

    @NonNull
    public final TextView progressTv;

    @NonNull
    public final TextView rate;

    /**
     * Arguments are positional. backgroundTitle, progressTv and rate are all TextView, and
     * progressView sits just before rate, so swapping any of them compiles but binds the wrong
     * view.
     */
    public ProgressPanelBinding(@NonNull ConstraintLayout rootView,
                                @NonNull JDImageView backgroundImg,
                                @NonNull TextView backgroundTitle,
                                @NonNull FrameLayout bottomProgress,
                                @NonNull JDProgressView progressJd, @NonNull TextView progressTv,
                                @NonNull View progressView, @NonNull TextView rate) {
        this.rootView = rootView;
        this.backgroundImg = backgroundImg;
        this.backgroundTitle = backgroundTitle;
        this.bottomProgress = bottomProgress;
        this.progressJd = progressJd;
        this.progressTv = progressTv;
        this.rate = rate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
