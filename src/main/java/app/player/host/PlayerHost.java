/*
 * Contract for a player host: reads PlayerInfo and int state, controls playback, mute,
 * full-screen, locking and view.
 */
package app.player.host;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface PlayerHost {

    PlayerInfo getPlayerInfo();

    int getState();

    void pause();

    void stop();

    void setMute(boolean mute);

    Object getPlayerView();

    void setFullScreen(boolean full);

    void setLocked(boolean lock);
}
