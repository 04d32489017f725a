/*
 * Wraps a native edit engine (NleProxy) with an edit-data model (CommonEditDataController) and an
 * undoable command history (EditorCommandManager), all created lazily on first use. Most editing
 * methods follow one pattern. They build a command from the data controller, the proxy and a
 * CommandInfo, configure it, and hand it to the command manager; a few non-batch paths run the
 * command directly instead. initEditEngine must run before anything that touches mMediaInfo,
 * because it builds the engine media info, creates the optional DraftHolder and registers the
 * preview, Lua and error listeners. After each managed command, the post-execute hook can
 * auto-save the draft. Playback progress is polled on the main looper by ProgressTimer, and the
 * static Companion offers media probing, audio waveform and draft-store helpers.
 */
package com.iqiyi.muses.core;

import android.content.Context;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.arch.core.util.Function;

import app.helpers.Helpers;

import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.core.callback.IMuseEndCallback;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.callback.IMusesAudioWaveCallback;
import com.iqiyi.muses.core.callback.IMusesCommandCallback;
import com.iqiyi.muses.core.callback.IMusesDraftMigrationCallback;
import com.iqiyi.muses.core.callback.IMusesEditorEventDataCallback;
import com.iqiyi.muses.core.callback.ITaskPreloadCallback;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.commands.audioeffect.AddClippedAudioEffectCommand;
import com.iqiyi.muses.core.commands.audioeffect.ModifyClippedAudioEffectCommand;
import com.iqiyi.muses.core.commands.audioeffect.RemoveClippedAudioEffectCommand;
import com.iqiyi.muses.core.commands.clip.AppendClipCommand;
import com.iqiyi.muses.core.commands.clip.CopyClipCommand;
import com.iqiyi.muses.core.commands.clip.InsertClipCommand;
import com.iqiyi.muses.core.commands.clip.ModifyClipCommand;
import com.iqiyi.muses.core.commands.clip.MoveClipCommand;
import com.iqiyi.muses.core.commands.clip.RemoveClipCommand;
import com.iqiyi.muses.core.commands.clip.ReverseClipCommand;
import com.iqiyi.muses.core.commands.clip.RotateClipCommand;
import com.iqiyi.muses.core.commands.clip.SplitClipCommand;
import com.iqiyi.muses.core.commands.filter.AddClippedFilterCommand;
import com.iqiyi.muses.core.commands.filter.AddSeparatedFilterCommand;
import com.iqiyi.muses.core.commands.filter.ContinuousFilterCommand;
import com.iqiyi.muses.core.commands.filter.ModifySeparateFilterCommand;
import com.iqiyi.muses.core.commands.filter.RemoveSeparateFilterCommand;
import com.iqiyi.muses.core.commands.imageeffect.AddClippedImageEffectCommand;
import com.iqiyi.muses.core.commands.imageeffect.AddImageEffectCommand;
import com.iqiyi.muses.core.commands.imageeffect.ContinuousImageEffectCommand;
import com.iqiyi.muses.core.commands.imageeffect.ModifyClippedImageEffectCommand;
import com.iqiyi.muses.core.commands.imageeffect.ModifyImageEffectCommand;
import com.iqiyi.muses.core.commands.imageeffect.RemoveClippedImageEffectCommand;
import com.iqiyi.muses.core.commands.imageeffect.RemoveImageEffectCommand;
import com.iqiyi.muses.core.commands.music.AppendMusicCommand;
import com.iqiyi.muses.core.commands.music.ModifyMusicCommand;
import com.iqiyi.muses.core.commands.music.RemoveMusicCommand;
import com.iqiyi.muses.core.commands.music.RemoveMusicsCommand;
import com.iqiyi.muses.core.commands.overlay.AddOverlayCommand;
import com.iqiyi.muses.core.commands.overlay.ModifyOverlayCommand;
import com.iqiyi.muses.core.commands.overlay.RemoveOverlayCommand;
import com.iqiyi.muses.core.commands.pip.AdjustClipRenderIndexCommand;
import com.iqiyi.muses.core.commands.pip.MovePIPClipCommand;
import com.iqiyi.muses.core.commands.speed.SetSpeedCommand;
import com.iqiyi.muses.core.commands.subtitle.AddSubtitleCommand;
import com.iqiyi.muses.core.commands.subtitle.ModifySubtitleCommand;
import com.iqiyi.muses.core.commands.subtitle.RemoveSubtitleCommand;
import com.iqiyi.muses.core.commands.transition.AddTransitionCommand;
import com.iqiyi.muses.core.commands.transition.RemoveTransitionCommand;
import com.iqiyi.muses.core.commands.voice.AddClippedVoiceEffectCommand;
import com.iqiyi.muses.core.commands.volume.SetAllBgmVolumeCommand;
import com.iqiyi.muses.core.commands.volume.SetBgmVolumeCommand;
import com.iqiyi.muses.core.commands.volume.SetMuteCommand;
import com.iqiyi.muses.core.commands.volume.UpdateMusicClipVolumeCommand;
import com.iqiyi.muses.core.commands.volume.UpdateMusicVolumeByOrderCommand;
import com.iqiyi.muses.core.converter.INLEFrameGetterListenerConverter;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.core.manager.EditorCommandManager;
import com.iqiyi.muses.data.base.BaseMusesEditData;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.draft.DraftHolder;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.draft.migrate.MusesDraftMigration;
import com.iqiyi.muses.lua.LuaDataHelper;
import com.iqiyi.muses.manager.MusesLogManager;
import com.iqiyi.muses.model.ClipLocation;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MediaOption;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesCodecInfo;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.model.RenderInfo;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.statistics.MusesStats;
import com.iqiyi.muses.utils.CommonUtils;
import com.iqiyi.muses.utils.ConverterUtils;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEErrorHandler;
import com.iqiyi.nle_editengine.editengine.INLELuaUserCallback;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;
import com.iqiyi.nle_editengine.editengine.INLEProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONException;

/**
 * Muses 编辑器封装
 */
public final class MusesEditor implements IMusesEditor, IMusesCommandCallback {
    /**
     * Tag for the engine error log written by the error handler installed in initEditEngine.
     */
    public static final String TAG = MusesEditor.class.getSimpleName();

    /**
     * Delay in milliseconds between progress polls, because Handler.postDelayed takes
     * milliseconds; 50 ms allows at most 20 reports per second.
     */
    public static final int TIMER_INTERVAL = 50;

    /**
     * Single holder for the static helpers; the static methods on MusesEditor forward to it.
     */
    public static final Companion Companion = new Companion();


    /**
     * Passed to CommonEditDataController only when that controller is first created, so a change
     * has no effect on an existing controller until resetStoryBoard(true) drops it.
     * getEditDataType maps 0 and 1 to MuseTemplate and any other value to AlbumTemplateBean.
     */
    public int callingEditDataType = 1;
    /**
     * Overwritten from EditorInitParam in initEditEngine before the data controller is first
     * built; abandonMusesDraft and commitMusesDraft act only while it is true.
     */
    public boolean isPrincipalEditor = true;
    /**
     * -1 stands for no draft. It is set from the DraftHolder in initEditEngine and from the entity
     * in restoreMusesDraft, and the draft commit and abandon paths require it to be at least 0.
     */
    public long draftId = -1L;

    /**
     * Editor-side output description. initEditEngine falls back to 720x1080 when the init param
     * carries none, and the default overload of outputVideoTo encodes with it.
     */
    public MuseMediaInfo mediaInfo;

    /**
     * Created on first use by getNleProxy; onRelease reads this field directly so that releasing
     * never creates a proxy just to tear it down.
     */
    public NleProxy mNleProxy;
    /**
     * Engine-side mirror of mediaInfo built by museMediaInfo2NleMediaInfo. It stays null until
     * initEditEngine passes its video-size check, so setMediaInfo and setVideoSize must not be
     * called before then.
     */
    public EditEngine_Struct.MediaInfo mMediaInfo;
    /**
     * Created by getEditorDataController. It is replaced in setEditData and set to null by
     * resetStoryBoard(true), so the next access builds a fresh controller with the current flags.
     */
    public CommonEditDataController mEditorController;
    public EditorCommandManager mEditorCommandManager;
    /**
     * Receives progress ticks from ProgressTimer and engine errors. onRelease clears it, which
     * also makes the next timer tick stop rescheduling itself.
     */
    public IMusePreviewerCallback previewerCallback;
    /**
     * End of the current play region, or null when setPlayRegion gets an end of 0 or less
     * (resetPlayRegion passes -1).
     */
    public Integer regionFinalProgress;

    /**
     * Latched to true the first time start() finds HDR10 material, so setHWDecode(true) is sent
     * only once; nothing here clears it again.
     */
    public boolean isExplicitHWDecodeForPreview;
    /**
     * Most recent error code from the engine's error handler; a failed encode reports it in its
     * end statistics unless the encode was stopped by hand.
     */
    public int lastErrorCode;
    /**
     * Set by stopOutputVideo before the encoder is stopped and cleared at the start of each
     * six-argument outputVideoTo. This lets the encode-end report tell a manual stop (-1000) from
     * an engine error.
     */
    public boolean isOutputStoppedManually;

    /**
     * The manager is constructed with this editor, which implements the command pre- and
     * post-execute hooks below; undo and redo state lives in this single instance.
     */
    private EditorCommandManager getEditorCommandManager() {
        if (mEditorCommandManager == null) {
            mEditorCommandManager = new EditorCommandManager(this);
        }
        return mEditorCommandManager;
    }

    /**
     * Read in onPostCommandExecute; declared volatile so a change made on one thread is seen by
     * the thread that runs the hook.
     */
    public volatile boolean isEnableAutoSave;

    /**
     * 是否允许自动保存草稿
     */
    public final void enableAutoSave(boolean enableAutoSave) {
        isEnableAutoSave = enableAutoSave;
    }

    /**
     * Null until setMusesEditorEventDataCallback is called; Lua events that arrive while it is
     * null are dropped.
     */
    public LuaDataHelper luaDataHelper;
    /**
     * Non-null only when the init param enabled drafts. Every draft-related method below then does
     * nothing or returns null or -1.
     */
    public DraftHolder draftHolder;

    /**
     * Like isEnableAutoKeepRatio below, this is read only when the data controller is constructed,
     * so it must be set before the first getEditorDataController call or before a data reset.
     */
    public boolean isEnableAttachedEffectAutoAdjust;
    public boolean isEnableAutoKeepRatio;

    public final void enableAttachedEffectAutoAdjust(boolean enable) {
        this.isEnableAttachedEffectAutoAdjust = enable;
    }

    public final void enableAutoKeepRatio(boolean enable) {
        this.isEnableAutoKeepRatio = enable;
    }

    /**
     * Double-checked creation under the editor's own monitor ensures at most one NleProxy even if
     * the first calls race.
     */
    public final NleProxy getNleProxy() {
        if (mNleProxy == null) {
            synchronized (this) {
                if (mNleProxy == null) {
                    mNleProxy = new NleProxy();
                }
            }
        }
        return mNleProxy;
    }

    /**
     * Builds the controller from the current callingEditDataType, isPrincipalEditor and the two
     * auto-adjust flags; later changes to those fields do not reach an existing controller.
     */
    public final CommonEditDataController getEditorDataController() {
        if (mEditorController == null) {
            mEditorController = new CommonEditDataController(callingEditDataType, isPrincipalEditor, isEnableAttachedEffectAutoAdjust, isEnableAutoKeepRatio);
        }
        return mEditorController;
    }

    public ProgressTimer progressTimer;
    /**
     * Self-rescheduling poll of the play position. Each run reports the engine time to
     * previewerCallback and posts itself again after TIMER_INTERVAL, until mDone is set or the
     * callback is cleared.
     */
    public final class ProgressTimer implements Runnable {
        /**
         * Starts true so that a run queued before start() does nothing; stop sets it back so a run
         * already dequeued neither reports nor reschedules.
         */
        public volatile boolean mDone = true;

        /** The editor this timer belongs to. */
        public final MusesEditor getEditor() {
            // Exposes the enclosing editor instance.
            return MusesEditor.this;
        }
        /**
         * Bound to the main looper, so each run, and with it getCurrentPosition and
         * videoPlayProgress, executes on the main thread.
         */
        public final Handler mHandler = new Handler(Looper.getMainLooper());

        /**
         * The callback and mDone are checked again before rescheduling, so a stop or release
         * during the report call ends the chain at this tick instead of one tick later.
         */
        @Override
        public void run() {
            if (previewerCallback != null && !mDone) {
                int time = getCurrentPosition();
                previewerCallback.videoPlayProgress(time);
            }

            if (previewerCallback != null && !mDone) {
                mHandler.postDelayed(this, TIMER_INTERVAL);
            }
        }

        /**
         * Clears mDone and posts immediately, so the first progress report comes without waiting
         * one interval.
         */
        public final void start() {
            mDone = false;
            mHandler.post(this);
        }

        /**
         * Removes any pending posts of this runnable. With callOnStop, a ProgressTimerStopRunnable
         * is then posted to the UI thread through CommonUtils.
         */
        public final void stop(boolean callOnStop) {
            mDone = true;
            mHandler.removeCallbacks(this);

            if (callOnStop) {
                CommonUtils.postOnUi(new ProgressTimerStopRunnable(this));
            }
        }
    }

    /**
     * Creates the timer on first use and reuses it afterwards.
     */
    final void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new ProgressTimer();
        }
        progressTimer.start();
    }

    /**
     * Does nothing if the timer was never started.
     */
    final void stopProgressTimer(boolean callOnStop) {
        if (progressTimer != null) {
            progressTimer.stop(callOnStop);
        }
    }

    /**
     * Built with this editor and registered on the proxy at the end of initEditEngine.
     */
    public final INLEPreviewerListener mPreviewerListener = new PreviewerListener(this);

    public final INLELuaUserCallback luaUserCallback = new INLELuaUserCallback() {
        // The cached effect record for the layer is read and then removed, so each record is used
        // by at most one event. Empty data or a missing LuaDataHelper returns before the cache is
        // touched, and the canvas size comes from mediaInfo, which must already be set.
        @Override
        public final void OnEvent(int nleLayerIndex, String eventData) {
            if (TextUtils.isEmpty(eventData) || MusesEditor.this.luaDataHelper == null) {
                return;
            }
            Pair<Integer, Integer> pair = MusesEditor.this.getEditorDataController()
                    .getCachedEffectRecord(nleLayerIndex);
            MusesEditor.this.getEditorDataController().removeCachedEffectRecord(nleLayerIndex);
            LuaDataHelper helper = MusesEditor.this.luaDataHelper;
            helper.parseEventData(nleLayerIndex, eventData, pair,
                    MusesEditor.this.mediaInfo.videoSize);
        }
    };

    /**
     * Always allocates fresh audio and video sub-structs, so a null input yields an engine struct
     * with default fields. scaleMode is used as an index into PictureScaleMode.values(), so it
     * must be a valid ordinal; for example, the -1 that getMediaInfoOf can produce throws
     * ArrayIndexOutOfBoundsException.
     */
    private EditEngine_Struct.MediaInfo museMediaInfo2NleMediaInfo(MuseMediaInfo museMediaInfo) {
        EditEngine_Struct.MediaInfo mediaInfo = new EditEngine_Struct.MediaInfo();
        mediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        mediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();
        if (museMediaInfo != null) {
            mediaInfo.Audio_Info.Channels = museMediaInfo.audioChannel;
            mediaInfo.Video_Info.Width = museMediaInfo.videoSize.width;
            mediaInfo.Video_Info.Height = museMediaInfo.videoSize.height;
            mediaInfo.Video_Info.FrameRate = museMediaInfo.frameRate;
            mediaInfo.Video_Info.Bitrate = museMediaInfo.bitrate;
            mediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.values()[museMediaInfo.scaleMode];
        }
        return mediaInfo;
    }


    /**
     * Order matters here. isPrincipalEditor is set before the first getEditorDataController call
     * so that the controller is built with it, and the canvas size and draft holder are set up
     * before the engine is initialized. The error handler reads previewerCallback at call time, so
     * it is stored before initialize.
     */
    @Override
    public void initEditEngine(String userInBusiness, EditorInitParam editorInitParam, IMusePreviewerCallback previewerCallback) {
        mediaInfo = editorInitParam.getMuseMediaInfo();
        if (mediaInfo == null) {
            mediaInfo = new MuseMediaInfo(new MuseMediaInfo.VideoSize(720, 1080));
        }

        // Returning here leaves mMediaInfo null and the engine uninitialized.
        if (mediaInfo.videoSize == null) {
            return;
        }

        mMediaInfo = museMediaInfo2NleMediaInfo(mediaInfo);

        EditEngine_Struct.PingbackInfo pingbackInfo = new EditEngine_Struct.PingbackInfo();
        pingbackInfo.UseInBusiness = userInBusiness;

        isPrincipalEditor = editorInitParam.isPrincipalEditor();
        getEditorDataController().setCanvasSize(mediaInfo.videoSize.width, mediaInfo.videoSize.height);

        if (editorInitParam.isEnableDraft()) {
            // 如果需要草稿功能
            draftHolder = DraftHolder.Companion.instantiate(userInBusiness, editorInitParam.getEditDataType(), getEditorDataController());
            Long tmpId = draftHolder.getCurrentDraftId();
            // A holder without a current id keeps the -1 sentinel.
            draftId = (tmpId != null) ? tmpId : -1L;
        }

        this.previewerCallback = previewerCallback;

        // init nle
        getNleProxy().initialize(mMediaInfo, pingbackInfo, new INLEErrorHandler() {
            @Override
            public final void OnError(int code, String msg) {
                // Recorded before the callback runs, so an encode that ends after this error
                // reports this code.
                lastErrorCode = code;
                DebugLog.e(TAG, "some error happens in muse, errorCode=" + code + ",errorMsg=" + msg);
                if (MusesEditor.this.previewerCallback != null) {
                    MusesEditor.this.previewerCallback.handlerError(code, msg);
                }
            }
        });

        getNleProxy().setPreviewListener(mPreviewerListener);
        getNleProxy().setLuaUserCallback(luaUserCallback);
    }

    /**
     * Passes the output start and duration in milliseconds straight to the engine.
     */
    @Override
    public void setOutputClipTimeSpan(int startMs, int durationMs) {
        getNleProxy().setOutputClipTimeSpan(startMs, durationMs);
    }

    /**
     * Returns null when drafts are disabled.
     */
    @Override
    public File getDraftCustomMaterialDirectory() {
        return draftHolder != null ? draftHolder.getDraftCustomMaterialDirectory() : null;
    }

    @Override
    public String getNleDraftPath() {
        return draftHolder != null ? draftHolder.getNleDraftSavedPath() : null;
    }

    @Override
    public long getCurrentDraftId() {
        return draftId;
    }

    /**
     * The flag is set before stopEncode so that the OnEnd that follows already sees the stop as
     * manual.
     */
    @Override
    public void stopOutputVideo() {
        isOutputStoppedManually = true;
        getNleProxy().stopEncode();
    }

    /**
     * Preloaded resources are cleared before the engine stops and uninitializes. The callback is
     * cleared whether or not a proxy existed.
     */
    @Override
    public void onRelease() {
        if (mNleProxy != null) {
            for (String resourcePath : getEditorDataController().getPreloadedResourcePaths()) {
                NleProxy.clearPreloadResource(resourcePath);
            }

            getNleProxy().stop();
            getNleProxy().uninitialize();
        }

        previewerCallback = null;
    }

    /**
     * Intentionally no work before a command runs.
     */
    @Override
    public void onPreCommandExecute(EditorCommand.CommandInfo commandInfo) {
    }

    /**
     * With auto-save on, the edit data is saved temporarily and marked unsaved, then the engine
     * draft is saved with a callback that discards progress. Without a DraftHolder, saveDraft also
     * does nothing, so the whole hook has no effect.
     */
    @Override
    public void onPostCommandExecute(EditorCommand.CommandInfo commandInfo) {
        if (isEnableAutoSave) {
            if (draftHolder != null) {
                draftHolder.tempSaveEditData();
                draftHolder.setUnsavedFlag(true, false);
            }
            saveDraft(new EmptyProgressCallback());
        }
    }

    /**
     * Static shortcut to Companion.getMediaInfoOf.
     */
    public static final MuseMediaInfo getMediaInfoOf(String path) {
        return Companion.getMediaInfoOf(path);
    }

    public static final MuseMediaInfo getMediaInfoOf(String path, MediaOption mediaOption) {
        return Companion.getMediaInfoOf(path, mediaOption);
    }

    public static final MusesCodecInfo getCodecInfo() {
        return Companion.getCodecInfo();
    }

    /**
     * Writes into the existing mMediaInfo with the same mapping as museMediaInfo2NleMediaInfo, so
     * it needs initEditEngine first. mediaInfo then references the caller's object, so later
     * changes the caller makes to it also change what the editor holds.
     */
    @Override
    public void setMediaInfo(MuseMediaInfo museMediaInfo) {
        mMediaInfo.Audio_Info.Channels = museMediaInfo.audioChannel;
        mMediaInfo.Video_Info.Width = museMediaInfo.videoSize.width;
        mMediaInfo.Video_Info.Height = museMediaInfo.videoSize.height;
        mMediaInfo.Video_Info.FrameRate = museMediaInfo.frameRate;
        mMediaInfo.Video_Info.Bitrate = museMediaInfo.bitrate;
        mMediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.values()[museMediaInfo.scaleMode];
        mediaInfo = museMediaInfo;
        getNleProxy().setMediaInfo(mMediaInfo);
    }

    @Override
    public void setPreviewWindow(Surface surface) {
        getNleProxy().setWindow(surface);
    }

    @Override
    public void setPreviewBgColor(float r, float g, float b) {
        getNleProxy().setWindowClearColor(r, g, b);
    }

    /**
     * Ignores null or non-positive sizes. Both the engine mirror and mediaInfo.videoSize are
     * changed in place before the engine is updated.
     */
    @Override
    public void setVideoSize(MuseMediaInfo.VideoSize videoSize) {
        if (videoSize == null || videoSize.width <= 0 || videoSize.height <= 0) {
            return;
        }
        mMediaInfo.Video_Info.Width = videoSize.width;
        mMediaInfo.Video_Info.Height = videoSize.height;

        mediaInfo.videoSize.width = videoSize.width;
        mediaInfo.videoSize.height = videoSize.height;
        getNleProxy().setMediaInfo(mMediaInfo);
    }

    /**
     * Plays without sound and not in background mode.
     */
    @Override
    public void start(int startMs) {
        start(startMs, false, false);
    }

    /**
     * Switches to hardware decoding the first time HDR10 material is present; later starts skip
     * the check because of the latch.
     */
    @Override
    public void start(int startMs, boolean needSound, boolean isPlayingInBackground) {
        if (!isExplicitHWDecodeForPreview && getEditorDataController().isContainHDR10Material()) {
            isExplicitHWDecodeForPreview = true;
            getNleProxy().setHWDecode(true);
        }
        getNleProxy().start(startMs, needSound, isPlayingInBackground);
    }

    /**
     * The callback is held through a WeakReference, so this helper does not keep the caller alive;
     * each call replaces the previous helper.
     */
    public final void setMusesEditorEventDataCallback(IMusesEditorEventDataCallback callback) {
        luaDataHelper = new LuaDataHelper(new WeakReference<>(callback), getEditorDataController());
    }

    public final void preloadResourceManually(String path, @MusesEnum.NlePreloadResourceType int type,
            ITaskPreloadCallback callback) {
        getEditorDataController().preloadResource(path, type, callback);
    }

    @Override
    public void pause() {
        getNleProxy().pause();
    }

    @Override
    public void resume() {
        getNleProxy().resume();
    }

    @Override
    public void stop() {
        getNleProxy().stop();
    }

    @Override
    public void replay() {
        getNleProxy().replay();
    }

    @Override
    public void loop(boolean looping) {
        getNleProxy().setLoop(looping);
    }

    @Override
    public void seekToPosition(int position) {
        getNleProxy().seek(position);
    }

    /**
     * Like canRecover below, this reports the command manager's undo or redo state.
     */
    @Override
    public boolean canCancel() {
        return getEditorCommandManager().canCancel();
    }

    @Override
    public boolean canRecover() {
        return getEditorCommandManager().canRecover();
    }

    /**
     * The callback is always invoked synchronously. When there is nothing to undo, it receives a
     * CommandInfo with type -1 and an empty label.
     */
    @Override
    public void cancelEdit(Function<EditorCommand.CommandInfo, Void> callback) {
        EditorCommand command = getEditorCommandManager().undoCommand();
        if (command != null) {
            callback.apply(command.commandInfo);
        } else {
            callback.apply(new EditorCommand.CommandInfo(-1, ""));
        }
    }

    /**
     * Mirrors cancelEdit for redo; with nothing to redo, the callback gets type -1 and an empty
     * label.
     */
    @Override
    public void recoverEditor(Function<EditorCommand.CommandInfo, Void> callback) {
        EditorCommand command = getEditorCommandManager().recoverCommand();
        if (command != null) {
            callback.apply(command.commandInfo);
        } else {
            callback.apply(new EditorCommand.CommandInfo(-1, ""));
        }
    }

    @Override
    public int getTotalDurationOfPreviewer() {
        return getNleProxy().getDuration();
    }


    /**
     * Engine play time, polled by ProgressTimer.
     */
    @Override
    public int getCurrentPosition() {
        return getNleProxy().getTime();
    }

    /**
     * Takes (volume, order) but configures the command as (volume, order). updateMusicVolume below
     * takes (order, volume) and uses a different command class.
     */
    @Override
    public void updateVolume(int volume, int order) {
        UpdateMusicClipVolumeCommand cmd = new UpdateMusicClipVolumeCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 7, "修改音量"));
        cmd.config(volume, order);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void updateMusicVolume(int order, int volume) {
        UpdateMusicVolumeByOrderCommand cmd = new UpdateMusicVolumeByOrderCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 7, "修改音量"));
        cmd.config(order, volume);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Configures track 0, order 0 only. setAllBackgroundMusicVolume also loops over the remaining
     * orders that continueCount reports.
     */
    @Override
    public void updateBgMusicVolume(int volume) {
        SetBgmVolumeCommand cmd = new SetAllBgmVolumeCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 7, "修改背景音量"));
        cmd.config(0, 0, volume);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Returns false when the controller has no settings object.
     */
    @Override
    public boolean isAllSpeed() {
        return getEditorDataController().getSettings() == null ? false : getEditorDataController().getSettings().allSpeed;
    }

    @Override
    public boolean isBackgroundMusicEnable(int trackIndex) {
        return !getEditorDataController().isVideoTrackMute(trackIndex);
    }

    /**
     * The first order goes through the command manager. continueCount, read after that run, then
     * decides how many more orders are reconfigured and run directly on the same command object.
     * For example, a count of 3 gives order 0 via the manager and orders 1 and 2 directly; the
     * volume is 100 when enabling and 0 otherwise.
     */
    @Override
    public void enableBackgroundMusic(int trackIndex, boolean isEnable) {
        getEditorDataController().setVideoTrackMute(trackIndex, isEnable);
        SetAllBgmVolumeCommand cmd = new SetAllBgmVolumeCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 9, "原声音量"));
        int volume = isEnable ? 100 : 0;
        cmd.config(trackIndex, 0, volume);
        getEditorCommandManager().doCommand(cmd);

        int trackCount = cmd.continueCount();
        for (int i = 1; i < trackCount; i++) {
            cmd.config(trackIndex, i, volume);
            cmd.doCommand();
        }
    }

    /**
     * Same managed-then-direct loop as enableBackgroundMusic, with the caller's volume and without
     * changing the track's mute flag.
     */
    @Override
    public void setAllBackgroundMusicVolume(int trackIndex, int volume) {
        SetAllBgmVolumeCommand cmd = new SetAllBgmVolumeCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 9, "原声音量"));
        cmd.config(trackIndex, 0, volume);
        getEditorCommandManager().doCommand(cmd);
        int trackCount = cmd.continueCount();
        for (int i = 1; i < trackCount; i++) {
            cmd.config(trackIndex, i, volume);
            cmd.doCommand();
        }

    }

    @Override
    public void setBackgroundMusicVolume(int trackIndex, int order, int volume) {
        SetBgmVolumeCommand cmd = new SetBgmVolumeCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 9, "原声音量"));
        cmd.config(trackIndex, order, volume);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public int getBackgroundMusicVolume(int trackIndex, int order) {
        return getEditorDataController().getBgmAudioVolume(trackIndex, order);
    }

    @Override
    public void setMute(boolean isMute) {
        SetMuteCommand cmd = new SetMuteCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 7, "静音"));
        cmd.config(isMute);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Does nothing when the clip being moved is on order 0 (the main track). It also does nothing
     * when the clip is to go behind a reference on order 0. For example, adjusted order 2 with
     * front=false and reference order 0 returns early, while front=true skips the reference check.
     */
    @Override
    public void setPIPRenderIndex(final ClipLocation adjusted, final boolean front, final ClipLocation reference) {
        if (adjusted.getOrder() == 0 || (!front && reference.getOrder() == 0)) {
            return;
        }
        final AdjustClipRenderIndexCommand command = new AdjustClipRenderIndexCommand(getEditorDataController(), getNleProxy(), Helpers.newCommandInfo(getNleProxy(), 11, "画中画叠放"));
        command.config(adjusted, front, reference);
        getEditorCommandManager().doCommand(command);
    }

    /**
     * Always uses capture type 2 and no accuracy flag. The frame index is forwarded only for
     * key-frame captures; otherwise -1 is sent.
     */
    @Override
    public int getCaptureImageAt(int time, int index, int width, int height, boolean keyFrame, IMuseCaptureCallback callback) {
        EditEngine_Enum.VideoPictureType format = ConverterUtils.convertCaptureImageType(2);
        return getNleProxy().getFramePicture(time, keyFrame, keyFrame ? index : -1, width, height, format, new INLEFrameGetterListenerConverter(callback, time, false, format));
    }

    /**
     * Same as the overload above, but the caller picks the capture type and accuracy.
     */
    @Override
    public int getCaptureImageAt(int time, int index, int width, int height, boolean keyFrame, boolean accuracy, @MusesEnum.CaptureImageType int captureImageType, IMuseCaptureCallback callback) {
        EditEngine_Enum.VideoPictureType format = ConverterUtils.convertCaptureImageType(captureImageType);
        return getNleProxy().getFramePicture(time, keyFrame, keyFrame ? index : -1, width, height, format, new INLEFrameGetterListenerConverter(callback, time, accuracy, format));
    }

    /**
     * Batch capture: the array length is passed as the count, and the converter gets -1 in place
     * of a single time.
     */
    @Override
    public int getCaptureImageAt(int[] times, int width, int height, int time, boolean isAsc, IMuseCaptureCallback callback) {
        EditEngine_Enum.VideoPictureType nleCaptureImageType = ConverterUtils.convertCaptureImageType(2);
        return getNleProxy().getFramePictureList(times, times.length, width, height, time, isAsc, nleCaptureImageType, new INLEFrameGetterListenerConverter(callback, -1, false, nleCaptureImageType));
    }

    /**
     * Batch capture with caller-chosen type and accuracy.
     */
    @Override
    public int getCaptureImageAt(int[] times, int width, int height, int time, boolean isAsc, boolean accuracy, @MusesEnum.CaptureImageType int captureImageType, IMuseCaptureCallback callback) {
        EditEngine_Enum.VideoPictureType nleCaptureImageType = ConverterUtils.convertCaptureImageType(captureImageType);
        return getNleProxy().getFramePictureList(times, times.length, width, height, time, isAsc, nleCaptureImageType, new INLEFrameGetterListenerConverter(callback, -1, accuracy, nleCaptureImageType));
    }

    /**
     * Cancels a frame capture by the session value the caller holds.
     */
    @Override
    public void cancelCaptureImage(int session) {
        getNleProxy().cancelGetFramePicture(session);
    }

    /**
     * Like endFastSeek below, this forwards to the engine.
     */
    @Override
    public void beginFastSeek() {
        getNleProxy().beginFastSeek();
    }

    @Override
    public void endFastSeek(boolean seekToTarget) {
        getNleProxy().endFaskSeek(seekToTarget);
    }

    /**
     * Fills in probe data before a clip command runs. The start is clamped to 0, the size comes
     * from the engine, and bitDepth is taken only when the engine reports 8 or more. For itemType
     * 1, a negative duration takes the media's video duration. Other items are sized by MuseUtil,
     * default to 2000 ms and lose background music. A negative track duration becomes the resource
     * duration divided by speed, truncated; for example, 3000 ms at speed 1.5 gives 2000.
     */
    private void adjustClip(Mediator.VideoMediator mediator) {
        EditEngine_Struct.MediaInfo mediaInfo = NleProxy.getMediaInfo(mediator.getVideo().path);
        mediator.getSegment().resTimeRange.start = mediator.getSegment().resTimeRange.start < 0 ? 0 : mediator.getSegment().resTimeRange.start;
        mediator.getVideo().width = mediaInfo.Video_Info.Width;
        mediator.getVideo().height = mediaInfo.Video_Info.Height;
        if (mediaInfo.Video_Info.BitDepth >= 8) {
            mediator.getVideo().bitDepth = mediaInfo.Video_Info.BitDepth;
        }

        if (mediator.getVideo().itemType == 1) {
            if (mediator.getSegment().resTimeRange.duration < 0) {
                mediator.getSegment().resTimeRange.duration = mediaInfo.Video_Info.Duration;
            }
        } else {
            MuseMediaInfo.VideoSize videoSize = MuseUtil.getResourceSize(0, mediator.getVideo().path);
            mediator.getVideo().width = videoSize.width;
            mediator.getVideo().height = videoSize.height;
            if (mediator.getSegment().resTimeRange.duration < 0) {
                mediator.getSegment().resTimeRange.duration = 2000;
            }
            mediator.getVideo().hasBgMusic = false;
        }

        if (mediator.getSegment().trackTimeRange.duration < 0) {
            mediator.getSegment().trackTimeRange.duration = (int) (mediator.getSegment().resTimeRange.duration / mediator.getSegment().speed);
        }
    }

    /**
     * Probe data is filled in first, so the command sees real sizes and durations.
     */
    @Override
    public void appendClip(int trackIndex, Mediator.VideoMediator mediator) {
        adjustClip(mediator);
        AppendClipCommand cmd = new AppendClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "增加"));
        cmd.config(trackIndex, mediator, true);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Removes one clip through an undoable command.
     */
    @Override
    public void removeClipAt(int trackIndex, int clipIndex) {
        RemoveClipCommand cmd = new RemoveClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "删除"));
        cmd.config(trackIndex, clipIndex);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Copies the clip at clipIndex through an undoable command.
     */
    @Override
    public void copyClipAt(int trackIndex, int clipIndex) {
        CopyClipCommand cmd = new CopyClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "复制"));
        cmd.config(trackIndex, clipIndex);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * The durations array is passed unchanged to the split command.
     */
    @Override
    public void splitClipAt(int trackIndex, int clipIndex, int[] durations) {
        SplitClipCommand cmd = new SplitClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "分割"));
        cmd.config(trackIndex, clipIndex, durations);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Rotation value is passed unchanged to the command.
     */
    @Override
    public void rotateClipAt(int trackIndex, int clipIndex, float animationRotation) {
        RotateClipCommand cmd = new RotateClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "旋转"));
        cmd.config(trackIndex, clipIndex, animationRotation);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * The replacement clip is probed and filled in, like appendClip.
     */
    @Override
    public void modifyClipAt(int trackIndex, int clipIndex, Mediator.VideoMediator mediator) {
        adjustClip(mediator);
        ModifyClipCommand cmd = new ModifyClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "裁剪"));
        cmd.config(trackIndex, clipIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * The inserted clip is probed and filled in before the command runs.
     */
    @Override
    public void insertClip(int trackIndex, int clipIndex, Mediator.VideoMediator mediator) {
        adjustClip(mediator);
        InsertClipCommand cmd = new InsertClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "插入"));
        cmd.config(trackIndex, clipIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * The command is always configured with track 0; trackIndex is not forwarded.
     */
    @Override
    public void moveClipAt(int trackIndex, int sourceIndex, int targetIndex) {
        MoveClipCommand cmd = new MoveClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "移动"));
        cmd.config(0, sourceIndex, targetIndex);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Both source and target must be picture-in-picture tracks (order above 0); anything else
     * returns without a command.
     */
    @Override
    public void movePipClipAt(int sourceTrackIndex, int sourceClipIndex, int targetTrackIndex, int targetClipIndex, int renderIndex) {
        if (sourceTrackIndex <= 0 || targetTrackIndex <= 0) {
            return;
        }
        MovePIPClipCommand cmd = new MovePIPClipCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 0, "移动画中画"));
        cmd.config(sourceTrackIndex, sourceClipIndex, targetTrackIndex, targetClipIndex, renderIndex);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * The label depends on whether resultPath is empty, and the CommandInfo is built directly
     * rather than through Helpers.newCommandInfo.
     */
    @Override
    public void reverseClipAt(int trackIndex, int clipIndex, String resultPath) {
        ReverseClipCommand cmd = new ReverseClipCommand(getEditorDataController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, TextUtils.isEmpty(resultPath) ? "正放" : "倒放"));
        cmd.config(trackIndex, clipIndex, resultPath);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Collects, for each non-empty video track, the clip or clips spanning the given time together
     * with a stacking index. A fallback then adds the main track's last clip when the time falls
     * exactly on its end. Returns an empty list when there are no video tracks.
     */
    @Override
    public List<ClipLocation> findClipsAt(int time) {
        List<ClipLocation> locations = new ArrayList<>();
        List<MuseTemplateBean.TemplateTrack> videoTracks = getEditorDataController().getVideoTracks();
        if (videoTracks == null) {
            return locations;
        }
        Mediator.EffectMediator renderInfo = getEditorDataController().getPIPRenderInfoEffect();
        MusesImageEffect.ImageEffectPicInPicRender imageEffectPicInPicRender = renderInfo != null && renderInfo.getEffect() instanceof MusesImageEffect.ImageEffectPicInPicRender ? (MusesImageEffect.ImageEffectPicInPicRender) renderInfo.getEffect() : null;
        // 只有存在画中画轨道时才使用叠放信息
        boolean isPIPVideoExist = false;
        if (imageEffectPicInPicRender != null) {
            for (MuseTemplateBean.TemplateTrack track : videoTracks) {
                if (track.order > 0) {
                    isPIPVideoExist = true;
                    break;
                }
            }
        }
        if (!isPIPVideoExist) {
            imageEffectPicInPicRender = null;
        }

        List<MuseTemplateBean.TemplateTrack> workVideoTracks = new ArrayList<>();
        for (MuseTemplateBean.TemplateTrack it : videoTracks) {
            if (!(it.segments == null || it.segments.isEmpty())) {
                workVideoTracks.add(it);
            }
        }

        // Tracks without segments were filtered out above, so first() and last() below are safe.
        for (MuseTemplateBean.TemplateTrack track : workVideoTracks) {
            int index = track.getSegmentIndexByTime(time);
            // A nonzero index is taken as is. Index 0 is taken only when the first segment really
            // spans the time and the time lies before the last segment's end. For example, with a
            // first segment [0, 3000) and time 5000, index 0 is rejected unless some later segment
            // covers that time.
            if ((index != 0)
                    || (CollectionsKt.last(track.segments).getTimeLineEnd() > time
                    && CollectionsKt.first(track.segments).getTimeLineStart() <= time
                    && CollectionsKt.first(track.segments).getTimeLineEnd() > time)) {
                int renderIndex;
                if (imageEffectPicInPicRender != null) {
                    renderIndex = 0;
                    Map<String, RenderInfo> clipRenderMap = imageEffectPicInPicRender.getClipRenderMap();
                    if (clipRenderMap != null) {
                        final RenderInfo renderInfo1 = clipRenderMap.get(TemplateBeanExtensionsKt.getSegment(track, index).id);
                        if (renderInfo1 != null) {
                            int temp = renderInfo1.getRenderIndex();
                            // Clips on the main track (order 0 or below) always get render index
                            // 0, even when the map holds an entry.
                            if (track.order <= 0) {
                              temp = 0;
                            }
                            renderIndex = temp;
                        }
                    }
                } else {
                    renderIndex = 0;
                }
                locations.add(new ClipLocation(
                        track.order,
                        index,
                        new RenderInfo(renderIndex)));
            }

            // The pre-increment makes index point at the next segment. It is added as well when it
            // already starts at or before the time. For example, with segment 0 [0, 3000), segment
            // 1 starting at 2500 and a time of 2800, both clips are returned.
            if (track.segments.size() > ++index) {
                if (track.segments.get(index).getTimeLineStart() <= time) {
                    int renderIndex = 0;
                    if (imageEffectPicInPicRender != null) {
                        Map<String, RenderInfo> clipRenderMap = imageEffectPicInPicRender.getClipRenderMap();
                        if (clipRenderMap != null) {
                            final RenderInfo renderInfo2 = clipRenderMap.get(TemplateBeanExtensionsKt.getSegment(track, index).id);
                            if (renderInfo2 != null) {
                                int temp = renderInfo2.getRenderIndex();
                                if (track.order <= 0) {
                                   temp = 0;
                                }
                                renderIndex = temp;
                            }
                        }
                    }
                    locations.add(new ClipLocation(
                            track.order,
                            index,
                            new RenderInfo(renderIndex)));
                }
            }
        }

        // 如果集合中没有主轨的元素，那么找出来主轨最后一个元素，看它的endTimeLine和time是否一样，如果一样将这个作为第一个元素
        boolean hasMainTrackClip = false;
        for (ClipLocation location : locations) {
            if (location.getOrder() == 0) {
                hasMainTrackClip = true;
                break;
            }
        }
        if (!hasMainTrackClip) {
            MuseTemplateBean.TemplateTrack mainTrack = null;
            for (MuseTemplateBean.TemplateTrack track : videoTracks) {
                if (track.order == 0) {
                    mainTrack = track;
                    break;
                }
            }
            if (mainTrack != null && mainTrack.segments != null && !mainTrack.segments.isEmpty()) {
                MuseTemplateBean.Segment lastSegment = CollectionsKt.last(mainTrack.segments);
                if (lastSegment != null && (lastSegment.getTimeLineEnd() == time)) {
                    // Inserted at position 0 so the main-track clip comes before any overlay
                    // clips.
                    locations.add(0, new ClipLocation(0, mainTrack.segments.size() - 1, new RenderInfo(0)));
                }
            }
        }
        return locations;
    }

    /**
     * The refresh flag is passed to the command together with the text mediator.
     */
    @Override
    public void modifySubtitle(int trackIndex, Mediator.TextMediator mediator, boolean b, boolean refresh) {
        ModifySubtitleCommand cmd = new ModifySubtitleCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 1, "修改文本"));
        cmd.config(trackIndex, mediator, refresh);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void applySubtitle(int fileId, Mediator.TextMediator mediator) {
        AddSubtitleCommand cmd = new AddSubtitleCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 1, "应用文本"));
        cmd.config(fileId, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Returns the segment holding the speed data, or null when the controller has no mediator for
     * that clip.
     */
    @Override
    public MuseTemplateBean.Segment getSpeedInfo(int trackIndex, int clipIndex) {
        Mediator mediator = getEditorDataController().getVideoClipSpeedMediator(trackIndex, clipIndex);
        return mediator != null ? mediator.getSegment() : null;
    }

    /**
     * Runs one managed command per segment, so each clip's speed is set through the command
     * manager separately. The track must exist, since its segment count is read without a null
     * check. allSpeed is set afterwards only when settings exist.
     */
    @Override
    public void applySpeedAll(int trackIndex, MuseTemplateBean.Segment speed) {
        MuseTemplateBean.TemplateTrack orderTack = getEditorDataController().getVideoTrack(trackIndex);

        int count = orderTack.segments.size();

        for (int i = 0; i < count; i++) {
            SetSpeedCommand cmd = new SetSpeedCommand(getEditorDataController(), getNleProxy(),
                    Helpers.newCommandInfo(getNleProxy(), 3, "应用到全部"));
            cmd.config(trackIndex, i, new Mediator.ArcaneMediator(null, speed));
            getEditorCommandManager().doCommand(cmd);
        }

        if (getEditorDataController().getSettings() != null) {
            getEditorDataController().getSettings().allSpeed = true;
        }
    }

    @Override
    public void applySpeedAt(int trackIndex, int clipIndex, final MuseTemplateBean.Segment speed) {
        SetSpeedCommand cmd = new SetSpeedCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 3, "应用速度"));
        cmd.config(trackIndex, clipIndex, new Mediator.ArcaneMediator(null, speed));
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Returns null for a missing track or one without a segment list. Clips whose mediator is null
     * are skipped, so the list can be shorter than the segment count.
     */
    @Override
    public List<Mediator.VideoMediator> getAllClips(int order) {
        MuseTemplateBean.TemplateTrack videoTrack = getEditorDataController().getVideoTrack(order);
        if (videoTrack == null || videoTrack.segments == null) {
            return null;
        }

        List<Mediator.VideoMediator> allClips = new ArrayList<>();
        int count = videoTrack.segments.size();
        for (int i = 0; i < count; i++) {
            Mediator.VideoMediator it = getClip(order, i);
            if (it != null) {
                allClips.add(it);
            }
        }

        return allClips;
    }

    @Override
    public void removeFilter(int trackIndex, int orderId) {
        RemoveSeparateFilterCommand cmd = new RemoveSeparateFilterCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 4, "删除滤镜"));
        cmd.config(trackIndex, orderId);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public int getFilterCount() {
        return getEditorDataController().getSeparateFilterCount();
    }

    @Override
    public Mediator.EffectMediator getFilterInfoOf(int index) {
        return getEditorDataController().getSeparateFilterEffectMediator(index);
    }

    /**
     * Adds a separate filter on the given track through an undoable command.
     */
    @Override
    public void applyFilter(int trackIndex, Mediator.EffectMediator mediator) {
        AddSeparatedFilterCommand cmd = new AddSeparatedFilterCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 4, "应用全部"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Batch edits go through the command manager. Non-batch edits run the command directly,
     * bypassing the manager and its post-execute hook.
     */
    @Override
    public void modifyFilter(int trackIndex, Mediator.EffectMediator mediator, boolean isBatch) {
        ModifySeparateFilterCommand cmd = new ModifySeparateFilterCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 4, "修改滤镜"));
        cmd.config(trackIndex, mediator);
        if (isBatch) {
            getEditorCommandManager().doCommand(cmd);
        } else {
            cmd.doCommand();
        }
    }

    /**
     * Same split as the overload above, but isBatch is also handed to the command, and the start
     * and end bound the change.
     */
    @Override
    public void modifyFilter(int trackIndex, Mediator.EffectMediator mediator, int start, int end, boolean isBatch) {
        ContinuousFilterCommand cmd = new ContinuousFilterCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 4, "百分比修改滤镜"));
        cmd.config(trackIndex, mediator, start, end, isBatch);
        if (!isBatch) {
            cmd.doCommand();
        } else {
            getEditorCommandManager().doCommand(cmd);
        }
    }

    /**
     * The label differs when the filter is applied to every clip on the track.
     */
    @Override
    public void applyFilterToClip(int trackIndex, int order, Mediator.EffectMediator mediator, boolean toAllTrack) {
        String msg = toAllTrack ? "应用到全部" : "应用滤镜";
        AddClippedFilterCommand cmd = new AddClippedFilterCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 4, msg));
        cmd.config(trackIndex, order, mediator, toAllTrack);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Uses the same add command as applyFilterToClip. As with the other modify paths, only batch
     * edits are routed through the manager.
     */
    @Override
    public void modifyFilterOfClip(int trackIndex, int order, Mediator.EffectMediator mediator, boolean toAllTrack, boolean isBatch) {
        String msg = toAllTrack ? "应用到全部" : "应用滤镜";
        AddClippedFilterCommand cmd = new AddClippedFilterCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 4, msg));
        cmd.config(trackIndex, order, mediator, toAllTrack);
        if (isBatch) {
            getEditorCommandManager().doCommand(cmd);
        } else {
            cmd.doCommand();
        }
    }

    /**
     * Removal is done by applying a placeholder filter. It is an effect_filter of effectType 0
     * with a random id and a segment of outerId 12 whose resId points back to the effect. The
     * placeholder then goes through applyFilterToClip, so it is undoable like any apply.
     */
    @Override
    public void removeFilterFromClip(int trackIndex, int order, boolean toAllTrack) {
        MuseTemplateBean.Effect effect = new MuseTemplateBean.Effect();
        effect.id = Helpers.appendRandomId(Helpers.newBuilderOf("effect_filter_"));
        effect.type = "effect_filter";
        effect.effectType = 0;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.outerId = 12;
        segment.resId = effect.id;

        this.applyFilterToClip(trackIndex, order, new Mediator.EffectMediator(effect, segment), toAllTrack);
    }

    /**
     * Returns the first clipped image effect whose segment has the given outerId, skipping entries
     * without effect or segment; null when none match.
     */
    @Override
    public Mediator.EffectMediator getImageEffectOfClip(int trackIndex, int clipIndex, int outerId) {
        List<Mediator.EffectMediator> mediators = getEditorDataController().getClippedImageEffectMediators(
                trackIndex, clipIndex);
        for (Mediator.EffectMediator it : mediators) {
            if (it.getEffect() != null && it.getSegment() != null && it.getSegment().outerId == outerId) {
                return it;
            }
        }

        return null;
    }

    @Override
    public Mediator.EffectMediator getImageEffectOf(int index) {
        return getEditorDataController().getSeparateImageEffectMediator(index);
    }

    @Override
    public void applyImageEffect(int trackIndex, Mediator.EffectMediator mediator) {
        AddImageEffectCommand cmd = new AddImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "应用图像特效"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Opens a continuous image effect; applyImageEffectEnd closes it with the same command class
     * and the end flag set. Each call is a separate managed command.
     */
    public final void applyImageEffectBegin(MuseImageEffect.ImageEffectInfo info) {
        ContinuousImageEffectCommand cmd = new ContinuousImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "开始应用图像特效"));
        cmd.config(info, false);
        getEditorCommandManager().doCommand(cmd);
    }

    public final void applyImageEffectEnd(MuseImageEffect.ImageEffectInfo info) {
        ContinuousImageEffectCommand cmd = new ContinuousImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "结束应用图像特效"));
        cmd.config(info, true);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Non-batch edits run directly and bypass the command manager.
     */
    @Override
    public void modifyImageEffectToClip(int trackIndex, int order, Mediator.EffectMediator mediator, boolean isBatch) {
        ModifyClippedImageEffectCommand modifyCmd = new ModifyClippedImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "修改图像特效"));
        modifyCmd.config(trackIndex, order, mediator);
        if (isBatch) {
            getEditorCommandManager().doCommand(modifyCmd);
        } else {
            modifyCmd.doCommand();
        }
    }

    @Override
    public void modifyImageEffect(int trackIndex, Mediator.EffectMediator mediator) {
        ModifyImageEffectCommand cmd = new ModifyImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "修改图像特效"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void removeImageEffect(int trackIndex, int orderId) {
        RemoveImageEffectCommand cmd = new RemoveImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "删除图像特效"));
        cmd.config(trackIndex, orderId);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void removeImageEffectFromClip(int trackIndex, int order, int orderId) {
        RemoveClippedImageEffectCommand cmd = new RemoveClippedImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "删除图像特效"));
        cmd.config(trackIndex, order, orderId);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void applyImageEffectToClip(int trackIndex, int order, Mediator.EffectMediator mediator) {
        AddClippedImageEffectCommand cmd = new AddClippedImageEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 8, "应用图像特效"));
        cmd.config(trackIndex, order, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public Mediator.EffectMediator getVoiceEffectOf(int trackIndex, int clipIndex) {
        return getEditorDataController().getClippedVoiceEffectMediator(trackIndex, clipIndex);
    }

    @Override
    public void applyVoiceEffect(int trackIndex, int order, Mediator.EffectMediator mediator, boolean isGlobal) {
        AddClippedVoiceEffectCommand cmd = new AddClippedVoiceEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 2, "变声"));
        cmd.config(trackIndex, order, mediator, isGlobal);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void modifyVoiceEffect(int trackIndex, int order, Mediator.EffectMediator mediator) {
        AddClippedVoiceEffectCommand cmd = new AddClippedVoiceEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 2, "修改变声"));
        cmd.config(trackIndex, order, mediator, false);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Removal is expressed as adding a VoiceEffect with id 99999 and changeType 0 through the same
     * add command, so it is undoable like an apply.
     */
    @Override
    public void removeVoiceEffect(int trackIndex, int order, boolean isGlobal) {
        AddClippedVoiceEffectCommand cmd = new AddClippedVoiceEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 2, "删除变声"));
        EditorStruct.VoiceEffect effect = new EditorStruct.VoiceEffect();
        effect.id = 99999;
        effect.changeType = 0;
        cmd.config(trackIndex, order, effect, isGlobal);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * No transition is added after the last clip. For example, with 4 clips, clipIndex 3 returns
     * early; on an empty track the count of 0 makes clipIndex -1 the one ignored.
     */
    @Override
    public void applyTransition(int trackIndex, int clipIndex, Mediator.TransitionMediator mediator) {
        if (clipIndex == getClipCount(trackIndex) - 1) {
            return;
        }
        AddTransitionCommand cmd = new AddTransitionCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 6, "转场"));
        cmd.config(trackIndex, clipIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void removeTransition(int trackIndex, int clipIndex) {
        RemoveTransitionCommand cmd = new RemoveTransitionCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 6, "删除转场"));
        cmd.config(trackIndex, clipIndex);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void applyAudioEffectToClip(boolean isGlobalEffect, int trackIndex, int clipIndex, Mediator.EffectMediator mediator) {
        AddClippedAudioEffectCommand cmd = new AddClippedAudioEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 10, "应用音频特效"));
        cmd.config(isGlobalEffect, trackIndex, clipIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void modifyAudioEffectOfClip(boolean isGlobalEffect, int trackIndex, int clipIndex, Mediator.EffectMediator mediator) {
        ModifyClippedAudioEffectCommand cmd = new ModifyClippedAudioEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 10, "修改音频特效"));
        cmd.config(isGlobalEffect, trackIndex, clipIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void removeAudioEffectFromClip(boolean isGlobalEffect, int trackIndex, int clipIndex, Mediator.EffectMediator mediator) {
        RemoveClippedAudioEffectCommand cmd = new RemoveClippedAudioEffectCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 10, "移除音频特效"));
        cmd.config(isGlobalEffect, trackIndex, clipIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public Mediator.EffectMediator getAudioEffectOfClip(boolean isGlobalEffect, int trackIndex, int clipIndex, int index) {
        return getEditorDataController().getClippedAudioEffectMediator(
                isGlobalEffect, trackIndex, clipIndex, index);
    }

    /**
     * The reverse always runs with OnlyIntraFrame off and FileCheck on; completion reaches the
     * callback through ReverseVideoListener.
     */
    @Override
    public void reverseVideo(String videoPath, String reverseOutPath, IMuseEndCallback callback) {
        EditEngine_Struct.ReverseVideoParams params = new EditEngine_Struct.ReverseVideoParams();
        params.OnlyIntraFrame = false;
        params.FileCheck = true;
        getNleProxy().reverseVideo(videoPath, reverseOutPath, new ReverseVideoListener(callback), params);
    }

    @Override
    public void stopReverse() {
        getNleProxy().stopReverseVideo();
    }

    /**
     * Same as the main outputVideoTo, with source 1, an empty template id and statistics on.
     */
    @Override
    public void outputVideoTo(String path, MuseMediaInfo mi, IMuseProgressCallback progressCallback) {
        outputVideoTo(path, mi, 1, "", progressCallback, true);
    }

    /**
     * Encodes with the editor's own mediaInfo, source 1, an empty template id and statistics on.
     */
    @Override
    public void outputVideoTo(String path, IMuseProgressCallback progressCallback) {
        outputVideoTo(path, mediaInfo, 1, "", progressCallback, true);
    }

    /**
     * Enables hardware decoding in the encoder when HDR10 material is present. It then stores the
     * output info in the draft before encoding, sends the start pingback, and sends edit data only
     * for an empty templateId, which must not be null. Finally it clears the manual-stop flag and
     * starts encoding; a null mi falls back to the editor's mediaInfo.
     */
    public final void outputVideoTo(final String path,
                              final MuseMediaInfo mi,
                              final int from,
                              final String templateId,
                              final IMuseProgressCallback progressCallback,
                              final boolean needRecord) {
        boolean isContainHDR10Material = getEditorDataController().isContainHDR10Material();
        if (isContainHDR10Material) {
            getNleProxy().setEncoderHWDecode(true);
        }

        MuseMediaInfo outputInfo = mi != null ? mi : mediaInfo;

        EditEngine_Struct.MediaInfo mediaInfo = museMediaInfo2NleMediaInfo(outputInfo);

        // 导出之前要先保存一下 output的 media info
        if (draftHolder != null) {
            draftHolder.tempSaveOutputMediaInfo(outputInfo);
        }

        getEditorDataController().pingbackOnStartEncode(draftId);
        if (templateId.isEmpty()) {
            getEditorDataController().sendEditData(draftId);
        }

        isOutputStoppedManually = false;

        getNleProxy().startEncode(path, mediaInfo,
                getEncodeProgressListener(needRecord, path, from, templateId, progressCallback));
    }

    /**
     * Returns null when no callback is given, so the engine then gets no listener and no
     * statistics are sent. startTime is taken when the listener is built, just before startEncode,
     * so the reported duration runs from the request to OnEnd.
     */
    private INLEProgressListener getEncodeProgressListener(boolean needRecord,
                                                           String path,
                                                           int from,
                                                           String templateId,
                                                           final IMuseProgressCallback progressCallback) {
        if (progressCallback != null) {
            return new INLEProgressListener() {
                long startTime = System.currentTimeMillis();

                // Reports the start to the caller, logs the source and template, and sends start
                // statistics only when needRecord is set.
                @Override
                public void OnStart() {
                    progressCallback.onEncodeStart();
                    MusesLoggerKt.debug("MusesEditor", "OnStart, src: " + from + ", templateId: " + templateId);

                    if (needRecord) {
                        MusesStats.INSTANCE.getCombineStats().sendOnStart(path, from, templateId);
                    }
                }

                // Forwards encode progress to the caller unchanged.
                @Override
                public void OnProgress(int progress) {
                    progressCallback.onEncodeProgress(progress);
                }

                // The engine memory log is saved under a fresh name that also goes into the end
                // statistics. The error code is 0 on success, -1000 after stopOutputVideo, and
                // otherwise lastErrorCode; for example, a failure after engine error 12 with no
                // manual stop reports 12.
                @Override
                public void OnEnd(boolean success) {
                    progressCallback.onEncodeEnd(success);

                    final String savedLogFileName = MusesLogManager.INSTANCE.getNleOutputLogName();
                    MusesLogManager.INSTANCE.saveNleMemoryLog(savedLogFileName);

                    MusesLoggerKt.debug("MusesEditor", "OnEnd, src: " + from + ", templateId: " + templateId);
                    if (needRecord) {
                        MusesStats.INSTANCE.getCombineStats().sendOnEnd(
                                path,
                                (System.currentTimeMillis() - startTime),
                                success,
                                from,
                                templateId,
                                success ? 0 : MusesEditor.this.isOutputStoppedManually ? -1000 : MusesEditor.this.lastErrorCode,
                                savedLogFileName
                                );
                    }
                }
            };
        }

        return null;
    }

    @Override
    public void setHWDecode(boolean hwDec) {
        getNleProxy().setHWDecode(hwDec);
    }

    /**
     * Removes every music clip of the given track type as one managed command.
     */
    @Override
    public void removeMusics(int trackType) {
        RemoveMusicsCommand cmd = new RemoveMusicsCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 7, "删除全部音乐"));
        cmd.config(trackType);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void removeMusic(int trackType, int index) {
        RemoveMusicCommand cmd = new RemoveMusicCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 7, "删除音乐"));
        cmd.config(trackType, index);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public int getMusicCount() {
        return getEditorDataController().getAudioClipCount();
    }

    /**
     * End time of the track's last segment, or 0 for a missing track; an existing track must have
     * at least one segment.
     */
    @Override
    public int getDurationOfMusicOrder(int order) {
        MuseTemplateBean.TemplateTrack track = getEditorDataController().getAudioTrack(order);
        return track != null ? track.segments.get(track.segments.size() - 1).getTimeLineEnd() : 0;
    }

    @Override
    public Mediator.AudioMediator getMusicInfoOf(int outerId) {
        return getEditorDataController().getAudioClipByOuterId(outerId);
    }

    /**
     * Music data is filled in before the command, as for clips.
     */
    @Override
    public void applyMusic(int trackIndex, Mediator.AudioMediator mediator) {
        adjustMusicInfo(mediator);
        AppendMusicCommand cmd = new AppendMusicCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 7, "应用音乐"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * Fills in gaps before a music command. A non-positive audio duration is probed from the file,
     * and a non-positive inner end takes the whole audio duration. A negative timeline end gets a
     * track duration of resource duration divided by speed, truncated; for example, 10000 ms at
     * speed 2 gives 5000.
     */
    private void adjustMusicInfo(Mediator.AudioMediator mediator) {
        if (mediator.getAudio().duration <= 0) {
            EditEngine_Struct.MediaInfo mediaInfo = NleProxy.getMediaInfo(mediator.getAudio().path);
            mediator.getAudio().duration = mediaInfo.Audio_Info.Duration;
        }

        if (mediator.getSegment().getInnerEnd() <= 0) {
            mediator.getSegment().resTimeRange.duration = mediator.getAudio().duration;
        }

        if (mediator.getSegment().getTimeLineEnd() < 0) {
            mediator.getSegment().trackTimeRange.duration = (int) (mediator.getSegment().resTimeRange.duration / mediator.getSegment().speed);
        }
    }

    /**
     * Music data is filled in first, as in applyMusic.
     */
    @Override
    public void modifyMusic(int trackIndex, Mediator.AudioMediator mediator) {
        adjustMusicInfo(mediator);

        ModifyMusicCommand cmd = new ModifyMusicCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 7, "修改音乐"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }


    /**
     * Adds a sticker overlay through an undoable command.
     */
    @Override
    public void applyOverlay(int trackIndex, Mediator.StickerMediator mediator) {
        AddOverlayCommand cmd = new AddOverlayCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 5, "应用贴纸"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void modifyOverlay(int trackIndex, Mediator.StickerMediator mediator) {
        ModifyOverlayCommand cmd = new ModifyOverlayCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 5, "修改贴纸"));
        cmd.config(trackIndex, mediator);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public void removeOverlay(int trackIndex, int index) {
        RemoveOverlayCommand cmd = new RemoveOverlayCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 5, "移除贴纸"));
        cmd.config(trackIndex, index);
        getEditorCommandManager().doCommand(cmd);
    }

    @Override
    public int getOverlayCount() {
        return getEditorDataController().getStickerCount();
    }

    @Override
    public Mediator.StickerMediator getOverlayInfoOf(int index) {
        return getEditorDataController().getStickerMediator(index);
    }

    /**
     * Empties the undo and redo history.
     */
    @Override
    public void clearCommands() {
        getEditorCommandManager().clearCommands();
    }

    /**
     * Returns a replica of the holder's current data so callers cannot change it; null without
     * drafts or data.
     */
    @Override
    public BaseMusesEditData getEditData() {
        BaseMusesEditData data = draftHolder != null ? draftHolder.getCurrentEditData() : null;
        return data != null ? data.replica() : null;
    }

    @Override
    public Class<?> getEditDataType() {
        Class<?> clazz = (callingEditDataType == 1) || (callingEditDataType == 0) ? MuseTemplateBean.MuseTemplate.class : AlbumTemplateBean.class;
        return clazz;
    }

    @Override
    public int getSubtitleCount() {
        return getEditorDataController().getTextCount();
    }

    /**
     * The index is looked up as an outer id, and only the text mediator half of the returned pair
     * is kept.
     */
    @Override
    public Mediator.TextMediator getSubtitleInfoOf(int index) {
        Pair pair = getEditorDataController().getOrderAndTextMediatorByOuterId(index);
        return pair != null ? (Mediator.TextMediator) pair.getSecond() : null;
    }

    @Override
    public void removeSubtitle(int trackIndex, int index) {
        RemoveSubtitleCommand cmd = new RemoveSubtitleCommand(getEditorDataController(), getNleProxy(),
                Helpers.newCommandInfo(getNleProxy(), 1, "删除文本"));
        cmd.config(trackIndex, index);
        getEditorCommandManager().doCommand(cmd);
    }

    /**
     * End time of the last segment, or 0 when the track is missing or empty.
     */
    @Override
    public int getTotalDurationOf(int order) {
        MuseTemplateBean.TemplateTrack track = getEditorDataController().getVideoTrack(order);
        return (track == null || track.segments.isEmpty()) ? 0 : track.segments.get(track.segments.size() - 1).getTimeLineEnd();
    }

    /**
     * Track duration of the clip, or 0 when the clip, its video or its segment is missing.
     */
    @Override
    public int getDurationOfClip(int trackIndex, int clipIndex) {
        Mediator.VideoMediator videoMediator = getClip(trackIndex, clipIndex);
        return videoMediator != null && videoMediator.getVideo() != null && videoMediator.getSegment() != null ? videoMediator.getSegment().trackTimeRange.duration : 0;
    }

    @Override
    public int getClipCount(int trackIndex) {
        MuseTemplateBean.TemplateTrack track = getEditorDataController().getVideoTrack(trackIndex);
        return track == null ? 0 : track.segments.size();
    }


    /**
     * Returns 0 for a missing or empty track as well as for the first clip, so 0 alone does not
     * prove a clip exists.
     */
    @Override
    public int locateClipBy(int currentPosition, int trackIndex) {
        MuseTemplateBean.TemplateTrack videoTrack = getEditorDataController().getVideoTrack(trackIndex);
        return (videoTrack == null)
                ? 0 : ((videoTrack.segments == null || videoTrack.segments.isEmpty())
                ? 0 : videoTrack.getSegmentIndexByTime(currentPosition));
    }

    @Override
    public Mediator.VideoMediator getClip(int trackIndex, int clipIndex) {
        return getEditorDataController().getVideoMediator(trackIndex, clipIndex);
    }

    @Override
    public void clearPreviewer() {
        getNleProxy().clearPreviewer();
    }

    /**
     * The engine storyboard is always reset. With isResetData, the history is cleared, the data is
     * reset and the controller dropped, so the next access builds a new one with the current type
     * and flags.
     */
    @Override
    public void resetStoryBoard(boolean isResetData) {
        getNleProxy().resetStoryboard();

        if (isResetData) {
            if (mEditorCommandManager != null) {
                mEditorCommandManager.clearCommands();
            }
            if (mEditorController != null) {
                mEditorController.resetEditData();
            }

            mEditorController = null;
        }
    }

    /**
     * Stores the region end for later use, with null for an end of 0 or less, and then passes both
     * bounds to the engine.
     */
    @Override
    public void setPlayRegion(int startMs, int endMs) {
        regionFinalProgress = endMs > 0 ? Integer.valueOf(endMs) : null;
        getNleProxy().setPlayRegion(startMs, endMs);
    }

    @Override
    public void resetPlayRegion() {
        setPlayRegion(-1, -1);
    }

    /**
     * Acts only for the principal editor with a valid draft id and a draft holder.
     */
    @Override
    public void abandonMusesDraft() {
        if (isPrincipalEditor && draftId >= 0 && draftHolder != null) { // 如果需要草稿功能
            draftHolder.abandonDraft();
        }
    }

    /**
     * When drafts apply, the current output info is saved first, and the commit then runs on a new
     * non-daemon thread at default priority. The draft id is returned before the commit finishes.
     * Otherwise the callback runnable is posted to the UI thread and -1 is returned.
     */
    @Override
    public long commitMusesDraft(IMuseProgressCallback draftCallback) {
        if (isPrincipalEditor && draftId >= 0 && draftHolder != null) { // 如果需要草稿功能
            if (mediaInfo != null) {
                draftHolder.tempSaveOutputMediaInfo(mediaInfo);
            }
            ThreadsKt.thread(true, false, null, null, -1, new CommitMusesDraftAction(this, draftCallback));
            return draftId;
        }

        CommonUtils.postOnUi(new CommitMusesDraftCallbackRunnable(draftCallback));
        return -1L;
    }

    /**
     * Does nothing without a draft holder. The output info is taken from the restored draft and
     * mMediaInfo rebuilt from it, but the new info is not pushed to the engine here; a null info
     * gives default engine values.
     */
    @Override
    public void restoreMusesDraft(MusesDraftEntity draftEntity, Function1<? super Boolean, Unit> callback) {
        if (draftHolder != null) {
            draftId = draftEntity.getDraftId();
            draftHolder.restoreDraftEntity(draftEntity, callback);

            // 刷新一下硬编输出尺寸
            mediaInfo = draftHolder.getOutputMediaInfo();
            mMediaInfo = museMediaInfo2NleMediaInfo(mediaInfo);
        }
    }


    /**
     * Only affects a data controller created after this call.
     */
    public final void setCallingEditDataType(int value) {
        this.callingEditDataType = value;
    }

    /**
     * A draft with non-empty edit JSON replaces the data controller with one of type 0 and
     * restores the JSON into it. The engine draft is loaded in every case, even when the entity is
     * missing.
     */
    public final void setEditData(long dId, IMuseProgressCallback draftListener) {

        MusesDraftEntity draftEntity = MuseEditor.getDraftById(dId);
        if (draftEntity != null && draftEntity.getEditEntityJson().length() > 0) {

            mEditorController = new CommonEditDataController(0, isPrincipalEditor, isEnableAttachedEffectAutoAdjust, isEnableAutoKeepRatio);
            getEditorDataController().restoreEditData(draftEntity.getEditEntityJson());
        }

        this.loadDraftById(dId, draftListener);
    }


    /**
     * 根据draftId回放草稿
     */
    public final void loadDraftById(long id, IMuseProgressCallback draftCallback) {
        // With no engine draft path for the id, nothing is loaded and the callback is never
        // invoked.
        String nleDraftPath = MusesDraftManager.INSTANCE.getNleDraftPathById(id);
        if (!TextUtils.isEmpty(nleDraftPath)) {
            getNleProxy().loadDraft(nleDraftPath, getMuseProgressListener(draftCallback));
        }
    }

    /**
     * Adapts draft load and save progress onto the encode-named callback methods; returns null
     * when no callback is given.
     */
    private INLEProgressListener getMuseProgressListener(IMuseProgressCallback draftCallback) {
        return (draftCallback != null) ? new INLEProgressListener() {
            @Override
            public void OnStart() {
                draftCallback.onEncodeStart();
            }

            @Override
            public void OnProgress(int i) {
                draftCallback.onEncodeProgress(i);
            }

            @Override
            public void OnEnd(boolean b) {
                draftCallback.onEncodeEnd(b);
            }
        } : null;
    }

    /**
     * Loads from the holder's draft path; nothing happens, and no callback fires, without drafts
     * or a path.
     */
    @Override
    public void loadDraft(IMuseProgressCallback draftCallback) {
        String draftSavedPath = draftHolder != null ? draftHolder.parseNleDraftPath() : null;

        if (!TextUtils.isEmpty(draftSavedPath)) {
            getNleProxy().loadDraft(draftSavedPath, getMuseProgressListener(draftCallback));
        }
    }

    public final void sendTemplateEditData(String templateId, String templatePath, String from) {
        getEditorDataController().sendTemplateEditData(templateId, templatePath, from);
    }

    /**
     * Encodes with the stored mMediaInfo for the given draft id, which is not this editor's
     * draftId field. It does no HDR10 check, and statistics are off. The manual-stop flag is left
     * as it is.
     */
    public final void outputVideoTo(String outputPath, long draftId, IMuseProgressCallback progressCallback) {
        MusesDraftManager.INSTANCE.saveOutputMediaInfo(draftId, this.mediaInfo);

        getEditorDataController().pingbackOnStartEncode(draftId);
        getEditorDataController().sendEditData(draftId);
        getNleProxy().startEncode(outputPath, mMediaInfo, getEncodeProgressListener(false, outputPath, 1, "", progressCallback));
    }

    /**
     * Saves only when drafts are enabled and the holder has a non-empty save path.
     */
    @Override
    public void saveDraft(IMuseProgressCallback draftCallback) {
        if (draftHolder != null) {
            String draftSavedPath = draftHolder.getNleDraftSavedPath();
            if (!TextUtils.isEmpty(draftSavedPath)) {
                getNleProxy().saveDraft(draftSavedPath, getMuseProgressListener(draftCallback));
            }
        }
    }

    /**
     * Saves the engine draft to a caller-chosen path, with no draft holder needed.
     */
    public final void saveDraftTo(String draftSavedPath, IMuseProgressCallback draftCallback) {
        getNleProxy().saveDraft(draftSavedPath, getMuseProgressListener(draftCallback));
    }

    /**
     * Removes the engine draft only when a path can be parsed from the holder.
     */
    @Override
    public void removeDraft() {
        String filePath = draftHolder != null ? draftHolder.parseNleDraftPath() : null;

        if (!TextUtils.isEmpty(filePath)) {
            getNleProxy().removeDraft(filePath);
        }
    }

    /**
     * Static helpers that need no editor instance: engine lifetime, media probing, waveforms and
     * the draft store.
     */
    public static final class Companion {
        public Companion() {
        }


        /**
         * 初始化 Muses
         *
         * @param context 上下文
         */
        public final boolean globalInitialize(Context context) {
            return NleProxy.globalInitializedNle(context);
        }

        /**
         * 休眠nle
         */
        public final void globalSleep() {
            NleProxy.sleep();
        }

        /**
         * 唤醒nle
         */
        public final void globalWakeUp() {
            NleProxy.wakeUp();
        }

        /**
         * One-off frame capture straight from a file through the static engine API. isPip goes
         * into the converter's third argument.
         */
        public final void globalGetMediaPicture(String path, int[] times, int width, int height, @MusesEnum.CaptureImageType int captureImageType, Boolean isPip, IMuseCaptureCallback callback) {
            EditEngine_Enum.VideoPictureType nleCaptureImageType = ConverterUtils.convertCaptureImageType(captureImageType);
            NleProxy.getMediaPicture(path, times, width, height, nleCaptureImageType, new INLEFrameGetterListenerConverter(callback, -1, isPip, nleCaptureImageType));
        }

        /**
         * 获取音频波形
         *
         * @param path     音频文件路径
         * @param interval 获取波形的间隔
         */
        public final long getAudioWave(String path, final float interval, IMusesAudioWaveCallback callback) {
            // Returns -1 for an empty path, a missing or empty file, or media without positive
            // duration. The interval is clamped to 30..1000 ms and the sample count is duration
            // divided by it, truncated; for example, 10000 ms with an interval of 20 clamps to 30
            // and gives 333.
            if (path == null || path.length() == 0) {
                return -1L;
            }

            File file = new File(path);
            if (!file.exists() || file.length() <= 0L) {
                return -1L;
            }
            MuseMediaInfo mi = MuseEditor.getMediaInfoOf(path);
            if (mi != null && mi.duration > 0) {
                // 限制在30ms到1s之间
                float timeInterval = RangesKt.coerceIn(interval, 30.0f, 1000.0f);
                int duration = mi.duration;
                int size = (int) (duration / timeInterval);
                return NleProxy.getPcm(path,
                        0,
                        duration,
                        1.0F,
                        new AudioWaveListener(size, timeInterval, callback));
            }
            return -1L;
        }

        /**
         * 取消获取音频波形任务
         */
        public final void cancelGettingAudioWave(long session) {
            // Cancels a waveform task by the session value getAudioWave returned.
            NleProxy.cancelGetPcm(session);
        }

        /**
         * Copies the hardware encoder's width and height limits from the engine.
         */
        public final MusesCodecInfo getCodecInfo() {
            EditEngine_Struct.CodecInfo codecInfo = NleProxy.getCodecInfo();
            return new MusesCodecInfo(
                    codecInfo.MinHWEncodeWidth,
                    codecInfo.MaxHWEncodeWidth,
                    codecInfo.MinHWEncodeHeight,
                    codecInfo.MaxHWEncodeHeight
            );
        }

        /**
         * Returns null for a null path or when the engine returns no info. The video fields are
         * copied first. Scale mode ordinals 0 to 2 pass through, and anything else or null becomes
         * -1.
         */
        public final MuseMediaInfo getMediaInfoOf(String path) {
            MuseMediaInfo museMediaInfo = null;

            if (path == null) {
                return museMediaInfo;
            }
            EditEngine_Struct.MediaInfo mediaInfo = NleProxy.getMediaInfo(path);
            if (mediaInfo != null) {
                museMediaInfo = new MuseMediaInfo(
                        mediaInfo.Video_Info.Width,
                        mediaInfo.Video_Info.Height
                );

                museMediaInfo.audioChannel = mediaInfo.Audio_Info.Channels;
                museMediaInfo.bitrate = mediaInfo.Video_Info.Bitrate;
                museMediaInfo.frameRate = mediaInfo.Video_Info.FrameRate;
                museMediaInfo.duration = mediaInfo.Video_Info.Duration;
                museMediaInfo.bitDepth = mediaInfo.Video_Info.BitDepth;
                museMediaInfo.codecId = mediaInfo.Video_Info.CodecID;

                EditEngine_Enum.PictureScaleMode scaleMode = mediaInfo.Video_Info.ScaleMode;
                if (scaleMode == null) {
                    museMediaInfo.scaleMode = -1;
                } else {
                    switch (scaleMode.ordinal()) { // To keep step with scale mode in EditEngine.Enums of nle
                        case 0:
                            museMediaInfo.scaleMode = 0;
                            break;
                        case 1:
                            museMediaInfo.scaleMode = 1;
                            break;
                        case 2:
                            museMediaInfo.scaleMode = 2;
                            break;
                        default:
                            museMediaInfo.scaleMode = -1;
                            break;
                    }
                }

                if (mediaInfo.Video_Info.Supported == 1) {
                    museMediaInfo.supported = true;
                    museMediaInfo.videoSupported = true;
                }

                // For a file with supported audio and no supported video, the duration, bitrate
                // and codec are replaced with the audio values. For example, an audio-only file
                // reports its audio duration rather than a video duration of 0.
                if (mediaInfo.Audio_Info.Supported == 1) {
                    museMediaInfo.audioSupported = true;
                    if (mediaInfo.Video_Info.Supported == 0) {
                        museMediaInfo.supported = true;
                        museMediaInfo.duration = mediaInfo.Audio_Info.Duration;
                        museMediaInfo.bitrate = mediaInfo.Audio_Info.Bitrate;
                        museMediaInfo.codecId = mediaInfo.Audio_Info.CodecID;
                    }
                }
            }

            return museMediaInfo;
        }

        /**
         * A VideoOption probes through the engine; any other option is cast to ImageOption, so it
         * must be one of these two. Image type 0 reads a still image's size, 1 decodes a GIF, and
         * any other value is treated as a zip of images.
         */
        public final MuseMediaInfo getMediaInfoOf(String path, MediaOption mediaOption) {
            if (mediaOption instanceof MediaOption.VideoOption) {
                return getMediaInfoOf(path);
            }
            int extType = ((MediaOption.ImageOption) mediaOption).getImageExtType();
            switch (extType) {
                case 0:
                    MuseMediaInfo.VideoSize videoSize = MuseUtil.getResourceSize(0, path);
                    return new MuseMediaInfo(videoSize);
                case 1:
                    return getGifMediaInfo_Gifsicle(path);
                default:
                    return MuseUtil.getImagesZipMediaInfo(path);
            }
        }

        /**
         * Movie.decodeFile returns null for undecodable input, which raises an exception here and
         * yields null; the duration comes from Movie in milliseconds.
         */
        private MuseMediaInfo getGifMediaInfo_Gifsicle(String path) {
            try {
                Movie movie = Movie.decodeFile(path);

                int width = movie.width();
                int height = movie.height();
                MuseMediaInfo museMediaInfo = new MuseMediaInfo(width, height);
                museMediaInfo.duration = movie.duration();
                return museMediaInfo;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 根据模版id或用户自建草稿获取草稿
         *
         * @param id        草稿id 模版id或用户自建草稿id
         */
        public final MusesDraftEntity getDraftById(long id) {
            return MusesDraftManager.INSTANCE.getDraftById(id);
        }

        /**
         * 获取所有草稿
         *
         * @param businessType 业务存储相关标识
         * @return 草稿列表
         */
        public final List<MusesDraftEntity> getAllDrafts(String businessType, boolean sortByCreateTime, boolean onlyPublishing) {
            return MusesDraftManager.INSTANCE.getAllDrafts(businessType, sortByCreateTime, onlyPublishing);
        }

        /**
         * 获取所有视频编辑草稿
         *
         * @param businessType 业务存储相关标识
         * @return 草稿列表
         */
        public final List<MusesDraftEntity> getAllCommonEditDrafts(String businessType, boolean sortByCreateTime) {
            return MusesDraftManager.INSTANCE.getAllCommonEditDrafts(businessType, sortByCreateTime);
        }

        /**
         * 获取所有模版草稿
         *
         * @param businessType 业务存储相关标识
         * @return 草稿列表
         */
        public final List<MusesDraftEntity> getAllTemplateDrafts(String businessType, boolean sortByCreateTime) {
            return MusesDraftManager.INSTANCE.getAllTemplateDrafts(businessType, sortByCreateTime);
        }

        /**
         * 获取所有影集模版草稿
         *
         * @param businessType 业务存储相关标识
         * @return 草稿列表
         */
        public final List<MusesDraftEntity> getAllAlbumTemplateDrafts(String businessType, boolean sortByCreateTime) {
            return MusesDraftManager.INSTANCE.getAllAlbumTemplateDrafts(businessType, sortByCreateTime);
        }

        /**
         * 获取正在发布的草稿
         *
         * @param businessType 业务存储相关标识
         * @return 草稿列表
         */
        public final List<MusesDraftEntity> getPublishingDrafts(String businessType, boolean sortByCreateTime) {
            return MusesDraftManager.INSTANCE.getPublishingDrafts(businessType, sortByCreateTime);
        }

        /**
         * 获取未保存的草稿
         *
         * @param businessType 业务存储相关标识
         * @return 草稿列表
         */
        public final List<MusesDraftEntity> getUnsavedDraft(String businessType) {
            return MusesDraftManager.INSTANCE.getUnsavedDrafts(businessType);
        }

        /**
         * 删除草稿
         *
         * @param draftId      草稿id
         */
        public final void deleteDraftById(long draftId) {
            MusesDraftManager.INSTANCE.deleteDraftById(draftId);
        }

        /**
         * 删除未保存草稿
         *
         * @param businessType 业务存储相关标识
         * @param draftId      草稿id
         */
        public final void deleteUnsavedDraft(String businessType, long draftId) {
            MusesDraftManager.INSTANCE.deleteUnsavedDraft(businessType, draftId);
        }

        /**
         * 保存发布的配置到草稿
         *
         * @param draftId      草稿id
         * @param publishData  发布的json
         */
        public final void savePublishDataToDraft(long draftId, String publishData) {
            MusesDraftManager.INSTANCE.savePublishEntityDataToDraft(draftId, publishData);
        }

        /**
         * 保存自定义数据到草稿中
         */
        public final void saveCustomDataToDraft(long draftId, String key, String customData) {
            // A negative id or a blank key (empty or only whitespace) is ignored without writing.
            if (draftId < 0 || StringsKt.isBlank(key)) {
                return;
            }
            MusesDraftManager.INSTANCE.saveCustomDataToDraft(draftId, key, customData);
        }

        /**
         * Returns null for a negative id, a blank key, a missing draft, a draft without custom
         * data, or an absent key.
         */
        public final String getCustomDataFromDraft(long draftId, String key) {
            String customData = null;
            if (draftId >= 0 && !StringsKt.isBlank(key)) {
                MusesDraftEntity draftById = getDraftById(draftId);
                if (draftById != null) {
                    Map<String, String> customDataMap = draftById.getCustomData();
                    if (customDataMap != null) {
                        customData = customDataMap.get(key);
                    }
                }
            }
            return customData;
        }


        /**
         * 判断是否需要数据迁移
         */
        public final boolean isDraftNeedMigration(MusesDraftEntity draftEntity) {
            // The entity must be non-null; only its edit JSON is checked.
            return MusesDraftMigration.INSTANCE.isDraftNeedMigration(draftEntity.getEditEntityJson());
        }

        /**
          * 数据迁移
          */
        public final void migrateDraft(String businessType, long draftId, IMusesDraftMigrationCallback callback) {
            MusesDraftMigration.INSTANCE.migrateDraft(businessType, draftId, callback);
        }

        /**
         * 获取媒体时长
         *
         * @param path 素材路径
         * @return 持续时长
         */
        public final int getMediaDuration(String path) {
            // Returns 0 when the media cannot be probed; for an audio-only file the audio duration
            // is used, as getMediaInfoOf sets it.
            MuseMediaInfo mediaInfo = getMediaInfoOf(path);
            return mediaInfo != null ? mediaInfo.duration : 0;
        }
    }
}
