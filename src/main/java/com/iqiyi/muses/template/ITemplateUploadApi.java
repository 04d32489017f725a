/*
 * Given a local video path, its video bean and an action, returns a URL string.
 */
package com.iqiyi.muses.template;

import com.iqiyi.muses.data.template.MuseTemplateBean;

/**
 * 模板引擎接入上传接口定义
 */
public interface ITemplateUploadApi {

    String getUploadedMaterialUrl(String videoPath, MuseTemplateBean.Video video, String action);

}
