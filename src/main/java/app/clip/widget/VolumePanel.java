/*
 * A popup panel with two NumberedSeekBars, one for the clip's own volume and one for its music,
 * inflated and wired in attachContent. setVideoClip fills both bars from the clip's edit info. A
 * drag start on either bar calls onTrackingStarted, and a drag end calls onVolumeChanged with both
 * current values. canApplyTo and canApplyToAll ask the listener whether the current pair may be
 * applied, and detaching calls onPanelDetached. attachContent must run first: before it the bar
 * fields are null and setVideoClip throws, as do the apply checks once a listener is set.
 */
package app.clip.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.iqiyi.fry.repository.dorvavik.vo.JDOKBGMEffect;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.widget.NumberedSeekBar;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;
import app.stars.pingback.StarsPingback;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class VolumePanel extends MenuPopUpPanel {
    /**
     * Clip's own volume bar; null until attachContent finds R.id.volumeSeekBar.
     */
    public NumberedSeekBar volumeSeekBar;
    /**
     * Music volume bar, bound to R.id.clipMusicSeekBar; null until attachContent runs.
     */
    public NumberedSeekBar clipBgmSeekBar;
    /**
     * Receives drag, value and detach events; when null, drags only make the PingbackReporter
     * calls and the apply checks return true.
     */
    public OnMusicVolumeChangeListener musicVolumeListener;
    /**
     * Starts empty and is only stored and returned through getErrorHint and setErrorHint.
     */
    public CharSequence errorHint = "";
    
    public VolumePanel(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void attachContent(FrameLayout parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates into parent with attachToRoot true; the bars are then looked up through this
        // panel's findViewById.
        ViewUtils2.layoutInflater(this).inflate(R.layout.jd_ok_volume_panel, parent, true);
        View view = this.findViewById(R.id.volumeSeekBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.volumeSeekBar)");
        // The Kotlin null check above throws if the id is missing, so the field is non-null after
        // this assignment.
        this.volumeSeekBar = (NumberedSeekBar) view;
        view = this.findViewById(R.id.clipMusicSeekBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.clipMusicSeekBar)");
        this.clipBgmSeekBar = (NumberedSeekBar) view;
        // The null branches here and below throw UninitializedPropertyAccessException; they are
        // not reached after the checked assignments above.
        SeekBar volumeSeekBar = this.volumeSeekBar;
        if (volumeSeekBar != null) {
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Touch start on the volume bar only calls onTrackingStarted; progress changes
                // during the drag are ignored, so the listener sees values only at drag end.
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    VolumePanel.OnMusicVolumeChangeListener musicVolumeChangeListener = VolumePanel.this.getOnMusicVolumeChangeListener();
                    if (musicVolumeChangeListener != null) {
                        musicVolumeChangeListener.onTrackingStarted();
                    }
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                }

                // On release, the PingbackReporter call tagged sounddrag runs first, then
                // onVolumeChanged gets the volume bar's progress and then the music bar's.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    PingbackReporter.sendBlockShowWithDefaults(
                            PingbackReporter.INSTANCE,
                            "starsedit",
                            "videosound",
                            "0",
                            "sounddrag",
                            null,
                            null,
                            null,
                            StarsPingback.category,
                            null,
                            null,880
                    );
                    VolumePanel.OnMusicVolumeChangeListener listener = VolumePanel.this.getOnMusicVolumeChangeListener();
                    if (listener != null) {
                        NumberedSeekBar bar = VolumePanel.this.volumeSeekBar;
                        if (bar != null) {
                            int volume = bar.getProgress();
                            bar = VolumePanel.this.clipBgmSeekBar;
                            if (bar != null) {
                                listener.onVolumeChanged(volume, bar.getProgress());
                                return;
                            }

                            // Reached only if a bar field is null; the Kotlin helper throws, so
                            // the throw null after it never runs.
                            Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");
                        }

                        throw null;
                    }
                }
            });
            NumberedSeekBar clipBgmSeekBar = this.clipBgmSeekBar;
            if (clipBgmSeekBar != null) {
                // The music bar works like the volume bar, but on release it calls the listener
                // before its PingbackReporter call tagged musicdrag.
                clipBgmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                        VolumePanel.OnMusicVolumeChangeListener listener = VolumePanel.this.getOnMusicVolumeChangeListener();
                        if (listener != null) {
                            listener.onTrackingStarted();
                        }

                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                        // Example: volume bar at 80 and music bar at 30 gives onVolumeChanged(80,
                        // 30), whichever bar was dragged.
                        VolumePanel.OnMusicVolumeChangeListener listener = VolumePanel.this.getOnMusicVolumeChangeListener();
                        if (listener != null) {
                            NumberedSeekBar bar = VolumePanel.this.volumeSeekBar;
                            if (bar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");
                                throw null;
                            }
                            int volume = bar.getProgress();
                            bar = VolumePanel.this.clipBgmSeekBar;
                            if (bar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");
                                throw null;
                            }
                            listener.onVolumeChanged(volume, bar.getProgress());
                        }

                        PingbackReporter.sendBlockShowWithDefaults(
                                PingbackReporter.INSTANCE,
                                "starsedit",
                                "videosound",
                                "0",
                                "musicdrag",
                                null,
                                null,
                                null,
                                StarsPingback.category,
                                null,
                                null,880
                        );
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");
        }

    }

    public CharSequence getErrorHint() {
        return this.errorHint;
    }

    public final OnMusicVolumeChangeListener getOnMusicVolumeChangeListener() {
        return this.musicVolumeListener;
    }

    /**
     * Calls onPanelDetached on each detach from the window, before the base class handles it; with
     * no listener only the base class runs.
     */
    public void onDetachedFromWindow() {
        OnMusicVolumeChangeListener musicVolumeChangeListener = this.musicVolumeListener;
        if (musicVolumeChangeListener != null) {
            musicVolumeChangeListener.onPanelDetached();
        }

        super.onDetachedFromWindow();
    }

    /**
     * Asks the listener whether the current pair of bar values may be applied with applyToAll
     * true; with no listener the answer is true.
     */
    public boolean canApplyToAll() {
        OnMusicVolumeChangeListener listener = this.musicVolumeListener;
        boolean applyToAll = true;
        boolean result;
        if (listener == null) {
            result = applyToAll;
        } else {
            NumberedSeekBar bar = this.volumeSeekBar;
            if (bar != null) {
                int volume = bar.getProgress();
                bar = this.clipBgmSeekBar;
                if (bar != null) {
                    // Example: bars at 50 and 20 ask shouldAllowVolumeChange(50, 20, true) and
                    // return its answer.
                    result = listener.shouldAllowVolumeChange(volume, bar.getProgress(), applyToAll);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");

                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");

                throw null;
            }

        }
        return result;
    }

    /**
     * Same check as canApplyToAll but passes applyToAll false, so the listener can tell the
     * single-clip case apart; true when no listener is set.
     */
    public boolean canApplyTo() {
        OnMusicVolumeChangeListener listener = this.musicVolumeListener;
        boolean result = true;
        if (listener != null) {
            NumberedSeekBar bar = this.volumeSeekBar;
            if (bar != null) {
                int volume = bar.getProgress();
                bar = this.clipBgmSeekBar;
                if (bar != null) {
                    result = listener.shouldAllowVolumeChange(volume, bar.getProgress(), false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");

                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");

                throw null;
            }

        }
        return result;
    }

    public void setErrorHint(CharSequence hint) {
        this.errorHint = hint;
    }

    public final void setOnMusicVolumeChangeListener(OnMusicVolumeChangeListener listener) {
        this.musicVolumeListener = listener;
    }

    /**
     * Loads the clip's values into the bars and logs them; attachContent must have run, because
     * null bars throw UninitializedPropertyAccessException. Setting progress here does not reach
     * the listener, since the bar listeners act only on touch start and stop.
     */
    public final void setVideoClip(VideoClipVO videoClip) {
        Intrinsics.checkNotNullParameter(videoClip, "videoClip");
        NumberedSeekBar bar = this.volumeSeekBar;
        if (bar != null) {
            bar.setProgress(videoClip.editInfo.originVolume);
            bar = this.clipBgmSeekBar;
            if (bar != null) {
                // 有背景音乐特效音量时优先使用，否则使用素材的音乐音量
                JDOKBGMEffect bgmEffect = videoClip.editInfo.newBgmEffects;
                Integer middleVolume = bgmEffect == null ? null : bgmEffect.middleVolume;
                // Example: newBgmEffects with middleVolume 40 sets the music bar to 40 even when
                // bgmVolume is 70; with no effect, or an effect whose middleVolume is null, the
                // bar gets 70.
                bar.setProgress(middleVolume == null ? videoClip.editInfo.bgmVolume : middleVolume.intValue());
                StringBuilder builder = (new StringBuilder()).append("setVideoClip: ");
                NumberedSeekBar logBar = this.volumeSeekBar;
                if (logBar != null) {
                    builder = builder.append(logBar.getProgress()).append(' ');
                    logBar = this.clipBgmSeekBar;
                    if (logBar != null) {
                        String message = builder.append(logBar.getProgress()).toString();
                        // Logs both bars' progress as read back after setting, under tag
                        // JDOKVolumePanel, for example "setVideoClip: 80 40".
                        Log.d("JDOKVolumePanel", message);
                        return;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");
                }

                throw null;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mClipBGMSeekBar");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mVolumeSeekBar");
        }

    }

    /**
     * Callbacks from the panel; onVolumeChanged carries the clip volume first and the music volume
     * second.
     */
    public interface OnMusicVolumeChangeListener {
        void onTrackingStarted();

        void onVolumeChanged(int volume, int musicVolume);

        void onPanelDetached();

        /**
         * Its return value is the result of canApplyTo and canApplyToAll; applyToAll is true only
         * when called from canApplyToAll.
         */
        boolean shouldAllowVolumeChange(int volume, int musicVolume, boolean applyToAll);
    }
}
