/*
 * Holds a player host, its owner, a control layer and the current video data in a layout that
 * responds to lifecycle events. Getters expose these fields and return 0 or null when the data or
 * host is missing. Lifecycle callbacks drive the host: resume may pause it, pause may stop it,
 * stop unlocks it, and destroy releases the controller and clears every reference.
 * setUserVisibleHint reuses the resume and pause paths. Configuration changes reach the controller
 * only in the case traced at onConfigurationChanged.
 */
package com.iqiyi.paopao.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.iqiyi.paopao.video.entity.PlayerDataEntity;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.player.PlayerBase;
import app.player.PlayerRegistry;
import app.player.callback.PlayerCallback;
import app.player.control.PlayerControl;
import app.player.host.PlayerHost;
import app.player.misc.PlayerUtils;
import app.player.owner.PlayerOwner;

public class PPVideoView extends RelativeLayout implements LifecycleObserver {

    public PlayerHost playerCore;
    public PlayerOwner playerOwner;

    public double aspectRatio ;

    public Activity activity;
    /**
     * 控制层
     */
    public PlayerControl controller;

    public PlayerDataEntity playerDataEntity;

    public Activity getActivity() {
        return activity;
    }

    public PlayerControl getController() {
        return controller;
    }

    /**
     * Returns the host's getState value, or 0 when there is no host.
     */
    public int getRealPlayTime() {
        if (this.playerCore != null) {
            return this.playerCore.getState();
        }
        return 0;
    }

    public PlayerDataEntity getPlayerDataEntity() {
        return this.playerDataEntity;
    }

    public PlayerHost getPlayerCore() {
        return this.playerCore;
    }

    public PlayerInfo getPlayerInfo() {
        return this.playerCore == null ? null : this.playerCore.getPlayerInfo();
    }

    /**
     * Delegates to the controller with no null check, so the controller must be set before this
     * call and before setPlayerListener.
     */
    public PlayerCallback getPlayerListener() {
        return this.controller.getCallback();
    }

    public PlayerOwner getPlayerOwner() {
        return playerOwner;
    }

    public long getPlayerVideoAlbumId() {
        PlayerDataEntity ent = playerDataEntity;
        return ent == null ? 0 : ent.albumId;
    }

    public long getPlayerVideoTvId() {
        PlayerDataEntity ent = playerDataEntity;
        return ent == null ? 0 : ent.tvId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Fixed at 1. onConfigurationChanged compares this value with the new orientation.
     */
    public int getUIStatus() {
        return 1;
    }

    public int position;

    protected PPVideoView() {
        super(null);
    }

    public void setPlayerDataEntity(PlayerDataEntity playerDataEntity1) {
        this.playerDataEntity = playerDataEntity1;
    }

    public void setPlayerListener(PlayerCallback playerCallback) {
        this.controller.setCallback(playerCallback);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * true runs the onResume path and false runs the onPause path, as if the lifecycle event had
     * fired.
     */
    public void setUserVisibleHint(boolean isVisiable) {

        if(isVisiable){
            onResume();
        }
        else{
            onPause();
        }
    }

    public PlayerBase getPPVideoStatus() {
        return null;
    }

    public PlayerUtils getConfigManager() {
        return null;
    }

    public int getPlayerStatus() {
        return 0;
    }

    public void setAspectRatio(double rational) {
        if (rational > this.aspectRatio) {
        }
    }

    public void setMute(boolean isMute) {
        if (this.playerCore != null) {
            this.playerCore.setMute(isMute);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Pauses the host when there is no controller or the controller reports not playing. A
        // playing controller leaves the host untouched.
        if (this.controller == null || !this.controller.isPlaying()) {
            if (this.playerCore != null) {
                this.playerCore.pause();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (this.playerCore != null) {
            playerCore.setLocked(false);
        }
    }

    /**
     * Releases the controller and then clears the host, owner, activity and controller, so later
     * lifecycle calls find no host and do nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        PlayerRegistry.removeIfUnused(this);
        if (this.playerCore != null) {
            this.playerCore.setFullScreen(true);
        }
        PlayerRegistry.removeIfUnused(this);
        if (this.controller != null) {
            this.controller.release();
        }
        this.playerCore = null;
        this.playerOwner = null;
        this.activity = null;
        this.controller = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Stops the host unless the controller reports full screen. With no controller set, the
        // host is stopped whenever it exists.
        if (this.controller == null || !this.controller.isFullScreen()) {
            if (this.playerCore != null) {
                this.playerCore.stop();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.playerCore == null || this.playerCore.getPlayerView() == null) {
            return;
        }
        // getUIStatus is always 1. Orientation 1 (portrait) fails the second clause and is
        // ignored. Orientation 2 (landscape) passes both clauses and is forwarded to the
        // controller. Any other orientation passes this test but fails the next one.
        if ((newConfig.orientation != 2 || getUIStatus() != 2)
                && (newConfig.orientation != 1 || getUIStatus() != 1)) {
            if (newConfig.orientation == 1 || newConfig.orientation == 2) {
                PlayerControl playerControl = this.controller;
                if (playerControl != null) {
                    playerControl.onConfigurationChanged(newConfig);
                }
            }
        }
    }
}
