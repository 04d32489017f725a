/*
 * Abstract base for the editors that wrap the engine's IMuseEditor. It keeps the host lifecycle
 * and the render mode, audio and video flags given at construction, and leaves clip, track,
 * playback and lifecycle operations to subclasses. It answers start, the four frame-capture
 * overloads and modifyFilterOfClip with empty defaults. Instances come from the static
 * createEditor or from FactoryCompanion.create, and both choose FakeJDMuseEditor or
 * JDMuseEditorImpl from LoginManager's fake flag; create also fills unset arguments from a bit
 * mask. CompletionCounter counts playback passes between two marks and, after the set number of
 * passes, hands control back to its PageSwitchItem's fragment.
 */
package app.editor.bridge;

import app.editor.LoginManager;
import app.oneclick.edit.ClipEditorFragment;
import app.oneclick.edit.PageSwitchItem;
import com.iqiyi.fry.edit.core.FakeJDMuseEditor;
import com.iqiyi.fry.edit.core.JDMuseEditorImpl;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.callback.IMusesEditorEventDataCallback;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.nle.NleProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// ── Editor base class ─────────────────────────────────────────────────────────
public abstract class BaseMuseEditor implements IMuseEditor {

    /**
     * Shared factory instance. The marker argument is passed as null and its constructor ignores
     * it.
     */
    public static final FactoryCompanion factory = new FactoryCompanion((DefaultConstructorMarker) null);

    public int playbackRevision;

    /** Starts at -1. */
    public int pendingSeek;

    public androidx.lifecycle.Lifecycle host;
    public final int renderMode;
    public final boolean audioEnabled;
    public final boolean videoEnabled;

    /**
     * Playback completion counter.
     *
     * Counts how often playback passes from the start mark to the end mark.
     * Once the repeat count is reached, the fragment's play region is restored,
     * playback optionally seeks back and the completion callback runs.
     */
    public static abstract class CompletionCounter {
        /**
         * Position that re-arms counting. onMarkReached compares it with ==, so the reported
         * position must match it exactly.
         */
        public final int startMark;
        public final int endMark;
        public final int repeatCount;
        /**
         * Passes completed so far. It keeps rising after done is set, but the completion work
         * cannot repeat because done latches.
         */
        public int count;
        /**
         * True while a pass is open: startMark sets it and endMark clears it when it closes the
         * pass.
         */
        public boolean active;
        public boolean done;

        /**
         * Bit 4 of defaultsMask replaces repeatCount with 1, so mask 4 with repeatCount 3 gives 1.
         * active starts true, so the first pass is counted at endMark even if startMark was never
         * reported.
         */
        public CompletionCounter(int startMark, int endMark, int repeatCount, int defaultsMask) {
            this.startMark = startMark;
            this.endMark = endMark;
            this.repeatCount = (defaultsMask & 4) != 0 ? 1 : repeatCount;
            this.active = true;
        }

        /**
         * Worked example with startMark 0, endMark 500 and repeatCount 2: a report of 500 makes
         * count 1 and closes the pass, and a second 500 is ignored until 0 re-opens it. The next
         * 500 makes count 2 and runs the completion. If both marks are equal, every report opens
         * and closes a pass. A repeatCount of zero or below never matches, since count is at least
         * 1 when it is compared.
         */
        public final void onMarkReached(int position) {
            if (position == this.startMark) this.active = true;
            if (position == this.endMark && this.active) {
                this.active = false;
                int newCount = ++this.count;
                if (newCount == this.repeatCount && !this.done) {
                    this.done = true;
                    // The counter must be a PageSwitchItem, because completion reads its fragment,
                    // selected, index and onDone; any other subclass fails here with
                    // ClassCastException.
                    PageSwitchItem self = (PageSwitchItem) this;
                    IMuseEditor museEditor = self.fragment.getMMuseEditor();
                    ClipEditorFragment fragment = self.fragment;
                    museEditor.setPlayRegion(fragment.playRegionStart, fragment.playRegionEnd);
                    if (self.selected) {
                        self.fragment.getMMuseEditor().seekToPosition(self.index);
                    }
                    Function0<Unit> cb = self.onDone;
                    if (cb != null) {
                        cb.invoke();
                    }
                    // The flag is cleared only after onDone has run, so the callback still sees
                    // its earlier value.
                    self.fragment.hasPreviousRegion = false;
                }
            }
        }
    }

    /**
     * Progress delegate wrapper.
     *
     * Forwards encode progress events to {@link #delegate} when one is set.
     */
    public static final class ProgressDelegate implements IMuseProgressCallback {
        /**
         * Null by default; while it is null, every event is dropped.
         */
        public IMuseProgressCallback delegate;

        @Override public void onEncodeStart() {
            // Reading the field once means the null check and the call use the same listener, even
            // if delegate is reassigned in between.
            IMuseProgressCallback delegate = this.delegate;
            if (delegate != null) delegate.onEncodeStart();
        }

        @Override public void onEncodeProgress(int progress) {
            IMuseProgressCallback delegate = this.delegate;
            if (delegate != null) delegate.onEncodeProgress(progress);
        }

        @Override public void onEncodeEnd(boolean success) {
            IMuseProgressCallback delegate = this.delegate;
            if (delegate != null) delegate.onEncodeEnd(success);
        }
    }

    /**
     * Factory companion — creates editor instances.
     * Selects FakeJDMuseEditor or JDMuseEditorImpl from a runtime flag.
     */
    public static final class FactoryCompanion {
        public FactoryCompanion(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * Bits in mask replace arguments with defaults: 1 sets host to null, 2 sets renderMode to
         * 1, 4 turns audio off and 8 turns video off. For example, mask 12 keeps host and
         * renderMode but disables audio and video. A null receiver throws NullPointerException
         * through throw null.
         */
        public static BaseMuseEditor create(FactoryCompanion receiver, androidx.lifecycle.Lifecycle host, int renderMode, boolean enableAudio, boolean enableVideo, int mask) {
            if ((mask & 1) != 0) host = null;
            if ((mask & 2) != 0) renderMode = 1;
            if ((mask & 4) != 0) enableAudio = false;
            if ((mask & 8) != 0) enableVideo = false;
            if (receiver == null) {
                throw null;
            }
            // When isFakeEnabled() returns false a FakeJDMuseEditor is built, and when it returns
            // true a JDMuseEditorImpl is built.
            boolean forceFake = LoginManager.instance.isFakeEnabled();
            if (!forceFake) {
                return new FakeJDMuseEditor(host, renderMode, enableAudio, enableVideo);
            }
            return new JDMuseEditorImpl(host, renderMode, enableAudio, enableVideo);
        }
    }

    /**
     * Makes the same choice as FactoryCompanion.create but takes every argument as given, with no
     * mask.
     */
    public static final BaseMuseEditor createEditor(androidx.lifecycle.Lifecycle host, int renderMode, boolean enableAudio, boolean enableVideo) {
        return !LoginManager.instance.isFakeEnabled()
                ? new FakeJDMuseEditor(host, renderMode, enableAudio, enableVideo)
                : new JDMuseEditorImpl(host, renderMode, enableAudio, enableVideo);
    }

    /**
     * Uses the same values that create substitutes when all four mask bits are set.
     */
    public BaseMuseEditor() {
        this(null, 1, false, false);
    }

    public BaseMuseEditor(androidx.lifecycle.Lifecycle host, int renderMode, boolean audioEnabled, boolean videoEnabled) {
        this.host = host;
        this.renderMode = renderMode;
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        this.pendingSeek = -1;
    }

    public abstract void setHostContext(androidx.lifecycle.Lifecycle host);

    public abstract void addEffectListener(EffectEditListener listener);

    public abstract void addEditListener(ClipEditListener listener);

    public abstract void setCompletionCounter(CompletionCounter counter);

    public abstract void initWithMediaInfo(MuseMediaInfo mediaInfo, String sessionScene);

    /**
     * Fills default arguments for initWithMediaInfo. Bit 2 of mask replaces sessionScene with
     * "NLE_UseIn_Muse", the other bits are not read, and the call then dispatches to the subclass.
     * A non-null ctor throws UnsupportedOperationException.
     */
    public static void initWithMediaInfoDefaults(BaseMuseEditor editor, MuseMediaInfo mediaInfo, String sessionScene, int mask, Object ctor) {
        if (ctor != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
        }
        if ((mask & 2) != 0) {
            sessionScene = "NLE_UseIn_Muse";
        }
        editor.initWithMediaInfo(mediaInfo, sessionScene);
    }

    public abstract void setPositionListener(Function1<? super Integer, Unit> listener);

    public abstract void setPositionAndFlagListener(Function2<? super Integer, ? super Boolean, Unit> listener);

    public abstract void setPreviewerCallback(IMusePreviewerCallback callback);

    public abstract void setEventDataCallback(IMusesEditorEventDataCallback callback);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void prepare();

    public abstract EffectVideoClip getClipAt(int trackIndex, int clipIndex);

    public abstract void setTrackMuted(int trackIndex, boolean muted);

    public abstract void seekTo(int position);

    /**
     * Empty in this class; a subclass that needs playback to begin must override it.
     */
    @Override
    public void start(int startPos, boolean playImmediately, boolean loop) {
    }

    public abstract void release();

    public abstract MuseEditor getNativeEditor();

    public abstract NleProxy getNleProxy();

    public abstract boolean isReady();

    public abstract boolean isExporting();

    public abstract boolean isRecording();

    public abstract boolean isPlaying();

    @Override
    public abstract EditorStruct.MusicInfo getMusicInfoOf(int trackIndex);

    public abstract void replaceClipAt(int trackIndex, int clipIndex, OriginalVideoClip newClip);

    /**
     * All four capture overloads return 0 and never invoke callback, so a caller waiting on the
     * callback gets nothing unless a subclass overrides them.
     */
    @Override
    public int getCaptureImageAt(int timeMs, int width, int height, int option, boolean force,
                                 IMuseCaptureCallback callback) {
        return 0;
    }

    @Override
    public int getCaptureImageAt(int timeMs, int width, int height, int option, boolean cropToFit, boolean smooth,
                                 @MusesEnum.CaptureImageType int captureType, IMuseCaptureCallback callback) {
        return 0;
    }

    @Override
    public int getCaptureImageAt(int[] timestamps, int width, int height, int option, boolean smooth,
                                 IMuseCaptureCallback callback) {
        // A null timestamps array is rejected by throwing, even though nothing is captured.
        Intrinsics.checkParameterIsNotNull(timestamps, "times");
        return 0;
    }

    @Override
    public int getCaptureImageAt(int[] timestamps, int width, int height, int option, boolean cropToFit, boolean smooth,
                                 @MusesEnum.CaptureImageType int captureType, IMuseCaptureCallback callback) {
        Intrinsics.checkParameterIsNotNull(timestamps, "times");
        return 0;
    }

    /**
     * Empty here, so the filter change has no effect at this level.
     */
    @Override
    public void modifyFilterOfClip(int trackIndex, int clipIndex,
                                   EditorStruct.FilterInfo filter, boolean replace, boolean persist) {
    }

    public abstract void flushPending();

}
