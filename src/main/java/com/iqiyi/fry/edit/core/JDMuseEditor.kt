/*
 * Adapts a MuseEditor engine to an Android lifecycle and to app-level edit listeners: most
 * IMuseEditor calls are forwarded to one private MuseEditor, and several edits also notify every
 * registered EditListener, often with the value the engine held before the change. The wrapper
 * registers itself as the engine's previewer callback, so state, progress and error events pass
 * through here first, update the local playback flags, and only then reach the caller's
 * IMusePreviewerCallback and the optional Kotlin lambdas. Playback is governed by notStartYet,
 * userPaused and resumeNeeded, which lifecycle events, user pause/resume calls and engine state
 * changes all read and write. A start request made before a preview surface exists is queued and
 * replayed once setPreviewWindow receives a non-null surface. Volumes are halved on the way into
 * the engine and doubled on the way out.
 */
package com.iqiyi.fry.edit.core

import android.util.Log
import android.view.Surface

import androidx.arch.core.util.Function
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.core.MuseEditor
import com.iqiyi.muses.core.callback.IMuseCaptureCallback
import com.iqiyi.muses.core.callback.IMuseEndCallback
import com.iqiyi.muses.core.callback.IMusePreviewerCallback
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.core.commands.EditorCommand
import com.iqiyi.muses.data.base.BaseMusesEditData
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.EffectVideoClip
import com.iqiyi.muses.model.MuseAudioEffect
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.MusesEnum
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.nle.NleProxy

import app.video.edit.sync.listener.EditListener

import java.util.LinkedList

/**
 * Wraps [MuseEditor], tracking playback state across lifecycle events and
 * forwarding edit operations to registered listeners.
 */
class JDMuseEditor(
    lifecycle: Lifecycle? = null,
    private val draftSceneId: Int = 1,
    private val draftSessionEnabled: Boolean = true,
    private val resetOnDestroy: Boolean = false,
) : LifecycleObserver, IMuseEditor,
    IMusePreviewerCallback {

    companion object {
        private const val TAG = "JDMuseEditor"
    }

    // Last state reported by the previewer (3 = playing, 4 = paused)
    private var videoState = 0
    /**
     * Set only by pauseIfPlaying when a lifecycle pause interrupts playback in state 3;
     * resumeIfNeeded, resume and start clear or overwrite it, and while it is true
     * videoPlayProgress drops progress events.
     */
    private var resumeNeeded = false
    /**
     * Set by pause() so a lifecycle resume does not restart playback the user stopped; cleared by
     * resume(), by the engine reporting state 3, or overwritten by start.
     */
    private var userPaused = false
    /**
     * Caller's callback that receives state, progress and error events after this wrapper has
     * processed them; set by the initEditEngine overloads or setPreviewerCallback and cleared in
     * onDestroy.
     */
    private var previewerCallback: IMusePreviewerCallback? = null

    /**
     * Tracks whether the last surface handed to the engine was non-null; start() uses it to decide
     * between calling the engine now and queueing the call.
     */
    private var hasPreviewWindow = false

    /**
     * Lifecycle this instance observes; resumeIfNeeded reads its current state, and a null value
     * means lifecycle resume never restarts playback.
     */
    private var lifecycle: Lifecycle? = null

    /**
     * Runs before museEditor and progressProxy are initialized, because Kotlin initializes members
     * in declaration order.
     */
    init {
        if (lifecycle != null) {
            this.lifecycle = lifecycle
            lifecycle.addObserver(this)
        }
    }

    /**
     * The single engine instance every forwarded call goes to; getMuseEditor and getNleProxy
     * expose it directly, bypassing the flags kept here.
     */
    private val museEditor: MuseEditor = MuseEditor()

    /**
     * True while the engine is not started; start only calls the engine when it is true and stop
     * only when it is false, and videoStateChanged resyncs it from engine states (true on 2 or 5,
     * false on 1, 3 or 4).
     */
    @Volatile
    private var notStartYet = true

    /**
     * Actions waiting for a preview surface; setPreviewWindow runs and removes them in insertion
     * order, and clearPreviewWindow discards them.
     */
    private val pendingActions = LinkedList<() -> Unit>()

    /**
     * Observers notified after most clip-structure and filter edits; additions and clearing are
     * synchronized on the list itself.
     */
    private val listeners = mutableListOf<EditListener>()

    /**
     * Current play region as last set here; the defaults 0 and -1 give a span of -1, which
     * videoPlayProgress treats as no region.
     */
    private var playRegionStart = 0
    private var playRegionEnd = -1

    /**
     * True between beginFastSeek and endFastSeek; stopForReset reads it to close an open fast seek
     * before stopping.
     */
    private var fastSeeking = false


    /**
     * Called by life-cycle onCreate() -> beginDraftSession()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Marks the engine as not started so the first start() after creation reaches the engine.
        notStartYet = true
        if (draftSessionEnabled) {
            Log.d(TAG, "onCreate: beginDraftSession")
            MuseEditor.beginDraftSession("zenvaro", draftSceneId)
        }
    }

    /**
     * Called by life-cycle onDestroy() -> stop() reset() -> endDraftSession()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(TAG, "onDestroy: ")
        // Playback is stopped first, while the engine is still initialized, before callbacks are
        // dropped and the engine is reset or uninitialized.
        stop()
        // Detaching here means a later lifecycle change on the same owner no longer reaches this
        // instance.
        lifecycle?.removeObserver(this)
        lifecycle = null

        // Clearing every outward callback before the engine is torn down keeps any late encode,
        // state, progress or error event from reaching the caller.
        progressProxy.callback = null
        previewerCallback = null

        errorCallback = null
        progressCallback = null
        stateCallback = null

        // With resetOnDestroy the previewer, storyboard with history, play region and listeners
        // are all cleared; otherwise only the NLE proxy is uninitialized and the storyboard is
        // left as is.
        if (resetOnDestroy) {
            resetAll()
        } else {
            museEditor.nleProxy.uninitialize()
        }

        // The draft session is ended last, matching the beginDraftSession call made in onCreate
        // under the same flag.
        if (draftSessionEnabled) {
            MuseEditor.endDraftSession(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resumes only if an earlier lifecycle pause stopped playback and the user has not paused
        // since.
        resumeIfNeeded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d(TAG, "onPause: ")
        // Records in resumeNeeded whether playback was interrupted, so onResume can restore it.
        pauseIfPlaying()
    }


    /**
     * Clears the previewer, the storyboard including its edit history, the play region and every
     * listener, in that order.
     */
    fun resetAll() {
        clearPreviewer()
        resetStoryBoard(true)
        resetPlayRegion()
        synchronized(listeners) {
            listeners.clear()
        }
    }

    /**
     * Returns -1 while no play region has been set or after resetPlayRegion.
     */
    fun getPlayRegionEnd() = playRegionEnd

    fun isFastSeeking() = fastSeeking

    fun isVideoPaused() = videoState == 4

    fun isVideoPlaying() = videoState == 3

    /**
     * State 5 is also one of the two states that videoStateChanged maps back to notStartYet =
     * true.
     */
    fun isVideoStopped() = videoState == 5

    override fun addCompositeClips(
        capturedClips: MutableList<OriginalVideoClip>?,
        orientation: Int,
        clipMode: Int,
        isCapturedAhead: Boolean,
        isBridgeDarkCenterGap: Boolean,
    ) {
        museEditor.addCompositeClips(capturedClips, orientation, clipMode, isCapturedAhead, isBridgeDarkCenterGap)
    }

    // No-op.
    override fun addCustomCompositeClips(
        clips: MutableList<OriginalVideoClip>?,
        orientation: Int,
        clipMode: Int,
        isCapturedAhead: Boolean,
        overlayRects: MutableList<EditorStruct.OverlayRect>?,
    ) {
    }

    /**
     * Listeners are notified after the engine has appended the clip, in registration order; the
     * same pattern holds for the other notifying edits except removeClipAt.
     */
    override fun appendClip(clip: OriginalVideoClip) {
        museEditor.appendClip(clip)
        for (listener in listeners) {
            listener.appendClip(clip)
        }
    }

    override fun applyAudioEffectToClip(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        effect: MuseAudioEffect.AudioEffectInfo?
    ) {
        museEditor.applyAudioEffectToClip(isVideoBgm, order, position, effect)
    }

    /**
     * Listeners receive true as the second argument for a whole-timeline filter; removeFilter
     * sends no notification.
     */
    override fun applyFilter(filter: EditorStruct.FilterInfo?) {
        museEditor.applyFilter(filter)
        for (listener in listeners) {
            listener.onFilterApplied(filter, true)
        }
    }

    override fun applyFilterToClip(
        order: Int,
        position: Int,
        filter: EditorStruct.FilterInfo?,
        isAll: Boolean,
    ) {
        // removeFilterFromClip reports through the same listener method with a null filter, so
        // listeners see removal as a change to null.
        museEditor.applyFilterToClip(order, position, filter, isAll)
        for (listener in listeners) {
            listener.onClipFilterChanged(order, position, filter, isAll)
        }
    }

    override fun applyImageEffect(effect: MuseImageEffect.ImageEffectInfo?) {
        museEditor.applyImageEffect(effect)
    }

    override fun applyImageEffectToClip(order: Int, position: Int, effect: MuseImageEffect.ImageEffectInfo?) {
        museEditor.applyImageEffectToClip(order, position, effect)
    }

    override fun applyMusic(music: EditorStruct.MusicInfo) {
        museEditor.applyMusic(music)
    }

    override fun applyOverlay(overlay: EditorStruct.OverlayInfo?) {
        museEditor.applyOverlay(overlay)
    }

    override fun applySpeedAll(order: Int, speed: EditorStruct.SpeedInfo?) {
        museEditor.applySpeedAll(order, speed)
    }

    override fun applySpeedAt(order: Int, position: Int, speed: EditorStruct.SpeedInfo) {
        // The old speed is read before the engine applies the new one, so listeners receive both
        // the previous and the new SpeedInfo.
        val oldSpeedInfo = museEditor.getClip(order, position).speedInfo
        museEditor.applySpeedAt(order, position, speed)

        for (l in listeners) {
            l.onSpeedChanged(order, position, oldSpeedInfo, speed)
        }
    }

    override fun applySubtitle(subtitle: EditorStruct.SubtitleInfo?) {
        museEditor.applySubtitle(subtitle)
    }

    override fun applyTransition(order: Int, position: Int, transition: EditorStruct.TransitionInfo) {
        museEditor.applyTransition(order, position, transition)

        for (l in listeners) {
            l.applyTransition(order, position, transition)
        }
    }

    override fun applyVoiceEffect(
        order: Int,
        position: Int,
        effect: EditorStruct.VoiceEffect?,
        isAll: Boolean,
    ) {
        museEditor.applyVoiceEffect(order, position, effect, isAll)
    }

    override fun beginFastSeek() {
        // Sets the flag before the engine call, so isFastSeeking already reports true while the
        // engine begins the seek.
        fastSeeking = true
        museEditor.beginFastSeek()
    }

    override fun canCancel() = museEditor.canCancel()

    override fun canRecover() = museEditor.canRecover()

    override fun cancelCaptureImage(taskId: Int) {
        museEditor.cancelCaptureImage(taskId)
    }

    override fun cancelEdit(callback: Function<EditorCommand.CommandInfo?, Void?>?) {
        museEditor.cancelEdit(callback)
    }

    override fun clearCommands() {
        museEditor.clearCommands()
    }

    override fun clearPreviewer() {
        museEditor.clearPreviewer()
    }

    override fun commitDraft() = museEditor.commitDraft()

    override fun copyClipAt(order: Int, position: Int) {
        museEditor.copyClipAt(order, position)
        for (l in listeners) {
            l.copyClipAt(order, position)
        }
    }

    override fun enableBackgroundMusic(order: Int, enable: Boolean) {
        museEditor.enableBackgroundMusic(order, enable)
    }

    override fun endFastSeek(needResume: Boolean) {
        // Cleared before the engine call; stopForReset passes false for needResume so the seek
        // ends without resuming.
        fastSeeking = false
        museEditor.endFastSeek(needResume)
    }

    override fun endWithoutPublishing(isKeepDraft: Boolean) = museEditor.endWithoutPublishing(isKeepDraft)

    override fun getAllClips(order: Int): List<EffectVideoClip> = museEditor.getAllClips(order)

    override fun getAudioEffectOfClip(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        outerId: Int,
    ) = museEditor.getAudioEffectOfClip(isVideoBgm, order, position, outerId)

    /**
     * Doubles the engine value to undo the halving done by the setters; for example a stored 50 is
     * reported as 100.
     */
    override fun getBackgroundMusicVolume(order: Int, position: Int) =
        museEditor.getBackgroundMusicVolume(order, position) * 2

    override fun getCaptureImageAt(
        time: Int,
        order: Int,
        width: Int,
        height: Int,
        original: Boolean,
        callback: IMuseCaptureCallback?,
    ) = museEditor.getCaptureImageAt(time, order, width, height, original, callback)

    override fun getClip(order: Int, position: Int): EffectVideoClip = museEditor.getClip(order, position)

    override fun getClipCount(order: Int) = museEditor.getClipCount(order)

    override fun getCurrentPosition() = museEditor.getCurrentPosition()

    override fun getDurationOfClip(order: Int, position: Int) = museEditor.getDurationOfClip(order, position)

    override fun getDurationOfMusicOrder(order: Int) = museEditor.getDurationOfMusicOrder(order)

    override fun getEditData(): BaseMusesEditData = museEditor.getEditData()

    override fun getEditDataType(): Class<*> = museEditor.getEditDataType()

    override fun getFilterCount() = museEditor.getFilterCount()

    override fun getFilterInfoOf(filterId: Int) = museEditor.getFilterInfoOf(filterId)

    override fun getImageEffectOf(effectId: Int) = museEditor.getImageEffectOf(effectId)

    override fun getImageEffectOfClip(
        order: Int,
        position: Int,
        effectId: Int,
    ) = museEditor.getImageEffectOfClip(order, position, effectId)

    override fun getMediaInfo(): MuseMediaInfo = museEditor.getMediaInfo()

    override fun getMusicCount() = museEditor.getMusicCount()

    override fun getMusicInfoOf(musicId: Int) = museEditor.getMusicInfoOf(musicId)

    override fun getOverlayCount() = museEditor.getOverlayCount()

    override fun getOverlayInfoOf(overlayId: Int) = museEditor.getOverlayInfoOf(overlayId)

    override fun getSpeedInfo(order: Int, position: Int): EditorStruct.SpeedInfo =
        museEditor.getSpeedInfo(order, position)

    override fun getSubtitleCount() = museEditor.getSubtitleCount()

    override fun getSubtitleInfoOf(subtitleId: Int) = museEditor.getSubtitleInfoOf(subtitleId)

    override fun getTotalDurationOf(order: Int) = museEditor.getTotalDurationOf(order)

    override fun getTotalDurationOfPreviewer() = museEditor.getTotalDurationOfPreviewer()

    override fun getVoiceEffectOf(
        order: Int,
        position: Int,
    ) = museEditor.getVoiceEffectOf(order, position)

    /**
     * Errors are logged, passed to the previewer callback, then to the Kotlin error lambda; no
     * playback flags change here.
     */
    override fun handlerError(error: Int, msg: String?) {
        Log.d(TAG, "handlerError: $error , $msg")
        previewerCallback?.handlerError(error, msg)

        errorCallback?.invoke(error, msg)
    }

    /**
     * Pauses playback for the lifecycle and marks it to be resumed later,
     * unless the user paused it.
     */
    fun pauseIfPlaying() {
        // Both flags guard this: a second lifecycle pause is ignored, and a user pause is left
        // alone so it is not later undone by resumeIfNeeded. resumeNeeded is set only when
        // playing.
        if (!resumeNeeded && !userPaused) {
            // Only state 3 is paused; any other state leaves resumeNeeded false, so a later resume
            // call does nothing.
            if (videoState == 3) {
                museEditor.pause()
                resumeNeeded = true
            }
        }
    }


    @Throws(UnsatisfiedLinkError::class)
    override fun initEditEngine(
        userInBusiness: String,
        param: EditorInitParam,
        callback: IMusePreviewerCallback?,
    ) {
        // The caller's callback is stored and this instance is passed to the engine instead, so
        // every engine event passes through videoStateChanged, videoPlayProgress and handlerError
        // first.
        previewerCallback = callback

        museEditor.initEditEngine(userInBusiness, param, this)
    }

    override fun initMuse(param: EditorInitParam?) {
        museEditor.initMuse(param)
    }

    override fun insertClip(position: Int, clip: OriginalVideoClip) {
        museEditor.insertClip(position, clip)

        for (l in listeners) {
            l.insertClip(position, clip)
        }
    }

    override fun isAllSpeed() = museEditor.isAllSpeed()

    override fun isBackgroundMusicEnable(order: Int) = museEditor.isBackgroundMusicEnable(order)

    override fun loadDraft(draftCallback: IMuseProgressCallback) {
        museEditor.loadDraft(draftCallback)
    }

    /**
     * A negative engine result is replaced by 0 when micSec is 0 or less, and otherwise by the
     * last index of track 0; for example with 5 clips and micSec 9000 the result is 4.
     */
    override fun locateClipBy(micSec: Int, order: Int): Int {
        var index = museEditor.locateClipBy(micSec, order)

        if (index < 0) {
            index = 0

            if (micSec > 0) {
                index = museEditor.getClipCount(0) - 1
            }
        }

        return index
    }

    override fun loop(loop: Boolean) {
        museEditor.loop(loop)
    }

    override fun modifyAudioEffectOfClip(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        effect: MuseAudioEffect.AudioEffectInfo?,
    ) {
        museEditor.modifyAudioEffectOfClip(isVideoBgm, order, position, effect)
    }

    override fun modifyClipAt(position: Int, clip: OriginalVideoClip) {
        // This overload has no order argument, so the old clip is always read from track 0.
        val order = 0
        // The original clip is captured before the engine replaces it, so listeners get both the
        // old and the new clip.
        val oldClip = museEditor.getClip(order, position).originalVideoClip

        museEditor.modifyClipAt(position, clip)

        for (l in listeners) {
            l.onClipModified(position, oldClip, clip)
        }
    }

    override fun modifyFilter(filterInfo: EditorStruct.FilterInfo?, canCancel: Boolean) {
        museEditor.modifyFilter(filterInfo, canCancel)
    }

    override fun modifyFilterOfClip(
        order: Int,
        postion: Int,
        filter: EditorStruct.FilterInfo?,
        isAll: Boolean,
        canCancel: Boolean,
    ) {
        museEditor.modifyFilterOfClip(order, postion, filter, isAll, canCancel)
    }

    override fun modifyImageEffect(effect: MuseImageEffect.ImageEffectInfo?) {
        museEditor.modifyImageEffect(effect)
    }

    override fun modifyImageEffectToClip(
        order: Int,
        position: Int,
        effect: MuseImageEffect.ImageEffectInfo?,
    ) {
        museEditor.modifyImageEffectToClip(order, position, effect)
    }

    override fun modifyMusic(music: EditorStruct.MusicInfo?) {
        museEditor.modifyMusic(music)
    }

    override fun modifyOverlay(overlay: EditorStruct.OverlayInfo?) {
        museEditor.modifyOverlay(overlay)
    }

    override fun modifySubtitle(subtitle: EditorStruct.SubtitleInfo?) {
        museEditor.modifySubtitle(subtitle)
    }

    override fun modifyVoiceEffect(order: Int, position: Int, effect: EditorStruct.VoiceEffect?) {
        museEditor.modifyVoiceEffect(order, position, effect)
    }

    override fun moveClipAt(order: Int, from: Int, to: Int) {
        // The clip's timeline start is read at the source index before the move, since afterwards
        // a different clip may sit there.
        val oldTimelineStart = museEditor.getClip(order, from).originalVideoClip.timelineStart
        museEditor.moveClipAt(order, from, to)

        for (l in listeners) {
            l.onClipMoved(order, from, to, oldTimelineStart)
        }
    }

    /**
     * Drops the Kotlin lambdas but keeps previewerCallback and progressProxy.callback; onDestroy
     * clears those as well.
     */
    override fun onRelease() {
        stateCallback = null
        progressCallback = null
        errorCallback = null
        museEditor.onRelease()
    }

    /**
     * One shared proxy is handed to the engine for every export; swapping its callback field
     * redirects or silences encode events without passing a new object to the engine.
     */
    private val progressProxy = ProgressCallbackProxy()

    override fun outputVideoTo(outputFile: String?, encodeCallback: IMuseProgressCallback?) {
        // Setting the callback before the engine call keeps an early onEncodeStart from being
        // lost.
        progressProxy.callback = encodeCallback
        museEditor.outputVideoTo(outputFile, progressProxy)
    }

    override fun outputVideoTo(
        outputFile: String?,
        info: MuseMediaInfo?,
        encodeCallback: IMuseProgressCallback?,
    ) {
        progressProxy.callback = encodeCallback
        museEditor.outputVideoTo(outputFile, info, progressProxy)
    }

    override fun pause() {
        // Recording a user pause stops pauseIfPlaying and resumeIfNeeded from acting until
        // resume() clears it.
        userPaused = true
        museEditor.pause()
    }

    override fun recoverEditor(callback: Function<EditorCommand.CommandInfo?, Void?>?) {
        museEditor.recoverEditor(callback)
    }

    override fun removeAudioEffectFromClip(
        isVideoBgm: Boolean,
        order: Int,
        position: Int,
        audioEffectInfo: MuseAudioEffect.AudioEffectInfo?,
    ) {
        museEditor.removeAudioEffectFromClip(isVideoBgm, order, position, audioEffectInfo)
    }

    override fun removeClipAt(order: Int, position: Int) {
        // Listeners run before the engine removes the clip, so the clip is still at that position
        // while they handle the event.
        for (l in listeners) {
            l.removeClipAt(order, position)
        }

        museEditor.removeClipAt(order, position)
    }

    override fun removeCompositeClips() {
        museEditor.removeCompositeClips()
    }

    override fun removeDraft() {
        museEditor.removeDraft()
    }

    override fun removeFilter(filter: EditorStruct.FilterInfo?) {
        museEditor.removeFilter(filter)
    }

    override fun removeFilterFromClip(order: Int, position: Int, isAll: Boolean) {
        museEditor.removeFilterFromClip(order, position, isAll)

        for (l in listeners) {
            l.onClipFilterChanged(order, position, null, isAll)
        }
    }

    override fun removeImageEffect(effect: MuseImageEffect.ImageEffectInfo?) {
        museEditor.removeImageEffect(effect)
    }

    override fun removeImageEffectFromClip(
        order: Int,
        position: Int,
        effect: MuseImageEffect.ImageEffectInfo?,
    ) {
        museEditor.removeImageEffectFromClip(order, position, effect)
    }

    override fun removeMusic(music: EditorStruct.MusicInfo?, isAll: Boolean) {
        museEditor.removeMusic(music, isAll)
    }

    override fun removeMusics(order: Int) {
        museEditor.removeMusics(order)
    }

    override fun removeOverlay(overlay: EditorStruct.OverlayInfo?) {
        museEditor.removeOverlay(overlay)
    }

    override fun removeSubtitle(subtitle: EditorStruct.SubtitleInfo?) {
        museEditor.removeSubtitle(subtitle)
    }

    override fun removeTransition(order: Int, position: Int) {
        museEditor.removeTransition(order, position)

        // Listeners receive only the position; the order is used only by the engine call.
        for (l in listeners) {
            l.onTransitionRemoved(position)
        }
    }

    override fun removeVoiceEffect(order: Int, position: Int, isAll: Boolean) {
        museEditor.removeVoiceEffect(order, position, isAll)
    }

    override fun replay() {
        museEditor.replay()
    }

    override fun resetPlayRegion() {
        museEditor.resetPlayRegion()
        // Restores the local defaults that videoPlayProgress treats as no region.
        playRegionStart = 0
        playRegionEnd = -1
    }

    override fun resetStoryBoard(resetHistory: Boolean) {
        museEditor.resetStoryBoard(resetHistory)
    }

    override fun resume() {
        // Resumes if the user paused, if a lifecycle pause is pending, or if the engine reports
        // state 4, then clears both flags so neither path resumes again.
        if (userPaused || resumeNeeded || videoState == 4) {
            museEditor.resume()
            userPaused = false
            resumeNeeded = false
        }
    }

    fun resumeIfNeeded() {
        // A null lifecycle makes the whole condition false, so without a bound lifecycle this
        // method never resumes.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
            && resumeNeeded && !userPaused
        ) {
            museEditor.resume()
            resumeNeeded = false
        }
    }

    /**
     * Ends any fast seek and stops playback, marking the state as stopped.
     */
    fun stopForReset() {
        // The fast seek is ended without resuming, so stop() is not followed by playback
        // restarting from the seek.
        if (fastSeeking) {
            endFastSeek(false)
        }

        // Setting videoState to 2 right away makes a repeated call skip stop(), before the engine
        // reports its own state.
        if (videoState != 2) {
            stop()
            videoState = 2
        }
    }

    override fun reverseClipAt(order: Int, position: Int, file: String) {
        museEditor.reverseClipAt(order, position, file)

        for (l in listeners) {
            l.reverseClipAt(order, position, file)
        }
    }

    override fun reverseVideo(source: String?, dstFile: String?, endCallback: IMuseEndCallback?) {
        museEditor.reverseVideo(source, dstFile, endCallback)
    }

    override fun rotateClipAt(order: Int, position: Int, degree: Float) {
        museEditor.rotateClipAt(order, position, degree)
    }

    override fun saveDraft(draftCallback: IMuseProgressCallback) {
        museEditor.saveDraft(draftCallback)
    }

    override fun seekToPosition(position: Int) {
        Log.d(TAG, "seekToPosition: $position")
        museEditor.seekToPosition(position)

        // Seeks are reported with byUser = true, while engine-driven progress in videoPlayProgress
        // uses false.
        progressCallback?.invoke(position, true)
    }

    override fun setAllBackgroundMusicVolume(order: Int, volume: Int) {
        // The engine receives half of the caller's volume through integer division while listeners
        // receive the full value; for example 101 becomes 50, and getBackgroundMusicVolume then
        // reports 100.
        val scaledVolume = volume / 2
        museEditor.setAllBackgroundMusicVolume(order, scaledVolume)
        Log.d(TAG, "setAllBackgroundMusicVolume: order$order volume=$scaledVolume")

        for (l in listeners) {
            l.onAllBackgroundMusicVolumeChanged(volume)
        }
    }

    override fun setBackgroundMusicVolume(order: Int, position: Int, volume: Int) {
        // Same halving as the all-music setter: listeners get the caller's value and the engine
        // gets volume / 2.
        val scaledVolume = volume / 2
        museEditor.setBackgroundMusicVolume(order, position, scaledVolume)
        Log.d(TAG, "setBackgroundMusicVolume: order=$order position=$position, volume=$scaledVolume")

        for (l in listeners) {
            l.onBackgroundMusicVolumeChanged(order, position, volume)
        }

    }

    override fun setHWDecode(enable: Boolean) {
        museEditor.setHWDecode(enable)
    }

    override fun setMediaInfo(museMediaInfo: MuseMediaInfo?) {
        museEditor.setMediaInfo(museMediaInfo)
    }

    override fun setMute(isMute: Boolean) {
        museEditor.setMute(isMute)
    }

    override fun setOutputClipTimeSpan(timelinePosStart: Int, timelinePosEnd: Int) {
        // Detaching the proxy's callback means encode events arriving after this call are dropped
        // until outputVideoTo sets a new one.
        progressProxy.callback = null
        museEditor.setOutputClipTimeSpan(timelinePosStart, timelinePosEnd)
    }

    override fun setPlayRegion(startPos: Int, endPos: Int) {
        // The local copy is what videoPlayProgress uses for clamping; for example a region of 1000
        // to 5000 turns an engine progress of 6000 into 5000.
        museEditor.setPlayRegion(startPos, endPos)
        playRegionStart = startPos
        playRegionEnd = endPos
    }

    override fun setPreviewBgColor(r: Float, g: Float, b: Float) {
        museEditor.setPreviewBgColor(r, g, b)
    }

    override fun setPreviewWindow(surface: Surface?) {
        museEditor.setPreviewWindow(surface)

        // A null surface only clears the flag; queued actions remain until a surface arrives or
        // clearPreviewWindow is called.
        hasPreviewWindow = surface != null
        if (pendingActions.isNotEmpty() && hasPreviewWindow) {
            // Each action is removed right after it runs, so an action is never replayed on a
            // later surface.
            pendingActions.iterator().apply {
                while (hasNext()) {
                    next().invoke()
                    remove()
                }
            }
        }
    }

    override fun setVideoSize(size: MuseMediaInfo.VideoSize?) {
        museEditor.setVideoSize(size)
    }

    override fun splitClipAt(order: Int, position: Int, divisions: IntArray) {
        museEditor.splitClipAt(order, position, divisions)

        for (l in listeners) {
            l.splitClipAt(order, position, divisions)
        }
    }

    override fun start(position: Int) {
        start(position, false, false)
    }

    /**
     * The error argument is written into both userPaused and resumeNeeded, so passing true makes
     * videoPlayProgress drop progress events until a resume or state change clears the flags.
     */
    override fun start(posParam: Int, error: Boolean, startOption: Boolean) {
        if (hasPreviewWindow) {
            userPaused = error
            resumeNeeded = error
            Log.d(TAG, "start: notStartYet = $notStartYet")
            // notStartYet makes a second start a no-op until stop() or a state of 2 or 5 resets
            // it.
            if (notStartYet) {
                Log.d(TAG, "start")
                notStartYet = false
                museEditor.start(posParam, error, startOption)
            }
        } else {
            // The queued lambda repeats the same steps and reads notStartYet when it runs, so a
            // start made by other means before the surface arrives turns the queued call into a
            // no-op.
            pendingActions.add {
                userPaused = error
                resumeNeeded = error
                Log.d(TAG, "start: notStartYet = $notStartYet")
                if (notStartYet) {
                    Log.d(TAG, "start")
                    notStartYet = false
                    museEditor.start(posParam, error, startOption)
                }
            }
        }
    }

    fun seekAndStart(progress: Int, needLoop: Boolean) {
        // State 3 leaves playback alone, state 4 seeks and resumes unless needLoop is true, and
        // any other state starts at progress.
        when (videoState) {
            3 -> {
                // If is Playing, do nothing.
            }

            4 -> {
                seekToPosition(progress)

                if (!needLoop) {
                    resume()
                }
            }

            else -> {
                // needLoop is passed as the error argument, so true also sets userPaused and
                // resumeNeeded through start.
                start(progress, needLoop, false)

                // Progress is reported at once, before the engine sends its own, with byUser =
                // true for the Kotlin lambda.
                previewerCallback?.videoPlayProgress(progress)

                progressCallback?.invoke(progress, true)
            }
        }
    }

    override fun stop() {
        Log.d(TAG, "stop: notStartYet = $notStartYet")
        // Guarded by notStartYet so stop is sent to the engine only once per start; onDestroy and
        // stopForReset depend on this.
        if (!notStartYet) {
            Log.d(TAG, "stop")
            museEditor.stop()
            notStartYet = true
        }
    }

    /**
     * Same guard as stop(), but stops through the NLE proxy, with includePreviewer passed on to
     * it.
     */
    fun stopNle(includePreviewer: Boolean) {
        Log.d(TAG, "stop: notStartYet = $notStartYet")
        if (!notStartYet) {
            Log.d(TAG, "stop")
            museEditor.nleProxy.stop(includePreviewer)
            notStartYet = true
        }
    }

    fun clearPreviewWindow() {
        // Unlike setPreviewWindow(null), this also drops queued start actions, so they do not run
        // on a later surface.
        museEditor.setPreviewWindow(null)
        hasPreviewWindow = false

        if (pendingActions.isNotEmpty()) {
            pendingActions.clear()
        }
    }

    override fun stopOutputVideo() {
        progressProxy.callback = null
        museEditor.stopOutputVideo()
    }

    override fun stopReverse() {
        museEditor.stopReverse()
    }

    @Deprecated(message = "Deprecated in muses")
    override fun updateBgMusicVolume(volume: Int) {
        // The engine gets half the caller's volume, as in the other volume setters.
        museEditor.updateBgMusicVolume(volume / 2)
    }

    override fun updateMusicVolume(order: Int, volume: Int) {
        museEditor.updateMusicVolume(order, volume / 2)
    }

    override fun updateVolume(volume: Int, musicId: Int) {
        museEditor.updateVolume(volume / 2, musicId)
    }

    override fun videoPlayProgress(progress: Int) {
        Log.d(TAG, "videoPlayProgress: $progress")

        // Any pause marker suppresses progress, so the UI does not move while playback is paused
        // or waiting for a lifecycle resume.
        if (userPaused || resumeNeeded || isVideoPaused()) {
            Log.i(TAG, "videoPlayProgress: $userPaused $resumeNeeded ${isVideoPaused()}")
            Log.i(TAG, "videoPlayProgress: skip because has paused")
            return
        }


        var fixedProgress = progress
        if (playRegionEnd - playRegionStart > 1) { // 播放区间设置之后，强制输出在区间内的播放进度
            // Only a span greater than 1 clamps; the default 0 to -1 gives -1 and the progress
            // passes through unchanged.
            fixedProgress = progress.coerceAtLeast(playRegionStart).coerceAtMost(playRegionEnd)

            Log.i(TAG, "videoPlayProgress: fixed progress $progress in playRegion($playRegionStart, $playRegionEnd)")

            previewerCallback?.videoPlayProgress(fixedProgress)

            progressCallback?.invoke(fixedProgress, false)
        } else {
            previewerCallback?.videoPlayProgress(progress)

            progressCallback?.invoke(progress, false)
        }

    }

    override fun videoStateChanged(state: Int) {
        Log.d(TAG, "videoStateChanged: $state")
        // The state is stored before any callback runs, so callbacks that query isVideoPlaying or
        // isVideoPaused see the new value.
        videoState = state

        if (state == 3) {
            // Reaching state 3 means playback resumed, so a recorded user pause no longer applies.
            if (userPaused) {
                userPaused = false
            }
        }

        // States 2 and 5 make the next start() reach the engine; states 1, 3 and 4 make it a no-op
        // and let stop() act.
        if (state == 5 || state == 2) {
            notStartYet = true
        }
        if (state == 1 || state == 3 || state == 4) {
            notStartYet = false
        }

        previewerCallback?.videoStateChanged(state)

        stateCallback?.invoke(state)
    }

    /**
     * Optional Kotlin listener for engine state codes, invoked after previewerCallback; cleared in
     * onRelease and onDestroy.
     */
    private var stateCallback: ((state: Int) -> Unit)? = null

    /**
     * Receives progress with byUser true for seeks and seekAndStart, and false for engine-driven
     * progress from videoPlayProgress.
     */
    private var progressCallback: ((progress: Int, byUser: Boolean) -> Unit)? = null

    private var errorCallback: ((code: Int, des: String?) -> Unit)? = null


    /**
     * Calls made directly on the returned engine bypass listener notifications and the playback
     * flags kept in this class.
     */
    fun getMuseEditor(): MuseEditor {
        return museEditor
    }

    fun getNleProxy(): NleProxy {
        return museEditor.nleProxy
    }

    /**
     * Any previous lifecycle is unbound first, so only one lifecycle drives this instance at a
     * time.
     */
    fun setLifecycle(lifecycle: Lifecycle) {
        if (this.lifecycle != null) {
            unbindLifecycle(this.lifecycle!!)
        }
        this.lifecycle = lifecycle
        this.lifecycle?.addObserver(this)
    }

    fun unbindLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
        this.lifecycle = null
    }

    /**
     * Queued actions run in order on the next non-null surface passed to setPreviewWindow, or are
     * dropped by clearPreviewWindow.
     */
    fun addPendingAction(runnable: () -> Unit) {
        pendingActions.add(runnable)
    }

    fun addListener(l: EditListener) {
        synchronized(listeners) {
            listeners.add(l)
        }
    }

    /**
     * Passes this instance as the engine callback but leaves previewerCallback unchanged, so a
     * callback set earlier keeps receiving events.
     */
    fun initWithMediaInfo(museMediaInfo: MuseMediaInfo, userInBusiness: String = "NLE_UseIn_Muse") {
        museEditor.initEditEngine(userInBusiness, EditorInitParam(draftSessionEnabled, museMediaInfo), this)
    }

    fun setProgressCallback(func: (progress: Int, byUser: Boolean) -> Unit) {
        progressCallback = func
    }

    fun setStateCallback(func: (state: Int) -> Unit) {
        stateCallback = func
    }


    override fun getCaptureImageAt(
        time: Int,
        order: Int,
        width: Int,
        height: Int,
        original: Boolean,
        rawOnly: Boolean,
        @MusesEnum.CaptureImageType imageType: Int,
        callback: IMuseCaptureCallback?,
    ): Int {
        return museEditor.getCaptureImageAt(time, order, width, height, original, rawOnly, imageType, callback)
    }


    override fun modifyFilter(
        filterInfo: EditorStruct.FilterInfo?,
        percent: Int,
        direction: Int,
        isEnd: Boolean,
    ) {
        museEditor.modifyFilter(filterInfo, percent, direction, isEnd)
    }

    fun setPreviewerCallback(callback: IMusePreviewerCallback?) {
        previewerCallback = callback
    }

    @Throws(UnsatisfiedLinkError::class)
    override fun initEditEngine(
        userInBusiness: String?,
        callback: IMusePreviewerCallback?,
    ) {
        // Like the other overloads, this stores the caller's callback and registers this instance
        // with the engine.
        previewerCallback = callback

        museEditor.initEditEngine(userInBusiness, this)
    }



    override fun getCaptureImageAt(
        times: IntArray,
        order: Int,
        width: Int,
        height: Int,
        accurate: Boolean,
        callback: IMuseCaptureCallback?,
    ): Int {
        return museEditor.getCaptureImageAt(times, order, width, height, accurate, callback)
    }

    override fun getCaptureImageAt(
        times: IntArray,
        order: Int,
        width: Int,
        height: Int,
        accurate: Boolean,
        rawOnly: Boolean,
        @MusesEnum.CaptureImageType imageType: Int,
        callback: IMuseCaptureCallback?,
    ): Int {
        return museEditor.getCaptureImageAt(times, order, width, height, accurate, rawOnly, imageType, callback)
    }

    override fun removeMusic(music: EditorStruct.MusicInfo?) {
        museEditor.removeMusic(music)
    }

    @Throws(UnsatisfiedLinkError::class)
    override fun initEditEngine(
        userInBusiness: String,
        museMediaInfo: MuseMediaInfo,
        callback: IMusePreviewerCallback?,
    ) {
        previewerCallback = callback
        museEditor.initEditEngine(userInBusiness, museMediaInfo, this)
    }

    /**
     * Stable object handed to the engine for export; it forwards encode events to whichever
     * callback is set at the moment, and drops them while callback is null.
     */
    class ProgressCallbackProxy : IMuseProgressCallback {
        var callback: IMuseProgressCallback? = null

        override fun onEncodeEnd(success: Boolean) {
            callback?.onEncodeEnd(success)
        }

        override fun onEncodeProgress(progress: Int) {
            callback?.onEncodeProgress(progress)
        }

        override fun onEncodeStart() {
            callback?.onEncodeStart()
        }
    }
}
