/*
 * Declares the contract for a general template editor: applying templates and text segments,
 * replacing, cropping or adding effects to indexed videos, managing subtitles, exporting with
 * progress, and querying tracks, segments, videos, positions and durations. It also exposes the
 * underlying MuseEditor and accepts an upload API and an error callback.
 */
package com.iqiyi.muses.template;

import android.util.Pair;

import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.template.model.PositionInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 模板编辑
 */
public interface IMuseTemplateEditor {

    boolean isSplit(int segIndex);

    /**
     * Both overloads that take a MuseTemplate are deprecated; the map-keyed overload with the
     * preload flag and callback is the non-deprecated way to apply a template.
     */
    @Deprecated
    void applyTemplate(MuseTemplateBean.MuseTemplate mBean);

    @Deprecated
    void applyTemplate(MuseTemplateBean.MuseTemplate mBean, boolean preloadAll, IMusesPreloadCallback cb);

    void applyTemplate(Map<String, MuseTemplateBean.Video> map, boolean preloadAll, IMusesPreloadCallback cb);

    void applyTextSegments();

    void modifyVideoAt(int index, MuseTemplateBean.Video video);

    void outputToVideo(String outputPath, IMuseProgressCallback callback);

    List<Pair<Integer, List<Mediator.TextMediator>>> getAllTextMediators();

    MuseTemplateBean.Video getVideoInfo(int videoIndex);

    MuseTemplateBean.TimeRange getVideoTimeRange(MuseTemplateBean.Video video);

    int getTemplateWidth();

    int getTemplateHeight();

    int geSegmentDuration(int index);

    int[] getSegmentResolution(int index);

    void applySubtitle(int index, Mediator.TextMediator textMediator);

    /**
     * This is the only method here declared to throw a checked exception, so callers must handle
     * IOException.
     */
    void modifySubtitle(Mediator.TextMediator textMediator) throws IOException;

    void removeSubtitle(int startIndex, int duration);

    MuseTemplateBean.MuseTemplate getTemplateBean();

    String getTemplateId();

    List<MuseTemplateBean.TemplateTrack> getTemplateTracks();

    List<MuseTemplateBean.Segment> getSegmentsByTrack();

    List<MuseTemplateBean.Video> getVideoByTrack();

    List<MuseTemplateBean.Video> getTemplateVideos();

    MuseTemplateBean.Crop getVideoCropInfo(int index);

    PositionInfo getVideoPositionInfo(int index);

    void setUploadApi(ITemplateUploadApi uploadApi);

    String getExtInfoOfAiClipByPosition(int position);

    int getProgressByPosition(int position);

    MuseEditor getMuseEditor();

    void cropVideoAt(int templateIndex, MuseTemplateBean.Video video, boolean isReverse);

    void setTimelineRegion(int start, int end);

    void setTemplateCallback(ITemplateCallback cb);

    void addImageEffectAt(int index, MuseTemplateBean.Video video);

    int getTotalDuration();

    List<Integer> getParagraphSize();

    int getCurrentIndex(int time);

    /**
     * Returns an int array rather than a single index, so the result can hold several track
     * positions for one id.
     */
    int[] findAllTrackPositionsByVideoId(boolean isImage, String id);

}
