/*
 * Playback contract that ZenvaroPlayerImp implements and ZenvaroPlayerFactory returns. Callers
 * attach a TextureView together with a Lifecycle, load a source through open, prepare or play2,
 * then control playback and settings. PlayerState changes arrive through the state callback.
 * ScaleMode and PlayerState pair each constant with an integer code.
 */
package app.zenvaro.player;

import android.view.TextureView;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ZenvaroPlayer {
    void attachView(Lifecycle lifecycle, TextureView textureView);
    void detach();
    ZenvaroPlayer.PlayerState getState();
    void open(String str, boolean z, boolean z2);
    void play2(String str, boolean z, boolean z2);
    void prepare(String str, boolean z, boolean z2);
    void resume();
    void pause();
    void stop();
    void seekTo(long j);
    void setSubtitles(String[] strArr);
    void setSpeed(int i);
    void setMute(boolean z);
    void setScaleMode(ZenvaroPlayer.ScaleMode arg1);
    void setUser(ZenvaroUser arg1);
    void setListener(SharingState arg1);
    /**
     * The callback receives the new PlayerState plus an untyped extra value and returns Unit.
     */
    void setStateCallback(Function2<? super ZenvaroPlayer.PlayerState, Object, Unit> arg1);
    long getPosition();
    long getDuration();
    String getSource();

    public enum ScaleMode {
        DEFAULT(0),
        SCALE_4_3(1),
        SCALE_16_9(2),
        SCALE_FULFILLED(3),
        SCALE_16_9_CLIPPED(4);

        /**
         * Codes run from 0 to 4 in declaration order, so each mode equals its ordinal.
         */
        public final int mode;

        ScaleMode(final int mode) {
            this.mode = mode;
        }

        public final int getMode() {
            return this.mode;
        }
    }

    public enum PlayerState {
        UNKNOWN(-2),
        ERROR(-1),
        INITED(0),
        PREPARING(1),
        PREPARED(2),
        PLAYING(3),
        PAUSED(4),
        COMPLETED(5),
        BUFFERING(6),
        STOPPED(7),
        OVER(8),
        AD(9),
        FIRST_FRAME(10) ;

        /**
         * Codes are not ordinals: ERROR is -1 and UNKNOWN is -2, so PLAYING has ordinal 5 but code
         * 3.
         */
        public final int code;

        PlayerState(final int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }
}
