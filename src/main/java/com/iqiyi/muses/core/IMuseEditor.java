/*
 * Declares the editing engine contract that callers drive: engine setup from a draft, preview
 * playback and seeking on a Surface, clip editing addressed by track and index, and changes to
 * music, overlays, subtitles, filters, voice, image and audio effects. It also covers export,
 * draft save and load, undo and redo, and frame capture. Edit values travel as EditorStruct,
 * OriginalVideoClip and Muse*Effect objects, while reads return EffectVideoClip or the same
 * structs. Export, draft, reversal and capture calls take callback objects (IMuseProgressCallback,
 * IMuseEndCallback, IMuseCaptureCallback) through which implementations report back. The interface
 * keeps no state itself, and any required order of calls is left to implementations.
 */
package com.iqiyi.muses.core;

import android.view.Surface;

import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.core.callback.IMuseEndCallback;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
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

import java.io.File;
import java.util.List;

import androidx.arch.core.util.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 声明所有Java层Muses侧对外公开的接口
 */
public interface IMuseEditor {

    /**
     * Deprecated overload that identifies the draft by path; the non-deprecated overload
     * identifies it by draftId and adds an EditorInitParam.
     */
    @Deprecated
    void initEditEngine(String draftPath, IMusePreviewerCallback callback);

    /**
     * Also deprecated; it differs from the path-only overload by passing a MuseMediaInfo at
     * initialisation rather than through setMediaInfo.
     */
    @Deprecated
    void initEditEngine(String draftPath, MuseMediaInfo mediaInfo, IMusePreviewerCallback callback);

    /**
     * The only non-deprecated initialiser. No other method here takes an IMusePreviewerCallback,
     * so that callback can only be supplied through one of the initEditEngine overloads.
     */
    void initEditEngine(String draftId, EditorInitParam initParam, IMusePreviewerCallback callback);

    void setMediaInfo(MuseMediaInfo mediaInfo);

    void setMute(boolean mute);

    void loop(boolean loop);

    void setPreviewBgColor(float red, float green, float blue);

    /**
     * Takes the android.view.Surface used as the preview window; setPreviewBgColor and
     * setVideoSize are the other preview setters beside it.
     */
    void setPreviewWindow(Surface surface);

    void setVideoSize(MuseMediaInfo.VideoSize size);

    /**
     * Bounds are plain ints whose unit the signature does not fix; resetPlayRegion takes no
     * arguments, and the three-argument start overload also carries a resetRegion flag.
     */
    void setPlayRegion(int start, int end);

    void resetPlayRegion();

    /**
     * Single-argument start; callers that need the resetRegion or mute flags must use the
     * three-argument overload below.
     */
    void start(int playProgress);

    void setOutputClipTimeSpan(int start, int end);

    void start(int playProgress, boolean resetRegion, boolean mute);

    void stop();

    void pause();

    void replay();

    void resume();

    void seekToPosition(int seekPosition);

    void beginFastSeek();

    void endFastSeek(boolean commit);

    void resetStoryBoard(boolean prepare);

    int getClipCount(int videoTrack);

    /**
     * Reads return EffectVideoClip, while appendClip, insertClip and modifyClipAt take
     * OriginalVideoClip.
     */
    List<EffectVideoClip> getAllClips(int videoTrack);

    EffectVideoClip getClip(int videoTrack, int index);

    //clip的操作
    void appendClip(OriginalVideoClip clip);

    /**
     * Unlike removeClipAt and the other clip operations, appendClip and insertClip take no
     * videoTrack argument, so the caller does not pick the track in these calls.
     */
    void insertClip(int position, OriginalVideoClip clip);

    void removeClipAt(int videoTrack, int index);

    /**
     * Takes a track and a clip but no index, so this signature does not give the position of the
     * clip being modified.
     */
    void modifyClipAt(int videoTrack, OriginalVideoClip clip);

    void copyClipAt(int videoTrack, int index);

    void moveClipAt(int videoTrack, int fromIndex, int toIndex);

    /**
     * The source is named by videoTrack and fromIndex, the destination by trackTo and insertIndex;
     * timeOffset is a further int whose unit the signature does not fix.
     */
    void movePipClipAt(int videoTrack, int fromIndex, int trackTo, int insertIndex, int timeOffset);
    //区别于 moveClip，这是在插入B后，A移动到了B的位置
    void setPIPRenderIndex(ClipLocation clip, boolean after, ClipLocation comparedClip);

    /**
     * Split points come as an int array, so one call can carry several positions for the single
     * clip at videoTrack and index.
     */
    void splitClipAt(int videoTrack, int index, int[] splitPosition);

    void rotateClipAt(int videoTrack, int index, float rotation);

    /**
     * applySpeedAll selects by speedType and applySpeedAt by position and track. Both carry the
     * rate in EditorStruct.SpeedInfo, the same type getSpeedInfo returns for a speedType and
     * index.
     */
    void applySpeedAll(int speedType, EditorStruct.SpeedInfo speedInfo);

    void applySpeedAt(int position, int videoTrack, EditorStruct.SpeedInfo speedInfo);

    /**
     * Addresses a clip by track and index and takes an output path. reverseVideo instead takes raw
     * input and output paths plus an IMuseEndCallback, and stopReverse is declared beside it.
     */
    void reverseClipAt(int videoTrack, int index, String targetPath);

    /**
     * Export has two overloads, with and without a MuseMediaInfo; both report through
     * IMuseProgressCallback, and stopOutputVideo takes no arguments.
     */
    void outputVideoTo(String targetPath, MuseMediaInfo info, IMuseProgressCallback callback);

    void outputVideoTo(String targetPath, IMuseProgressCallback callback);

    void stopOutputVideo();

    void updateVolume(int volume, int track);

    void updateMusicVolume(int volume, int index);

    void removeMusic(EditorStruct.MusicInfo music);

    /**
     * This overload adds an isPip flag that the one-argument form does not expose.
     */
    void removeMusic(EditorStruct.MusicInfo music, boolean isPip);

    void removeMusics(int index);

    void applyMusic(EditorStruct.MusicInfo musicInfo);

    void modifyMusic(EditorStruct.MusicInfo musicInfo);

    int getMusicCount();

    EditorStruct.MusicInfo getMusicInfoOf(int index);

    void applyOverlay(EditorStruct.OverlayInfo overlayInfo);

    void modifyOverlay(EditorStruct.OverlayInfo modifyStickerInfo);

    void removeOverlay(EditorStruct.OverlayInfo overlayInfo);

    int getOverlayCount();

    EditorStruct.OverlayInfo getOverlayInfoOf(int index);

    void applySubtitle(EditorStruct.SubtitleInfo subtitleInfo);

    /**
     * Unlike applySubtitle and removeSubtitle, modification takes two flags, applyAll and single,
     * besides the SubtitleInfo.
     */
    void modifySubtitle(EditorStruct.SubtitleInfo modifyTextInfo,boolean applyAll,boolean single);

    void removeSubtitle(EditorStruct.SubtitleInfo textInfo);

    int getSubtitleCount();

    EditorStruct.SubtitleInfo getSubtitleInfoOf(int index);

    int getFilterCount();

    EditorStruct.FilterInfo getFilterInfoOf(int filterType);

    void applyFilter(EditorStruct.FilterInfo filterInfo);

    /**
     * There are two modifyFilter overloads: one takes fromPosition, position and isTransition, the
     * other only isPip. Clip-level changes go through modifyFilterOfClip instead.
     */
    void modifyFilter(EditorStruct.FilterInfo filterInfo, int fromPosition, int position, boolean isTransition);

    void modifyFilter(EditorStruct.FilterInfo filterInfo, boolean isPip);

    void removeFilter(EditorStruct.FilterInfo filterInfo);

    EditorStruct.SpeedInfo getSpeedInfo(int speedType, int index);

    EditorStruct.VoiceEffect getVoiceEffectOf(int effectIndex, int voiceEffect);

    /**
     * applyVoiceEffect and removeVoiceEffect both take an applyAll flag. modifyVoiceEffect does
     * not, and it addresses the clip by videoTrack and coverPosition.
     */
    void applyVoiceEffect(int effect, int index, EditorStruct.VoiceEffect voiceEffect, boolean applyAll);

    void modifyVoiceEffect(int videoTrack, int coverPosition, EditorStruct.VoiceEffect voiceEffect);

    void removeVoiceEffect(int principalTrack, int index, boolean applyAll);

    void applyFilterToClip(int videoTrack, int filterTrack, EditorStruct.FilterInfo modifyFilterInfo, boolean applyAll);

    void modifyFilterOfClip(int videoTrack, int filterTrack, EditorStruct.FilterInfo modifyFilterInfo, boolean applyAll, boolean isTransition);

    void removeFilterFromClip(int videoTrack, int filterTrack, boolean applyAll);

    /**
     * Draft load and save both report through IMuseProgressCallback; saveNleDraftAs also names a
     * target draftId, and removeDraft takes nothing.
     */
    void loadDraft(IMuseProgressCallback callback);

    void saveDraft(IMuseProgressCallback callback);

    File getDraftCustomMaterialDirectory();

    void saveNleDraftAs(String draftId, IMuseProgressCallback callback);

    void removeDraft();

    void setHWDecode(boolean hdw);

    void reverseVideo(String inPath, String outPath, IMuseEndCallback endCallback);

    void stopReverse();

    void updateBgMusicVolume(int volume);

    /**
     * The background-music calls below are keyed by musicOrder, and musicIndex is added where the
     * volume of a single entry is read or set.
     */
    int getDurationOfMusicOrder(int musicOrder);

    void enableBackgroundMusic(int musicOrder, boolean isSelectedBackgroundMusic);

    boolean isBackgroundMusicEnable(int musicOrder);

    void setBackgroundMusicVolume(int musicOrder, int musicIndex, int volume);

    void setAllBackgroundMusicVolume(int musicOrder, int volume);

    int getBackgroundMusicVolume(int musicOrder, int musicIndex);

    //根据时间获取回来已存在的所有clip
    List<ClipLocation> findClipsAt(int sourceStartTime);

    //根据时间和trackId定位
    int locateClipBy(int trackId, int sourceInTimeUs);

    boolean isAllSpeed();

    void applyImageEffectToClip(int effectId, int videoTrack, MuseImageEffect.ImageEffectInfo imageEffectInfo);

    void removeImageEffectFromClip(int effectId, int videoTrack, MuseImageEffect.ImageEffectInfo removeImageEffectInfo);

    void applyImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo);

    void modifyImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo);

    void modifyImageEffectToClip(int effectId, int videoTrack, MuseImageEffect.ImageEffectInfo effectInfo, boolean applyAll);

    void removeImageEffect(MuseImageEffect.ImageEffectInfo imageEffectInfo);

    int getDurationOfClip(int videoTrack, int index);

    int getTotalDurationOf(int videoTrack);

    MuseImageEffect.ImageEffectInfo getImageEffectOfClip(int effectId, int videoTrack, int index);

    MuseImageEffect.ImageEffectInfo getImageEffectOf(int index);

    //预览流程中，预览窗口支持的时长如果小于所有视频总时长，则返回窗口内的总时长
    int getTotalDurationOfPreviewer();

    long getCurrentDraftId();

    /**
     * The callback is an androidx Function with a Void result, so its implementations can only
     * return null; it receives an EditorCommand.CommandInfo.
     */
    void cancelEdit(Function<EditorCommand.CommandInfo, Void> callback);

    void recoverEditor(Function<EditorCommand.CommandInfo, Void> callback);

    /**
     * canRecover and canCancel are the argument-free checks declared beside recoverEditor and
     * cancelEdit.
     */
    boolean canRecover();

    boolean canCancel();

    void removeTransition(int videoTrack, int index);

    void applyTransition(int videoTrack, int index, EditorStruct.TransitionInfo transitionInfo);



    /**
     * 将Muses中的草稿信息写到本地，并生成新的草稿id
     */
    long commitMusesDraft(IMuseProgressCallback callback);

    /**
     * 将Muses中的缓存的草稿信息恢复为[draft]对应的草稿
     */
    void restoreMusesDraft(MusesDraftEntity draft, Function1<Boolean, Unit> callback);

    /**
     * 放弃本次编辑，舍弃中间命令
     */
    void abandonMusesDraft();

    /**
     * 返回编辑期间读取命令、草稿信息的关键数据对象。
     * @return 可能为空，调用前后需要做null值校验
     */
    BaseMusesEditData getEditData();

    /**
     * Returns a raw Class, so callers get no compile-time type argument; IMusesEditor declares the
     * same method as Class<?>.
     */
    Class getEditDataType();

    /**
     * 获取草稿在Muses中的存放地址
     * @return 路径存放Muses包缓存中，可能为空，请注意使用时检查
     */
    String getNleDraftPath();

    /**
     * 从草稿或是模板中获取相关的媒体信息，有别于[setMediaInfo]，[setMediaInfo]是设置当前编辑中的媒体信息。
     * @return 草稿或模板的媒体信息，参见[MuseMediaInfo]
     */
    MuseMediaInfo getMediaInfo();

    /**
     * All four capture overloads return an int. Two take a single targetTimeSec and two take a
     * startSecArray, and the longer forms add isAccurateCapture plus an imageType limited by the
     * CaptureImageType annotation.
     */
    int getCaptureImageAt(int targetTimeSec, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, IMuseCaptureCallback callback);

    int getCaptureImageAt(int[] startSecArray, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, IMuseCaptureCallback callback);

    /**
     * @param imageType 使用MusesEnum中约束的Capture的类型
     */
    int getCaptureImageAt(int[] startSecArray, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, boolean isAccurateCapture,
                                   @MusesEnum.CaptureImageType int imageType, IMuseCaptureCallback callback);


    int getCaptureImageAt(int targetTimeSec, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, boolean isAccurateCapture,
                                   @MusesEnum.CaptureImageType int imageType, IMuseCaptureCallback callback);

    /**
     * cancelType is a plain int, and no annotation constrains it, unlike imageType on the capture
     * calls.
     */
    void cancelCaptureImage(int cancelType);

    void clearPreviewer();

    // 合并clip
    @Deprecated
    void addCompositeClips(List<OriginalVideoClip> sourceList, @MusesEnum.MergeOrientation int direction, @MusesEnum.PictureFillMode int zoomMode, boolean negative, boolean applyAll);

    // 解除合并
    @Deprecated
    void removeCompositeClips();

    // 添加自定义合并信息
    @Deprecated
    void addCustomCompositeClips(List<OriginalVideoClip> sourceList, @MusesEnum.MergeOrientation int direction, @MusesEnum.PictureFillMode int zoomMode, boolean enable2k, List<EditorStruct.OverlayRect> rectList);

    /**
     * 应用音频特效类型列表
     */
    void applyAudioEffectToClip(boolean isMain, int videoTrack, int clipIndex, MuseAudioEffect.AudioEffectInfo info);

    /**
     * 移除指定音频特效类型
     */
    void removeAudioEffectFromClip(boolean isMain, int videoTrack, int clipIndex, MuseAudioEffect.AudioEffectInfo info);

    /**
     * 修改当前选中的音频特效类型
     */
    void modifyAudioEffectOfClip(boolean isMain, int videoTrack, int clipIndex, MuseAudioEffect.AudioEffectInfo info);

    /**
     * 通过effectIndex获取音频特效类型
     */
    MuseAudioEffect.AudioEffectInfo getAudioEffectOfClip(boolean isMain, int videoTrack, int clipIndex, int effectIndex);

    void clearCommands();

    void onRelease();

    /**
     * Returns the playback position as an int, the same type that start and seekToPosition take.
     */
    int getCurrentPosition();

}
