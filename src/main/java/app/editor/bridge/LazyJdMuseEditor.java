/*
 * Defers construction of the real video-editing engine until a login check passes, while giving
 * callers a complete editor at once. A placeholder FakeJDMuseEditor sits in jdEditor from
 * construction. Almost every call first runs ensureInitialized, which swaps in a freshly built and
 * engine-initialized JDMuseEditorImpl the first time LoginManager reports a logged-in user. The
 * call is then forwarded unchanged to whichever delegate is current. The volatile initialized flag
 * plus a lock on this make the swap happen once even under concurrent calls, and nothing is copied
 * from the placeholder to the real editor.
 */
package app.editor.bridge;

import android.util.Log;
import android.view.Surface;

import androidx.arch.core.util.Function;
import androidx.lifecycle.Lifecycle;

import app.editor.LoginManager;
import app.helper.AppHelperKt;

import com.iqiyi.fry.edit.core.FakeJDMuseEditor;
import com.iqiyi.fry.edit.core.JDMuseEditorImpl;
import com.iqiyi.muses.core.MuseEditor;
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
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.nle.NleProxy;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each override forwards to the same-named method on jdEditor with its arguments untouched. Most
 * add a trace log and an ensureInitialized call before forwarding. isExporting, getNleDraftPath
 * and saveNleDraftAs skip ensureInitialized and act on whatever delegate is current.
 */
public final class LazyJdMuseEditor extends BaseMuseEditor {
    /**
     * Log tag shared by every trace line in this class, so filtering logcat on it shows the stream
     * of calls reaching the wrapper.
     */
    private static final String TAG = "WrappedJDMuseEditor";

    /**
     * Set to true only inside the lock, after jdEditor has been replaced and its engine
     * initialized. Because the field is volatile, a thread that reads true also sees the new
     * jdEditor. No code in this class sets it back to false.
     */
    public volatile boolean initialized;
    /**
     * Holds the placeholder until ensureInitialized replaces it. Within this class it is replaced
     * at most once, and only while initialized is still false.
     */
    public BaseMuseEditor jdEditor;

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public LazyJdMuseEditor(Lifecycle lifecycle, int renderMode, boolean webExport, boolean overMaxDuration, int defaultsMask) {
        // Worked example: defaultsMask 6 has bits 2 and 4 set, so renderMode becomes 1 and
        // webExport becomes false, while lifecycle and overMaxDuration pass through as given. Mask
        // 0 passes all four through, and mask 15 yields null, 1, false, false.
        this((defaultsMask & 1) != 0 ? null : lifecycle,
                (defaultsMask & 2) != 0 ? 1 : renderMode,
                (defaultsMask & 4) != 0 ? false : webExport,
                (defaultsMask & 8) != 0 ? false : overMaxDuration);
    }

    /**
     * Hands the same four values to the base class and to the placeholder, so both start from
     * identical settings until the swap.
     */
    private LazyJdMuseEditor(Lifecycle lifecycle, int renderMode, boolean webExport, boolean overMaxDuration) {
        super(lifecycle, renderMode, webExport, overMaxDuration);
        // The placeholder receives no engine initialization here; calls made before login are
        // answered by it alone.
        this.jdEditor = new FakeJDMuseEditor(lifecycle, renderMode, webExport, overMaxDuration);
    }

    @Override
    public void setHostContext(Lifecycle lifecycle) {
        // The null check runs before logging and before ensureInitialized, so a null lifecycle
        // throws without triggering the swap.
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        Log.i(TAG, "bindLifecycle: ");
        // This override never calls super, so the lifecycle given here reaches only the current
        // delegate. A real editor created later by ensureInitialized is built from the base-class
        // fields instead, and does not see this value.
        ensureInitialized();
        jdEditor.setHostContext(lifecycle);
    }

    @Override
    public void abandonMusesDraft() {
        Log.i(TAG, "abandonMusesDraft: ");
        ensureInitialized();
        jdEditor.abandonMusesDraft();
    }

    @Override
    public void addCompositeClips(List<OriginalVideoClip> list, int i, int i1, boolean b, boolean b1) {
        Log.i(TAG, "addCompositeClips: ");
        // Shared order for the forwarders: log, then ensureInitialized, then delegate. Running
        // ensureInitialized first means the first call after login already lands on the real
        // editor rather than the placeholder.
        ensureInitialized();
        jdEditor.addCompositeClips(list, i, i1, b, b1);
    }

    @Override
    public void addCustomCompositeClips(List<OriginalVideoClip> list, int i, int i1, boolean b, List<EditorStruct.OverlayRect> list1) {
        Log.i(TAG, "addCustomCompositeClips: ");
        ensureInitialized();
        // The overlay rectangle list is passed through as given; no size match against the clip
        // list is checked here.
        jdEditor.addCustomCompositeClips(list, i, i1, b, list1);
    }

    @Override
    public void appendClip(OriginalVideoClip originalVideoClip) {
        Log.i(TAG, "appendClip: ");
        ensureInitialized();
        jdEditor.appendClip(originalVideoClip);
    }

    @Override
    public void applyAudioEffectToClip(boolean b, int i, int i1, MuseAudioEffect.AudioEffectInfo audioEffectInfo) {
        Log.i(TAG, "applyAudioEffectToClip: ");
        ensureInitialized();
        jdEditor.applyAudioEffectToClip(b, i, i1, audioEffectInfo);
    }

    @Override
    public void applyFilter(EditorStruct.FilterInfo filterInfo) {
        Log.i(TAG, "applyFilter: ");
        ensureInitialized();
        jdEditor.applyFilter(filterInfo);
    }

    @Override
    public void applyFilterToClip(int i, int i1, EditorStruct.FilterInfo filterInfo, boolean b) {
        Log.i(TAG, "applyFilterToClip: ");
        ensureInitialized();
        jdEditor.applyFilterToClip(i, i1, filterInfo, b);
    }

    @Override
    public void applyImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "applyImageEffect: ");
        ensureInitialized();
        jdEditor.applyImageEffect(imageEffectInfo);
    }

    @Override
    public void applyImageEffectToClip(int i, int i1, MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "applyImageEffectToClip: ");
        ensureInitialized();
        jdEditor.applyImageEffectToClip(i, i1, imageEffectInfo);
    }

    @Override
    public void applyMusic(EditorStruct.MusicInfo musicInfo) {
        Log.i(TAG, "applyMusic: ");
        ensureInitialized();
        jdEditor.applyMusic(musicInfo);
    }

    @Override
    public void applyOverlay(EditorStruct.OverlayInfo overlayInfo) {
        Log.i(TAG, "applyOverlay: ");
        ensureInitialized();
        jdEditor.applyOverlay(overlayInfo);
    }

    @Override
    public void applySpeedAll(int i, EditorStruct.SpeedInfo speedInfo) {
        Log.i(TAG, "applySpeedAll: ");
        ensureInitialized();
        jdEditor.applySpeedAll(i, speedInfo);
    }

    @Override
    public void applySpeedAt(int i, int i1, EditorStruct.SpeedInfo speedInfo) {
        Log.i(TAG, "applySpeedAt: ");
        ensureInitialized();
        jdEditor.applySpeedAt(i, i1, speedInfo);
    }

    @Override
    public void applySubtitle(EditorStruct.SubtitleInfo subtitleInfo) {
        Log.i(TAG, "applySubtitle: ");
        ensureInitialized();
        jdEditor.applySubtitle(subtitleInfo);
    }

    @Override
    public void applyTransition(int i, int i1, EditorStruct.TransitionInfo transitionInfo) {
        Log.i(TAG, "applyTransition: ");
        ensureInitialized();
        jdEditor.applyTransition(i, i1, transitionInfo);
    }

    @Override
    public void applyVoiceEffect(int i, int i1, EditorStruct.VoiceEffect voiceEffect, boolean b) {
        Log.i(TAG, "applyVoiceEffect: ");
        ensureInitialized();
        jdEditor.applyVoiceEffect(i, i1, voiceEffect, b);
    }

    @Override
    public void prepare() {
        Log.i(TAG, "destroyPreviewWindow: ");
        ensureInitialized();
        // Forwards to prepare on the current delegate; the message logged here is the only trace
        // this wrapper leaves of the call.
        jdEditor.prepare();
    }

    @Override
    public void beginFastSeek() {
        Log.i(TAG, "beginFastSeek: ");
        ensureInitialized();
        jdEditor.beginFastSeek();
    }

    @Override
    public MuseEditor getNativeEditor() {
        Log.i(TAG, "getMuseEditor: ");
        ensureInitialized();
        // Returns the delegate's native editor at the moment of the call. A caller that keeps this
        // reference across the swap keeps the placeholder's value, not the real editor's.
        return jdEditor.getNativeEditor();
    }

    @Override
    public boolean canCancel() {
        Log.i(TAG, "canCancel: ");
        ensureInitialized();
        // Answers from the current delegate only. Any command history built on the placeholder
        // before login is not carried to the real editor, since the swap copies no state.
        return jdEditor.canCancel();
    }

    @Override
    public boolean canRecover() {
        Log.i(TAG, "canRecover: ");
        ensureInitialized();
        return jdEditor.canRecover();
    }

    @Override
    public void cancelCaptureImage(int i) {
        Log.i(TAG, "cancelCaptureImage: ");
        ensureInitialized();
        jdEditor.cancelCaptureImage(i);
    }

    @Override
    public void cancelEdit(Function<EditorCommand.CommandInfo, Void> commandInfoVoidCommandCallback) {
        Log.i(TAG, "cancelEdit: ");
        ensureInitialized();
        // The callback is handed straight to the delegate; this wrapper neither invokes it nor
        // checks it for null.
        jdEditor.cancelEdit(commandInfoVoidCommandCallback);
    }

    @Override
    public void clearCommands() {
        Log.i(TAG, "clearCommands: ");
        ensureInitialized();
        jdEditor.clearCommands();
    }

    @Override
    public void clearPreviewer() {
        Log.i(TAG, "clearPreviewer: ");
        ensureInitialized();
        jdEditor.clearPreviewer();
    }

    @Override
    public long commitMusesDraft(IMuseProgressCallback iMuseProgressCallback) {
        Log.i(TAG, "commitMusesDraft: ");
        ensureInitialized();
        // The long result comes straight from the delegate, with no check or translation.
        return jdEditor.commitMusesDraft(iMuseProgressCallback);
    }

    @Override
    public void copyClipAt(int i, int i1) {
        Log.i(TAG, "copyClipAt: ");
        ensureInitialized();
        jdEditor.copyClipAt(i, i1);
    }

    @Override
    public NleProxy getNleProxy() {
        Log.i(TAG, "getNleProxy: ");
        ensureInitialized();
        // Like getNativeEditor, the proxy belongs to whichever delegate is current when called.
        return jdEditor.getNleProxy();
    }

    @Override
    public boolean isPlaying() {
        Log.i(TAG, "isCompleted: ");
        ensureInitialized();
        return jdEditor.isPlaying();
    }

    @Override
    public void enableBackgroundMusic(int i, boolean b) {
        Log.i(TAG, "enableBackgroundMusic: ");
        ensureInitialized();
        jdEditor.enableBackgroundMusic(i, b);
    }

    @Override
    public void endFastSeek(boolean b) {
        Log.i(TAG, "endFastSeek: ");
        ensureInitialized();
        jdEditor.endFastSeek(b);
    }

    @Override
    public boolean isExporting() {
        Log.i(TAG, "isFastSeeking: ");
        // Skips ensureInitialized, so this query can never cause the swap. Until some other call
        // swaps editors, it reports the placeholder's state.
        return jdEditor.isExporting();
    }

    @Override
    public List<ClipLocation> findClipsAt(int p0) {
        Log.i(TAG, "findClipsAt: ");
        ensureInitialized();
        List<ClipLocation> andClipsAt = jdEditor.findClipsAt(p0);
        // The method never returns null: a null from the delegate becomes an exception whose
        // message names the delegate call, raised in the wrapper rather than later in the caller.
        Intrinsics.checkExpressionValueIsNotNull(andClipsAt, "jdEditor.findClipsAt(p0)");
        return andClipsAt;
    }

    @Override
    public boolean isReady() {
        Log.i(TAG, "isPaused: ");
        ensureInitialized();
        // Before login this is the placeholder's readiness, so callers polling it see no change
        // until a call made while logged in performs the swap.
        return jdEditor.isReady();
    }

    @Override
    public List<EffectVideoClip> getAllClips(int p0) {
        Log.i(TAG, "getAllClips: ");
        ensureInitialized();
        List<EffectVideoClip> andClips = jdEditor.getAllClips(p0);
        // Same fail-fast null check as findClipsAt, applied to the clip list.
        Intrinsics.checkExpressionValueIsNotNull(andClips, "jdEditor.getAllClips(p0)");
        return andClips;
    }

    @Override
    public MuseAudioEffect.AudioEffectInfo getAudioEffectOfClip(boolean b, int i, int i1, int i2) {
        Log.i(TAG, "getAudioEffectOfClip: ");
        ensureInitialized();
        return jdEditor.getAudioEffectOfClip(b, i, i1, i2);
    }

    @Override
    public int getBackgroundMusicVolume(int i, int i1) {
        Log.i(TAG, "getBackgroundMusicVolume: ");
        ensureInitialized();
        return jdEditor.getBackgroundMusicVolume(i, i1);
    }

    @Override
    public EffectVideoClip getClip(int p0, int p1) {
        Log.i(TAG, "getClip: ");
        ensureInitialized();
        EffectVideoClip clip = jdEditor.getClip(p0, p1);
        // Unlike getClipAt further down, a null clip from the delegate is turned into an exception
        // here.
        Intrinsics.checkExpressionValueIsNotNull(clip, "jdEditor.getClip(p0, p1)");
        return clip;
    }

    @Override
    public int getClipCount(int i) {
        Log.i(TAG, "getClipCount: ");
        ensureInitialized();
        return jdEditor.getClipCount(i);
    }

    @Override
    public long getCurrentDraftId() {
        Log.i(TAG, "getCurrentDraftId: ");
        ensureInitialized();
        return jdEditor.getCurrentDraftId();
    }

    @Override
    public int getCurrentPosition() {
        Log.i(TAG, "getCurrentPosition: ");
        ensureInitialized();
        return jdEditor.getCurrentPosition();
    }

    @Override
    public File getDraftCustomMaterialDirectory() {
        Log.i(TAG, "getDraftCustomMaterialDirectory: ");
        ensureInitialized();
        return jdEditor.getDraftCustomMaterialDirectory();
    }

    @Override
    public int getDurationOfClip(int i, int i1) {
        Log.i(TAG, "getDurationOfClip: ");
        ensureInitialized();
        return jdEditor.getDurationOfClip(i, i1);
    }

    @Override
    public int getDurationOfMusicOrder(int i) {
        Log.i(TAG, "getDurationOfMusicOrder: ");
        ensureInitialized();
        return jdEditor.getDurationOfMusicOrder(i);
    }

    @Override
    public BaseMusesEditData getEditData() {
        Log.i(TAG, "getEditData: ");
        ensureInitialized();
        BaseMusesEditData editData = jdEditor.getEditData();
        // Both the edit data and its type are null-checked the same way, so callers can use them
        // without their own null guard.
        Intrinsics.checkExpressionValueIsNotNull(editData, "jdEditor.editData");
        return editData;
    }

    @Override
    public Class<?> getEditDataType() {
        Log.i(TAG, "getEditDataType: ");
        ensureInitialized();
        Class<?> editDataType = jdEditor.getEditDataType();
        // Fails fast if the delegate reports no edit data type.
        Intrinsics.checkExpressionValueIsNotNull(editDataType, "jdEditor.editDataType");
        return editDataType;
    }

    @Override
    public int getFilterCount() {
        Log.i(TAG, "getFilterCount: ");
        ensureInitialized();
        return jdEditor.getFilterCount();
    }

    @Override
    public EditorStruct.FilterInfo getFilterInfoOf(int i) {
        Log.i(TAG, "getFilterInfoOf: ");
        ensureInitialized();
        return jdEditor.getFilterInfoOf(i);
    }

    @Override
    public MuseImageEffect.ImageEffectInfo getImageEffectOf(int i) {
        Log.i(TAG, "getImageEffectOf: ");
        ensureInitialized();
        return jdEditor.getImageEffectOf(i);
    }

    @Override
    public MuseImageEffect.ImageEffectInfo getImageEffectOfClip(int i, int i1, int i2) {
        Log.i(TAG, "getImageEffectOfClip: ");
        ensureInitialized();
        return jdEditor.getImageEffectOfClip(i, i1, i2);
    }

    @Override
    public MuseMediaInfo getMediaInfo() {
        Log.i(TAG, "getMediaInfo: ");
        ensureInitialized();
        MuseMediaInfo mediaInfo = jdEditor.getMediaInfo();
        // This is the delegate's current media info. The real editor starts from the fixed size
        // set in ensureInitialized unless setMediaInfo or initWithMediaInfo changes it.
        Intrinsics.checkExpressionValueIsNotNull(mediaInfo, "jdEditor.mediaInfo");
        return mediaInfo;
    }

    @Override
    public int getMusicCount() {
        Log.i(TAG, "getMusicCount: ");
        ensureInitialized();
        return jdEditor.getMusicCount();
    }

    @Override
    public EditorStruct.MusicInfo getMusicInfoOf(int i) {
        Log.i(TAG, "getMusicInfoOf: ");
        ensureInitialized();
        return jdEditor.getMusicInfoOf(i);
    }

    @Override
    public String getNleDraftPath() {
        // Neither logs nor calls ensureInitialized, so before the swap this returns the
        // placeholder's draft path.
        return jdEditor.getNleDraftPath();
    }

    @Override
    public int getOverlayCount() {
        Log.i(TAG, "getOverlayCount: ");
        ensureInitialized();
        return jdEditor.getOverlayCount();
    }

    @Override
    public EditorStruct.OverlayInfo getOverlayInfoOf(int i) {
        Log.i(TAG, "getOverlayInfoOf: ");
        ensureInitialized();
        return jdEditor.getOverlayInfoOf(i);
    }

    @Override
    public EditorStruct.SpeedInfo getSpeedInfo(int p0, int p1) {
        Log.i(TAG, "getSpeedInfo: ");
        ensureInitialized();
        EditorStruct.SpeedInfo speedInfo = jdEditor.getSpeedInfo(p0, p1);
        // Speed info is null-checked like the other object getters, so a missing entry surfaces as
        // an exception here.
        Intrinsics.checkExpressionValueIsNotNull(speedInfo, "jdEditor.getSpeedInfo(p0, p1)");
        return speedInfo;
    }

    @Override
    public int getSubtitleCount() {
        Log.i(TAG, "getSubtitleCount: ");
        ensureInitialized();
        return jdEditor.getSubtitleCount();
    }

    @Override
    public EditorStruct.SubtitleInfo getSubtitleInfoOf(int i) {
        Log.i(TAG, "getSubtitleInfoOf: ");
        ensureInitialized();
        return jdEditor.getSubtitleInfoOf(i);
    }

    @Override
    public int getTotalDurationOf(int i) {
        Log.i(TAG, "getTotalDurationOf: ");
        ensureInitialized();
        return jdEditor.getTotalDurationOf(i);
    }

    @Override
    public int getTotalDurationOfPreviewer() {
        Log.i(TAG, "getTotalDurationOfPreviewer: ");
        ensureInitialized();
        return jdEditor.getTotalDurationOfPreviewer();
    }

    @Override
    public EditorStruct.VoiceEffect getVoiceEffectOf(int i, int i1) {
        Log.i(TAG, "getVoiceEffectOf: ");
        ensureInitialized();
        return jdEditor.getVoiceEffectOf(i, i1);
    }

    @Override
    public boolean isRecording() {
        Log.i(TAG, "isPlaying: ");
        ensureInitialized();
        return jdEditor.isRecording();
    }

    @Override
    public void flushPending() {
        Log.i(TAG, "safelyStop: ");
        ensureInitialized();
        // Forwards to flushPending on the current delegate with no arguments and no result.
        jdEditor.flushPending();
    }

    @Override
    public void initEditEngine(String userInBusiness, IMusePreviewerCallback iMusePreviewerCallback) {
        // String concatenation prints a null callback as "null", so this log line never throws.
        Log.i(TAG, "initMuse: " + userInBusiness + "  " + iMusePreviewerCallback);
        ensureInitialized();
        // After a swap, ensureInitialized has already run its own initEditEngine on the real
        // editor, so this caller-driven call is a second initialization of that editor.
        jdEditor.initEditEngine(userInBusiness, iMusePreviewerCallback);
    }

    @Override
    public void insertClip(int index, OriginalVideoClip clip) {
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        Log.i(TAG, "insertClip: ");
        ensureInitialized();
        jdEditor.insertClip(index, clip);
    }

    @Override
    public boolean isAllSpeed() {
        Log.i(TAG, "isAllSpeed: ");
        ensureInitialized();
        return jdEditor.isAllSpeed();
    }

    @Override
    public boolean isBackgroundMusicEnable(int i) {
        Log.i(TAG, "isBackgroundMusicEnable: ");
        ensureInitialized();
        return jdEditor.isBackgroundMusicEnable(i);
    }

    // Replaces the placeholder editor with a real, initialized one on first use once LoginManager allows it.
    public final void ensureInitialized() {
        // Fast path: once initialized is true, no lock is taken, which keeps the per-call cost of
        // the forwarders low.
        if(!initialized) {
            synchronized (this) {
            // The re-check under the lock stops two threads that both saw false from each building
            // an editor. While no user is logged in this returns without change, so every call
            // made logged-out takes the lock and retries.
            if (!initialized && LoginManager.INSTANCE.isLoggedIn()) {
                // Arguments come from base-class fields rather than from the values passed to the
                // placeholder's constructor. Nothing from the placeholder (listeners, callbacks,
                // clips) is moved to the new editor.
                this.jdEditor = new JDMuseEditorImpl(host, renderMode, audioEnabled, videoEnabled);
                // Fixed 1920 by 1080 media info, whatever the constructor or earlier calls
                // supplied; callers change it afterwards through setMediaInfo or
                // initWithMediaInfo.
                MuseMediaInfo museMediaInfo = new MuseMediaInfo(1920, 1080);
                // A null previewer callback is passed here, so preview events reach a caller only
                // after it registers through setPreviewerCallback or another initEditEngine
                // overload.
                jdEditor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(false, museMediaInfo, "default"), null);
                // Set last, so the fast path never sees true before the editor exists and is
                // initialized. If initEditEngine throws, the flag stays false while jdEditor
                // already holds the new editor, and the next call builds yet another one.
                initialized = true;
            }
            }
        }
    }

    @Override
    public void loadDraft(IMuseProgressCallback iMuseProgressCallback) {
        Log.i(TAG, "loadDraft: ");
        ensureInitialized();
        // The progress callback goes to the delegate untouched; a draft loaded before login is
        // loaded into the placeholder only.
        jdEditor.loadDraft(iMuseProgressCallback);
    }

    @Override
    public int locateClipBy(int p0, int p1) {
        Log.i(TAG, "locateClipBy: ");
        ensureInitialized();
        return jdEditor.locateClipBy(p0, p1);
    }

    @Override
    public void loop(boolean b) {
        Log.i(TAG, "loop: ");
        ensureInitialized();
        jdEditor.loop(b);
    }

    @Override
    public void modifyAudioEffectOfClip(boolean b, int i, int i1, MuseAudioEffect.AudioEffectInfo audioEffectInfo) {
        Log.i(TAG, "modifyAudioEffectOfClip: ");
        ensureInitialized();
        jdEditor.modifyAudioEffectOfClip(b, i, i1, audioEffectInfo);
    }

    @Override
    public void modifyClipAt(int p0, OriginalVideoClip p1) {
        Log.i(TAG, "modifyClipAt: ");
        ensureInitialized();
        // Takes a position and a clip; replaceClipAt below instead takes index, position and clip,
        // and null-checks the clip.
        jdEditor.modifyClipAt(p0, p1);
    }

    @Override
    public void modifyFilter(EditorStruct.FilterInfo filterInfo, boolean b) {
        Log.i(TAG, "modifyFilter: ");
        ensureInitialized();
        jdEditor.modifyFilter(filterInfo, b);
    }

    @Override
    public void modifyFilterOfClip(int i, int i1, EditorStruct.FilterInfo filterInfo, boolean b, boolean b1) {
        Log.i(TAG, "modifyFilterOfClip: ");
        ensureInitialized();
        jdEditor.modifyFilterOfClip(i, i1, filterInfo, b, b1);
    }

    @Override
    public void modifyImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "modifyImageEffect: ");
        ensureInitialized();
        jdEditor.modifyImageEffect(imageEffectInfo);
    }

    @Override
    public void modifyImageEffectToClip(int i, int i1, MuseImageEffect.ImageEffectInfo imageEffectInfo, boolean b) {
        Log.i(TAG, "modifyImageEffectToClip: ");
        ensureInitialized();
        jdEditor.modifyImageEffectToClip(i, i1, imageEffectInfo, b);
    }

    @Override
    public void modifyMusic(EditorStruct.MusicInfo musicInfo) {
        Log.i(TAG, "modifyMusic: ");
        ensureInitialized();
        jdEditor.modifyMusic(musicInfo);
    }

    @Override
    public void modifyOverlay(EditorStruct.OverlayInfo overlayInfo) {
        Log.i(TAG, "modifyOverlay: ");
        ensureInitialized();
        jdEditor.modifyOverlay(overlayInfo);
    }

    @Override
    public void modifySubtitle(EditorStruct.SubtitleInfo subtitleInfo, boolean b, boolean b1) {
        // Logs all three arguments, so subtitle changes can be traced with their values, unlike
        // most forwarders that log only the name.
        Log.i(TAG, "modifySubtitle: " + subtitleInfo + ", " + b + ", " + b1);
        ensureInitialized();
        jdEditor.modifySubtitle(subtitleInfo, b, b1);
    }

    @Override
    public void modifyVoiceEffect(int i, int i1, EditorStruct.VoiceEffect voiceEffect) {
        Log.i(TAG, "modifyVoiceEffect: ");
        ensureInitialized();
        jdEditor.modifyVoiceEffect(i, i1, voiceEffect);
    }

    @Override
    public void moveClipAt(int i, int i1, int i2) {
        Log.i(TAG, "moveClipAt: ");
        ensureInitialized();
        jdEditor.moveClipAt(i, i1, i2);
    }

    @Override
    public void movePipClipAt(int i, int i1, int i2, int i3, int i4) {
        Log.i(TAG, "movePipClipAt: ");
        ensureInitialized();
        jdEditor.movePipClipAt(i, i1, i2, i3, i4);
    }

    @Override
    public void onRelease() {
        Log.i(TAG, "onRelease: ");
        ensureInitialized();
        // Because ensureInitialized runs first, a release while logged in but not yet swapped
        // builds and initializes a real editor just before releasing it.
        jdEditor.onRelease();
    }

    @Override
    public void outputVideoTo(String outputPath, MuseMediaInfo museMediaInfo, IMuseProgressCallback iMuseProgressCallback) {
        Log.i(TAG, "outputVideoTo: ");
        ensureInitialized();
        // Overload with explicit media info; the two-argument outputVideoTo further down forwards
        // without it.
        jdEditor.outputVideoTo(outputPath, museMediaInfo, iMuseProgressCallback);
    }

    @Override
    public void pause() {
        Log.i(TAG, "pause: ");
        ensureInitialized();
        jdEditor.pause();
    }

    @Override
    public void recoverEditor(Function<EditorCommand.CommandInfo, Void> commandInfoVoidCommandCallback) {
        Log.i(TAG, "recoverEditor: ");
        ensureInitialized();
        jdEditor.recoverEditor(commandInfoVoidCommandCallback);
    }

    @Override
    public void removeAudioEffectFromClip(boolean b, int i, int i1, MuseAudioEffect.AudioEffectInfo audioEffectInfo) {
        Log.i(TAG, "removeAudioEffectFromClip: ");
        ensureInitialized();
        jdEditor.removeAudioEffectFromClip(b, i, i1, audioEffectInfo);
    }

    @Override
    public void removeClipAt(int p0, int p1) {
        Log.i(TAG, "removeClipAt: ");
        ensureInitialized();
        jdEditor.removeClipAt(p0, p1);
    }

    @Override
    public void removeCompositeClips() {
        Log.i(TAG, "removeCompositeClips: ");
        ensureInitialized();
        jdEditor.removeCompositeClips();
    }

    @Override
    public void removeDraft() {
        Log.i(TAG, "removeDraft: ");
        ensureInitialized();
        // Acts on the current delegate only; a draft held by the placeholder is unaffected once
        // the real editor is in place.
        jdEditor.removeDraft();
    }

    @Override
    public void removeFilter(EditorStruct.FilterInfo filterInfo) {
        Log.i(TAG, "removeFilter: ");
        ensureInitialized();
        jdEditor.removeFilter(filterInfo);
    }

    @Override
    public void removeFilterFromClip(int i, int i1, boolean b) {
        Log.i(TAG, "removeFilterFromClip: ");
        ensureInitialized();
        jdEditor.removeFilterFromClip(i, i1, b);
    }

    @Override
    public void removeImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "removeImageEffect: ");
        ensureInitialized();
        jdEditor.removeImageEffect(imageEffectInfo);
    }

    @Override
    public void removeImageEffectFromClip(int i, int i1, MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "removeImageEffectFromClip: ");
        ensureInitialized();
        jdEditor.removeImageEffectFromClip(i, i1, imageEffectInfo);
    }

    @Override
    public void removeMusic(EditorStruct.MusicInfo musicInfo, boolean b) {
        Log.i(TAG, "removeMusic: ");
        ensureInitialized();
        jdEditor.removeMusic(musicInfo, b);
    }

    @Override
    public void removeMusics(int i) {
        Log.i(TAG, "removeMusics: ");
        ensureInitialized();
        jdEditor.removeMusics(i);
    }

    @Override
    public void removeOverlay(EditorStruct.OverlayInfo overlayInfo) {
        Log.i(TAG, "removeOverlay: ");
        ensureInitialized();
        jdEditor.removeOverlay(overlayInfo);
    }

    @Override
    public void removeSubtitle(EditorStruct.SubtitleInfo subtitleInfo) {
        Log.i(TAG, "removeSubtitle: ");
        ensureInitialized();
        jdEditor.removeSubtitle(subtitleInfo);
    }

    @Override
    public void removeTransition(int i, int i1) {
        Log.i(TAG, "removeTransition: ");
        ensureInitialized();
        jdEditor.removeTransition(i, i1);
    }

    @Override
    public void removeVoiceEffect(int i, int i1, boolean b) {
        Log.i(TAG, "removeVoiceEffect: ");
        ensureInitialized();
        jdEditor.removeVoiceEffect(i, i1, b);
    }

    @Override
    public void replay() {
        Log.i(TAG, "replay: ");
        ensureInitialized();
        jdEditor.replay();
    }

    @Override
    public void resetPlayRegion() {
        Log.i(TAG, "resetPlayRegion: ");
        ensureInitialized();
        jdEditor.resetPlayRegion();
    }

    @Override
    public void resetStoryBoard(boolean b) {
        Log.i(TAG, "resetStoryBoard: ");
        ensureInitialized();
        jdEditor.resetStoryBoard(b);
    }

    @Override
    public void restoreMusesDraft(MusesDraftEntity musesDraftEntity, Function1<Boolean, Unit> function1) {
        Log.i(TAG, "restoreMusesDraft: ");
        ensureInitialized();
        // The completion function is passed straight on; this wrapper does not call it itself.
        jdEditor.restoreMusesDraft(musesDraftEntity, function1);
    }

    @Override
    public void resume() {
        Log.i(TAG, "resume: ");
        ensureInitialized();
        jdEditor.resume();
    }

    @Override
    public void reverseClipAt(int i, int i1, String s) {
        Log.i(TAG, "reverseClipAt: ");
        ensureInitialized();
        jdEditor.reverseClipAt(i, i1, s);
    }

    @Override
    public void reverseVideo(String s, String s1, IMuseEndCallback iMuseEndCallback) {
        Log.i(TAG, "reverseVideo: ");
        ensureInitialized();
        jdEditor.reverseVideo(s, s1, iMuseEndCallback);
    }

    @Override
    public void rotateClipAt(int i, int i1, float v) {
        Log.i(TAG, "rotateClipAt: ");
        ensureInitialized();
        jdEditor.rotateClipAt(i, i1, v);
    }

    @Override
    public void saveDraft(IMuseProgressCallback iMuseProgressCallback) {
        Log.i(TAG, "saveDraft: ");
        ensureInitialized();
        jdEditor.saveDraft(iMuseProgressCallback);
    }

    @Override
    public void saveNleDraftAs(String draftPath, IMuseProgressCallback draftCallback) {
        Intrinsics.checkParameterIsNotNull(draftCallback, "draftCallback");
        // Only the callback is null-checked; draftPath goes on unchecked. Like getNleDraftPath,
        // there is no log and no ensureInitialized, so before the swap the save goes to the
        // placeholder.
        jdEditor.saveNleDraftAs(draftPath, draftCallback);
    }

    @Override
    public void seekToPosition(int i) {
        Log.i(TAG, "seekToPosition: ");
        ensureInitialized();
        // Separate from seekTo further down; each forwards to its own same-named delegate method.
        jdEditor.seekToPosition(i);
    }

    @Override
    public void setAllBackgroundMusicVolume(int i, int i1) {
        Log.i(TAG, "setAllBackgroundMusicVolume: ");
        ensureInitialized();
        jdEditor.setAllBackgroundMusicVolume(i, i1);
    }

    @Override
    public void setBackgroundMusicVolume(int i, int i1, int i2) {
        Log.i(TAG, "setBackgroundMusicVolume: ");
        ensureInitialized();
        jdEditor.setBackgroundMusicVolume(i, i1, i2);
    }

    @Override
    public void setHWDecode(boolean b) {
        Log.i(TAG, "setHWDecode: ");
        ensureInitialized();
        jdEditor.setHWDecode(b);
    }

    @Override
    public void setMediaInfo(MuseMediaInfo museMediaInfo) {
        Log.i(TAG, "setMediaInfo: ");
        ensureInitialized();
        jdEditor.setMediaInfo(museMediaInfo);
    }

    @Override
    public void setTrackMuted(int trackIndex, boolean muted) {
        Log.i(TAG, "setTrackMuted: ");
        ensureInitialized();
        // safelyStart further down forwards to this same delegate method with its two arguments in
        // the same order.
        jdEditor.setTrackMuted(trackIndex, muted);
    }

    @Override
    public void setMute(boolean b) {
        Log.i(TAG, "setMute: ");
        ensureInitialized();
        jdEditor.setMute(b);
    }

    @Override
    public void setOutputClipTimeSpan(int i, int i1) {
        Log.i(TAG, "setOutputClipTimeSpan: ");
        ensureInitialized();
        jdEditor.setOutputClipTimeSpan(i, i1);
    }

    @Override
    public void setPIPRenderIndex(ClipLocation from, boolean isMain, ClipLocation to) {
        Log.i(TAG, "setPIPRenderIndex: ");
        ensureInitialized();
        jdEditor.setPIPRenderIndex(from, isMain, to);
    }

    @Override
    public void setPlayRegion(int i, int i1) {
        Log.i(TAG, "setPlayRegion: ");
        ensureInitialized();
        jdEditor.setPlayRegion(i, i1);
    }

    @Override
    public void setPreviewBgColor(float v, float v1, float v2) {
        Log.i(TAG, "setPreviewBgColor: ");
        ensureInitialized();
        jdEditor.setPreviewBgColor(v, v1, v2);
    }

    @Override
    public void setPreviewWindow(Surface surface) {
        Log.i(TAG, "setPreviewWindow: ");
        ensureInitialized();
        // The surface is attached to the current delegate; a surface set before the swap is not
        // re-attached to the real editor.
        jdEditor.setPreviewWindow(surface);
    }

    @Override
    public void setVideoSize(MuseMediaInfo.VideoSize videoSize) {
        Log.i(TAG, "setVideoSize: ");
        ensureInitialized();
        jdEditor.setVideoSize(videoSize);
    }

    @Override
    public void splitClipAt(int i, int i1, int[] ints) {
        Log.i(TAG, "splitClipAt: ");
        ensureInitialized();
        jdEditor.splitClipAt(i, i1, ints);
    }

    @Override
    public void start(int i, boolean b, boolean b1) {
        Log.i(TAG, "start: ");
        ensureInitialized();
        // Three-argument start; the one-argument start(position) overload further down forwards
        // separately.
        jdEditor.start(i, b, b1);
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop: ");
        ensureInitialized();
        jdEditor.stop();
    }

    @Override
    public void stopOutputVideo() {
        Log.i(TAG, "stopOutputVideo: ");
        ensureInitialized();
        jdEditor.stopOutputVideo();
    }

    @Override
    public void stopReverse() {
        Log.i(TAG, "stopReverse: ");
        ensureInitialized();
        jdEditor.stopReverse();
    }

    @Override
    public void updateBgMusicVolume(int i) {
        Log.i(TAG, "updateBgMusicVolume: ");
        ensureInitialized();
        jdEditor.updateBgMusicVolume(i);
    }

    @Override
    public void updateMusicVolume(int i, int i1) {
        Log.i(TAG, "updateMusicVolume: ");
        ensureInitialized();
        jdEditor.updateMusicVolume(i, i1);
    }

    @Override
    public void updateVolume(int p0, int p1) {
        Log.i(TAG, "updateVolume: ");
        ensureInitialized();
        jdEditor.updateVolume(p0, p1);
    }

    @Override
    public void addEditListener(ClipEditListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Log.i(TAG, "addClipChangeListener: ");
        ensureInitialized();
        // The listener is registered only on the current delegate. One added before the swap stays
        // on the placeholder and hears nothing from the real editor.
        jdEditor.addEditListener(listener);
    }

    @Override
    public void initEditEngine(String userInBusiness, MuseMediaInfo museMediaInfo, IMusePreviewerCallback musePreviewerCallback) {
        Intrinsics.checkParameterIsNotNull(userInBusiness, "userInBusiness");
        Intrinsics.checkParameterIsNotNull(museMediaInfo, "museMediaInfo");
        Log.i(TAG, "initEditEngine: " + userInBusiness + "  " + museMediaInfo + " " + musePreviewerCallback);
        ensureInitialized();
        // Overload taking media info; both string and media info are null-checked before any
        // logging or swap.
        jdEditor.initEditEngine(userInBusiness, museMediaInfo, musePreviewerCallback);
    }

    @Override
    public void modifyFilter(EditorStruct.FilterInfo filterInfo, int trackIndex, int index, boolean saveFilterInfo) {
        Log.i(TAG, "modifyFilter: ");
        ensureInitialized();
        // Four-argument overload addressing a filter by track and index, distinct from the
        // two-argument modifyFilter above.
        jdEditor.modifyFilter(filterInfo, trackIndex, index, saveFilterInfo);
    }

    @Override
    public void outputVideoTo(String outputPath, IMuseProgressCallback iMuseProgressCallback) {
        Log.i(TAG, "outputVideoTo: ");
        ensureInitialized();
        jdEditor.outputVideoTo(outputPath, iMuseProgressCallback);
    }

    @Override
    public void removeMusic(EditorStruct.MusicInfo musicInfo) {
        Log.i(TAG, "removeMusic: ");
        ensureInitialized();
        // One-argument removeMusic; the two-argument overload above passes an extra flag.
        jdEditor.removeMusic(musicInfo);
    }

    @Override
    public void start(int position) {
        Log.i(TAG, "start: ");
        ensureInitialized();
        jdEditor.start(position);
    }

    @Override
    public void addEffectListener(EffectEditListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Log.i(TAG, "addEffectChangeListener: ");
        ensureInitialized();
        // Same rule as addEditListener: registration is not transferred if the editor is swapped
        // later.
        jdEditor.addEffectListener(listener);
    }

    @Override
    public void initEditEngine(String userInBusiness, EditorInitParam param, IMusePreviewerCallback musePreviewerCallback) {
        Intrinsics.checkParameterIsNotNull(userInBusiness, "userInBusiness");
        Intrinsics.checkParameterIsNotNull(param, "param");
        Log.i(TAG, "initEditEngine: " + userInBusiness + "  " + param + " " + musePreviewerCallback);
        ensureInitialized();
        // Overload taking an EditorInitParam, the same kind of object ensureInitialized builds for
        // its own initialization.
        jdEditor.initEditEngine(userInBusiness, param, musePreviewerCallback);
    }

    @Override
    public void setPreviewerCallback(IMusePreviewerCallback iMusePreviewerCallback) {
        Log.i(TAG, "addCallback: ");
        ensureInitialized();
        // Registering here after the swap is the way a caller gets preview events from the real
        // editor, since ensureInitialized passes none.
        jdEditor.setPreviewerCallback(iMusePreviewerCallback);
    }

    @Override
    public void setEventDataCallback(IMusesEditorEventDataCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Log.i(TAG, "setMusesEditorEventDataCallback: ");
        ensureInitialized();
        // The callback is null-checked first, then bound to the current delegate only.
        jdEditor.setEventDataCallback(callback);
    }

    @Override
    public void initWithMediaInfo(MuseMediaInfo museMediaInfo, String s1) {
        Intrinsics.checkParameterIsNotNull(museMediaInfo, "museMediaInfo");
        // The second parameter is checked under the name userInBusiness, which is the name an
        // exception message would show.
        Intrinsics.checkParameterIsNotNull(s1, "userInBusiness");
        Log.i(TAG, "init: " + s1 + " " + museMediaInfo + " ");
        ensureInitialized();
        jdEditor.initWithMediaInfo(museMediaInfo, s1);
    }

    @Override
    public EffectVideoClip getClipAt(int index, int position) {
        Log.i(TAG, "getClipWithInternalInfo: ");
        ensureInitialized();
        // No null check here, so a null from the delegate is returned as-is to the caller.
        return jdEditor.getClipAt(index, position);
    }

    @Override
    public void setPositionAndFlagListener(Function2<? super Integer, ? super Boolean, Unit> func) {
        Intrinsics.checkParameterIsNotNull(func, "func");
        Log.i(TAG, "doOnProgressChanged: ");
        ensureInitialized();
        // Listener functions set here, in setCompletionCounter and in setPositionListener are each
        // null-checked and bound to the current delegate.
        jdEditor.setPositionAndFlagListener(func);
    }

    @Override
    public void setCompletionCounter(CompletionCounter func) {
        Intrinsics.checkParameterIsNotNull(func, "func");
        Log.i(TAG, "doOnOneShotProgressChanged: ");
        ensureInitialized();
        jdEditor.setCompletionCounter(func);
    }

    @Override
    public void setPositionListener(Function1<? super Integer, Unit> func) {
        Intrinsics.checkParameterIsNotNull(func, "func");
        Log.i(TAG, "doOnStateChanged: ");
        ensureInitialized();
        jdEditor.setPositionListener(func);
    }

    @Override
    public void replaceClipAt(int index, int position, OriginalVideoClip replace) {
        Intrinsics.checkParameterIsNotNull(replace, "clip");
        Log.i(TAG, "modifyClipAt: ");
        ensureInitialized();
        // The clip is null-checked under the name "clip" before index and position are forwarded.
        jdEditor.replaceClipAt(index, position, replace);
    }

    /** BaseMuseEditor holds safely-start under the name setTrackMuted (see JDMuseEditorImpl). */
    public void safelyStart(int clipSeek, boolean checkRunning) {
        Log.i(TAG, "safelyStart: ");
        ensureInitialized();
        // Not an override: it reaches the delegate's setTrackMuted, passing clipSeek and
        // checkRunning in that order.
        jdEditor.setTrackMuted(clipSeek, checkRunning);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        Log.i(TAG, "stop: ");
        ensureInitialized();
        // The flag is stored only by the delegate; setting it before the swap does not affect the
        // real editor.
        jdEditor.setAutoPlay(autoPlay);
    }

    @Override
    public void seekTo(int seekPosition) {
        Log.i(TAG, "restorePreviewer: ");
        ensureInitialized();
        jdEditor.seekTo(seekPosition);
    }

    @Override
    public void release() {
        Log.i(TAG, "checkReleaseState: ");
        ensureInitialized();
        // As with onRelease, the ensureInitialized call here can create and initialize a real
        // editor just before it is released.
        jdEditor.release();
    }
}
