/*
 * Adapts a MuseEditor engine to the BaseMuseEditor bridge, forwarding most editing, query, draft,
 * capture and export calls unchanged. It registers itself as the engine's previewer callback, so
 * every state change, progress tick and error passes through videoStateChanged, videoPlayProgress
 * and handlerError. Those update the local state code and pause flags before being forwarded to
 * the caller's callbacks. Playback start is queued until a preview surface exists, and lifecycle
 * pause/resume events pause and resume the engine. After selected edits, listener notifications
 * are sent on the main thread, keyed by track order for clip listeners or broadcast to all effect
 * listeners, and some of them also recompute timeline positions on track 0.
 */
package com.iqiyi.fry.edit.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import androidx.arch.core.util.Function;
import androidx.core.os.HandlerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipEditListener;
import app.editor.bridge.EffectEditListener;

import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.core.callback.IMuseEndCallback;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.callback.IMusesEditorEventDataCallback;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.data.base.BaseMusesEditData;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.model.ClipLocation;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseAudioEffect;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.nle.NleProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class JDMuseEditorImpl extends BaseMuseEditor implements LifecycleObserver, IMusePreviewerCallback {

    /**
     * True while the engine is treated as not started: start only calls the engine when it is
     * true, while stop and setAutoPlay only act when it is false. videoStateChanged also sets it
     * from engine codes, to true for 2 or 5 and to false for 1, 3 or 4. Being volatile, a write on
     * one thread is visible to reads on another.
     */
    public volatile boolean notStartYet;

    /**
     * The two pause flags are kept apart so that a lifecycle resume never undoes a pause the user
     * asked for; onResume resumes only when pausedByLifecycle is set and pausedByUser is not.
     */
    public boolean pausedByLifecycle = false;
    public boolean pausedByUser = false;

    /**
     * Start requests made while no surface is attached. setPreviewWindow drains them in insertion
     * order once a non-null surface arrives, and prepare discards them.
     */
    public LinkedList<Function0<Unit>> pendingWindowActions;
    public boolean hasWindow = false;
    public Surface surface;

    /**
     * Receives a position in milliseconds with true for explicit seeks (seekToPosition,
     * setTrackMuted) and false for periodic progress from videoPlayProgress.
     */
    public Function2<? super Integer, ? super Boolean, Unit> seekCallback;
    /**
     * Set through setPositionListener, but videoStateChanged passes it the raw engine state code,
     * not a position.
     */
    public Function1<? super Integer, Unit> stateCallback;

    public IMusePreviewerCallback previewerCallback;
    /**
     * Invoked by handlerError with the engine's error id and description after previewerCallback;
     * cleared on release and destroy.
     */
    public Function2<? super Integer, ? super String, Unit> errorCallback;

    /**
     * Handed to the engine for exports in place of the caller's callback, so the caller can be
     * detached by nulling delegate without touching the running engine job.
     */
    public final ProgressDelegate progressDelegate;

    /**
     * Last code reported through videoStateChanged; isPlaying, isRecording and isReady compare it
     * with 5, 3 and 4, and flushPending writes 2 into it directly.
     */
    public int state;
    public MuseEditor museEditor;

    /**
     * Fed the current position on every unskipped progress tick; the field is nulled once it
     * reports done, so each counter fires until completion and then stops receiving ticks.
     */
    public CompletionCounter completion;

    @Override
    public void setPositionAndFlagListener(Function2<? super Integer, ? super Boolean, Unit> func) {
        this.seekCallback = func;
    }

    @Override
    public void setCompletionCounter(CompletionCounter func) {
        this.completion = func;
    }

    @Override
    public void setPositionListener(Function1<? super Integer, Unit> func) {
        stateCallback = func;
    }

    /**
     * Detaches from the previous lifecycle before attaching to the new one, so this observer is
     * never left registered on an old host; passing null just detaches.
     */
    @Override
    public void setHostContext(Lifecycle lifecycle) {
        if (host != null) {
            host.removeObserver(this);
            this.host = null;
        }
        this.host = lifecycle;
        if (host != null) {
            host.addObserver(this);
        }
    }

    /**
     * Clip listeners grouped by the track order each one observes; notifications for an edit at
     * order N reach only the list under key N, and a missing key means nobody is told.
     */
    public SparseArray<List<ClipEditListener>> clipListeners;

    /**
     * Effect listeners are not grouped: every effect-change notification goes to each of them,
     * whatever order the edit targets.
     */
    public List<EffectEditListener> effectListeners;

    /**
     * 转到主线程中做剪辑数据更改回调处理
     * */
    public final void postOnMain(final Function0<Unit> task) {
        // On the main thread the task runs inline, before the calling method returns; from any
        // other thread it is queued on mainHandler and runs later, so listener timing relative to
        // the engine call depends on the caller's thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.invoke();
        } else {
            mainHandler.post(() -> task.invoke());
        }
    }

    /**
     * Built with HandlerCompat.createAsync, so its messages are asynchronous and are not held back
     * by the main looper's synchronization barriers; teardown removes all of them with
     * removeCallbacksAndMessages(null).
     */
    public final Handler mainHandler;

    @Override
    public void initWithMediaInfo(
            MuseMediaInfo museMediaInfo,
            String userInBusiness
    ) {
        // Passes this object, not previewerCallback, as the engine callback, so state and progress
        // still flow through the local handlers; audioEnabled comes from the base class.
        museEditor.initEditEngine(userInBusiness, new EditorInitParam(audioEnabled, museMediaInfo, "default", false, 1), this);
    }

    @Override
    public boolean isPlaying() {
        return state == 5;
    }

    @Override
    public boolean isRecording() {
        return state == 3;
    }

    @Override
    public boolean isReady() {
        return state == 4;
    }

    @Override
    public boolean isExporting() {
        return fastSeeking;
    }

    public boolean fastSeeking;

    @Override
    public void beginFastSeek() {
        // Guards make begin and end idempotent: repeated begin calls reach the engine once, and
        // endFastSeek does nothing unless a fast seek is active.
        if (fastSeeking) return;
        Log.i("JDMuseEditor", "beginFastSeek: 111");
        fastSeeking = true;
        museEditor.beginFastSeek();
    }

    @Override
    public void endFastSeek(boolean doSeekLoad) {
        if (!fastSeeking) return;
        Log.i("JDMuseEditor", "endFastSeek: 222");
        fastSeeking = false;
        museEditor.endFastSeek(doSeekLoad);
    }

    /**
     * Used before start and resume so playback never begins with the engine still in fast-seek
     * mode; ends without a seek load.
     */
    public final void endFastSeekIfNeeded() {
        if (fastSeeking) {
            endFastSeek(false);
        }
    }

    public boolean listening;

    public JDMuseEditorImpl(
            final Lifecycle lifecycle,
            int mode,
            boolean isSupportAudio,
            boolean isSupportVideo
    ) {
        super(lifecycle, mode, isSupportAudio, isSupportVideo);

        // Observer registration depends on host as set by the base constructor, and only happens
        // when a non-null lifecycle was passed in.
        if (lifecycle != null) {
            if (host != null) {
                host.addObserver(this);
            }
        }

        // listening gates every posted notification; nothing in this class turns it off, so
        // listeners are told whenever registered.
        listening = true;

        museEditor = new MuseEditor();
        museEditor.setPreviewTimerInterval(16);

        notStartYet = true;
        pendingWindowActions = new LinkedList<>();
        clipListeners = new SparseArray<>();
        effectListeners = new ArrayList<>();
        progressDelegate = new ProgressDelegate();

        // The handler targets the main looper regardless of which thread constructs this object.
        Handler createAsync = HandlerCompat.createAsync(Looper.getMainLooper());

        mainHandler = createAsync;
    }

    @Override
    public void release() {
        // release performs the same teardown as a lifecycle ON_DESTROY event, including stopping
        // playback.
        onDestroy();
    }

    @Override
    public List<ClipLocation> findClipsAt(final int millis) {
        final List<ClipLocation> val = museEditor.findClipsAt(millis);

        return val;
    }

    @Override
    public boolean isAllSpeed() {
        return museEditor.isAllSpeed();
    }

    @Override
    public long commitMusesDraft(IMuseProgressCallback callback) {
        return museEditor.commitMusesDraft(callback);
    }

    @Override
    public void removeDraft() {
        museEditor.removeDraft();
    }

    @Override
    public BaseMusesEditData getEditData() {
        return museEditor.getEditData();
    }

    @Override
    public Class<?> getEditDataType() {
        final Class clazz = museEditor.getEditDataType();
        return clazz;
    }

    @Override
    public boolean isBackgroundMusicEnable(int order) {
        return museEditor.isBackgroundMusicEnable(order);
    }

    @Override
    public void removeCompositeClips() {
        museEditor.removeCompositeClips();
    }

    @Override
    public void setPlayRegion(int start, int end) {
        // Besides the engine call, the bounds are kept locally in playbackRevision (start) and
        // pendingSeek (end), which videoPlayProgress uses to clamp reported progress.
        Log.i("JDMuseEditor", "setPlayRegion: " + start + " " + end);

        museEditor.setPlayRegion(start, end);
        playbackRevision = start;
        pendingSeek = end;
    }

    @Override
    public void resetPlayRegion() {
        museEditor.resetPlayRegion();

        // Storing 0 and -1 makes the region length -1, which is below the threshold of 2 that
        // videoPlayProgress needs before it clamps, so progress is then reported unclamped.
        playbackRevision = 0;
        pendingSeek = -1;
        Log.i("JDMuseEditor", "resetPlayRegion: " + playbackRevision + ' ' + pendingSeek);
    }

    @Override
    public void addCompositeClips(List<OriginalVideoClip> clips, final int order, final int position, boolean flag, boolean update) {
        museEditor.addCompositeClips(clips, order, position, flag, update);
    }

    @Override
    public void enableBackgroundMusic(int order, boolean enable) {
        museEditor.enableBackgroundMusic(order, enable);
    }

    @Override
    public void splitClipAt(final int order, final int position, final int[] divisions) {
        // The engine is changed first; listeners for the same order then receive the same position
        // and divisions array, on the main thread.
        museEditor.splitClipAt(order, position, divisions);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);
                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.splitClipAt(order, position, divisions);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void applySubtitle(EditorStruct.SubtitleInfo subtitleInfo) {
        museEditor.applySubtitle(subtitleInfo);
    }

    @Override
    public void removeSubtitle(EditorStruct.SubtitleInfo subtitleInfo) {
        museEditor.removeSubtitle(subtitleInfo);
    }

    @Override
    public void modifySubtitle(EditorStruct.SubtitleInfo subtitleInfo, boolean flag, boolean update) {
        museEditor.modifySubtitle(subtitleInfo, flag, update);
    }

    @Override
    public int getSubtitleCount() {
        return museEditor.getSubtitleCount();
    }

    @Override
    public EditorStruct.SubtitleInfo getSubtitleInfoOf(int index) {
        return museEditor.getSubtitleInfoOf(index);
    }

    @Override
    public void applyOverlay(EditorStruct.OverlayInfo overlayInfo) {
        museEditor.applyOverlay(overlayInfo);
    }

    @Override
    public void modifyOverlay(EditorStruct.OverlayInfo overlayInfo) {
        museEditor.modifyOverlay(overlayInfo);
    }

    @Override
    public void removeOverlay(EditorStruct.OverlayInfo overlayInfo) {
        museEditor.removeOverlay(overlayInfo);
    }

    @Override
    public int getOverlayCount() {
        return museEditor.getOverlayCount();
    }

    @Override
    public EditorStruct.OverlayInfo getOverlayInfoOf(int index) {
        return museEditor.getOverlayInfoOf(index);
    }

    @Override
    public void saveDraft(IMuseProgressCallback draftCallback) {
        museEditor.saveDraft(draftCallback);
    }

    @Override
    public void loadDraft(IMuseProgressCallback draftCallback) {
        museEditor.loadDraft(draftCallback);
    }

    @Override
    public void resume() {
        // Proceeds only if some pause flag is set or the state is 4; otherwise playback is taken
        // as already running and the call is a no-op. Both flags are cleared afterwards, so a user
        // pause no longer blocks lifecycle resumes.
        if (!pausedByUser && !pausedByLifecycle && !isReady()) {
            return;
        }

        endFastSeekIfNeeded();
        museEditor.resume();
        pausedByUser = false;
        pausedByLifecycle = false;
    }

    @Override
    public int getDurationOfClip(int order, int position) {
        return museEditor.getDurationOfClip(order, position);
    }

    @Override
    public MuseImageEffect.ImageEffectInfo getImageEffectOfClip(
            int order,
            int position,
            int index
    ) {
        return museEditor.getImageEffectOfClip(order, position, index);
    }

    @Override
    public EffectVideoClip getClip(int order, int position) {
        EffectVideoClip val = museEditor.getClip(order, position);

        return val;
    }

    @Override
    public long getCurrentDraftId() {
        return museEditor.getCurrentDraftId();
    }

    @Override
    public int getCurrentPosition() {
        return museEditor.getCurrentPosition();
    }

    @Override
    public File getDraftCustomMaterialDirectory() {
        return museEditor.getDraftCustomMaterialDirectory();
    }

    @Override
    public int getDurationOfMusicOrder(int order) {
        return museEditor.getDurationOfMusicOrder(order);
    }

    @Override
    public MuseAudioEffect.AudioEffectInfo getAudioEffectOfClip(
            final boolean audio,
            int order,
            int position,
            int index
    ) {
        return museEditor.getAudioEffectOfClip(audio, order, position, index);
    }

    @Override
    public List<EffectVideoClip> getAllClips(int order) {
        final List<EffectVideoClip> val = museEditor.getAllClips(order);
        return val;
    }

    @Override
    public int getBackgroundMusicVolume(int order, int position) {
        // The engine stores half the UI volume, so the value is doubled back; odd UI values lose
        // one step through integer division, e.g. 75 is stored as 37 and read back as 74.
        int val = this.museEditor.getBackgroundMusicVolume(order, position);
        return val * 2;
    }

    @Override
    public MuseImageEffect.ImageEffectInfo getImageEffectOf(int index) {
        return museEditor.getImageEffectOf(index);
    }

    @Override
    public EffectVideoClip getClipAt(int order, int position) {
        return museEditor.getClipWithInternalInfo(order, position);
    }

    @Override
    public EditorStruct.SpeedInfo getSpeedInfo(int order, int position) {
        EditorStruct.SpeedInfo val = museEditor.getSpeedInfo(order, position);
        return val;
    }

    @Override
    public MuseMediaInfo getMediaInfo() {
        final MuseMediaInfo val = museEditor.getMediaInfo();
        return val;
    }

    @Override
    public EditorStruct.VoiceEffect getVoiceEffectOf(int order, int position) {
        return museEditor.getVoiceEffectOf(order, position);
    }

    @Override
    public boolean canCancel() {
        return museEditor.canCancel();
    }

    @Override
    public boolean canRecover() {
        return museEditor.canRecover();
    }

    @Override
    public int getTotalDurationOf(int order) {
        return museEditor.getTotalDurationOf(order);
    }

    @Override
    public int getTotalDurationOfPreviewer() {
        return museEditor.getTotalDurationOfPreviewer();
    }

    @Override
    public int getClipCount(int order) {
        return museEditor.getClipCount(order);
    }

    @Override
    public EditorStruct.FilterInfo getFilterInfoOf(int index) {
        return museEditor.getFilterInfoOf(index);
    }

    @Override
    public EditorStruct.MusicInfo getMusicInfoOf(int index) {
        return museEditor.getMusicInfoOf(index);
    }

    @Override
    public int getFilterCount() {
        return museEditor.getFilterCount();
    }

    @Override
    public int getMusicCount() {
        return museEditor.getMusicCount();
    }

    @Override
    public void setPreviewBgColor(float red, float green, float blue) {
        museEditor.setPreviewBgColor(red, green, blue);
    }

    @Override
    public void recoverEditor(Function<EditorCommand.CommandInfo, Void> callback) {
        museEditor.recoverEditor(callback);
    }

    @Override
    public void loop(boolean enable) {
        museEditor.loop(enable);
    }

    @Override
    public void cancelEdit(
            Function<EditorCommand.CommandInfo, Void> callback
    ) {
        museEditor.cancelEdit(callback);
    }

    @Override
    public void clearCommands() {
        museEditor.clearCommands();
    }

    /**
     * Brings the engine back to an empty storyboard with edit-data type 1 and no play region, and
     * drops all clip listeners under their lock; effect listeners are left in place. onDestroy
     * calls this instead of onRelease when video is enabled.
     */
    public final void resetEditor() {
        clearPreviewer();
        resetStoryBoard(true);

        museEditor.setCallingEditDataType(1);
        resetPlayRegion();

        synchronized (clipListeners) {
            clipListeners.clear();
        }
    }

    @Override
    public void seekToPosition(int millis) {
        // Reports the seek with flag true right after the engine call, independent of any later
        // progress callback.
        Log.d("JDMuseEditor", "seekToPosition: " + millis);
        museEditor.seekToPosition(millis);

        if (seekCallback != null) {
            seekCallback.invoke(millis, true);
        }
    }

    @Override
    public void setTrackMuted(int reverseMillis, boolean mutePrev) {
        // Starts or repositions playback according to the current state code, with mutePrev
        // deciding whether it stays paused.
        Log.i("JDMuseEditor", "safelyStart: currentState = " + state);

        switch (state) {
            // In state 3 only a not-yet-started engine is started; an already running one is left
            // alone and the position is ignored.
            case 3: {
                if (notStartYet) {
                    start(reverseMillis, mutePrev, false);
                }
                break;
            }
            // In state 4 the engine is only repositioned, and resumed unless mutePrev is true,
            // which is how seekTo moves the playhead without playing.
            case 4: {
                seekToPosition(reverseMillis);
                if (!mutePrev) {
                    resume();
                }
                break;
            }
            // Any other state starts from the given position; with mutePrev true both pause flags
            // are set by start. The position is also reported at once to both callbacks, so the UI
            // updates before the first engine tick.
            default: {
                start(reverseMillis, mutePrev, false);
                if (previewerCallback != null) {
                    previewerCallback.videoPlayProgress(reverseMillis);
                }

                if (seekCallback != null) {
                    seekCallback.invoke(reverseMillis, true);
                }
                break;
            }
        }
    }

    @Override
    public void setOutputClipTimeSpan(int start, int end) {
        // Detaches any export progress receiver before changing the output span, so a previous
        // export caller gets no further ticks.
        progressDelegate.delegate = null;
        museEditor.setOutputClipTimeSpan(start, end);
    }

    @Override
    public void start(final int previewPos, final boolean startOnForeground, final boolean updateUI) {
        // Without a surface the engine start cannot run, so the request is queued and replayed by
        // setPreviewWindow.
        if (hasWindow) {
            // resume will check
            pausedByLifecycle = pausedByUser = startOnForeground;
            Log.d("JDMuseEditor", "start: notStartYet = " + notStartYet);
            if (notStartYet) {
                Log.d("JDMuseEditor", "start");
                notStartYet = false;
                endFastSeekIfNeeded();
                museEditor.start(previewPos, startOnForeground, updateUI);
            }
        } else {
            pendingWindowActions.add(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    pausedByLifecycle = pausedByUser = startOnForeground;
                    Log.d("JDMuseEditor", "start: notStartYet = " + notStartYet);
                    // notStartYet is checked when the queued action runs, not when it was queued,
                    // so several queued starts reach the engine only once.
                    if (notStartYet) {
                        Log.d("JDMuseEditor", "start");
                        notStartYet = false;
                        endFastSeekIfNeeded();
                        museEditor.start(previewPos, startOnForeground, updateUI);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void start(int previewPos) {
        start(previewPos, false, false);
    }

    @Override
    public void setAutoPlay(boolean flag) {
        // Stops through the NLE proxy with the given flag, then marks the engine as not started so
        // a later start call goes through.
        Log.d("JDMuseEditor", "stop: notStartYet = " + notStartYet);
        if (!notStartYet) {
            Log.d("JDMuseEditor", "stop");
            this.museEditor.getNleProxy().stop(flag);
            notStartYet = true;
        }
    }

    @Override
    public void stop() {
        Log.d("JDMuseEditor", "stop: notStartYet = " + notStartYet);
        if (!notStartYet) {
            Log.d("JDMuseEditor", "stop");
            museEditor.stop();
            notStartYet = true;
        }
    }

    @Override
    public void pause() {
        // Marks the pause as user-initiated so onPause skips its own pause and onResume will not
        // resume until resume() is called.
        pausedByUser = true;
        museEditor.pause();
    }

    @Override
    public void setMute(boolean mute) {
        museEditor.setMute(mute);
    }

    @Override
    public void setBackgroundMusicVolume(final int order, final int position, final int volume) {
        // the engine works with half of the UI volume
        final int engineVolume = volume / 2;
        museEditor.setBackgroundMusicVolume(order, position, engineVolume);

        Log.d("JDMuseEditor", "setBackgroundMusicVolume: order=" + order + " position=" + position + ", volume=" + engineVolume);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.onBackgroundMusicVolumeChanged(order, position, volume);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void setAllBackgroundMusicVolume(final int orderEditData, final int volumePercent) {
        // Same halving as the per-clip setter, e.g. 50 becomes 25; listeners for that order get
        // the undivided percentage.
        final int engineVolume = volumePercent / 2;
        museEditor.setAllBackgroundMusicVolume(orderEditData, engineVolume);

        Log.d("JDMuseEditor", "setAllBackgroundMusicVolume: order" + orderEditData + " volume=" + engineVolume);

        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(orderEditData);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.onAllBackgroundMusicVolumeChanged(orderEditData, volumePercent);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void updateBgMusicVolume(int volume) {
        // The three update methods halve the incoming volume before the engine call, matching the
        // scale used by the background-music setters.
        museEditor.updateBgMusicVolume(volume / 2);
    }

    @Override
    public void updateVolume(int volume, int order) {
        museEditor.updateVolume(volume / 2, order);
    }

    @Override
    public void updateMusicVolume(int index, int volume) {
        museEditor.updateMusicVolume(index, volume / 2);
    }

    @Override
    public void applyAudioEffectToClip(
            final boolean audio,
            final int order,
            final int position,
            final MuseAudioEffect.AudioEffectInfo audioEffectInfo
    ) {
        museEditor.applyAudioEffectToClip(audio, order, position, audioEffectInfo);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    // Effect notifications iterate the whole effect list; order and position are
                    // passed through only as arguments.
                    for (EffectEditListener listener : effectListeners) {
                        listener.applyAudioEffectToClip(audio, order, position, audioEffectInfo);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void modifyAudioEffectOfClip(
            final boolean audio,
            final int order,
            final int position,
            final MuseAudioEffect.AudioEffectInfo audioEffectInfo
    ) {
        // Modified effects are announced with the same listener method name as on the engine,
        // after the engine has applied the change.
        museEditor.modifyAudioEffectOfClip(audio, order, position, audioEffectInfo);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    for (EffectEditListener listener : effectListeners) {
                        listener.modifyAudioEffectOfClip(audio, order, position, audioEffectInfo);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void applyVoiceEffect(int order, int position, EditorStruct.VoiceEffect voiceEffect, boolean toAll) {
        museEditor.applyVoiceEffect(order, position, voiceEffect, toAll);
    }

    @Override
    public void modifyVoiceEffect(int order, int position, EditorStruct.VoiceEffect voiceEffect) {
        museEditor.modifyVoiceEffect(order, position, voiceEffect);
    }

    @Override
    public void removeVoiceEffect(int order, int position, boolean toAll) {
        museEditor.removeVoiceEffect(order, position, toAll);
    }

    @Override
    public void removeAudioEffectFromClip(
            final boolean audio,
            final int order,
            final int position,
            final MuseAudioEffect.AudioEffectInfo audioEffectInfo
    ) {
        museEditor.removeAudioEffectFromClip(audio, order, position, audioEffectInfo);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    for (EffectEditListener listener : effectListeners) {
                        listener.removeAudioEffectFromClip(audio, order, position, audioEffectInfo);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void removeFilterFromClip(
            final int order,
            final int position,
            final boolean flag
    ) {
        // Removal is announced as onFilterApplied with a null filter, so listeners treat a null
        // filter as a removed one.
        museEditor.removeFilterFromClip(order, position, flag);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.onFilterApplied(order, position, null, flag);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void applyFilterToClip(
            final int order,
            final int position,
            final EditorStruct.FilterInfo filterInfo,
            final boolean flag
    ) {
        museEditor.applyFilterToClip(order, position, filterInfo, flag);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.onFilterApplied(order, position, filterInfo, flag);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void modifyFilterOfClip(
            int order,
            int position,
            EditorStruct.FilterInfo filterInfo,
            boolean flag,
            boolean update
    ) {
        museEditor.modifyFilterOfClip(order, position, filterInfo, flag, update);
    }

    @Override
    public void modifyFilter(EditorStruct.FilterInfo filterInfo, boolean refresh) {
        museEditor.modifyFilter(filterInfo, refresh);
    }

    @Override
    public void modifyFilter(EditorStruct.FilterInfo filterInfo, int order, int position, boolean isAll) {
        museEditor.modifyFilter(filterInfo, order, position, isAll);
    }

    @Override
    public void applyFilter(final EditorStruct.FilterInfo filterInfo) {
        museEditor.applyFilter(filterInfo);

        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    // A null filter is looked up and announced under order -1, so only listeners
                    // observing -1 hear of it; otherwise the filter's videoOrder selects the
                    // listeners.
                    final List<ClipEditListener> callbacks = clipListeners.get(filterInfo == null ? -1 : filterInfo.videoOrder);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.onFilterAppliedAt(
                                    filterInfo == null ? -1 : filterInfo.videoOrder,
                                    filterInfo,
                                    true
                            );
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void removeFilter(EditorStruct.FilterInfo filterInfo) {
        museEditor.removeFilter(filterInfo);
    }

    @Override
    public void applyTransition(
            final int order,
            final int position,
            final EditorStruct.TransitionInfo transitionInfo
    ) {
        museEditor.applyTransition(order, position, transitionInfo);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.applyTransition(order, position, transitionInfo);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void setMediaInfo(MuseMediaInfo mediaInfo) {
        museEditor.setMediaInfo(mediaInfo);

        Log.d(
                "JDMuseEditor",
                "setMediaInfo: previewSize = "
                        + (mediaInfo != null && mediaInfo.videoSize != null ? mediaInfo.videoSize.width : null)
                        + 'x'
                        + (mediaInfo != null && mediaInfo.videoSize != null ? mediaInfo.videoSize.height : null)
        );
    }

    @Override
    public void setEventDataCallback(IMusesEditorEventDataCallback callback) {
        museEditor.setMusesEditorEventDataCallback(callback);
    }

    @Override
    public void applySpeedAt(
            final int order,
            final int position,
            final EditorStruct.SpeedInfo speed
    ) {
        // Reads the clip's speed before and after the engine call so listeners receive both; a
        // clip must exist at order and position, because getClip's result is dereferenced
        // directly.
        final EditorStruct.SpeedInfo previousSpeed = museEditor.getClip(order, position).speedInfo;

        museEditor.applySpeedAt(order, position, speed);

        final EditorStruct.SpeedInfo editedSpeed = museEditor.getClip(order, position).speedInfo;
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.onSpeedChanged(order, position, previousSpeed, editedSpeed);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void applySpeedAll(int order, EditorStruct.SpeedInfo speedInfo) {
        museEditor.applySpeedAll(order, speedInfo);
    }

    @Override
    public void moveClipAt(
            final int order,
            final int from,
            final int to
    ) {
        final int startBefore = museEditor.getClip(order, from).originalVideoClip.timelineStart;
        museEditor.moveClipAt(order, from, to);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        // Listeners get only the from and to indices, after the engine has already
                        // moved the clip.
                        for (ClipEditListener listener : callbacks) {
                            listener.onClipMoved(from, to);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void applyMusic(EditorStruct.MusicInfo musicInfo) {
        museEditor.applyMusic(musicInfo);
    }

    @Override
    public void modifyMusic(EditorStruct.MusicInfo musicInfo) {
        museEditor.modifyMusic(musicInfo);
    }

    @Override
    public void removeMusic(EditorStruct.MusicInfo musicInfo) {
        museEditor.removeMusic(musicInfo);
    }

    @Override
    public void removeMusic(EditorStruct.MusicInfo musicInfo, boolean flag) {
        museEditor.removeMusic(musicInfo, flag);
    }

    @Override
    public void removeMusics(int order) {
        museEditor.removeMusics(order);
    }

    @Override
    public void modifyClipAt(int position, OriginalVideoClip clip) {
        // The order comes from the clip itself, so modifyClipAt and replaceClipAt share the same
        // notification and timeline handling.
        replaceClipAt(clip.order, position, clip);
    }

    @Override
    public void replaceClipAt(
            final int order,
            final int position,
            final OriginalVideoClip clip
    ) {
        // The replaced clip is read before the engine call, so listeners can compare old and new;
        // the engine is told only the position and the new clip.
        final OriginalVideoClip previousClip = museEditor.getClip(order, position).originalVideoClip;
        museEditor.modifyClipAt(position, clip);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(clip.order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            int timelineEnd;
                            // The new clip's timeline span starts where track 0's previous clip
                            // ends, or at 0 for position 0, and its length is innerEnd -
                            // innerStart. For example, if clip 1 ends at 5000 and the new clip
                            // spans 1000..4000 inside its source, it covers 5000..8000.
                            if (position == 0) {
                                clip.timelineStart = 0;
                                timelineEnd = clip.innerEnd - clip.innerStart + 0;
                                clip.timelineEnd = timelineEnd;
                            } else {
                                clip.timelineStart = museEditor.getClip(0, position - 1).originalVideoClip.timelineEnd;
                                timelineEnd = clip.timelineStart + (clip.innerEnd - clip.innerStart);
                                clip.timelineEnd = timelineEnd;
                            }
                            // shift the following clips of the main track
                            final int clipCount = museEditor.getClipCount(0);
                            // Each later clip on track 0 is packed right after its predecessor;
                            // continuing the example, a following clip 2000 ms long becomes
                            // 8000..10000. This recomputation runs once per listener but gives the
                            // same values each time.
                            for (int index = position + 1; index < clipCount; index++) {
                                final OriginalVideoClip following = museEditor.getClip(0, index).originalVideoClip;
                                following.timelineStart = timelineEnd;
                                timelineEnd += following.innerEnd - following.innerStart;
                                following.timelineEnd = timelineEnd;
                            }
                            listener.onClipChangedFromTo(previousClip.order, position, previousClip, clip);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void appendClip(final OriginalVideoClip clip) {
        museEditor.appendClip(clip);

        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(clip.order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            // An appended clip is placed at the end of track 0: with a total of
                            // 12000 and a clip 3000 long, it spans 9000..12000.
                            final int totalDuration = getTotalDurationOf(0);

                            clip.timelineStart = totalDuration - (clip.innerEnd - clip.innerStart);
                            clip.timelineEnd = totalDuration;
                            listener.onClipInserted(clip.order, clip);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void insertClip(final int position, final OriginalVideoClip clip) {
        museEditor.insertClip(position, clip);

        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(clip.order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            int timelineEnd;
                            // Same placement as in replaceClipAt: position 0 starts at 0, any
                            // other position starts at the end of the clip before it on track 0.
                            if (position == 0) {
                                clip.timelineStart = 0;
                                timelineEnd = clip.innerEnd - clip.innerStart + 0;
                                clip.timelineEnd = timelineEnd;
                            } else {
                                clip.timelineStart = museEditor.getClip(0, position - 1).originalVideoClip.timelineEnd;
                                timelineEnd = clip.timelineStart + (clip.innerEnd - clip.innerStart);
                                clip.timelineEnd = timelineEnd;
                            }
                            // shift the following clips of the main track
                            final int clipCount = museEditor.getClipCount(0);
                            // Clips after the insertion point are packed one after another from
                            // the new clip's end, so their spans shift by the inserted length.
                            for (int index = position + 1; index < clipCount; index++) {
                                final OriginalVideoClip following = museEditor.getClip(0, index).originalVideoClip;
                                following.timelineStart = timelineEnd;
                                timelineEnd += following.innerEnd - following.innerStart;
                                following.timelineEnd = timelineEnd;
                            }

                            listener.onClipInsertedAt(clip.order, position, clip);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void removeClipAt(final int order, final int position) {
        // The first notification is queued before the removed clip is read: on the main thread
        // listeners hear removeClipAt before the engine removes anything, while from another
        // thread the posted task runs afterwards.
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);
                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.removeClipAt(order, position);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });

        // Captured before removal so listeners still receive the removed clip's data and its
        // original timeline start.
        final OriginalVideoClip removedClip = museEditor.getClip(order, position).originalVideoClip;

        museEditor.removeClipAt(order, position);

        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            // close the gap left on the main track
                            int timelineStart = removedClip.timelineStart;
                            final int clipCount = museEditor.getClipCount(0);
                            for (int index = position; index < clipCount; index++) {
                                final OriginalVideoClip following = museEditor.getClip(0, index).originalVideoClip;
                                following.timelineStart = timelineStart;
                                timelineStart += following.innerEnd - following.innerStart;
                                following.timelineEnd = timelineStart;
                            }

                            listener.onClipRemoved(order, position, removedClip);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void setPIPRenderIndex(
            final ClipLocation locator,
            final boolean pip,
            final ClipLocation track
    ) {
        museEditor.setPIPRenderIndex(locator, pip, track);
    }

    @Override
    public void movePipClipAt(
            int order,
            int position,
            int targetOrder,
            int targetPosition,
            int flag
    ) {
        museEditor.movePipClipAt(order, position, targetOrder, targetPosition, flag);
    }

    @Override
    public void applyImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        museEditor.applyImageEffect(imageEffectInfo);
    }

    @Override
    public void applyImageEffectToClip(
            final int order,
            final int position,
            final MuseImageEffect.ImageEffectInfo imageEffectInfo
    ) {
        museEditor.applyImageEffectToClip(order, position, imageEffectInfo);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    for (EffectEditListener listener : effectListeners) {
                        listener.applyImageEffectToClip(order, position, imageEffectInfo);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void modifyImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        museEditor.modifyImageEffect(imageEffectInfo);
    }

    @Override
    public void modifyImageEffectToClip(
            final int order,
            final int position,
            final MuseImageEffect.ImageEffectInfo imageEffectInfo,
            final boolean addToList
    ) {
        museEditor.modifyImageEffectToClip(order, position, imageEffectInfo, addToList);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    for (EffectEditListener listener : effectListeners) {
                        listener.updateImageEffectOfClip(order, position, imageEffectInfo);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void removeImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        museEditor.removeImageEffect(imageEffectInfo);
    }

    @Override
    public void removeImageEffectFromClip(
            final int order,
            final int position,
            final MuseImageEffect.ImageEffectInfo imageEffectInfo
    ) {
        museEditor.removeImageEffectFromClip(order, position, imageEffectInfo);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    for (EffectEditListener listener : effectListeners) {
                        listener.removeImageEffectFromClip(order, position, imageEffectInfo);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void addCustomCompositeClips(
            final List<OriginalVideoClip> originalVideoClips, int order, int position, boolean append, List<EditorStruct.OverlayRect> overlayRects
    ) {
        // Intentionally left empty.
    }

    @Override
    public void setPreviewWindow(Surface surface) {
        museEditor.setPreviewWindow(surface);
        // hasWindow mirrors whether the surface is non-null, and the surface is kept so seekTo can
        // reapply it.
        hasWindow = surface != null;
        this.surface = surface;

        // Queued starts run synchronously on the calling thread in the order they were queued,
        // each removed right after it runs, so none runs twice.
        if (!pendingWindowActions.isEmpty() && hasWindow) {
            Iterator<Function0<Unit>> iterator = pendingWindowActions.iterator();
            while (iterator.hasNext()) {
                iterator.next().invoke();
                iterator.remove();
            }
        }
    }

    @Override
    public void clearPreviewer() {
        museEditor.clearPreviewer();
    }

    @Override
    public void seekTo(int millis) {
        // Reattaches the stored surface and then goes through setTrackMuted with mutePrev true, so
        // a ready engine seeks without resuming, and an idle one starts with both pause flags set.
        museEditor.setPreviewWindow(surface);
        setTrackMuted(millis, true);
    }

    @Override
    public void replay() {
        museEditor.replay();
    }

    @Override
    public int locateClipBy(int millis, int order) {
        int i = museEditor.locateClipBy(millis, order);
        // A negative engine result is clamped to a valid index of track 0: times at or before 0
        // map to the first clip, later ones to the last. For example, with 5 clips and a time of
        // 9000 past the end, the result is 4.
        if (i < 0) {
            i = millis <= 0 ? 0 : museEditor.getClipCount(0) - 1;
        }
        return i;
    }

    @Override
    public void prepare() {
        // Detaches the surface and drops queued start requests, so a start issued before this call
        // never runs on a later surface.
        museEditor.setPreviewWindow(null);
        hasWindow = false;
        surface = null;
        if (!pendingWindowActions.isEmpty()) {
            pendingWindowActions.clear();
        }
    }

    @Override
    public MuseEditor getNativeEditor() {
        return museEditor;
    }

    @Override
    public void setVideoSize(MuseMediaInfo.VideoSize videoSize) {
        museEditor.setVideoSize(videoSize);
    }

    @Override
    public void initEditEngine(String userInBusiness, IMusePreviewerCallback callback) {
        // The caller's callback is stored and this object goes to the engine, so engine events
        // reach the caller only after local state handling.
        previewerCallback = callback;
        museEditor.initEditEngine(userInBusiness, this);
    }

    @Override
    public void setPreviewerCallback(IMusePreviewerCallback previewerCallback) {
        this.previewerCallback = previewerCallback;
    }

    @Override
    public int getCaptureImageAt(
            int time,
            int width,
            int height,
            int index,
            boolean exact,
            IMuseCaptureCallback callback
    ) {
        return museEditor.getCaptureImageAt(time, width, height, index, exact, callback);
    }

    @Override
    public int getCaptureImageAt(
            int[] times,
            int width,
            int height,
            int index,
            boolean exact,
            IMuseCaptureCallback callback
    ) {
        return museEditor.getCaptureImageAt(times, width, height, index, exact, callback);
    }

    @Override
    public int getCaptureImageAt(
            int time,
            int width,
            int height,
            int index,
            boolean exact,
            boolean flag,
            @MusesEnum.CaptureImageType int captureType,
            IMuseCaptureCallback callback
    ) {
        return museEditor.getCaptureImageAt(time, width, height, index, exact, flag, captureType, callback);
    }

    @Override
    public int getCaptureImageAt(
            int[] times,
            int width,
            int height,
            int index,
            boolean exact,
            boolean flag,
            @MusesEnum.CaptureImageType int captureType,
            IMuseCaptureCallback callback
    ) {
        return museEditor.getCaptureImageAt(times, width, height, index, exact, flag, captureType, callback);
    }

    @Override
    public void cancelCaptureImage(int taskId) {
        museEditor.cancelCaptureImage(taskId);
    }

    @Override
    public void removeTransition(final int order, final int position) {
        museEditor.removeTransition(order, position);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.removeTransition(order, position);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void copyClipAt(final int order, final int position) {
        museEditor.copyClipAt(order, position);
        this.postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);

                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.copyClipAt(order, position);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void addEditListener(ClipEditListener listener) {
        synchronized (clipListeners) {
            // Listeners are filed under the order they report; the same listener added twice is
            // stored twice and notified twice.
            final int key = listener.getObservedOrder();

            List<ClipEditListener> val = clipListeners.get(key);
            if (val == null) {
                val = new ArrayList<>();
            }
            val.add(listener);
            clipListeners.put(key, val);
        }
    }

    @Override
    public void addEffectListener(EffectEditListener listener) {
        synchronized (effectListeners) {
            effectListeners.add(listener);
        }
    }

    @Override
    public void reverseClipAt(
            final int order,
            final int position,
            final String file
    ) {
        museEditor.reverseClipAt(order, position, file);
        postOnMain(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listening) {
                    final List<ClipEditListener> callbacks = clipListeners.get(order);
                    if (callbacks != null) {
                        for (ClipEditListener listener : callbacks) {
                            listener.reverseClipAt(order, position, file);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void stopReverse() {
        museEditor.stopReverse();
    }

    @Override
    public void reverseVideo(String source, String target, IMuseEndCallback callback) {
        museEditor.reverseVideo(source, target, callback);
    }

    @Override
    public void stopOutputVideo() {
        // Detaching the delegate first means the export caller receives no progress emitted while
        // the engine stops.
        progressDelegate.delegate = null;
        museEditor.stopOutputVideo();
    }

    @Override
    public void outputVideoTo(
            String outputDir,
            MuseMediaInfo mediaInfo,
            IMuseProgressCallback progressCallback
    ) {
        // The new caller is attached before the export starts, replacing any previous one, so only
        // the latest export caller receives ticks.
        progressDelegate.delegate = progressCallback;

        Log.d(
                "JDMuseEditor",
                "outputVideoTo: outputSize = "
                        + (mediaInfo != null && mediaInfo.videoSize != null ? mediaInfo.videoSize.width : null)
                        + 'x'
                        + (mediaInfo != null && mediaInfo.videoSize != null ? mediaInfo.videoSize.height : null)
        );
        museEditor.outputVideoTo(outputDir, mediaInfo, progressDelegate);
    }

    @Override
    public void outputVideoTo(String outputDir, IMuseProgressCallback progressCallback) {
        progressDelegate.delegate = progressCallback;
        museEditor.outputVideoTo(outputDir, progressDelegate);
    }

    @Override
    public void rotateClipAt(int order, int position, float degree) {
        museEditor.rotateClipAt(order, position, degree);
    }

    @Override
    public void abandonMusesDraft() {
        museEditor.abandonMusesDraft();
    }

    @Override
    public void setHWDecode(boolean enable) {
        museEditor.setHWDecode(enable);
    }

    @Override
    public NleProxy getNleProxy() {
        NleProxy nleProxy = this.museEditor.getNleProxy();
        return nleProxy;
    }

    @Override
    public void onRelease() {
        // Drops every callback and listener and removes any notifications still queued on the main
        // handler before releasing the engine, so nothing fires after release.
        stateCallback = null;
        seekCallback = null;
        errorCallback = null;

        mainHandler.removeCallbacksAndMessages(null);
        effectListeners.clear();
        clipListeners.clear();
        progressDelegate.delegate = null;
        previewerCallback = null;
        errorCallback = null;
        seekCallback = null;
        stateCallback = null;
        museEditor.onRelease();
    }

    @Override
    public void flushPending() {
        // Ends any fast seek, then stops and sets state 2 locally unless the state already is 2,
        // so a second call does nothing.
        endFastSeekIfNeeded();

        if (state == 2) {
            return;
        }

        stop();
        state = 2;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // A fresh lifecycle creation means the next start must reach the engine.
        notStartYet = true;
    }

    /**
     * onResume : 界面可交互
     * */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        // ON_RESUME is acted on only while the host is at least RESUMED; a missing host also
        // returns early.
        final Lifecycle.State currentState = host == null ? null : host.getCurrentState();
        if (currentState == null || !currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        // Only a lifecycle-initiated pause is undone here; if the user also paused, playback stays
        // paused until resume() is called.
        if (pausedByLifecycle && !pausedByUser) {
            endFastSeekIfNeeded();
            museEditor.resume();
            pausedByLifecycle = false;
        }
    }

    /**
     * onPause
     * 暂停状态，不代表在后台
     * 也有可能是来到了一个新的界面
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        Log.d("JDMuseEditor", "onPause: ");
        // Nothing is done if playback is already paused for any reason, so a user pause is never
        // reclassified as a lifecycle pause.
        if (pausedByLifecycle || pausedByUser) return;

        // The engine is paused only in state 3, and pausedByLifecycle is set only then.
        // onResume later calls resume whenever that flag is set.
        if (state == 3) {
            museEditor.pause();
            pausedByLifecycle = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Log.d("JDMuseEditor", "onDestroy: ");
        // Stops playback and clears queued notifications before detaching from the lifecycle and
        // dropping all callbacks. videoEnabled from the base class then selects between resetting
        // the engine for reuse and releasing it.
        stop();
        mainHandler.removeCallbacksAndMessages(null);
        if (host != null) {
            host.removeObserver(this);
        }
        host = null;

        effectListeners.clear();
        clipListeners.clear();
        progressDelegate.delegate = null;
        previewerCallback = null;
        errorCallback = null;
        seekCallback = null;
        stateCallback = null;

        if (videoEnabled) {
            resetEditor();
        } else {
            onRelease();
        }
    }

    @Override
    public void initEditEngine(
            String userInBusiness,
            EditorInitParam param,
            IMusePreviewerCallback callback
    ) {
        this.previewerCallback = callback;
        // Same routing as the other initializers: the caller's callback is stored locally and this
        // object goes to the engine together with the explicit parameters.
        museEditor.initEditEngine(userInBusiness, param, this);
    }

    @Override
    public void initEditEngine(
            String userInBusiness,
            MuseMediaInfo museMediaInfo,
            IMusePreviewerCallback callback
    ) {
        this.previewerCallback = callback;
        museEditor.initEditEngine(userInBusiness, museMediaInfo, this);
    }

    public JDMuseEditorImpl() {
        // Passes mask 15, which sets all four bits, so the constructor below ends up with a null
        // lifecycle, mode 1 and both support flags false.
        this(null, 0, false, false, 15);
    }

    public JDMuseEditorImpl(
            Lifecycle lifecycle,
            int n,
            boolean b,
            boolean b2,
            int n2
    ) {
        // Each bit of n2 replaces one argument with a default: bit 0x1 forces a null lifecycle,
        // 0x2 mode 1, 0x4 audio false and 0x8 video false. For example, n2 = 2 keeps everything
        // but sets mode to 1.
        this(
                ((n2 & 0x1) != 0) ? null : lifecycle,
                ((n2 & 0x2) != 0) ? 1 : n,
                ((n2 & 0x4) != 0) ? false : b,
                ((n2 & 0x8) != 0) ? false : b2
        );
    }

    @Override
    public void videoStateChanged(int stateExtra) {
        Log.d("JDMuseEditor", "videoStateChanged: " + stateExtra);
        // Code 3 clears a user pause, codes 2 and 5 mark the engine as not started, and 1, 3 and 4
        // as started; other codes leave notStartYet unchanged. Both callbacks are then given the
        // raw code.
        state = stateExtra;
        if (stateExtra == 3 && pausedByUser) {
            pausedByUser = false;
        }

        if (stateExtra == 2 || stateExtra == 5) {
            notStartYet = true;
        }

        if (stateExtra == 1 || stateExtra == 3 || stateExtra == 4) {
            notStartYet = false;
        }

        if (previewerCallback != null) {
            previewerCallback.videoStateChanged(stateExtra);
        }

        if (stateCallback != null) {
            stateCallback.invoke(stateExtra);
        }
    }

    @Override
    public void videoPlayProgress(int progress) {
        // The engine's progress argument is not used; the position is read back from the engine
        // instead.
        int currentPosition = museEditor.getCurrentPosition();

        Log.d("JDMuseEditor", "videoPlayProgress: " + this + " " + currentPosition);

        // No progress is reported while either pause flag is set or the state is 4, so the UI
        // holds the last reported position.
        if (pausedByUser || pausedByLifecycle || isReady()) {
            Log.i("JDMuseEditor", "videoPlayProgress: " + pausedByUser + ' ' + pausedByLifecycle + ' ' + isReady());
            Log.i("JDMuseEditor", "videoPlayProgress: skip because has paused");
        } else {
            final int playRegionLength = pendingSeek - playbackRevision;
            // Clamping applies only to a region longer than 1 ms, which excludes the reset values
            // 0 and -1.
            if (playRegionLength > 1) {
                Log.i("JDMuseEditor", "videoPlayProgress: fixed progress " + currentPosition + " in playRegion(" + playbackRevision + ", " + pendingSeek + ')');

                // keep the reported progress inside the play region
                int regionPosition = (playbackRevision < currentPosition) ? currentPosition : playbackRevision;
                if (regionPosition > pendingSeek) {
                    regionPosition = pendingSeek;
                }

                if (previewerCallback != null) {
                    previewerCallback.videoPlayProgress(regionPosition);
                }

                if (seekCallback != null) {
                    seekCallback.invoke(regionPosition, false);
                }

                if (completion != null) {
                    completion.onMarkReached(currentPosition);
                }

                // A finished counter is dropped so it stops receiving ticks; a new one must be set
                // with setCompletionCounter.
                if ((completion != null ? completion.done : false)) {
                    completion = null;
                }
            } else {
                // Outside a play region the raw engine position goes to both callbacks and to the
                // completion counter.
                if (previewerCallback != null) {
                    previewerCallback.videoPlayProgress(currentPosition);
                }

                if (seekCallback != null) {
                    seekCallback.invoke(currentPosition, false);
                }

                if (completion != null) {
                    completion.onMarkReached(currentPosition);
                }

                if ((completion != null ? completion.done : false)) {
                    completion = null;
                }
            }
        }
    }

    @Override
    public void handlerError(int errorId, String errorDesc) {
        // Errors go first to previewerCallback and then to errorCallback; each call is skipped
        // when its callback is null.
        Log.d("JDMuseEditor", "handlerError: " + errorId + " , " + errorDesc);
        if (previewerCallback != null) {
            previewerCallback.handlerError(errorId, errorDesc);
        }

        if (errorCallback != null) {
            errorCallback.invoke(errorId, errorDesc);
        }
    }

    @Override
    public void resetStoryBoard(boolean forceReset) {
        museEditor.resetStoryBoard(forceReset);
    }

    @Override
    public void restoreMusesDraft(
            MusesDraftEntity draftEntity,
            Function1<Boolean, Unit> progressCallback
    ) {
        museEditor.restoreMusesDraft(draftEntity, progressCallback);
    }

    @Override
    public String getNleDraftPath() {
        return museEditor.getNleDraftPath();
    }

    @Override
    public void saveNleDraftAs(String path, IMuseProgressCallback draftCallback) {
        museEditor.saveNleDraftAs(path, draftCallback);
    }

    /**
     * Has an empty body; teardown only happens through release() with no argument or through
     * onDestroy.
     */
    public void release(boolean unused) {
    }
}
