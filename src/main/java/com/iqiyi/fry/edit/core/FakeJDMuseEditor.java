/*
 * Stands in for a media editor by meeting the BaseMuseEditor contract and the previewer callback
 * interface while doing almost no editing, playback, export or draft work. Nearly every override
 * only writes an info line to the Android log, then returns nothing, false, zero, or a freshly
 * built placeholder such as a fake clip, effect or edit-data object. The one field it declares
 * besides its log tag is a real MuseEditor, and only saveNleDraftAs, getNativeEditor,
 * getEditDataType and getNleDraftPath reach it. Callbacks and listeners handed to the other
 * methods are never stored or invoked, so callers waiting on them get no progress, completion or
 * result.
 */
package com.iqiyi.fry.edit.core;

import android.util.Log;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;

import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseEndCallback;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.callback.IMusesEditorEventDataCallback;
import com.iqiyi.muses.core.commands.EditorCommand.CommandInfo;
import com.iqiyi.muses.data.base.BaseMusesEditData;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.model.ClipLocation;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EditorStruct.MusicInfo;
import com.iqiyi.muses.model.EditorStruct.OverlayInfo;
import com.iqiyi.muses.model.EditorStruct.SpeedInfo;
import com.iqiyi.muses.model.EditorStruct.SubtitleInfo;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseAudioEffect;
import com.iqiyi.muses.model.MuseImageEffect.ImageEffectInfo;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.nle.NleProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LifecycleObserver;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipEditListener;
import app.editor.bridge.EffectEditListener;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 无任何功能的精简 FakeMuseEditor impl
 */

public final class FakeJDMuseEditor
        extends BaseMuseEditor
        implements LifecycleObserver, IMusePreviewerCallback {
    /**
     * Log tag shared by every Log.i call in the class, so all of its output can be filtered under
     * this one tag.
     */
    private static final String TAG = "FakeJDMuseEditor";

    /**
     * Real editor created by the field initializer for every instance, including one made by the
     * no-argument constructor; it is the only backend this class calls, and being public it can
     * also be reached directly from outside.
     */
    public final MuseEditor museEditor = new MuseEditor();

    /**
     * Default construction passes a null lifecycle, mode 1 and both flags false to the base class;
     * what those values mean is decided by BaseMuseEditor, not here.
     */
    public FakeJDMuseEditor() {
        this(null, 1, false, false);
    }

    /**
     * Forwards all four arguments unchanged to the base class and sets nothing else beyond the
     * museEditor field initializer.
     */
    public FakeJDMuseEditor(Lifecycle lifecycle, int mode, boolean flag, boolean otherFlag) {
        super(lifecycle, mode, flag, otherFlag);
    }

    /**
     * The given lifecycle is neither registered nor stored, so only a lifecycle passed to the
     * constructor ever reaches the base class.
     */
    @Override
    public void setHostContext(Lifecycle l) {
        Log.i(TAG, "bindLifecycle: ");
    }

    /**
     * canCancel and canRecover both return false on every call, so callers that check them first
     * never go on to cancelEdit or recoverEditor, which in any case never call their callback.
     */
    @Override
    public boolean canCancel() {
        Log.i(TAG, "canCancel: ");
        return false;
    }

    @Override
    public boolean canRecover() {
        Log.i(TAG, "canRecover: ");
        return false;
    }

    @Override
    public void cancelEdit(androidx.arch.core.util.Function<CommandInfo, Void> callback) {
        Log.i(TAG, "cancelEdit: ");
    }

    @Override
    public void recoverEditor(
            androidx.arch.core.util.Function<CommandInfo, Void> callback) {
        Log.i(TAG, "recoverEditor: ");
    }

    @Override
    public void clearCommands() {
        Log.i(TAG, "clearCommands: ");
    }

    /**
     * Real work: the save is carried out by the wrapped MuseEditor, which receives draftCallback,
     * so any progress reported for this call comes from that editor and not from this class.
     */
    @Override
    public void saveNleDraftAs(String target, IMuseProgressCallback draftCallback) {
        museEditor.saveNleDraftAs(target, draftCallback);
    }

    @Override
    public void stopReverse() {
        Log.i(TAG, "stopReverse: ");
    }

    /**
     * No export happens and the callback is never called, in this overload and the three-argument
     * one, so code that waits for completion needs its own timeout.
     */
    @Override
    public void outputVideoTo(String outputPath, IMuseProgressCallback callback) {
        Log.i(TAG, "outputVideoTo: ");
    }

    /**
     * No reversed file is written to outputVideoPath and the end callback is never invoked.
     */
    @Override
    public void reverseVideo(String inputVideoPath, String outputVideoPath, IMuseEndCallback callback) {
        Log.i(TAG, "reverseVideo: ");
    }

    @Override
    public void resetStoryBoard(boolean backToTop) {
        Log.i(TAG, "resetStoryBoard: ");
    }

    @Override
    public void clearPreviewer() {
        Log.i(TAG, "clearPreviewer: ");
    }

    /**
     * start, pause, replay, seek and stop change no state, so afterwards isPlaying and isReady
     * still return false and getCurrentPosition still returns 0.
     */
    @Override
    public void start(int startPosition, boolean reload, boolean isExport) {
        Log.i(TAG, "start: ");
    }

    @Override
    public void pause() {
        Log.i(TAG, "pause: ");
    }

    @Override
    public void replay() {
        Log.i(TAG, "replay: ");
    }

    @Override
    public void seekToPosition(int position) {
        Log.i(TAG, "seekToPosition: ");
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop: ");
    }

    /**
     * The surface is neither stored nor drawn to by this class.
     */
    @Override
    public void setPreviewWindow(Surface surface) {
        Log.i(TAG, "setPreviewWindow: ");
    }

    @Override
    public boolean isAllSpeed() {
        Log.i(TAG, "isAllSpeed: ");
        return false;
    }

    /**
     * Returns the same museEditor instance on every call, unlike most getters here, which build a
     * new object each time.
     */
    @Override
    public MuseEditor getNativeEditor() {
        Log.i(TAG, "getMuseEditor: ");
        return museEditor;
    }

    @Override
    public void beginFastSeek() {
        Log.i(TAG, "beginFastSeek: ");
    }

    @Override
    public void setVideoSize(MuseMediaInfo.VideoSize videoSize) {
        Log.i(TAG, "setVideoSize: ");
    }

    /**
     * Mute settings, here and in setTrackMuted, are not stored anywhere.
     */
    @Override
    public void setMute(boolean mute) {
        Log.i(TAG, "setMute: ");
    }

    /**
     * Nothing is prepared; isReady still returns false after this call.
     */
    @Override
    public void prepare() {
        Log.i(TAG, "destroyPreviewWindow: ");
    }

    @Override
    public void onRelease() {
        Log.i(TAG, "onRelease: ");
    }

    /**
     * Volume and enable settings are not kept: after enableBackgroundMusic(0, true),
     * isBackgroundMusicEnable(0) still returns false, and after setBackgroundMusicVolume(1, 0,
     * 80), getBackgroundMusicVolume(1, 0) still returns 0.
     */
    @Override
    public void updateMusicVolume(int index, int newVolume) {
        Log.i(TAG, "updateMusicVolume: ");
    }

    @Override
    public void loop(boolean loop) {
        Log.i(TAG, "loop: ");
    }

    /**
     * The error code and message are not included in the log line and are passed on to nothing.
     */
    @Override
    public void handlerError(int errorCode, String extraMsg) {
        Log.i(TAG, "handlerError: ");
    }

    @Override
    public void endFastSeek(boolean forceSeek) {
        Log.i(TAG, "endFastSeek: ");
    }

    @Override
    public void setBackgroundMusicVolume(int groupId, int index, int newVolume) {
        Log.i(TAG, "setBackgroundMusicVolume: ");
    }

    @Override
    public void enableBackgroundMusic(int musicIndex, boolean enable) {
        Log.i(TAG, "enableBackgroundMusic: ");
    }

    @Override
    public void setAllBackgroundMusicVolume(int groupId, int newVolume) {
        Log.i(TAG, "setAllBackgroundMusicVolume: ");
    }

    /**
     * Progress and state notifications arriving here are logged and dropped, not forwarded to any
     * listener.
     */
    @Override
    public void videoPlayProgress(int progress) {
        Log.i(TAG, "videoPlayProgress: ");
    }

    @Override
    public void videoStateChanged(int newState) {
        Log.i(TAG, "videoStateChanged: ");
    }

    /**
     * Arguments are joined into the log message by string concatenation, so null prints as the
     * text null instead of throwing; the media info is not stored, and getMediaInfo keeps its
     * fixed size.
     */
    @Override
    public void initWithMediaInfo(MuseMediaInfo museMediaInfo, String userInBusiness) {
        Log.i(TAG, "init: " + userInBusiness + " " + museMediaInfo + " ");
    }

    @Override
    public boolean isRecording() {
        Log.i(TAG, "isPlaying: ");
        return false;
    }

    /**
     * A new NleProxy is built on every call, so two calls never return the same object and
     * settings made on one are not seen through the next.
     */
    @Override
    public NleProxy getNleProxy() {
        Log.i(TAG, "getNleProxy: ");
        return new NleProxy();
    }

    @Override
    public boolean isPlaying() {
        Log.i(TAG, "isCompleted: ");
        return false;
    }

    /**
     * Fixed 1920 by 1080 whatever setMediaInfo, setVideoSize or initWithMediaInfo received, since
     * none of them store their argument; the object is new per call, so changes made to it are
     * lost.
     */
    @Override
    public MuseMediaInfo getMediaInfo() {
        Log.i(TAG, "getMediaInfo: ");
        return new MuseMediaInfo(1920, 1080);
    }

    @Override
    public void setEventDataCallback(IMusesEditorEventDataCallback callback) {
        Log.i(TAG, "setMusesEditorEventDataCallback: ");
    }

    // 空的占位符
    public final EffectVideoClip createFakeClip() {
        // A new clip is built on every call, with originalVideoClip from OriginalVideoClip.Builder
        // given the string fake; getAllClips, getClipAt and getClip all use it, so two results are
        // never the same object and identity checks between calls fail.
        EffectVideoClip effectVideoClip = new EffectVideoClip();
        effectVideoClip.originalVideoClip = new OriginalVideoClip.Builder("fake").build();
        return effectVideoClip;
    }

    /**
     * Engine setup is skipped in all three initEditEngine overloads: arguments are only
     * concatenated into the log line and the callback is neither stored nor called, so nothing
     * signals that initialization finished.
     */
    @Override
    public void initEditEngine(
            String userId,
            IMusePreviewerCallback callback
    ) {
        Log.i(TAG, "initMuse: " + userId + "  " + callback);
    }

    /**
     * saveDraft and loadDraft neither write nor read a draft and neither calls its progress
     * callback; only saveNleDraftAs and getNleDraftPath touch a real draft, through museEditor.
     */
    @Override
    public void saveDraft(IMuseProgressCallback callback) {
        Log.i(TAG, "saveDraft: ");
    }

    @Override
    public boolean isBackgroundMusicEnable(int musicIndex) {
        Log.i(TAG, "isBackgroundMusicEnable: ");
        return false;
    }

    @Override
    public void loadDraft(IMuseProgressCallback callback) {
        Log.i(TAG, "loadDraft: ");
    }

    @Override
    public void updateVolume(int videoTrackVolume, int audioTrackVolume) {
        Log.i(TAG, "updateVolume: ");
    }

    /**
     * Draft id 0 is reported on every call, the same constant that commitMusesDraft returns.
     */
    @Override
    public long getCurrentDraftId() {
        Log.i(TAG, "getCurrentDraftId: ");
        return 0L;
    }

    @Override
    public int getBackgroundMusicVolume(int groupId, int index) {
        Log.i(TAG, "getBackgroundMusicVolume: ");
        return 0;
    }

    /**
     * Nothing is committed and the callback is not invoked; the 0 returned is a constant, not an
     * id produced by a commit.
     */
    @Override
    public long commitMusesDraft(IMuseProgressCallback callback) {
        Log.i(TAG, "commitMusesDraft: ");
        return 0;
    }

    /**
     * The entity is ignored and the callback is never invoked with a Boolean, so a caller that
     * continues only inside that callback never proceeds.
     */
    @Override
    public void restoreMusesDraft(MusesDraftEntity musesDraftEntity,
                                  Function1<Boolean, Unit> callback) {
        Log.i(TAG, "restoreMusesDraft: ");
    }

    @Override
    public void abandonMusesDraft() {
        Log.i(TAG, "abandonMusesDraft: ");
    }

    @Override
    public int getCurrentPosition() {
        Log.i(TAG, "getCurrentPosition: ");
        return 0;
    }

    @Override
    public void moveClipAt(int clipGroupId, int srcIndex, int dstIndex) {
        Log.i(TAG, "moveClipAt: ");
    }

    @Override
    public void resetPlayRegion() {
        Log.i(TAG, "resetPlayRegion: ");
    }

    @Override
    public void rotateClipAt(int clipGroupId, int index, float degree) {
        Log.i(TAG, "rotateClipAt: ");
    }

    @Override
    public void resume() {
        Log.i(TAG, "resume: ");
    }

    @Override
    public void copyClipAt(int clipGroupId, int index) {
        Log.i(TAG, "copyClipAt: ");
    }

    /**
     * Returns false on every call, which agrees with outputVideoTo never starting an export.
     */
    @Override
    public boolean isExporting() {
        Log.i(TAG, "isFastSeeking: ");
        return false;
    }

    /**
     * Returns 0 for any group and index, with no bounds check.
     */
    @Override
    public int locateClipBy(int clipGroupId, int srcClipIndex) {
        Log.i(TAG, "locateClipBy: ");
        return 0;
    }

    @Override
    public void movePipClipAt(
            int clipGroupId, int srcIndex, int dstClipGroupId, int dstClipIndex, int overlayCode
    ) {
        Log.i(TAG, "movePipClipAt: ");
    }

    /**
     * The result holds exactly one freshly built placeholder clip for any groupId, including ids
     * with no group behind them.
     */
    @Override
    public List<EffectVideoClip> getAllClips(int groupId) {
        Log.i(TAG, "getAllClips: ");
        // 空的占位符
        return CollectionsKt.listOf(new EffectVideoClip[]{createFakeClip()});
    }

    @Override
    public void stopOutputVideo() {
        Log.i(TAG, "stopOutputVideo: ");
    }

    @Override
    public boolean isReady() {
        Log.i(TAG, "isPaused: ");
        return false;
    }

    /**
     * Listeners given to setPositionAndFlagListener, setCompletionCounter and setPositionListener
     * are dropped, so no position, flag or completion events are ever delivered.
     */
    @Override
    public void setPositionAndFlagListener(Function2<? super Integer, ? super Boolean,
            Unit> func) {
        Log.i(TAG, "doOnProgressChanged: ");
    }

    @Override
    public void setCompletionCounter(CompletionCounter func) {
        Log.i(TAG, "doOnOneShotProgressChanged: ");
    }

    @Override
    public void setPositionListener(Function1<? super Integer, Unit> func) {
        Log.i(TAG, "doOnStateChanged: ");
    }

    /**
     * Only the group id and index are logged; the clip is discarded, so a later getClip still
     * returns the placeholder.
     */
    @Override
    public void replaceClipAt(int clipGroupId, int index, OriginalVideoClip clip
    ) {
        Log.i(TAG, "modifyClipAt: " + clipGroupId + ", " + index);
    }

    @Override
    public void setTrackMuted(int trackId, boolean mute) {
        Log.i(TAG, "safelyStart: ");
    }

    @Override
    public void setPreviewBgColor(float red, float green, float blue) {
        Log.i(TAG, "setPreviewBgColor: ");
    }

    /**
     * The value is discarded; playback starts neither with true nor with false.
     */
    @Override
    public void setAutoPlay(boolean value) {
        Log.i(TAG, "stop: ");
    }

    @Override
    public void seekTo(int positionMs) {
        Log.i(TAG, "restorePreviewer: ");
    }

    @Override
    public void release() {
        Log.i(TAG, "checkReleaseState: ");
    }

    @Override
    public void flushPending() {
        Log.i(TAG, "safelyStop: ");
    }

    /**
     * Like the two-argument overload, parameters here only go into the log message.
     */
    @Override
    public void initEditEngine(
            String baseDraftPath,
            EditorInitParam initParam,
            IMusePreviewerCallback callback
    ) {
        Log.i(TAG, "initEditEngine: " + baseDraftPath + "  " + initParam + " " + callback);
    }

    @Override
    public void initEditEngine(
            String baseDraftPath,
            MuseMediaInfo museMediaInfo,
            IMusePreviewerCallback callback
    ) {
        Log.i(TAG, "initEditEngine: " + baseDraftPath + "  " + museMediaInfo + " " + callback);
    }

    @Override
    public void setPIPRenderIndex(ClipLocation clipLocation, boolean blur, ClipLocation scale) {
        Log.i(TAG, "setPIPRenderIndex: ");
    }

    /**
     * Effect and clip edit listeners are not kept, so they receive no notifications; the edit
     * methods here change nothing that could be reported.
     */
    @Override
    public void addEffectListener(EffectEditListener l) {
        Log.i(TAG, "addEffectChangeListener: ");
    }

    @Override
    public void addEditListener(ClipEditListener l) {
        Log.i(TAG, "addClipChangeListener: ");
    }

    @Override
    public void setHWDecode(boolean hw) {
        Log.i(TAG, "setHWDecode: ");
    }

    /**
     * The media info is dropped, so getMediaInfo is unaffected.
     */
    @Override
    public void setMediaInfo(MuseMediaInfo museMediaInfo) {
        Log.i(TAG, "setMediaInfo: ");
    }

    /**
     * The previewer callback is not stored, so nothing from this class ever reaches it.
     */
    @Override
    public void setPreviewerCallback(IMusePreviewerCallback callback) {
        Log.i(TAG, "addCallback: ");
    }

    @Override
    public void setPlayRegion(int startPoint, int endPoint) {
        Log.i(TAG, "setPlayRegion: ");
    }

    @Override
    public void removeClipAt(int clipGroupId, int index) {
        Log.i(TAG, "removeClipAt: ");
    }

    @Override
    public void appendClip(
            OriginalVideoClip originalVideoClip) {
        Log.i(TAG, "appendClip: ");
    }

    /**
     * Effects, music, overlays and speeds applied here are not recorded, so the matching getters
     * keep returning fresh placeholders and the count methods keep returning 0.
     */
    @Override
    public void applyImageEffect(ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "applyImageEffect: ");
    }

    @Override
    public void applyMusic(MusicInfo musicInfo) {
        Log.i(TAG, "applyMusic: ");
    }

    @Override
    public void applyOverlay(OverlayInfo overlayInfo) {
        Log.i(TAG, "applyOverlay: ");
    }

    @Override
    public void applySpeedAll(int speed, SpeedInfo speedInfo) {
        Log.i(TAG, "applySpeedAll: ");
    }

    /**
     * Returns a new FakeImageEffectInfo for any index, unlike getImageEffectOfClip, which returns
     * FakeTitledImageEffectInfo; the two produce different JSON text.
     */
    @Override
    public ImageEffectInfo getImageEffectOf(int index) {
        Log.i(TAG, "getImageEffectOf: ");
        return new FakeImageEffectInfo();
    }

    /**
     * The overlay, music and filter getters each build a new object with the constructor argument
     * 0 whatever index is asked for, so an out-of-range index never fails here.
     */
    @Override
    public OverlayInfo getOverlayInfoOf(int index) {
        Log.i(TAG, "getOverlayInfoOf: ");
        return new OverlayInfo(0);
    }

    /**
     * Returns a default-constructed SpeedInfo for any clip; applySpeedAt and applySpeedAll do not
     * change what is returned.
     */
    @Override
    public SpeedInfo getSpeedInfo(int clipGroupId, int index) {
        Log.i(TAG, "getSpeedInfo: ");
        return new SpeedInfo();
    }

    @Override
    public MusicInfo getMusicInfoOf(int index) {
        Log.i(TAG, "getMusicInfoOf: ");
        return new MusicInfo(0);
    }

    @Override
    public void applySpeedAt(int clipGroupId, int index, SpeedInfo speedInfo) {
        Log.i(TAG, "applySpeedAt: ");
    }

    @Override
    public void modifyImageEffect(ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "modifyImageEffect: ");
    }

    @Override
    public void removeImageEffect(ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "removeImageEffect: ");
    }

    @Override
    public void modifyOverlay(OverlayInfo overlayInfo) {
        Log.i(TAG, "modifyOverlay: ");
    }

    @Override
    public void removeOverlay(OverlayInfo overlayInfo) {
        Log.i(TAG, "removeOverlay: ");
    }

    /**
     * Both removeMusic overloads only log, whatever the value of isMainMusic.
     */
    @Override
    public void removeMusic(MusicInfo musicInfo, boolean isMainMusic) {
        Log.i(TAG, "removeMusic: ");
    }

    @Override
    public void modifyMusic(MusicInfo musicInfo) {
        Log.i(TAG, "modifyMusic: ");
    }

    @Override
    public void removeMusic(MusicInfo musicInfo) {
        Log.i(TAG, "removeMusic: ");
    }

    /**
     * Returns a new FakeAudioEffectInfo for any flag, indexes and effectType; applying, modifying
     * or removing audio effects never changes the result.
     */
    @Override
    public MuseAudioEffect.AudioEffectInfo getAudioEffectOfClip(
            boolean isOverlay, int clipGroupId, int index, int effectType
    ) {
        Log.i(TAG, "getAudioEffectOfClip: ");
        return new FakeAudioEffectInfo();
    }

    /**
     * Returns a default-constructed SubtitleInfo for any index, even though getSubtitleCount
     * reports 0.
     */
    @Override
    public SubtitleInfo getSubtitleInfoOf(int index) {
        Log.i(TAG, "getSubtitleInfoOf: ");
        return new SubtitleInfo();
    }

    @Override
    public void modifyAudioEffectOfClip(boolean mainVoiceEffect, int clipGroupId,
                                        int index, MuseAudioEffect.AudioEffectInfo audioEffectInfo
    ) {
        Log.i(TAG, "modifyAudioEffectOfClip: ");
    }

    @Override
    public void updateBgMusicVolume(int volume) {
        Log.i(TAG, "updateBgMusicVolume: ");
    }

    @Override
    public void removeAudioEffectFromClip(
            boolean isMainEffect, int clipGroupId, int clipIndex, MuseAudioEffect.AudioEffectInfo info) {
        Log.i(TAG, "removeAudioEffectFromClip: ");
    }

    @Override
    public EditorStruct.FilterInfo getFilterInfoOf(int index) {
        Log.i(TAG, "getFilterInfoOf: ");
        return new EditorStruct.FilterInfo(0);
    }

    @Override
    public void modifyFilterOfClip(int clipGroupType, int clipIndex,
                                   EditorStruct.FilterInfo filterInfo, boolean isCover, boolean overlay) {
        Log.i(TAG, "modifyFilterOfClip: ");
    }

    @Override
    public void applySubtitle(SubtitleInfo subtitleInfo) {
        Log.i(TAG, "applySubtitle: ");
    }

    @Override
    public void splitClipAt(int clipGroupId, int splitType, int[] splitPoints) {
        Log.i(TAG, "splitClipAt: ");
    }

    /**
     * getDurationOfMusicOrder, getDurationOfClip, getTotalDurationOf and
     * getTotalDurationOfPreviewer all return 0, so callers that divide by a duration must handle 0
     * first.
     */
    @Override
    public int getDurationOfMusicOrder(int musicOrder) {
        Log.i(TAG, "getDurationOfMusicOrder: ");
        return 0;
    }

    /**
     * Returns a new FakeTitledImageEffectInfo for any clip and effect type.
     */
    @Override
    public ImageEffectInfo getImageEffectOfClip(int clipGroupId, int index, int effectType) {
        Log.i(TAG, "getImageEffectOfClip: ");
        return new FakeTitledImageEffectInfo();
    }

    @Override
    public void modifyVoiceEffect(int clipGroupId, int index, EditorStruct.VoiceEffect voiceEffect) {
        Log.i(TAG, "modifyVoiceEffect: ");
    }

    @Override
    public void modifyImageEffectToClip(int clipGroupId, int index, ImageEffectInfo imageEffectInfo, boolean overlay) {
        Log.i(TAG, "modifyImageEffectToClip: ");
    }

    @Override
    public void applyFilter(EditorStruct.FilterInfo filterInfo) {
        Log.i(TAG, "applyFilter: ");
    }

    @Override
    public void removeImageEffectFromClip(int clipGroupId, int index, ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "removeImageEffectFromClip: ");
    }

    /**
     * getFilterCount, getSubtitleCount, getOverlayCount and getMusicCount all return 0, so a loop
     * bounded by a count visits nothing, while the index getters still return objects for any
     * index.
     */
    @Override
    public int getFilterCount() {
        Log.i(TAG, "getFilterCount: ");
        return 0;
    }

    @Override
    public void modifyFilter(EditorStruct.FilterInfo filterInfo, boolean isCover) {
        Log.i(TAG, "modifyFilter: ");
    }

    @Override
    public void removeFilter(EditorStruct.FilterInfo filterInfo) {
        Log.i(TAG, "removeFilter: ");
    }

    @Override
    public void removeFilterFromClip(int clipGroupId, int index, boolean isOverlay) {
        Log.i(TAG, "removeFilterFromClip: ");
    }

    @Override
    public void applyAudioEffectToClip(
            boolean isOverlay, int clipGroupId, int index, MuseAudioEffect.AudioEffectInfo audioEffectInfo
    ) {
        Log.i(TAG, "applyAudioEffectToClip: ");
    }

    @Override
    public int getSubtitleCount() {
        Log.i(TAG, "getSubtitleCount: ");
        return 0;
    }

    @Override
    public void applyImageEffectToClip(int clipGroupId, int index, ImageEffectInfo imageEffectInfo) {
        Log.i(TAG, "applyImageEffectToClip: ");
    }

    @Override
    public void applyVoiceEffect(int clipGroupId, int index, EditorStruct.VoiceEffect voiceEffect, boolean main) {
        Log.i(TAG, "applyVoiceEffect: ");
    }

    @Override
    public void modifySubtitle(SubtitleInfo subtitleInfo, boolean textChanged, boolean timeChanged) {
        Log.i(TAG, "modifySubtitle: ");
    }

    /**
     * The start and duration are ignored; no output span is kept for later exports.
     */
    @Override
    public void setOutputClipTimeSpan(int start, int duration) {
        Log.i(TAG, "setOutputClipTimeSpan: ");
    }

    @Override
    public EditorStruct.VoiceEffect getVoiceEffectOf(int clipGroupId, int index) {
        Log.i(TAG, "getVoiceEffectOf: ");
        return new EditorStruct.VoiceEffect();
    }

    @Override
    public void removeCompositeClips() {
        Log.i(TAG, "removeCompositeClips: ");
    }

    @Override
    public void removeSubtitle(SubtitleInfo subtitleInfo) {
        Log.i(TAG, "removeSubtitle: ");
    }

    @Override
    public int getOverlayCount() {
        Log.i(TAG, "getOverlayCount: ");
        return 0;
    }

    @Override
    public void applyTransition(
            int clipGroupId, int index, EditorStruct.TransitionInfo transitionInfo
    ) {
        Log.i(TAG, "applyTransition: ");
    }

    /**
     * No capture is running, so there is nothing to cancel.
     */
    @Override
    public void cancelCaptureImage(int clipGroupId) {
        Log.i(TAG, "cancelCaptureImage: ");
    }

    @Override
    public void removeVoiceEffect(int clipGroupId, int index, boolean isMain) {
        Log.i(TAG, "removeVoiceEffect: ");
    }

    @Override
    public int getMusicCount() {
        Log.i(TAG, "getMusicCount: ");
        return 0;
    }

    @Override
    public int getDurationOfClip(int clipGroupId, int index) {
        Log.i(TAG, "getDurationOfClip: ");
        return 0;
    }

    /**
     * Same as the two-argument overload: the media info and callback are not used and no file is
     * written.
     */
    @Override
    public void outputVideoTo(String outputPath,
                              MuseMediaInfo museMediaInfo,
                              IMuseProgressCallback callback) {
        Log.i(TAG, "outputVideoTo: ");
    }

    @Override
    public int getTotalDurationOfPreviewer() {
        Log.i(TAG, "getTotalDurationOfPreviewer: ");
        return 0;
    }

    @Override
    public void applyFilterToClip(
            int clipGroupId, int index, EditorStruct.FilterInfo filterInfo, boolean overlay) {
        Log.i(TAG, "applyFilterToClip: ");
    }

    /**
     * Returns 0 for any group, while getAllClips for the same group returns one placeholder, so
     * the two give different sizes for the same group.
     */
    @Override
    public int getClipCount(int clipGroupId) {
        Log.i(TAG, "getClipCount: ");
        return 0;
    }

    /**
     * Builds a new placeholder for any indexes, negative ones included, with no bounds check.
     */
    @Override
    public EffectVideoClip getClipAt(int clipGroupId, int clipIndex) {
        Log.i(TAG, "getClipWithInternalInfo: ");
        return createFakeClip();
    }

    /**
     * Returns a new empty ArrayList without logging; the caller may change it without affecting
     * anything here.
     */
    @Override
    public List<ClipLocation> findClipsAt(int pos) {
        return new ArrayList<>();
    }

    @Override
    public EffectVideoClip getClip(int clipGroupId, int index) {
        Log.i(TAG, "getClip: ");
        return createFakeClip();
    }

    /**
     * Clips passed to addCompositeClips and addCustomCompositeClips are ignored, as are the
     * overlay rects.
     */
    @Override
    public void addCompositeClips(List<OriginalVideoClip> clips, int clipGroupId, int index,
                                  boolean isOverlay, boolean resetGroup) {
        Log.i(TAG, "addCompositeClips: ");
    }

    @Override
    public void addCustomCompositeClips(List<OriginalVideoClip> clips, int clipGroupId, int index,
                                        boolean isOverlay, List<EditorStruct.OverlayRect> overlayRects) {
        Log.i(TAG, "addCustomCompositeClips: ");
    }

    /**
     * A File for the relative path not exist, resolved against the working directory only when
     * used; creating it neither makes nor checks anything on disk.
     */
    @Override
    public File getDraftCustomMaterialDirectory() {
        return new File("not exist");
    }

    /**
     * Returns a new FakeMusesEditData on every call; its replica returns that same object instead
     * of a copy.
     */
    @Override
    public BaseMusesEditData getEditData() {
        Log.i(TAG, "getEditData: ");
        return new FakeMusesEditData();
    }

    /**
     * Unlike getEditData, this asks the real museEditor, so the class reported comes from that
     * editor, not from FakeMusesEditData, whose own getEditDataType returns the int 0.
     */
    @Override
    public Class<?> getEditDataType() {
        Log.i(TAG, "getEditDataType: ");
        return museEditor.getEditDataType();
    }

    /**
     * Delegates to museEditor without logging; the path is whatever that editor reports.
     */
    @Override
    public String getNleDraftPath() {
        return museEditor.getNleDraftPath();
    }

    @Override
    public int getTotalDurationOf(int clipGroupId) {
        Log.i(TAG, "getTotalDurationOf: ");
        return 0;
    }

    /**
     * insertClip and modifyClipAt discard the clip, so getClip and getAllClips are unaffected.
     */
    @Override
    public void insertClip(int index, OriginalVideoClip clip) {
        Log.i(TAG, "insertClip: ");
    }

    @Override
    public void modifyClipAt(int index, OriginalVideoClip clip) {
        Log.i(TAG, "modifyClipAt: ");
    }

    /**
     * No draft files are deleted.
     */
    @Override
    public void removeDraft() {
        Log.i(TAG, "removeDraft: ");
    }

    @Override
    public void removeMusics(int groupId) {
        Log.i(TAG, "removeMusics: ");
    }

    @Override
    public void removeTransition(int clipGroupId, int index) {
        Log.i(TAG, "removeTransition: ");
    }

    /**
     * No reversed clip is written to outputPath.
     */
    @Override
    public void reverseClipAt(int clipGroupId, int index, String outputPath) {
        Log.i(TAG, "reverseClipAt: ");
    }

    /**
     * This overload, like the two-argument modifyFilter, only logs.
     */
    @Override
    public void modifyFilter(EditorStruct.FilterInfo filterInfo, int clipGroupId, int index, boolean isCover) {
        Log.i(TAG, "modifyFilter: ");
    }

    /**
     * Does not forward to start(int, boolean, boolean); both only log.
     */
    @Override
    public void start(int startPosition) {
        Log.i(TAG, "start: ");
    }
}
