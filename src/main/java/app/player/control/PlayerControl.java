/*
 * Contract for controlling a player: releasing it, querying play and full-screen state, swapping
 * its PlayerCallback, and reacting to configuration changes.
 */
package app.player.control;

import android.content.res.Configuration;

import app.player.callback.PlayerCallback;

public interface PlayerControl {
    void release();

    boolean isPlaying();

    boolean isFullScreen();

    PlayerCallback getCallback();

    void setCallback(PlayerCallback callback);

    void onConfigurationChanged(Configuration newConfig);
}
