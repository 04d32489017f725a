/*
 * Declares the operations a template video player offers. These cover loading and preloading
 * templates and clips, replacing or cropping single videos, playback control, seeking, and queries
 * on segments, durations, indices and template size. The interface holds no state and no default
 * methods, so every behaviour, including any needed order of calls, comes from the implementation.
 * getPlayState returns a bare int, and no constants for its values are declared here.
 */
package app.intellect.template;

import android.view.Surface;
import android.view.ViewGroup;

import app.editor.bridge.BaseMuseEditor;

import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;

import java.util.List;
import java.util.Map;

public interface VideoTemplatePlayer {


    /**
     * 获取播放状态
     */
    int getPlayState();

    /**
     * 获取指定片段在时间线上的起始点
     *
     * @param segmentIndex 片段下标
     */
    int getSegmentStart(int segmentIndex);

    /**
     * 播放指定的时间区间
     * @param startTimeInMs 开始的时间
     * @param endTimeInMs 结束的时间
     */
    void setSegmentRange(int startTimeInMs, int endTimeInMs);

    /**
     * 获取指定下标片段的时长
     */
    int geSegmentDuration(int index);

    /**
     * attachToContainer takes a ViewGroup and setPreviewWindow takes a Surface. Nothing here says
     * whether one, the other or both must be called before start.
     */
    void attachToContainer(ViewGroup container);

    void loadTemplate(Template template);

    /**
     * 预加载整个模版
     */
    void preloadTemplate(Template template, IMusesPreloadCallback callback);

    /**
     * 应用资源
     */
    void applyResource(String path, BaseMuseEditor editor);

    /**
     * 替换单个视频
     *
     * @param videoIndex 视频的下标
     * @param videoInfo  视频信息
     */
    void modifyVideoAt(int videoIndex, MuseTemplateBean.Video videoInfo);

    /**
     * 替换单个视频
     *
     * @param videoIndex 视频的下标
     * @param videoInfo  视频信息
     */
    void modifyVideoAt(AlbumTemplateBean albumTemplateBean, int videoIndex, MuseTemplateBean.Video videoInfo);

    //填满或等比例裁剪
    void cropVideoAt(int videoIndex, MuseTemplateBean.Video videoInfo, boolean isAdaptation);

    /**
     * 获取视频在时间线上的时间范围
     */
    MuseTemplateBean.TimeRange getVideoTimeRange(MuseTemplateBean.Video video);

    /**
     * 预加载视频
     */
    void preloadVideos(Map<String, MuseTemplateBean.Video> videoInfos, IMusesPreloadCallback callback);

    /**
     * 预加载视频片段
     */
    void preloadVideosWithCache(Map<String, MuseTemplateBean.Video> videoInfos, Boolean isUseCache, IMusesPreloadCallback callback);

    /**
     * 获取视频信息
     */
    List<MuseTemplateBean.Video> getVideoByTrack();
    /**
     * 获取视频信息
     */
    MuseTemplateBean.Video getVideoInfo(int index);

    /**
     * 开始播放
     */
    void start(int transition, boolean isMoovi, boolean isFirst);

    /**
     * 获取播放的总时长
     */
    int getTotalDuration();

    void setPreviewWindow(Surface surface);

    /**
     * 暂停
     */
    void pause();

    /**
     * 继续
     */
    void resume();

    /**
     * 重播
     */
    void replay();

    /**
     * 停止播放并清理
     */
    void clear();

    /**
     * 停止播放
     */
    void stop();

    /**
     * Overload of stop() that takes a flag. clear() is declared as a separate method.
     */
    void stop(boolean isClear);

    /**
     * 释放资源
     */
    void onRelease();

    /**
     * 获取模板宽度
     */
    int getTemplateWidth();

    /**
     * 获取模板高度
     */
    int getTemplateHeight();

    /**
     * 获取当前正播放的视频下标
     */
    int getCurrentIndex(int ms);

    int getClipIndex(int index);

    void beginFastSeek();

    void endFastSeek(boolean needResume);

    /**
     * seek takes an int of milliseconds, the same unit named by the parameters of setSegmentRange
     * and getCurrentIndex.
     */
    void seek(int ms);

    /**
     * Takes a start and an end like setSegmentRange, but its parameter names give no unit.
     */
    void setTimelineRegion(int start, int end);

    MuseTemplateBean.MuseTemplate getTemplateBean();

    /**
     * Returned as an int array whose length and order are not fixed by this interface.
     */
    int[] getSegmentResolution(int index);


    int getRepeatCount();
}
