/*
 * Declares the editing contract for album templates: applying a template bean, replacing the video
 * at an index, exporting to a file with progress reporting, querying template size and per-segment
 * duration and resolution, and registering an error callback.
 */
package com.iqiyi.muses.template;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;

/**
 * 相册模板编辑
 */
public interface IAlbumTemplateEditor {

    void applyTemplate(AlbumTemplateBean bean);

    void modifyVideoAt(int index, MuseTemplateBean.Video video);

    void modifyVideoAt(AlbumTemplateBean bean, int index, MuseTemplateBean.Video video);

    void outputToVideo(String toPath, IMuseProgressCallback callback);

    MuseTemplateBean.Video getVideoInfo(int index);

    int getTemplateWidth();

    int getTemplateHeight();

    int getSegmentDuration(int index);

    int[] getSegmentResolution(int index);

    void setTemplateCallback(ITemplateCallback cb);

}
