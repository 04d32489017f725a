/*
 * Acts as the single entry point for a video editing session, wiring three collaborators together:
 * a CommonEditDataController that holds the edit data, an EditorCommandManager that keeps
 * undo/redo history, and an NleProxy that drives the rendering engine. Most editing methods build
 * a command, configure it, and either run it through the command manager (recorded for undo/redo)
 * or call doCommand directly (applied but not recorded, used for live previews and bulk
 * follow-ups). The manager is built with this editor as its IMusesCommandCallback, and
 * onPostCommandExecute uses that hook for optional auto-save. Drafts are stored through a
 * DraftHolder and the MusesDraftManager singleton. Playback state from the engine drives a
 * ProgressTimer that reports position on the main thread. initEditEngine must run before anything
 * that reads mMediaInfo, mMuseMediaInfo or draftHolder, because it is where those fields are first
 * filled.
 */
package com.iqiyi.muses.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.arch.core.util.Function;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.iqiyi.muses.core.commands.merge.AddCustomMergeEffectCommand;
import com.iqiyi.muses.core.commands.merge.AddMergeEffectCommand;
import com.iqiyi.muses.core.commands.merge.RemoveMergeEffectCommand;
import com.iqiyi.muses.core.commands.music.AppendMusicCommand;
import com.iqiyi.muses.core.commands.music.ModifyMusicCommand;
import com.iqiyi.muses.core.commands.music.RemoveMusicCommand;
import com.iqiyi.muses.core.commands.music.RemoveMusicsCommand;
import com.iqiyi.muses.core.commands.overlay.AddOverlayCommand;
import com.iqiyi.muses.core.commands.overlay.ModifyOverlayCommand;
import com.iqiyi.muses.core.commands.overlay.RemoveOverlayCommand;
import com.iqiyi.muses.core.commands.pip.AdjustClipRenderIndexCommand;
import com.iqiyi.muses.core.commands.pip.MovePIPClipCommand;
import com.iqiyi.muses.core.commands.ratio.AdjustDestViewportCommand;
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
import com.iqiyi.muses.core.converter.DataConverter;
import com.iqiyi.muses.core.converter.INLEFrameGetterListenerConverter;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.core.datacontroller.ResEditDataController;
import com.iqiyi.muses.core.manager.EditorCommandManager;
import com.iqiyi.muses.data.base.BaseMusesEditData;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.draft.DraftHolder;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.draft.MusesDraftRestorationInfo;
import com.iqiyi.muses.draft.migrate.MusesDraftMigration;
import com.iqiyi.muses.lua.LuaDataHelper;
import com.iqiyi.muses.manager.EditOpLogManager;
import com.iqiyi.muses.manager.MusesLogManager;
import com.iqiyi.muses.manager.ResourcePreloadManager;
import com.iqiyi.muses.model.ClipLocation;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MediaOption;
import com.iqiyi.muses.model.MuseAudioEffect;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesCodecInfo;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.model.RenderInfo;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.statistics.MusesStats;
import com.iqiyi.muses.statistics.data.MusesResPingbackData;
import com.iqiyi.muses.statistics.data.ResType;
import com.iqiyi.muses.utils.AudioUtils;
import com.iqiyi.muses.utils.CommonUtils;
import com.iqiyi.muses.utils.ConverterUtils;
import com.iqiyi.muses.utils.L;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEErrorHandler;
import com.iqiyi.nle_editengine.editengine.INLELuaUserCallback;
import com.iqiyi.nle_editengine.editengine.INLEPCMGetterListener;
import com.iqiyi.nle_editengine.editengine.INLEPreviewerListener;
import com.iqiyi.nle_editengine.editengine.INLEProgressListener;
import com.iqiyi.nle_editengine.editengine.INLEReverseVideoProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.io.FilesKt;

/**
 * Muses SDK 的核心类, 通过该Editor提供的接口实现视频编辑操作
 * Core class of the Muses SDK, which provides the core functions for video editing.
 */
public class MuseEditor implements IMuseEditor, IMusesCommandCallback {
    /**
     * 报错用的 tag
     * tag for logging use
     */
    public static final String TAG = "MuseEditor";
    /**
     * 业务类型
     * business type that use Muses SDK
     */
    public String businessType;
    /**
     * 管理 command
     */
    public EditorCommandManager mEditorCommandManager;
    /**
     * 剪辑数据
     * edit data that this object use
     */
    public CommonEditDataController mEditorController;
    /**
     * 多媒体信息
     */
    public EditEngine_Struct.MediaInfo mMediaInfo;
    /**
     * 多媒体信息
     */
    public MuseMediaInfo mMuseMediaInfo;
    /**
     * nle 的代理
     * agent invoking NLE
     */
    public NleProxy mNleProxy;
    /**
     * 预览窗的回调
     */
    public IMusePreviewerCallback mPreviewerCallback;
    /**
     * 播放进度的定时器
     */
    public ProgressTimer mProgressTimer;
    /**
     * 是否支持显式的打开 HWDecode
     */
    public boolean isExplicitHWDecodeForPreview = false;
    /**
     * 剪辑数据的类型
     */
    public int mCallingEditDataType = 1;
    /**
     * true - 应该自动保存草稿，false : 不需要自动保存草稿
     */
    public volatile boolean mIsEnableAutoSave = false;
    /**
     * 是否允许自动保持比例
     */
    public boolean mIsEnableAutoKeepRatio = true;
    /**
     * 是否是主编辑器
     */
    public boolean mIsPrincipalEditor = true;
    /**
     * 是否开启附件、贴纸等组件自动调整模式
     */
    public boolean mIsEnableAttachedEffectAutoAdjust = false;
    /**
     * Id of the working draft; -1 means no draft. It is set from the DraftHolder in initEditEngine
     * and replaced when a restored or replica draft is committed. commitMusesDraft and
     * abandonMusesDraft do nothing useful while it is negative.
     */
    public long mDraftId = -1L;
    /**
     * Id of the draft that restoreMusesDraft loaded from, or -1 when nothing was restored. While
     * it is non-negative, commitMusesDraft copies the working engine draft back onto this id,
     * deletes the working draft and adopts this id.
     */
    public long mRestoredDraftId = -1L;
    /**
     * End time of the active play region, or null when no region is set. ProgressTimer.stop
     * reports it as the final progress when playback completes, so a region that ends before the
     * timeline end still reports its own end.
     */
    public Integer regionFinalProgress = null;
    /**
     * Delay in milliseconds between progress callbacks. ProgressTimer reads it each time it
     * reschedules, so a change takes effect on the next tick.
     */
    public int previewTimerInterval = 50;
    /**
     * Set by stopOutputVideo and cleared each time an encode starts. The encode listener then
     * reports a failed run as code -1000 instead of the last engine error.
     */
    public boolean mIsOutputStoppedManually = false;
    /**
     * Last error code passed to the engine error handler installed in initEditEngine. A failed
     * encode that was not stopped by hand reports this value to statistics.
     */
    public int mLastErrorCode = 0;
    /**
     * Created in initEditEngine only when drafts are enabled. While it is null, every draft method
     * logs an error and returns early, and some report failure through their callback.
     */
    public DraftHolder draftHolder = null;
    /**
     * Receives Lua effect events. It stays null until setMusesEditorEventDataCallback runs, and
     * until then mLuaUserCallback drops all events.
     */
    public LuaDataHelper luaDataHelper = null;

    /**
     * Engine previewer listener, installed in initEditEngine. It starts or stops the progress
     * timer on the thread that delivers the event, then forwards the converted state to the UI
     * thread.
     */
    public final INLEPreviewerListener mPreviewerListener = new INLEPreviewerListener() {
        @Override
        public void OnStateChanged(EditEngine_Enum.PreviewerState previewerState) {
            // Only the Playing state runs the timer. Every other state stops it, and Complete also
            // makes the timer emit one final progress value.
            if (previewerState == EditEngine_Enum.PreviewerState.PreviewerState_Playing) {
                startProgressTimer();
            } else {
                stopProgressTimer(previewerState == EditEngine_Enum.PreviewerState.PreviewerState_Complete);
            }
            // The state is posted to the UI thread so the previewer callback always runs there,
            // whatever thread the engine uses.
            CommonUtils.postOnUi(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the posted runnable because onRelease may clear the callback
                    // between posting and running.
                    if (mPreviewerCallback != null) {
                        int state = ConverterUtils.convertPreviewerState(previewerState);
                        DebugLog.i(TAG, "Previewer: OnStateChanged called, state=" + state);
                        mPreviewerCallback.videoStateChanged(state);
                    }
                }
            });
        }

        // Waiting notifications are only logged and never reach the previewer callback.
        @Override
        public void OnWaiting(boolean waiting) {
            DebugLog.e(TAG, "Previewer: OnWaiting called, waiting=" + waiting);
        }
    };

    /**
     * Routes Lua effect events from the engine to luaDataHelper, together with the cached record
     * for that effect and the current canvas size.
     */
    public final INLELuaUserCallback mLuaUserCallback = new INLELuaUserCallback() {
        @Override
        public void OnEvent(int effectId, String eventData) {
            LI("LuaUserCallback OnEvent, effectId " + effectId + " eventData " + eventData);
            // Events with empty data, or events that arrive before a helper is set, are dropped
            // without touching the cached record.
            if (!TextUtils.isEmpty(eventData) && luaDataHelper != null) {
                // The cached record is read and then removed, so each cached record is consumed by
                // the first non-empty event for that effect id.
                Pair<Integer, Integer> cachedEffectRecord = mEditorController.getCachedEffectRecord(effectId);
                mEditorController.removeCachedEffectRecord(effectId);
                luaDataHelper.parseEventData(effectId, eventData, cachedEffectRecord, mMuseMediaInfo.videoSize);
            }
        }
    };

    /**
     * The logging helpers stay silent until businessType is set, which happens in initEditEngine.
     * They tag each entry with this instance's hash code so logs from several editors can be told
     * apart.
     */
    private void LD(String msg) {
        if (TextUtils.isEmpty(businessType)) {
            return;
        }
        L.d(String.valueOf(hashCode()), businessType, msg);
    }

    private void LE(String msg) {
        if (TextUtils.isEmpty(businessType)) {
            return;
        }
        L.e(String.valueOf(hashCode()), businessType, msg);
    }

    private void LI(String msg) {
        if (TextUtils.isEmpty(businessType)) {
            return;
        }
        L.i(String.valueOf(hashCode()), businessType, msg);
    }

    /**
     * 调整片段的时长、时间轴, 并取得其尺寸
     */
    private void adjustClip(final OriginalVideoClip videoInfo, final MuseMediaInfo.VideoSize videoSize) {
        // A negative inner start is clamped to 0 before any duration is derived from it.
        if (videoInfo.innerStart < 0) {
            videoInfo.innerStart = 0;
        }

        // Stays null when the source is not probed; later steps use that to decide whether to copy
        // a size and bit depth.
        MuseMediaInfo mediaInfo = null;
        // Type 0 is probed as video and every other type as an image. Each branch fills the inner
        // range, the original duration and the timeline range in its own way.
        if (videoInfo.type == 0) {
            mediaInfo = getMediaInfoOf(videoInfo.file, MediaOption.video());
            // 对非法视频直接返回
            if (mediaInfo == null) {
                // When the file cannot be probed the method stops here, so videoSize keeps its
                // initial values and the timeline end is not derived.
                return;
            }

            // An explicit inner end wins. For example, innerStart 1000 and innerEnd 4000 give
            // origDuration 3000.
            if (videoInfo.innerEnd > 0) {
                videoInfo.origDuration = videoInfo.innerEnd - videoInfo.innerStart;
            } else {
                // A negative original duration means the rest of the file. For example, a 10000 ms
                // file with innerStart 1000 gives origDuration 9000 and innerEnd 10000.
                if (videoInfo.origDuration < 0) {
                    videoInfo.origDuration = mediaInfo.duration - videoInfo.innerStart;
                    videoInfo.innerEnd = videoInfo.innerStart + videoInfo.origDuration;
                } else {
                    // A non-negative original duration is kept and the inner end follows from it.
                    // For example, innerStart 500 and origDuration 2000 give innerEnd 2500.
                    videoInfo.innerEnd = videoInfo.innerStart + videoInfo.origDuration;
                }
            }

            // The full probed length is kept separately from the trimmed inner range.
            videoInfo.fileLength = mediaInfo.duration;
        } else {
            // Image type 1 is not probed at all, so mediaInfo stays null and only the inner end
            // below is derived for it.
            if (videoInfo.imageExtType != 1) {
                mediaInfo = getMediaInfoOf(videoInfo.file, new MediaOption.ImageOption(videoInfo.imageExtType));
                // 对非法视频直接返回
                if (mediaInfo == null) {
                    return;
                }
                // A negative timeline end means the duration must be derived here. Otherwise the
                // span between timelineStart and timelineEnd becomes the duration.
                if (videoInfo.timelineEnd < 0) {
                    // Image type 0 gets 2000 ms when no positive duration was supplied. Other
                    // probed image types take the probed duration.
                    if (videoInfo.imageExtType == 0) {
                        if (videoInfo.origDuration <= 0) {
                            videoInfo.origDuration = 2000;
                        }
                    }
                    else {
                        videoInfo.origDuration = mediaInfo.duration;
                    }
                    // With a positive fps, a non-type-0 image's timeline length becomes duration ×
                    // frameRate / fps. For example, 3000 ms at frameRate 30 with fps 15 becomes
                    // 6000 ms on the timeline.
                    if (videoInfo.fps > 0 && videoInfo.imageExtType != 0) {
                        videoInfo.timelineEnd = videoInfo.timelineStart + mediaInfo.duration * mediaInfo.frameRate / videoInfo.fps;
                    } else {
                        videoInfo.timelineEnd = videoInfo.timelineStart + videoInfo.origDuration;
                    }
                } else {
                    // The span between timeline start and end becomes the duration. For example,
                    // 1000 to 4000 gives 3000.
                    videoInfo.origDuration = videoInfo.timelineEnd - videoInfo.timelineStart;
                }
            }

            // Images always get innerEnd = innerStart + origDuration, whichever path set the
            // duration.
            videoInfo.innerEnd = videoInfo.innerStart + videoInfo.origDuration;
            // Image clips never carry a background audio track.
            videoInfo.hasBgMusic = false;
        }

        // Size and bit depth are copied only when a probe succeeded. Bit depths below 8 are
        // ignored, so the clip keeps its own value.
        if (mediaInfo != null) {
            videoSize.width = mediaInfo.videoSize.width;
            videoSize.height = mediaInfo.videoSize.height;
            if (mediaInfo.bitDepth >= 8) {
                videoInfo.bitDepth = mediaInfo.bitDepth;
            }
        }

        // Final fallback for clips whose timeline end is still negative. For example,
        // timelineStart 500 and inner range 1000..4000 give timelineEnd 3500.
        if (videoInfo.timelineEnd < 0) {
            videoInfo.timelineEnd = videoInfo.timelineStart + videoInfo.innerEnd - videoInfo.innerStart;
        }
    }

    /**
     * Fills missing music fields in place on the caller's object before an append or modify
     * command is configured with it.
     */
    private void adjustMusicInfo(final EditorStruct.MusicInfo musicInfo) {
        // A non-positive duration is replaced by the audio duration the engine probes from the
        // file.
        if (musicInfo.duration <= 0) {
            musicInfo.duration = NleProxy.getMediaInfo(musicInfo.file).Audio_Info.Duration;
        }

        // A non-positive inner end means play to the end of the track.
        if (musicInfo.innerEnd <= 0) {
            musicInfo.innerEnd = musicInfo.duration;
        }

        // The timeline length is the inner span divided by speed, then truncated to int. For
        // example, inner 0..10000 at speed 2.0 gives a 5000 ms timeline span.
        if (musicInfo.timelineEnd < 0) {
            musicInfo.timelineEnd = musicInfo.timelineStart + (int) ((musicInfo.innerEnd - musicInfo.innerStart) / musicInfo.speed);
        }
    }

    /**
     * Accepts null. It only repairs a subtitle whose end comes before its start.
     */
    private void adjustSubtitleTimeline(EditorStruct.SubtitleInfo subtitleInfo) {
        if (subtitleInfo != null && subtitleInfo.timelineEnd - subtitleInfo.timelineStart < 0) {
            // The default length is 3000 ms, capped at the preview's total duration. For example,
            // a start of 8000 on a 10000 ms timeline gives an end of 10000.
            subtitleInfo.timelineEnd = Math.min(subtitleInfo.timelineStart + 3000, getTotalDurationOfPreviewer());
        }
    }

    //-----------------------------------------------------------------------------------------
    // editor information getter
    //-----------------------------------------------------------------------------------------

    @Override
    public MuseMediaInfo getMediaInfo() {
        // Returns the editor's own field, so changes a caller makes to the returned object also
        // change mMuseMediaInfo.
        return mMuseMediaInfo;
    }

    /**
     * 编辑数据是否可以撤销操作
     */
    @Override
    public boolean canCancel() {
        // Delegates to the command manager, creating it on first use.
        return getEditorCommandManager().canCancel();
    }


    /**
     * 编辑数据是否可以恢复操作
     */
    @Override
    public boolean canRecover() {
        return getEditorCommandManager().canRecover();
    }

    /**
     * 获取指定轨道的片段数量
     *
     * @param trackIndex 轨道
     * @return 指定轨道的视频片段数量
     */
    @Override
    public int getClipCount(int trackIndex) {
        // A missing track counts as zero clips rather than an error.
        DebugLog.i(TAG, "getClipCount, " + trackIndex);
        final MuseTemplateBean.TemplateTrack videoTrack = getEditorController().getVideoTrack(trackIndex);
        if (videoTrack == null) {
            return 0;
        }
        return videoTrack.segments.size();
    }

    @Override
    public int getDurationOfClip(int trackIndex, int position) {
        DebugLog.i(TAG, "getDurationOfClip, " + trackIndex + " " + position);
        final EffectVideoClip clip = getClip(trackIndex, position);
        if (clip != null && clip.originalVideoClip != null) {
            return clip.originalVideoClip.getDuration();
        }
        return 0;
    }

    @Override
    public EffectVideoClip getClip(int trackIndex, int position) {
        DebugLog.i(TAG, "getClip, " + trackIndex + " " + position);
        final Mediator.VideoMediator videoMediator = getEditorController().getVideoMediator(trackIndex, position);
        // A clip is only reported when the mediator has both its video and its segment.
        if (videoMediator == null || videoMediator.getVideo() == null || videoMediator.getSegment() == null) {
            return null;
        }

        final OriginalVideoClip videoInfo = DataConverter.INSTANCE.videoMediator2EffectVideoClip(trackIndex, videoMediator);

        // fx in video track
        final EffectVideoClip effectVideoClip = new EffectVideoClip();
        effectVideoClip.originalVideoClip = videoInfo;

        // Background audio, filter and transition are each optional and stay unset when the
        // controller has no mediator for them.
        final Mediator.AudioMediator audioMediator = getEditorController().getBgmAudioMediator(trackIndex, position);
        if (audioMediator != null) {
            effectVideoClip.backgroundMusic = DataConverter.INSTANCE.audioMediator2MusicInfo(trackIndex, audioMediator);
        }

        final Mediator.EffectMediator filterMediator = getEditorController().getClippedFilterEffectMediator(trackIndex, position);
        if (filterMediator != null) {
            effectVideoClip.filter = DataConverter.INSTANCE.effectMediator2FilterInfo(filterMediator);
        }

        // Speed info is always filled, taken from the segment's speed, audioChange, isCurve and
        // curveSpeed.
        effectVideoClip.speedInfo = new EditorStruct.SpeedInfo(videoMediator.getSegment().speed, videoMediator.getSegment().audioChange,
                videoMediator.getSegment().isCurve, videoMediator.getSegment().curveSpeed);

        effectVideoClip.isReversed = videoMediator.getSegment().reverse;
        // The file before reversal is taken from the video's reversePath, and only for reversed
        // clips.
        if (effectVideoClip.isReversed) {
            effectVideoClip.unreversedFile = videoMediator.getVideo().reversePath;
        }
        // Rotation falls back to 0 when the segment has no clip transform.
        effectVideoClip.rotationDegree = videoMediator.getSegment().clip != null ? (float) videoMediator.getSegment().clip.rotation : 0;

        final Mediator.TransitionMediator transitionMediator = getEditorController().getClippedTransitionEffectMediator(trackIndex, position);
        if (transitionMediator != null) {
            effectVideoClip.transition = DataConverter.INSTANCE.transitionMediator2TransitionInfo(transitionMediator);
        }

        final List<Mediator.EffectMediator> imageEffectMediators = getEditorController().getClippedImageEffectMediators(trackIndex, position);
        // The effects list is always a new list and may be empty. Each entry is converted with the
        // track index.
        List<MuseImageEffect.ImageEffectInfo> imageEffects = new ArrayList<>();
        for (Mediator.EffectMediator mediator : imageEffectMediators) {
            imageEffects.add(DataConverter.INSTANCE.effectMediator2ImageEffectInfo(trackIndex, mediator));
        }
        effectVideoClip.effects = imageEffects;

        return effectVideoClip;
    }

    @Override
    public List<EffectVideoClip> getAllClips(int trackIndex) {
        // Returns null for a missing track. Positions for which getClip returns null are skipped,
        // so list positions can differ from segment indices.
        DebugLog.i(TAG, "getAllClips, " + trackIndex);
        final MuseTemplateBean.TemplateTrack videoTrack = getEditorController().getVideoTrack(trackIndex);
        if (videoTrack == null || videoTrack.segments == null) {
            return null;
        }
        final List<EffectVideoClip> clips = new ArrayList<>();
        for (int i = 0; i < videoTrack.segments.size(); i++) {
            final EffectVideoClip outerClip = getClip(trackIndex, i);
            if (outerClip != null) {
                clips.add(outerClip);
            }
        }
        return clips;
    }

    @Override
    public int locateClipBy(int timelineInMs, int trackIndex) {
        // A missing track returns 0, the same value as the first clip, so callers cannot tell the
        // two apart from the result alone.
        DebugLog.i(TAG, "locateClipBy, " + trackIndex + " " + timelineInMs);
        final MuseTemplateBean.TemplateTrack videoTrack = getEditorController().getVideoTrack(trackIndex);
        if (videoTrack == null || videoTrack.segments == null) {
            return 0;
        }
        return getEditorController().getVideoTrack(trackIndex).getSegmentIndexByTime(timelineInMs);
    }

    @Override
    public BaseMusesEditData getEditData() {
        // Needs a DraftHolder; without one the method logs and returns null even if edit data
        // exists.
        BaseMusesEditData tpl = null;

        if (draftHolder != null) {
            tpl = draftHolder.getCurrentEditData();
        } else {
            LE("getEditData, draftHolder is null");
            return null;
        }

        // Data type 2 reads from the controller's common edit data helper instead of the draft
        // holder.
        if (mCallingEditDataType == 2 && getEditorController().getCommonEditDataHelper() != null) {
            tpl = getEditorController().getCommonEditDataHelper().getData();
        }

        LI("getEditData, data null? " + (tpl == null));
        if (tpl != null) {
            // Returns tpl.replica() rather than the held object itself.
            return tpl.replica();
        }
        return null;
    }

    @Override
    public long getCurrentDraftId() {
        DebugLog.i(TAG, "getCurrentDraftId, " + mDraftId);
        return mDraftId;
    }

    @Override
    public int getCurrentPosition() {
        // Both values come straight from the engine rather than the edit data, so they reflect
        // what the previewer currently has loaded.
        return getNleProxy().getTime();
    }

    @Override
    public int getTotalDurationOfPreviewer() {
        return getNleProxy().getDuration();
    }

    @Override
    public List<ClipLocation> findClipsAt(int timelineInMs) {
        // Collects, for every video track, the clip or clips covering the time, plus each clip's
        // picture-in-picture render index. Tracks with order 0 always get render index 0.
        final List<ClipLocation> locations = new ArrayList<>();
        final List<MuseTemplateBean.TemplateTrack> videoTracks = getEditorController().getVideoTracks();
        if (videoTracks == null) {
            return locations;
        }
        // The picture-in-picture render-info effect is looked up only when some track has order
        // above 0.
        boolean containsAdditionalTrack = false;
        for (MuseTemplateBean.TemplateTrack track : videoTracks)
            if (track.order > 0) {
                containsAdditionalTrack = true;
                break;
            }
        MusesImageEffect.ImageEffectPicInPicRender pipRenderInfoEffect = null;
        if (containsAdditionalTrack) {
            Mediator.EffectMediator mediator = getEditorController().getPIPRenderInfoEffect();
            if (mediator != null && mediator.getEffect() != null) {
                pipRenderInfoEffect = (MusesImageEffect.ImageEffectPicInPicRender) mediator.getEffect();
            }
        }
        // Null tracks and tracks without segments contribute nothing.
        for (MuseTemplateBean.TemplateTrack track : videoTracks) {
            if (track == null || track.segments == null || track.segments.isEmpty()) {
                continue;
            }
            {
                // Index 0 is ambiguous: it may be a real hit on the first segment or a miss. The
                // condition below accepts 0 only when the first segment covers the time and the
                // last segment ends after it.
                int index = track.getSegmentIndexByTime(timelineInMs);
                if (index != 0
                        || track.segments.get(track.segments.size() - 1).getTimeLineEnd() > timelineInMs
                        && track.segments.get(0).getTimeLineStart() <= timelineInMs
                        && track.segments.get(0).getTimeLineEnd() > timelineInMs) {
                    // Extra tracks look up the render index by segment id in the effect's clip
                    // render map.
                    int renderIndex = 0;
                    if (track.order > 0 && pipRenderInfoEffect != null) {
                        String id = track.segments.get(index).id;
                        RenderInfo renderInfo = pipRenderInfoEffect.getClipRenderMap().get(id);
                        renderIndex = renderInfo.getRenderIndex();
                    }
                    locations.add(new ClipLocation(track.order, index, new RenderInfo(renderIndex)));
                }
                // index is incremented here, so the next segment is checked too. It is added when
                // it has already started at the time, so a time on a boundary or inside an overlap
                // yields two locations for one track.
                if (track.segments.size() > ++index && track.segments.get(index).getTimeLineStart() <= timelineInMs) {
                    int renderIndex = 0;
                    if (track.order > 0 && pipRenderInfoEffect != null) {
                        String id = track.segments.get(index).id;
                        RenderInfo renderInfo = pipRenderInfoEffect.getClipRenderMap().get(id);
                        renderIndex = renderInfo.getRenderIndex();
                    }
                    locations.add(new ClipLocation(track.order, index, new RenderInfo(renderIndex)));
                }
            }
        }

        // Checks whether track 0 produced any location.
        boolean hasTrackZero = false;
        for (ClipLocation item : locations) {
            if (item.getOrder() == 0) {
                hasTrackZero = true;
                break;
            }
        }
        // When the time equals the end of track 0's last segment, that segment is put at the front
        // of the list. For example, with track 0 ending at 10000, time 10000 still maps to its
        // final clip.
        if (!hasTrackZero) {
            for (MuseTemplateBean.TemplateTrack track : getEditorController().getVideoTracks()) {
                if (track.order == 0 && !track.segments.isEmpty()
                        && track.segments.get(track.segments.size() - 1).getTimeLineEnd() == timelineInMs) {
                    locations.add(0, new ClipLocation(0, track.segments.size() - 1, new RenderInfo(0)));
                }
            }
        }

        return locations;
    }

    /** {@inheritDoc} */
    @Override
    public MuseImageEffect.ImageEffectInfo getImageEffectOf(int outerId) {
        // Resolves the effect by outer id to its track order and mediator. Returns null when the
        // pair, its segment or its effect is missing.
        LI("getImageEffectOf, outerId: " + outerId);
        Pair<Integer, Mediator.EffectMediator> orderEffectMediatorPair = getEditorController().getOrderAndImageEffectMediator(outerId);
        if (orderEffectMediatorPair == null || orderEffectMediatorPair.getSecond().getSegment() == null
                || orderEffectMediatorPair.getSecond().getEffect() == null) {
            return null;
        }
        return DataConverter.INSTANCE.effectMediator2ImageEffectInfo(orderEffectMediatorPair.getFirst(), orderEffectMediatorPair.getSecond());
    }

    @Override
    public MuseImageEffect.ImageEffectInfo getImageEffectOfClip(int trackIndex, int clipIndex, int outerId) {
        LI("getImageEffectOfClip, " + trackIndex + " " + clipIndex + "  outerId: " + outerId);
        // Linear search of the clip's image effects. The first one whose segment outer id matches
        // is used.
        final List<Mediator.EffectMediator> mediators = getEditorController().getClippedImageEffectMediators(trackIndex, clipIndex);
        Mediator.EffectMediator mediator = null;
        for (Mediator.EffectMediator effectMediator : mediators) {
            if (effectMediator.getEffect() != null && effectMediator.getSegment() != null && effectMediator.getSegment().outerId == outerId) {
                mediator = effectMediator;
                break;
            }
        }
        if (mediator != null) {
            return DataConverter.INSTANCE.effectMediator2ImageEffectInfo(trackIndex, mediator);
        }
        return null;
    }

    @Override
    public MuseAudioEffect.AudioEffectInfo getAudioEffectOfClip(boolean isVideoBgm, int trackIndex, int clipIndex, int audioEffectId) {
        LI("getAudioEffectOfClip, " + trackIndex + " " + clipIndex + " isVideoBgm: " + isVideoBgm + " outerId: " + audioEffectId);
        // The isVideoBgm flag is passed through to choose which audio the effect is attached to.
        final Mediator.EffectMediator mediator = getEditorController().getClippedAudioEffectMediator(isVideoBgm, trackIndex, clipIndex, audioEffectId);
        if (mediator != null) {
            return DataConverter.INSTANCE.effectMediator2AudioEffectInfo(mediator);
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAllSpeed() {
        // Returns false when there are no settings. applySpeedAll sets this flag.
        if (getEditorController().getSettings() != null) {
            return getEditorController().getSettings().allSpeed;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public EditorStruct.SpeedInfo getSpeedInfo(int trackIndex, int position) {
        LI("getSpeedInfo, " + trackIndex + " " + position);
        // Returns null when the clip has no speed mediator.
        final Mediator.ArcaneMediator speedMediator = getEditorController().getVideoClipSpeedMediator(trackIndex, position);
        if (speedMediator != null) {
            return DataConverter.INSTANCE.arcaneMediator2SpeedInfo(speedMediator);
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public EditorStruct.VoiceEffect getVoiceEffectOf(int trackIndex, int position) {
        LI("getVoiceEffectOf, " + trackIndex + " " + position);
        EditorStruct.VoiceEffect voiceEffect = null;
        final Mediator.EffectMediator mediator = getEditorController().getClippedVoiceEffectMediator(trackIndex, position);
        if (mediator != null) {
            voiceEffect = DataConverter.INSTANCE.effectMediator2VoiceEffectInfo(mediator);
        }
        return voiceEffect;
    }

    @Override
    public int getTotalDurationOf(int trackIndex) {
        // The length is the timeline end of the last segment. A missing or empty track gives 0.
        DebugLog.i(TAG, "getTotalDurationOf, " + trackIndex);
        final MuseTemplateBean.TemplateTrack track = getEditorController().getVideoTrack(trackIndex);
        if (track == null || track.segments.isEmpty()) {
            return 0;
        }
        return track.segments.get(track.segments.size() - 1).getTimeLineEnd();
    }

    @Override
    public Class getEditDataType() {
        // Data types 0 and 1 map to MuseTemplate; every other value maps to AlbumTemplateBean.
        if (mCallingEditDataType == 1 || mCallingEditDataType == 0) {
            return MuseTemplateBean.MuseTemplate.class;
        }
        return AlbumTemplateBean.class;
    }

    /**
     * Created lazily with the flags current at first access. Changes to the calling data type or
     * principal flag after that do not reach the existing controller. resetStoryBoard and
     * setEditData replace it.
     */
    public CommonEditDataController getEditorController() {
        if (mEditorController == null) {
            mEditorController = new CommonEditDataController(mCallingEditDataType, mIsPrincipalEditor,
                    mIsEnableAttachedEffectAutoAdjust, mIsEnableAutoKeepRatio);
        }
        return mEditorController;
    }

    /**
     * Created lazily with this editor as its command callback.
     */
    private EditorCommandManager getEditorCommandManager() {
        if (mEditorCommandManager == null) {
            mEditorCommandManager = new EditorCommandManager(this);
        }
        return mEditorCommandManager;
    }

    /**
     * Created at most once, with the null check repeated under a lock on this editor.
     */
    @Deprecated
    public NleProxy getNleProxy() {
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
     * Both probes delegate to MusesEditor statics and need no editor instance.
     */
    public static MuseMediaInfo getMediaInfoOf(String path) {
        return MusesEditor.getMediaInfoOf(path);
    }

    public static MuseMediaInfo getMediaInfoOf(String path, MediaOption option) {
        return MusesEditor.getMediaInfoOf(path, option);
    }

    /**
     * Returns 0 when the file cannot be probed.
     */
    @Deprecated
    public static int getMediaDuration(String path) {
        MuseMediaInfo mediaInfo = getMediaInfoOf(path);
        return mediaInfo != null ? mediaInfo.duration : 0;
    }

    public static MusesCodecInfo getCodecInfo() {
        return MusesEditor.getCodecInfo();
    }

    //-----------------------------------------------------------------------------------------
    // 捕获
    //-----------------------------------------------------------------------------------------
    @Override
    public int getCaptureImageAt(int timelineInMs, int order, int dstWidth, int dstHeight, boolean origial, IMuseCaptureCallback callback) {
        // Shorthand that asks for a processed image rather than raw data only, using capture type
        // 2.
        LI("getCaptureImageAt, time " + timelineInMs + " order " + order + " width " + dstWidth
                + " height " + dstHeight + " original " + origial);
        return getCaptureImageAt(timelineInMs, order, dstWidth, dstHeight, origial, false, 2, callback);
    }

    @Override
    public int getCaptureImageAt(int timelineInMs, int order, int dstWidth, int dstHeight, boolean origial, boolean rawDataOnly,
                                 @MusesEnum.CaptureImageType int captureImageType, IMuseCaptureCallback callback) {
        LI("getCaptureImageAt, time " + timelineInMs + " order " + order + " width " + dstWidth + " height " + dstHeight
                + " original " + origial + " rawOnly " + rawDataOnly + " type " + captureImageType);

        // The capture type is converted to the engine's picture type once; it is used both for the
        // request and for decoding in the callback adapter.
        final EditEngine_Enum.VideoPictureType nlePictureType = ConverterUtils.convertCaptureImageType(captureImageType);

        // Track -1 or a non-original request captures the composited frame at the time, with clip
        // index -1.
        if (order == -1 || !origial) {
            return getNleProxy().getFramePicture(timelineInMs, origial, -1, dstWidth, dstHeight, nlePictureType,
                    new INLEFrameGetterListenerConverter(callback, timelineInMs, rawDataOnly, nlePictureType));
        }

        // An original frame needs the clip under the time on the given track, so its internalOrder
        // can be passed to the engine.
        final MuseTemplateBean.TemplateTrack track = getEditorController().getVideoTrack(order);
        if (track != null) {
            final MuseTemplateBean.Segment clip = track.getSegmentByTime(timelineInMs);
            if (clip != null) {
                final int index = clip.internalOrder;
                return getNleProxy().getFramePicture(timelineInMs, origial, origial ? index : -1, dstWidth, dstHeight, nlePictureType,
                        new INLEFrameGetterListenerConverter(callback, timelineInMs, rawDataOnly, nlePictureType));
            }
        }
        // Returns 0 and never calls the callback when the track or the clip at that time is
        // missing.
        return 0;
    }

    @Override
    public int getCaptureImageAt(int[] positions, int order, int width, int height, boolean accurate, IMuseCaptureCallback callback) {
        LI("getCaptureImageAt, times size " + positions.length + " order " + order + " width " + width
                + " height " + height + " accurate " + accurate);
        return getCaptureImageAt(positions, order, width, height, accurate, false, 2, callback);
    }

    @Override
    public int getCaptureImageAt(int[] positions, int order, int width, int height, boolean accurate, boolean rawDataOnly,
                                 @MusesEnum.CaptureImageType int captureImageType, IMuseCaptureCallback callback) {
        LI("getCaptureImageAt, times size " + positions.length + " order " + order + " width " + width
                + " height " + height + " accurate " + accurate + " rawOnly " + rawDataOnly);
        // Starts at 1 and bitwise-ANDs every single-frame result. For example, results 3 and 5
        // give 1, while any 0 makes the total 0. Each time is captured as an original frame.
        int result = 1;
        for (int i : positions) {
            result &= getCaptureImageAt(i, order, width, height, true, rawDataOnly, captureImageType, callback);
        }
        return result;
    }

    @Override
    public void cancelCaptureImage(int taskId) {
        LI("cancelCaptureImage, " + taskId);
        // The task id is the value returned by getCaptureImageAt.
        getNleProxy().cancelGetFramePicture(taskId);
    }

    /**
     * Captures frames straight from a media file without an editor. The adapter gets timeline -1
     * because the times are file positions.
     */
    public static void globalGetMediaPicture(String path, int[] times, int width, int height,
                                             @MusesEnum.CaptureImageType int captureImageType, Boolean rawDataOnly,
                                             IMuseCaptureCallback callback) {
        EditEngine_Enum.VideoPictureType nlePictureType = ConverterUtils.convertCaptureImageType(captureImageType);
        NleProxy.getMediaPicture(path, times, width, height, nlePictureType,
                new INLEFrameGetterListenerConverter(callback, -1, rawDataOnly, nlePictureType));
    }

    /**
     * Returns -1 without starting a task when the path is null, the file is missing or empty, or
     * the probe fails or reports no duration. Otherwise it returns the PCM task id for
     * cancelGettingAudioWave.
     */
    public static long getAudioWave(String sourcePath, float interval, IMusesAudioWaveCallback audioWaveCallback) {
        if (sourcePath == null) {
            return -1;
        }
        final File sourceFile = new File(sourcePath);
        if (!sourceFile.exists() || sourceFile.length() <= 0) {
            return -1;
        }

        final MuseMediaInfo mediaInfo = getMediaInfoOf(sourcePath);
        if (mediaInfo == null || mediaInfo.duration <= 0) {
            return -1;
        }

        // The sampling interval is clamped to 30–1000 ms. For example, 10 becomes 30 and 5000
        // becomes 1000.
        final float sampleInterval = Math.min(1000.0F, Math.max(interval, 30.0F));
        // Point count is duration divided by the interval, truncated. For example, 10000 ms at 100
        // ms gives 100 points.
        final int sizeOfWavePoints = (int) (mediaInfo.duration / sampleInterval);
        return NleProxy.getPcm(sourcePath, 0, mediaInfo.duration, 1.0F, new INLEPCMGetterListener() {
            // The array is sized up front. Points never reached stay 0, and the same array is
            // passed to the callback on success.
            private final float[] audioWave = new float[sizeOfWavePoints];

            // 精度矫正
            private float accumulatedDuration = 0;
            // Time at which the next point should be taken, moved forward one interval per stored
            // point.
            private float expectedNextWaveSamplePoint = 0;

            private int index = 0;

            /**
             * 音频波形采样
             * @param pts 音频帧时间戳
             * @param pcm 音频数据
             * @param pcmlen pcm长度
             */
            @Override
            public void OnGetPCMData(long pts, byte[] pcm, int pcmlen, int channels, int bitDepth) {
                // Further PCM buffers are ignored once every point is filled.
                if (index >= sizeOfWavePoints) {
                    return;
                }

                // The amplitude is computed over the whole pcm array passed in. Per the conversion
                // below, 882 bytes count as 5 ms; for example, 1764 bytes add 10 ms.
                final short maxAmplitude = AudioUtils.INSTANCE.calculateMaxAmplitude(pcm);
                // 字节数换算为毫秒
                final float delta = 5.0F * pcmlen / 882;

                // Time accumulates in a float so fractions of a millisecond carry across buffers.
                accumulatedDuration += delta;

                // At most one point is stored per buffer. With a 30 ms interval and 10 ms buffers,
                // points are taken after 10, 30, 60 and so on.
                if (accumulatedDuration >= expectedNextWaveSamplePoint) {
                    audioWave[index++] = maxAmplitude;
                    expectedNextWaveSamplePoint += sampleInterval;
                }
            }

            @Override
            public void OnGetPCMStart(long pts) {
            }

            @Override
            public void OnGetPCMCancel(long pts) {
            }

            @Override
            public void OnGetPCMEnd(long pts, int errorCode) {
                // Error code 0 delivers the filled array. Any other code delivers false and null.
                if (errorCode == 0) {
                    audioWaveCallback.onGetAudioWave(true, audioWave);
                } else {
                    audioWaveCallback.onGetAudioWave(false, null);
                }
            }
        });
    }

    public static void cancelGettingAudioWave(long taskId) {
        NleProxy.cancelGetPcm(taskId);
    }

    //-----------------------------------------------------------------------------------------
    // draft
    //-----------------------------------------------------------------------------------------
    @Override
    public File getDraftCustomMaterialDirectory() {
        // Both draft path getters return null and log when drafts are disabled.
        if (draftHolder == null) {
            LE("getDraftCustomMaterialDirectory, draftHolder is null");
            return null;
        }
        LI("getDraftCustomMaterialDirectory");
        return draftHolder.getDraftCustomMaterialDirectory();
    }

    @Override
    public String getNleDraftPath() {
        if (draftHolder != null) {
            LI("getNleDraftPath");
            return draftHolder.getNleDraftSavedPath();
        }

        LE("getNleDraftPath, draftHolder is null");
        return null;
    }

    /**
     * 从草稿中解析编辑数据
     */
    public static MuseTemplateBean.MuseTemplate parseEditDataFromDraftId(Long draftId) {
        // Reads the stored edit JSON for the draft and parses it with Gson. Returns null for a
        // null id, for missing or empty JSON, and for any exception thrown while parsing.
        if (draftId == null) {
            return null;
        }
        final String jsonStr = MusesDraftManager.INSTANCE.getEditEntityJsonFromDraftId(draftId);
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        MuseTemplateBean.MuseTemplate tpl = null;
        try {
            final Type type = new TypeToken<MuseTemplateBean.MuseTemplate>() { }.getType();
            tpl = new Gson().fromJson(jsonStr, type);
        } catch (Exception ignore) {
        }
        return tpl;
    }

    /**
     * Negative ids and unknown drafts return null.
     */
    public Map<String, String> getAllCustomDataFromDraft(long draftId) {
        if (draftId < 0) {
            return null;
        }

        MusesDraftEntity draft = getDraftById(draftId);
        if (draft == null) {
            return null;
        }

        return draft.getCustomData();
    }

    /**
     * Negative ids and empty keys return null before the draft is looked up.
     */
    public static String getCustomDataFromDraft(long draftId, String key) {
        if (draftId < 0 || TextUtils.isEmpty(key)) {
            return null;
        }

        MusesDraftEntity draft = getDraftById(draftId);
        if (draft == null) {
            return null;
        }

        // An empty map is attached first, so a draft with no custom data yields null for the key
        // rather than failing.
        if (draft.getCustomData() == null) {
            draft.setCustomData(new HashMap<>());
        }

        return draft.getCustomData().get(key);
    }


    /**
     * Only acts when there is a valid draft id and a holder. Otherwise it only logs.
     */
    @Override
    public void abandonMusesDraft() {
        LI("abandonMusesDraft, draftId: " + mDraftId);
        if (mDraftId >= 0) {
            if (draftHolder != null) {
                draftHolder.abandonDraft();
            }
        }
    }

    @Override
    public long commitMusesDraft(IMuseProgressCallback draftCallback) {
        // Fails fast when there is no draft: the callback gets false on the UI thread and the
        // method returns -1.
        if (mDraftId < 0 || draftHolder == null) {
            LE("commitMusesDraft, draftId: " + mDraftId);
            CommonUtils.postOnUi(new Runnable() {
                @Override
                public void run() {
                    if (draftCallback != null) {
                        draftCallback.onEncodeEnd(false);
                    }
                }
            });
            return -1;
        }

        LI("commitMusesDraft, draftId: " + mDraftId);

        // A 720x1080 default is created so that output media info can be stored with the draft.
        if (mMuseMediaInfo == null) {
            mMuseMediaInfo = new MuseMediaInfo(new MuseMediaInfo.VideoSize(720, 1080));
        }

        // Starts true and compareAndSet only moves it from true to the save result, so one failure
        // sticks.
        final AtomicBoolean success = new AtomicBoolean(true);

        // Released by the inner save callback. The worker waits on it before reporting the final
        // result.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        // The returned id is worked out before the worker thread changes the ids: the restored id
        // when restoring, otherwise the current one. The worker then saves the engine draft, moves
        // it onto the restored draft if there is one, stores output info and archives, all off the
        // calling thread.
        final long draftId =  (mRestoredDraftId < 0) ? mDraftId : mRestoredDraftId;
        // manually save draft
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMuseProgressCallback callback = new IMuseProgressCallback() {
                    @Override
                    public void onEncodeStart() {

                    }

                    @Override
                    public void onEncodeProgress(int progress) {

                    }

                    @Override
                    public void onEncodeEnd(boolean result) {
                        success.compareAndSet(true, result);
                        countDownLatch.countDown();
                    }
                };
                saveDraft(callback);

                // When restoring, the saved engine draft file is copied to the restored draft's
                // path, the holder is rebound to that id, restoration info is cleared, and the
                // working draft is deleted before the editor adopts the restored id.
                if (mRestoredDraftId >= 0) {
                    String srcPath = draftHolder.getNleDraftSavedPath();
                    String dstPath = MusesDraftManager.INSTANCE.getNleDraftPathById(mRestoredDraftId);
                    FileExtensionsKt.copyTo(new File(srcPath), new File(dstPath));
                    draftHolder.setCurrentDraftId(mRestoredDraftId);
                    draftHolder.deleteRestorationInfoFromRestoredDraft();

                    deleteDraftById(mDraftId);

                    mDraftId = mRestoredDraftId;
                    mRestoredDraftId = -1;
                }

                // Output media info is stored before archiving so the archived draft carries the
                // final size.
                draftHolder.setOutputMediaInfo(mMuseMediaInfo);

                draftHolder.archiveDraft(0);

                // The result is posted to the UI thread only after the save callback has counted
                // the latch down.
                try {
                    countDownLatch.await();
                    CommonUtils.postOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (draftCallback != null) {
                                LI("draftCallback, onEncodeEnd: " + success.get());
                                draftCallback.onEncodeEnd(success.get());
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // On interrupt the stack trace is printed and the caller's callback is never
                    // called.
                    e.printStackTrace();
                }
            }
        }).start();

        return draftId;
    }

    /**
     * Commits the current draft, then on success copies its directory to a new draft with the next
     * id. The editor keeps working on the copy and records the committed draft as its restoration
     * source.
     */
    public long commitMusesDraftReplica(IMuseProgressCallback draftCallback) {
        LE("commitMusesDraftReplica, draftId: " + mDraftId);

        IMuseProgressCallback callback = new IMuseProgressCallback() {
            @Override
            public void onEncodeStart() {

            }

            @Override
            public void onEncodeProgress(int progress) {

            }

            @Override
            public void onEncodeEnd(boolean success) {
                // A failed commit is passed on as false with no copy made.
                if (!success) {
                    if (draftCallback != null) {
                        draftCallback.onEncodeEnd(false);
                    }
                }
                else {
                    // The committed draft becomes the restore target, so a later commit of the
                    // copy writes back onto it.
                    mRestoredDraftId = draftHolder.getCurrentDraftId();
                    // The copy's id is one more than the current id. For example, committed draft
                    // 41 gives copy 42. If copying the directory fails, the callback gets false
                    // and the ids stay as they are.
                    long newDraftId = draftHolder.getCurrentDraftId() + 1;
                    // 复制当前草稿目录作为新草稿
                    if (!FileExtensionsKt.copyDirTo(
                            draftHolder.getCurrentDraftDirectory(),
                            FilesKt.resolve(draftHolder.getCurrentDraftDirectory(), String.valueOf(newDraftId))
                    )) {
                        if (draftCallback != null) {
                            draftCallback.onEncodeEnd(false);
                        }
                        return;
                    }

                    // The committed draft is marked saved before switching, and the copy is marked
                    // unsaved after its edit data is temp-saved under the new id.
                    draftHolder.deleteRestorationInfoFromRestoredDraft();
                    draftHolder.setUnsavedFlag(false, true);

                    draftHolder.setCurrentDraftId(newDraftId);
                    mDraftId = newDraftId;

                    draftHolder.tempSaveEditData();

                    MusesDraftRestorationInfo info = new MusesDraftRestorationInfo(mRestoredDraftId);
                    draftHolder.setRestorationInfoForRestoredDraft(info);
                    draftHolder.setUnsavedFlag(true, true);

                    // Success is reported only after the copy has been saved and linked back to
                    // the committed draft.
                    if (draftCallback != null) {
                        draftCallback.onEncodeEnd(true);
                    }
                }
            }
        };

        // Returns the commit id plus one, matching the copy's id. For example, 41 gives 42; a
        // failed commit gives -1.
        long replicaDraftId = commitMusesDraft(callback);
        return replicaDraftId > 0 ? replicaDraftId + 1 : -1;
    }

    @Override
    public void restoreMusesDraft(MusesDraftEntity draft, Function1<Boolean, Unit> draftCallback) {
        // The entity's id becomes the restore target, and the entity is relabelled with the
        // working draft id so its content loads into the working draft.
        if (draftHolder != null) {
            mRestoredDraftId = draft.getDraftId();
            LI("restoreMusesDraft, restored draftId: " + mRestoredDraftId + " old draftId: " + mDraftId);
            draft.setDraftId(mDraftId);
            if (draft.getCustomData() == null) {
                draft.setCustomData(new HashMap<>());
            }

            // The restored draft's engine file is copied over the working draft's file before the
            // entity is restored.
            String destPath = draftHolder.getNleDraftSavedPath();
            String sourcePath = MusesDraftManager.INSTANCE.getNleDraftPathById(mRestoredDraftId);
            FileExtensionsKt.copyTo(new File(sourcePath), new File(destPath));

            draftHolder.restoreDraftEntity(draft, draftCallback);

            // Restoration info lets commitMusesDraft write the result back to the restored id.
            MusesDraftRestorationInfo info = new MusesDraftRestorationInfo(mRestoredDraftId);
            draftHolder.setRestorationInfoForRestoredDraft(info);

            // Media info is reloaded from the restored draft and converted to the engine struct,
            // so later encodes use the draft's size.
            mMuseMediaInfo = draftHolder.getOutputMediaInfo();
            mMediaInfo = museMediaInfo2NleMediaInfo(mMuseMediaInfo);
        } else {
            LE("restoreMusesDraft, draftHolder is null");
        }

    }

    /**
     * The static draft queries below delegate to MusesDraftManager with no editor state involved.
     */
    public static List<MusesDraftEntity> getAllDrafts(String businessType, boolean excludeCommonEditDraft, boolean excludeTemplateDraft) {
        return MusesDraftManager.INSTANCE.getAllDrafts(businessType, excludeCommonEditDraft, excludeTemplateDraft);
    }

    public static List<MusesDraftEntity> getUnsavedDrafts(String businessType) {
        return MusesDraftManager.INSTANCE.getUnsavedDrafts(businessType);
    }

    public static List<MusesDraftEntity> getAllTemplateDrafts(String businessType, boolean mergeDuplication) {
        return MusesDraftManager.INSTANCE.getAllTemplateDrafts(businessType, mergeDuplication);
    }

    public static List<MusesDraftEntity> getAllAlbumTemplateDrafts(String businessType, boolean mergeDuplication) {
        return MusesDraftManager.INSTANCE.getAllAlbumTemplateDrafts(businessType, mergeDuplication);
    }

    public static List<MusesDraftEntity> getAllCommonEditDrafts(String businessType, boolean mergeDuplication) {
        return MusesDraftManager.INSTANCE.getAllCommonEditDrafts(businessType, mergeDuplication);
    }

    public static List<MusesDraftEntity> getPublishingDrafts(String businessType, boolean includeUnsaved) {
        return MusesDraftManager.INSTANCE.getPublishingDrafts(businessType, includeUnsaved);
    }

    public static MusesDraftEntity getDraftById(Long draftId) {
        return MusesDraftManager.INSTANCE.getDraftById(draftId);
    }

    public static MusesDraftRestorationInfo getRestorationInfoById(long draftId) {
        return MusesDraftManager.INSTANCE.getRestorationInfoFromDraft(draftId);
    }

    public static void savePublishDataToDraft(long draftId, String jsonData) {
        MusesDraftManager.INSTANCE.savePublishEntityDataToDraft(draftId, jsonData);
    }

    public static void saveCustomDataToDraft(long draftId, String key, String value) {
        // Negative ids and empty keys are ignored without writing.
        if (draftId < 0 || TextUtils.isEmpty(key)) {
            return;
        }

        MusesDraftManager.INSTANCE.saveCustomDataToDraft(draftId, key, value);
    }

    public static void saveCustomDataToDraft(long draftId, List<Pair<String, String>> kvs) {
        // Negative ids and empty lists are ignored without writing.
        if (draftId < 0 || kvs.isEmpty()) {
            return;
        }

        MusesDraftManager.INSTANCE.saveCustomDataToDraft(draftId, kvs);
    }

    public static void deleteDraftById(Long draftId) {
        MusesDraftManager.INSTANCE.deleteDraftById(draftId);
    }



    public static void deleteUnsavedDraft(String businessType, long draftId) {
        MusesDraftManager.INSTANCE.deleteUnsavedDraft(businessType, draftId);
    }

    @Override
    public void saveNleDraftAs(String path, IMuseProgressCallback callback) {
        // An empty path is only logged; the callback is not called.
        if (TextUtils.isEmpty(path)) {
            LE("saveNleDraftAs, nleDraftPath is empty");
            return;
        }
        File file = new File(path);
        try {
            // An existing file is deleted first. An exception while deleting reports false to the
            // callback and stops the save.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            LE("saveNleDraftAs, error. path: " + path + " error msg: " + ex.getMessage());
            callback.onEncodeEnd(false);
            return;
        }
        LI("saveNleDraftAs, path: " + path);
        // With a null callback the engine receives a null listener.
        getNleProxy().saveDraft(path, getMuseProgressListener(callback));
    }

    @Override
    public void removeDraft() {
        if (draftHolder != null) {
            // Uses the parsed engine draft path and skips the engine call when it is empty.
            String path = draftHolder.parseNleDraftPath();
            LI("removeDraft, path: " + path);
            if (!TextUtils.isEmpty(path)) {
                getNleProxy().removeDraft(path);
            }
        } else {
            LE("removeDraft, draftHolder is null");
        }
    }

    @Override
    public void saveDraft(IMuseProgressCallback draftCallback) {
        // With no holder or an empty path the callback is never called.
        if (draftHolder != null) {
            String path = draftHolder.getNleDraftSavedPath();
            LI("saveDraft, path: " + path);
            if (!TextUtils.isEmpty(path)) {
                getNleProxy().saveDraft(path, getMuseProgressListener(draftCallback));
            }
        } else {
            LE("saveDraft, draftHolder is null");
        }
    }

    public void triggerAutoSave(IMuseProgressCallback draftCallback) {
        if (draftHolder != null) {
            LI("triggerAutoSave");
            // Edit data is temp-saved and the unsaved flag set before the engine draft is written.
            // With no holder, false is reported at once on the calling thread.
            draftHolder.tempSaveEditData();
            draftHolder.setUnsavedFlag(true, false);
            saveDraft(draftCallback);
        } else {
            LE("triggerAutoSave, draftHolder is null");
            if (draftCallback != null) {
                draftCallback.onEncodeEnd(false);
            }
        }
    }

    /**
     * Decides from the draft's stored edit JSON alone.
     */
    public static boolean isDraftNeedMigration(MusesDraftEntity draft) {
        return MusesDraftMigration.INSTANCE.isDraftNeedMigration(draft.getEditEntityJson());
    }

    public static void migrateDraft(String outputPath, long draftId, IMusesDraftMigrationCallback draftMigrationCallback) {
        MusesDraftMigration.INSTANCE.migrateDraft(outputPath, draftId, draftMigrationCallback);
    }

    /** {@inheritDoc} */
    @Override
    public void loadDraft(IMuseProgressCallback draftCallback) {
        // Loads the engine draft at the holder's parsed path, skipping an empty path.
        if (draftHolder != null) {
            String path = draftHolder.parseNleDraftPath();
            LI("loadDraft, path: " + path);
            if (!TextUtils.isEmpty(path)) {
                getNleProxy().loadDraft(path, getMuseProgressListener(draftCallback));
            }
        } else {
            LE("loadDraft, draftHolder is null");
        }
    }

    public void loadDraftById(long draftId, IMuseProgressCallback draftCallback) {
        DebugLog.i(TAG, "loadDraftById, draftId: " + draftId);
        // Looks up the engine draft path by id, so it works without a draft holder.
        final String draftPath = MusesDraftManager.INSTANCE.getNleDraftPathById(draftId);
        if (!TextUtils.isEmpty(draftPath)) {
            getNleProxy().loadDraft(draftPath, getMuseProgressListener(draftCallback));
        }
    }

    private INLEProgressListener getMuseProgressListener(final IMuseProgressCallback draftCallback) {
        // A null callback gives a null listener, so the engine gets no progress reports for that
        // call.
        if (draftCallback == null) {
            return null;
        }

        return new INLEProgressListener() {
            @Override
            public void OnStart() {
                draftCallback.onEncodeStart();
            }

            @Override
            public void OnProgress(int i) {
                draftCallback.onEncodeProgress(i);
            }

            @Override
            public void OnEnd(boolean result) {
                draftCallback.onEncodeEnd(result);
            }
        };
    }

    //-----------------------------------------------------------------------------------------
    // life-cycle of the editor and the NLE
    //-----------------------------------------------------------------------------------------
    @Override
    public void onRelease() {
        LI("onRelease");
        // Uploads the operation log kept under this instance's hash code since initEditEngine.
        EditOpLogManager.INSTANCE.uploadLogFile(String.valueOf(hashCode()));
        // The engine is touched only if a proxy was ever created. Preloaded resources are cleared
        // before the engine is stopped and uninitialized.
        if (mNleProxy != null) {
            for (String nlePath : getEditorController().getPreloadedResourcePaths()) {
                ResourcePreloadManager.INSTANCE.clearPreloadedResource(nlePath);
            }
            getNleProxy().stop();
            getNleProxy().uninitialize();
        }
        // Cleared last, so the posted state runnable and the progress timer find no callback and
        // stop delivering.
        mPreviewerCallback = null;
    }

    /**
     * Process-wide engine setup, separate from the per-editor initEditEngine.
     */
    public static boolean globalInitialize(Context context) {
        return NleProxy.globalInitializedNle(context);
    }

    public static void globalSleep() {
        NleProxy.sleep();
    }

    public static void globalWakeUp() {
        NleProxy.wakeUp();
    }

    @Override
    public void setPreviewWindow(Surface s) {
        LI("setPreviewWindow");
        getNleProxy().setWindow(s);
    }

    /** {@inheritDoc} */
    @Override
    public void start(int pos) {
        // Plays from the position, not paused and not looping.
        start(pos, false, false);
    }

    @Override
    public void start(int pos, boolean paused, boolean loop) {
        LI("start, position: " + pos + " pause: " + paused + " loop: " + loop);

        // Edit data with HDR10 material switches hardware decoding on once before the first start.
        // The flag stops this from repeating on later starts.
        if (!isExplicitHWDecodeForPreview && getEditorController().isContainHDR10Material()) {
            isExplicitHWDecodeForPreview = true;
            getNleProxy().setHWDecode(true);
        }

        getNleProxy().start(pos, paused, loop);
    }

    @Override
    public void seekToPosition(int pos) {
        LI("seekToPosition, " + pos);
        getNleProxy().seek(pos);
    }

    @Override
    public void stop() {
        getNleProxy().stop();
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
    public void beginFastSeek() {
        getNleProxy().beginFastSeek();
    }

    @Override
    public void endFastSeek(boolean go2playing) {
        getNleProxy().endFaskSeek(go2playing);
    }

    @Override
    public void replay() {
        getNleProxy().replay();
    }

    @Override
    public void loop(boolean on) {
        getNleProxy().setLoop(on);
    }

    @Override
    public void resetStoryBoard(final boolean resetPreviewer) {
        LI("resetStoryBoard");
        // With resetPreviewer, undo/redo history and edit data are also cleared, and the
        // controller is dropped so the next access builds a fresh one with the current flags.
        getNleProxy().resetStoryboard();
        if (resetPreviewer) {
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
     * 设置视频输出时间段
     */
    @Override
    public void setOutputClipTimeSpan(int startTime, int endTime) {
        LI("setOutputClipTimeSpan, " + startTime + "-" + endTime);
        // Passed straight to the engine; only logged here.
        getNleProxy().setOutputClipTimeSpan(startTime, endTime);
    }

    @Override
    public void setPlayRegion(int startTime, int endTime) {
        LI("setPlayRegion, " + startTime + "-" + endTime);
        // A positive end is remembered for final-progress reporting. Any other end clears it, so
        // completion reports the full duration.
        if (endTime > 0) {
            regionFinalProgress = endTime;
        } else {
            regionFinalProgress = null;
        }
        getNleProxy().setPlayRegion(startTime, endTime);
    }

    /** {@inheritDoc} */
    @Override
    public void resetPlayRegion() {
        LI("resetPlayRegion");
        // -1 for both bounds clears the stored region end and tells the engine there is no region.
        setPlayRegion(-1, -1);
    }

    /** {@inheritDoc} */
    @Override
    public void stopOutputVideo() {
        LI("stopOutputVideo");
        // The flag is set before stopping so that the encode's end callback reports -1000.
        mIsOutputStoppedManually = true;
        getNleProxy().stopEncode();
    }

    @Override
    public void setVideoSize(MuseMediaInfo.VideoSize videoSize) {
        // Ignored unless both sides are positive. Needs mMediaInfo and mMuseMediaInfo, which
        // initEditEngine creates.
        if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
            LI("setVideoSize, width " + videoSize.width + " height " + videoSize.height);
            int Width = 0, Height = 0;
            // Both media info objects get the new size before it is sent to the engine. The
            // viewport is then adjusted by a command run directly, so it is not recorded for undo.
            Width = mMediaInfo.Video_Info.Width = videoSize.width;
            Height = mMediaInfo.Video_Info.Height = videoSize.height;
            mMuseMediaInfo.videoSize.width = Width;
            mMuseMediaInfo.videoSize.height = Height;
            getNleProxy().setMediaInfo(mMediaInfo);

            final AdjustDestViewportCommand command = new AdjustDestViewportCommand(getEditorController(), getNleProxy(),
                    new EditorCommand.CommandInfo(12, "调整比例"));
            command.config(videoSize.width, videoSize.height);
            command.doCommand();
        }
    }

    public void adjustVideoSizeToFirstClip() {
        LI("adjustVideoSizeToFirstClip");
        // Uses the first clip of track 0 and does nothing when there is none.
        EffectVideoClip clip = getClip(0, 0);
        if (clip == null || clip.originalVideoClip == null) {
            return;
        }
        OriginalVideoClip originalVideoClip = clip.originalVideoClip;
        // Video sources are probed, and only a supported result changes the size.
        if (originalVideoClip.type == 0) {
            MuseMediaInfo mediaInfo = getMediaInfoOf(originalVideoClip.file);
            if (mediaInfo != null && mediaInfo.supported) {
                setVideoSize(new MuseMediaInfo.VideoSize(mediaInfo.videoSize.width, mediaInfo.videoSize.height));
            }
        } else {
            // 只读取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // For images only the bounds are decoded. If decoding fails, BitmapFactory reports -1
            // for width and height, which setVideoSize then ignores.
            BitmapFactory.decodeFile(originalVideoClip.file, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int imageOrientation = MuseUtil.getImageOrientation(originalVideoClip.file);
            // 旋转 90/270 度时宽高互换
            if (imageOrientation == 6 || imageOrientation == 8) {
                outWidth = options.outHeight;
                outHeight = options.outWidth;
            }
            setVideoSize(new MuseMediaInfo.VideoSize(outWidth, outHeight));
        }
    }

    @Override
    public void setPreviewBgColor(float r, float g, float b) {
        LI("setPreviewBgColor, " + r + " " + g + " " + b);
        // Colour channels pass through unchanged.
        getNleProxy().setWindowClearColor(r, g, b);
    }

    /** {@inheritDoc} */
    @Override
    public void outputVideoTo(String path, IMuseProgressCallback listener) {
        // Both short forms use source 1 and an empty template id, so edit data is sent and
        // statistics are on.
        outputVideoTo(path, mMuseMediaInfo, 1, "", listener, true);
    }

    /** 依 museMediaInfo 进行编码 */
    @Override
    public void outputVideoTo(final String path, final MuseMediaInfo museMediaInfo, final IMuseProgressCallback listener) {
        outputVideoTo(path, museMediaInfo, 1, "", listener, true);
    }

    /**
     * 依  museMediaInfo 进行编码
     *
     * @param path 输出路径
     * @param museMediaInfo 输出信息, 为空时使用当前的多媒体信息
     * @param src 统计来源
     * @param templateId 模板id, 可传空; 为空时发送编辑数据
     * @param listener 回调接口
     */
    public void outputVideoTo(final String path, MuseMediaInfo museMediaInfo, final int src, final String templateId,
                              final IMuseProgressCallback listener, final boolean needStatistic) {
        // HDR10 material switches hardware decoding on for the encoder before starting.
        if (getEditorController().isContainHDR10Material()) {
            getNleProxy().setEncoderHWDecode(true);
        }
        // A null argument falls back to the editor's current media info.
        if (museMediaInfo == null) {
            museMediaInfo = mMuseMediaInfo;
        }
        LI("outputVideoTo, " + path + " width " + museMediaInfo.videoSize.width + " height "
                + museMediaInfo.videoSize.height + " duration " + museMediaInfo.duration + " fps "
                + museMediaInfo.frameRate + " bitrate " + museMediaInfo.bitrate + " draftId " + mDraftId);

        final EditEngine_Struct.MediaInfo infoNow = museMediaInfo2NleMediaInfo(museMediaInfo);

        // The output info is temp-saved into the draft so it matches what is encoded.
        if (draftHolder != null) {
            draftHolder.tempSaveOutputMediaInfo(museMediaInfo);
        }

        getEditorController().pingbackOnStartEncode(mDraftId);

        // Edit data is sent only when no template id is given.
        if (templateId == null || templateId.isEmpty()) {
            getEditorController().sendEditData(mDraftId);
        }

        // Reset so that only a stopOutputVideo after this point marks the run as stopped by hand.
        mIsOutputStoppedManually = false;
        getNleProxy().startEncode(path, infoNow, getEncodeProgressListener(needStatistic, path, src, templateId, listener));
    }

    /**
     * Encodes with the current engine media info and stores it under the given draft id rather
     * than through the holder. Statistics are always on.
     */
    public void outputVideoTo(String path, long draftId, IMuseProgressCallback listener) {
        DebugLog.i(TAG, "outputVideoTo, outputFile: " + path + " draftId: " + draftId);
        MusesDraftManager.INSTANCE.saveOutputMediaInfo(draftId, mMuseMediaInfo);
        getEditorController().pingbackOnStartEncode(draftId);
        getEditorController().sendEditData(draftId);
        mIsOutputStoppedManually = false;
        getNleProxy().startEncode(path, mMediaInfo, getEncodeProgressListener(true, path, 1, "", listener));
    }

    /**
     * Always returns a new struct with audio and video parts. A null input leaves those parts at
     * their defaults.
     */
    private EditEngine_Struct.MediaInfo museMediaInfo2NleMediaInfo(MuseMediaInfo museMediaInfo) {
        final EditEngine_Struct.MediaInfo nleMediaInfo = new EditEngine_Struct.MediaInfo();
        nleMediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        nleMediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();
        if (museMediaInfo != null) {
            nleMediaInfo.Audio_Info.Channels = museMediaInfo.audioChannel;
            nleMediaInfo.Video_Info.Width = museMediaInfo.videoSize.width;
            nleMediaInfo.Video_Info.Height = museMediaInfo.videoSize.height;
            nleMediaInfo.Video_Info.FrameRate = museMediaInfo.frameRate;
            nleMediaInfo.Video_Info.Bitrate = museMediaInfo.bitrate;
            // scaleMode is used as an index into PictureScaleMode.values(). For example, 1 picks
            // the second constant, and an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            nleMediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.values()[museMediaInfo.scaleMode];
        }
        return nleMediaInfo;
    }

    private INLEProgressListener getEncodeProgressListener(final boolean needStatistic, final String path, final int src, final String template,
                                                           final IMuseProgressCallback museProgressListener) {
        // A null callback gives no listener, so neither progress nor statistics are reported.
        if (museProgressListener == null) {
            return null;
        }
        // The start time is taken when the listener is built, right before startEncode, so the
        // reported duration includes engine start-up.
        final long encodeStart = System.currentTimeMillis();
        return new INLEProgressListener() {
            @Override
            public void OnStart() {
                museProgressListener.onEncodeStart();

                LI("OnStart, src: " + src + ", templateId: " + template);
                if (needStatistic) {
                    MusesStats.INSTANCE.getCombineStats().sendOnStart(path, src, template);
                }
            }
            @Override
            public void OnProgress(int i) {
                museProgressListener.onEncodeProgress(i);
            }
            @Override
            public void OnEnd(boolean result) {
                museProgressListener.onEncodeEnd(result);

                // The engine memory log is saved under the output log name, and the same name goes
                // into the end statistics.
                String outputLogName = MusesLogManager.INSTANCE.getNleOutputLogName();
                MusesLogManager.INSTANCE.saveNleMemoryLog(outputLogName);

                LI("OnEnd, src: " + src + ", templateId: " + template + " success " + result);
                if (needStatistic) {
                    final long duration = System.currentTimeMillis() - encodeStart;

                    // The error code is 0 on success, -1000 after stopOutputVideo, and otherwise
                    // the last engine error.
                    MusesStats.INSTANCE.getCombineStats().sendOnEnd(path, duration, result, src, template,
                            result ? 0 : (mIsOutputStoppedManually ? -1000 : mLastErrorCode), outputLogName);
                }
            }
        };
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of volume
    //-----------------------------------------------------------------------------------------
    /** {@inheritDoc} */
    @Deprecated
    @Override
    public void updateBgMusicVolume(int volume) {
        // Sets the volume of track 0, clip 0 only, recorded as one undoable step.
        LI("updateBgMusicVolume, " + volume);
        final SetBgmVolumeCommand command = new SetAllBgmVolumeCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "修改背景音量"));
        command.config(0, 0, volume);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void enableBackgroundMusic(int trackIndex, boolean isEnabled) {
        LI("enableBackgroundMusic, " + trackIndex + " " + isEnabled);
        // The track mute flag is stored before the command. The volume is then 100 when enabled
        // and 0 otherwise.
        getEditorController().setVideoTrackMute(trackIndex, isEnabled);
        int volume = 0;
        final SetAllBgmVolumeCommand command = new SetAllBgmVolumeCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(9, "原声音量"));
        volume = isEnabled ? 100 : 0;
        command.config(trackIndex, 0, volume);
        // Only the first clip goes through the manager. continueCount then gives how many clips
        // the track has, and the same command is reconfigured and run directly for clips 1 and up.
        // For example, with 3 clips, clips 1 and 2 are not in undo history.
        getEditorCommandManager().doCommand(command);
        int continuation = command.continueCount();
        for (int i = 1; i < continuation; ++ i) {
            command.config(trackIndex, i, volume);
            command.doCommand();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isBackgroundMusicEnable(int trackIndex) {
        LI("isBackgroundMusicEnable, " + trackIndex);
        // Reports the inverse of the controller's mute flag for the track.
        final boolean isMute = getEditorController().isVideoTrackMute(trackIndex);
        return !isMute;
    }

    /** {@inheritDoc} */
    @Override
    public void setAllBackgroundMusicVolume(int trackIndex, int volume) {
        LI("setAllBackgroundMusicVolume, " + trackIndex + " " + volume);
        final SetAllBgmVolumeCommand command = new SetAllBgmVolumeCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(9, "原声音量"));
        command.config(trackIndex, 0, volume);
        // Same pattern as enableBackgroundMusic: the first clip is recorded and later clips are
        // applied directly with the same volume.
        getEditorCommandManager().doCommand(command);
        int continuation = command.continueCount();
        for (int i = 1; i < continuation; ++i) {
            command.config(trackIndex, i, volume);
            command.doCommand();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setBackgroundMusicVolume(int trackIndex, int clipIndex, int value) {
        LI("setBackgroundMusicVolume, " + trackIndex + " " + clipIndex + " volume: " + value);
        final SetBgmVolumeCommand command = new SetBgmVolumeCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(9, "原声音量"));
        // Targets one clip of the track and is recorded for undo.
        command.config(trackIndex, clipIndex, value);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public int getBackgroundMusicVolume(int trackIndex, int clipIndex) {
        LI("getBackgroundMusicVolume, " + trackIndex + " " + clipIndex);
        return getEditorController().getBgmAudioVolume(trackIndex, clipIndex);
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of the @tpl
    //-----------------------------------------------------------------------------------------
    @Override
    public void updateMusicVolume(int musicAudioOrder, int v) {
        LI("updateMusicVolume, " + musicAudioOrder + " " + v);
        // Addresses music by its audio track order rather than by clip id.
        final UpdateMusicVolumeByOrderCommand command = new UpdateMusicVolumeByOrderCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "修改音量"));
        command.config(musicAudioOrder, v);
        getEditorCommandManager().doCommand(command);
    }

    /** {@inheritDoc} */
    @Override
    public void setMediaInfo(MuseMediaInfo mediaInfo) {
        LI("setMediaInfo, width " + mediaInfo.videoSize.width + " height "
                + mediaInfo.videoSize.height + " scaleMode: " + mediaInfo.scaleMode
                + " frameRate: " + mediaInfo.frameRate + " bitrate: " + mediaInfo.bitrate);

        // Copies every field into the existing engine struct, then keeps a reference to the
        // caller's object as mMuseMediaInfo. Later changes the caller makes to that object
        // therefore change the editor's info.
        mMediaInfo.Audio_Info.Channels = mediaInfo.audioChannel;
        mMediaInfo.Video_Info.Width = mediaInfo.videoSize.width;
        mMediaInfo.Video_Info.Height = mediaInfo.videoSize.height;
        mMediaInfo.Video_Info.FrameRate = mediaInfo.frameRate;
        mMediaInfo.Video_Info.Bitrate = mediaInfo.bitrate;
        mMediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.values()[mediaInfo.scaleMode];

        mMuseMediaInfo = mediaInfo;

        getNleProxy().setMediaInfo(mMediaInfo);

        // The viewport is adjusted directly, outside undo history, as in setVideoSize.
        final AdjustDestViewportCommand command = new AdjustDestViewportCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(12, "调整比例"));
        command.config(mediaInfo.videoSize.width, mediaInfo.videoSize.height);
        command.doCommand();
    }

    @Override
    public void applyOverlay(EditorStruct.OverlayInfo overlay) {
        LI("applyOverlay, overlay order: " + overlay.order + " outerId: " + overlay.identify
                + " " + overlay.timelineStart + "-" + overlay.timelineEnd);
        // Overlay add, remove and modify each go through the manager as one undoable step.
        final AddOverlayCommand command = new AddOverlayCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(5, "应用贴纸"));
        command.config(overlay);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeOverlay(EditorStruct.OverlayInfo overlay) {
        LI("removeOverlay, overlay order: " + overlay.order + " outerId: " + overlay.identify);
        final RemoveOverlayCommand command = new RemoveOverlayCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(5, "移除贴纸"));
        command.config(overlay);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyOverlay(EditorStruct.OverlayInfo overlay) {
        LI("modifyOverlay, overlay order: " + overlay.order + " outerId: " + overlay.identify
                + " " + overlay.timelineStart + "-" + overlay.timelineEnd);
        final ModifyOverlayCommand command = new ModifyOverlayCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(5, "修改贴纸"));
        command.config(overlay);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public EditorStruct.OverlayInfo getOverlayInfoOf(final int outerId) {
        LI("getOverlayInfoOf, id: " + outerId);
        final Mediator.StickerMediator stickerMediator = getEditorController().getStickerMediator(outerId);
        // Returns null unless the sticker, its segment and its mediator all exist. The internal id
        // and order are copied from the segment after conversion.
        if (stickerMediator == null || stickerMediator.getSegment() == null || stickerMediator.getSticker() == null) {
            return null;
        }

        final EditorStruct.OverlayInfo overlay = DataConverter.INSTANCE.stickerMediator2OverlayInfo(stickerMediator);
        overlay.internalId = stickerMediator.getSegment().internalId;
        overlay.internalOrder = stickerMediator.getSegment().internalOrder;
        return overlay;
    }

    @Override
    public int getOverlayCount() {
        DebugLog.i(TAG, "getOverlayCount");
        return getEditorController().getStickerCount();
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of music
    //-----------------------------------------------------------------------------------------
    /** {@inheritDoc} */
    @Override
    public void applyMusic(EditorStruct.MusicInfo music) {
        LI("applyMusic, " + music.order + " outerId: " + music.identify + " " + music.file + " "
                + music.timelineStart + "-" + music.timelineEnd);
        // Fills missing duration, inner end and timeline end in place on the caller's object
        // before configuring the command.
        adjustMusicInfo(music);

        final AppendMusicCommand command = new AppendMusicCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "应用音乐"));
        command.config(music);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyMusic(EditorStruct.MusicInfo music) {
        LI("modifyMusic, " + music.order + " outerId: " + music.identify + " " + music.file + " "
                + music.timelineStart + "-" + music.timelineEnd);
        // The same defaults are filled in before a modify, so a partly filled info gets the same
        // derived values as on apply.
        adjustMusicInfo(music);

        final ModifyMusicCommand command = new ModifyMusicCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "修改音乐"));
        command.config(music);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeMusic(EditorStruct.MusicInfo music) {
        LI("removeMusic, " + music.order + " " + music.file);
        // Both removeMusic forms configure the same command from the music info and record it.
        final RemoveMusicCommand command = new RemoveMusicCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "删除音乐"));
        command.config(music);
        getEditorCommandManager().doCommand(command);
    }

    @Deprecated
    @Override
    public void removeMusic(EditorStruct.MusicInfo music, boolean isTemp) {
        LI("removeMusic, " + music.order + " " + music.file + " " + isTemp);
        final RemoveMusicCommand command = new RemoveMusicCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "删除音乐"));
        command.config(music);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeMusics(int order) {
        LI("removeMusics, " + order);
        // Removes the music for the given order as one undoable step.
        final RemoveMusicsCommand command = new RemoveMusicsCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "删除全部音乐"));
        command.config(order);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void updateVolume(int volume, int order) {
        LI("updateVolume, volume: " + volume + " music id: " + order);
        // Configured with the volume first and the order second.
        final UpdateMusicClipVolumeCommand command = new UpdateMusicClipVolumeCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "修改音量"));
        command.config(volume, order);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void setMute(boolean isMute) {
        LI("setMute, " + isMute);
        final SetMuteCommand command = new SetMuteCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(7, "静音"));
        command.config(isMute);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public EditorStruct.MusicInfo getMusicInfoOf(int id) {
        LI("getMusicInfoOf, id: " + id);
        // Looks the music up by outer id. Returns null when the segment or audio is missing.
        final Pair<Integer, Mediator.AudioMediator> mediator = getEditorController().getOrderAndAudioClipByOuterId(id);
        if (mediator == null || mediator.getSecond().getSegment() == null || mediator.getSecond().getAudio() == null) {
            return null;
        }

        return DataConverter.INSTANCE.audioMediator2MusicInfo(mediator.getFirst(), mediator.getSecond());
    }

    @Override
    public int getMusicCount() {
        DebugLog.i(TAG, "getMusicCount");
        return getEditorController().getAudioClipCount();
    }

    @Override
    public int getDurationOfMusicOrder(int musicOrder) {
        DebugLog.i(TAG, "getDurationOfMusicOrder, " + musicOrder);
        final MuseTemplateBean.TemplateTrack track = getEditorController().getAudioTrack(musicOrder);
        // Returns 0 for a missing track. Otherwise the length is the end of the track's last
        // segment.
        if (track == null) {
            return 0;
        }
        return track.segments.get(track.segments.size() - 1).getTimeLineEnd();
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of filter
    //-----------------------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public void applyFilter(EditorStruct.FilterInfo filter) {
        LI("applyFilter, filter order: " + filter.filterOrder + " outerId: " + filter.identify
                + " resId: " + filter.musesResId);

        // Adds a filter on its own timeline entry rather than attaching it to a clip.
        final AddSeparatedFilterCommand command = new AddSeparatedFilterCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(4, "应用全部"));
        command.config(filter);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeFilter(EditorStruct.FilterInfo filter) {
        LI("removeFilter, filter order: " + filter.filterOrder + " outerId: " + filter.identify);
        final RemoveSeparateFilterCommand command = new RemoveSeparateFilterCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(4, "删除滤镜"));
        command.config(filter);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyFilter(EditorStruct.FilterInfo filter, int percent, int direction, boolean isConfirmedUse) {
        // A confirmed change is logged at info level and recorded for undo. A live drag is logged
        // at debug level and applied directly so it does not fill undo history.
        if (isConfirmedUse) {
            LI("modifyFilter, filter order: " + filter.filterOrder + " outerId: " + filter.identify
                    + " percent,direction,isConfirmUse: " + percent + "," + direction);
        } else {
            DebugLog.i(TAG, "modifyFilter, filter order: " + filter.filterOrder + " outerId: " + filter.identify
                    + " percent,direction,isConfirmUse: " + percent + "," + direction);
        }

        final ContinuousFilterCommand command = new ContinuousFilterCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(4, "百分比修改滤镜"));
        command.config(filter, percent, direction, isConfirmedUse);
        if (isConfirmedUse) {
            getEditorCommandManager().doCommand(command);
        } else {
            command.doCommand();
        }
    }

    /**
     * Same confirmed-versus-live split as the percent-based form.
     */
    @Override
    public void modifyFilter(EditorStruct.FilterInfo filter, boolean isConfirmedUse) {
        if (isConfirmedUse) {
            LI("modifyFilter, filter order: " + filter.filterOrder + " outerId: " + filter.identify
                    + " resId: " + filter.musesResId);
        } else {
            DebugLog.i(TAG, "modifyFilter, filter order: " + filter.filterOrder + " outerId: " + filter.identify
                    + " resId: " + filter.musesResId);
        }

        final ModifySeparateFilterCommand command = new ModifySeparateFilterCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(4, "修改滤镜"));
        command.config(filter);
        if (isConfirmedUse) {
            getEditorCommandManager().doCommand(command);
        } else {
            command.doCommand();
        }
    }

    @Override
    public void modifyFilterOfClip(int trackIndex, int clipIndex, EditorStruct.FilterInfo filter, boolean applyAll, boolean isConfirmeUsed) {
        if (isConfirmeUsed) {
            LI("modifyFilterOfClip, " + trackIndex + " position " + clipIndex + " outerId: " + filter.identify
                    + " isAll: " + applyAll);
        } else {
            DebugLog.i(TAG, "modifyFilterOfClip, " + trackIndex + " position " + clipIndex + " outerId: " + filter.identify
                    + " isAll: " + applyAll);
        }

        // The hint only labels the command; applyAll itself is passed to config.
        final String commandHint = applyAll ? "应用到全部" : "应用滤镜";
        final AddClippedFilterCommand command = new AddClippedFilterCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(4, commandHint));
        command.config(trackIndex, clipIndex, filter, applyAll);
        if (isConfirmeUsed) {
            getEditorCommandManager().doCommand(command);
        } else {
            command.doCommand();
        }
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of image effect
    //-----------------------------------------------------------------------------------------
    /** {@inheritDoc} */
    @Override
    public void applyImageEffect(MuseImageEffect.ImageEffectInfo effect) {
        LI("applyImageEffect, effect order: " + effect.order + " outerId: " + effect.identify + " " + effect.effectType);
        final AddImageEffectCommand command = new AddImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "应用图像特效"));
        command.config(effect);
        getEditorCommandManager().doCommand(command);
    }

    /**
     * Begin and end use the same command type with the end flag false and then true. Both are
     * recorded, so they are two undo steps.
     */
    public void applyImageEffectBegin(MuseImageEffect.ImageEffectInfo effect) {
        LI("applyImageEffectBegin, effect order: " + effect.order + " outerId: " + effect.identify);
        final ContinuousImageEffectCommand command = new ContinuousImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "开始应用图像特效"));
        command.config(effect, false);
        getEditorCommandManager().doCommand(command);
    }

    public void applyImageEffectEnd(MuseImageEffect.ImageEffectInfo effect) {
        LI("applyImageEffectEnd, outerId: " + effect.identify);
        final ContinuousImageEffectCommand command = new ContinuousImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "结束应用图像特效"));
        command.config(effect, true);
        getEditorCommandManager().doCommand(command);
    }

    /**
     * The NoCancel variants apply directly and leave undo history untouched.
     */
    public void applyImageEffectNoCancel(MuseImageEffect.ImageEffectInfo effect) {
        DebugLog.i(TAG, "applyImageEffectNoCancel, effect order: " + effect.order + " outerId: "
                + effect.identify + " " + effect.effectType);
        final AddImageEffectCommand command = new AddImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "应用图像特效"));
        command.config(effect);
        command.doCommand();
    }

    @Override
    public void modifyImageEffect(MuseImageEffect.ImageEffectInfo effect) {
        LI("modifyImageEffect, effect order: " + effect.order + " outerId:  " + effect.identify);
        final ModifyImageEffectCommand command = new ModifyImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "修改图像特效"));
        command.config(effect);
        getEditorCommandManager().doCommand(command);
    }

    public void modifyImageEffectNoCancel(MuseImageEffect.ImageEffectInfo effect) {
        DebugLog.i(TAG, "modifyImageEffectNoCancel, effect order: " + effect.order + " outerId:  " + effect.identify);
        final ModifyImageEffectCommand command = new ModifyImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "修改图像特效"));
        command.config(effect);
        command.doCommand();
    }

    @Override
    public void removeImageEffect(MuseImageEffect.ImageEffectInfo effect) {
        LI("removeImageEffect, outerId: " + effect.identify);
        final RemoveImageEffectCommand command = new RemoveImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "删除图像特效"));
        // Removal passes false as the second config value, the same as in the NoCancel form.
        command.config(effect, false);
        getEditorCommandManager().doCommand(command);
    }

    public void removeImageEffectNoCancel(MuseImageEffect.ImageEffectInfo effect) {
        DebugLog.i(TAG, "removeImageEffectNoCancel, outerId: " + effect.identify);
        final RemoveImageEffectCommand command = new RemoveImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "删除图像特效"));
        command.config(effect, false);
        command.doCommand();
    }

    @Override
    public void applyImageEffectToClip(int trackIndex, int clipIndex, MuseImageEffect.ImageEffectInfo effect) {
        LI("applyImageEffectToClip, " + trackIndex + " " + clipIndex + " effect: " + effect.identify + " " + effect.effectType);
        // Attaches the effect to one clip rather than the whole timeline, recorded for undo.
        final AddClippedImageEffectCommand command = new AddClippedImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "应用图像特效"));
        command.config(trackIndex, clipIndex, effect);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyImageEffectToClip(int trackIndex, int clipIndex, MuseImageEffect.ImageEffectInfo effect, boolean isConfirmedUse) {
        if (isConfirmedUse) {
            LI("modifyImageEffectToClip, " + trackIndex + " " + clipIndex + " outerId: " + effect.identify);
        } else {
            DebugLog.i(TAG, "modifyImageEffectToClip, " + trackIndex + " " + clipIndex + " outerId: " + effect.identify);
        }
        // Confirmed changes are recorded, and live adjustments are applied directly.
        final ModifyClippedImageEffectCommand command = new ModifyClippedImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "修改图像特效"));
        command.config(trackIndex, clipIndex, effect);
        if (isConfirmedUse) {
            getEditorCommandManager().doCommand(command);
        } else {
            command.doCommand();
        }
    }

    @Override
    public void removeImageEffectFromClip(int trackIndex, int clipIndex, MuseImageEffect.ImageEffectInfo effect) {
        LI("removeImageEffectFromClip, " + trackIndex + " " + clipIndex + " outerId: " + effect.identify);
        final RemoveClippedImageEffectCommand command = new RemoveClippedImageEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(8, "删除图像特效"));
        command.config(trackIndex, clipIndex, effect);
        getEditorCommandManager().doCommand(command);
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of Audio effect
    //-----------------------------------------------------------------------------------------

    @Override
    public void applyAudioEffectToClip(boolean isVideoBgm, int trackIndex, int clipIndex, MuseAudioEffect.AudioEffectInfo effect) {
        LI("applyAudioEffectToClip, " + trackIndex + " " + clipIndex + " " + isVideoBgm + " outerId: " + effect.getIdentify());
        // Audio effect add, modify and remove share one configuration shape: bgm flag, track, clip
        // and effect.
        final AddClippedAudioEffectCommand command = new AddClippedAudioEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(10, "应用音频特效"));
        command.config(isVideoBgm, trackIndex, clipIndex, effect);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyAudioEffectOfClip(boolean isVideoBgm, int trackIndex, int clipIndex, MuseAudioEffect.AudioEffectInfo effect) {
        LI("modifyAudioEffectOfClip, " + trackIndex + " " + clipIndex + " " + isVideoBgm + " outerId: " + effect.getIdentify());
        final ModifyClippedAudioEffectCommand command = new ModifyClippedAudioEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(10, "修改音频特效"));
        command.config(isVideoBgm, trackIndex, clipIndex, effect);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeAudioEffectFromClip(boolean isVideoBgm, int trackIndex, int clipIndex, MuseAudioEffect.AudioEffectInfo effect) {
        LI("removeAudioEffectFromClip, " + trackIndex + " " + clipIndex + " " + isVideoBgm + " outerId: " + effect.getIdentify());
        final RemoveClippedAudioEffectCommand command = new RemoveClippedAudioEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(10, "移除音频特效"));
        command.config(isVideoBgm, trackIndex, clipIndex, effect);
        getEditorCommandManager().doCommand(command);
    }

    //-----------------------------------------------------------------------------------------
    // Manipulation of the @clip
    //-----------------------------------------------------------------------------------------
    /** {@inheritDoc} */
    @Override
    public void insertClip(int position, OriginalVideoClip clip) {
        if (clip.type == 0) {
            LI("insertClip, " + clip.order + " " + position + " " + clip.file + " type "
                    + clip.type + " " + clip.timelineStart + "-" + clip.timelineEnd);
        } else {
            LI("insertClip, " + clip.order + " " + position + " " + clip.file + " type "
                    + clip.type + " imageExtType " + clip.imageExtType + " "
                    + clip.timelineStart + "-" + clip.timelineEnd);
        }
        final MuseMediaInfo.VideoSize videoSize = new MuseMediaInfo.VideoSize();
        // adjustClip fills the clip's timing and the source size in place. If probing fails it
        // returns early and the command still runs with the size left as constructed.
        adjustClip(clip, videoSize);

        final InsertClipCommand command = new InsertClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "插入"));
        command.config(clip, position, videoSize);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void appendClip(OriginalVideoClip clip) {
        if (clip.type == 0) {
            LI("appendClip, " + clip.order + " " + clip.file + " type "
                    + clip.type + " " + clip.timelineStart + "-" + clip.timelineEnd);
        } else {
            LI("appendClip, " + clip.order + " " + clip.file + " type "
                    + clip.type + " imageExtType " + clip.imageExtType + " " + clip.timelineStart
                    + "-" + clip.timelineEnd);
        }
        final MuseMediaInfo.VideoSize videoSize = new MuseMediaInfo.VideoSize();
        // Same timing fill as insertClip; the clip is then appended to the end of its track.
        adjustClip(clip, videoSize);

        final AppendClipCommand command = new AppendClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "增加"));
        command.config(clip, videoSize, true);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeClipAt(int orderInTemplate, int position) {
        LI("removeClipAt, " + orderInTemplate + " " + position);
        final RemoveClipCommand command = new RemoveClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "删除"));
        // The track order and clip position select the clip; the remove is one undoable step.
        command.config(orderInTemplate, position);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void splitClipAt(int orderInTemplate, int position, int[] splitPoints) {
        LI("splitClipAt, " + orderInTemplate + " " + position + " " + splitPoints.length);
        // Every split point goes into one command, so the whole split is undone in one step.
        final SplitClipCommand command = new SplitClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "分割"));
        command.config(orderInTemplate, position, splitPoints);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyClipAt(int orderInTemplate, OriginalVideoClip clip) {
        if (clip.type == 0) {
            LI("modifyClipAt, " + clip.order + " " + orderInTemplate + " " + clip.file
                    + " " + clip.type + " " + clip.timelineStart + "-" + clip.timelineEnd);
        } else {
            LI("modifyClipAt, " + clip.order + " " + orderInTemplate + " " + clip.file
                    + " " + clip.type + " imageExtType " + clip.imageExtType + " " + clip.timelineStart
                    + "-" + clip.timelineEnd);
        }
        final MuseMediaInfo.VideoSize videoSize = new MuseMediaInfo.VideoSize();
        // Timing is derived again from the new values before the clip is replaced at the given
        // position.
        adjustClip(clip, videoSize);

        final ModifyClipCommand command = new ModifyClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "裁剪"));
        command.config(clip, orderInTemplate, videoSize);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void copyClipAt(int orderInTemplate, int position) {
        LI("copyClipAt, " + orderInTemplate + " " + position);
        final CopyClipCommand command = new CopyClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "复制"));
        command.config(orderInTemplate, position);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void moveClipAt(int orderInTemplate, int fromPosition, int toPosition) {
        LI("moveClipAt, " + orderInTemplate + " from " + fromPosition + " to " + toPosition);
        // Reorders within one track only. movePipClipAt handles moves between tracks.
        final MoveClipCommand command = new MoveClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "移动"));
        command.config(orderInTemplate, fromPosition, toPosition);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void movePipClipAt(int fromOrder, int fromPosition, int toOrder, int toPosition, int startTime) {
        // Moves that involve the main track are silently ignored, with no callback or error.
        LI("movePipClipAt, from " + fromOrder + "," + fromPosition + " to " + toOrder + "," + toPosition + " startAt " + startTime);
        // 仅画中画轨道 (order > 0) 之间移动
        if (fromOrder > 0 && toOrder > 0) {
            final MovePIPClipCommand command = new MovePIPClipCommand(getEditorController(), getNleProxy(),
                    new EditorCommand.CommandInfo(0, "移动画中画"));
            command.config(fromOrder, fromPosition, toOrder, toPosition, startTime);
            getEditorCommandManager().doCommand(command);
        }
    }

    @Override
    public void modifySubtitle(EditorStruct.SubtitleInfo subtitle, boolean isRestore, boolean bringTop) {
        // A restore-style change is recorded for undo, while other changes are applied directly.
        // The timeline is repaired before configuring either way.
        if (isRestore) {
            LI("modifySubtitle, subtitle order: " + subtitle.order + " outerId: "
                    + subtitle.id + " " + subtitle.timelineStart + "-" + subtitle.timelineEnd
                    + " isBringToTop " + bringTop);
        } else {
            DebugLog.i(TAG, "modifySubtitle, subtitle order: " + subtitle.order + " outerId: " + subtitle.id
                    + " " + subtitle.timelineStart + "-" + subtitle.timelineEnd + " isBringToTop " + bringTop);
        }
        adjustSubtitleTimeline(subtitle);
        final ModifySubtitleCommand command = new ModifySubtitleCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(1, "修改文本"));
        command.config(subtitle, bringTop);
        if (isRestore) {
            getEditorCommandManager().doCommand(command);
        } else {
            command.doCommand();
        }
    }

    @Override
    public void cancelEdit(Function<EditorCommand.CommandInfo, Void> callback) {
        LI("cancelEdit");
        // The callback must not be null. It receives the undone command's info, or CommandInfo(-1,
        // "") when there is nothing to undo.
        final EditorCommand command = getEditorCommandManager().undoCommand();
        if (command != null) {
            callback.apply(command.commandInfo);
        } else {
            callback.apply(new EditorCommand.CommandInfo(-1, ""));
        }
    }

    @Override
    public void recoverEditor(Function<EditorCommand.CommandInfo, Void> callback) {
        LI("recoverEditor");
        // Same contract as cancelEdit, using the redo side of history.
        final EditorCommand command = getEditorCommandManager().recoverCommand();
        if (command != null) {
            callback.apply(command.commandInfo);
        } else {
            callback.apply(new EditorCommand.CommandInfo(-1, ""));
        }
    }

    /**
     * 扭转视频方向
     *
     * @param positon   所操作的视频片段相对于 Template 的 position
     * @param targetVideoPath 翻转后视频的路径, 传空则恢复成上一次的方向
     */
    @Override
    public void reverseClipAt(int orderInTemplate, int positon, String targetVideoPath) {
        LI("reverseClipAt, " + orderInTemplate + " " + positon + " target file " + targetVideoPath);
        // An empty target path labels the command as restoring forward playback; any other path
        // labels it as reversed.
        final ReverseClipCommand command = new ReverseClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, TextUtils.isEmpty(targetVideoPath) ? "正放" : "倒放"));
        command.config(orderInTemplate, positon, targetVideoPath);
        getEditorCommandManager().doCommand(command);
    }

    // 不需要经过 @tpl 操作
    @Override
    public void reverseVideo(final String srcPath, final String targetPath, final IMuseEndCallback callback) {
        LI("reverseVideo, source " + srcPath + " dstFile " + targetPath);
        // Reverses a file outside the edit data with file checking on and not limited to intra
        // frames. Only the end result reaches the callback, which must not be null.
        EditEngine_Struct.ReverseVideoParams encodeParam = new EditEngine_Struct.ReverseVideoParams();
        encodeParam.OnlyIntraFrame = false;
        encodeParam.FileCheck = true;
        getNleProxy().reverseVideo(srcPath, targetPath, new INLEReverseVideoProgressListener() {
            @Override
            public void OnStart() {
            }
            @Override
            public void OnEnd(boolean result, String srcFile, String dstFile) {
                callback.end(result);
            }
        }, encodeParam);
    }

    @Override
    public void stopReverse() {
        LI("stopReverse");
        getNleProxy().stopReverseVideo();
    }

    @Override
    public void setPIPRenderIndex(ClipLocation dstPosition, boolean asAbove, ClipLocation srcPosition) {
        LI("setPIPRenderIndex");
        // Ignores null locations, a destination on the main track, and placing a main-track source
        // below. For example, destination order 1 with source order 0 is accepted only when
        // asAbove is true.
        if (dstPosition == null
                || srcPosition == null
                || dstPosition.getOrder() == 0
                || (!asAbove && srcPosition.getOrder() == 0)) {
            return;
        }
        final AdjustClipRenderIndexCommand command = new AdjustClipRenderIndexCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(11, "画中画叠放"));
        command.config(dstPosition, asAbove, srcPosition);
        getEditorCommandManager().doCommand(command);
    }

    @Deprecated
    @Override
    public void addCompositeClips(List<OriginalVideoClip> compositeVideoClips,
                                  @MusesEnum.MergeOrientation int orientation,
                                  @MusesEnum.PictureFillMode int fillMode,
                                  boolean backgroundFirst,
                                  boolean blurBackground) {
        DebugLog.i(TAG, "addCompositeClips, size: " + compositeVideoClips.size());
        // Nothing happens for an empty list or when track 0 has no first clip.
        if (compositeVideoClips.isEmpty()) {
            return;
        }

        if (getEditorController().getVideoMediator(0, 0) == null) {
            return;
        }

        // Each clip is timed, muted and forced onto track 1, then appended directly. Only the
        // merge effect below goes through the command manager.
        for (OriginalVideoClip clip : compositeVideoClips) {
            final MuseMediaInfo.VideoSize videoSize = new MuseMediaInfo.VideoSize();
            adjustClip(clip, videoSize);
            clip.hasBgMusic = false;
            clip.order = 1;

            final AppendClipCommand command = new AppendClipCommand(getEditorController(), getNleProxy(),
                    new EditorCommand.CommandInfo(0, "增加"));
            command.config(clip, videoSize, false);
            command.doCommand();
        }

        // Sizes come from the main track's first clip and from the first composite clip.
        final Mediator.VideoMediator originalMediator = getEditorController().getVideoMediator(0, 0);
        final AddMergeEffectCommand command = new AddMergeEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(11, "添加分屏"));
        final Mediator.VideoMediator compositeMediator = DataConverter.INSTANCE.videoClipInfo2VideoMediator(compositeVideoClips.get(0));
        command.config(
                getMediaInfo().videoSize,
                MuseUtil.getResourceSize(originalMediator.getVideo().itemType, originalMediator.getVideo().path),
                MuseUtil.getResourceSize(compositeMediator.getVideo().itemType, compositeMediator.getVideo().path),
                orientation,
                fillMode,
                backgroundFirst,
                blurBackground
                );

        getEditorCommandManager().doCommand(command);
    }

    /**
     * 添加自定义分屏特效
     * {@link MuseEditor#addCompositeClips(List, int, int, boolean, boolean)}
     */
    @Deprecated
    @Override
    public void addCustomCompositeClips(
            List<OriginalVideoClip> compositeVideoClips,
            @MusesEnum.MergeOrientation int mergeOrientation,
            @MusesEnum.PictureFillMode int pictureFillMode,
            boolean isLeftTopMain,
            List<EditorStruct.OverlayRect> overlapRectList
    ) {
        DebugLog.i(TAG, "addCustomCompositeClips, size: " + compositeVideoClips.size());
        // Requires a non-empty list, a first clip on track 0, and exactly two overlay rects.
        if (compositeVideoClips.isEmpty()
                || getEditorController().getVideoMediator(0, 0) == null
                || overlapRectList.size() != 2) {
            return;
        }

        // Composite clips are prepared and appended directly as in addCompositeClips.
        for (OriginalVideoClip clip : compositeVideoClips) {
            final MuseMediaInfo.VideoSize videoSize = new MuseMediaInfo.VideoSize();
            adjustClip(clip, videoSize);
            clip.hasBgMusic = false;
            clip.order = 1;

            final AppendClipCommand command = new AppendClipCommand(getEditorController(), getNleProxy(),
                    new EditorCommand.CommandInfo(0, "增加"));
            command.config(clip, videoSize, false);
            command.doCommand();
        }

        final Mediator.VideoMediator originalMediator = getEditorController().getVideoMediator(0, 0);

        final AddCustomMergeEffectCommand command = new AddCustomMergeEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(11, "自定义分屏"));
        final Mediator.VideoMediator compositeMediator = DataConverter.INSTANCE.videoClipInfo2VideoMediator(compositeVideoClips.get(0));

        command.config(
                getMediaInfo().videoSize,
                MuseUtil.getResourceSize(originalMediator.getVideo().itemType, originalMediator.getVideo().path),
                MuseUtil.getResourceSize(compositeMediator.getVideo().itemType, compositeMediator.getVideo().path),
                mergeOrientation,
                pictureFillMode,
                isLeftTopMain,
                overlapRectList
        );

        getEditorCommandManager().doCommand(command);
    }

    /** 移除画中画特效 */
    @Deprecated
    @Override
    public void removeCompositeClips() {
        DebugLog.i(TAG, "removeCompositeClips");
        // The effect removal is recorded. The clips on track 1 are then deleted directly.
        final RemoveMergeEffectCommand command = new RemoveMergeEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(11, "移除分屏"));
        getEditorCommandManager().doCommand(command);

        final List<EffectVideoClip> compositeClips = getAllClips(1);
        // Removes from the last clip to the first so earlier indices stay valid. For example, 3
        // clips are removed at 2, 1 and then 0.
        for (int i = (compositeClips == null ? 0 : compositeClips.size()) - 1; i >= 0; --i) {
            final RemoveClipCommand deleteCommand = new RemoveClipCommand(getEditorController(), getNleProxy(),
                    new EditorCommand.CommandInfo(0, "删除"));
            deleteCommand.config(1, i);
            deleteCommand.doCommand();
        }
    }

    @Override
    public void applyTransition(int orderInTemplate, int position, EditorStruct.TransitionInfo transition) {
        // A position equal to the clip count minus one is ignored. For example, with 4 clips,
        // position 3 never gets a transition.
        LI("applyTransition, " + orderInTemplate + " " + position + " " + transition.musesResId);
        // 最后一个clip没转场
        if (position == getClipCount(orderInTemplate) - 1) {
            return;
        }
        final AddTransitionCommand command = new AddTransitionCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(6, "转场"));
        command.config(orderInTemplate, position, transition);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeTransition(int orderInTemplate, int position) {
        LI("removeTransition, " + orderInTemplate + " " + position);
        // Removes the transition after the given clip as one undoable step.
        final RemoveTransitionCommand command = new RemoveTransitionCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(6, "删除转场"));
        command.config(orderInTemplate, position);
        getEditorCommandManager().doCommand(command);
    }

    // - speed

    @Override
    public void applySpeedAt(int trackIndex, int clipIndex, EditorStruct.SpeedInfo infoResume) {
        LI("applySpeedAt, " + trackIndex + " " + clipIndex + " speed: " + infoResume.speed
                + " isCurve: " + infoResume.isCurve + " curveSpeed " + infoResume.curveSpeed);
        // Sets speed on one clip as a single undoable step.
        final SetSpeedCommand command = new SetSpeedCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(3, "应用速度"));
        command.config(trackIndex, clipIndex, infoResume);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void applySpeedAll(int trackIndex, EditorStruct.SpeedInfo infoResume) {
        LI("applySpeedAll, " + trackIndex + " speed " + infoResume.speed);
        // Runs one recorded command per clip, so 3 clips give 3 undo steps. Afterwards the
        // settings are marked as all-speed when they exist.
        final int clipCount = getEditorController().getVideoTrack(trackIndex).segments.size();
        for (int i = 0; i < clipCount; ++i) {
            final SetSpeedCommand command = new SetSpeedCommand(getEditorController(), getNleProxy(),
                    new EditorCommand.CommandInfo(3, "应用到全部"));
            command.config(trackIndex, i, infoResume);
            getEditorCommandManager().doCommand(command);
        }
        if (getEditorController().getSettings() != null) {
            getEditorController().getSettings().allSpeed = true;
        }
    }

    @Override
    public void removeFilterFromClip(int trackIndex, int clipIndex, boolean applyAll) {
        LI("removeFilterFromClip, " + trackIndex + " position " + clipIndex + " isAll: " + applyAll);
        // Implemented by applying a FilterInfo built from 0 through the same clip-filter command.
        applyFilterToClip(trackIndex, clipIndex, new EditorStruct.FilterInfo(0), applyAll);
    }

    @Override
    public void applyFilterToClip(int trackIndex, int clipIndex, EditorStruct.FilterInfo filter, boolean applyAll) {
        LI("applyFilterToClip, " + trackIndex + " position " + clipIndex + " outerId: " + filter.identify
                + " resId: " + filter.musesResId + "  isAll: " + applyAll);
        final String commandHint = applyAll ? "应用到全部" : "应用滤镜";
        // Always recorded for undo, unlike modifyFilterOfClip with a live preview.
        final AddClippedFilterCommand command = new AddClippedFilterCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(4, commandHint));
        command.config(trackIndex, clipIndex, filter, applyAll);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void applyVoiceEffect(int trackIndex, int clipIndex, EditorStruct.VoiceEffect voiceEffect, boolean applyAll) {
        LI("applyVoiceEffect, " + trackIndex + " " + clipIndex + " outerId: " + voiceEffect.id + " " + applyAll);
        // Add, modify and remove for voice effects all use the add command. Modify always passes
        // applyAll false.
        final AddClippedVoiceEffectCommand command = new AddClippedVoiceEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(2, "变声"));
        command.config(trackIndex, clipIndex, voiceEffect, applyAll);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void modifyVoiceEffect(int trackIndex, int clipIndex, EditorStruct.VoiceEffect voiceEffect) {
        LI("modifyVoiceEffect, " + trackIndex + " " + clipIndex + " outerId: " + voiceEffect.id);
        final AddClippedVoiceEffectCommand command = new AddClippedVoiceEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(2, "修改变声"));
        command.config(trackIndex, clipIndex, voiceEffect, false);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeVoiceEffect(int trackIndex, int clipIndex, boolean applyAll) {
        LI("removeVoiceEffect, " + trackIndex + " " + clipIndex + " " + applyAll);
        final AddClippedVoiceEffectCommand command = new AddClippedVoiceEffectCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(2, "删除变声"));
        // Removal applies a voice effect with id 99999 and changeType 0 through the add command.
        EditorStruct.VoiceEffect voiceEffect = new EditorStruct.VoiceEffect();
        voiceEffect.id = 99999;
        voiceEffect.changeType = 0;
        command.config(trackIndex, clipIndex, voiceEffect, applyAll);
        getEditorCommandManager().doCommand(command);
    }

    // - rotate

    /**
     * 旋转视频
     */
    @Override
    public void rotateClipAt(int orderInTemplate, int position, float target) {
        LI("rotateClipAt, " + orderInTemplate + " " + position + " degree " + target);
        // Passes the target angle as given, with no normalisation here.
        final RotateClipCommand command = new RotateClipCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(0, "旋转"));
        command.config(orderInTemplate, position, target);
        getEditorCommandManager().doCommand(command);
    }

    //-----------------------------------------------------------------------------------------
    // - subtitle
    @Override
    public void applySubtitle(EditorStruct.SubtitleInfo subtitleInfo) {
        LI("applySubtitle, subtitle order: " + subtitleInfo.order + " outerId: " + subtitleInfo.id
                + " " + subtitleInfo.timelineStart + "-" + subtitleInfo.timelineEnd);
        // A missing or inverted end is repaired before the subtitle is added.
        adjustSubtitleTimeline(subtitleInfo);
        final AddSubtitleCommand command = new AddSubtitleCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(1, "应用文本"));
        command.config(subtitleInfo);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public void removeSubtitle(EditorStruct.SubtitleInfo subtitleInfo) {
        LI("removeSubtitle, subtitle order: " + subtitleInfo.order + " outerId: " + subtitleInfo.id);
        final RemoveSubtitleCommand command = new RemoveSubtitleCommand(getEditorController(), getNleProxy(),
                new EditorCommand.CommandInfo(1, "删除文本"));
        // Removes the subtitle described by the info as one undoable step.
        command.config(subtitleInfo);
        getEditorCommandManager().doCommand(command);
    }

    @Override
    public EditorStruct.SubtitleInfo getSubtitleInfoOf(int id) {
        LI("getSubtitleInfoOf, id: " + id);
        final Pair<Integer, Mediator.TextMediator> orderAndTextMediatorPair = getEditorController().getOrderAndTextMediatorByOuterId(id);
        // Returns null unless the pair, its mediator, its text and its segment all exist. The
        // internal id and order are copied from the segment.
        if (orderAndTextMediatorPair == null
                || orderAndTextMediatorPair.getSecond() == null
                || orderAndTextMediatorPair.getSecond().getText() == null
                || orderAndTextMediatorPair.getSecond().getSegment() == null) {
            return null;
        }
        final EditorStruct.SubtitleInfo subtitleInfo = DataConverter.INSTANCE.textMediator2SubtitleInfo(
                orderAndTextMediatorPair.getFirst(), orderAndTextMediatorPair.getSecond());
        subtitleInfo.internalId = orderAndTextMediatorPair.getSecond().getSegment().internalId;
        subtitleInfo.internalOrder = orderAndTextMediatorPair.getSecond().getSegment().internalOrder;
        return subtitleInfo;
    }

    @Override
    public int getSubtitleCount() {
        DebugLog.i(TAG, "getSubtitleCount");
        return getEditorController().getTextCount();
    }

    public void configInvalidateMode(boolean invalidate) {
        LI("configInvalidateMode");
        // Passed straight to the engine; invalidate asks it to redraw.
        getNleProxy().configInvalidateMode(invalidate);
    }

    @Override
    public int getFilterCount() {
        DebugLog.i(TAG, "getFilterCount");
        // Counts only filters on their own timeline entries, not filters attached to clips.
        return getEditorController().getSeparateFilterCount();
    }

    public void invalidate() {
        DebugLog.i(TAG, "invalidate");
        getNleProxy().invalidate();
    }

    @Override
    public EditorStruct.FilterInfo getFilterInfoOf(int filterId) {
        LI("getFilterInfoOf, filterId : " + filterId);
        // Returns null when the mediator, effect or segment is missing, or when conversion gives
        // null. Otherwise the internal fields are set before copyWithInternalInfo builds the
        // result.
        final Mediator.EffectMediator filterMediator = getEditorController().getSeparateFilterEffectMediator(filterId);
        if (filterMediator == null || filterMediator.getEffect() == null || filterMediator.getSegment() == null) {
            return null;
        }

        final EditorStruct.FilterInfo filterInfo = DataConverter.INSTANCE.effectMediator2FilterInfo(filterMediator);
        if (filterInfo == null) {
            return null;
        }

        filterInfo.internalId = filterMediator.getSegment().internalId;
        filterInfo.internalOrder = filterMediator.getSegment().internalOrder;
        return filterInfo.copyWithInternalInfo();
    }

    //-----------------------------------------------------------------------------------------
    // initialization
    //-----------------------------------------------------------------------------------------
    @Override
    public void initEditEngine(String businessType, IMusePreviewerCallback previewer) {
        // Both short forms build an EditorInitParam with true, the given or null media info, and
        // "default".
        initEditEngine(businessType, new EditorInitParam(true, null, "default"), previewer);
    }

    @Override
    public void initEditEngine(String businessType, MuseMediaInfo museMediaInfo, IMusePreviewerCallback previewer) {
        initEditEngine(businessType, new EditorInitParam(true, museMediaInfo, "default"), previewer);
    }

    @Override
    public void initEditEngine(String businessType, EditorInitParam editorInitParam, IMusePreviewerCallback previewer) {
        // The operation log is keyed by this instance's hash code, the same key onRelease uploads
        // under.
        EditOpLogManager.INSTANCE.init(String.valueOf(hashCode()));

        // The field comes from the init param, while the businessType argument is only used for
        // the engine's pingback info.
        this.businessType = editorInitParam.getBusinessType();
        mMuseMediaInfo = editorInitParam.getMuseMediaInfo();
        // Defaults to 720x1080 when no media info is given.
        if (mMuseMediaInfo == null) {
            mMuseMediaInfo = new MuseMediaInfo(new MuseMediaInfo.VideoSize(720, 1080));
        }
        // A null video size returns before the engine is initialized, leaving the editor without
        // an engine setup.
        if (mMuseMediaInfo.videoSize == null) {
            return;
        }

        mMediaInfo = museMediaInfo2NleMediaInfo(mMuseMediaInfo);

        EditEngine_Struct.PingbackInfo pingbackInfo = new EditEngine_Struct.PingbackInfo();
        pingbackInfo.UseInBusiness = businessType;
        // Set before the controller is first created on the next line, so it takes effect unless a
        // controller already exists.
        mIsPrincipalEditor = editorInitParam.isPrincipalEditor();
        getEditorController().setCanvasSize(mMediaInfo.Video_Info.Width, mMediaInfo.Video_Info.Height);

        // The draft holder exists only when drafts are enabled; the working draft id then comes
        // from it.
        if (editorInitParam.isEnableDraft()) {
            draftHolder = DraftHolder.Companion.instantiate(editorInitParam.getBusinessType(), editorInitParam.getEditDataType(),
                    getEditorController());
            mDraftId = draftHolder.getCurrentDraftId();
        }

        // The callback is stored before engine initialization so errors raised during it can reach
        // the callback.
        mPreviewerCallback = previewer;
        getNleProxy().initialize(mMediaInfo, pingbackInfo, new INLEErrorHandler() {
            @Override
            public void OnError(int errorCode, String errorMessage) {
                // Every engine error is recorded for encode statistics, logged, reported, and then
                // forwarded to the previewer callback when there is one.
                mLastErrorCode = errorCode;
                MusesLoggerKt.err(TAG, MessageFormat.format("NLE ERROR: ({0}) {1}", errorCode, errorMessage));
                MusesStats.INSTANCE.getNleErrorStats().sendOnError(errorCode, errorMessage);
                if (mPreviewerCallback != null) {
                    mPreviewerCallback.handlerError(errorCode, errorMessage);
                }
            }
        });

        // engine framework initialized, now initialize control
        getNleProxy().setPreviewListener(mPreviewerListener);
        // Lua events are dropped until setMusesEditorEventDataCallback creates the helper.
        getNleProxy().setLuaUserCallback(mLuaUserCallback);

        LI("initEditEngine, principle: " + mIsPrincipalEditor
                + " enableDraft: " + editorInitParam.isEnableDraft()
                + " videoSize: " + mMuseMediaInfo.videoSize.width + "," + mMuseMediaInfo.videoSize.height
                + " bitrate:" + mMuseMediaInfo.bitrate
                + " frameRate: " + mMuseMediaInfo.frameRate);
    }

    public void preloadResourceManually(String nlePath, @MusesEnum.NlePreloadResourceType int preType, ITaskPreloadCallback callback) {
        LI("preloadResourceManually, path: " + nlePath + " resourceType: " + preType);
        // The controller keeps the path so onRelease can clear the preloaded resource.
        getEditorController().preloadResource(nlePath, preType, callback);
    }

    public void setCallingEditDataType(int type) {
        // Read by getEditDataType on every call, but it only shapes the controller if set before
        // the controller is first created.
        mCallingEditDataType = type;
    }

    public void enableAttachedEffectAutoAdjust(boolean isEnableAttachedEffectAutoAdjust) {
        // Stored for future controllers and also pushed to the current one if it exists.
        mIsEnableAttachedEffectAutoAdjust = isEnableAttachedEffectAutoAdjust;

        if (mEditorController != null) {
            mEditorController.setEnableAttachedEffectAutoAdjust(isEnableAttachedEffectAutoAdjust);
        }
    }

    public void setEditData(final long draftId, IMuseProgressCallback progressListener) {
        LI("setEditData, draftId: " + draftId);

        final MusesDraftEntity draftEntity = getDraftById(draftId);

        // A missing draft or empty edit JSON only logs, keeping the old controller. The engine
        // draft for the id is loaded either way.
        if (draftEntity == null || draftEntity.getEditEntityJson().isEmpty()) {
            LE("setEditData, draftEntity is null");
        } else {
            // Replaces the controller with one of data type 0, using the current flags, and
            // restores it from the stored JSON.
            mEditorController = new CommonEditDataController(0, mIsPrincipalEditor, mIsEnableAttachedEffectAutoAdjust, mIsEnableAutoKeepRatio);
            mEditorController.restoreEditData(draftEntity.getEditEntityJson());
        }

        loadDraftById(draftId, progressListener);
    }

    public void setPreviewTimerInterval(int interval) {
        // Picked up by the running ProgressTimer when it next reschedules.
        previewTimerInterval = interval;
    }

    @Override
    public void onPreCommandExecute(EditorCommand.CommandInfo commandInfo) {

    }

    @Override
    public void onPostCommandExecute(EditorCommand.CommandInfo commandInfo) {
        // With auto-save on, every recorded command temp-saves the edit data, marks the draft
        // unsaved and writes the engine draft with a callback that ignores the result.
        if (mIsEnableAutoSave) {
            if (draftHolder != null) {
                draftHolder.tempSaveEditData();
                draftHolder.setUnsavedFlag(true, false);
            }

            IMuseProgressCallback callback = new IMuseProgressCallback() {
                @Override
                public void onEncodeStart() {
                }

                @Override
                public void onEncodeProgress(int progress) {
                }

                @Override
                public void onEncodeEnd(boolean success) {
                }
            };
            saveDraft(callback);
        }
    }

    public void sendTemplateEditData(String appVersion, String channelId, String modelName) {
        // Passed through to the controller unchanged.
        getEditorController().sendTemplateEditData(appVersion, channelId, modelName);
    }

    /**
     * 是否允许自动保持比例
     */
    public void enableAutoKeepRatio(boolean enable) {
        // Stored for future controllers and pushed to the current one if it exists.
        mIsEnableAutoKeepRatio = enable;

        if (mEditorController != null) {
            mEditorController.setEnableAutoKeepRatio(enable);
        }
    }


    public static EnumMap<ResType, List<MusesResPingbackData>> getResPingbackData(long draftId) {
        // Static lookup by draft id, needing no editor.
        return ResEditDataController.INSTANCE.getResData(draftId);
    }

    public EnumMap<ResType, List<MusesResPingbackData>> getResPingbackDataFromSubEdit() {
        LI("getResPingbackDataFromSubEdit");
        BaseMusesEditData data = this.getEditData();
        // Returns null unless the edit data is a MuseTemplate; the instanceof check also covers
        // null.
        if (data == null || !(data instanceof MuseTemplateBean.MuseTemplate)) {
            return null;
        }
        final MuseTemplateBean.MuseTemplate template = (MuseTemplateBean.MuseTemplate) data;
        return ResEditDataController.INSTANCE.getResData(template);
    }

    public void setMusesEditorEventDataCallback(IMusesEditorEventDataCallback callback) {
        // The callback is held through a WeakReference, so the helper does not keep it reachable.
        // The helper is bound to the controller current at this call.
        luaDataHelper = new LuaDataHelper(new WeakReference<>(callback), mEditorController);
    }


    ////////////////////////////////////////////////////////////////////////////////////////

    /** {@inheritDoc} */
    @Override
    public void setHWDecode(boolean enabled) {
        LI("setHWDecode, " + enabled);
        // Unlike start, this does not set isExplicitHWDecodeForPreview.
        getNleProxy().setHWDecode(enabled);
    }

    public void enableAutoSave(boolean enable) {
        // The field is volatile, so a change made on one thread is seen by later command callbacks
        // on other threads.
        mIsEnableAutoSave = enable;
    }

    public EffectVideoClip getClipWithInternalInfo(int trackIndex, int position) {
        DebugLog.i(TAG, "getClipWithInternalInfo, " + trackIndex + " " + position);
        // Reads the segment again after getClip, because the clip it builds lacks the internal id
        // and order.
        final Mediator outerMediator = getEditorController().getVideoMediator(trackIndex, position);
        final EffectVideoClip clip = getClip(trackIndex, position);
        if (clip == null) {
            return null;
        }
        if (outerMediator != null && outerMediator.getSegment() != null) {
            clip.originalVideoClip.internalId = outerMediator.getSegment().internalId;
            clip.originalVideoClip.internalOrder = outerMediator.getSegment().internalOrder;
        }
        return clip;
    }

    @Override
    public void clearPreviewer() {
        LI("clearPreviewer");
        getNleProxy().clearPreviewer();
    }

    @Override
    public void clearCommands() {
        LI("clearCommands");
        // Drops undo/redo history without touching the edit data.
        getEditorCommandManager().clearCommands();
    }

    private void startProgressTimer() {
        // One timer is reused for the editor's lifetime; each start posts it again.
        if (mProgressTimer == null) {
            mProgressTimer = new ProgressTimer();
        }
        mProgressTimer.start();
    }

    private void stopProgressTimer(boolean isComplete) {
        // Reads the field once into a local before the null check.
        ProgressTimer progressTimer = this.mProgressTimer;
        if (progressTimer != null) {
            progressTimer.stop(isComplete);
        }
    }

    /**
     * 在主线程上定时回调播放进度
     */
    public class ProgressTimer implements Runnable {
        /**
         * Volatile because stop may run on the engine's thread while run executes on the main
         * thread.
         */
        public volatile boolean mDone = true;
        public final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            // Both the report and the reschedule require a callback and a running timer, so
            // clearing either ends the loop.
            if (mPreviewerCallback != null && !mDone) {
                int currentPosition = getCurrentPosition();
                mPreviewerCallback.videoPlayProgress(currentPosition);
            }
            if (mPreviewerCallback != null && !mDone) {
                // With the default 50 ms, progress is reported about 20 times a second.
                mHandler.postDelayed(this, previewTimerInterval);
            }
        }

        public void start() {
            // Cleared before posting so the first run reports at once.
            mDone = false;
            mHandler.post(this);
        }

        public void stop(boolean isComplete) {
            mDone = true;
            // Pending runs are removed. On completion the final value is the region end if set,
            // otherwise the total duration; for example, region 2000–5000 reports 5000.
            mHandler.removeCallbacks(this);
            if (isComplete) {
                // 播放完成时回调最终进度
                CommonUtils.postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        int finalProgress = regionFinalProgress == null
                                ? getTotalDurationOfPreviewer()
                                : regionFinalProgress.intValue();
                        if (mPreviewerCallback != null) {
                            mPreviewerCallback.videoPlayProgress(finalProgress);
                        }
                    }
                });
            }
        }
    }
}
