/*
 * Connects a dragging seek bar to a full-screen feed player. Starting a drag fills the progress
 * and duration texts, shows the time panel and reports true to the player's seek-change listener.
 * User-driven progress changes update the progress text. Stopping the drag hides the panel, seeks,
 * resumes a paused player and reports false. Each optional view and the listener are checked for
 * null.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.ui.widget.FullScreenFeedPlayer;
import com.iqiyi.fry.widget.DraggingSeekBar;

import app.zenvaro.player.ZenvaroPlayer;
import app.helper.AppHelperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSeekListener implements DraggingSeekBar.Listener {
    /**
     * Views, the playback object and the seek-change listener are all read from this player on
     * each callback.
     */
    public final FullScreenFeedPlayer player;

    public PlayerSeekListener(FullScreenFeedPlayer fullScreenFeedPlayer) {
        this.player = fullScreenFeedPlayer;
    }

    @Override
    public void onTrackingStopped(DraggingSeekBar draggingSeekBar) {
        Intrinsics.checkNotNullParameter(draggingSeekBar, "seekBar");
        View timePanel = this.player.timePanel;
        if (timePanel != null) {
            timePanel.setVisibility(8);
        }
        ZenvaroPlayer zenvaroPlayer = this.player.zenvaroPlayer;
        // zenvaroPlayer is read fresh each time and throws if the player has not set it yet.
        if (zenvaroPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zenvaroPlayer");
            throw null;
        }
        // The seek position is the progress times 1000, so progress 42 seeks to 42000, while the
        // text shows that same progress through formatDuration.
        zenvaroPlayer.seekTo(draggingSeekBar.getProgress() * 1000L);
        ZenvaroPlayer statePlayer = this.player.zenvaroPlayer;
        if (statePlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("zenvaroPlayer");
            throw null;
        }
        // A drag that ends on a paused player starts it playing again.
        if (statePlayer.getState() == ZenvaroPlayer.PlayerState.PAUSED) {
            ZenvaroPlayer resumePlayer = this.player.zenvaroPlayer;
            if (resumePlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("zenvaroPlayer");
                throw null;
            }
            resumePlayer.resume();
        }
        Function1<Boolean, Unit> seekChangeListener = this.player.getSeekChangeListener();
        if (seekChangeListener != null) {
            seekChangeListener.invoke(false);
        }
    }

    @Override
    public void onTrackingStarted(DraggingSeekBar draggingSeekBar) {
        Intrinsics.checkNotNullParameter(draggingSeekBar, "seekBar");
        TextView progressText = this.player.progressText;
        if (progressText != null) {
            // The seek bar's maximum is shown as the total duration, in the same units as the
            // progress.
            progressText.setText(AppHelperKt.formatDuration(draggingSeekBar.getProgress()));
        }
        TextView durationText = this.player.durationText;
        if (durationText != null) {
            durationText.setText(AppHelperKt.formatDuration(draggingSeekBar.getMax()));
        }
        View timePanel = this.player.timePanel;
        if (timePanel != null) {
            timePanel.setVisibility(0);
        }
        Function1<Boolean, Unit> seekChangeListener = this.player.getSeekChangeListener();
        if (seekChangeListener != null) {
            seekChangeListener.invoke(true);
        }
    }

    @Override
    public void onProgressChanged(DraggingSeekBar draggingSeekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(draggingSeekBar, "seekBar");
        // Only changes made by the user update the text; programmatic progress updates leave it as
        // it is.
        if (fromUser) {
            TextView progressText = this.player.progressText;
            if (progressText != null) {
                progressText.setText(AppHelperKt.formatDuration(progress));
            }
        }
    }
}
