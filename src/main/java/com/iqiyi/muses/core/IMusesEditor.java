/*
 * Declares an editing contract in which edits are carried by Mediator objects (VideoMediator,
 * AudioMediator, StickerMediator, TextMediator, TransitionMediator, EffectMediator), with speed
 * carried by MuseTemplateBean.Segment. Most calls name their target by a channel index plus a
 * segment or item index. Playback, export, draft and capture calls take the same shapes as in
 * IMuseEditor, while most removals take indices instead of info objects. Filter, voice, audio and
 * image effect methods all take the same EffectMediator type. As an interface it keeps no state,
 * and any required order of calls is left to implementations.
 */
package com.iqiyi.muses.core;

import android.view.Surface;

import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.core.callback.IMuseEndCallback;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.data.base.BaseMusesEditData;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.model.ClipLocation;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesEnum;

import java.io.File;
import java.util.List;

import androidx.arch.core.util.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 音编剪运算入口。
 */

public interface IMusesEditor {

    /*
     **********************************************************************************************
     * 顶层指令
     **********************************************************************************************
     */

    /**
     * 定义：初始化编辑引擎。
     * @param draftPath 草稿/模板在Muses中缓存[toRoot]的存放地址
     * @param editorInitParam 所需要的编辑引擎初始化标志位
     * @param callback 相关Muses初始化状态回调
     */
    void initEditEngine(String draftPath, EditorInitParam editorInitParam, IMusePreviewerCallback callback);

    /**
     * 定义：当前画布的媒体信息进行设置。
     * @param mediaInfo 当前编辑中的媒体信息[MuseMediaInfo]
     */
    void setMediaInfo(MuseMediaInfo mediaInfo);


    /*
     **********************************************************************************************
     * 基础编辑引擎
     **********************************************************************************************
     */

    void setMute(boolean mute);

    void loop(boolean loop);

    void setPreviewBgColor(float red, float green, float blue);

    void setPreviewWindow(Surface surface);

    void setVideoSize(MuseMediaInfo.VideoSize size);

    void setPlayRegion(int start, int end);

    void resetPlayRegion();

    void resetStoryBoard(boolean prepare);

    //单独获取相关clip信息
    List<Mediator.VideoMediator> getAllClips(int channel);

    /**
     * Addresses a clip by channel and segment and returns one Mediator.VideoMediator, the same
     * type that appendClip, insertClip and modifyClipAt take.
     */
    Mediator.VideoMediator getClip(int channel, int segment);


    /*
     **********************************************************************************************
     * 引擎播放控制，包括音量大小设置、播放前后seek控制
     **********************************************************************************************
     */

    void updateVolume(int channel, int volume);
    /**
     * Takes only a volume. Argument order differs between the setters around it: updateVolume
     * above takes channel first, while updateMusicVolume below takes volume first.
     */
    void updateBgMusicVolume(int volume);

    void updateMusicVolume(int volume, int index);

    /**
     * seekProgress is a plain int; the three-argument overload adds resetRegion and mute flags.
     */
    void start(int seekProgress);

    void start(int seekProgress, boolean resetRegion, boolean mute);

    void stop();

    void pause();

    void replay();

    void resume();

    void seekToPosition(int seekPosition);

    void beginFastSeek();

    void endFastSeek(boolean commit);

    int getCurrentPosition();


    /*
     **********************************************************************************************
     * 视频内容导出
     **********************************************************************************************
     */

    void outputVideoTo(String targetPath, MuseMediaInfo info, IMuseProgressCallback callback);

    /**
     * This export overload has no MuseMediaInfo, unlike the one above; stopOutputVideo and
     * setOutputClipTimeSpan follow it.
     */
    void outputVideoTo(String targetPath, IMuseProgressCallback callback);

    void stopOutputVideo();

    /**
     * Takes start and end as ints whose unit the signature does not fix, the same shape
     * setPlayRegion uses for the preview.
     */
    void setOutputClipTimeSpan(int start, int end);

    int getTotalDurationOfPreviewer();

    /**
     * This duration is per channel, while getTotalDurationOfPreviewer above takes no channel.
     */
    int getTotalDurationOf(int channel);


    /*
     **********************************************************************************************
     * 响应底层视频操作
     **********************************************************************************************
     */

    /**
     * 对应添加多条slot的操作
     * @param channel 数据对象所在相应的轨道
     */
    int getClipCount(int channel);

    /**
     * 对原有片段拓扑结构进行修改
     * @param channel 数据对象所在相应的轨道
     * @param clip Video数据描述
     */
    void appendClip(int channel, Mediator.VideoMediator clip);

    /**
     * 对原有片段下标为[index]进行插入操作
     * @param channel 数据对象所在相应的轨道
     * @param segment 需要插入的插入的片段下标
     * @param clip clip Video数据描述
     */
    void insertClip(int channel, int segment, Mediator.VideoMediator clip);

    /**
     * 对原有片段下标为[index]进行删除操作
     * @param channel 数据对象所在相应的轨道
     * @param segment 需要删除的片段下标
     */
    void removeClipAt(int channel, int segment);

    /**
     * 对原片段下标为[index]的视源视频片段
     * @param channel 数据对象所在相应的轨道
     * @param segment 需要修改的片段下标
     * @param clip clip Video数据描述
     */
    void modifyClipAt(int channel, int segment, Mediator.VideoMediator clip);

    /**
     * 对当前下标为[index]实现复制
     * @param channel 数据对象所在相应的轨道
     * @param segment 需要复制的位置下标
     */
    void copyClipAt(int channel, int segment);

    /**
     * 对当前下标为[from]移动到[to]
     * @param channel 数据对象所在相应的轨道
     * @param from 移动前的位置下标
     * @param to 移动到位置下标
     */
    void moveClipAt(int channel, int from, int to);

    /**
     * 一个数据从一个轨道移动到另外一个轨道
     * @param trackTo 目标轨道
     * @param trackFrom 当前轨道下标
     * @param index 目标轨道下标
     * @param segmentPosition 片段位置下标
     */
    void movePipClipAt(int trackTo, int trackFrom, int index, int segmentPosition, int sourceStartPosition);

    /**
     * 区别于 moveClip，这是在插入B后，A移动到了B的位置
     */
    void setPIPRenderIndex(ClipLocation elisionable, boolean hasChecked, ClipLocation checkedPosition);

    /**
     * 需要根据传入的切割数组[segments]去对[channel]轨道下标为[index]的对象进行切割
     * @param channel 数据对象所在相应的轨道
     * @param index 数据对象所在轨道的对象下标
     * @param segments 需要根据时间截取数组
     */
    void splitClipAt(int channel, int index, int[] segments);

    /**
     * degree is a float, so fractional rotations can be passed.
     */
    void rotateClipAt(int channel, int segment, float degree);

    /**
     * getSpeedInfo returns the same MuseTemplateBean.Segment type for a channel and segmentIndex,
     * so a value read there can be passed back to applySpeedAll or applySpeedAt.
     */
    void applySpeedAll(int channel, MuseTemplateBean.Segment segment);

    void applySpeedAt(int channel, int sourcePoint, MuseTemplateBean.Segment segment);

    MuseTemplateBean.Segment getSpeedInfo(int channel, int segmentIndex);

    /**
     * The argument order here is segmentIndex before channel, the reverse of most clip methods in
     * this interface, which take channel first.
     */
    void reverseClipAt(int segmentIndex, int channel, String location);

    void reverseVideo(String inPath, String outPath, IMuseEndCallback endCallback);

    void stopReverse();

    List<ClipLocation> findClipsAt(int sourceStartTime);

    /**
     * locateClipBy and getDurationOfClip both take segmentIndex with sourceStartTime, while
     * findClipsAt takes only the time and returns a list of ClipLocation.
     */
    int locateClipBy(int segmentIndex, int sourceStartTime);

    boolean isAllSpeed();

    int getDurationOfClip(int segmentIndex, int sourceStartTime);

    /**
     * Transitions are attached by channel and segment with a TransitionMediator and removed by the
     * same two indices.
     */
    void applyTransition(int channel, int segment, Mediator.TransitionMediator transition);

    void removeTransition(int channel, int segment);


    /*
     **********************************************************************************************
     * 全局设置、背景音乐（混合音轨）设置
     **********************************************************************************************
     */


    void enableBackgroundMusic(int valueIndex, boolean enable);




    /**
     * Music is removed by channel and index; removeMusics takes only the channel.
     */
    void removeMusic(int channel, int index);

    void removeMusics(int channel);

    /**
     * applyMusic and modifyMusic pair a channel with an AudioMediator, but getMusicInfoOf returns
     * that type by index alone, with no channel.
     */
    void applyMusic(int channel, Mediator.AudioMediator music);

    void modifyMusic(int channel, Mediator.AudioMediator music);

    int getMusicCount();

    Mediator.AudioMediator getMusicInfoOf(int index);

    /**
     * This takes a channel, while the background-music calls below key on valueOrdinal instead.
     */
    int getDurationOfMusicOrder(int channel);

    boolean isBackgroundMusicEnable(int valueOrdinal);

    void setAllBackgroundMusicVolume(int valueOrdinal, int musicMixTrack);

    void setBackgroundMusicVolume(int valueOrdinal, int musicMixTrack, int musicIndex);

    int getBackgroundMusicVolume(int valueOrdinal, int musicMixTrack);

    //************************************* (贴纸)的操作 ******************************************

    void applyOverlay(int channel, Mediator.StickerMediator overlay);

    /**
     * Overlays go in as StickerMediator by channel and come back from getOverlayInfoOf by index;
     * removeOverlay needs both channelTrack and index.
     */
    void modifyOverlay(int channel, Mediator.StickerMediator overlay);

    void removeOverlay(int channelTrack, int index);

    int getOverlayCount();

    Mediator.StickerMediator getOverlayInfoOf(int index);

    //************************************* 常规特效的操作 *****************************************

    void applyFilter(int channel, Mediator.EffectMediator filter);

    /**
     * Two modifyFilter overloads: one takes fromPosition, position and isTransition, the other
     * only applyAll.
     */
    void modifyFilter(int channel, Mediator.EffectMediator filter, int fromPosition, int position, boolean isTransition);

    void modifyFilter(int channel, Mediator.EffectMediator filter, boolean applyAll);

    /**
     * A filter is removed by channel and filterIndex, not by passing its EffectMediator.
     */
    void removeFilter(int channel, int filterIndex);

    int getFilterCount();

    Mediator.EffectMediator getFilterInfoOf(int filterType);

    /**
     * applyFilterToClip and modifyFilterOfClip both start with filter and videoSegment ints and an
     * EffectMediator; the modify form adds applyAll ahead of isTransition.
     */
    void applyFilterToClip(int filter, int videoSegment, Mediator.EffectMediator clipCommandInfoOf, boolean isTransition);

    void modifyFilterOfClip(int filter, int videoSegment, Mediator.EffectMediator clipCommandInfoOf, boolean applyAll, boolean isTransition);

    void removeFilterFromClip(int videoTrack, int subTrack, boolean isTransition);

    //************************************* 变声特效的操作 ******************************************

    void applyVoiceEffect(int channel, int clip, Mediator.EffectMediator clipCommandInfoOf, boolean isBeauty);

    /**
     * modifyVoiceEffect and removeVoiceEffect address the clip by videoTrack and segmentPosition.
     * Removal adds a makeup flag, just as applyVoiceEffect adds isBeauty.
     */
    void modifyVoiceEffect(int videoTrack, int segmentPosition, Mediator.EffectMediator commandInfoOf);

    void removeVoiceEffect(int videoTrack, int segmentPosition, boolean makeup);

    /**
     * Takes index before channel, the reverse of most lookups here.
     */
    Mediator.EffectMediator getVoiceEffectOf(int index, int channel);

    //************************************* 音频特效的操作 ******************************************

    void applyAudioEffectToClip(boolean isMain, int videoTrack, int clipIndex, Mediator.EffectMediator effect);

    /**
     * Audio effects locate the clip by isMain, videoTrack and clipIndex. Removal passes the
     * EffectMediator itself rather than an index, while getAudioEffectOfClip adds an effectIndex.
     */
    void removeAudioEffectFromClip(boolean isMain, int videoTrack, int clipIndex, Mediator.EffectMediator effect);

    void modifyAudioEffectOfClip(boolean isMain, int videoTrack, int clipIndex, Mediator.EffectMediator effect);

    Mediator.EffectMediator getAudioEffectOfClip(boolean isMain, int videoTrack, int clipIndex, int effectIndex);

    //************************************* 字幕的操作 **********************************************

    void applySubtitle(int channel, Mediator.TextMediator text);

    /**
     * Besides the TextMediator, modifySubtitle takes applyAll and displayInAll flags;
     * applySubtitle and removeSubtitle take only a channel plus the text or an index.
     */
    void modifySubtitle(int track, Mediator.TextMediator text, boolean applyAll, boolean displayInAll);

    void removeSubtitle(int channel, int index);

    int getSubtitleCount();

    Mediator.TextMediator getSubtitleInfoOf(int index);


    //************************************* 编辑历史的的操作 *****************************************

    boolean canCancel();

    /**
     * canCancel and canRecover are argument-free checks declared with cancelEdit and recoverEditor
     * further down.
     */
    boolean canRecover();

    void clearCommands();

    //************************************* 草稿缓存的操作 *****************************************

    void removeDraft();

    //************************************* 画面特效的操作 *****************************************

    void applyImageEffectToClip(int value, int videoSegment, Mediator.EffectMediator clipCommandInfoOf);

    /**
     * Clip-level image effects are removed by videoTrack, segmentPosition and effectIndex, but
     * applied with an int value, a videoSegment and the EffectMediator.
     */
    void removeImageEffectFromClip(int videoTrack, int segmentPosition, int effectIndex);

    void applyImageEffect(int channel, Mediator.EffectMediator mediator);

    void modifyImageEffect(int channel, Mediator.EffectMediator mediator);

    /**
     * The replace flag is the only argument beyond track, segment and mediator.
     */
    void modifyImageEffectToClip(int videoTrack, int videoSegment, Mediator.EffectMediator imageEffectInfo, boolean replace);

    void removeImageEffect(int channel, int videoSegment);

    /**
     * getImageEffectOfClip takes index, channel and videoSegment, whereas getImageEffectOf takes
     * only a channel.
     */
    Mediator.EffectMediator getImageEffectOfClip(int index, int channel, int videoSegment);

    Mediator.EffectMediator getImageEffectOf(int channel);

    /*
     **********************************************************************************************
     * 关键接口实现和分发调用
     **********************************************************************************************
     */

    void cancelEdit(Function<EditorCommand.CommandInfo, Void> callback);

    /**
     * Takes the same androidx Function with a Void result as cancelEdit, so these callbacks return
     * null.
     */
    void recoverEditor(Function<EditorCommand.CommandInfo, Void> callback);

    void clearPreviewer();

    void loadDraft(IMuseProgressCallback callback);

    void saveDraft(IMuseProgressCallback callback);

    File getDraftCustomMaterialDirectory();

    void onRelease();

    void setHWDecode(boolean hdw);

    /**
     * All four capture overloads return an int. They take either a single targetTimeSec or a
     * startSecArray, with or without isAccurateCapture and the CaptureImageType-annotated
     * imageType.
     */
    int getCaptureImageAt(int targetTimeSec, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, boolean isAccurateCapture, @MusesEnum.CaptureImageType int imageType, IMuseCaptureCallback callback);

    int getCaptureImageAt(int[] startSecArray, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, boolean isAccurateCapture, @MusesEnum.CaptureImageType int imageType, IMuseCaptureCallback callback);

    int getCaptureImageAt(int targetTimeSec, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, IMuseCaptureCallback callback);

    int getCaptureImageAt(int[] startSecArray, int nWidth, int nHeight, int nPaddingColor, boolean loadingMode, IMuseCaptureCallback callback);

    void cancelCaptureImage(int cancelType);

    /*
     **********************************************************************************************
     * 草稿的更新接口
     **********************************************************************************************
     */

    long commitMusesDraft(IMuseProgressCallback callback);

    /**
     * The ? super Boolean wildcard lets a callback declared on a supertype of Boolean, such as
     * Function1<Object, Unit>, be passed; IMuseEditor declares this parameter without the
     * wildcard.
     */
    void restoreMusesDraft(MusesDraftEntity draft, Function1<? super Boolean, Unit> callback);

    void abandonMusesDraft();

    /**
     * Returns Class<?>, the wildcard form of the raw Class declared by
     * IMuseEditor.getEditDataType.
     */
    Class<?> getEditDataType();

    String getNleDraftPath();

    /**
     * Draft ids are long, the same type that commitMusesDraft returns.
     */
    long getCurrentDraftId();

    BaseMusesEditData getEditData();

}
