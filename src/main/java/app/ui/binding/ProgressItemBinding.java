/*
 * Holds a status row under a plain View root: an icon, a title, a progress bar, a player-status
 * image and a close image, all set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 带进度条的状态项
public final class ProgressItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView playerStatus;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView title;

    /**
     * Three arguments are ImageView (icon, playerStatus and close), so passing them in the wrong
     * order compiles and binds each to the wrong field. The order is icon, title, progress bar,
     * status, close.
     */
    public ProgressItemBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView title,
                               @NonNull ProgressBar progressBar, @NonNull ImageView playerStatus,
                               @NonNull ImageView close) {
        this.rootView = rootView;
        this.icon = icon;
        this.progressBar = progressBar;
        this.playerStatus = playerStatus;
        this.close = close;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
